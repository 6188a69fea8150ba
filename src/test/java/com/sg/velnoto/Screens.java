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
        forgetEarlierTests();
        return Robolectric.buildActivity(screen, intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static Object testApp;

    /**
     * Once per test: the app keeps its one "loading" dialog in a static field (one left from an earlier test's window
     * cannot be dismissed), and its shared HTTP clients keep idle connections to the earlier test's server.
     */
    private static void forgetEarlierTests() {
        if (testApp == RuntimeEnvironment.getApplication()) return;
        testApp = RuntimeEnvironment.getApplication();
        try {
            java.lang.reflect.Field f = com.sg.velnoto.view.MyProgressDialog.class.getDeclaredField("dialog");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        cn.zallelin.velnoto.HttpUrl.getAsyncHttpClient().getHttpClient().getConnectionManager()
                .closeIdleConnections(0, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Waits for the screen to start another one, then opens that one with its intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing was started from " + from.getClass().getSimpleName());
        if (!screen.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + screen.getName());
        return open(screen, next);
    }

    /** Runs the main looper in 100 ms steps until the condition holds, at most 20 s of real time (the HTTP client retries). */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the screen");
            step();
        }
    }

    /** Runs the looper for the given time (clock and real time), e.g. past a double-click guard. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) step(100);
    }

    private static void step() {
        step(50);
    }

    private static void step(long sleep) {
        try {
            Thread.sleep(sleep);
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

    /** Taps a shown text: the nearest clickable view holding it, or its row in a list or grid. */
    public static void tap(Activity a, String text) {
        tap(shows(a, text));
    }

    public static void tap(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                break;
            }
            if (c.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits past the app's double-click guard (CommonUtils.isFastDoubleClick, 800 ms), then clicks. */
    public static void guardedClick(Activity a, int id) {
        run(900);
        click(a, id);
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
