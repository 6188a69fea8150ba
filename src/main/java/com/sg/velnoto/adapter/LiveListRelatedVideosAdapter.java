/*
 * Feeds a list widget from a list of string-keyed maps, one row per map, using the
 * live_video_list_related_item layout. getView inflates a row only when no recycled view is passed
 * in, and caches its child views in a ViewHolder stored as the row's tag. Each bind reads the
 * poster, gname, collectnums and commentnums entries of the map at that position. The poster image
 * is requested from DrawableCache, whose callback writes into the same holder later.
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
public class LiveListRelatedVideosAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Held by reference, not copied, so getCount, getItem and getView all read the caller's list,
	 * and valid positions run from 0 to size()-1.
	 */
	private List<Map<String, Object>> list;// 数据源

	private Context context;

	public LiveListRelatedVideosAdapter(Context context,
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
	 * The id is just the position, so it does not follow an item when entries are inserted or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declared final so the anonymous download listener below can still reach this row's
		// holder after getView returns.
		final ViewHolder viewHolder;

		// A null convertView means there is no row to recycle; only then is the layout inflated
		// and its views looked up once.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.live_video_list_related_item, null);
			viewHolder = new ViewHolder();

			viewHolder.imageView_videolist_left = (ImageView) convertView.findViewById(R.id.imageView_videolist_left);// 封面
			viewHolder.imageView_videolist_start_left = (ImageView)convertView.findViewById(R.id.imageView_videolist_start_left);// 开始
			viewHolder.imageView_videolist_love_top = (ImageView)convertView.findViewById(R.id.imageView_videolist_love_top);// 喜欢
			viewHolder.imageView_videolist_comment_top = (ImageView)convertView.findViewById(R.id.imageView_videolist_comment_top);// 评论

			viewHolder.textView_relatedvideos_des = (TextView) convertView.findViewById(R.id.textView_relatedvideos_des);// 描述
			viewHolder.textView_videolist_love_count_top = (TextView)convertView.findViewById(R.id.textView_videolist_love_count_top);// 喜欢个数
			viewHolder.textView_videolist_comment_count_top = (TextView)convertView.findViewById(R.id.textView_videolist_comment_count_top);// 评论个数

			convertView.setTag(viewHolder);
		} else {
			// Rows made by this method carry their ViewHolder as the tag, so this cast holds as
			// long as only this adapter supplies convertView.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// toString() throws NullPointerException if a key is absent or maps to null, so every map
		// must carry poster, gname, collectnums and commentnums.
		final String poster = list.get(position).get("poster").toString();
		// The URL tag lets the callback check that the row still shows this item: if the row is
		// recycled for item B before item A's poster arrives, the tag holds B's URL and A's
		// drawable is dropped.
		viewHolder.imageView_videolist_left.setTag(poster);
		viewHolder.imageView_videolist_left.setImageDrawable(DrawableCache
				.getDrawableNew(poster,
						context, context.getCacheDir().getAbsolutePath(),
						new DrawableDownloadCacheListener() {
							public void returnDrawable(Drawable drawable,
									Object... params) {
								if (poster.equals(viewHolder.imageView_videolist_left.getTag())) {
									viewHolder.imageView_videolist_left
											.setImageDrawable(drawable);
								}
							}
						}));
		viewHolder.textView_relatedvideos_des.setText(list.get(position).get("gname")
				.toString());
		viewHolder.textView_videolist_love_count_top.setText(list.get(position).get("collectnums").toString());
		viewHolder.textView_videolist_comment_count_top.setText(list.get(position).get("commentnums").toString());
		// The praise icon is set again on every bind, not only when the row is first inflated.
		viewHolder.imageView_videolist_love_top.setImageResource(R.drawable.ico_praise);
		return convertView;
	}

	private class ViewHolder {

		ImageView imageView_videolist_left;// 封面
		ImageView imageView_videolist_start_left;// 开始
		ImageView imageView_videolist_love_top;// 喜欢
		ImageView imageView_videolist_comment_top;// 评论

		TextView textView_videolist_love_count_top;// 喜欢个数
		TextView textView_videolist_comment_count_top;// 评论个数
		TextView textView_relatedvideos_des;// 描述
		TextView textView_relatedvideos_count;
	}
}
