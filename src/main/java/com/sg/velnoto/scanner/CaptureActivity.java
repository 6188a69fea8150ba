package com.sg.velnoto.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sg.velnoto.activity.WebActivity;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code scanner: shows the camera preview and decodes its frames one at a time until a QR code
 * is read. Started with the scan action (another app asking for a scan), it returns the text as
 * the SCAN_RESULT extra; started by this app's own screens, it opens a web link in WebActivity and
 * shows any other text.
 */
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback,
    Camera.PreviewCallback {

  private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
  private static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

  private IntentSource source;
  private SurfaceView surfaceView;
  private Camera camera;
  private HandlerThread decodeThread;
  private Handler decodeHandler;
  private final Handler mainHandler = new Handler();
  private final QRCodeReader reader = new QRCodeReader();
  private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
  private boolean done;
  /** set between surfaceCreated and surfaceDestroyed: the preview surface exists */
  private boolean hasSurface;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_capture);
    surfaceView = (SurfaceView) findViewById(R.id.surface_view);
    source = ACTION_SCAN.equals(getIntent().getAction())
        ? IntentSource.NATIVE_APP_INTENT : IntentSource.NONE;
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
  }

  @Override
  protected void onResume() {
    super.onResume();
    decodeThread = new HandlerThread("decode");
    decodeThread.start();
    decodeHandler = new Handler(decodeThread.getLooper());
    surfaceView.getHolder().addCallback(this);
    if (hasSurface) {
      openCamera(surfaceView.getHolder());
    }
  }

  @Override
  protected void onPause() {
    if (!hasSurface) {
      surfaceView.getHolder().removeCallback(this);
    }
    closeCamera();
    decodeThread.quit();
    super.onPause();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    hasSurface = true;
    openCamera(holder);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;
    closeCamera();
  }

  private void openCamera(SurfaceHolder holder) {
    if (camera != null) {
      return;
    }
    try {
      camera = Camera.open();
      if (camera == null) {
        throw new IOException("no back-facing camera");
      }
      camera.setDisplayOrientation(90);
      camera.setPreviewDisplay(holder);
      camera.startPreview();
      camera.setOneShotPreviewCallback(this);
    } catch (IOException | RuntimeException e) {
      closeCamera();
      Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  private void closeCamera() {
    if (camera != null) {
      camera.setOneShotPreviewCallback(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  /**
   * One preview frame (NV21: the luminance plane comes first); it is decoded off the main thread.
   */
  @Override
  public void onPreviewFrame(final byte[] data, Camera cam) {
    final Camera.Size size = cam.getParameters().getPreviewSize();
    final int width = size.width;
    final int height = size.height;
    decodeHandler.post(new Runnable() {
      @Override
      public void run() {
        final String text = decode(data, width, height);
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (text != null) {
              handleDecode(text);
            } else if (camera != null) {
              camera.setOneShotPreviewCallback(CaptureActivity.this);
            }
          }
        });
      }
    });
  }

  /**
   * Returns the text of the QR code in the frame, or null when the frame holds none.
   */
  private String decode(byte[] data, int width, int height) {
    PlanarYUVLuminanceSource luminance =
        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    try {
      Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(luminance)), hints);
      return result.getText();
    } catch (ReaderException e) {
      return null;
    } finally {
      reader.reset();
    }
  }

  private void handleDecode(String text) {
    if (done) {
      return;
    }
    done = true;
    closeCamera();
    if (source == IntentSource.NATIVE_APP_INTENT) {
      Intent intent = new Intent(getIntent().getAction());
      intent.putExtra(EXTRA_SCAN_RESULT, text);
      setResult(RESULT_OK, intent);
      finish();
    } else if (text.startsWith("http://") || text.startsWith("https://")) {
      Intent intent = new Intent(this, WebActivity.class);
      intent.putExtra("title", "扫描结果");
      intent.putExtra("url", text);
      startActivity(intent);
      finish();
    } else {
      new AlertDialog.Builder(this)
          .setTitle("扫描结果")
          .setMessage(text)
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          })
          .setCancelable(false)
          .show();
    }
  }
}
