package com.sg.velnoto.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.sg.velnoto.bean.music.Music;
import com.sg.velnoto.bean.music.OnlineMusic;
import com.sg.velnoto.utils.music.FileUtils;
import com.sg.velnoto.utils.music.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 准备播放在线音频: 已下载时播本地文件, 否则播网络地址; 封面先下载到本地
 */
public abstract class PlayOnlineMusic implements IExecutor<Music>
{
	private final Activity mActivity;
	private final OnlineMusic mOnlineMusic;

	public PlayOnlineMusic(Activity activity, OnlineMusic onlineMusic)
	{
		mActivity = activity;
		mOnlineMusic = onlineMusic;
	}

	@Override
	public void execute()
	{
		onPrepare();
		new AsyncTask<Void, Void, Object>()
		{
			@Override
			protected Object doInBackground(Void... params)
			{
				try
				{
					return buildMusic();
				}
				catch (Exception e)
				{
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result)
			{
				if (mActivity.isFinishing())
				{
					return;
				}
				if (result instanceof Music)
				{
					onExecuteSuccess((Music) result);
				}
				else
				{
					onExecuteFail((Exception) result);
				}
			}
		}.execute();
	}

	private Music buildMusic() throws Exception
	{
		Music music = new Music();
		File local = new File(FileUtils.getMusicDir() + FileUtils.getMp3FileName("", mOnlineMusic.getTitle()));
		music.setPath(local.exists() ? local.getAbsolutePath() : mOnlineMusic.getAudio());
		music.setDuration(Long.parseLong(mOnlineMusic.getTime_length()) * 1000);
		String coverUrl = mOnlineMusic.getHead_img();
		if (coverUrl != null && coverUrl.length() > 0)
		{
			Bitmap cover = ImageUtils.getbitmap(coverUrl);
			if (cover != null)
			{
				File coverFile = new File(mActivity.getCacheDir(), "cover_" + coverUrl.hashCode() + ".jpg");
				FileOutputStream fos = new FileOutputStream(coverFile);
				cover.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.close();
				music.setCoverPath(coverFile.getAbsolutePath());
			}
		}
		return music;
	}
}
