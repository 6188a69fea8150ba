package com.dalrora.controls;

import com.dalrora.AppContext;
import com.dalrora.filetransfer.DownloadScheduler;
import com.dalrora.filetransfer.DownloadSchedulerListener;
import com.dalrora.filetransfer.DownloadTask;
import com.dalrora.storage.FileSystem;
import com.dalrora.tools.StringHelper;

import java.util.ArrayList;

/**
 * Downloads the files of url entities (such as an ImageBox showing a web image) and hands each
 * entity the local file path once its url is downloaded. A file downloaded before is handed over
 * at once.
 */
public class UrlEntityDownloader implements DownloadSchedulerListener {
	private static UrlEntityDownloader instance;

	/**
	 * Entities waiting for a download. An entity whose url changed meanwhile gets nothing.
	 */
	private ArrayList<IUrlEntity> pendingEntities = new ArrayList<IUrlEntity>();

	public static UrlEntityDownloader getInstance() {
		if (instance == null) {
			instance = new UrlEntityDownloader();
			DownloadScheduler.getInstance().addDownloadListener(instance);
		}
		return instance;
	}

	/**
	 * @param extension the suffix (or full name) of the local file, as for FileLib.download
	 */
	public void submitDownload(IUrlEntity entity, String url, String extension) {
		pendingEntities.remove(entity);
		String filePath = AppContext.getStorageResolver().getDownloadedFilePath(url, extension);
		if (FileSystem.fileExists(filePath) && !DownloadScheduler.getInstance().isDownloadingUrl(url)) {
			entity.setFilePath(filePath);
		} else {
			pendingEntities.add(entity);
			DownloadScheduler.getInstance().addDownloadTask(url, extension, null);
		}
	}

	/**
	 * The entity no longer waits for its download (the download itself goes on).
	 */
	public void remove(IUrlEntity entity) {
		pendingEntities.remove(entity);
	}

	@Override
	public void downloadSucceeded(String url, String targetFilePath) {
		for (IUrlEntity entity : new ArrayList<IUrlEntity>(pendingEntities)) {
			if (StringHelper.equals(entity.getUrl(), url)) {
				pendingEntities.remove(entity);
				entity.setFilePath(targetFilePath);
			}
		}
	}

	@Override
	public void downloadFailed(String url) {
		for (IUrlEntity entity : new ArrayList<IUrlEntity>(pendingEntities)) {
			if (StringHelper.equals(entity.getUrl(), url)) {
				pendingEntities.remove(entity);
			}
		}
	}

	@Override
	public void downloadSubmitted(String url) { }

	@Override
	public void downloadStarted(String url) { }

	@Override
	public void downloadProgress(String url, DownloadTask task) { }
}
