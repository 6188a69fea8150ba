package cn.zallelin.app.niuplayer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.niuplayer.utils.PlayerUtils;
import cn.zallelin.app.niuplayer.widget.MediaController;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 竖屏视频全屏播放页。Intent 中 "videoPath" 为视频地址，"videoTitle" 为标题。
 */
public class PortraitScreenFullActivity extends BaseActivity {

    private PLVideoTextureView mVideoView;
    private MediaController mMediaController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_portrait_screen_full);

        String videoPath = getIntent().getStringExtra("videoPath");
        String videoTitle = getIntent().getStringExtra("videoTitle");

        mVideoView = findViewById(R.id.video_texture_view);
        mMediaController = findViewById(R.id.media_controller);
        TextView titleView = findViewById(R.id.full_title_view);
        ImageView backView = findViewById(R.id.back_image_btn);

        titleView.setText(videoTitle == null ? "" : videoTitle);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mVideoView.setAVOptions(PlayerUtils.createAVOptionsForVideo(AVOptions.MEDIA_CODEC_SW_DECODE, false));
        mVideoView.setBufferingIndicator(findViewById(R.id.loading_view));
        mVideoView.setMediaController(mMediaController);
        mVideoView.setDisplayAspectRatio(1);
        mVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // 播放完停在最后一帧，显示控制条以便重新播放
                mMediaController.show(0);
            }
        });
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediaController.show();
            }
        });
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
