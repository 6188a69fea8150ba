package com.sg.velnoto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zallelin.app.content.Ui;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Opens the older versions' screens as the app does and follows what they start. */
public final class OldScreens {

    private OldScreens() {
    }

    /** A picture on the test's server (its request gets a 404). */
    public static final String PIC = "http://app.example:13000/p.jpg";

    /** JSON written with single quotes, for short replies in tests; the value '~' stands for {@link #PIC}. */
    public static String q(String json) {
        return json.replace("'~'", "'" + PIC + "'").replace('\'', '"');
    }

    /** Opens the screen with the extras given as key, value pairs. */
    public static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) v);
            else if (v instanceof Integer) intent.putExtra((String) extras[i], (Integer) v);
            else if (v instanceof String) intent.putExtra((String) extras[i], (String) v);
            else intent.putExtra((String) extras[i], (Serializable) v);
        }
        return open(screen, intent);
    }

    /** Opens the screen with the intent another screen started. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the activity starts (waiting for it; permission requests skipped), checked to be the given one. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Runs the looper with real time until the condition holds (30 s at most). */
    public static void until(BooleanSupplier done) {
        Ui.until(done);
    }

    /** Runs the looper with real time for the given milliseconds (replies already sent get handled). */
    public static void idle(long millis) {
        Ui.run(millis);
    }

    public static TextView text(Activity a, String text) {
        return Ui.text(a.getWindow().getDecorView(), text);
    }

    public static boolean shows(View root, String text) {
        return Ui.text(root, text) != null;
    }

    public static boolean shows(Activity a, String text) {
        return text(a, text) != null;
    }

    /** Taps the shown text as a finger would: its nearest clickable parent, or the list row holding it. */
    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    public static void tap(Dialog d, String text) {
        tap(d.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        View v = Ui.text(root, text);
        assertNotNull("not shown: " + text, v);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView && !v.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    /** Taps the first banner of the carousel fragment (CycleViewPager) with the id, once it has one. */
    public static void tapBanner(Activity a, int id) {
        ViewPager pager = (ViewPager) ((ViewGroup) a.getFragmentManager().findFragmentById(id).getView()).getChildAt(0);
        until(() -> pager.getChildCount() > 0);
        pager.setCurrentItem(1, false); // the host never ends the auto-scroll's smooth scroll: back on the first banner
        pager.getChildAt(0).performClick();
    }

    /** The first view of the type in the dialog (e.g. its input box). */
    public static <T extends View> T first(Dialog d, Class<T> type) {
        List<View> all = new ArrayList<>();
        all.add(d.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (type.isInstance(v)) return type.cast(v);
            if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) all.add(((ViewGroup) v).getChildAt(j));
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the dialog");
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user has allowed the permissions the older screens ask for (storage, camera, microphone, phone). */
    public static void allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** The dialog shown last (a comment box, a confirmation). */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d;
    }

    /** Signs the older flow's user in (prefs "zallelin": id, and login, the chat account). */
    public static void signIn(String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("zallelin", 0).edit().putString("id", id).putString("login", "user" + id).commit();
    }

    /** Whether a popup window is showing with the text. */
    public static boolean popupShows(String text) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && shows(p.getContentView(), text);
    }

    /** The surface of the SurfaceView is ready, as the device reports once the view is on screen (the camera preview starts then). */
    public static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
    }

    /** The view of the popup window shown last (gift and points panels). */
    public static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", p);
        return p.getContentView();
    }
}
