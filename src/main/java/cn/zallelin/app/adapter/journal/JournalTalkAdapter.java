/*
 * Shows a journal talk as a RecyclerView list of cover picture, text, picture and audio rows, with
 * left and right layouts for text, picture and audio, followed by one load-more footer. setData
 * fills mList, whose items give both the view type, an ITEM_TYPE ordinal, and the bound object.
 * onCreateViewHolder picks a layout and holder by that type, and onBindViewHolder2 fills it. Audio
 * taps set mCurrAudioUrl, mCurrAudioOrder and mCurrAudioViewHolder; then playAudio, _prepare and
 * the callbacks of one shared MediaPlayer switch icons and send pause or resume broadcasts.
 * Picture and footer taps go to the OnEventListener.
 */
package cn.zallelin.app.adapter.journal;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.bean.journal.JournalContentTalkBean;
import cn.zallelin.app.common.utils.DownloadUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.LogUtil;
import cn.zallelin.app.common.utils.ScreenUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.ResizeImageView;
import cn.zallelin.app.common.view.dragscale.ImageDisplayListener;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.DownloadProgressListener;
import me.panpf.sketch.request.ImageFrom;

public class JournalTalkAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Data rows in display order. The footer is not stored here; getItemCount adds it as one extra
     * position past the end.
     */
    private List<RecyclerViewItemData> mList;

    /**
     * One player shared by all audio rows. initAudioPlayer creates it and releaseAudio sets it to
     * null, after which isAudioPlaying reports false and pauseAudio does nothing.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Audio focus is requested and the player is built as soon as the adapter exists; releaseAudio
     * is the method that gives the focus up.
     */
    public JournalTalkAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(mContext);
        initAudioPlayer();
    }

    /**
     * A null or empty list is ignored in both modes, so a replace with no rows keeps the old rows.
     * Any other call redraws the whole list.
     */
    public void setData(List<RecyclerViewItemData> list, boolean isAppend) {
        if (list == null || list.size() <= 0) {
            return;
        }
        if (isAppend) {
            mList.addAll(list);
        } else {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mList.size()) {
            return mList.get(position).getDataType();
        }
        return ITEM_TYPE.BOTTOM_LOAD_MORE.ordinal();
    }

    @Override
    public int getItemCount() {
        if (mList.size() == 0) {
            return 0;
        }
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position).getT();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TALK_PIC.ordinal()) {
            View view = mLayoutInflater.inflate(R.layout.layout_journal_talk_pic, parent, false);
            return new CoverViewHolder(view);
        } else if (viewType == ITEM_TYPE.TALK_LEFT_TEXT.ordinal()) {
            View view = mLayoutInflater.inflate(R.layout.layout_journal_talk_left_text, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == ITEM_TYPE.TALK_LEFT_PIC.ordinal()) {
            View view = mLayoutInflater.inflate(R.layout.layout_journal_talk_left_pic, parent, false);
            return new PicViewHolder(view);
        } else if (viewType == ITEM_TYPE.TALK_LEFT_AUDIO.ordinal()) {
            View view = mLayoutInflater.inflate(R.layout.layout_journal_talk_left_audio, parent, false);
            return new AudioViewHolder(view);
        } else if (viewType == ITEM_TYPE.TALK_RIGHT_TEXT.ordinal()) {
            View view = mLayoutInflater.inflate(R.layout.layout_journal_talk_right_text, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == ITEM_TYPE.TALK_RIGHT_PIC.ordinal()) {
            View view = mLayoutInflater.inflate(R.layout.layout_journal_talk_right_pic, parent, false);
            return new PicViewHolder(view);
        } else if (viewType == ITEM_TYPE.TALK_RIGHT_AUDIO.ordinal()) {
            View view = mLayoutInflater.inflate(R.layout.layout_journal_talk_right_audio, parent, false);
            return new AudioViewHolder(view);
        } else if (viewType == ITEM_TYPE.BOTTOM_LOAD_MORE.ordinal()) {
            View view = mLayoutInflater.inflate(R.layout.layout_journal_talk_bottom_load_more, parent, false);
            return new BottomViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (getItemViewType(position) == ITEM_TYPE.TALK_PIC.ordinal()) {
                // Cover rows carry a plain picture string rather than a talk bean, and an empty
                // string hides the picture view.
                String pic = (String) getItem(position);
                ResizeImageView picView = viewHolder.itemView.findViewById(R.id.pic_view);
                // The picture view is looked up by id on every bind, because the cover holder
                // keeps no fields.
                if (StrUtil.isEmpty(pic)) {
                    picView.setVisibility(View.GONE);
                } else {
                    picView.setVisibility(View.VISIBLE);
                    GlideApp.with(mContext)
                            .load(StrUtil.parseEmpty(pic))
                            .placeholder(R.drawable.pic_zhanweitu_banner)
                            .into(picView);
                }
            } else if (getItemViewType(position) == ITEM_TYPE.TALK_LEFT_TEXT.ordinal()
                    || getItemViewType(position) == ITEM_TYPE.TALK_RIGHT_TEXT.ordinal()) {
                JournalContentTalkBean bean = (JournalContentTalkBean) getItem(position);
                TextViewHolder holder = (TextViewHolder) viewHolder;
                GlideApp.with(mContext)
                        .load(bean.getAvatar())
                        .placeholder(R.drawable.icon_touxiang_moren)
                        .into(holder.avatar_view);
                holder.content_view.setText(StrUtil.parseEmpty(bean.getText()));
            } else if (getItemViewType(position) == ITEM_TYPE.TALK_LEFT_PIC.ordinal()
                    || getItemViewType(position) == ITEM_TYPE.TALK_RIGHT_PIC.ordinal()) {
                JournalContentTalkBean bean = (JournalContentTalkBean) getItem(position);
                PicViewHolder holder = (PicViewHolder) viewHolder;
                GlideApp.with(mContext)
                        .load(bean.getAvatar())
                        .placeholder(R.drawable.icon_touxiang_moren)
                        .into(holder.avatar_view);
                // This listener only logs the sizes. The row's download_probar is not updated
                // here; it is handed to onDownloadPic instead.
                holder.pic_view.setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onUpdateDownloadProgress(int totalSize, int completedSize) {
                        LogUtil.d("onUpdateDownloadProgress", "___" + totalSize + "/" + completedSize);
                    }
                });
                holder.pic_view.setShowDownloadProgressEnabled(true);
                holder.pic_view.displayImage(StrUtil.parseEmpty(bean.getPic()));
                // The picture address is stored as a tag on the three tappable views. Their click
                // handlers read the tag at tap time, so a recycled holder reports the picture of
                // the row it currently shows.
                holder.download_btn.setTag(StrUtil.parseEmpty(bean.getPic()));
                holder.share_btn.setTag(StrUtil.parseEmpty(bean.getPic()));
                holder.pic_view.setTag(StrUtil.parseEmpty(bean.getPic()));
            } else if (getItemViewType(position) == ITEM_TYPE.TALK_LEFT_AUDIO.ordinal()
                    || getItemViewType(position) == ITEM_TYPE.TALK_RIGHT_AUDIO.ordinal()) {
                JournalContentTalkBean bean = (JournalContentTalkBean) getItem(position);
                AudioViewHolder holder = (AudioViewHolder) viewHolder;
                // Only the row whose order matches the playing order takes the playing state.
                // updateGifStatus changes mCurrAudioViewHolder, which is first pointed at this holder.
                if (StrUtil.parseEmpty(mCurrAudioOrder).equals(StrUtil.parseEmpty(bean.getOrder()))) {
                    mCurrAudioViewHolder = holder;
                    updateGifStatus(isAudioPlaying());
                } else {
                    holder.png_view.setVisibility(View.VISIBLE);
                    holder.gif_view.setVisibility(View.GONE);
                }
                // Address and order are kept on the holder because the tap handler set up in the
                // constructor reads them when tapped, after the holder may have been rebound to
                // another row.
                holder.audioUrl = bean.getAudio();
                holder.talkOrder = bean.getOrder();
                GlideApp.with(mContext)
                        .load(bean.getAvatar())
                        .placeholder(R.drawable.icon_touxiang_moren)
                        .into(holder.avatar_view);
                // Left and right audio rows load different resources into the animated icon. Once
                // that display completes, gif_view's listener attaches the tap handler.
                if (getItemViewType(position) == ITEM_TYPE.TALK_LEFT_AUDIO.ordinal()) {
                    holder.gif_view.displayResourceImage(R.drawable.yuyin_hui);
                } else {
                    holder.gif_view.displayResourceImage(R.drawable.yuyin_lv);
                }
            } else if (getItemViewType(position) == ITEM_TYPE.BOTTOM_LOAD_MORE.ordinal()) {
                BottomViewHolder holder = (BottomViewHolder) viewHolder;
                // When the footer tag is true, or when there are fewer than three data rows, the
                // button is invisible but still takes its space. With two items it stays hidden;
                // with three or more and no true tag it shows.
                Boolean load_more_status = (Boolean) holder.load_more_view.getTag();
                if (load_more_status != null && load_more_status) {
                    holder.load_more_view.setVisibility(View.INVISIBLE);
                } else {
                    if (mList.size() < 3) {
                        holder.load_more_view.setVisibility(View.INVISIBLE);
                    } else {
                        holder.load_more_view.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ordinals of these constants are the type values stored in each RecyclerViewItemData, so
     * changing their order changes which layout every stored type maps to.
     */
    public enum ITEM_TYPE {

        TALK_PIC, TALK_LEFT_TEXT, TALK_LEFT_PIC, TALK_LEFT_AUDIO, TALK_RIGHT_TEXT, TALK_RIGHT_PIC,
        TALK_RIGHT_AUDIO, BOTTOM_LOAD_MORE
    }

    /**
     * Holds only the inflated cover view; the bind step finds pic_view by id each time.
     */
    class CoverViewHolder extends RecyclerView.ViewHolder {
        public CoverViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view)
        QMUIRadiusImageView avatar_view;
        @BindView(R.id.content_view)
        TextView content_view;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view)
        QMUIRadiusImageView avatar_view;
        @BindView(R.id.qmui_round_view)
        QMUILinearLayout qmui_round_view;
        @BindView(R.id.pic_view)
        SketchImageView pic_view;
        @BindView(R.id.download_btn)
        ImageView download_btn;
        @BindView(R.id.share_btn)
        ImageView share_btn;
        @BindView(R.id.download_probar)
        QMUIProgressBar download_probar;

        /**
         * Each holder is set up once here: the share button is hidden, corners are rounded to 6dp,
         * and the picture gets a loading image, thumbnail mode and GIF decoding. Then the
         * listeners that size the picture and forward taps are attached.
         */
        public PicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            share_btn.setVisibility(View.GONE);
            int radius = QMUIDisplayHelper.dp2px(mContext, 6);
            qmui_round_view.setRadius(radius);
            pic_view.getOptions().setLoadingImage(R.drawable.pic_zhanweitu_list);
            pic_view.getOptions().setThumbnailMode(true);
            pic_view.getOptions().setDecodeGifImage(true);
            pic_view.setDisplayListener(new ImageDisplayListener() {

                @Override
                public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs) {
                    // After a load, the width is the screen width less 180dp. If the converted
                    // image width is smaller, that width is used instead, but raised to at least
                    // 100dp; the height keeps the aspect ratio. On a 1080 pixel screen at density
                    // 3, the bounds are 300 and 540. An 800 by 600 image whose converted width is
                    // 400 gets width 400 and height 600 * 400 / 800 = 300. A zero image width
                    // throws on the division, and the layout stays unchanged.
                    try {
                        int screenWidth = QMUIDisplayHelper.getScreenWidth(mContext);
                        int wValue = QMUIDisplayHelper.dp2px(mContext, 180);
                        int maxWidth = screenWidth - wValue;
                        int minWidth = QMUIDisplayHelper.dp2px(mContext, 100);
                        int oWidth = imageAttrs.getWidth();
                        oWidth = ScreenUtil.px2rpx(mContext, oWidth);
                        int mWidth = maxWidth;
                        // Narrower images keep their width, but never below the minimum
                        if (oWidth < maxWidth) {
                            mWidth = oWidth < minWidth ? minWidth : oWidth;
                        }
                        int mHeight = imageAttrs.getHeight() * mWidth / imageAttrs.getWidth();
                        ViewGroup.LayoutParams layoutParams = pic_view.getLayoutParams();
                        layoutParams.width = mWidth;
                        layoutParams.height = mHeight;
                        pic_view.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            pic_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Taps are forwarded only when a listener is set; taps made before
                        // setOnEventListener are dropped.
                        if (mOnEventListener != null) {
                            mOnEventListener.onClickPic((String) v.getTag());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mOnEventListener != null) {
                            // The button itself is passed, so its tag carries the picture address,
                            // together with this row's progress bar.
                            mOnEventListener.onDownloadPic(v, download_probar);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            share_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mOnEventListener != null) {
                            // The tag holds the address set at bind time, although the constructor
                            // hides this button.
                            mOnEventListener.onSharePic((String) v.getTag());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view)
        QMUIRadiusImageView avatar_view;
        @BindView(R.id.yuyin_view)
        LinearLayout yuyin_view;
        @BindView(R.id.gif_view)
        SketchImageView gif_view;
        @BindView(R.id.time_view)
        TextView time_view;
        @BindView(R.id.png_view)
        ImageView png_view;

        public String audioUrl;
        public String talkOrder;

        /**
         * The animated icon decodes GIFs. The tap handler is attached to yuyin_view only after
         * gif_view finishes displaying an image, so the row ignores taps until then. Each later
         * completion replaces it with an identical handler.
         */
        public AudioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            gif_view.getOptions().setDecodeGifImage(true);
            gif_view.setDisplayListener(new ImageDisplayListener() {
                @Override
                public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs) {
                    try {
                        yuyin_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The address is recorded before any playback choice, because
                                    // playAudio and the download callbacks read mCurrAudioUrl.
                                    mCurrAudioUrl = audioUrl;
                                    // Tapping a row other than the current one first returns the
                                    // previously active row to its still icon.
                                    if (mCurrAudioViewHolder != AudioViewHolder.this) {
                                        updateGifStatus(false);
                                    }
                                    // While a clip plays, tapping the row with the same order only
                                    // pauses it. Tapping another row pauses and then starts this
                                    // row's clip. When nothing plays, the tap makes this row
                                    // current and starts its clip through a fresh prepare, so
                                    // playback does not resume where it paused.
                                    if (isAudioPlaying()) {
                                        pauseAudio();
                                        png_view.setVisibility(View.VISIBLE);
                                        gif_view.setVisibility(View.GONE);
                                        if (!StrUtil.parseEmpty(mCurrAudioOrder).equals(StrUtil.parseEmpty(talkOrder))) {
                                            mCurrAudioViewHolder = AudioViewHolder.this;
                                            mCurrAudioOrder = talkOrder;
                                            updateGifStatus(true);
                                            playAudio();
                                        }
                                    } else {
                                        mCurrAudioViewHolder = AudioViewHolder.this;
                                        mCurrAudioOrder = talkOrder;
                                        updateGifStatus(true);
                                        playAudio();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Focus is requested with no change listener. The player is built only when none exists, so a
     * repeat call keeps the existing player. Preparation is asynchronous, and playback begins in
     * onPrepared.
     */
    private void initAudioPlayer() {
        try {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                //设置播放的流类型
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //设置播放完成的监听器
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        LogUtil.d("MediaPlayer", "____onCompletion");
                        try {
                            updateGifStatus(false);
                            // The end of a clip returns the current row to its still icon and
                            // sends the same resume broadcast that pauseAudio and a failed prepare
                            // send.
                            Intent it = new Intent("zallelin.journal.detail..audio.resume");
                            mContext.sendBroadcast(it);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //设置异常的监听器
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        LogUtil.e("MediaPlayer", "____onError " + what + "  " + extra);
                        // Returning true marks the error as handled, so Android does not also call
                        // the completion listener.
                        return true;
                    }
                });
                //准备播放的监听器
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        try {
                            LogUtil.d("MediaPlayer", "____onPrepared");
                            mMediaPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clip address chosen by the last tap. Download callbacks compare against it to drop
     * results for a clip that is no longer current.
     */
    private String mCurrAudioUrl;
    /**
     * The row holder that shows play state. It may point at a recycled holder until binding meets
     * the row with the matching order and points it back.
     */
    private AudioViewHolder mCurrAudioViewHolder;
    /**
     * The order value of the current clip. Binding compares each audio row with it to restore the
     * playing icon after scrolling.
     */
    private String mCurrAudioOrder;

    /**
     * Shows the animated icon while playing and the still one otherwise, only on
     * mCurrAudioViewHolder. It does nothing when no row has been chosen.
     */
    private void updateGifStatus(boolean isPlaying) {
        if (mCurrAudioViewHolder != null) {
            mCurrAudioViewHolder.png_view.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            mCurrAudioViewHolder.gif_view.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * reset comes first so the player accepts a new source from any state. Any failure, including
     * a released player, returns the icon to still and sends the resume broadcast.
     */
    private void _prepare(String url) {
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            updateGifStatus(false);
            mContext.sendBroadcast(new Intent("zallelin.journal.detail..audio.resume"));
        }
    }

    /**
     * Any exception from the player is treated as not playing.
     */
    public boolean isAudioPlaying() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    private void playAudio() {
        // The address is fixed here so the download callbacks can check, when they return, whether
        // it is still current.
        final String url = StrUtil.parseEmpty(mCurrAudioUrl);
        try {
            Intent it = new Intent("zallelin.journal.detail.audio.pause");
            mContext.sendBroadcast(it);
            // 下载语音
            DownloadUtil downloadUtil = new DownloadUtil();
            // A non-null path is a local copy and is prepared at once; otherwise the clip is
            // downloaded first.
            String filePath = downloadUtil.isDownloadAudio(url);
            if (filePath != null) {
                _prepare(filePath);
            } else {
                downloadUtil.startDownloadAudio(url, new DownloadUtil.OnDownLoadListener() {
                    @Override
                    public void onDownLoadSuccess(Response<File> response) {
                        // If another clip was picked during the download, this result is ignored.
                        if (url.equals(StrUtil.parseEmpty(mCurrAudioUrl))) {
                            _prepare(response.body().getAbsolutePath());
                        }
                    }

                    @Override
                    public void onDownLoadProgress(int currProgress) {
                    }

                    @Override
                    public void onDownLoadFail(Response<File> response) {
                        // After a failed download, the remote address itself is given to the
                        // player, again only if it is still current.
                        if (url.equals(StrUtil.parseEmpty(mCurrAudioUrl))) {
                            _prepare(url);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while checking or starting the download falls back to preparing the
            // remote address.
            _prepare(url);
        }
    }

    /**
     * Acts only while playing, so a call made while paused or after release sends no broadcast.
     */
    public void pauseAudio() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                updateGifStatus(false);
                Intent it = new Intent("zallelin.journal.detail..audio.resume");
                mContext.sendBroadcast(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After release the field is null and later plays fail inside _prepare, because
     * initAudioPlayer is called only from the constructor. Focus is given up even if stop or
     * release throws.
     */
    public void releaseAudio() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.load_more_view)
        ImageView load_more_view;

        /**
         * Footer taps pass the button to onLoadMore; the footer's visibility is decided in
         * onBindViewHolder2.
         */
        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            load_more_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mOnEventListener != null) {
                            mOnEventListener.onLoadMore(v);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 监听器
    public interface OnEventListener {
        void onLoadMore(View v);

        /**
         * Receives the tapped download button, whose tag holds the picture address, and that row's
         * progress bar.
         */
        void onDownloadPic(View v, QMUIProgressBar progressBar);

        /**
         * The picture address comes from the tag set when the row was bound.
         */
        void onSharePic(String pic);

        void onClickPic(String pic);
    }

    /**
     * Only one listener is kept: a later setOnEventListener replaces it, and with none set every
     * tap is ignored.
     */
    private OnEventListener mOnEventListener;

    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }
}
