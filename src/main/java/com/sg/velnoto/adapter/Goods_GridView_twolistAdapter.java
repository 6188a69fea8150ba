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
import com.sg.velnoto.bean.Goods_wo;

import java.util.List;

/**
 * 两列商品宫格: 每格为海报、品牌、名称和售价
 */
public class Goods_GridView_twolistAdapter extends BaseAdapter {

	private Context context;
	private List<Goods_wo> list;

	public Goods_GridView_twolistAdapter(Context context, List<Goods_wo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_twolist, null);
			holder.image_goods_wo = (ImageView) convertView.findViewById(R.id.image_goods_wo);
			holder.name_goods_wo = (TextView) convertView.findViewById(R.id.name_goods_wo);
			holder.content_goods_wo = (TextView) convertView.findViewById(R.id.content_goods_wo);
			holder.price_goods_wo = (TextView) convertView.findViewById(R.id.price_goods_wo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Goods_wo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.image_goods_wo);
		holder.name_goods_wo.setText(info.getRname());
		holder.content_goods_wo.setText(info.getGname());
		holder.price_goods_wo.setText("￥" + info.getSale_price());
		return convertView;
	}

	class ViewHolder {
		private ImageView image_goods_wo;
		private TextView name_goods_wo;
		private TextView content_goods_wo;
		private TextView price_goods_wo;
	}
}
