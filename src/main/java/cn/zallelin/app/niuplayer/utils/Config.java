package cn.zallelin.app.niuplayer.utils;

import android.os.Environment;

import cn.zallelin.app.AppConfig;

/**
 * 播放器相关配置
 */
public class Config {

    /**
     * 视频截图的保存目录
     */
    public static final String DEFAULT_CACHE_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + AppConfig.ROOT_DIR + "screenshot/";
}
