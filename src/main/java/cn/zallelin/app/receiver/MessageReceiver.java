/*
 * Receives XG push callbacks. Registration and tag results are ignored, pass-through text messages
 * are only logged (with an optional custom key value), and clicks clear the app's notifications.
 * Each shown notification triggers an app broadcast plus a launcher badge update whose count comes
 * from the notification's custom JSON.
 */
package cn.zallelin.app.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.zallelin.app.common.utils.BadgeUtil;
import cn.zallelin.app.common.utils.LogUtil;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收器
 * 
 *
 */
public class MessageReceiver extends XGPushBaseReceiver {
    public static final String LogTag = "TPushReceiver";

    /**
     * The registration, unregistration and tag callbacks are empty, so their error codes are
     * discarded.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is parsed only when it is non-empty; malformed JSON is printed and
        // skipped, and the message is still logged below.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    LogUtil.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.d("LC", "++++++++++++++++透传消息");
        LogUtil.d(LogTag, text);

    }

    /**
     * Clicking any push notification cancels every notification this app has posted, including the
     * badge notification from BadgeIntentService.
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        // The broadcast is sent before parsing, so listeners hear of every shown notification even
        // when the badge step fails.
        context.sendBroadcast(new Intent("zallelin.message.listener"));
        String customContent = notifiShowedRlt.getCustomContent();
        int badage = 1;
        try {
            // The count comes from the badage field and defaults to 1: {"badage":5} gives 5, {}
            // gives 1, and null or non-JSON content throws and leaves 1.
            badage = (new JSONObject(customContent)).optInt("badage", 1);
        } catch (Exception ignored) {
        }
        BadgeUtil.applyBadgeCount(context, badage);
    }

}
