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
import com.sg.velnoto.bean.GoodsTuijianInfo;

import java.util.List;

/**
 * 分类搜索的商品宫格: 每格为海报、名称和售价
 */
public class Classify_Serach_goodsGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<GoodsTuijianInfo> list;

	public Classify_Serach_goodsGridViewAdapter(Context context, List<GoodsTuijianInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_tuijian, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsTuijianInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.iv_img);
		holder.tv_gname.setText(info.getGname());
		holder.tv_price.setText("￥" + info.getSale_price());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_img;
		private TextView tv_gname;
		private TextView tv_price;
	}
}
