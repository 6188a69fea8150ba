package com.talvalia.headpicselect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;

/**
 * 选择头像的Activity基类：弹出“拍照 / 从相册选择”对话框，取得图片后按给定宽高比居中裁剪、
 * 缩小，再交给子类的onHeaderSelectedCallBack（取图失败时传null）。
 */
public abstract class ImagePickBaseActivity extends Activity {
	// 与子类自己的请求码（如0、1）区分开
	private static final int REQUEST_TAKE_PHOTO = 0x7101;
	private static final int REQUEST_PICK_PHOTO = 0x7102;
	// 裁剪后头像的最大宽度（像素）
	private static final int HEADER_SIZE = 300;
	private static final String PHOTO_FILE_NAME = "header_photo.jpg";

	/** 提示 */
	protected final ToastHelper mToast = new ToastHelper();

	// 裁剪的宽高比
	private float mAspectRatio = 1;

	/**
	 * 选好头像后回调
	 * 
	 * @param bp 裁剪后的头像；取图失败时为null
	 */
	protected abstract void onHeaderSelectedCallBack(Bitmap bp);

	/**
	 * 弹出修改头像对话框
	 * 
	 * @param aspectRatio 头像的宽高比，如"1"为正方形
	 */
	protected void showHeaderModificationDialog(String aspectRatio) {
		mAspectRatio = Float.parseFloat(aspectRatio);
		new AlertDialog.Builder(this)
				.setTitle("修改头像")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							takePhoto();
						} else {
							pickPhoto();
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private File getPhotoFile() {
		return new File(getCacheDir(), PHOTO_FILE_NAME);
	}

	private void takePhoto() {
		File photoFile = getPhotoFile();
		photoFile.delete();
		// 相机应用通过FileProvider写入本应用的缓存目录
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startForResult(intent, REQUEST_TAKE_PHOTO);
	}

	private void pickPhoto() {
		startForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
	}

	private void startForResult(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			mToast.makeText("没有可用的应用");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_TAKE_PHOTO) {
			onHeaderSelectedCallBack(cropHeader(decodePhoto(Uri.fromFile(getPhotoFile()))));
		} else if (requestCode == REQUEST_PICK_PHOTO) {
			onHeaderSelectedCallBack(data == null || data.getData() == null ? null : cropHeader(decodePhoto(data.getData())));
		}
	}

	/**
	 * 读取图片，按2的幂缩小到短边不小于头像尺寸；读不到时返回null
	 */
	private Bitmap decodePhoto(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream is = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(is, null, options);
			is.close();

			int sampleSize = 1;
			while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= HEADER_SIZE) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			is = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按宽高比居中裁剪，宽度大于头像尺寸时等比缩小
	 */
	private Bitmap cropHeader(Bitmap source) {
		if (source == null) {
			return null;
		}
		int cropWidth = source.getWidth();
		int cropHeight = Math.round(cropWidth / mAspectRatio);
		if (cropHeight > source.getHeight()) {
			cropHeight = source.getHeight();
			cropWidth = Math.round(cropHeight * mAspectRatio);
		}
		Matrix matrix = new Matrix();
		if (cropWidth > HEADER_SIZE) {
			float scale = (float) HEADER_SIZE / cropWidth;
			matrix.postScale(scale, scale);
		}
		Bitmap header = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
				(source.getHeight() - cropHeight) / 2, cropWidth, cropHeight, matrix, true);
		if (header != source) {
			source.recycle();
		}
		return header;
	}

	/**
	 * 提示：新的提示替换正在显示的提示
	 */
	protected class ToastHelper {
		private Toast toast;

		public void makeText(String text) {
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(ImagePickBaseActivity.this, text, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
