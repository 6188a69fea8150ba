/*
 * Holds app-wide constants: a fixed run environment, the resource root path, broadcast action
 * strings and a push account prefix. A sender and a receiver must use the same action string to
 * reach each other. MainActivity registers for the nav-bar and message actions and reacts to them.
 */
package cn.zallelin.app;

import java.io.File;

/**
 * 描述： AppConfig
 */
public class AppConfig {
    //运行环境
    public enum Env{
        DEV,
        PRO,
    }
    /**
     * 当前运行环境
     */
    public static final Env curEnv = Env.PRO;

    /**
     * curEnv is a final constant set to PRO, so this returns true unless that initializer is
     * changed to DEV.
     */
    public static boolean isPro() {
        return curEnv == Env.PRO;
    }

    /**
     * app资源根目录
     */
    public static final String ROOT_DIR = File.separator + "zallelin" + File.separator;
    /**
     * 登陆成功的广播
     */
    public static final String ACTION_LOGIN_SUCCESS = "zallelin.login.success";
    public static final String ACTION_PAY_OVER = "zallelin.pay_over";
    /**
     * ACTION_TO_NAV_BAR_n makes MainActivity's receiver show ViewPager page n-1, so
     * ACTION_TO_NAV_BAR_1 selects the first page.
     */
    public static final String ACTION_TO_NAV_BAR_1 = "zallelin.action.to.nav.bar.1";
    public static final String ACTION_TO_NAV_BAR_2 = "zallelin.action.to.nav.bar.2";
    public static final String ACTION_TO_NAV_BAR_3 = "zallelin.action.to.nav.bar.3";
    public static final String ACTION_TO_NAV_BAR_4 = "zallelin.action.to.nav.bar.4";
    public static final String ACTION_TO_NAV_BAR_5 = "zallelin.action.to.nav.bar.5";

    //消息相关
    public static final String ACTION_UNREAD_MESSAGE = "zallelin.unread.message";
    /**
     * Clears the hint dot that ACTION_UNREAD_MESSAGE sets on MainActivity's tab index 2.
     */
    public static final String ACTION_READED_MESSAGE = "zallelin.readed.message";
    public static final String ACTION_MESSAGE_LISTENER = "zallelin.message.listener";

    public static final String ACTION_PAY_READ = "zallelin.pay.read";
    //详情页音频播放广播
    public static final String ACTION_JOURNAL_DETAIL_AUDIO_PAUSE = "zallelin.journal.detail.audio.pause";
    public static final String ACTION_JOURNAL_DETAIL_AUDIO_RESUME = "zallelin.journal.detail..audio.resume";


    /**
     * 信鸽推送
     */
    public static final String XGPUSH_ACCOUNT_PREFIX = "dever_";
}
