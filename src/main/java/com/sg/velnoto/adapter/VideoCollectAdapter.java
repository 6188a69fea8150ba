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
import com.sg.velnoto.bean.VideoThemticBean;

import java.util.List;

/**
 * 收藏(或足迹)的视频: 每行为封面、标题和时间
 */
public class VideoCollectAdapter extends BaseAdapter {

	private Context context;
	private List<VideoThemticBean> list;

	public VideoCollectAdapter(List<VideoThemticBean> list, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_collect, null);
			holder.collect_image = (ImageView) convertView.findViewById(R.id.collect_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VideoThemticBean info = list.get(position);
		Glide.with(context).load(info.getCover_list()).into(holder.collect_image);
		holder.tv_title.setText(info.getName());
		holder.tv_time.setText(info.getTime_length());
		return convertView;
	}

	class ViewHolder {
		private ImageView collect_image;
		private TextView tv_title;
		private TextView tv_time;
	}
}
