/*
 * Shows a list of report maps with an extra "more" row held at position 1. The constructor inserts
 * an empty placeholder map into the caller's list at that index. Position 1 is inflated from a
 * separate layout with no bound data. Every other position shows a cover loaded from "poster"
 * through DrawableCache, a title and two counters. Two view types keep each layout in its own
 * recycle pool.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class HomeFashionReporstListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;
	private Context context;
	
	public HomeFashionReporstListAdapter(Context context,List<Map<String, Object>> list) {
		// This changes the caller's list. Field initializers run before this body, so more is
		// already an empty HashMap. HashMap equality compares content, so remove drops the first
		// empty map, including one left by an earlier adapter on the same list, and placeholders
		// don't pile up. An empty list gets no placeholder, since add(1, ...) needs at least
		// one entry.
		list.remove(more);
		if (!list.isEmpty()) {
			list.add(1, more);
		}
		inflater = LayoutInflater.from(context);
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

	public static final int FASHION_REPORST_ITEM_TYPE = 0;
	public static final int FASHION_REPORST_MORE_TYPE = 1;
	
	/**
	 * The type depends only on position, so index 1 must hold the placeholder. For example, three
	 * reports become a list of four: positions 0, 2 and 3 are items and 1 is the more row. A
	 * one-entry list gets the placeholder at index 1 and shows it as the more row.
	 */
	@Override
	public int getItemViewType(int position) {
		return position==1?FASHION_REPORST_MORE_TYPE:FASHION_REPORST_ITEM_TYPE;
	}
	
	@Override
	public int getViewTypeCount() {
		// With two types, the list hands getView only a convertView of the matching type, so a
		// recycled item row always carries a holder.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				
				if(getItemViewType(position)==FASHION_REPORST_ITEM_TYPE){
					convertView = inflater.inflate(R.layout.fashion_reporst, null);
					holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
					holder.iv_praise = (ImageView) convertView.findViewById(R.id.iv_praise);
					holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
					holder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
					holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
					
					convertView.setTag(holder);
				}else{
					// The more layout gets no tag. Reusing it yields a null holder, and the type
					// check below keeps that holder from being used.
					convertView = inflater.inflate(R.layout.fashion_reporst_more, null);
				}
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		
			if(getItemViewType(position)==FASHION_REPORST_ITEM_TYPE){

				final ViewHolder itemHolder = holder;
				// Each item map needs poster, rtitle, follows_num and share_num, or toString
				// throws a NullPointerException.
				holder.iv_cover.setImageDrawable(DrawableCache.getDrawableNew(list.get(position).get("poster").toString(), context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener(){

					@Override
					public void returnDrawable(Drawable drawable, Object... params) {
						// The delivered drawable goes straight to the holder's cover with no check
						// of which poster the row now shows.
						itemHolder.iv_cover.setImageDrawable(drawable);
					}}));
				
				holder.tv_title.setText(list.get(position).get("rtitle").toString());
				// follows_num goes to the praise count view and share_num to the message view.
				holder.tv_praise.setText(list.get(position).get("follows_num").toString());
				holder.tv_msg.setText(list.get(position).get("share_num").toString());
	
				holder.iv_praise.setImageResource(R.drawable.ico_praise);
			}
		return convertView;
	}
	
	// placeholder entry shown as the "more" row at position 1
	private Map<String, Object> more = new HashMap<String, Object>();

	/**
	 * Only filled for item rows. The more row inflates without a holder.
	 */
	private class ViewHolder {
		ImageView iv_cover, iv_praise;
		TextView tv_title, tv_msg, tv_praise;
	}

}
