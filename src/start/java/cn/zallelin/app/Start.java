package cn.zallelin.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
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
 * shown and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private Activity shown;

    @Test
    public void start() throws Exception {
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
            if (target != null) target.performClick();
            run(seconds, "-" + step++);
        }
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        shown = Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the looper second by second, following started activities, then saves and prints. */
    private void run(int seconds, String suffix) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            // the app's requests run on real threads: give them real time too
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
        List<View> all = new ArrayList<>();
        all.add(view);
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
            if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) all.add(((ViewGroup) v).getChildAt(j));
        }
        return null;
    }
}
