/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.widget.Toast;

import com.velrefen.constant.PanoMode;
import com.velrefen.constant.PanoStatus;
import com.velrefen.filters.advanced.FilterFactory;
import com.velrefen.filters.advanced.FilterType;
import com.velrefen.filters.base.AbsFilter;
import com.velrefen.ui.Pano360ConfigBundle;
import com.velrefen.ui.PanoUIController;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 全景视图的入口: with(activity).setConfig(..).setGlSurfaceView(..).setBitmap(..).init()。
 * 占位实现: 画面区域只显示黑色, 视频由 PanoMediaPlayerWrapper 播放声音, 显示/交互模式和滤镜只记录状态
 */
public class PanoViewWrapper {

    private final Activity mActivity;
    private Pano360ConfigBundle mConfig;
    private GLSurfaceView mGlSurfaceView;
    private Bitmap mBitmap;
    private final StatusHelper mStatusHelper = new StatusHelper();
    private final TouchHelper mTouchHelper = new TouchHelper();
    private final Renderer mRenderer = new Renderer();
    private PanoMediaPlayerWrapper mMediaPlayer;

    private PanoViewWrapper(Activity activity) {
        mActivity = activity;
    }

    public static PanoViewWrapper with(Activity activity) {
        return new PanoViewWrapper(activity);
    }

    public PanoViewWrapper setConfig(Pano360ConfigBundle config) {
        mConfig = config;
        return this;
    }

    public PanoViewWrapper setGlSurfaceView(GLSurfaceView glSurfaceView) {
        mGlSurfaceView = glSurfaceView;
        return this;
    }

    /**
     * 图片全景的位图(MimeType.BITMAP 时)
     */
    public PanoViewWrapper setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public PanoViewWrapper init() {
        mGlSurfaceView.setRenderer(mRenderer);
        mGlSurfaceView.setBackgroundColor(Color.BLACK);
        if (!mConfig.isImageModeEnabled()) {
            mMediaPlayer = new PanoMediaPlayerWrapper(mStatusHelper);
            mMediaPlayer.openRemoteFile(mConfig.getFilePath());
        } else {
            mStatusHelper.setPanoStatus(mBitmap != null || mConfig.getFilePath() != null
                    ? PanoStatus.PREPARED : PanoStatus.ERROR);
        }
        return this;
    }

    public StatusHelper getStatusHelper() {
        return mStatusHelper;
    }

    /**
     * 视频模式的播放器; 图片模式为 null
     */
    public PanoMediaPlayerWrapper getMediaPlayer() {
        return mMediaPlayer;
    }

    public TouchHelper getTouchHelper() {
        return mTouchHelper;
    }

    public Renderer getRenderer() {
        return mRenderer;
    }

    /**
     * 去掉默认热点: 占位渲染器本来就不画热点
     */
    public void removeDefaultHotSpot() {
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return mTouchHelper.handleTouchEvent(event);
    }

    public void onPause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void onResume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.resume();
        }
    }

    public void releaseResources() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * 播放状态、显示模式(单屏/双屏)、交互模式(触摸/陀螺仪)
     */
    public static class StatusHelper {
        private PanoStatus panoStatus = PanoStatus.IDLE;
        private PanoMode panoDisPlayMode = PanoMode.SINGLE_SCREEN;
        private PanoMode panoInteractiveMode = PanoMode.TOUCH;

        public PanoStatus getPanoStatus() {
            return panoStatus;
        }

        public void setPanoStatus(PanoStatus panoStatus) {
            this.panoStatus = panoStatus;
        }

        public PanoMode getPanoDisPlayMode() {
            return panoDisPlayMode;
        }

        public void setPanoDisPlayMode(PanoMode panoDisPlayMode) {
            this.panoDisPlayMode = panoDisPlayMode;
        }

        public PanoMode getPanoInteractiveMode() {
            return panoInteractiveMode;
        }

        public void setPanoInteractiveMode(PanoMode panoInteractiveMode) {
            this.panoInteractiveMode = panoInteractiveMode;
        }
    }

    /**
     * 触摸: 单击显示或隐藏控制栏
     */
    public class TouchHelper {
        private PanoUIController mPanoUIController;
        private float mDownX;
        private float mDownY;

        public void setPanoUIController(PanoUIController panoUIController) {
            mPanoUIController = panoUIController;
        }

        boolean handleTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getX() - mDownX) < 10 && Math.abs(event.getY() - mDownY) < 10
                            && mPanoUIController != null) {
                        mPanoUIController.toggleControllerVisibility();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * 截图: 占位渲染器没有画面可截
         */
        public void shotScreen() {
            Toast.makeText(mActivity, "当前画面不支持截图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 渲染器: 画面清成黑色; 依次切换滤镜
     */
    public class Renderer implements GLSurfaceView.Renderer {
        private int mFilterIndex = -1;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            gl.glClearColor(0f, 0f, 0f, 1f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }

        public void switchFilter() {
            mFilterIndex = (mFilterIndex + 1) % FilterType.values().length;
            AbsFilter filter = FilterFactory.createFilter(FilterType.values()[mFilterIndex], mActivity);
            Toast.makeText(mActivity, "滤镜: " + filter.getName(), Toast.LENGTH_SHORT).show();
        }
    }
}
