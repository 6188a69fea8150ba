/*
 * Callbacks the download scheduler sends, each naming the download by its URL, from submission
 * through progress to success or failure.
 */
package com.dalrora.filetransfer;

public interface DownloadSchedulerListener {
    void downloadSubmitted(String url);

    void downloadStarted(String url);

    void downloadProgress(String url, DownloadTask task);

    void downloadSucceeded(String url, String targetFilePath);

    void downloadFailed(String url);
}
