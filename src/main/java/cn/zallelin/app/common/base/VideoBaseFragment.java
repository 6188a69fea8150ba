/*
 * Base fragment that plays videos from a vertical list and moves the video view being played
 * between its list row and a full-screen container. The list adapter reports full-screen and
 * player events back here. onFullScreen records the video view and its row controller, then either
 * moves the view at once or requests landscape orientation, depending on
 * ScreenUtil.isPortraitScreen. A requested rotation arrives through onConfigurationChanged, which
 * calls the same view-moving methods. onPortraitChanged puts the view back into the row container
 * that onLandscapeChanged remembered, so a landscape move must come first. Lifecycle callbacks
 * pause, resume or stop the adapter's current video, and subclasses supply the layout and host the
 * fragment in a JournalDetailActivity.
 */
package cn.zallelin.app.common.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.adapter.content.MovieRecyclerAdapter;
import cn.zallelin.app.common.utils.ScreenUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.niuplayer.utils.Config;
import cn.zallelin.app.niuplayer.utils.PlayerUtils;
import cn.zallelin.app.niuplayer.widget.GestureControllerListener;
import cn.zallelin.app.niuplayer.widget.MediaController;
import cn.zallelin.app.niuplayer.widget.PlayConfigView;

import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class VideoBaseFragment extends BaseFragment implements MovieRecyclerAdapter.OnFullScreenListener, MovieRecyclerAdapter.OnPlayerListener, View.OnTouchListener {

    /**
     * Set in onPause when the adapter's current video was playing, and read in onResume to restart
     * that video once.
     */
    public boolean mNeedRestart;
    /**
     * Optional in a subclass layout; when it is absent no adapter is created, and every lifecycle
     * method then skips playback handling.
     */
    @Nullable
    @BindView(R.id.movie_video_view)
    public RecyclerView mMovieVideoView;

    /**
     * Optional bars hidden in landscape and shown again in portrait; each use is null-checked.
     */
    @Nullable
    @BindView(R.id.top_view)
    public RelativeLayout mTopView;
    @Nullable
    @BindView(R.id.bottom_view)
    public RelativeLayout mBottomView;
    @BindView(R.id.movie_video_full_view)
    public FrameLayout mVideoFullView;
    @BindView(R.id.full_screen_group)
    public FrameLayout mFullScreenGroup;
    /**
     * Controller attached to the video while it sits in the full-screen group; mPortraitMC
     * replaces it on the way back.
     */
    @BindView(R.id.media_controller)
    public MediaController mLandscapeMC;
    @BindView(R.id.play_config_view)
    public PlayConfigView mPlayConfigView;
    @BindView(R.id.full_title_view)
    public TextView mFullTitleView;
    @BindView(R.id.more_image_btn)
    ImageButton mMoreImageBtn;
    @BindView(R.id.screen_short_image)
    ImageButton mScreenShortImage;
    @BindView(R.id.back_image_btn)
    ImageView mBackImageBtn;
    @BindView(R.id.full_screen_image)
    ImageButton mFullScreenImage;

    public MovieRecyclerAdapter mMovieAdapter;

    /**
     * Controller that belonged to the list row, captured in onFullScreen so onPortraitChanged can
     * reattach it.
     */
    public MediaController mPortraitMC;
    public GestureDetector mGestureDetector;
    /**
     * Video view moved to or from full screen; null until the first onFullScreen call, and both
     * orientation methods return early while it is null.
     */
    public PLVideoTextureView mCurVideoView;
    /**
     * Row container the video view came from, recorded in onLandscapeChanged so onPortraitChanged
     * can put the view back there.
     */
    public ViewGroup mCurViewHolder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass layout must be inflated and its fields bound before anything below touches
        // them.
        View view = setContentView(inflater, container, savedInstanceState);
        if (mMovieVideoView != null) {
            mMovieAdapter = new MovieRecyclerAdapter(getContext());
            mMovieAdapter.setOnFullScreenListener(this);
            mMovieAdapter.setOnPlayerListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mMovieVideoView.setLayoutManager(layoutManager);
            mMovieVideoView.setAdapter(mMovieAdapter);
        }

        // Touches on the landscape controller are passed to this detector from onTouch.
        mGestureDetector = new GestureDetector(new GestureControllerListener(getActivity()));
        mLandscapeMC.setOnTouchListener(this);
        mPlayConfigView.setOnTouchListener(this);
        mMoreImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller is hidden before the settings panel is shown; the OnShownListener
                // set in landscape hides the panel again when the controller reappears.
                mLandscapeMC.hide();
                mPlayConfigView.setVisibility(View.VISIBLE);
            }
        });
        mScreenShortImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureImage();
            }
        });
        mBackImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A video in the portrait full-screen state is moved back to the list directly;
                // otherwise portrait orientation is requested and the move happens in
                // onConfigurationChanged. Exceptions, such as a host that is not
                // JournalDetailActivity, are only logged.
                try {
                    if (ScreenUtil.isPortraitScreen(mCurVideoView) && ScreenUtil.isPortraitScreenFull(mVideoFullView)) {
                        onPortraitChanged();
                        ((JournalDetailActivity) getActivity()).onPortraitChanged();
                    } else {
                        getActivity().setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mFullScreenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Unlike the back button, only the isPortraitScreen check decides whether the
                    // views are moved directly.
                    if (ScreenUtil.isPortraitScreen(mCurVideoView)) {
                        onPortraitChanged();
                        ((JournalDetailActivity) getActivity()).onPortraitChanged();
                    } else {
                        getActivity().setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mVideoFullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the full-screen area brings back the hidden landscape controller.
                mLandscapeMC.show();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a video that onPause paused while it was playing; clearing the flag stops
        // a later resume from restarting it again.
        if (mMovieAdapter != null && mNeedRestart) {
            mMovieAdapter.restartCurVideoView();
            mNeedRestart = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the adapter allows background playback nothing changes here. Otherwise a playing
        // video is paused so onResume can restart it, and an idle one is stopped.
        if (mMovieAdapter != null && !mMovieAdapter.needBackstagePlay()) {
            mNeedRestart = mMovieAdapter.isCurVideoPlaying();
            if (mNeedRestart) {
                mMovieAdapter.pauseCurVideoView();
            } else {
                mMovieAdapter.stopCurVideoView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMovieAdapter != null) {
            // Dropping the adapter makes onResume and onPause skip their playback work after the
            // view is gone.
            mMovieAdapter.stopCurVideoView();
            mMovieAdapter = null;
        }
    }

    /**
     * Subclasses return their inflated layout; the bound fields must be set by the time this
     * returns, since onCreateView uses them right after.
     */
    abstract public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Portrait full-screen goes back to the list, a plain portrait screen closes the activity, and
     * a landscape screen rotates to portrait instead of closing.
     */
    public void onBackPressed() {
        try {
            if (ScreenUtil.isPortraitScreen(mCurVideoView)) {
                if (ScreenUtil.isPortraitScreenFull(mVideoFullView)) {
                    onPortraitChanged();
                    ((JournalDetailActivity) getActivity()).onPortraitChanged();
                } else {
                    getActivity().finish();
                }
            } else {
                if (ScreenUtil.isPortrait(getContext())) {
                    getActivity().finish();
                } else {
                    getActivity().setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFullScreen(PLVideoTextureView videoTextureView, MediaController mediaController, MovieRecyclerAdapter.MovieViewHolder holder) {
        // A null view leaves every field unchanged.
        if (videoTextureView == null) return;
        try {
            mCurVideoView = videoTextureView;
            mPortraitMC = mediaController;
            mPlayConfigView.setVideoView(mCurVideoView);
            // A null video name shows an empty title.
            mFullTitleView.setText(holder.videoName == null ? "" : holder.videoName);
            // Either moves the view now or asks for landscape orientation, whose configuration
            // change then calls onLandscapeChanged.
            if (ScreenUtil.isPortraitScreen(mCurVideoView)) {
                onLandscapeChanged();
                ((JournalDetailActivity) getActivity()).onLandscapeChanged();
            } else {
                getActivity().setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, is handled as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onPortraitChanged();
        } else {
            onLandscapeChanged();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // True consumes touches on the settings panel so they don't reach the views beneath it.
        // Controller touches feed the gesture detector but return false, so the controller still
        // handles them.
        switch (v.getId()) {
            case R.id.media_controller:
                mGestureDetector.onTouchEvent(event);
                return false;
            case R.id.play_config_view:
                return true;
            default:
                return false;
        }
    }

    protected void onPortraitChanged() {
        if (mCurVideoView == null) return;
        mVideoFullView.setVisibility(View.GONE);
        // The video is also detached from whatever parent it still has, because adding a view that
        // has a parent throws.
        mFullScreenGroup.removeAllViews();
        if (mCurVideoView.getParent() != null) ((ViewGroup) mCurVideoView.getParent()).removeView(mCurVideoView);
        if (mTopView != null) {
            mTopView.setVisibility(View.VISIBLE);
        }
        if (mBottomView != null) {
            mBottomView.setVisibility(View.VISIBLE);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = QMUIDisplayHelper.getScreenWidth(getContext());
        // 16:9 height from the screen width with integer division, e.g. 1080 px wide gives 1080 *
        // 9 / 16 = 607 px.
        params.height = params.width * 9 / 16;
        params.gravity = Gravity.CENTER;
        mCurVideoView.setLayoutParams(params);
        mCurVideoView.setDisplayAspectRatio(1);

        // Reinserts the view into the row container remembered by onLandscapeChanged, then hands
        // it back the row's own controller.
        mCurViewHolder.addView(mCurVideoView, ViewGroup.LayoutParams.MATCH_PARENT);
        mCurVideoView.setMediaController(mPortraitMC);
        mPortraitMC.setAnchorView(mCurVideoView);

        // Undoes the window changes of onLandscapeChanged: system bars return and the screen may
        // turn off again.
        ScreenUtil.showVirtualKey(getActivity());
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void onLandscapeChanged() {
        if (mCurVideoView == null) return;
        ViewGroup viewGroup = (ViewGroup) mCurVideoView.getParent();
        // Clears every child of the current parent, not only the video view.
        viewGroup.removeAllViews();

        if (mTopView != null) {
            mTopView.setVisibility(View.GONE);
        }
        if (mBottomView != null) {
            mBottomView.setVisibility(View.GONE);
        }
        mVideoFullView.setVisibility(View.VISIBLE);
        // Only a row container is remembered. If the video already sits in the full-screen group,
        // for example on a second landscape call after rotation, the earlier row stays recorded.
        if (viewGroup != mFullScreenGroup) mCurViewHolder = viewGroup;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The navigation bar height is added to the width because the virtual keys are hidden
        // below, so the video also covers that strip.
        params.width = QMUIDisplayHelper.getScreenWidth(getContext()) + QMUIDisplayHelper.getNavMenuHeight(getContext());
        params.height = QMUIDisplayHelper.getScreenHeight(getContext());
        mFullScreenGroup.addView(mCurVideoView, params);
        mCurVideoView.setDisplayAspectRatio(1);
        mCurVideoView.setMediaController(mLandscapeMC);
        // Showing the controller closes the settings panel, so the two are never visible together.
        mLandscapeMC.setOnShownListener(new MediaController.OnShownListener() {
            @Override
            public void onShown() {
                if (mPlayConfigView.getVisibility() == View.VISIBLE) {
                    mPlayConfigView.setVisibility(View.GONE);
                }
            }
        });

        ScreenUtil.hideVirtualKey(getActivity());
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 截图
     */
    protected void captureImage() {
        // Without storage permission nothing is captured.
        if (!PlayerUtils.isStoragePermissionOK(getActivity())) {
            return;
        }
        mCurVideoView.setOnImageCapturedListener(new PLOnImageCapturedListener() {
            @Override
            public void onImageCaptured(byte[] data) {
                // The bitmap is saved under the current time in milliseconds as its file name. The
                // toast is posted to the UI thread only if saving succeeded and the fragment still
                // has an activity.
                boolean result = PlayerUtils.savePhotoToSDCard(BitmapFactory.decodeByteArray(data, 0, data.length), Config.DEFAULT_CACHE_DIR_PATH, Long.toString(System.currentTimeMillis()));
                final Activity activity = getActivity();
                if (result && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(activity, "屏幕截取成功，已保存在 ：" + Config.DEFAULT_CACHE_DIR_PATH);
                        }
                    });
                }
            }
        });
        // The listener must be set before the capture starts, since the captured bytes are
        // delivered only to it.
        mCurVideoView.captureImage(100);
    }
}
