/*
 * Feeds a list widget from NewStandInfo items with one row layout, one_test_layout. getView
 * inflates a row when no recycled view arrives, keeps its title, image and two count views in a
 * ViewHolder set as the tag, and on every call rebinds them from the item at the position, loading
 * the poster through Picasso.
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

public class OneTestAdapter extends BaseAdapter {
	Context context;
	List<NewStandInfo> list;

	public OneTestAdapter(Context context, List<NewStandInfo> list) {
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
		// New rows are inflated and have their views looked up once; a recycled row skips both and
		// reads its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.one_test_layout, null);
			holder.tv_onetest = (TextView) convertView
					.findViewById(R.id.tv_onetest);
			holder.iv_onetest = (ImageView) convertView
					.findViewById(R.id.iv_onetest);
			holder.tv_onetest_parise = (TextView) convertView
					.findViewById(R.id.tv_onetest_parise);
			holder.tv_onetest_comment = (TextView) convertView
					.findViewById(R.id.tv_onetest_comment);
			convertView.setTag(holder);
		} else {
			// The cast holds because every row built by this adapter is tagged with a ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, so every field is overwritten and no value
		// from a previous item remains.
		holder.tv_onetest.setText(list.get(position).getRtitle());
		Picasso.with(context).load(list.get(position).getPoster()).into(holder.iv_onetest);
		holder.tv_onetest_parise.setText(list.get(position).getFollows_num());
		holder.tv_onetest_comment.setText(list.get(position).getShare_num());

		return convertView;

	}

	class ViewHolder {
		private TextView tv_onetest, tv_onetest_parise, tv_onetest_comment;
		private ImageView iv_onetest;
	}
}
