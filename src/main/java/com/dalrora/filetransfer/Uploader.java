/*
 * Sends one file as the body of an HTTP POST and turns the reply into a typed object. start reads
 * the file in blocks and writes them to the connection, reporting the share sent after each block,
 * then reads the reply. A 200 status passes the reply text and the response type to
 * ResponseParser; any other status or exception goes to onFail. The constructor sets a no-op
 * listener, so start can run before setListener.
 */
package com.dalrora.filetransfer;

import com.dalrora.service.ResponseParser;
import com.dalrora.tools.StreamHelper;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Uploader {

    private static final int MAX_BLOCK_SIZE = 92160;

    private String url;
    private Class<?> responseType;
    private File file;
    private int bytesSent;
    private int contentLength;
    private UploadTaskListener listener;

    public Uploader(Class<?> responseType, String url, File file) {
        this.responseType = responseType;
        this.url = url;
        this.file = file;

        listener = new UploadTaskListener() {
            @Override public void onStart() {}
            @Override public void onSuccess(Object returnedData) {}
            @Override public void onFail(Exception e) {}
            @Override public void onProgress(double percent) {}
        };
    }

    public void setListener(UploadTaskListener l) {
        listener = l;
    }

    public void start() {
        listener.onStart();

        FileInputStream fileInputStream = null;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        try {
            fileInputStream = new FileInputStream(file);

            URL urlEP = new URL(url);
            // open a URL connection
            conn = (HttpURLConnection) urlEP.openConnection();
            // Allow Inputs
            conn.setDoInput(true);
            // Allow Outputs
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octect-stream");
            // get the output stream of the connection
            dos = new DataOutputStream(conn.getOutputStream());

            contentLength = (int) file.length();
            // A 200,000-byte file uses a 92160-byte buffer; an empty file gives a zero-length
            // buffer, so the first read returns 0 and no bytes are sent.
            int maxSize = Math.min(contentLength, MAX_BLOCK_SIZE);
            byte[] data = new byte[maxSize];
            int count;
            // read file and write all the contents to output stream of the http connection
            while((count = fileInputStream.read(data, 0, maxSize)) > 0) {
                dos.write(data, 0, count);

                bytesSent += count;

                // For 200,000 bytes this reports 0.4608, 0.9216 and 1.0 after the three blocks.
                listener.onProgress((double) bytesSent / contentLength);
            }

            fileInputStream.close();
            dos.flush();
            dos.close();

            // The body stream is closed before the status is read, and the whole reply is read
            // into text before the status is checked.
            int responseCode = conn.getResponseCode();
            String responseText = StreamHelper.readAsString(conn.getInputStream());

            // retrieve the response from server
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Object returnedData = ResponseParser.parseResponseText(responseText, responseType);
                listener.onSuccess(returnedData);
            }
            else {
                System.out.println("r12 " + responseText);
                // A non-200 reply becomes an exception carrying the reply text, so the catch below
                // passes it to onFail.
                throw new Exception(responseText);
            }
        }
        catch (Exception e) {
            listener.onFail(e);
            e.printStackTrace();
        }
        finally {
            // Closing again here covers paths that left early by exception; closeQuietly ignores
            // close errors.
            closeQuietly(fileInputStream);
            closeQuietly(dos);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
