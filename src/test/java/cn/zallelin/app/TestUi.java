package cn.zallelin.app;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.manager.UserUtil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper while OkGo's thread answers, and finds shown views by text. */
public class TestUi {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Idles the main looper until the condition holds, at most 30 s of real time. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    /**
     * Taps the view and lets the main looper run (ButterKnife takes one tap per frame). ButterKnife
     * keeps its "tap taken" flag in a static field, re-armed by a post to the main looper; a test
     * that ended right after a tap leaves it unarmed for the next test in the same sandbox, so it
     * is re-armed first.
     */
    public static void click(View view) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        idle();
    }

    /** Taps the nearest view that takes taps, from the one showing the text up. */
    public static void tap(View root, String text) {
        View v = text(root, text);
        if (v == null) fail("no view shows " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    public static View text(View root, String text) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
            if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) all.add(((ViewGroup) v).getChildAt(j));
        }
        return null;
    }

    public static void login(String uid) {
        UserBean user = new UserBean();
        user.uid = uid;
        user.signature = "sig" + uid;
        user.username = "user" + uid;
        UserUtil.saveUserInfo(App.mInstance, user);
    }

    public static void logout() {
        UserUtil.saveUserInfo(App.mInstance, null);
    }
}
