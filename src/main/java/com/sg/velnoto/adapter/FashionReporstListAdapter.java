/*
 * Shows one row per map in a flat list, with a cover image loaded from the map's "poster" value
 * through DrawableCache, a title and two counters. Rows are recycled through a ViewHolder kept as
 * the row's tag. The list is held by reference, so each call reads the caller's current contents.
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
public class FashionReporstListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;
	private Context context;
	
	public FashionReporstListAdapter(Context context,List<Map<String, Object>> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The list must be non-null. An empty list gives no rows.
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.street_star_list_item, null);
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
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		
			// A final copy of the holder is needed so the anonymous listener below can reach it.
			final ViewHolder itemHolder = holder;
			final String poster = list.get(position).get("poster").toString();
			// The poster string is the key for the asynchronous load. If this row is reused for
			// another position before the download finishes, the tag holds the newer poster and
			// the late callback skips setting its drawable.
			holder.imageView_videolist_top.setTag(poster);
			holder.imageView_videolist_top.setImageDrawable(DrawableCache.getDrawableNew(poster, context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener(){

				@Override
				public void returnDrawable(Drawable drawable, Object... params) {
					if (poster.equals(itemHolder.imageView_videolist_top.getTag())) {
						itemHolder.imageView_videolist_top.setImageDrawable(drawable);
					}
				}}));
			
			// Each map needs rtitle, share_num and follows_num, or toString throws. share_num
			// fills the love count view and follows_num fills the comment count view.
			holder.textView_videolist_name_top.setText(list.get(position).get("rtitle").toString());
			holder.textView_videolist_love_count_top.setText(list.get(position).get("share_num").toString());
			holder.textView_videolist_comment_count_top.setText(list.get(position).get("follows_num").toString());
		return convertView;
	}

	/**
	 * The love and comment image views are looked up but getView never changes them.
	 */
	private class ViewHolder {
		ImageView imageView_videolist_top,
				imageView_videolist_love_top,imageView_videolist_comment_top;
		TextView textView_videolist_name_top,
				textView_videolist_love_count_top,textView_videolist_comment_count_top;
	}

}
