/*
 * Feeds a list widget from VideoInfo items, giving only the first row its own layout.
 * getItemViewType returns TYPE_0 for position 0 and TYPE_1 for every other position, and getView
 * inflates video_adapter_layout or video1_adapter_layout to match. Each row's child views are
 * cached in a holder stored as its tag, and binding loads the poster through Picasso and sets the
 * name and two counts.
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

import com.melretia.velnoto.cycle.VideoInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends BaseAdapter{
	Context context;
	/**
	 * Kept by reference and read on every getCount and getView call.
	 */
	List<VideoInfo> list;
	
	//创建type的类型
	final int TYPE_0= 0;
	/**
	 * These values index the recycled-row pools and so must stay in 0 to getViewTypeCount() - 1.
	 */
	final int TYPE_1= 1;
	public VideoAdapter(Context context,List<VideoInfo> list) {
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
	 * Only the first row differs: position 0 gives TYPE_0, while positions 1, 2, 3 and on all give
	 * TYPE_1, so a list of five items has one video_adapter_layout row and four
	 * video1_adapter_layout rows.
	 */
	@Override
	public int getItemViewType(int position) {
		//回去每一个位置返回给你的type值
		return position==0?TYPE_0:TYPE_1;
	}
	/**
	 * Must match the two values getItemViewType can return, so that recycled rows reach only
	 * positions of the same type.
	 */
	@Override
	public int getViewTypeCount() {
		
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder0 holder0 = null;
		ViewHolder1 holder1 = null;
		// 通过调用getItemViewType方法得到当前返回给你的int型type值
		int type = getItemViewType(position);
		// A null convertView means this type's pool was empty, so the layout for the type is
		// inflated and a fresh holder is attached.
		if (convertView == null) {
			// 根据得到来的type值进行判断
			switch (type) {
			case TYPE_0:
				holder0 = new ViewHolder0();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.video_adapter_layout, null);
				holder0.video_image=(ImageView)convertView.findViewById(R.id.video_image);
				holder0.video_title_con=(TextView)convertView.findViewById(R.id.video_title_con);
				holder0.video_liked=(TextView)convertView.findViewById(R.id.video_liked);
				holder0.video_comments=(TextView)convertView.findViewById(R.id.video_comments);
				convertView.setTag(holder0);
				break;

			case TYPE_1:
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.video1_adapter_layout, null);
				holder1.video_image=(ImageView)convertView.findViewById(R.id.video_image);
				holder1.video_title_con=(TextView)convertView.findViewById(R.id.video_title_con);
				holder1.video_liked=(TextView)convertView.findViewById(R.id.video_liked);
				holder1.video_comments=(TextView)convertView.findViewById(R.id.video_comments);

				convertView.setTag(holder1);
				break;
			}
		} else {
			// 根据得到来的type值进行判断
			switch (type) {
			case TYPE_0:
				// Only a row built in the TYPE_0 branch can be recycled into position 0, so the
				// tag here is a ViewHolder0.
				holder0 = (ViewHolder0) convertView.getTag();
				break;
			case TYPE_1:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			}
		}
		// Exactly one of holder0 or holder1 is set at this point, selected by the same type value.
		switch (type) {
		case TYPE_0:
			Picasso.with(context).load(list.get(position).getPoster()).into(holder0.video_image);
			// The title view shows getRname, not a title field as in the NewStandInfo adapters.
			holder0.video_title_con.setText(list.get(position).getRname());
			holder0.video_liked.setText(list.get(position).getFollows_num());
			holder0.video_comments.setText(list.get(position).getShare_num());
			break;
		case TYPE_1:
			Picasso.with(context).load(list.get(position).getPoster()).into(holder1.video_image);
			holder1.video_title_con.setText(list.get(position).getRname());
			holder1.video_liked.setText(list.get(position).getFollows_num());
			holder1.video_comments.setText(list.get(position).getShare_num());
			break;
		}
		return convertView;
	}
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
}
