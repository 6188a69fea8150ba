/*
 * Feeds a list widget with comment rows, one per ArticleCommontInfo in the list given to the
 * constructor. getView inflates live_video_comment_item only when no recycled view is offered. It
 * then keeps the four child views in a ViewHolder stored as the view's tag. On every call it fills
 * those views from the item at that position: nickname, time, text and avatar image. The list is
 * held by reference, so the row count and contents follow that same list object.
 */
package com.sg.velnoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.bean.ArticleCommontInfo;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ArticleCommentlistAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ArticleCommontInfo> list;
	private Context context;

	public ArticleCommentlistAdapter(Context mcontext,List<ArticleCommontInfo> list) {
		this.inflater = LayoutInflater.from(mcontext);
		this.list = list;
		this.context=mcontext;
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
		// The id is simply the position, so it does not stay with an item if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.live_video_comment_item,
					null);
			holder = new ViewHolder();
			holder.imageView_videolist_left=(SimpleDraweeView) convertView.findViewById(R.id.imageView_videolist_left);
			holder.textView_comment_name=(TextView) convertView.findViewById(R.id.textView_comment_name);
			holder.textView_comment_time=(TextView) convertView.findViewById(R.id.textView_comment_time);
			holder.textView_comment_content=(TextView) convertView.findViewById(R.id.textView_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each of nickname, time, content and avatar is converted with toString(), so a null field
		// in an item throws NullPointerException here.
		holder.textView_comment_name.setText(list.get(position).getNick_name().toString());
		holder.textView_comment_time.setText(list.get(position).getCtime().toString());
		holder.textView_comment_content.setText(list.get(position).getContent().toString());
		holder.imageView_videolist_left.setImageURI(Uri.parse(list.get(position).getAvator().toString()));
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView imageView_videolist_left;
		TextView textView_comment_name;
		TextView textView_comment_time;
		TextView textView_comment_content;
	}
}
