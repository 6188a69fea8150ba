/*
 * Feeds a list widget from NewStandInfo items using a single row layout, fachion_item. getView
 * inflates a row only when no recycled view is passed in, caches its four child views in a
 * ViewHolder set as the tag, and then binds the title, the poster image and two counts from the
 * item at that position.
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

import com.melretia.velnoto.cycle.NewStandInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FachionAdapter extends BaseAdapter {
	Context context;
	List<NewStandInfo> list;
	public FachionAdapter(Context context, List<NewStandInfo> list) {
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
		// Inflation and findViewById run once per created row; reused rows skip both and read the
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fachion_item, null);
			holder.fachion_image = (ImageView) convertView
					.findViewById(R.id.fachion_image);
			holder.tv_fachion = (TextView) convertView
					.findViewById(R.id.tv_fachion);
			holder.fachion_parise = (TextView) convertView
					.findViewById(R.id.fachion_parise);
			holder.fachion_comments = (TextView) convertView
					.findViewById(R.id.fachion_comments);
			convertView.setTag(holder);
		} else {
			// The cast holds because every row this adapter inflates gets a ViewHolder tag before
			// it is returned.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_fachion.setText(list.get(position).getRtitle());
		// Picasso loads the poster asynchronously; because the same ImageView is reused as the
		// target, a newer request for that view replaces the earlier one.
		Picasso.with(context).load(list.get(position).getPoster()).into(holder.fachion_image);
		holder.fachion_parise.setText(list.get(position).getFollows_num());
		holder.fachion_comments.setText(list.get(position).getShare_num());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_fachion, fachion_parise, fachion_comments;
		private ImageView fachion_image;
	}
}
