package com.sg.velnoto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import java.io.IOException;

/**
 * 直播中: 显示摄像头取景和房间号, 点击关闭确认后结束直播进入直播结束页面。
 * url 为推流地址; 本构建没有推流编码库, 取景只在本机显示。
 */
public class CreateliveActivity extends MyActivity implements View.OnClickListener, SurfaceHolder.Callback {
	private Camera camera;
	private String vid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createlive);
		vid = getIntent().getStringExtra("vid");
		SurfaceView surface = (SurfaceView) findViewById(R.id.surface);
		TextView tv_liveroomid = (TextView) findViewById(R.id.tv_liveroomid);
		ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
		tv_liveroomid.setText("房间号：" + getIntent().getStringExtra("roomid"));
		iv_close.setOnClickListener(this);
		surface.getHolder().addCallback(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_close) {
			showEndDialog();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showEndDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 确认结束直播
	 */
	private void showEndDialog() {
		new AlertDialog.Builder(this)
				.setMessage("确定要结束直播吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						releaseCamera();
						Intent intent = new Intent(CreateliveActivity.this, CreateliveFinishActivity.class);
						intent.putExtra("vid", vid);
						startActivity(intent);
						finish();
					}
				}).show();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (Camera.getNumberOfCameras() == 0) {
			return;
		}
		camera = Camera.open(Camera.getNumberOfCameras() > 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
		camera.setDisplayOrientation(90);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			releaseCamera();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
