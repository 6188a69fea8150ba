package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.VideoThemticBean;

import java.util.List;

/**
 * 视频专题列表: 每行为封面、名称、时长和播放次数
 */
public class VideoThematicAdapter extends HolderAdapter<VideoThemticBean, VideoThematicAdapter.ViewHolder> {

	public VideoThematicAdapter(List<VideoThemticBean> list, Activity context) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_video_thematic;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
		holder.tv_video_name = (TextView) convertView.findViewById(R.id.tv_video_name);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_play_num = (TextView) convertView.findViewById(R.id.tv_play_num);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, VideoThemticBean info) {
		Glide.with(context).load(info.getCover_list()).into(holder.iv_cover);
		holder.tv_video_name.setText(info.getName());
		holder.tv_time.setText(info.getTime_length());
		holder.tv_play_num.setText(info.getPlay_num());
	}

	class ViewHolder {
		private ImageView iv_cover;
		private TextView tv_video_name;
		private TextView tv_time;
		private TextView tv_play_num;
	}
}
