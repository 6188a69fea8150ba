package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.activity.MagazineDetailActivity;
import com.sg.velnoto.bean.MagazineItemInfo;

import java.util.List;

/**
 * 杂志宫格的单元: 封面和期刊名。删除模式下点击交给 MyClickListener(由它标记选中), 否则打开该期详情
 */
public class MagazineMyItemAdapter extends BaseAdapter {

	private List<MagazineItemInfo> list;
	private Context context;
	private boolean showDelete;
	private MyClickListener mListener;

	public MagazineMyItemAdapter(List<MagazineItemInfo> list, Context context, boolean showDelete, MyClickListener listener) {
		this.list = list;
		this.context = context;
		this.showDelete = showDelete;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_magazine_grid, null);
			holder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MagazineItemInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.iv_poster);
		holder.tv_name.setText(info.getName());
		convertView.setBackgroundColor(0xffffffff);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showDelete) {
					mListener.myOnClick(position, v);
				} else {
					Intent intent = new Intent(context, MagazineDetailActivity.class);
					intent.putExtra("id", info.getId());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_poster;
		private TextView tv_name;
	}

	/**
	 * 删除模式下单元的点击回调
	 */
	public interface MyClickListener {
		void myOnClick(int position, View v);
	}
}
