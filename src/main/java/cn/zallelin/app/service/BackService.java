/*
 * Keeps push registration alive in the background. On creation it enters the foreground on Android
 * O and later, and each start command replaces any scheduled task with one that checks the XG
 * service status every minute and re-registers when needed. Registration binds the stored user's
 * uid as an account when one exists and otherwise registers the device without an account; both
 * report through one callback that only logs. The timer is shared between the task and onDestroy,
 * which cancels it.
 */
package cn.zallelin.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.zallelin.app.App;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.LogUtil;
import cn.zallelin.app.common.utils.StrUtil;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台服务
 * 
 *
 */
public class BackService extends Service {
    /**
     * The timer is created eagerly and recreated in onStartCommand after a failed run has nulled
     * it; a cancelled Timer accepts no new tasks.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    // 调用注册接口后的回调
    private XGIOperateCallback operCB = new XGIOperateCallback() {

        @Override
        public void onSuccess(Object data, int flag) {
            LogUtil.d("App TPush", "注册成功，设备token为：" + data);
        }

        @Override
        public void onFail(Object data, int errCode, String msg) {
            LogUtil.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
        }
    };

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 启动前台服务通知
     */
    private void startForeground() {
        // Below O no channel or foreground notification is created, so the service runs as an
        // ordinary started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建NotificationChannel
            String CHANNEL_ID_M = "CHANNEL_ID_MESSAGE_ZALLELIN";
            String CHANNEL_NAME_M = "CHANNEL_NAME_MESSAGE_ZALLELIN";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_M, CHANNEL_NAME_M,
                    NotificationManager.IMPORTANCE_HIGH);
            // 注册channel
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            startForeground(1, new Notification.Builder(getApplicationContext(), CHANNEL_ID_M).build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancelling the previous task keeps repeated start commands from stacking several
        // one-minute checks on the same timer.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    int status = XGPushManager.getServiceStatus(App.mInstance);
                    // Registration is attempted only when the reported status is 0; otherwise the
                    // tick does nothing.
                    if (status == 0) {
                        UserBean admin = UserUtil.getUserInfo(App.mInstance);
                        if (admin == null || StrUtil.isEmpty(admin.uid)) {
                            XGPushManager.registerPush(App.mInstance, operCB);
                        } else {
                            // The account name is the uid with a fixed prefix, and it is used only
                            // when a user with a non-empty uid is stored.
                            XGPushManager.bindAccount(App.mInstance, "dever_" + admin.uid, operCB);
                        }
                    }
                } catch (Exception e) {
                    timerTask.cancel();
                    timer.cancel();
                    timer = null;
                    timerTask = null;
                }
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // With delay 0 and period 1000 * 60 = 60000 ms, the first check runs at once and then once
        // a minute.
        timer.schedule(timerTask, 0, 1000 * 60);
        return super.onStartCommand(intent, flags, startId);
    }


}
