package cn.zallelin.app.common.utils.upgrade;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 安装包下载请求：先取文件总长度，再从断点位置开始读取（支持断点续传）
 */
public class HttpRequest {

    private static final int TIMEOUT = 15 * 1000;

    private final String mUrl;

    public HttpRequest(Context context, String url) {
        mUrl = url;
    }

    /**
     * 文件总长度；服务器没有返回长度时为 0
     */
    public long getContentLength() throws IOException {
        HttpURLConnection conn = open();
        try {
            conn.setRequestMethod("HEAD");
            conn.connect();
            if (conn.getResponseCode() / 100 != 2) {
                return 0;
            }
            long length = conn.getContentLengthLong();
            return length < 0 ? 0 : length;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 从 startPos 字节处开始下载；请求失败时返回 null
     */
    public InputStream getDownloadInputStream(long startPos) throws IOException {
        HttpURLConnection conn = open();
        if (startPos > 0) {
            conn.setRequestProperty("Range", "bytes=" + startPos + "-");
        }
        conn.connect();
        int code = conn.getResponseCode();
        if (code == HttpURLConnection.HTTP_PARTIAL || (startPos == 0 && code == HttpURLConnection.HTTP_OK)) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }
}
