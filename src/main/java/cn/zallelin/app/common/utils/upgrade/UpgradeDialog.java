/*
 * Shows an upgrade prompt for a VersionInfo and drives a ProgressButton through download states.
 * Clicks on the upgrade or cancel view first request storage read and write permission, and only
 * reach the DownloadListener from showDialog once all are granted. The caller reports progress,
 * pause, completion and failure through the update methods, which set the button state and text.
 * That state decides which callback the next click triggers, so showDialog must run before any
 * click.
 */
package cn.zallelin.app.common.utils.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.common.bean.VersionInfo;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.dialog.CustomDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class UpgradeDialog {
    @BindView(R.id.version_name_view)
    TextView mVersionNameView;
    @BindView(R.id.version_desc_view)
    TextView mVersionDescView;
    @BindView(R.id.upgrade_view)
    ProgressButton mUpgradeView;
    @BindView(R.id.cancel_view)
    ImageView mCancelView;
    private VersionInfo mVersion;
    private DownloadListener mDownloadListener;
    private Context mContext;
    private Dialog mDialog;

    /**
     * Builds the dialog from its layout and binds the annotated views into this object; touches
     * outside the dialog do not dismiss it.
     */
    public UpgradeDialog(Context context) {
        mContext = context;
        mDialog = CustomDialog.builder(mContext, R.layout.layout_upgrad_dialog);
        mDialog.setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, mDialog);
    }

    public void showDialog(DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Both views share this handler; the permission request answers asynchronously, so the click's
     * action runs later from onGranted.
     */
    @OnClick({R.id.cancel_view, R.id.upgrade_view})
    public void onClick(final View view) {
        XXPermissions.with(mContext)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant drops the click entirely.
                        if (all) {
                            myClick(view);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial opens the permission settings screen; any other
                        // denial is ignored.
                        if (never) {
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        }
                    }
                });
    }

    /**
     * States 0, 2 and 3 all call onStart, and state 1 calls onPause, so one button starts,
     * resumes, retries, installs and pauses; any other state does nothing.
     */
    private void myClick(View view) {
        if (view.getId() == R.id.upgrade_view) {
            // 0: 未开始, 1: 下载中, 2: 暂停/失败, 3: 下载完成
            if (mUpgradeView.getState() == 0) {
                mDownloadListener.onStart();
            }else if (mUpgradeView.getState() == 2) {
            mDownloadListener.onStart();
        } else if (mUpgradeView.getState() == 1) {
            mDownloadListener.onPause();
        } else if (mUpgradeView.getState() == 3) {
            mDownloadListener.onStart();
        }
        } else if (view.getId() == R.id.cancel_view) {
            mDownloadListener.onCancel(mDialog);
        }
    }

    /**
     * Every progress report sets state 1, so a click during a download pauses it.
     */
    public void updateDownloadProcess(int process) {
        mUpgradeView.setState(1);
        mUpgradeView.setProgressText("下载中", process);
    }

    public void updateDownloadPause() {
        mUpgradeView.setState(2);
        mUpgradeView.setCurrentText("继续");
    }

    public void updateDownloadComplete() {
        mUpgradeView.setState(3);
        mUpgradeView.setCurrentText("安装");
    }

    /**
     * Failure shares state 2 with pause, so the next click retries through onStart.
     */
    public void updateDownloadFailed() {
        mUpgradeView.setState(2);
        mUpgradeView.setCurrentText("下载失败");
    }

    public void setData(VersionInfo version) {
        mVersion = version;
        try {
            mVersionNameView.setText(StrUtil.parseEmpty(version.getName()));
            mVersionDescView.setText(StrUtil.parseEmpty(version.getDesc()));
            // A getUp() of 1 hides the cancel view and consumes the back key, so the dialog cannot
            // be dismissed.
            if (mVersion.getUp() == 1) {
                mCancelView.setVisibility(View.GONE);
                mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if(keyCode ==KeyEvent.KEYCODE_BACK){
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                mCancelView.setVisibility(View.VISIBLE);
            }
            mUpgradeView.setShowBorder(true);
            mUpgradeView.setCurrentText("立即更新");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
