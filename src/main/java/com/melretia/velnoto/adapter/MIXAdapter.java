/*
 * Feeds a list widget from NewStandInfo items with the single row layout mix_item. getView
 * inflates a row only when no recycled view is passed in, caches its title, image and two count
 * views in a ViewHolder tag, and binds the title, poster through Picasso, follows count and share
 * count of the item at that position.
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

public class MIXAdapter extends BaseAdapter {
	Context context;
	List<NewStandInfo> list;

	public MIXAdapter(Context context, List<NewStandInfo> list) {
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
		// A recycled row already carries its ViewHolder, so only new rows pay for inflation and
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mix_item, null);
			holder.tv_mix = (TextView) convertView.findViewById(R.id.tv_mix);
			holder.iv_mix = (ImageView) convertView.findViewById(R.id.iv_mix);
			holder.tv_mix_parise = (TextView) convertView
					.findViewById(R.id.tv_mix_parise);
			holder.tv_mix_comment = (TextView) convertView
					.findViewById(R.id.tv_mix_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_mix.setText(list.get(position).getRtitle());
		// Picasso fills the ImageView asynchronously; binding to a reused view replaces any
		// request still pending for it.
		Picasso.with(context).load(list.get(position).getPoster()).into(holder.iv_mix);
		holder.tv_mix_parise.setText(list.get(position).getFollows_num());
		holder.tv_mix_comment.setText(list.get(position).getShare_num());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_mix, tv_mix_parise, tv_mix_comment;
		private ImageView iv_mix;
	}
}
