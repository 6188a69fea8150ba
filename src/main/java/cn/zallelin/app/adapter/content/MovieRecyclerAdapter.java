/*
 * Shows a single video item in a RecyclerView. The item is either an on-demand video or a live
 * stream, and the live status chooses the URL, the tips text and whether the play button shows.
 * setData stores a VideoBean and rebinds. onBindViewHolder fills in the holder's paths and views,
 * then calls initMovieEvent to configure the player and its click handlers. Clicking the cover
 * makes that holder mCurViewHolder, and the public start, restart, pause and stop methods act on
 * it; each of them does nothing while it is null.
 */
package cn.zallelin.app.adapter.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.bean.VideoBean;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.niuplayer.utils.PlayerUtils;
import cn.zallelin.app.niuplayer.widget.MediaController;

import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class MovieRecyclerAdapter extends RecyclerView.Adapter<MovieRecyclerAdapter.MovieViewHolder> {
    /**
     * Used to inflate the item layout, load the cover image and read the screen width in each
     * holder.
     */
    private Context mContext;

    /**
     * The single item shown. It stays null until setData receives a non-null bean, and binding
     * returns early while it is null.
     */
    private VideoBean mVideoBean;

    /**
     * The holder last clicked to play; every public playback method acts only on this holder.
     */
    private MovieViewHolder mCurViewHolder;

    private OnFullScreenListener onFullScreenListener;

    private OnPlayerListener mOnPlayerListener;

    public MovieRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null argument is ignored, so the bean set earlier and the displayed views stay as they
     * are.
     */
    public void setData(VideoBean data) {
        if (data != null) {
            mVideoBean = data;
            notifyDataSetChanged();
        }
    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    public void setOnPlayerListener(OnPlayerListener listener) {
        this.mOnPlayerListener = listener;
    }

    @Override
    @NonNull
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_movie_video, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieViewHolder holder, int position) {
        if (mVideoBean == null) return;
        // These defaults are replaced below for live status 2, and for status 3 with a non-empty
        // URL. For example, a live bean with status 2 plays getStreamRTMP instead of getVideoPath.
        holder.videoPath = mVideoBean.getVideoPath();
        holder.coverPath = mVideoBean.getVideoPath();
        holder.videoName = mVideoBean.getName();
        boolean isLive = mVideoBean.isLiveStreaming();

        /** 处理直播视频状态 */
        if (mVideoBean.isLiveStreaming()) {
            // A live status other than 1, 2 or 3 keeps the default path and leaves the tips view
            // and play button as the reused view had them.
            if (mVideoBean.getLiveStatus() == 1) {
                holder.mLiveStatusTipsView.setText(" ");
                holder.mLiveStatusTipsView.setVisibility(View.VISIBLE);
                holder.stopPlayImage.setVisibility(View.GONE);
            } else if (mVideoBean.getLiveStatus() == 2) {
                holder.videoPath = mVideoBean.getStreamRTMP();
                holder.mLiveStatusTipsView.setVisibility(View.GONE);
                holder.stopPlayImage.setVisibility(View.VISIBLE);
            } else if (mVideoBean.getLiveStatus() == 3) {
                // This clears the local live flag only. The initMovieEvent call below then builds
                // non-live player options, and later binds still take this branch.
                isLive = false;
                if (StrUtil.isEmpty(mVideoBean.getUrl())) {
                    holder.mLiveStatusTipsView.setText("回放地址生成中...");
                    holder.mLiveStatusTipsView.setVisibility(View.VISIBLE);
                    holder.stopPlayImage.setVisibility(View.GONE);
                } else {
                    holder.videoPath = mVideoBean.getUrl();
                    holder.mLiveStatusTipsView.setVisibility(View.GONE);
                    holder.stopPlayImage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Non-live videos never show the tips view and always offer the play button.
            holder.mLiveStatusTipsView.setVisibility(View.GONE);
            holder.stopPlayImage.setVisibility(View.VISIBLE);
        }

        GlideApp.with(mContext)
                .load(mVideoBean.getCoverPath())
                .centerCrop()
                .placeholder(R.drawable.pic_zhanweitu_list)
                .into(holder.coverImage);

        // This must run after the status handling, because status 3 changes isLive.
        initMovieEvent(holder, isLive);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MovieViewHolder holder) {
        holder.videoView.pause();
        holder.loadingView.setVisibility(View.GONE);
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.stopPlayImage.setVisibility(View.VISIBLE);
    }

    private void initMovieEvent(MovieViewHolder holder, boolean isLive) {
        final MediaController mediaController = holder.itemView.findViewById(R.id.media_controller);

        // Only the options are applied here; the player is given a path later, in
        // startCurVideoView.
        holder.videoView.setAVOptions(PlayerUtils.createAVOptionsForVideo(0, isLive));
        holder.videoView.setBufferingIndicator(holder.loadingView);
        holder.videoView.setMediaController(mediaController);
        // This is the same aspect ratio value that resetConfig restores when playback stops.
        holder.videoView.setDisplayAspectRatio(1);
        holder.videoView.setLooping(false);
        // Once playback has begun, the cover, play button and controller are removed so the video
        // shows without anything over it.
        holder.videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // 3: first video frame rendered
                if (what == 3
                        && holder != null && mediaController != null) {
                    holder.coverImage.setVisibility(View.GONE);
                    holder.stopPlayImage.setVisibility(View.GONE);
                    mediaController.hide();
                }
            }
        });

        // Tapping anywhere on the player area brings up the controller.
        holder.mPlayerRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaController != null) {
                    mediaController.show();
                }
            }
        });

        // The previously current holder is stopped before this one becomes current and starts, so
        // the adapter plays at most one video at a time.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopCurVideoView();
                mCurViewHolder = holder;
                startCurVideoView();
            }
        });

        holder.fullScreenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the video view, controller and holder so the host can handle full screen;
                // nothing happens if no listener is set.
                if (onFullScreenListener != null) {
                    onFullScreenListener.onFullScreen(holder.videoView, mediaController, holder);
                }
            }
        });
    }

    /**
     * Sets the stored path and starts on every call, so playback begins from the path again. The
     * loading view appears and the play button hides immediately, and the listener is told once
     * start has been called.
     */
    public void startCurVideoView() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.setVideoPath(mCurViewHolder.videoPath);
            mCurViewHolder.videoView.start();
            mCurViewHolder.loadingView.setVisibility(View.VISIBLE);
            mCurViewHolder.stopPlayImage.setVisibility(View.GONE);

            if (mOnPlayerListener != null) {
                mOnPlayerListener.onPlayerStart();
            }
        }
    }

    /**
     * Sets no path, unlike startCurVideoView, so the player resumes whatever it last loaded, for
     * example after pauseCurVideoView.
     */
    public void restartCurVideoView() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.start();
            mCurViewHolder.stopPlayImage.setVisibility(View.GONE);

            if (mOnPlayerListener != null) {
                mOnPlayerListener.onPlayerStart();
            }
        }
    }

    /**
     * Returns false when no holder has been made current.
     */
    public boolean isCurVideoPlaying() {
        return mCurViewHolder != null && mCurViewHolder.videoView.isPlaying();
    }

    /**
     * True only when a current holder exists and its video view's tag equals the string
     * backstage_play.
     */
    public boolean needBackstagePlay() {
        return mCurViewHolder != null && "backstage_play".equals(mCurViewHolder.videoView.getTag());
    }

    /**
     * Also hides the loading view. The cover is left untouched, so after playback has begun the
     * paused frame stays visible.
     */
    public void pauseCurVideoView() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.pause();
            mCurViewHolder.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores rotation 0, no mirroring and aspect ratio 1 on the current video view.
     */
    private void resetConfig() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.setRotation(0);
            mCurViewHolder.videoView.setMirror(false);
            mCurViewHolder.videoView.setDisplayAspectRatio(1);
        }
    }

    /**
     * The configuration is reset before stopping. The cover and play button return so the item
     * looks as it did before play, while mCurViewHolder keeps pointing at this holder.
     */
    public void stopCurVideoView() {
        if (mCurViewHolder != null) {
            resetConfig();
            mCurViewHolder.videoView.stopPlayback();
            mCurViewHolder.loadingView.setVisibility(View.GONE);
            mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
            mCurViewHolder.stopPlayImage.setVisibility(View.VISIBLE);
        }
    }

    public interface OnFullScreenListener {
        void onFullScreen(PLVideoTextureView videoView, MediaController controller, MovieViewHolder viewHolder);
    }

    public interface OnPlayerListener {
        void onPlayerStart();
    }

    /**
     * Declared as an inner class so the constructor can read the adapter's mContext to get the
     * screen width.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.player_root_view)
        FrameLayout mPlayerRootView;

        @BindView(R.id.video_texture_view)
        PLVideoTextureView videoView;

        @BindView(R.id.cover_stop_play)
        ImageButton stopPlayImage;

        @BindView(R.id.cover_image)
        ImageView coverImage;

        @BindView(R.id.loading_view)
        View loadingView;

        @BindView(R.id.live_status_tips_view)
        TextView mLiveStatusTipsView;

        @BindView(R.id.full_screen_image)
        ImageButton fullScreenImage;

        /**
         * Set on each bind; videoPath is the value startCurVideoView passes to the player.
         */
        public String videoName;
        String videoPath, coverPath;

        public MovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Sizes the video view to the full screen width at 16:9 with integer division. For
            // example, a 1080 pixel wide screen gives a height of 1080 * 9 / 16 = 607.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = QMUIDisplayHelper.getScreenWidth(mContext);
            layoutParams.height = layoutParams.width * 9 / 16;
            layoutParams.gravity = Gravity.CENTER;
            videoView.setLayoutParams(layoutParams);

            // The root view gets the same width and height as the video view, set through
            // LinearLayout params.
            LinearLayout.LayoutParams leaderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            leaderLayoutParams.width = layoutParams.width;
            leaderLayoutParams.height = layoutParams.height;
            mPlayerRootView.setLayoutParams(leaderLayoutParams);
        }
    }
}
