package com.sg.velnoto.bean.music;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.sg.velnoto.application.music.AppCache;
import com.sg.velnoto.service.music.PlayService;

/**
 * 音频页面的基类: 主线程 Handler, 取已绑定的播放服务
 */
public abstract class StarBaseActivity extends FragmentActivity {

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 播放服务尚未绑定时为 null
     */
    public PlayService getPlayService() {
        return AppCache.getPlayService();
    }
}
