package com.dalrora.lib;

import com.dalrora.AppContext;
import com.dalrora.filetransfer.DownloadScheduler;
import com.dalrora.filetransfer.InlineDownloadListener;
import com.dalrora.storage.FileSystem;

import java.io.File;

/**
 * Facade: paths are resolved by the storage resolver held by AppContext, and file operations are
 * passed on to FileSystem.
 */
public class FileLib {

	/**
	 * Downloads with no listener. The second argument is passed on as the file name.
	 */
	public void download(String url, String extension) {
		download(url, extension, null);
	}

	public void download(String url, String fileName,
			InlineDownloadListener listener) {
		DownloadScheduler.getInstance().addDownloadTask(url, fileName,
				listener);
	}

	public String getFilePath(String shortFilePath) {
		return AppContext.getStorageResolver().getFilePath(shortFilePath);
	}

	public String getFolderPath(String shortFolderPath) {
		return AppContext.getStorageResolver().getFolderPath(shortFolderPath);
	}

	/**
	 * Looks up where a download for this url and file name is stored.
	 */
	public String getDownloadedFilePath(String url, String fileName) {
		return AppContext.getStorageResolver().getDownloadedFilePath(url,
				fileName);
	}

	public void delete(String filePath) {
		FileSystem.deleteFile(filePath);
	}

	public String readText(String filePath) {
		return FileSystem.readText(filePath);
	}

	/**
	 * The argument order is text first, then path.
	 */
	public void writeText(String text, String filePath) {
		FileSystem.writeText(text, filePath);
	}

	public boolean exists(String filePath) {
		return FileSystem.fileExists(filePath);
	}

	public File getFile(String filePath) {
		return FileSystem.getFile(filePath);
	}

	public String getFileName(String filePath) {
		return FileSystem.getFileName(filePath);
	}

	public String getName(String filePath) {
		return FileSystem.getName(filePath);
	}

	public String getExtension(String filePath) {
		return FileSystem.getExtension(filePath);
	}

	public String getSizeString(String filePath) {
		return FileSystem.getSizeString(filePath);
	}
}
