package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.ClassifyInfo;

import java.util.List;

/**
 * 热门品牌宫格: 每格为品牌图和品牌名
 */
public class BrandAdapter extends BaseAdapter {

	private Context context;
	private List<ClassifyInfo> list;

	public BrandAdapter(Context context, List<ClassifyInfo> list) {
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_grid, null);
			holder.brand_img = (ImageView) convertView.findViewById(R.id.brand_img);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassifyInfo info = list.get(position);
		Glide.with(context).load(info.getPicture()).into(holder.brand_img);
		holder.tv_brand.setText(info.getRname());
		return convertView;
	}

	class ViewHolder {
		private ImageView brand_img;
		private TextView tv_brand;
	}
}
