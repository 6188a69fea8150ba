package com.sg.velnoto.engine;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.sg.velnoto.application.music.AppCache;
import com.sg.velnoto.bean.music.OnlineMusic;
import com.sg.velnoto.utils.music.FileUtils;

import java.io.File;

/**
 * 用系统下载管理器下载在线音频到音乐目录; 下载完成由 DownloadReceiver 处理
 */
public abstract class DownloadOnlineMusic implements IExecutor<Void>
{
	private final Activity mActivity;
	private final OnlineMusic mOnlineMusic;

	public DownloadOnlineMusic(Activity activity, OnlineMusic onlineMusic)
	{
		mActivity = activity;
		mOnlineMusic = onlineMusic;
	}

	@Override
	public void execute()
	{
		onPrepare();
		try
		{
			String fileName = FileUtils.getMp3FileName("", mOnlineMusic.getTitle());
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mOnlineMusic.getAudio()));
			request.setTitle(mOnlineMusic.getTitle());
			request.setDestinationUri(Uri.fromFile(new File(FileUtils.getMusicDir(), fileName)));
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
			long id = downloadManager.enqueue(request);
			AppCache.getDownloadList().put(id, mOnlineMusic.getTitle());
			onExecuteSuccess(null);
		}
		catch (Exception e)
		{
			onExecuteFail(e);
		}
	}
}
