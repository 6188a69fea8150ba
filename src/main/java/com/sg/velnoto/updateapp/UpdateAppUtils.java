package com.sg.velnoto.updateapp;

import android.app.Activity;

import cn.zallelin.velnoto.UpdateManager;

/**
 * 版本更新入口: 新版本号大于当前版本号时提示下载 apkPath 的安装包
 */
public class UpdateAppUtils {

    private final Activity activity;
    private int newVersionCode;
    private int olderCode;
    private String apkPath;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils newVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
        return this;
    }

    public UpdateAppUtils olderCode(int olderCode) {
        this.olderCode = olderCode;
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public void update() {
        if (newVersionCode > olderCode) {
            new UpdateManager(activity).checkUpdateInfo(apkPath);
        }
    }
}
