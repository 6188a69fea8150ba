package com.sg.velnoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Opens the older screens as the app opens them and runs the main looper with real time for their requests. */
public final class Screens {

    private Screens() {
    }

    /** Signs a user in the way the older screens read it (prefs "zallelin", key "id"). */
    public static void login(String uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("zallelin", Context.MODE_PRIVATE).edit().putString("id", uid).commit();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Opens the screen another screen asked for, with that screen's intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing was started from " + from.getClass().getSimpleName());
        if (!screen.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + screen.getName());
        return open(screen, next);
    }

    /** Runs the main looper in 100 ms steps until the condition holds, at most 10 s of real time. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the screen");
            step();
        }
    }

    /** Runs the looper for the given time (clock and real time), e.g. past a double-click guard. */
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

    /** Waits until a shown view holds the text. */
    public static TextView shows(Activity a, String text) {
        until(() -> find(root(a), text, false) != null);
        return find(root(a), text, false);
    }

    /** A shown text view whose text contains the given text, or null. */
    public static TextView find(View root, String text, boolean exact) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v.isShown() && v instanceof TextView) {
                String t = ((TextView) v).getText().toString();
                if (exact ? t.equals(text) : t.contains(text)) return (TextView) v;
            }
            if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) all.add(((ViewGroup) v).getChildAt(j));
        }
        return null;
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast with the text was shown. */
    public static void toast(String text) {
        until(() -> ShadowToast.showedToast(text));
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) throw new AssertionError("no popup shown");
        return p.getContentView();
    }
}
