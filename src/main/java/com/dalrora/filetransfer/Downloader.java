/*
 * Copies bytes from a source into a target file in blocks and reports each stage to a
 * DownloadTaskListener. start calls the subclass hooks in the order connectToSource,
 * getContentLength, getInputStream. For a non-continuable download, a SysDownloadingFile row marks
 * the download as in progress until it finishes or fails; the row is then removed, and after a
 * failure the partial file is deleted as well. The static factory picks the subclass from the form
 * of the source location.
 */
package com.dalrora.filetransfer;

import com.dalrora.storage.FileSystem;
import com.dalrora.tools.StringHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class Downloader {

    /**
     * Upper bound on the read buffer; a 200,000-byte source is read in blocks of at most 92160
     * bytes.
     */
    protected static final int MAX_BLOCK_SIZE = 92160;

    private String sourceLocation;
    private String targetFilePath;
    private boolean isContinuable;
    private FileOutputStream fileStream;
    private DownloadTaskListener listener;

    public Downloader(String sourceLocation, String targetFilePath) {
        this.sourceLocation = sourceLocation;
        this.targetFilePath = targetFilePath;
    }

    /** allow resume downloading of large files */
    public void setContinuable(boolean isContinuable) {
        this.isContinuable = isContinuable;
    }

    public void setListener(DownloadTaskListener l) {
        listener = l;
    }

    protected void onWriteData() {} // used by FileDumpDownloader for delay

    protected abstract void connectToSource();

    protected abstract int getContentLength();

    protected abstract InputStream getInputStream();

    public void start() {
        // Without resume, any file already at the target path is taken as a finished download and
        // reported as a success at once.
        if (!isContinuable && FileSystem.fileExists(targetFilePath)) {
            listener.onDownloadSuccess();
            return;
        }

        if (StringHelper.isNullOrEmpty(sourceLocation)) {
            listener.onDownloadFail();
            return;
        }

        if (!isContinuable) {
            // record the download so an unfinished file can be cleaned up later
            new SysDownloadingFile(sourceLocation, targetFilePath).save();
        }

        listener.onStart();

        InputStream is = null;
        try {
            // Opens in append mode when continuable, so bytes already in the file are kept;
            // otherwise the file is truncated.
            fileStream = new FileOutputStream(targetFilePath, isContinuable);
            int receivedBytes = 0;

            connectToSource();

            int contentLength = getContentLength();
            listener.onGetFileLength(contentLength);

            int b;
            is = getInputStream();
            // A known length below the block size sizes the buffer to it, e.g. 50,000 bytes; an
            // unknown length of 0 or less uses the full block, and no progress is reported.
            int maxSize = contentLength > 0 ? Math.min(contentLength, MAX_BLOCK_SIZE) : MAX_BLOCK_SIZE;
            byte[] bytes = new byte[maxSize];

            while ((b = is.read(bytes, 0, maxSize)) > 0) {
                fileStream.write(bytes, 0, b);
                onWriteData();
                receivedBytes += b;

                if (contentLength > 0) {
                    listener.onDownloadProgress(receivedBytes);
                }
            }

            closeQuietly(is);
            complete();
        }
        catch (IOException e) {
            closeQuietly(is);
            closeQuietly(fileStream);
            // Only non-continuable downloads discard the partial file and its tracking row; a
            // continuable one keeps its bytes for a later append.
            if (!isContinuable) {
                new File(targetFilePath).delete();
                SysDowloadingFileStore.deleteByUrl(sourceLocation);
            }

            listener.onDownloadFail();
            e.printStackTrace();
        }
    }

    private void complete() throws IOException {
        fileStream.flush();
        fileStream.close();

        if (!isContinuable) {
            SysDowloadingFileStore.deleteByUrl(sourceLocation);
        }

        listener.onDownloadSuccess();
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        }
        catch (IOException ignored) {
        }
    }

    /**
     * A source starting with '/' is read as a local file path; anything else goes to the HTTP
     * downloader with localhost in the address replaced.
     */
    public static Downloader create(String sourceLocation, String targetFilePath) {
        if (sourceLocation.startsWith("/")) {
            return new FileDumpDownloader(sourceLocation, targetFilePath);
        }
        else {
            return new HttpDownloader(sourceLocation.replace("localhost", "10.0.2.2"), targetFilePath);
        }
    }
}
