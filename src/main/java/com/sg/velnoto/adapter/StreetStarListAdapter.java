/*
 * Turns a list of maps into feed rows, with a possible banner at position 2 that is switched on by
 * the "state" value of the first map in a second list. When that value prints as "1", position 2
 * inflates guanggao_item and shows the "bimage" image of the main list's third entry. Other rows
 * inflate street_star_list_item and show the poster, title, follow count and share count. When the
 * flag is not "1", all rows use street_star_list_item. Views are cached in a ViewHolder kept as
 * the view's tag, and images come from DrawableCache, which returns a drawable at once and may
 * later pass another to a listener.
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
public class StreetStarListAdapter extends BaseAdapter {

	private Context context;
	/** 单品 */
	public static final int FASHION_REPORST_ITEM_TYPE = 0;
	/** 更多 */
	public static final int FASHION_REPORST_MORE_TYPE = 1;
	private List<Map<String, Object>> list;
	/**
	 * Only the first map's "state" key is read. An empty list makes getView throw
	 * IndexOutOfBoundsException, and a missing key makes it throw NullPointerException.
	 */
	private List<Map<String, Object>> list_guanggao;
	private LayoutInflater inflater;
	
	public StreetStarListAdapter(Context context,
			List<Map<String, Object>> list, List<Map<String, Object>> list2) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.list_guanggao = list2;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The banner takes the third entry's place rather than adding a row, so lists of two or
		// fewer entries never show it.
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
		// Position 2 is type 1 even without the banner flag. It then has its own recycle pool but
		// gets a street_star_list_item view that is bound as a normal row.
		return (position==2) ? 1 : 0;
	}
	@Override
	public int getViewTypeCount() { 
	    // Must be greater than every value that getItemViewType returns, because the list view
	    // keeps one recycle pool per type.
	    return 2; 
	} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The flag is read again when binding, so both checks have to agree with the layout
			// picked here. A holder built for one layout leaves the other layout's fields null.
			if (list_guanggao.get(0).get("state").toString().equals("1")) {
				if (getItemViewType(position)==FASHION_REPORST_ITEM_TYPE) {
					convertView = inflater
							.inflate(R.layout.street_star_list_item, null);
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
				} else {
					convertView = inflater.inflate(R.layout.guanggao_item, null);
					holder.iv_banner_2 = (ImageView) convertView.findViewById(R.id.iv_banner_2);
				}
			} else {
				convertView = inflater
						.inflate(R.layout.street_star_list_item, null);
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
			}
			// Recycled views read this holder back instead of repeating the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list_guanggao.get(0).get("state").toString().equals("1")) {
			if (getItemViewType(position)==FASHION_REPORST_ITEM_TYPE) {
				final ViewHolder finalHolder = holder;
				// The returned drawable is shown at once. The listener later applies the drawable
				// it is handed to the captured holder while its view still shows this poster.
				final String poster = list.get(position).get("poster").toString();
				// When the view is recycled for another row this tag is replaced, so the old row's
				// late download fails the listener's check and is dropped.
				holder.imageView_videolist_top.setTag(poster);
				holder.imageView_videolist_top.setImageDrawable(DrawableCache.getDrawableNew(poster, context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener(){
					@Override
					public void returnDrawable(Drawable drawable,Object... object) {
						if (poster.equals(finalHolder.imageView_videolist_top.getTag()))
							finalHolder.imageView_videolist_top.setImageDrawable(drawable);
					}
				}));
				holder.textView_videolist_name_top.setText(list.get(position).get("rtitle").toString());
				holder.textView_videolist_love_count_top.setText(list.get(position).get("follows_num").toString());
				// Values appear as their toString text with no formatting, so counts are shown
				// exactly as stored.
				holder.textView_videolist_comment_count_top.setText(list.get(position).get("share_num").toString());
				holder.imageView_videolist_love_top.setImageResource(R.drawable.ico_praise);
			} else {
				final ViewHolder finalHolder = holder;
				// The banner image comes from the main list's "bimage" key at this position. Its
				// listener applies any drawable it receives without a tag check.
				holder.iv_banner_2.setImageDrawable(DrawableCache.getDrawableNew(list.get(position).get("bimage").toString(), context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener(){
					@Override
					public void returnDrawable(Drawable drawable,Object... object) {
						finalHolder.iv_banner_2.setImageDrawable(drawable);
					}
				}));
			}
		} else {
			final ViewHolder finalHolder = holder;
			// Without the banner flag every row binds here. The view's tag is not set, and the
			// listener applies any drawable it receives to the captured holder.
			holder.imageView_videolist_top.setImageDrawable(DrawableCache.getDrawableNew(list.get(position).get("poster").toString(), context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener(){
				@Override
				public void returnDrawable(Drawable drawable,Object... object) {
					finalHolder.imageView_videolist_top.setImageDrawable(drawable);
				}
			}));
			holder.textView_videolist_name_top.setText(list.get(position).get("rtitle").toString());
			holder.textView_videolist_love_count_top.setText(list.get(position).get("follows_num").toString());
			holder.textView_videolist_comment_count_top.setText(list.get(position).get("share_num").toString());
			holder.imageView_videolist_love_top.setImageResource(R.drawable.ico_praise);
		}
		
		return convertView;
	}

	/**
	 * One holder class serves both layouts, and each layout fills only its own fields.
	 */
	private class ViewHolder {
		ImageView imageView_videolist_top;
		ImageView imageView_videolist_love_top;
		ImageView imageView_videolist_comment_top;
		TextView textView_videolist_name_top;
		TextView textView_videolist_love_count_top;
		TextView textView_videolist_comment_count_top;
		
		ImageView iv_banner_2;
	}
}
