package com.sg.velnoto.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以 multipart/form-data 提交文字和文件的请求, 响应按字符串返回
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {

    private static final String BOUNDARY = "----zallelinFormBoundary" + Long.toHexString(System.currentTimeMillis());

    private final Response.Listener<String> mListener;
    private final Map<String, File> mFileUploads = new HashMap<String, File>();
    private final Map<String, String> mStringUploads = new HashMap<String, String>();
    private String cookie;

    public MultiPartStringRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void addFileUpload(String param, File file) {
        mFileUploads.put(param, file);
    }

    @Override
    public void addStringUpload(String param, String content) {
        mStringUploads.put(param, content);
    }

    @Override
    public Map<String, File> getFileUploads() {
        return mFileUploads;
    }

    @Override
    public Map<String, String> getStringUploads() {
        return mStringUploads;
    }

    /**
     * 按路径上传的文件(子类覆盖), 表单字段名依次为 file0, file1 ...
     */
    @Override
    public List<String> getFileNameUploads() {
        return Collections.emptyList();
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
        if (cookie != null) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> strings = getStringUploads();
            if (strings != null) {
                for (Map.Entry<String, String> entry : strings.entrySet()) {
                    writeText(bos, "--" + BOUNDARY + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + entry.getValue() + "\r\n");
                }
            }
            Map<String, File> files = getFileUploads();
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    writeFile(bos, entry.getKey(), entry.getValue());
                }
            }
            List<String> paths = getFileNameUploads();
            if (paths != null) {
                for (int i = 0; i < paths.size(); i++) {
                    writeFile(bos, "file" + i, new File(paths.get(i)));
                }
            }
            writeText(bos, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            throw new AuthFailureError("multipart body: " + e.getMessage());
        }
        return bos.toByteArray();
    }

    private static void writeFile(ByteArrayOutputStream bos, String name, File file) throws IOException {
        writeText(bos, "--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n");
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        in.close();
        writeText(bos, "\r\n");
    }

    private static void writeText(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
