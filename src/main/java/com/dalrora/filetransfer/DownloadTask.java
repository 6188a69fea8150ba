/*
 * Wraps a Downloader as a pool task: execute starts the download, and the downloader's callbacks
 * come back here, where length and bytes are recorded and turned into the task's progress, success
 * or failure reports.
 */
package com.dalrora.filetransfer;

import com.dalrora.task.Task;

public class DownloadTask extends Task implements DownloadTaskListener {

    private Downloader downloader;

    private String url;
    private String targetFilePath;

    private int fileLength;
    private int receivedBytes;
    private double percent;

    public DownloadTask(String url, String targetFilePath) {
        this.url = url;
        this.targetFilePath = targetFilePath;

        // The factory picks the downloader kind from the URL's form, and this task becomes its
        // listener.
        downloader = Downloader.create(url, targetFilePath);
        downloader.setListener(this);
    }

    public double getPercent() { return percent; }

    public int getReceivedBytes() { return receivedBytes; }

    public int getFileLength() { return fileLength; }

    public String getUrl() { return url; }

    public String getTargetFilePath() { return targetFilePath; }

    @Override
    public void execute() {
        downloader.start();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onGetFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    @Override
    public void onDownloadSuccess() {
        succeed();
    }

    @Override
    public void onDownloadFail() {
        fail();
    }

    @Override
    public void onDownloadProgress(int receivedBytes) {
        this.receivedBytes = receivedBytes;
        // Downloader sends progress only when the content length is positive, so this is a ratio
        // from 0 to 1, e.g. 46080 / 92160 = 0.5, not a 0 to 100 figure.
        percent = (double) receivedBytes / fileLength;

        reportProgress(percent);
    }

}
