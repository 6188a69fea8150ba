/* Stand-in for the Tencent XG push library (not served on Maven Central): only the members this app calls. */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Push registration and notifications. No XG push service exists in this build, so registration
 * and account binding fail: the callback's onFail is called on the main thread and the app's
 * receiver gets a register-result broadcast with the same error code. Local notifications are
 * real: they are posted through the NotificationManager in the style of the default builder, the
 * receiver is told they were shown, and tapping one sends it the clicked broadcast.
 */
public class XGPushManager {

    /** error code of a registration that cannot reach a push service */
    private static final int ERROR_NO_SERVICE = -1;
    private static final String CHANNEL_ID = "xg_local_notification";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, XGCustomPushNotificationBuilder> builders = new HashMap<>();
    private static XGCustomPushNotificationBuilder defaultBuilder;
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static void registerPush(Context context, XGIOperateCallback callback) {
        fail(context, null, callback);
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        fail(context, account, callback);
    }

    /**
     * 1 while the push service runs, 0 otherwise; it never runs here.
     */
    public static int getServiceStatus(Context context) {
        return 0;
    }

    public static synchronized void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /**
     * Keeps a style under an id, for pushes that ask for that builder id.
     */
    public static synchronized void setPushNotificationBuilder(Context context, int builderId,
            XGCustomPushNotificationBuilder builder) {
        builders.put(builderId, builder);
    }

    public static void addLocalNotification(Context context, XGLocalMessage message) {
        Context app = context.getApplicationContext();
        int id = nextId.getAndIncrement();
        XGCustomPushNotificationBuilder style;
        synchronized (XGPushManager.class) {
            style = defaultBuilder;
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder nb;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "XG", NotificationManager.IMPORTANCE_DEFAULT));
            nb = new Notification.Builder(app, CHANNEL_ID);
        } else {
            nb = new Notification.Builder(app);
        }
        Intent clicked = broadcast(app, XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED, id, message);
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        nb.setContentTitle(message.title)
                .setContentText(message.content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(app, id, clicked, piFlags));
        int icon = style != null && style.icon != 0 ? style.icon : app.getApplicationInfo().icon;
        nb.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat);
        if (style != null) {
            if (style.sound != null) {
                nb.setSound(style.sound);
            }
            nb.setDefaults(style.defaults);
            if (style.largeIcon != 0) {
                nb.setLargeIcon(BitmapFactory.decodeResource(app.getResources(), style.largeIcon));
            }
            if (style.layoutId != 0) {
                RemoteViews views = new RemoteViews(app.getPackageName(), style.layoutId);
                if (style.layoutTitleId != 0) {
                    views.setTextViewText(style.layoutTitleId, message.title);
                }
                if (style.layoutTextId != 0) {
                    views.setTextViewText(style.layoutTextId, message.content);
                }
                if (style.layoutIconId != 0 && style.layoutIconDrawableId != 0) {
                    views.setImageViewResource(style.layoutIconId, style.layoutIconDrawableId);
                }
                if (style.layoutTimeId != 0) {
                    views.setTextViewText(style.layoutTimeId,
                            new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    nb.setCustomContentView(views);
                } else {
                    nb.setContent(views);
                }
            }
        }
        Notification notification = nb.build();
        if (style != null) {
            notification.flags |= style.flags;
        }
        nm.notify(id, notification);
        app.sendBroadcast(broadcast(app, XGPushBaseReceiver.ACTION_NOTIFICATION_SHOWED, id, message));
    }

    private static Intent broadcast(Context app, String action, int id, XGLocalMessage message) {
        return new Intent(action)
                .setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, (long) id)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, message.title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, message.content);
    }

    private static void fail(Context context, final String account, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        final String msg = "no XG push service in this build";
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail(account, ERROR_NO_SERVICE, msg);
                }
                app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_REGISTER_RESULT)
                        .setPackage(app.getPackageName())
                        .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, ERROR_NO_SERVICE)
                        .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
            }
        });
    }
}
