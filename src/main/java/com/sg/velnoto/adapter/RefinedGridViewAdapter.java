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
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.bean.RefinedSpulist;

import java.util.List;

/**
 * 精选专题的商品宫格: 每格为海报、品牌、名称和售价; 点击时有转换链接的打开网页, 否则打开商品详情
 */
public class RefinedGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<RefinedSpulist> list;

	public RefinedGridViewAdapter(List<RefinedSpulist> list, Context context) {
		this.list = list;
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_refined_grid, null);
			holder.rv_item_img = (ImageView) convertView.findViewById(R.id.rv_item_img);
			holder.rv_item_title = (TextView) convertView.findViewById(R.id.rv_item_title);
			holder.rv_item_content = (TextView) convertView.findViewById(R.id.rv_item_content);
			holder.rv_item_price = (TextView) convertView.findViewById(R.id.rv_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RefinedSpulist info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.rv_item_img);
		holder.rv_item_title.setText(info.getRname());
		holder.rv_item_content.setText(info.getGname());
		holder.rv_item_price.setText(info.getSale_price());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (info.getSpu_change_links() != null && info.getSpu_change_links().length() > 0) {
					Intent intent = new Intent(context, WebLiveGoodActivity.class);
					intent.putExtra("url", info.getSpu_change_links());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, DetailOfGoodActivity.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("gid", info.getGid());
					intent.putExtra("gname", info.getGname());
					intent.putExtra("poster", info.getPoster());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView rv_item_img;
		private TextView rv_item_title;
		private TextView rv_item_content;
		private TextView rv_item_price;
	}
}
