package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

/**
 * 分享面板的九宫格: 每项为 {图标资源 id, 名称}
 * (与 DetailOfColumnsActivity、DetailOfGoodsActivity、LiveDetailActivity 里的内部类 ShareAdapter 相同)
 */
public class ShareAdapter extends BaseAdapter {
	private Context mContext;
	private Object[][] mImageArrays = null;

	public ShareAdapter(Context mContext, Object[][] obj) {
		this.mContext = mContext;
		this.mImageArrays = obj;
	}

	@Override
	public int getCount() {
		return mImageArrays.length;
	}

	@Override
	public Object getItem(int pos) {
		return mImageArrays[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup p) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
			holder = new ViewHolder();
			holder.gridImage = (ImageView) convertView.findViewById(R.id.image_grid);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_names);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.gridImage.setImageResource((Integer) mImageArrays[pos][0]);
		holder.tvName.setText(mImageArrays[pos][1].toString());

		return convertView;
	}

	public class ViewHolder {
		private ImageView gridImage;
		private TextView tvName;
	}
}
