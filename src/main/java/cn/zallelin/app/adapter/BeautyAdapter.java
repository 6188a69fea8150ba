/*
 * Binds a list of NewStandInfo records to list rows that alternate between two layouts by position
 * parity. getItemViewType and getViewTypeCount tell the list there are two kinds of row, and it
 * keeps a separate recycle pool for each. Because of that, getView only ever receives a
 * convertView of the type it is asked for. getView inflates the layout and caches the child views
 * in a holder stored as the view's tag on first use, and reads the holder back on reuse. It then
 * fills the poster image through Picasso and the title, follows and share texts.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.NewStandInfo;

import com.squareup.picasso.Picasso;

import java.util.List;

public class BeautyAdapter extends BaseAdapter {

	Context context;
	List<NewStandInfo> list;
	/**
	 * These constants must equal the values getItemViewType returns, because getView switches on
	 * them to pick the layout and holder class.
	 */
	final int TYPE_0 = 0;
	final int TYPE_1 = 1;

	public BeautyAdapter(Context context, List<NewStandInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions are type 0 and odd positions are type 1. For example, position 3 gives 3
		// % 2 = 1, which inflates beauty_two_item with a ViewHolder2.
		return position % 2 == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, so that recycled
		// views are pooled per type and the tag casts in getView match.
		return 2;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder1 h1 = null;
		ViewHolder2 h2 = null;
		// Only one of h1 and h2 is filled on a call, chosen by type, and the final switch reads
		// that same holder.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_0:
				h1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.beauty_one_item, null);
				h1.beautyone_image = (ImageView) convertView
						.findViewById(R.id.beautyone_image);
				h1.beautyone_title_con = (TextView) convertView
						.findViewById(R.id.beautyone_title_con);
				h1.beautyone_liked = (TextView) convertView
						.findViewById(R.id.beautyone_liked);
				h1.beautyone_comments = (TextView) convertView
						.findViewById(R.id.beautyone_comments);
				// Storing the holder as the tag lets reused views skip the findViewById lookups.
				convertView.setTag(h1);
				break;
			case TYPE_1:
				h2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.beauty_two_item, null);
				h2.beautyone_image = (ImageView) convertView
						.findViewById(R.id.beautyone_image);
				h2.beautyone_title_con = (TextView) convertView
						.findViewById(R.id.beautyone_title_con);
				h2.beautyone_liked = (TextView) convertView
						.findViewById(R.id.beautyone_liked);
				h2.beautyone_comments = (TextView) convertView
						.findViewById(R.id.beautyone_comments);
				convertView.setTag(h2);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case TYPE_0:
				// The cast holds only because convertView comes from the pool of the same view
				// type.
				h1 = (ViewHolder1) convertView.getTag();
				break;
			case TYPE_1:
				h2 = (ViewHolder2) convertView.getTag();
				break;
			default:
				break;
			}
		}

		switch (type) {
		case TYPE_0:
			// Picasso loads the poster asynchronously into the ImageView, replacing any earlier
			// request for that view when the row is recycled.
			Picasso.with(context).load(list.get(position).getPoster())
					.into(h1.beautyone_image);
			h1.beautyone_title_con.setText(list.get(position).getRtitle());
			h1.beautyone_liked.setText(list.get(position).getFollows_num());
			h1.beautyone_comments.setText(list.get(position).getShare_num());
			break;
		case TYPE_1:
			Picasso.with(context).load(list.get(position).getPoster())
					.into(h2.beautyone_image);
			h2.beautyone_title_con.setText(list.get(position).getRtitle());
			h2.beautyone_liked.setText(list.get(position).getFollows_num());
			h2.beautyone_comments.setText(list.get(position).getShare_num());
			break;
		default:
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
