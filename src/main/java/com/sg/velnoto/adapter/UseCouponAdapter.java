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
import com.sg.velnoto.bean.CouponBean;

import java.util.List;

/**
 * 下单时可选的优惠券: 每行为有效状态图、名称、优惠金额、编号和有效期
 */
public class UseCouponAdapter extends BaseAdapter {

	private Context context;
	private List<CouponBean> list;

	public UseCouponAdapter(List<CouponBean> list, Context context) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_usecoupon, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponBean info = list.get(position);
		Glide.with(context).load(info.getValid_img()).into(holder.iv_img);
		holder.tv_name.setText(info.getName());
		holder.tv_price.setText("￥" + info.getDiscount_price());
		holder.tv_number.setText("编号：" + info.getNumber());
		holder.tv_time.setText(info.getStart_time() + " 至 " + info.getEnd_time());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_img;
		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_number;
		private TextView tv_time;
	}
}
