package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.activity.BrandDetailActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.bean.Brand_item_brandlistInfo;
import com.sg.velnoto.bean.BrandheadInfo;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

/**
 * 品牌页头部的推荐品牌: 每行为一组的标题和该组品牌(图和名称)的宫格;
 * 点击品牌时 is_jump_links 含 "2" 的打开品牌详情, 否则打开其官网链接
 */
public class Brand_header_Adapter extends BaseAdapter {

	private List<BrandheadInfo> list;
	private Activity context;

	public Brand_header_Adapter(List<BrandheadInfo> list, Activity context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_title_grid, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.gv_gridview = (MyGridView) convertView.findViewById(R.id.gv_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final List<Brand_item_brandlistInfo> items = list.get(position).getBranditemList();
		holder.tv_title.setText(list.get(position).getName());
		holder.gv_gridview.setSelector(new ColorDrawable(Color.WHITE));
		holder.gv_gridview.setAdapter(new BrandGridAdapter(items));
		holder.gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
				Brand_item_brandlistInfo item = items.get(itemPosition);
				if (item.getIs_jump_links().contains("2")) {
					Intent intent = new Intent(context, BrandDetailActivity.class);
					intent.putExtra("title", item.getRname());
					intent.putExtra("id", item.getId());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, WebLiveGoodActivity.class);
					intent.putExtra("url", item.getOfficial_links());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tv_title;
		private MyGridView gv_gridview;
	}

	/**
	 * 一组品牌的宫格单元: 品牌图和名称
	 */
	private class BrandGridAdapter extends BaseAdapter {
		private List<Brand_item_brandlistInfo> items;

		BrandGridAdapter(List<Brand_item_brandlistInfo> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_grid, null);
			}
			Glide.with(context).load(items.get(position).getPicture()).into((ImageView) convertView.findViewById(R.id.brand_img));
			((TextView) convertView.findViewById(R.id.tv_brand)).setText(items.get(position).getRname());
			return convertView;
		}
	}
}
