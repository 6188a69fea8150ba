package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.GoodsInfo;

import java.util.List;

/**
 * 商品列表: 每行为商品海报、品牌、名称和售价; 点击行时有转换链接的打开网页, 否则打开商品详情
 */
public class CouponGoodsAdpater extends GoodsGridAdapter<GoodsInfo, CouponGoodsAdpater.ViewHolder> {

	public CouponGoodsAdpater(List<GoodsInfo> list, Context context) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_coupongoods;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
		holder.tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
		holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
		holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, GoodsInfo info) {
		Glide.with(context).load(info.getPoster()).into(holder.iv_poster);
		holder.tv_gname.setText(info.getGname());
		holder.tv_brand.setText(info.getRname());
		holder.tv_price.setText("￥" + info.getSale_price());
	}

	static class ViewHolder {
		private ImageView iv_poster;
		private TextView tv_gname;
		private TextView tv_brand;
		private TextView tv_price;
	}
}
