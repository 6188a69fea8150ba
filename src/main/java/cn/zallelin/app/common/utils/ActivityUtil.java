/*
 * Turns a pushed or listed content item into a screen launch. Each openActivity overload compares
 * the item's type with CommonType indexes and starts the matching Activity. The PushBean overload
 * also covers web links, mini-program links, ad links, journal issues and journal activities. The
 * NewsBean overload covers only text, video, live and special items. A type that matches no branch
 * starts nothing.
 */
package cn.zallelin.app.common.utils;

import android.content.Context;
import android.content.Intent;

import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.activity.content.ArticleDetailActivity;
import cn.zallelin.app.activity.content.LiveDetailActivity;
import cn.zallelin.app.activity.content.SpecialDetailActivity;
import cn.zallelin.app.activity.content.VideoDetailActivity;
import cn.zallelin.app.activity.journal.IntegralListActivity;
import cn.zallelin.app.activity.journal.JournalViewActivity;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;
import cn.zallelin.app.common.bean.jingxuan.PushBean;

/**
 * activity跳转
 */

public class ActivityUtil {
    /**
     * Detail screens get the name under extra_key_title and the id under extra_key_id, chosen by
     * pushBean.getType().
     */
    public static void openActivity(Context context, PushBean pushBean) {
        if (pushBean.getType() == CommonType.TEXT.getIndex()) {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("extra_key_title", pushBean.getName());
            intent.putExtra("extra_key_id", pushBean.getId());
            context.startActivity(intent);
        } else if (pushBean.getType() == CommonType.VIDEO.getIndex()) {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("extra_key_title", pushBean.getName());
            intent.putExtra("extra_key_id", pushBean.getId());
            context.startActivity(intent);
        } else if (pushBean.getType() == CommonType.LIVE.getIndex()) {
            Intent intent = new Intent(context, LiveDetailActivity.class);
            intent.putExtra("extra_key_title", pushBean.getName());
            intent.putExtra("extra_key_id", pushBean.getId());
            context.startActivity(intent);
        } else if (pushBean.getType() == CommonType.LINK.getIndex() || pushBean.getType() == CommonType.APPLET.getIndex() || pushBean.getType() == CommonType.AD_LINK.getIndex()) {
            // LINK 普通链接，APPLET 小程序
            Intent intent = new Intent(context, WebActivity.class);
            // The page title and URL come from the push. The share fields below are filled only
            // for LINK and AD_LINK, so an APPLET push opens the page with whatever WebInfo holds
            // by default.
            WebInfo webInfo = new WebInfo(pushBean.getName(), pushBean.getLink());
            if (pushBean.getType() == CommonType.LINK.getIndex()) {
                webInfo.setShare_content(pushBean.getShare_content());
                webInfo.setShare_pic(pushBean.getShare_pic());
                webInfo.setShare_type(pushBean.getType());
                webInfo.setShare_id(pushBean.getId());
                // Sharing is shown only when both a name and a share picture exist. For example, a
                // LINK with a name but an empty share_pic gets showShare false.
                if (StrUtil.isEmpty(pushBean.getName()) || StrUtil.isEmpty(pushBean.getShare_pic())) {
                    webInfo.setShowShare(false);
                } else {
                    webInfo.setShowShare(true);
                }
            } else if (pushBean.getType() == CommonType.AD_LINK.getIndex()) {
                // Ad links reuse the name as share text and always show sharing; no picture, type
                // or id is set here.
                webInfo.setShare_content(pushBean.getName());
                webInfo.setShowShare(true);
            }
            // The whole WebInfo travels as one extra, so putExtra needs it to be Serializable or
            // Parcelable.
            intent.putExtra("extra_key_webinfo", webInfo);
            context.startActivity(intent);
        } else if (pushBean.getType() == CommonType.SPECIAl.getIndex()) {
            Intent intent = new Intent(context, SpecialDetailActivity.class);
            intent.putExtra("extra_key_title", pushBean.getName());
            intent.putExtra("extra_key_id", pushBean.getId());
            context.startActivity(intent);
        } else if (pushBean.getType() == CommonType.XIAOKAN.getIndex()) {   //小刊
            Intent intent = new Intent(context, JournalViewActivity.class);
            // The id is passed as a String here, unlike the detail screens. An empty category name
            // falls back to the label 订阅.
            intent.putExtra("key.param.id", String.valueOf(pushBean.getId()));
            intent.putExtra("key.param.name", StrUtil.isEmpty(pushBean.getCate_name()) ? "订阅" : pushBean.getCate_name());
            context.startActivity(intent);
        } else if (pushBean.getType() == CommonType.XIAOKAN_ACTIVITY.getIndex()) {     //小刊 活动
            Intent intent = new Intent(context, IntegralListActivity.class);
            // Only the id, as a String, is passed to the activity list screen.
            intent.putExtra("param_key_id_IntegralListActivity", String.valueOf(pushBean.getId()));
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same mapping as the push overload for the four detail types; links, journals and
     * other types are ignored here.
     */
    public static void openActivity(Context context, NewsBean newsBean) {
        if (newsBean.getType() == CommonType.TEXT.getIndex()) {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("extra_key_title", newsBean.getName());
            intent.putExtra("extra_key_id", newsBean.getId());
            context.startActivity(intent);
        } else if (newsBean.getType() == CommonType.VIDEO.getIndex()) {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("extra_key_title", newsBean.getName());
            intent.putExtra("extra_key_id", newsBean.getId());
            context.startActivity(intent);
        } else if (newsBean.getType() == CommonType.LIVE.getIndex()) {
            Intent intent = new Intent(context, LiveDetailActivity.class);
            intent.putExtra("extra_key_title", newsBean.getName());
            intent.putExtra("extra_key_id", newsBean.getId());
            context.startActivity(intent);
        } else if (newsBean.getType() == CommonType.SPECIAl.getIndex()) {
            Intent intent = new Intent(context, SpecialDetailActivity.class);
            intent.putExtra("extra_key_title", newsBean.getName());
            intent.putExtra("extra_key_id", newsBean.getId());
            context.startActivity(intent);
        }
    }
}
