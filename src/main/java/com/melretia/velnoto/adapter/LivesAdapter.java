/*
 * Feeds a list widget from LivesInfo items using one row layout, lives_adapter_layout. getView
 * reuses a passed-in row when there is one, otherwise inflates it and caches its five child views
 * in a ViewHolder stored as the tag. It then fills the play count, the cover image through
 * Picasso, the name, the title and the air time from the item at that position.
 */
package com.melretia.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.melretia.velnoto.cycle.LivesInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LivesAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference and read on every getCount and getView call, so its size sets the number
	 * of rows.
	 */
	List<LivesInfo> list;

	public LivesAdapter(Context context, List<LivesInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child lookups happen only for newly inflated rows; recycled rows bring their holder in
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lives_adapter_layout, null);
			holder.tv_lives = (TextView) convertView
					.findViewById(R.id.tv_lives);
			holder.lives_image = (ImageView) convertView
					.findViewById(R.id.lives_image);
			holder.lives_name = (TextView) convertView
					.findViewById(R.id.lives_name);
			holder.lives_rtitle = (TextView) convertView
					.findViewById(R.id.lives_rtitle);
			holder.lives_time = (TextView) convertView
					.findViewById(R.id.lives_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_lives.setText(list.get(position).getPlay_num());
		// The image source is the value of getCover_list, handed unchanged to Picasso.
		Picasso.with(context).load(list.get(position).getCover_list())
		.into(holder.lives_image);
		holder.lives_name.setText(list.get(position).getName());
		// The title is indented with two leading tab characters, and the air time below is
		// prefixed with a fixed label; the other fields are shown as returned.
		holder.lives_rtitle.setText("\t\t"+list.get(position).getRtitle());
		holder.lives_time.setText("开播时间:"+list.get(position).getAir_time());
		return convertView;
	}

	class ViewHolder {
		private ImageView lives_image;
		private TextView lives_name, lives_rtitle, lives_time, tv_lives;
	}
}
