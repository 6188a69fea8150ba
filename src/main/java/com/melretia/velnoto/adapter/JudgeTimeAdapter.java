/*
 * Feeds a list widget from NewStandInfo items, alternating two row layouts, judge_time_item for
 * even positions and judge_two_item for odd ones. getView asks getItemViewType for the type,
 * inflates or recycles the row for that type, and keeps its child views in a per-type holder set
 * as the tag. Binding then loads the poster through Picasso and sets title and two counts from the
 * item. Both holder classes carry the same fields; separate classes keep each tag tied to the
 * layout it came from.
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

public class JudgeTimeAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference and read on each getCount and getView call; the adapter never copies or
	 * modifies it.
	 */
	List<NewStandInfo> list;
	// 创建type的类型
	final int TYPE_0 = 0;
	/**
	 * These values index the recycled-row pools, so they must lie in the range 0 to
	 * getViewTypeCount() - 1.
	 */
	final int TYPE_1 = 1;

	public JudgeTimeAdapter(Context context, List<NewStandInfo> list) {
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

	/**
	 * Parity decides the type: position 0 gives 0 % 2 = 0 (TYPE_0), position 3 gives 1 (TYPE_1),
	 * so rows alternate layouts down the list.
	 */
	@Override
	public int getItemViewType(int position) {
		// 回去每一个位置返回给你的type值
		return position % 2 == 0 ? TYPE_0 : TYPE_1;
	}

	/**
	 * The fixed 2 must match the distinct values of getItemViewType; raising the number of types
	 * means changing both methods.
	 */
	@Override
	public int getViewTypeCount() {

		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		// 通过调用getItemViewType方法得到当前返回给你的int型type值
		int type = getItemViewType(position);
		// Without a recycled row, the type chosen above decides which layout is inflated and which
		// holder is built and attached as the tag.
		if (convertView == null) {
			// 根据得到来的type值进行判断
			switch (type) {
			case TYPE_0:
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.judge_time_item, null);
				holder1.beautyone_image = (ImageView) convertView
						.findViewById(R.id.beautyone_image);
				holder1.beautyone_title_con = (TextView) convertView
						.findViewById(R.id.beautyone_title_con);
				holder1.beautyone_liked = (TextView) convertView
						.findViewById(R.id.beautyone_liked);
				holder1.beautyone_comments = (TextView) convertView
						.findViewById(R.id.beautyone_comments);

				convertView.setTag(holder1);
				break;

			case TYPE_1:
				holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.judge_two_item, null);
				holder2.beautyone_image = (ImageView) convertView
						.findViewById(R.id.beautyone_image);
				holder2.beautyone_title_con = (TextView) convertView
						.findViewById(R.id.beautyone_title_con);
				holder2.beautyone_liked = (TextView) convertView
						.findViewById(R.id.beautyone_liked);
				holder2.beautyone_comments = (TextView) convertView
						.findViewById(R.id.beautyone_comments);

				convertView.setTag(holder2);
				break;
			}
		} else {
			// 根据得到来的type值进行判断
			switch (type) {
			case TYPE_0:
				// Recycled rows are drawn from the pool for the same type, so this tag was set as
				// a ViewHolder1 in the TYPE_0 branch.
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			case TYPE_1:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			}
		}
		// After the two switches only one of holder1 or holder2 is set, and this switch uses the
		// same type value to reach it.
		switch (type) {
		case TYPE_0:
			Picasso.with(context).load(list.get(position).getPoster()).into(holder1.beautyone_image);
			holder1.beautyone_title_con.setText(list.get(position).getRtitle());
			holder1.beautyone_liked.setText(list.get(position).getFollows_num());
			holder1.beautyone_comments.setText(list.get(position).getShare_num());
			break;
		case TYPE_1:
			Picasso.with(context).load(list.get(position).getPoster()).into(holder2.beautyone_image);
			holder2.beautyone_title_con.setText(list.get(position).getRtitle());
			holder2.beautyone_liked.setText(list.get(position).getFollows_num());
			holder2.beautyone_comments.setText(list.get(position).getShare_num());
			break;
		}
		return convertView;
	}

	class ViewHolder1 {
		private ImageView beautyone_image;
		private TextView beautyone_title_con;
		private TextView beautyone_liked;
		private TextView beautyone_comments;
	}

	class ViewHolder2 {
		private ImageView beautyone_image;
		private TextView beautyone_title_con;
		private TextView beautyone_liked;
		private TextView beautyone_comments;
	}
}
