/*
 * Shows entries stored as string-keyed maps in ListView rows. Each row has a poster image, title,
 * follow count, share count and rname. The poster comes from DrawableCache, which can return a
 * drawable at once and also hand one to a listener later. The ImageView's tag records which poster
 * a row currently wants, so a late result is applied only if the row still shows that poster. Rows
 * reuse a ViewHolder through the view tag.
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
public class EntertainmentInformationLettersListAdapter extends BaseAdapter {

	private List<Map<String, Object>> list;
	private LayoutInflater inflater;
	private Context context;

	public EntertainmentInformationLettersListAdapter(Context context,
			List<Map<String, Object>> list) {
		// The inflater is created once here and reused for every new row.
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;

	}

	/**
	 * list must not be null, since its size is read directly.
	 */
	public int getCount() {
		return list.size();
	}

	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView,
			ViewGroup viewGroup) {
		ViewHolder holder;
		// New rows look up their views once and store the holder in the tag. Recycled rows read
		// the holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entertainment_list_item,
					null);
			holder = new ViewHolder();

			holder.imageView_videolist_top = ((ImageView) convertView
					.findViewById(R.id.imageView_videolist_top));
			holder.imageView_videolist_love_top = ((ImageView) convertView
					.findViewById(R.id.imageView_videolist_love_top));

			holder.imageView_videolist_comment_top = ((ImageView) convertView
					.findViewById(R.id.imageView_videolist_comment_top));

			holder.textView_videolist_name_top = ((TextView) convertView
					.findViewById(R.id.textView_videolist_name_top));
			holder.textView_videolist_love_count_top = ((TextView) convertView
					.findViewById(R.id.textView_videolist_love_count_top));
			holder.textView_videolist_comment_count_top = ((TextView) convertView
					.findViewById(R.id.textView_videolist_comment_count_top));
			holder.textView_comefrom = ((TextView) convertView
					.findViewById(R.id.textView_comefrom));
			holder.textView_where = ((TextView) convertView
					.findViewById(R.id.textView_where));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A final copy is needed so the anonymous listener can reach the holder.
		final ViewHolder holder1 = holder;
		// The drawable returned here is set immediately. The listener also sets a drawable it is
		// later handed while the row still shows the same poster, so the image can change after
		// getView has returned.
		final String poster = list.get(position).get("poster").toString();
		// Stores the poster string on the ImageView as the key the callback below checks against.
		holder.imageView_videolist_top.setTag(poster);
		holder.imageView_videolist_top.setImageDrawable(DrawableCache
				.getDrawableNew(list.get(position).get("poster").toString(),
						context, context.getCacheDir().getAbsolutePath(),
						new DrawableDownloadCacheListener() {

							@Override
							public void returnDrawable(Drawable arg1,
									Object... arg2) {
								// For example, row A asks for poster P, the row is recycled for
								// poster Q, and P then arrives. The tag now holds Q, so P is
								// ignored.
								if (poster.equals(holder1.imageView_videolist_top.getTag()))
									holder1.imageView_videolist_top
											.setImageDrawable(arg1);

							}
						}));
		// Each value is read with get(...).toString(). A missing key returns null, and the
		// toString call then throws NullPointerException.
		holder.textView_videolist_name_top.setText(
				(CharSequence) list.get(position).get("rtitle").toString());

		holder.textView_videolist_love_count_top.setText(
				(CharSequence) list.get(position).get("follows_num").toString());

		holder.textView_videolist_comment_count_top.setText(
				(CharSequence) list.get(position).get("share_num").toString());

		holder.textView_where.setText(
				(CharSequence) list.get(position).get("rname").toString());

		// The praise icon is always a fixed resource and does not depend on the row's data.
		holder.imageView_videolist_love_top.setImageResource(R.drawable.ico_praise);
		return convertView;
	}

	/**
	 * Caches the row's views. Not every cached view is written by getView.
	 */
	private class ViewHolder {

		ImageView imageView_videolist_top;
		ImageView imageView_videolist_love_top;
		ImageView imageView_videolist_comment_top;
		private TextView textView_comefrom;

		TextView textView_videolist_name_top;
		TextView textView_videolist_love_count_top;
		TextView textView_videolist_comment_count_top;
		TextView textView_where;

	}

}
