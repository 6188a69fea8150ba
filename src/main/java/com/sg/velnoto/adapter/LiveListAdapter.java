/*
 * Builds rows from a layout with three cells, top, left and right, each with image, play, love,
 * comment and share icons plus name and count texts. The row count follows the list size, but
 * binding never reads the list. The left and right cells get a fixed drawable, name and counts,
 * and the top cell is left as the layout inflates it. Tapping the top play icon of any row starts
 * LiveDetailActivity through the static LiveListActivity.mInstance. Rows are recycled through a
 * ViewHolder stored as the row's tag.
 */
package com.sg.velnoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.netease.neliveplayerdemo.LiveDetailActivity;
import com.netease.neliveplayerdemo.LiveListActivity;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class LiveListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Only its size and getItem use it. Any element type is accepted.
	 */
	private List<Object> list;
	
	public LiveListAdapter(Context context,List<Object> list) {
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.live_video_list_item, null);
				holder = new ViewHolder();
				holder.imageView_videolist_top = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_top);
				holder.imageView_videolist_left = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_left);
				
				holder.imageView_videolist_right = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_right);
				holder.imageView_videolist_start_top = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_start_top);
				holder.imageView_videolist_start_left = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_start_left);
				
				holder.imageView_videolist_start_right = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_start_right);
				
				holder.imageView_videolist_love_top = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_love_top);
				holder.imageView_videolist_love_left = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_love_left);
				
				holder.imageView_videolist_love_right = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_love_right);
				holder.imageView_videolist_comment_top = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_comment_top);
				holder.imageView_videolist_comment_left = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_comment_left);
				
				holder.imageView_videolist_comment_right = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_comment_right);
				holder.imageView_videolist_share_top = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_share_top);
				holder.imageView_videolist_share_left = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_share_left);
				
				holder.imageView_videolist_share_right = (ImageView) convertView
						.findViewById(R.id.imageView_videolist_share_right);
				
				holder.textView_videolist_name_top = (TextView) convertView
						.findViewById(R.id.textView_videolist_name_top);
				holder.textView_videolist_name_left = (TextView) convertView
						.findViewById(R.id.textView_videolist_name_left);
				holder.textView_videolist_name_right = (TextView) convertView
						.findViewById(R.id.textView_videolist_name_right);
				
				holder.textView_videolist_love_count_top = (TextView) convertView
						.findViewById(R.id.textView_videolist_love_count_top);
				holder.textView_videolist_love_count_left = (TextView) convertView
						.findViewById(R.id.textView_videolist_love_count_left);
				holder.textView_videolist_love_count_right = (TextView) convertView
						.findViewById(R.id.textView_videolist_love_count_right);
				holder.textView_videolist_comment_count_top = (TextView) convertView
						.findViewById(R.id.textView_videolist_comment_count_top);
				holder.textView_videolist_comment_count_left = (TextView) convertView
						.findViewById(R.id.textView_videolist_comment_count_left);
				holder.textView_videolist_comment_count_right = (TextView) convertView
						.findViewById(R.id.textView_videolist_comment_count_right);
				// Attached once, when the row is inflated. Because the handler ignores position,
				// recycled rows can keep it and every row launches the same stream.
				holder.imageView_videolist_start_top.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						// LiveListActivity.mInstance must be set when the icon is tapped. It
						// serves both as the intent's context and as the activity that starts the
						// detail screen.
						Intent intent = new Intent(LiveListActivity.mInstance, LiveDetailActivity.class);
						// The extras mark the target as a live stream, ask for software decoding
						// and pass a fixed stream path.
						intent.putExtra("media_type", "livestream");
						intent.putExtra("decode_type", "software");
						intent.putExtra("videoPath", "http://v1.live.126.net/live/28d933c05e4a4164876591202a7f9144.flv");
						LiveListActivity.mInstance.startActivity(intent);
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		

			// Set on every bind with the same values, so recycling cannot leave stale content in
			// the left and right cells.
			holder.imageView_videolist_left.setImageResource(R.drawable.ico_home_clpb_bg);
			holder.imageView_videolist_right.setImageResource(R.drawable.ico_home_clpb_bg);
	
			holder.textView_videolist_name_left.setText("她把黑白灰搭配得美破天际");
			holder.textView_videolist_name_right.setText("她把黑白灰搭配得美破天际");
	
			holder.textView_videolist_love_count_left.setText("6539");
			holder.textView_videolist_love_count_right.setText("6539");
			
			holder.textView_videolist_comment_count_left.setText("1125");
			holder.textView_videolist_comment_count_right.setText("1125");
			
		return convertView;
	}

	/**
	 * Holds 15 image views and 9 text views. Only the top play icon, the left and right images,
	 * and the left and right texts are used after lookup.
	 */
	private class ViewHolder {
		ImageView imageView_videolist_top, imageView_videolist_left, imageView_videolist_right,
				imageView_videolist_start_top,imageView_videolist_start_left,imageView_videolist_start_right,
				imageView_videolist_love_top,imageView_videolist_love_left,imageView_videolist_love_right,
				imageView_videolist_comment_top,imageView_videolist_comment_left,imageView_videolist_comment_right,
				imageView_videolist_share_top,imageView_videolist_share_left,imageView_videolist_share_right;
		TextView textView_videolist_name_top, textView_videolist_name_left, textView_videolist_name_right,
				textView_videolist_love_count_top,textView_videolist_love_count_left,textView_videolist_love_count_right,
				textView_videolist_comment_count_top,textView_videolist_comment_count_left,textView_videolist_comment_count_right;
	}

}
