/*
 * Plays one video passed in the intent (URL, title, description, thumbnail) in an embedded player,
 * and lets the user share it or copy its link. onCreate inflates the player layout into a
 * container and places a centered play image over it. Tapping that image starts playback and hides
 * the image. onCreate also takes a screen-bright wake lock. On pause the lifecycle methods pause
 * the player, mute audio focus and release the lock, and on resume they take it back; onDestroy
 * frees the player. The share button builds a full-screen popup whose grid position picks the
 * target, and umShareListener reports each result.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.netease.neliveplayerdemo.ijkplayer.MediaUtils;
import com.sg.velnoto.adapter.ShareNewAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;

/**
 * 功能:视频播放页面
 */
public class DayShareVideoActivity extends Activity implements View.OnClickListener {

    /**
     * Built at the end of onCreate on top of rootview. The null checks in the lifecycle methods
     * guard calls made on it.
     */
    private PlayerView player1;
    private Context mContext;

    /**
     * describes, videoUrl, title and sign_img come straight from intent extras and are null for
     * any extra the caller did not set.
     */
    private String describes;
    private String videoUrl;
    private String title;
    private String sign_img;

    private ImageView share_ig_video;
    /**
     * Set as not reference-counted, so one release undoes any number of acquires. This lets
     * onResume acquire again after onCreate without keeping counts balanced.
     */
    private PowerManager.WakeLock wakeLock;
    private RelativeLayout rl_sharevideo;
    private View rootview;
    private ImageView imge;
    private ImageView colse_daysign;
    private View contenView;
    private PopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sharevideo);
        mContext = this;
        Intent intent = getIntent();
        describes = intent.getStringExtra("describes");
        videoUrl = intent.getStringExtra("videoUrl");
        title = intent.getStringExtra("title");
        sign_img = intent.getStringExtra("sign_img");
        ImageView colse_daysign = (ImageView) findViewById(R.id.colse_daysign);
        colse_daysign.setOnClickListener(this);
        share_ig_video = (ImageView) findViewById(R.id.share_ig_video);
        share_ig_video.setOnClickListener(this);
        rl_sharevideo = (RelativeLayout) findViewById(R.id.rl_sharevideo);
        // Added to the container before the play image. In a RelativeLayout a later child draws on
        // top, so the image covers the player until it is tapped.
        rootview = LayoutInflater.from(this).inflate(R.layout.acitivity_sharevideo, null);
        rl_sharevideo.addView(rootview);
        imge = new ImageView(this);
        imge.setImageResource(R.drawable.share_video_pop);
        RelativeLayout.LayoutParams layoutPr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutPr.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_sharevideo.addView(imge, layoutPr);
        // Runs on every layout pass. heightDiff is the window root's height minus rootview's
        // height. For example, with 1920 and 1200 it is 720, which is over 100, so the flags are
        // cleared (View.VISIBLE is 0). Otherwise the navigation bar is hidden.
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = rootview.getRootView().getHeight() - rootview.getHeight();
                if (heightDiff > 100) { // 说明键盘是弹出状态
                    rl_sharevideo.setSystemUiVisibility(View.VISIBLE);
                } else {
                    rl_sharevideo.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright while held. It is acquired without a timeout, so it lasts until
        // onPause, onBackPressed or onDestroy releases it.
        wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        // The builder chain sets up the player, with the play source set last. Playback does not
        // start here; it waits for a tap on the overlay image.
        player1 = new PlayerView(this, rootview)
                .setTitle("")
                .setProcessDurationOrientation(1)
                .setScaleType(1)
                .forbidTouch(false)
                .setForbidDoulbeUp(true)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .hideMenu(true)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        // Loads sign_img into the thumbnail, with color resources shown while it
                        // loads and if loading fails.
                        Glide.with(DayShareVideoActivity.this)
                                .load(sign_img)
                                .placeholder(R.color.cl_default)
                                .error(R.color.cl_error)
                                .into(ivThumbnail);
                    }
                })
                .setPlaySource(videoUrl);
        // Hides the player's full-screen control.
        player1.getFullScreenView().setVisibility(View.GONE);


        imge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is removed after the first tap, so it cannot start playback twice.
                player1.startPlay();
                imge.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (player1 != null) {
            player1.pausePlay();
        }
        /**
         * 进入后台时静音音频焦点
         */
        MediaUtils.muteAudioFocus(mContext, true);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 恢复音频焦点
         */
        MediaUtils.muteAudioFocus(mContext, false);
        // No isHeld check is needed here, because with reference counting off, acquiring a lock
        // that is already held has no extra effect.
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player1 != null) {
            player1.onDestroy();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 优先处理播放器事件
     */
    @Override
    public void onBackPressed() {
        // The player handles the back press first. Only when it does not use the press does the
        // activity close and release the wake lock.
        if (player1 == null || !player1.onBackPressed()) {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player1 != null) {
            // Passed on so the player can react to rotation.
            player1.onConfigurationChanged(newConfig);
        }
    }

    //显示分享的popupWindow
    public void showPopupWindow() {
        // A new popup is built on each call and stored in popupWindow, so the cancel and item
        // handlers dismiss the most recent one.
        contenView = LayoutInflater.from(this).inflate(
                R.layout.popup_window, null);
        /**
         * 实例化对象控件
         */
        GridView gridview = (GridView) contenView.findViewById(R.id.grid_layouts);
        LinearLayout mCancel = (LinearLayout) contenView.findViewById(R.id.btn_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        gridview.setAdapter(new ShareNewAdapter(this));
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除网格中默认黑色条目
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new UMVideo is built on every tap from the intent fields, with title and
                // description joined by a newline.
                UMVideo video = new UMVideo(videoUrl);
                video.setTitle(title + "\n" + describes);//视频的标题
                video.setThumb(sign_img);

                // Positions must match ShareNewAdapter's item order: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2
                // SINA, 3 QQ, 4 copy the link. Any other position only dismisses the popup.
                switch (position) {
                    case 0:
                        new ShareAction(DayShareVideoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(video).share();
                        break;

                    case 1:
                        new ShareAction(DayShareVideoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(video).share();
                        break;

                    case 2:
                        new ShareAction(DayShareVideoActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withMedia(video).share();
                        break;

                    case 3:
                        new ShareAction(DayShareVideoActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(video).share();
                        break;

                    case 4:
                        copy(view, videoUrl);
                        break;

                }
                // Dismisses after every item, including the copy action.
                popupWindow.dismiss();
            }
        });
        // Full size and focusable, so touches anywhere and the back key go to the popup first.
        popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge is measured in content coordinates. On ACTION_UP, a touch
                // above it closes the popup; for example, y 300 with a top of 1200 closes it.
                // Returning false lets touches inside the panel reach the grid and the cancel
                // button.
                int height = contenView.findViewById(R.id.pop_alert_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        // 半透明背景
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(contenView, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    //复制到粘贴板
    @SuppressLint("NewApi")
    public void copy(View v, String str) {
        // The copied link replaces whatever is on the clipboard.
        ClipData clip = ClipData.newPlainText("text", str);
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clip);
        Toast.makeText(this, "链接复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id for the two views registered in onCreate: the close button and
        // the share button.
        switch (v.getId()) {
            case R.id.colse_daysign:
                finish();
                break;
            case R.id.share_ig_video:
                showPopupWindow();
                break;

        }
    }

    //分享接口
    private UMShareListener umShareListener = new UMShareListener() {

        // All three callbacks only show a toast.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(DayShareVideoActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(DayShareVideoActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(DayShareVideoActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
