/*
 * Plays a single video ad over a cover image, with a progress bar, a loading indicator and a mute
 * toggle. init stores the paths, inflates or reuses the layout and configures the player, and must
 * run before start. start hands the video path to the player; the prepared and completion
 * listeners then update the UI and notify the OnPlayListener. A Handler loop started on
 * preparation refreshes the progress bar until destory cancels it and releases the player.
 */
package cn.zallelin.app.common.view.adplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.zallelin.app.R;
import cn.zallelin.app.common.utils.StrUtil;

import com.bumptech.glide.Glide;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * <p>
 * Title: AdPlayerView
 * </p>
 * <p>
 * Description: 七牛视屏广告播放器
 * </p>
 */
public class AdPlayerView extends FrameLayout {

    /**
     * Holds this view so the anonymous listeners, where `this` is the listener object, can pass
     * the player itself to OnPlayListener.
     */
    private AdPlayerView                                    adPlayerView;
    private PLVideoTextureView ad_texture_view;
    private ImageView                ad_cover;
    private ImageView                ad_play_status;
    private ImageView                ad_audio_status;
    private ProgressBar                ad_play_progress_bar;
    private View                                            loadingView;
    private String                                          coverPath;
    private String                                          videoPath;
    /**
     * Message id used only by the self-repeating progress refresh; destory removes pending
     * messages with this id.
     */
    private final int                                       WHAT_UPDATE_PROGRESS  = 222;
    private OnPlayListener                                  onPlayListener;
    /**
     * Starts true to match the zero volume set in initPlayer; openAudio and closeAudio change it,
     * and the click handler reads it.
     */
    private boolean                                         isCloseAudio          = true;

    public AdPlayerView(@NonNull Context context) {
        super(context);
        adPlayerView = this;
    }

