/*
 * Sets or clears the launcher icon badge count. One manufacturer gets the count through
 * BadgeIntentService, which attaches it to a notification, while other devices use ShortcutBadger
 * directly; failures are printed and swallowed, so callers never see an exception.
 */
package cn.zallelin.app.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.zallelin.app.service.BadgeIntentService;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 角标提醒工具类
 * 
 *
 */
public class BadgeUtil {
    /**
     * 角标提醒
     */
    public static void applyBadgeCount(Context context, int count) {
        try {
            // The manufacturer match ignores case, and on matched devices the count travels as the
            // badgeCount extra.
            if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                //小米手机使用通知实现角标提醒
                context.startService(new Intent(context, BadgeIntentService.class).putExtra("badgeCount", count));
            } else {
                //其他手机使用标准桌面角标提醒
                ShortcutBadger.applyCount(context, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消角标
     */
    public static void removeBadgeCount(Context context) {
        try {
            ShortcutBadger.removeCount(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
