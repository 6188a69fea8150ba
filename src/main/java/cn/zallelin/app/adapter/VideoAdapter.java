/*
 * Binds VideoInfo entries to a list whose first row uses one layout and every later row another.
 * getItemViewType picks the type from the position. getView inflates or reuses a view with the
 * matching holder class, then fills poster, rname, follows_num and share_num the same way for both
 * types.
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
import cn.zallelin.app.bean.VideoInfo;

import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
	
	Context context;
	List<VideoInfo> list;
	/**
	 * These are the view type ids. getItemViewType and getViewTypeCount rely on them being 0 and
	 * 1, the range the framework expects for two types.
	 */
	final int TYPE_0 = 0;
	final int TYPE_1 = 1;
	
	public VideoAdapter(Context context, List<VideoInfo> list) {
		this.context = context;
		this.list = list;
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
		return 0;
	}

	/**
	 * ViewHolder0 and ViewHolder1 have the same fields, and the holder class stored as the tag
	 * marks which layout the view was inflated from.
	 */
	class ViewHolder0 {
		private ImageView video_image;
		private TextView video_title_con;
		private TextView video_liked;
		private TextView video_comments;
	}
	
	class ViewHolder1 {
		private ImageView video_image;
		private TextView video_title_con;
		private TextView video_liked;
		private TextView video_comments;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 gives TYPE_0, and positions 1, 2, 3 and onward give TYPE_1.
		return (position == 0) ? TYPE_0 : TYPE_1;
	}
	
	@Override
	public int getViewTypeCount() {
		// This must equal the number of distinct types above, so that the list recycles views only
		// within a type and the casts in getView match the tag.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder0 viewHolder0 = null;
		ViewHolder1 viewHolder1 = null;
		int type = getItemViewType(position);
		
		if (convertView == null) {
			switch (type) {
			case TYPE_0:
				viewHolder0 = new ViewHolder0();
				convertView = LayoutInflater.from(context).inflate(R.layout.video_adapter_layout, null);
				viewHolder0.video_image = (ImageView) convertView.findViewById(R.id.video_image);
				viewHolder0.video_title_con = (TextView) convertView.findViewById(R.id.video_title_con);
				viewHolder0.video_liked = (TextView) convertView.findViewById(R.id.video_liked);
				viewHolder0.video_comments = (TextView) convertView.findViewById(R.id.video_comments);
				convertView.setTag(viewHolder0);
				break;
			case TYPE_1:
				viewHolder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(R.layout.video1_adapter_layout, null);
				viewHolder1.video_image = (ImageView) convertView.findViewById(R.id.video_image);
				viewHolder1.video_title_con = (TextView) convertView.findViewById(R.id.video_title_con);
				viewHolder1.video_liked = (TextView) convertView.findViewById(R.id.video_liked);
				viewHolder1.video_comments = (TextView) convertView.findViewById(R.id.video_comments);
				convertView.setTag(viewHolder1);
				break;
			}
		}else {
			// A recycled convertView comes from the same type, so its tag is the holder class
			// created for that type.
			switch (type) {
			case TYPE_0:
				viewHolder0 = (ViewHolder0) convertView.getTag();
				break;
			case TYPE_1:
				viewHolder1 = (ViewHolder1) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case TYPE_0:
			// The placeholder stays in the view until Picasso finishes loading the poster.
			// follows_num feeds the liked text and share_num the comments text.
			Picasso.with(context).load(list.get(position).getPoster()).placeholder(R.drawable.ic_bitmap).into(viewHolder0.video_image);
			viewHolder0.video_title_con.setText(list.get(position).getRname());
			viewHolder0.video_liked.setText(list.get(position).getFollows_num());
			viewHolder0.video_comments.setText(list.get(position).getShare_num());
			break;
		case TYPE_1:
			Picasso.with(context).load(list.get(position).getPoster()).placeholder(R.drawable.ic_bitmap).into(viewHolder1.video_image);
			viewHolder1.video_title_con.setText(list.get(position).getRname());
			viewHolder1.video_liked.setText(list.get(position).getFollows_num());
			viewHolder1.video_comments.setText(list.get(position).getShare_num());
			break;
		}
		return convertView;
	}

}
