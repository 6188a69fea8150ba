package com.dalrora.operations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalrora.AppContext;
import com.dalrora.BaseActivity;
import com.dalrora.Callback;
import com.dalrora.DalroraTestApplication;
import com.dalrora.TestSupport;
import com.dalrora.lib.OperationLib;
import com.dalrora.storage.FileSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Operations that start another activity and bring its result back to the current one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OperationTest {

    /** An app activity that takes the operations' results. */
    public static class PickingActivity extends BaseActivity implements OperationActivityListener {
        String pickedImage;
        String selectedFile;

        @Override
        public void onPickGalleryImage(String filePath) {
            pickedImage = filePath;
        }

        @Override
        public void onSelectFile(String filePath) {
            selectedFile = filePath;
        }
    }

    private PickingActivity activity;

    @Before
    public void setUp() {
        TestSupport.initAppContext();
        activity = Robolectric.buildActivity(PickingActivity.class).setup().get();
    }

    @Test
    public void pickedGalleryImageIsShrunkAndHandedToTheActivity() throws Exception {
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        Bitmap source = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(photo);
        source.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        new OperationLib().pickGalleryImage();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertNotNull(activity.pickedImage);
        assertTrue(activity.pickedImage.startsWith(AppContext.getStorageResolver().getRootPath()));
        assertTrue(activity.pickedImage.contains("/Picked/"));
        Bitmap picked = BitmapFactory.decodeFile(activity.pickedImage);
        assertEquals(800, picked.getWidth());
        assertEquals(600, picked.getHeight());
    }

    @Test
    public void fileDialogLetsTheUserBrowseAndPickAFile() throws Exception {
        String root = AppContext.getStorageResolver().getRootPath();
        FileSystem.writeText("q1", root + "/report.txt");

        new OperationLib().selectFile(null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileDialog.class.getName(), request.intent.getComponent().getClassName());

        FileDialog dialog = Robolectric.buildActivity(FileDialog.class, request.intent).setup().get();
        ListView list = dialog.getListView();
        // open the app folder, then go back up
        shadowOf(list).performItemClick(indexOf(list.getAdapter(), "cn.zallelin.app/"));
        assertTrue(indexOf(dialog.getListView().getAdapter(), "Downloads/") >= 0);
        shadowOf(dialog.getListView()).performItemClick(indexOf(dialog.getListView().getAdapter(), ".."));

        shadowOf(dialog.getListView()).performItemClick(indexOf(dialog.getListView().getAdapter(), "report.txt"));
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        Intent result = shadowOf(dialog).getResultIntent();

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(new File(root, "report.txt").getAbsolutePath(), activity.selectedFile);
    }

    @Test
    public void selectedFileReachesTheCallback() throws Exception {
        String path = AppContext.getStorageResolver().getRootPath() + "/notes.txt";
        FileSystem.writeText("q1", path);
        final String[] selected = new String[1];

        new OperationLib().selectFile(new Callback<String>() {
            @Override
            public void invoke(String filePath) {
                selected[0] = filePath;
            }
        });
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_PATH", path));

        assertEquals(path, selected[0]);
    }

    private static int indexOf(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i))) return i;
        }
        return -1;
    }
}
