/*
 * Offers a bottom sheet of actions for one picture URL: send it through WeChat, save it to the
 * device, or dismiss. The constructor builds the QMUI sheet and a loading dialog, and the sheet's
 * click handler hides the sheet and dispatches by row position. downloadPic starts a DownloadUtil
 * download and shows the loading dialog. Its listener moves the finished file into the camera
 * directory, asks the media scanner to index it, and clears the loading dialog. sharePic hands the
 * URL to the Umeng SDK as an image and reports only through toasts.
 */
package cn.zallelin.app.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.zallelin.app.R;
import cn.zallelin.app.common.utils.DownloadUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.Loadding;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;

public class PicOperDialog {
    private Activity mActivity;
    private QMUIBottomSheet qmuiBottomSheet;
    /**
     * Picture URL fixed at construction; both actions use it.
     */
    private String mPic;
    private Dialog loading;

    public PicOperDialog(Activity activity, String pic) {
        this.mActivity = activity;
        this.mPic = pic;
        loading = Loadding.createSimpleDialog(activity);
        qmuiBottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(activity)
                .addItem("发送给朋友")
                .addItem("保存图片")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        try {
                            // Hidden first, so the sheet is gone whatever the action then does.
                            dialog.hide();
                            // Rows count from 0 in the order they were added: 0 shares, 1 saves,
                            // and 2 (取消) only hides the sheet.
                            if (position == 0) {
                                sharePic(mPic);
                            } else if (position == 1) {
                                downloadPic(mPic);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build();
    }

    private void downloadPic(String pic) {
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.setOnDownLoadListener(new DownloadUtil.OnDownLoadListener() {
            @Override
            public void onDownLoadSuccess(Response<File> response) {
                try {
                    // The target path is the camera directory string joined directly to the
                    // downloaded file's name, so getCameraDir must end with a separator; for
                    // example, "/DCIM/Camera/" plus "a.jpg".
                    File file = new File(DownloadUtil.getCameraDir() + response.body().getName());
                    // renameTo returns false instead of throwing, so that failure is turned into
                    // an IOException to reach the catch block.
                    if (!new File(response.body().getAbsolutePath()).renameTo(file)) {
                        throw new IOException("move failed");
                    }
                    ToastUtil.showToast(mActivity, "图片保存成功");
                    // Broadcasting a media scan makes the moved file visible to gallery apps.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(file));
                    mActivity.sendBroadcast(mediaScanIntent);
                    cancelLoading();
                } catch (Exception e) {
                    // On failure, the file is scanned where it was downloaded, the loading dialog
                    // is cleared and a failure toast is shown.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(response.body()));
                    mActivity.sendBroadcast(mediaScanIntent);
                    cancelLoading();
                    ToastUtil.showToast(mActivity, "图片保存失败");
                }

            }

            @Override
            public void onDownLoadFail(Response<File> response) {
                cancelLoading();
                ToastUtil.showToast(mActivity, "图片保存失败");
            }

            @Override
            public void onDownLoadProgress(int progress) {
            }
        });
        // The saved file's name comes from the URL, through DownloadUtil.
        downloadUtil.startDownload(pic, downloadUtil.getFileNameByUrl(pic));
        try {
            // Shown after the download starts; an exception from show is printed and ignored.
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sharePic(String url) {
        ShareAction shareAction = new ShareAction(mActivity);
        // Always WeChat, with the URL loaded as a UMImage; no loading dialog is shown on this
        // path.
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        UMImage image = new UMImage(mActivity, url);
        shareAction.withMedia(image);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showToast(mActivity, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.showToast(mActivity, R.string.share_error);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast(mActivity, R.string.cancel);
            }
        });
        shareAction.share();
    }

    /**
     * Used by both download callbacks; exceptions from cancel are swallowed.
     */
    public void cancelLoading() {
        try {
            loading.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        // show and hide both do nothing if the sheet was never built.
        if (qmuiBottomSheet != null)
            qmuiBottomSheet.show();
    }

    public void hide() {
        if (qmuiBottomSheet != null)
            qmuiBottomSheet.hide();
    }
}
