/*
 * Supplies list-view rows from a list of objects, after inserting one placeholder object into that
 * list at index 1. Every row is inflated from star_chat_list_item, its child views are cached in a
 * ViewHolder kept as the view's tag, and recycled views reuse that holder. getView reads nothing
 * from the list items, so the list only decides how many rows appear.
 */
package com.sg.velnoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class StarinfoChatAdapter extends BaseAdapter {

	/** 单品 */
	public static final int FASHION_REPORST_ITEM_TYPE = 0;
	private List<Object> list;
	/**
	 * Created fresh for each adapter, so it equals only itself; it takes up one extra row in the
	 * list.
	 */
	private Object more=new Object();
	private LayoutInflater inflater;

	public StarinfoChatAdapter(Context context,
			List<Object> list) {
		list.remove(more);
		// Inserted at index 1, or at index 0 when the list is empty.
		// For example, [a, b] becomes [a, more, b].
		list.add(Math.min(1, list.size()), more);
		inflater = LayoutInflater.from(context);
		// The caller's list is changed in place and kept, so the caller also sees the placeholder
		// and getCount includes it: three entries give four rows.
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
	public int getItemViewType(int position) {
		// Every position reports type 0, so all rows share one recycle pool even though
		// getViewTypeCount reports two types.
		return FASHION_REPORST_ITEM_TYPE;
	}
	@Override
	public int getViewTypeCount() {

		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.star_chat_list_item, null);
				holder.imageView_star_brand_show = (ImageView) convertView
						.findViewById(R.id.imageView_star_brand_show);
				holder.imageView_star_v = (ImageView) convertView
						.findViewById(R.id.imageView_star_v);
				holder.iv_left = (ImageView) convertView
						.findViewById(R.id.iv_left);
				holder.iv_right = (ImageView) convertView
						.findViewById(R.id.iv_right);
				holder.textView_star_chat_title = (TextView) convertView
						.findViewById(R.id.textView_star_chat_title);
				holder.textView_star_chat_layer = (TextView) convertView
						.findViewById(R.id.textView_star_chat_layer);
				holder.textView_star_chat_time = (TextView) convertView
						.findViewById(R.id.textView_star_chat_time);
				holder.textView_star_chat_count_top = (TextView) convertView
						.findViewById(R.id.textView_star_chat_count_top);
				holder.textView_star_chat_des = (TextView) convertView
						.findViewById(R.id.textView_star_chat_des);
			// Later calls with a recycled view read this holder back instead of repeating the
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView_star_brand_show;
		ImageView imageView_star_v;
		ImageView iv_left;
		ImageView iv_right;
		TextView textView_star_chat_title;
		TextView textView_star_chat_layer;
		TextView textView_star_chat_time;
		TextView textView_star_chat_count_top;
		TextView textView_star_chat_des;
	}
}
