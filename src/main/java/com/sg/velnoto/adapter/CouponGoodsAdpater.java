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
import com.sg.velnoto.bean.GoodsInfo;

import java.util.List;

/**
 * 商品列表: 每行为商品海报、品牌、名称和售价; 点击行时有转换链接的打开网页, 否则打开商品详情
 */
public class CouponGoodsAdpater extends BaseAdapter {

	private Context context;
	private List<GoodsInfo> list;

	public CouponGoodsAdpater(List<GoodsInfo> list, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coupongoods, null);
			holder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
			holder.tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.iv_poster);
		holder.tv_gname.setText(info.getGname());
		holder.tv_brand.setText(info.getRname());
		holder.tv_price.setText("￥" + info.getSale_price());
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
		private ImageView iv_poster;
		private TextView tv_gname;
		private TextView tv_brand;
		private TextView tv_price;
	}
}
