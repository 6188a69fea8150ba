package com.sg.velnoto.adapter;

import android.app.Activity;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.VideoThemticBean;

import java.util.List;

/**
 * 相关视频推荐: 每行为封面、名称、时长和播放次数(同视频专题列表, 布局不同)
 */
public class VideoTuijianAdapter extends VideoThematicAdapter {

	public VideoTuijianAdapter(List<VideoThemticBean> list, Activity context) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_video_tuijian;
	}
}
