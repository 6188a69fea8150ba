package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.GoodsTuijianInfo;

import java.util.List;

/**
 * 分类搜索的商品宫格: 每格为海报、名称和售价
 */
public class Classify_Serach_goodsGridViewAdapter extends HolderAdapter<GoodsTuijianInfo, Classify_Serach_goodsGridViewAdapter.ViewHolder> {

	public Classify_Serach_goodsGridViewAdapter(Context context, List<GoodsTuijianInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_goods_tuijian;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
		holder.tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
		holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, GoodsTuijianInfo info) {
		Glide.with(context).load(info.getPoster()).into(holder.iv_img);
		holder.tv_gname.setText(info.getGname());
		holder.tv_price.setText("￥" + info.getSale_price());
	}

	class ViewHolder {
		private ImageView iv_img;
		private TextView tv_gname;
		private TextView tv_price;
	}
}
