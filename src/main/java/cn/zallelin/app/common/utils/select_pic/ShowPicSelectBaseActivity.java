package cn.zallelin.app.common.utils.select_pic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.dialog.SelectPicDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 需要选择图片（拍照或从相册选取）的页面的基类。选好的图片保存为缓存目录下的文件，
 * 其路径通过 selectPicResult 交给子类。
 */
public abstract class ShowPicSelectBaseActivity extends BaseActivity {

    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_PICK_PHOTO = 1002;
    private static final int REQUEST_CAMERA_PERMISSION = 1003;
    private static final String KEY_PHOTO_PATH = "photo_path";

    private File mPhotoFile;

    /**
     * 选中图片结果
     *
     * @param picPath 图片文件的绝对路径
     */
    public abstract void selectPicResult(String picPath);

    /**
     * 弹出拍照/相册选择框
     */
    public void showPictureSelector() {
        new SelectPicDialog(this, new SelectPicDialog.SelectPicDialogCallback() {
            @Override
            public void onClick(View view, SelectPicDialog dialog) {
                dialog.dismiss();
                if (view.getId() == R.id.btn_take_photo) {
                    takePhoto();
                } else if (view.getId() == R.id.btn_pick_photo) {
                    pickPhoto();
                }
            }
        }).show();
    }

    private void takePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        mPhotoFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, "cn.zallelin.app.fileprovider", mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToast(this, "没有可用的相机");
            return;
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToast(this, "没有可用的相册");
            return;
        }
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                ToastUtil.showToast(this, "没有相机权限，无法拍照");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (mPhotoFile != null && mPhotoFile.exists()) {
                selectPicResult(mPhotoFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_PICK_PHOTO && data != null && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path != null) {
                selectPicResult(path);
            } else {
                ToastUtil.showToast(this, "图片读取失败");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString(KEY_PHOTO_PATH, mPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString(KEY_PHOTO_PATH);
        if (path != null) {
            mPhotoFile = new File(path);
        }
    }

    /**
     * 把相册返回的图片复制到缓存目录，返回文件路径；失败时返回 null
     */
    private String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
