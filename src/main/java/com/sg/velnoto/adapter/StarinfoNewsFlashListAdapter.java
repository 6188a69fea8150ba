/*
 * Supplies list-view rows from a list of objects, each row inflated from
 * star_info_news_flash_list_item with its image and text child views cached in a ViewHolder stored
 * as the view's tag. The view-type methods are not overridden, so BaseAdapter's defaults give one
 * row type and one shared recycle pool. getView reads nothing from the items, so the list's size
 * alone sets the row count.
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
public class StarinfoNewsFlashListAdapter extends BaseAdapter {

	private List<Object> list;
	private LayoutInflater inflater;

	public StarinfoNewsFlashListAdapter(Context context,
			List<Object> list) {
		inflater = LayoutInflater.from(context);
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
		// Ids are row positions, so they shift when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.star_info_news_flash_list_item, null);
			holder = new ViewHolder();
			holder.imageView_videolist_top = (ImageView) convertView
					.findViewById(R.id.imageView_videolist_top);
			holder.imageView_videolist_love_top = (ImageView) convertView
					.findViewById(R.id.imageView_videolist_love_top);
			holder.imageView_videolist_comment_top = (ImageView) convertView
					.findViewById(R.id.imageView_videolist_comment_top);
			holder.textView_videolist_name_top = (TextView) convertView
					.findViewById(R.id.textView_videolist_name_top);
			holder.textView_videolist_love_count_top = (TextView) convertView
					.findViewById(R.id.textView_videolist_love_count_top);
			holder.textView_videolist_comment_count_top = (TextView) convertView
					.findViewById(R.id.textView_videolist_comment_count_top);
			// Recycled views return through convertView, and this tag lets them reuse the cached
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView imageView_videolist_top;
		ImageView imageView_videolist_love_top;
		ImageView imageView_videolist_comment_top;
		TextView textView_videolist_name_top;
		TextView textView_videolist_love_count_top;
		TextView textView_videolist_comment_count_top;
	}
}
