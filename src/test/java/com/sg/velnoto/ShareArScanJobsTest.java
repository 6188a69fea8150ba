package com.sg.velnoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.WebActivity;
import com.sg.velnoto.activity.WebGoodActivity;
import com.sg.velnoto.scanner.CaptureActivity;
import com.zentanix.ARTrackable;
import com.zentanix.CMSARView;
import com.zentanix.CMSTrackable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import static com.sg.velnoto.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share callbacks, the AR viewer over the AR stand-in, the QR scan screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareArScanJobsTest {

    @Test
    public void shareFromAGoodReportsTheStandInsFailureAndTheCallbackScreensClose() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on("/app_interface/home/homepage/getShareInfo.htm", c -> "{\"msg\":{\"title\":\"亚麻衬衫\",\"describes\":\"夏天穿\","
                    + "\"poster\":\"http://photos.example/1.jpg\",\"ashareurl\":\"http://app.example/s/g1\"}}");
            DetailOfGoodActivity detail = open(DetailOfGoodActivity.class, new Intent().putExtra("id", "11").putExtra("gid", "g1"));
            until(() -> s.last("/app_interface/home/homepage/getShareInfo.htm") != null);
            run(300);
            click(detail, R.id.title_right_img);
            popup().findViewById(R.id.weixin_share).performClick();
            toast(" 分享失败啦");
            assertEquals("g1", s.last("/app_interface/home/homepage/getShareInfo.htm").params.get("id"));
        }
        for (Class<? extends Activity> callback : java.util.Arrays.asList(com.sg.velnoto.activity.WBShareActivity.class,
                cn.zallelin.app.wxapi.WXEntryActivity.class)) {
            assertTrue(callback.getName(), Robolectric.buildActivity(callback).setup().get().isFinishing());
        }
    }

    @Test
    public void aSharedPageWithItsOwnQueryIsAskedForWhole() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            String page = "http://app.example:13000/h5/offer?id=7&from=app";
            s.on("/app_interface/home/homepage/getShareInfo.htm", c -> "{\"msg\":{\"title\":\"限时特惠\",\"describes\":\"\","
                    + "\"poster\":\"http://photos.example/1.jpg\",\"ashareurl\":\"" + page + "\"}}");
            open(WebGoodActivity.class, new Intent().putExtra("url", page));
            until(() -> s.last("/app_interface/home/homepage/getShareInfo.htm") != null);
            assertEquals(page, s.last("/app_interface/home/homepage/getShareInfo.htm").params.get("id"));
        }
    }

    static CMSTrackable trackable(String id, String marker, String type, String file) {
        Parcel p = Parcel.obtain();
        p.writeString(id);
        p.writeString(marker);
        p.writeString(type);
        p.writeString(file);
        p.writeString(null);
        p.writeDouble(0);
        p.writeDouble(0);
        p.writeDouble(0);
        p.writeDouble(1);
        p.setDataPosition(0);
        CMSTrackable t = CMSTrackable.CREATOR.createFromParcel(p);
        p.recycle();
        return t;
    }

    @Test
    public void arViewerPutsTheVideoOnItsMarkerAndTakesTouches() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File marker = new File(dir, "poster1.png");
        try (FileOutputStream out = new FileOutputStream(marker)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String video = new File(dir, "clip1.mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "200");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMSARView.class)
                .putExtra("trackables", new CMSTrackable[]{trackable("t1", marker.getPath(), "video", video)});

        CMSARView ar = Robolectric.buildActivity(CMSARView.class, intent).setup().get();
        ARTrackable track = (ARTrackable) ar.arTrackableMap.get("poster1");
        assertEquals("t1", track._cmsTrackable.getId());
        assertEquals(1, track._arImageTrackable.getWorld().getChildren().size());
        assertEquals(2f, track._arImageTrackable.getWorld().getChildren().get(0).getScale(), 0.001f);
        long t = SystemClock.uptimeMillis();
        assertTrue(ar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    /** A camera preview frame (NV21) showing a QR code of the text. */
    static byte[] frame(String text, int size) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) nv21[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
        for (int i = size * size; i < nv21.length; i++) nv21[i] = (byte) 128;
        return nv21;
    }

    static CaptureActivity scanner(Intent intent) {
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.surface_view)).getHolder());
        return scan;
    }

    /** Hands the screen one preview frame, as the camera does. */
    static void show(CaptureActivity scan, String text) throws Exception {
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(240, 240);
        camera.setParameters(p);
        scan.onPreviewFrame(frame(text, 240), camera);
    }

    @Test
    public void scannedLinkOpensInTheWebScreen() throws Exception {
        CaptureActivity scan = scanner(null);
        show(scan, "http://app.example/party/p1");
        Activity web = follow(scan, WebActivity.class);
        assertEquals("http://app.example/party/p1", web.getIntent().getStringExtra("url"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanAskedByAnotherAppReturnsTheTextAndPlainTextIsShown() throws Exception {
        CaptureActivity forApp = scanner(new Intent("com.google.zxing.client.android.SCAN"));
        show(forApp, "ORDER-A1001");
        until(forApp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forApp).getResultCode());
        assertEquals("ORDER-A1001", shadowOf(forApp).getResultIntent().getStringExtra("SCAN_RESULT"));

        CaptureActivity own = scanner(null);
        show(own, "MEMBER-8831");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("MEMBER-8831", shadowOf(shown).getMessage().toString());
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(own::isFinishing);
    }
}
