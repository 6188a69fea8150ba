/*
 * Turns a list of maps into feed rows, with an optional banner row at position 2 that is switched
 * on by the first map of a second list. When that map's "state" value prints as "1", position 2
 * inflates guanggao_item and shows the "bimage" image of the main list's third entry. Every other
 * row inflates find_item and shows its entry's poster with the "rtitle", "follows_num",
 * "share_num" and "ctime" values. When the flag is not "1", every row uses find_item. Child views
 * are cached in a ViewHolder kept as the view's tag, and images come from DrawableCache, which
 * returns a drawable at once and may later pass another to a listener.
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
public class NewStandListAdapter extends BaseAdapter {

	/**
	 * Passed to each DrawableCache lookup, both as the Context and as the source of the cache
	 * directory path.
	 */
	private Context context;
	/** 单品 */
	public static final int FASHION_REPORST_ITEM_TYPE = 0;
	/** 更多 */
	public static final int FASHION_REPORST_MORE_TYPE = 1;
	private List<Map<String, Object>> list;
	/**
	 * Only the "state" key of its first map is read. An empty list makes getView throw
	 * IndexOutOfBoundsException, and a missing key makes it throw NullPointerException.
	 */
	private List<Map<String, Object>> list_guanggao;
	private LayoutInflater inflater;

	public NewStandListAdapter(Context context,
			List<Map<String, Object>> list, List<Map<String, Object>> list2) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.list_guanggao = list2;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Each map is one row, so in banner mode the banner takes the third entry's place rather
		// than adding a row. A list of two or fewer entries never shows it.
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
		// Position 2 is type 1 whatever the flag says. When the flag is not "1", that position
		// still has its own recycle pool but gets a find_item view that is bound like any other
		// row.
		return (position==2) ? 1 : 0;
	}
	@Override
	public int getViewTypeCount() { 
	    // Must cover both values that getItemViewType returns, because the list view keeps one
	    // recycle pool per type.
	    return 2; 
	} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The flag is read again when binding, so both checks have to agree with the layout
			// chosen here. Fields that a layout lacks stay null in its holder; for example,
			// iv_banner_2 is null in a find_item row.
			if (list_guanggao.get(0).get("state").toString().equals("1")) {
				if (getItemViewType(position)==FASHION_REPORST_ITEM_TYPE) {
					convertView = inflater.inflate(R.layout.find_item, null);
					holder.iv_cover_1 = (ImageView) convertView
							.findViewById(R.id.iv_cover_1);
					holder.iv_cover_2 = (ImageView) convertView
							.findViewById(R.id.iv_cover_2);
					holder.iv_cover_3 = (ImageView) convertView
							.findViewById(R.id.iv_cover_3);
					holder.iv_praise = (ImageView) convertView
							.findViewById(R.id.iv_praise);
					holder.tv_title = (TextView) convertView
							.findViewById(R.id.tv_title);
					holder.tv_time = (TextView) convertView
							.findViewById(R.id.tv_time);
					holder.tv_praise = (TextView) convertView
							.findViewById(R.id.tv_praise);
					holder.tv_msg = (TextView) convertView
							.findViewById(R.id.tv_msg);
					holder.v_empty = convertView
							.findViewById(R.id.v_empty);

				} else {
					convertView = inflater.inflate(R.layout.guanggao_item, null);
					holder.iv_banner_2 = (ImageView) convertView.findViewById(R.id.iv_banner_2);
				}
			} else {
				convertView = inflater.inflate(R.layout.find_item, null);
				holder.iv_cover_1 = (ImageView) convertView
						.findViewById(R.id.iv_cover_1);
				holder.iv_cover_2 = (ImageView) convertView
						.findViewById(R.id.iv_cover_2);
				holder.iv_cover_3 = (ImageView) convertView
						.findViewById(R.id.iv_cover_3);
				holder.iv_praise = (ImageView) convertView
						.findViewById(R.id.iv_praise);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_praise = (TextView) convertView
						.findViewById(R.id.tv_praise);
				holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
				holder.v_empty = convertView
						.findViewById(R.id.v_empty);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list_guanggao.get(0).get("state").toString().equals("1")) {
			if (getItemViewType(position)==FASHION_REPORST_ITEM_TYPE) {
				holder.iv_cover_1.setVisibility(View.VISIBLE);
				final ViewHolder finalHolder = holder;
				// The returned drawable is shown at once. The listener later puts the drawable it
				// is handed onto the captured holder if the view still shows the same poster.
				final String posterUrl = list.get(position).get("poster").toString();
				// The tag records which poster URL the view now belongs to. When the view is
				// recycled for another row the tag is replaced, so a late download for the old row
				// fails the listener's check and is dropped.
				holder.iv_cover_1.setTag(posterUrl);
				holder.iv_cover_1.setImageDrawable(DrawableCache.getDrawableNew(posterUrl, context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener(){
					@Override
					public void returnDrawable(Drawable drawable,Object... object) {
						if (posterUrl.equals(finalHolder.iv_cover_1.getTag())) {
							finalHolder.iv_cover_1.setImageDrawable(drawable);
						}
					}
				}));
				// Values are shown as their toString text with no formatting, so "ctime" appears
				// exactly as stored.
				holder.tv_title.setText(list.get(position).get("rtitle").toString());
				holder.tv_praise.setText(list.get(position).get("follows_num").toString());
				holder.tv_msg.setText(list.get(position).get("share_num").toString());
				holder.tv_time.setText(list.get(position).get("ctime").toString());
				holder.iv_praise.setImageResource(R.drawable.ico_praise);
			} else {
				final ViewHolder finalHolder = holder;
				// The banner image comes from the "bimage" key of the main list's entry at this
				// position, not from the flag list. Its listener applies any drawable it receives
				// without comparing tags.
				holder.iv_banner_2.setImageDrawable(DrawableCache.getDrawableNew(list.get(position).get("bimage").toString(), context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener(){
					@Override
					public void returnDrawable(Drawable drawable,Object... object) {
						finalHolder.iv_banner_2.setImageDrawable(drawable);
					}
				}));
			}
		} else {
			holder.iv_cover_1.setVisibility(View.VISIBLE);
			final ViewHolder finalHolder = holder;
			final String posterUrl = list.get(position).get("poster").toString();
			holder.iv_cover_1.setTag(posterUrl);
			holder.iv_cover_1.setImageDrawable(DrawableCache.getDrawableNew(posterUrl, context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener(){
				@Override
				public void returnDrawable(Drawable drawable,Object... object) {
					if (posterUrl.equals(finalHolder.iv_cover_1.getTag())) {
						finalHolder.iv_cover_1.setImageDrawable(drawable);
					}
				}
			}));
			holder.tv_title.setText(list.get(position).get("rtitle").toString());
			holder.tv_praise.setText(list.get(position).get("follows_num").toString());
			holder.tv_msg.setText(list.get(position).get("share_num").toString());
			holder.tv_time.setText(list.get(position).get("ctime").toString());
			holder.iv_praise.setImageResource(R.drawable.ico_praise);
		}
		
		return convertView;
	}

	/**
	 * Caches one row's child views so that rebinding does not repeat findViewById. One class
	 * serves both layouts.
	 */
	private class ViewHolder {
		ImageView iv_cover_1;
		ImageView iv_cover_2;
		ImageView iv_cover_3;
		ImageView iv_praise;
		
		TextView tv_title;
		TextView tv_time;
		TextView tv_praise;
		TextView tv_msg;
		View v_empty;
		
		ImageView iv_banner_2;
	}
}
