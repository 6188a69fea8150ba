/*
 * Configures how the XG push library renders notifications. builder registers a custom layout with
 * a bundled raw sound as a numbered style, and builderLocal re-shows an incoming text message as a
 * local notification with an alarm sound, vibration and a no-clear flag. Both map the same layout
 * view ids for title, content, icon and time.
 */
package cn.zallelin.app.common.utils;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import cn.zallelin.app.R;

import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 通知（任务栏消息提醒）工具类
 * 
 *
 */
public class NotificationUtil {

    /**
     * 信鸽推送平台接收消息配置
     */
    public static void builder(Context context, Intent intent) {
        XGCustomPushNotificationBuilder builder = new XGCustomPushNotificationBuilder();
        // The raw sound is looked up by name at runtime; getIdentifier returns 0 when no such
        // resource exists, which would give a URI ending in /0.
        int soundId = context.getResources().getIdentifier("tixin", "raw", context.getPackageName());
        builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
                + soundId));
        builder.setLayoutId(R.layout.layout_msg_notify);
        builder.setLayoutTextId(R.id.content);
        builder.setLayoutTitleId(R.id.title);
        builder.setLayoutIconId(R.id.icon);
        builder.setLayoutIconDrawableId(R.mipmap.ic_launcher_zallelin);
        builder.setIcon(R.mipmap.ic_launcher_zallelin);
        builder.setLayoutTimeId(R.id.time);
        // The style is stored under builder id 1 rather than set as the default builder.
        XGPushManager.setPushNotificationBuilder(context, 1, builder);
    }

    /**
     * 本地消息提醒
     */
    public static void builderLocal(Context context, XGPushTextMessage message) {
        // 设置本地推送
        XGLocalMessage localMessage = new XGLocalMessage();
        localMessage.setTitle("haha");
        // Only the incoming message's content is copied; its title is not used.
        localMessage.setContent(message.getContent());
        // 设置自定义样式：声音、振动、布局及其中标题、内容、图标的id
        XGCustomPushNotificationBuilder builder = new XGCustomPushNotificationBuilder();
        // FLAG_NO_CLEAR keeps the notification from being removed by clear-all, and the alarm
        // ringtone is read from the device's current settings.
        builder.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM))
                .setDefaults(Notification.DEFAULT_VIBRATE).setFlags(Notification.FLAG_NO_CLEAR);
        builder.setLayoutId(R.layout.layout_msg_notify);
        // 标题，内容，图片的id
        builder.setLayoutTextId(R.id.content);
        builder.setLayoutTitleId(R.id.title);
        builder.setLayoutIconId(R.id.icon);
        builder.setLayoutIconDrawableId(R.mipmap.ic_launcher_zallelin);
        builder.setIcon(R.mipmap.ic_launcher_zallelin);
        builder.setLayoutTimeId(R.id.time);
        builder.setNotificationLargeIcon(R.mipmap.ic_launcher_zallelin);
        // The default builder is replaced before the local message is queued, so the message shows
        // in this style and the style stays the default for later notifications.
        XGPushManager.setDefaultNotificationBuilder(context, builder);
        XGPushManager.addLocalNotification(context, localMessage);
    }

}
