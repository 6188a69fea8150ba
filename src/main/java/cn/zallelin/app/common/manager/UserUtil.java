/*
 * Stores the logged-in user as one object in PreferUtil and derives login state from it. A user
 * counts as logged in only when a stored bean has both a non-empty uid and a non-empty signature.
 * isLoginAndGoLoginActivity reuses that check and opens LoginActivity when it fails.
 */
package cn.zallelin.app.common.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zallelin.app.activity.mine.LoginActivity;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.utils.PreferUtil;

/**
 * 用户工具类
 */

public class UserUtil {
    public static void saveUserInfo(Context ctx, UserBean ui) {
        PreferUtil.getInstance(ctx).putObject("key_user_bean",ui);
    }

    public static UserBean getUserInfo(Context ctx) {
        return (UserBean) PreferUtil.getInstance(ctx).getObject("key_user_bean",null);
    }

    public static boolean isLogin(Context ctx) {
        UserBean ui = getUserInfo(ctx);
        if (ui != null && !TextUtils.isEmpty(ui.uid) && !TextUtils.isEmpty(ui.signature)) {
            return true;
        }
        return false;
    }

    /**
     * 没登录就跳到登录界面
     */
    public static boolean isLoginAndGoLoginActivity(Context ctx) {
        boolean isLogin = UserUtil.isLogin(ctx);
        if (!isLogin) { 
            // The caller still gets false, so it can stop its own action after the login screen
            // opens.
            ctx.startActivity(new Intent(ctx, LoginActivity.class));
        }
        return isLogin;
    }
}
