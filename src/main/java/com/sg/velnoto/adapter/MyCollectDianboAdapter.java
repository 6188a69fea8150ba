/*
 * Shows collected on-demand items as rows of cover, intro text and time, one row per map in list.
 * Rows are inflated from my_collect_dianbo_item once and then reused through a ViewHolder kept in
 * the row's tag. Each bind reads cover_list, intro and ctime from the map at that position and
 * asks DrawableCache for the cover, whose callback writes into the same holder.
 */
package com.sg.velnoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;

import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class MyCollectDianboAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Kept by reference; getCount, getItem and getView read it directly, so valid positions are 0
	 * to size()-1.
	 */
	private List<Map<String, Object>> list;// 数据源

	private Context context;

	public MyCollectDianboAdapter(Context context,
			List<Map<String, Object>> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is the position itself and changes when earlier items are removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		// Only a fresh row looks up its child views; recycled rows reuse the holder stored by
		// setTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_collect_dianbo_item, null);
			viewHolder = new ViewHolder();

			viewHolder.imageView_videolist_left = (ImageView) convertView.findViewById(R.id.imageView_videolist_left);// 封面
			viewHolder.imageView_videolist_start_left = (ImageView)convertView.findViewById(R.id.imageView_videolist_start_left);// 开始
			viewHolder.textView_relatedvideos_des = (TextView) convertView.findViewById(R.id.textView_relatedvideos_des);// 描述
			viewHolder.textView_relatedvideos_count = (TextView) convertView.findViewById(R.id.textView_relatedvideos_count);// 时间

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The cover URL is the cover_list entry. Whatever getDrawableNew returns is set at once,
		// and the callback may set another drawable on the same image view later. A missing or
		// null cover_list, intro or ctime makes toString() throw NullPointerException.
		viewHolder.imageView_videolist_left.setImageDrawable(DrawableCache
				.getDrawableNew(list.get(position).get("cover_list").toString(),
						context, context.getCacheDir().getAbsolutePath(),
						new DrawableDownloadCacheListener() {
							public void returnDrawable(Drawable drawable,
									Object... params) {
								viewHolder.imageView_videolist_left
										.setImageDrawable(drawable);
							}
						}));
		viewHolder.textView_relatedvideos_des.setText(list.get(position).get("intro")
				.toString());
		// ctime is shown as its toString() value, with no date formatting.
		viewHolder.textView_relatedvideos_count.setText(list.get(position).get("ctime")
				.toString());
		return convertView;
	}

	private class ViewHolder {

		ImageView imageView_videolist_left;// 封面
		ImageView imageView_videolist_start_left;// 开始

		TextView textView_relatedvideos_des;// 描述
		TextView textView_relatedvideos_count;// 时间
	}
}
