package com.dalrora.filetransfer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads over HTTP(S) with a GET request.
 */
public class HttpDownloader extends Downloader {

    private static final int TIMEOUT = 30000;

    private String url;
    private HttpURLConnection connection;
    private InputStream stream;
    private int contentLength;

    public HttpDownloader(String url, String targetFilePath) {
        super(url, targetFilePath);
        this.url = url;
    }

    @Override
    protected void connectToSource() {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Ask for the body as stored, so the server sends its length.
            connection.setRequestProperty("Accept-Encoding", "identity");
            // Throws for a failed connection and for HTTP errors (status 400 and above).
            stream = connection.getInputStream();
            contentLength = connection.getContentLength();
        } catch (final IOException e) {
            e.printStackTrace();
            // The failure reaches Downloader on the first read, which reports the download as
            // failed and removes the partial file.
            contentLength = 1;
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
        return contentLength;
    }

    @Override
    protected InputStream getInputStream() {
        return stream;
    }
}
