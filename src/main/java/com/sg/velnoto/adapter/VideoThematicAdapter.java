package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.VideoThemticBean;

import java.util.List;

/**
 * 视频专题列表: 每行为封面、名称、时长和播放次数
 */
public class VideoThematicAdapter extends BaseAdapter {

	private Context context;
	private List<VideoThemticBean> list;

	public VideoThematicAdapter(List<VideoThemticBean> list, Activity context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_thematic, null);
			holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
			holder.tv_video_name = (TextView) convertView.findViewById(R.id.tv_video_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_play_num = (TextView) convertView.findViewById(R.id.tv_play_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VideoThemticBean info = list.get(position);
		Glide.with(context).load(info.getCover_list()).into(holder.iv_cover);
		holder.tv_video_name.setText(info.getName());
		holder.tv_time.setText(info.getTime_length());
		holder.tv_play_num.setText(info.getPlay_num());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_cover;
		private TextView tv_video_name;
		private TextView tv_time;
		private TextView tv_play_num;
	}
}
