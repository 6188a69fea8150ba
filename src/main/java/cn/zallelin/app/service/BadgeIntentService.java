/*
 * Shows a launcher badge count through a notification, for devices where BadgeUtil sends the count
 * here. Each queued intent replaces the previous badge notification with a new blank one that
 * carries the count.
 */
package cn.zallelin.app.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.zallelin.app.R;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeIntentService extends IntentService {
    private int notificationId = 0;
    private NotificationManager mNotificationManager;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The manager is assigned before super.onStart queues the intent, so it is set when
        // onHandleIntent runs on the worker thread.
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        super.onStart(intent, startId);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                //角标数量
                int badgeCount = intent.getIntExtra("badgeCount", 0);
                // The last id is cancelled and the next one posted: 0 is cancelled and 1 posted,
                // then 1 cancelled and 2 posted, leaving one badge notification per service
                // instance.
                mNotificationManager.cancel(notificationId);
                notificationId++;
                Notification notification = new Notification.Builder(getApplicationContext())
                        .setContentTitle("")
                        .setContentText("")
                        .setSmallIcon(R.mipmap.ic_launcher_zallelin).build();
                ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
                mNotificationManager.notify(notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
