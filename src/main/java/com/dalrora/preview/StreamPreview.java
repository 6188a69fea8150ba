/*
 * Plays a video file in a VideoView child. Each path change sets a file Uri built from the path
 * and calls start on it right away.
 */
package com.dalrora.preview;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import java.io.File;

public class StreamPreview extends ContentPreview {

	// 视频播放器
	private VideoView videoView;
	
	
	public StreamPreview(Context context) {
		
		super(context);
		initialize();
	}


	private void initialize() {
		
		// 初始化实例
		videoView = new VideoView(getContext());
		
		// 把播放器添加到窗口
		addView(videoView);
	}
	
	
	@Override
	protected void onFilePathChanged() {
		
		System.out.println("pr1 " + getFilePath());
		
		// 显示视频
		videoView.setVideoURI(Uri.fromFile(new File(getFilePath())));
		
		// 开始播放
		videoView.start();
	}
	
	
}
