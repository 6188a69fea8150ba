/* Stand-in for the OkGo library (not served on Maven Central): only the members this app calls. */
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Saves the reply body as destFileDir/destFileName (the folder is created when missing) and
 * delivers that File. downloadProgress runs on the main thread while the bytes arrive, at most
 * every 200 ms, and once more at the end with fraction 1. A failed download leaves no file.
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
    public File convertResponse(okhttp3.Response response) throws Throwable {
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
                    postProgress(current, total, (current - lastSize) * 1000 / (now - lastTime));
                    lastTime = now;
                    lastSize = current;
                }
            }
            out.flush();
        } catch (Throwable e) {
            out.close();
            destFile.delete();
            throw e;
        } finally {
            out.close();
            in.close();
        }
        long elapsed = System.nanoTime() / 1000000 - lastTime;
        postProgress(current, total < 0 ? current : total, elapsed > 0 ? (current - lastSize) * 1000 / elapsed : 0);
        return destFile;
    }

    private void postProgress(long current, long total, long speed) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        progress.fraction = total > 0 ? (float) current / total : (current == total ? 1 : 0);
        progress.speed = speed;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
