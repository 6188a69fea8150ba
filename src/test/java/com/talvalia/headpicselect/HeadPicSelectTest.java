package com.talvalia.headpicselect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalrora.DalroraTestApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing and uploading a head picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadPicSelectTest {

    /** A screen that lets the user change the head picture. */
    public static class ProfileActivity extends ImagePickBaseActivity {
        final List<Bitmap> headers = new ArrayList<Bitmap>();

        @Override
        protected void onHeaderSelectedCallBack(Bitmap bp) {
            headers.add(bp);
        }
    }

    private static File photo(File folder, String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC3366);
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    @Test
    public void galleryPictureIsCroppedToTheRequestedShape() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        activity.showHeaderModificationDialog("1");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        File picture = photo(activity.getCacheDir(), "wide.jpg", 1200, 800);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertEquals(1, activity.headers.size());
        Bitmap header = activity.headers.get(0);
        assertEquals(300, header.getWidth());
        assertEquals(300, header.getHeight());

        // a cancelled pick gives no callback
        activity.showHeaderModificationDialog("1");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, activity.headers.size());
    }

    @Test
    public void cameraPhotoIsWrittenThroughTheFileProvider() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        activity.showHeaderModificationDialog("1.5");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", output.getAuthority());

        // the camera app writes the photo where it was asked to
        photo(activity.getCacheDir(), "header_photo.jpg", 400, 400);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        Bitmap header = activity.headers.get(0);
        assertEquals(300, header.getWidth());
        assertEquals(200, header.getHeight());
    }

    @Test
    public void base64TextOfThePicture() {
        byte[] bytes = new byte[300];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        String text = Base64Helper.encode(bytes);
        assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), text);
        assertTrue(!text.contains("\n"));
    }

    @Test
    public void pictureFormIsPostedAndTheReplyReturned() throws Exception {
        final String[] received = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream is = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = is.read(buffer)) != -1) body.write(buffer, 0, n);
                received[0] = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type");
                received[1] = new String(body.toByteArray(), "UTF-8");
                byte[] reply = "{\"status\":\"1\",\"msg\":\"上传成功\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream os = exchange.getResponseBody();
                os.write(reply);
                os.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user/upload";
            String reply = NetWorkHelper.postImg_Record2(url, "uid=7&upload=AB%2BC");
            assertEquals("{\"status\":\"1\",\"msg\":\"上传成功\"}", reply);
            assertTrue(received[0].startsWith("POST application/x-www-form-urlencoded"));
            assertEquals("uid=7&upload=AB%2BC", received[1]);

            assertNull(NetWorkHelper.postImg_Record2("http://127.0.0.1:" + server.getAddress().getPort() + "/missing", "a=1"));
        } finally {
            server.stop(0);
        }
    }
}