    public AdPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adPlayerView = this;
    }

    public AdPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adPlayerView = this;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * The paths are stored before the view setup because initView reads coverPath and start later
     * reads videoPath.
     */
    public void init(String videoPath, String coverPath) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        initView();
        initPlayer();
    }

    private void initView() {
        // Inflates only when there are no children, so a second init, or a layout that already
        // supplies the children, does not add a duplicate tree.
        if (getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_ad_player, this, true);
        }
        ad_texture_view = (PLVideoTextureView) findViewById(R.id.ad_texture_view);
        ad_cover = (ImageView) findViewById(R.id.ad_cover);
        ad_play_status = (ImageView) findViewById(R.id.ad_play_status);
        ad_audio_status = (ImageView) findViewById(R.id.ad_audio_status);
        ad_play_progress_bar = (ProgressBar) findViewById(R.id.ad_play_progress_bar);
        loadingView = findViewById(R.id.loading_view);
        ad_audio_status.setOnClickListener(new OnClick());

        // Initial state: the cover stays visible until onPrepared hides it, and both status icons
        // are hidden.
        ad_audio_status.setVisibility(GONE);
        ad_play_status.setVisibility(GONE);
        ad_cover.setVisibility(VISIBLE);
        // With a null or empty cover path, the ImageView keeps whatever it already shows.
        if (!StrUtil.isEmpty(coverPath)) {
            Glide.with(getContext()).load(coverPath).into(ad_cover);
        }
    }

    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Toggles from the current flag: if muted, it unmutes; otherwise it mutes.
            if (v.getId() == R.id.ad_audio_status) {
                if (isCloseAudio) {
                    openAudio();
                } else {
                    closeAudio();
                }
            }

        }

    }

    /**
     * Options are applied before any path is set; looping is off so the completion listener runs
     * at the end, and volume 0 makes playback start muted.
     */
    private void initPlayer() {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 0);
        ad_texture_view.setAVOptions(options);
        // The player shows and hides this view itself while buffering.
        ad_texture_view.setBufferingIndicator(loadingView);
        ad_texture_view.setOnCompletionListener(mOnCompletionListener);
        ad_texture_view.setOnPreparedListener(mOnPreparedListener);
        ad_texture_view.setOnInfoListener(mPlOnInfoListener);
        ad_texture_view.setLooping(false);
        ad_texture_view.setVolume(0, 0);
    }

    private PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
                                                         @Override
                                                         public void onPrepared(int i) {
                                                             // Mutes again on every preparation, so a video
                                                             // prepared after openAudio still starts silent.
                                                             closeAudio();
                                                             ad_play_status.setVisibility(GONE);
                                                             ad_cover.setVisibility(GONE);
                                                             if (handler != null) {
                                                                 // Starts the progress loop; from here on the handler
                                                                 // reschedules itself.
                                                                 handler.sendEmptyMessage(WHAT_UPDATE_PROGRESS);
                                                             }
                                                             if (onPlayListener != null) {
                                                                 // Fires once per preparation, that is after each
                                                                 // start that sets the path, not when resuming from
                                                                 // pause.
                                                                 onPlayListener.onBegin(adPlayerView);
                                                             }
                                                         }
                                                     };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
                                                             @Override
                                                             public void onCompletion() {
                                                                 try {
                                                                     ad_play_status.setVisibility(GONE);
                                                                     ad_cover.setVisibility(GONE);
                                                                     if (ad_play_progress_bar != null) {
                                                                         // Pins the bar to 100 because the last periodic
                                                                         // update can land short of the end, for example at
                                                                         // 93.
                                                                         ad_play_progress_bar.setProgress(100);
                                                                     }
                                                                     if (onPlayListener != null) {
                                                                         onPlayListener.onEnd(adPlayerView);
                                                                     }
                                                                 } catch (Exception e) {
                                                                     e.printStackTrace();
                                                                 }
                                                             }
                                                         };

    private PLOnInfoListener mPlOnInfoListener = new PLOnInfoListener() {
                                                   @Override
                                                   public void onInfo(int what, int extra) {
                                                   }
                                               };

    /**
     * Integer percentage: position 4500 and duration 15000 give 4500*100/15000 = 30. Multiplying
     * before dividing keeps precision, and a duration of 0 or less skips the update, so there is
     * no division by zero.
     */
    private void setProgress() {
        long pos = ad_texture_view.getCurrentPosition();
        long duration = ad_texture_view.getDuration();
        if (ad_play_progress_bar != null && duration > 0) {
            long p = pos * 100 / duration;
            ad_play_progress_bar.setProgress((int) p);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    try {
                                        if (isPlaying()) {
                                            setProgress();
                                        }
                                        sendEmptyMessageDelayed(WHAT_UPDATE_PROGRESS, 1000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

    public void start() {
        if (ad_texture_view != null) {
            // Any state other than PAUSED sets the path again, so playback starts from the source
            // and onPrepared runs again; a paused player resumes where it stopped.
            if (ad_texture_view.getPlayerState() != PlayerState.PAUSED) {
                ad_texture_view.setVideoPath(videoPath);
            } else {
                ad_play_status.setVisibility(GONE);
            }
            // Before init or after destory the field is null, so start does nothing.
            ad_texture_view.start();
        }

    }

    public void pause() {
        if (ad_texture_view != null) {
            ad_texture_view.pause();
            ad_play_status.setVisibility(GONE);
        }
    }

    /**
     * Returns false before init and after destory.
     */
    public boolean isPlaying() {
        if (ad_texture_view != null) {
            return ad_texture_view.isPlaying();
        }
        return false;
    }

    /**
     * Stops the refresh loop first, then stops playback. Nulling the field turns start, pause,
     * openAudio and closeAudio into no-ops from then on.
     */
    public void destory() {
        if (handler != null) {
            handler.removeMessages(WHAT_UPDATE_PROGRESS);
        }
        if (ad_texture_view != null) {
            ad_texture_view.stopPlayback();
            ad_texture_view = null;
        }
    }

    /**
     * Does nothing before init or after destory, so the flag, the icon and the volume change
     * together or not at all.
     */
    public void openAudio() {
        if (ad_texture_view != null) {
            isCloseAudio = false;
            ad_audio_status.setVisibility(GONE);
            ad_audio_status.setImageResource(R.drawable.audio_open);
            // Full volume on the left and right channels; closeAudio uses 0 and 0 to mute both.
            ad_texture_view.setVolume(1, 1);
        }
    }

    public void closeAudio() {
        if (ad_texture_view != null) {
            isCloseAudio = true;
            ad_audio_status.setVisibility(GONE);
            ad_audio_status.setImageResource(R.drawable.audio_close);
            ad_texture_view.setVolume(0, 0);
        }
    }

    /**
     * 播放监听
     */
    public interface OnPlayListener {

        /**
         * Called from onPrepared with this view, after the cover is hidden and the progress loop
         * has started.
         */
        void onBegin(AdPlayerView adPlayer);

        /**
         * Called on completion, after the progress bar has been set to 100.
         */
        void onEnd(AdPlayerView adPlayer);

    }
}
