/*
 * Shows one row per list element, but every row displays the same fixed icon, title, content and
 * date. Elements are only counted and returned from getItem, never read during binding. Rows are
 * recycled through a ViewHolder stored as the row's tag.
 */
package com.sg.velnoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class HomeMessageListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The element type is never inspected, so any objects work, and only the size matters for
	 * display.
	 */
	private List<Object> list;
	
	public HomeMessageListAdapter(Context context,List<Object> list) {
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
				convertView = inflater.inflate(R.layout.message_home_list_item, null);
				holder = new ViewHolder();
				holder.imageView1_homemessage_icon = (ImageView) convertView
						.findViewById(R.id.imageView1_homemessage_icon);
				holder.textView_homemessage_title = (TextView) convertView
						.findViewById(R.id.textView_homemessage_title);
				holder.textView_homemessage_content = (TextView) convertView
						.findViewById(R.id.textView_homemessage_content);
				holder.textView_homemessage_time = (TextView) convertView
						.findViewById(R.id.textView_homemessage_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		

				// These values do not depend on position, so every row is rebound to identical
				// content.
				holder.imageView1_homemessage_icon.setImageResource(R.drawable.jiaoyitixing);
				
				holder.textView_homemessage_title.setText("交易提醒");
				holder.textView_homemessage_content.setText("您购买的GUCCI经典复古女手提包已发货!");
				holder.textView_homemessage_time.setText("2016-04-21");
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView1_homemessage_icon;
		TextView textView_homemessage_title, textView_homemessage_content,textView_homemessage_time;
	}

}
