/*
 * Checks the server for a newer app version and can show a dialog that downloads the APK to
 * external storage and launches the system installer. checkVersion either reports the result to a
 * VersionListener or opens the dialog. The dialog's DownloadListener starts an AsyncDownLoad,
 * which writes to the file named in mFile and pushes progress back to the dialog. The shared
 * isPauseDownload flag is how pause, cancel and completion stop the download loop. A file left by
 * a pause is appended to on the next start, and before install it must carry this app's package
 * name and signatures.
 */
package cn.zallelin.app.common.utils.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import cn.zallelin.app.AppConfig;
import cn.zallelin.app.R;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.VersionBean;
import cn.zallelin.app.common.bean.VersionInfo;
import cn.zallelin.app.common.utils.AppUtil;
import cn.zallelin.app.common.utils.NetworkUtil;
import cn.zallelin.app.common.utils.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public class UpgradeHelper {
    private Context mContext;

    /**
     * checkVersion replaces this with a name built from the server's version name, and both the
     * download and the install read it.
     */
    private String mFile = "zallelin.apk";
    private UpgradeDialog mUpgradeDialog;
    private Gson mGson;
    private boolean isPauseDownload;
    private VersionListener mVersionListener;

    public UpgradeHelper(Context context) {
        this.mContext = context;
        mGson = new Gson();
        mUpgradeDialog = new UpgradeDialog(context);
    }

    public void checkVersion(final VersionListener versionListener) {
        this.mVersionListener = versionListener;

        Api.getInstance().checkVersion(new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                try {
                    // Only a status of 1 is handled. Any other status, and any parse error caught
                    // below, ends the check with no callback at all.
                    if (1 == baseBean.getStatus()) {
                        VersionBean versionBean = mGson.fromJson(baseBean.getData(), VersionBean.class);
                        // getName keeps only the last path part, so a version name of 2.1 gives
                        // zallelin-2.1.apk, and a name holding a separator loses everything before
                        // it.
                        mFile = new File("zallelin-" + versionBean.getVersion().getName() + ".apk").getName();
                        // The dialog opens only when no listener was given. With a listener, the
                        // caller only learns whether the server's version code is higher than the
                        // installed one.
                        if ((AppUtil.getAppVersionCode(mContext) < versionBean.getVersion().getCode())) {
                            if (mVersionListener != null) {
                                mVersionListener.onNewVersion(true);
                            } else {
                                openUpgrade(versionBean.getVersion());
                            }
                        } else {
                            if (mVersionListener != null) {
                                mVersionListener.onNewVersion(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotNetwork(String msg) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.net_error));
            }
        });
    }

    private void openUpgrade(final VersionInfo version) {
        mUpgradeDialog.setData(version);
        mUpgradeDialog.showDialog(new DownloadListener() {
            @Override
            public void onStart() {
                if (!NetworkUtil.isAvailable(mContext)) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.net_error));
                    return;
                }

                // The flag is cleared before the task starts so the loop in doInBackground does
                // not stop at once. The dialog's listener is passed as this so the task can call
                // onDownloading.
                isPauseDownload = false;
                new AsyncDownLoad(mContext, this).execute(version);
                mUpgradeDialog.updateDownloadPause();
            }

            @Override
            public void onPause() {
                // The download loop reads this flag after each buffer and stops, leaving the
                // partial file on disk for the next onStart to append to.
                isPauseDownload = true;
                mUpgradeDialog.updateDownloadPause();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onComplete() {
                isPauseDownload = true;
            }

            @Override
            public void onCancel(Dialog dialog) {
                isPauseDownload = true;
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
    }

    private String getDownLoadDir() {
        File sdCard = Environment.getExternalStorageDirectory();
        String dirPath = sdCard + AppConfig.ROOT_DIR;

        return dirPath;
    }

    /**
     * Accepts the APK only when it parses as a package with this app's package name and a
     * non-empty signature set equal to the installed app's. Any exception, such as a missing file,
     * gives false.
     */
    private boolean getUninatllApkInfo(String file) {
        boolean result = false;

        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info != null && mContext.getPackageName().equals(info.packageName)) {
                PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                result = info.signatures != null && info.signatures.length > 0
                        && Arrays.equals(info.signatures, installed.signatures);
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    public class AsyncDownLoad extends AsyncTask<VersionInfo, Integer, Boolean> {
        private Context mContext;
        private DownloadListener mDownloadListener;

        public AsyncDownLoad(Context context, DownloadListener downloadListener) {
            this.mContext = context;
            this.mDownloadListener = downloadListener;
        }

        @Override
        protected Boolean doInBackground(VersionInfo... params) {
            // params comes from the execute() call: params[0] holds the version whose link is downloaded.
            InputStream iStream = null;
            FileOutputStream oStream = null;
            String url = params[0].getLink();
            boolean result = false;
            HttpRequest request = new HttpRequest(mContext, url);

            try {
                long contentLength = request.getContentLength();
                File cacheDir = new File(getDownLoadDir());
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                File file = new File(cacheDir, mFile);
                long fileSize = 0;
                int process = 0;

                // An existing file is either a finished download, which is checked and reused, or
                // a partial one, which is resumed below. With a zero length from the request it
                // cannot be judged, so it is deleted and the attempt fails.
                if (file.exists()) {
                    if (0 == contentLength) {
                        file.delete();
                        return false;
                    }

                    fileSize = file.length();
                    if (fileSize == contentLength) {
                        if (getUninatllApkInfo(file.getAbsolutePath())) {
                            return true;
                        }

                        file.delete();
                        return false;
                    }
                }

                // The file is opened in append mode and the stream is requested with the byte
                // count already on disk, so the counts start from the partial file.
                oStream = new FileOutputStream(file, true);
                iStream = request.getDownloadInputStream(fileSize);
                if (null == iStream) return result;

                byte[] buffer = new byte[2048];
                int nLen = 0;
                long countLen = fileSize;
                // Progress starts from what is already saved: 512000 of 1024000 bytes gives 50.
                process = 0 == contentLength ? 0 : (int) (100 * countLen / contentLength);

                while ((nLen = iStream.read(buffer)) > 0) {
                    oStream.write(buffer, 0, nLen);
                    countLen += nLen;
                    // Progress rises by at most one point per read, even when the real percent
                    // jumps further. With a zero length, process goes from 0 to 1 on the first
                    // read and then stays at 1.
                    if (0 == process || (0 != contentLength && (int) (100 * countLen / contentLength) > process)) {
                        process = ++process;
                        publishProgress(process);
                    }
                    mDownloadListener.onDownloading(process);

                    if (isPauseDownload) {
                        break;
                    }
                }

                iStream.close();
                iStream = null;
                oStream.close();
                oStream = null;

                // A paused download skips the check and returns true, which onPostExecute ignores
                // because the flag is still set. A finished download must pass the package and
                // signature check.
                if (!isPauseDownload && !getUninatllApkInfo(file.getAbsolutePath())) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            } finally {
                try {
                    if (iStream != null) iStream.close();
                } catch (Exception ignored) {
                }
                try {
                    if (oStream != null) oStream.close();
                } catch (Exception ignored) {
                }
            }

            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            mUpgradeDialog.updateDownloadProcess(values[0]);
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(Boolean result) {
            // A true result installs only if no pause or cancel has happened since. False covers
            // network, file and check failures alike.
            if (result) {
                if (isPauseDownload) return;
                mUpgradeDialog.updateDownloadComplete();
                installApk();
            } else {
                mUpgradeDialog.updateDownloadFailed();
            }
        }
    }

    private void installApk() {
        String fullPath = getDownLoadDir() + mFile;
        if (null != mContext) {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces all flags, so it must come before addFlags or the new-task
                // flag would be lost.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                File file = new File(fullPath);
                uri = FileProvider.getUriForFile(mContext, "cn.zallelin.app.fileprovider", file);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.parse("file://" + fullPath);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } else {
            String type = "NullPointerException";
            String message = "The context must not be null.";
            Log.e(type, message);
        }
    }

    public boolean isDialogShowing() {
        return mUpgradeDialog != null && mUpgradeDialog.isShowing();
    }
}
