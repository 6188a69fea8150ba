package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.JMComment;
import com.sg.velnoto.view.glide.GlideCircleTransform;

import java.util.List;

/**
 * 我收到的评论: 每行为评论人头像、昵称、评论内容、所评的标题和时间
 */
public class JMCommentAdapter extends BaseAdapter {

	private Context context;
	private List<JMComment> list;

	public JMCommentAdapter(List<JMComment> list, Context context) {
		this.list = list;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jmcomment, null);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JMComment info = list.get(position);
		Glide.with(context).load(info.getAvator()).transform(new GlideCircleTransform(context)).into(holder.iv_head);
		holder.tv_nick_name.setText(info.getNick_name());
		holder.tv_content.setText(info.getContent());
		holder.tv_title.setText(info.getTitle());
		holder.tv_time.setText(info.getCtime());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_head;
		private TextView tv_nick_name;
		private TextView tv_content;
		private TextView tv_title;
		private TextView tv_time;
	}
}
