package com.dalrora.filetransfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * For simulating downloading process.
 */
public class FileDumpDownloader extends Downloader {

    private String sourceFilePath;
    private InputStream stream;
    private int delay;

    /**
     * Each copied block is followed by a 900 ms pause unless setDelay changes it.
     */
    public FileDumpDownloader(String sourceFilePath, String targetFilePath) {
        super(sourceFilePath, targetFilePath);
        this.sourceFilePath = sourceFilePath;
        delay = 900;
    }

    public void setDelay(int millisec) {
        delay = millisec;
    }

    int count;

    @Override
    protected void onWriteData() {
        // local file copying is always too fast, need to apply some delay to simulate normal downloading
        count++;
        int d = delay;
        if (count == 12) {
            d = delay;
        }

        // A zero or negative value skips the sleep.
        if (d > 0) {
            try {
                Thread.sleep(d);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void connectToSource() {
        try {
            stream = new FileInputStream(sourceFilePath);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
            // A missing source reaches Downloader on the first read, which reports the download
            // as failed and removes the partial file.
            stream = new InputStream() {
                @Override
                public int read() throws IOException {
                    throw e;
                }

                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    throw e;
                }
            };
        }
    }

    @Override
    protected int getContentLength() {
        // File.length() returns 0 for a missing file.
        return (int) new File(sourceFilePath).length();
    }

    @Override
    protected InputStream getInputStream() {
        return stream;
    }
}
