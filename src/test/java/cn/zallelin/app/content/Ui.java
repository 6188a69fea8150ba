package cn.zallelin.app.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.PreferUtil;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test support: runs the main looper with real time for the app's background requests, finds and taps shown texts, signs a user in and out. */
public final class Ui {

    private Ui() {
    }

    /** Runs the main looper (and its clock) in 100 ms steps until the condition holds, at most 30 s of real time. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the screen");
            step();
        }
    }

    /** Runs the looper for the given clock time. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) step();
    }

    private static void step() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown view whose text is the given one, or null. */
    public static TextView text(View root, String text) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
            if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) all.add(((ViewGroup) v).getChildAt(j));
        }
        return null;
    }

    /** Taps the shown text as a finger does: the nearest view holding it that listens to clicks. */
    public static void tap(View root, String text) {
        View v = text(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The next activity the given one started, checked to be the expected screen. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getName() + " to start, got " + next);
        }
        return next;
    }

    /** Signs a user in as the login screen leaves it: a saved user with uid and signature. */
    public static void login() {
        UserBean user = new UserBean();
        user.uid = "5";
        user.signature = "sig5";
        UserUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** Forgets the saved user (the app keeps its preferences object across tests). */
    public static void logout() {
        PreferUtil.getInstance(RuntimeEnvironment.getApplication()).removeObject("key_user_bean");
    }
}
