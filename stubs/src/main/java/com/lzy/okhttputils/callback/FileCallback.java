/* Stand-in for the OkHttpUtils library (not served on Maven Central): only the members this app calls. */
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the reply body as destFileDir/destFileName (the folder is created when missing).
 * downloadProgress runs on the main thread while the bytes arrive, at most every 200 ms, and once
 * more at the end with progress exactly 1. A failed download leaves no file.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Call call, Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + dir);
        }
        File destFile = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        long lastTime = System.nanoTime() / 1000000;
        long lastSize = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(destFile);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = System.nanoTime() / 1000000;
                if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                    postProgress(call, current, total, (current - lastSize) * 1000 / (now - lastTime));
                    lastTime = now;
                    lastSize = current;
                }
            }
            out.flush();
        } catch (Exception e) {
            out.close();
            destFile.delete();
            throw e;
        } finally {
            out.close();
            in.close();
        }
        long elapsed = System.nanoTime() / 1000000 - lastTime;
        postProgress(call, current, total < 0 ? current : total, elapsed > 0 ? (current - lastSize) * 1000 / elapsed : 0);
        return destFile;
    }

    private void postProgress(final Call call, final long current, final long total, final long speed) {
        final float progress = total > 0 ? (float) current / total : (current == total ? 1 : 0);
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    downloadProgress(current, total, progress, speed);
                }
            }
        });
    }
}
