/*
 * Events a Downloader sends; a normal run sends start, file length, progress, then success or
 * failure.
 */
package com.dalrora.filetransfer;

public interface DownloadTaskListener {
    void onStart();

    void onGetFileLength(int size);

    void onDownloadSuccess();

    void onDownloadFail();

    void onDownloadProgress(int receivedBytes);
}
