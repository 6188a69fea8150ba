package cn.zallelin.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in its host, Robolectric (not a test). It starts the launcher activity as a
 * launcher does (MAIN/LAUNCHER), or the activity named by -Dscreen=<class> with the extras of
 * -Dextras=key=value,key2=value2 (a value n:123 is an int, b:true a boolean), runs the main looper
 * -Dseconds=N (default 5) of its clock, follows each activity that the shown one starts, taps the
 * views whose texts -Dclick=text1,text2 names (one after each run), and after each step saves the
 * window (with a showing dialog) to target/screens/<Activity>[-<step>].png and prints the activity
 * shown and its visible texts. It plays the rest of the host's part: a TabActivity shows its current
 * tab's activity in the tab content ({@link HostTabs}), a bound service of the app's manifest connects
 * with its real binder, every permission request is answered "allow" for what the manifest declares,
 * a tap goes to the nearest clickable view holding the text, or to its list row, each SurfaceView shown
 * (tab content and dialogs too) gets its surface once, as a laid-out window gives it (the host has no
 * EGL, so a GLSurfaceView's render thread ends there), and the media player stands in for the device's
 * decoder: every data source plays for {@link #MEDIA_LENGTH_MS} of the clock, with no picture, and
 * announces its first rendered frame ({@link MediaPlayer#MEDIA_INFO_VIDEO_RENDERING_START}) shortly
 * after playback begins, as a device's decoder does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { HostTabs.RealTabActivity.class, HostTabs.RealTabHost.class, HostTabs.RealTabSpec.class, HostTabs.TabActivities.class })
public class Start {

    /** Every activity started, tabs' ones too: each may ask for permissions. */
    static final List<Activity> activities = new ArrayList<>();

    /** How long every stream plays: the host has no decoder to tell. */
    static final int MEDIA_LENGTH_MS = 180000;

    /** When, after playback begins, a stream announces its first rendered frame. */
    static final int FIRST_FRAME_MS = 100;

    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    private final Set<SurfaceView> surfaced = Collections.newSetFromMap(new IdentityHashMap<>());
    private Activity shown;

    @Test
    public void start() throws Exception {
        activities.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(MEDIA_LENGTH_MS, 0);
            media.scheduleInfoAtOffset(FIRST_FRAME_MS, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return media;
        });
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo service : info.services) {
            // bindService connects to the real service's binder, as Android does
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.name);
            Intent bind = new Intent().setClassName(app, service.name);
            shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), Robolectric.buildService(cls, bind).create().get().onBind(bind));
        }
        Intent intent;
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (!extra.contains("=")) continue;
                String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
                if (value.startsWith("n:")) intent.putExtra(key, Integer.parseInt(value.substring(2)));
                else if (value.startsWith("b:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
                else intent.putExtra(key, value);
            }
        }
        int seconds = Integer.getInteger("seconds", 5);
        open(intent);
        run(seconds, "");
        String clicks = System.getProperty("click", "");
        int step = 1;
        for (String text : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            View target = find(windowRoot(), text);
            System.out.println("click \"" + text + "\": " + (target == null ? "not shown" : "tapped"));
            if (target != null) tap(target);
            run(seconds, "-" + step++);
        }
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        shown = Robolectric.buildActivity(cls, intent).setup().get();
        activities.add(shown);
    }

    /** As a finger does: the nearest clickable view holding it, or the list row holding it. */
    private static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /**
     * Answers each new permission request as the system does when the user allows it: the permissions
     * the manifest declares are granted, and the answer goes back through the activity's result.
     */
    private void answerPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> declared = Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (Activity activity : new ArrayList<>(activities)) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || !answered.add(request)) continue;
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                boolean allowed = declared.contains(request.requestedPermissions[i]);
                if (allowed) shadowOf(app).grantPermissions(request.requestedPermissions[i]);
                results[i] = allowed ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                    ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, request.requestCode),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer), ClassParameter.from(String.class, "allow"));
        }
    }

    /**
     * As a window does once it is laid out: each SurfaceView shown (in the activity, its tabs or a
     * dialog) gets its surface once, each callback on its holder told it was created, then changed to
     * the view's size.
     */
    private void giveSurfaces() {
        List<View> roots = new ArrayList<>();
        roots.add(shown.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        for (View v : views(roots)) {
            if (!(v instanceof SurfaceView) || !v.isShown() || !surfaced.add((SurfaceView) v)) continue;
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
            holder.emitSurfaceChanged(holder.getRequestedFormat(), v.getWidth(), v.getHeight());
        }
    }

    /** Runs the looper second by second, following started activities, then saves and prints. */
    private void run(int seconds, String suffix) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            // the app's requests run on real threads: give them real time too
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answerPermissions();
            giveSurfaces();
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(shown.getPackageName())) {
                save(suffix);
                open(next);
            }
        }
        save(suffix);
    }

    private View windowRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return shown.getWindow().getDecorView();
    }

    private void save(String suffix) throws Exception {
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate(Math.max(0, (bitmap.getWidth() - d.getWidth()) / 2f), Math.max(0, (bitmap.getHeight() - d.getHeight()) / 2f));
            d.draw(canvas);
            canvas.restore();
            collect(d, texts);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, shown.getClass().getSimpleName() + suffix + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shown: " + shown.getClass().getName() + (dialog != null && dialog.isShowing() ? " with dialog " + dialog.getClass().getName() : "") + " -> " + file);
        System.out.println("texts: " + texts);
    }

    private static void collect(View view, Set<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static View find(View view, String text) {
        for (View v : views(Arrays.asList(view))) {
            if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        }
        return null;
    }

    /** Every view under the roots, breadth first. */
    private static List<View> views(List<View> roots) {
        List<View> all = new ArrayList<>(roots);
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) all.add(((ViewGroup) v).getChildAt(j));
        }
        return all;
    }
}
