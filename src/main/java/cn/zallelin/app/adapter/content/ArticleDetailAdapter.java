/*
 * Renders an article detail page as a RecyclerView list in which each entry carries an ITEM_TYPE
 * ordinal and a payload, and plays the video, live and audio blocks it contains. setData copies
 * the caller's entries and appends a footer row. onCreateViewHolder turns the stored type into a
 * layout and a holder, and onBindViewHolder2 casts the payload for that type. Playback state lives
 * in two fields, the current movie holder and the current audio holder, and each start routine
 * stops the other kind first if it is playing.
 */
package cn.zallelin.app.adapter.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.zallelin.app.activity.content.MoreCommentActivity;
import cn.zallelin.app.adapter.jingxuan.FindMoreAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.bean.content.ArticleInfoBean;
import cn.zallelin.app.common.bean.content.CommentBean;
import cn.zallelin.app.common.bean.content.LiveInfoBean;
import cn.zallelin.app.common.bean.content.VideoInfoBean;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.DownloadUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.LogUtil;
import cn.zallelin.app.common.utils.ScreenUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.GifView;
import cn.zallelin.app.common.view.RichTextView;
import cn.zallelin.app.common.view.dialog.PicOperDialog;
import cn.zallelin.app.common.view.dragscale.ImageDisplayListener;
import cn.zallelin.app.niuplayer.utils.PlayerUtils;
import cn.zallelin.app.niuplayer.widget.MediaController;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.util.SketchMD5Utils;

import org.json.JSONObject;

/**
 * Besides the list itself, this adapter owns one playing video holder and one playing audio holder
 * at a time, and exposes public controls that the host calls on them.
 */
public class ArticleDetailAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Parses the JSON string kept under "content" in video and live items into VideoInfoBean or
     * LiveInfoBean.
     */
    private final Gson mGson = new Gson();
    /**
     * Compared with CommonType.SPECIAl's index to drop row padding and widen media to full screen
     * width; it is also passed to MoreCommentActivity.
     */
    private int mType;
    /**
     * Sent as a string extra when the user opens the full comment list.
     */
    private int mArticleId;
    private Context mContext;
    /**
     * The adapter's own list; setData clears it and copies entries into it, so later changes to
     * the caller's list are not seen here.
     */
    private List<RecyclerViewItemData> mList;
    /**
     * Holder of the video whose cover was tapped last; every video control method acts on it, and
     * it stays null until the first tap.
     */
    private MovieViewHolder mCurViewHolder;
    /**
     * Audio row picked by the last tap; it stays set after its player is released, so the same row
     * can be tapped again to prepare anew.
     */
    private AudioViewHolder mCurAudioViewHolder;

    public ArticleDetailAdapter(Context context, int type, int articleId) {
        this.mContext = context;
        this.mType = type;
        this.mArticleId = articleId;
        this.mList = new ArrayList<>();
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the rows are replaced and a footer
     * is added, so three entries become four rows, the last one BOTTOM.
     */
    public void setData(List<RecyclerViewItemData> list) {
        if (list != null) {
            this.mList.clear();
            this.mList.addAll(list);
            addBottom();
            notifyDataSetChanged();
        }
    }

    /**
     * The footer's payload is null, and onBindViewHolder2 has no branch for BOTTOM, so the payload
     * is never read.
     */
    private void addBottom() {
        RecyclerViewItemData<String> data = new RecyclerViewItemData<>();
        data.setT(null);
        data.setDataType(ITEM_TYPE.BOTTOM.ordinal());
        mList.add(data);
    }

    /**
     * View types are these ordinals: FOCUS is 0 and GIF is 10. Item data types must match them, so
     * inserting or reordering constants changes which layout every item gets.
     */
    public enum ITEM_TYPE {
        FOCUS,
        TITLE,
        RICH_TEXT,
        APPLET,
        VIDEO,
        LIVE,
        AUDIO,
        RECOMMEND,
        COMMENT,
        BOTTOM,
        GIF
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored data type unchanged. A value outside 0 to 10 matches no branch in
        // onCreateViewHolder, which then returns null.
        return mList.get(position).getDataType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch inflates into parent without attaching, and RecyclerView adds the view
        // itself.
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE.FOCUS.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_focus, parent, false);
            viewHolder = new ViewHolderFocus(view);
        } else if (viewType == ITEM_TYPE.TITLE.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_title, parent, false);
            viewHolder = new ViewHolderTitle(view);
        } else if (viewType == ITEM_TYPE.RICH_TEXT.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_rich_text, parent, false);
            viewHolder = new ViewHolderRichText(view);
        } else if (viewType == ITEM_TYPE.APPLET.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_applet, parent, false);
            viewHolder = new ViewHolderApplet(view);
        } else if (viewType == ITEM_TYPE.VIDEO.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_video, parent, false);
            viewHolder = new MovieViewHolder(view, viewType);
        } else if (viewType == ITEM_TYPE.LIVE.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_live, parent, false);
            viewHolder = new MovieViewHolder(view, viewType);
        } else if (viewType == ITEM_TYPE.AUDIO.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_audio, parent, false);
            viewHolder = new AudioViewHolder(view);
        } else if (viewType == ITEM_TYPE.RECOMMEND.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_recommend, parent, false);
            viewHolder = new ViewHolderRecommend(view);
        } else if (viewType == ITEM_TYPE.COMMENT.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_comment, parent, false);
            viewHolder = new ViewHolderComment(view);
        } else if (viewType == ITEM_TYPE.BOTTOM.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_bottom, parent, false);
            viewHolder = new ViewHolderBottom(view);
        } else if (viewType == ITEM_TYPE.GIF.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_gif, parent, false);
            viewHolder = new ViewHolderGif(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        // A branch runs only when the stored type and the holder's class agree; a mismatch or a
        // BOTTOM row binds nothing. Any exception is printed and dropped, so a bad payload leaves
        // that row unfilled instead of crashing the list.
        try {
            if (getItemViewType(position) == ITEM_TYPE.FOCUS.ordinal() && holder instanceof ViewHolderFocus) {
                onBindFocus((ViewHolderFocus) holder, position);
            } else if (getItemViewType(position) == ITEM_TYPE.TITLE.ordinal() && holder instanceof ViewHolderTitle) {
                onBindTitle((ViewHolderTitle) holder, position);
            } else if (getItemViewType(position) == ITEM_TYPE.RICH_TEXT.ordinal() && holder instanceof ViewHolderRichText) {
                onBindRichText((ViewHolderRichText) holder, position);
            } else if (getItemViewType(position) == ITEM_TYPE.APPLET.ordinal() && holder instanceof ViewHolderApplet) {
                onBindApplet((ViewHolderApplet) holder, position);
            } else if (getItemViewType(position) == ITEM_TYPE.VIDEO.ordinal() && holder instanceof MovieViewHolder) {
                onBindVideo((MovieViewHolder) holder, position);
            } else if (getItemViewType(position) == ITEM_TYPE.LIVE.ordinal() && holder instanceof MovieViewHolder) {
                onBindLive((MovieViewHolder) holder, position);
            } else if (getItemViewType(position) == ITEM_TYPE.AUDIO.ordinal() && holder instanceof AudioViewHolder) {
                onBindAudio((AudioViewHolder) holder, position);
            } else if (getItemViewType(position) == ITEM_TYPE.RECOMMEND.ordinal() && holder instanceof ViewHolderRecommend) {
                onBindRecommend((ViewHolderRecommend) holder, position);
            } else if (getItemViewType(position) == ITEM_TYPE.COMMENT.ordinal() && holder instanceof ViewHolderComment) {
                onBindComment((ViewHolderComment) holder, position);
            } else if (getItemViewType(position) == ITEM_TYPE.GIF.ordinal() && holder instanceof ViewHolderGif) {
                onBindGif((ViewHolderGif) holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payload is a JSONObject; optString gives "" when "pic" is missing. The URL is stored three
     * times: shown in gif_view, kept as the download button's tag for its click handler, and kept
     * in the holder for the long-press dialog.
     */
    private void onBindGif(ViewHolderGif holder, int position) {
        // In SPECIAl mode the row's outer layout loses all padding, so the image spans the full
        // width.
        if (mType == CommonType.SPECIAl.getIndex()) {
            LinearLayout gif_layout = holder.itemView.findViewById(R.id.gif_layout);
            gif_layout.setPadding(0, 0, 0, 0);
        }
        JSONObject body = (JSONObject) mList.get(position).getT();
        holder.gif_view.displayImage(body.optString("pic"));
        holder.download_btn.setTag(body.optString("pic"));
        holder.setPic(body.optString("pic"));
    }

    /**
     * Payload keys "name" and "focus"; an empty value hides the matching view instead of showing
     * blank text or a placeholder.
     */
    private void onBindFocus(ViewHolderFocus holder, int position) {
        JSONObject body = (JSONObject) mList.get(position).getT();
        if (StrUtil.isEmpty(body.optString("name"))) {
            holder.title_view.setVisibility(View.GONE);
        } else {
            holder.title_view.setVisibility(View.VISIBLE);
            holder.title_view.setText(body.optString("name"));
        }
        if (StrUtil.isEmpty(body.optString("focus"))) {
            holder.foucs_view.setVisibility(View.GONE);
        } else {
            // centerCrop fills the 16:9 box that the holder constructor set up; the banner
            // placeholder shows while loading.
            GlideApp.with(mContext).load(body.optString("focus")).centerCrop().placeholder(R.drawable.pic_zhanweitu_banner).
                    into(holder.foucs_view);
            holder.foucs_view.setVisibility(View.VISIBLE);
            holder.setPic(body.optString("focus"));
        }
    }

    private void onBindTitle(ViewHolderTitle holder, int position) {
        // Unlike most rows, the payload here is an ArticleInfoBean, not JSON.
        ArticleInfoBean body = (ArticleInfoBean) mList.get(position).getT();

        holder.title_view.setText(body.getName());
        // The author shows the nested author object's name when present, otherwise the flat
        // author_name field.
        holder.author_view.setText(String.format("作者：%s", body.getAuthor() != null ? body.getAuthor().getName() : body.getAuthor_name()));
        holder.browser_num_view.setText(String.format("%s", StrUtil.formatNumber((body.getNum_view()))));
        // The view counter is shown only when the function string contains the character "1"
        // anywhere. For example "1,3" shows it, "2" hides it, and an empty string hides it;
        // because the test is a substring check, "12" also shows it.
        if (StrUtil.isEmpty(body.getFunction())) {
            holder.browser_view.setVisibility(View.GONE);
        } else {
            if (body.getFunction().contains("1")) {
                holder.browser_view.setVisibility(View.VISIBLE);
            } else {
                holder.browser_view.setVisibility(View.GONE);
            }
        }
    }

    private void onBindRichText(ViewHolderRichText holder, int position) {
        if (mType == CommonType.SPECIAl.getIndex()) {
            LinearLayout rich_text_layout = holder.itemView.findViewById(R.id.rich_text_layout);
            rich_text_layout.setPadding(0, 0, 0, 0);
        }
        // The "content" string is passed to RichTextView as is; it does all parsing and display.
        JSONObject body = (JSONObject) mList.get(position).getT();
        holder.rich_text_view.setRichText(body.optString("content"));
    }

    /**
     * In SPECIAl mode, padding is dropped here on the bound field, not through findViewById as in
     * the other rows.
     */
    private void onBindApplet(ViewHolderApplet holder, int position) {
        if (mType == CommonType.SPECIAl.getIndex()) {
            holder.applet_layout.setPadding(0, 0, 0, 0);
        }
        JSONObject body = (JSONObject) mList.get(position).getT();
        GlideApp.with(mContext).load(body.optString("pic_cover")).placeholder(R.drawable.pic_zhanweitu_banner).into(holder.applet_view);
        holder.setPic(body.optString("pic_cover"));
        // With no "link", the image is not clickable. Otherwise a tap wraps the name and link in a
        // PushBean of type APPLET and lets ActivityUtil choose the screen.
        if (StrUtil.isEmpty(body.optString("link"))) {
            holder.applet_image_layout.setClickable(false);
        } else {
            holder.applet_image_layout.setClickable(true);
            holder.applet_image_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushBean pushBean = new PushBean();
                    pushBean.setType(CommonType.APPLET.getIndex());
                    pushBean.setName(body.optString("name"));
                    pushBean.setLink(body.optString("link"));
                    ActivityUtil.openActivity(mContext, pushBean);
                }
            });
        }
    }

    /**
     * The nested JSON string is parsed with Gson, and the path, cover and name are stored on the
     * holder for startCurVideoView. The cover and play button are reset to visible and the live
     * tip is hidden, because the holder may have been playing or showing live state before it was
     * recycled.
     */
    private void onBindVideo(final MovieViewHolder holder, int position) {
        if (mType == CommonType.SPECIAl.getIndex()) {
            LinearLayout video_layout = holder.itemView.findViewById(R.id.video_layout);
            video_layout.setPadding(0, 0, 0, 0);
        }
        JSONObject head = (JSONObject) mList.get(position).getT();
        final VideoInfoBean videoInfoBean = mGson.fromJson(head.optString("content"), VideoInfoBean.class);

        holder.videoPath = videoInfoBean.getVideo();
        holder.coverPath = videoInfoBean.getPic_cover_169();
        holder.videoName = videoInfoBean.getName();
        TextView title_view = holder.itemView.findViewById(R.id.video_title_view);
        title_view.setText(videoInfoBean.getName());

        GlideApp.with(mContext).load(videoInfoBean.getPic_cover_169()).
                centerCrop().placeholder(R.drawable.pic_zhanweitu_list).into(holder.coverImage);
        holder.mLiveStatusTipsView.setVisibility(View.GONE);
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.stopPlayImage.setVisibility(View.VISIBLE);

        // Video items are not live, so the player options are built with isLive false.
        initMovieEvent(holder, false);
    }

    /**
     * Status decides what can play. For 1 an empty tip is shown, the play button is hidden and the
     * path stays empty. For 2 the RTMP stream plays as live. For 3 the replay URL plays as not
     * live, or, when it is empty, a pending text replaces the play button. Any other status leaves
     * the path empty and the visibilities as they were.
     */
    private void onBindLive(final MovieViewHolder holder, int position) {
        if (mType == CommonType.SPECIAl.getIndex()) {
            LinearLayout video_layout = holder.itemView.findViewById(R.id.live_layout);
            video_layout.setPadding(0, 0, 0, 0);
        }

        LinearLayout live_status_view = holder.itemView.findViewById(R.id.live_status_view);
        // Emptied on every bind, so no children from an earlier binding of this recycled holder
        // remain.
        live_status_view.removeAllViews();

        JSONObject head = (JSONObject) mList.get(position).getT();
        final LiveInfoBean liveInfoBean = mGson.fromJson(head.optString("content"), LiveInfoBean.class);

        holder.coverPath = liveInfoBean.getPic_cover_169();
        holder.videoName = liveInfoBean.getName();
        // Reset before the status checks so that a recycled holder never keeps the previous item's
        // stream or replay path.
        holder.videoPath = "";

        TextView title_view = holder.itemView.findViewById(R.id.live_title_view);
        title_view.setText(liveInfoBean.getName());

        boolean isLive = true;
        if (liveInfoBean.getStatus() == 1) {
            isLive = true;
            holder.mLiveStatusTipsView.setText("");
            holder.mLiveStatusTipsView.setVisibility(View.VISIBLE);
            holder.stopPlayImage.setVisibility(View.GONE);
        } else if (liveInfoBean.getStatus() == 2) {
            isLive = true;
            holder.mLiveStatusTipsView.setVisibility(View.GONE);
            holder.stopPlayImage.setVisibility(View.VISIBLE);
            holder.videoPath = liveInfoBean.getStream_rtmp();
        } else if (liveInfoBean.getStatus() == 3) {
            isLive = false;
            if (StrUtil.isEmpty(liveInfoBean.getUrl())) {
                holder.mLiveStatusTipsView.setText("回放地址生成中...");
                holder.mLiveStatusTipsView.setVisibility(View.VISIBLE);
                holder.stopPlayImage.setVisibility(View.GONE);
            } else {
                holder.videoPath = liveInfoBean.getUrl();
                holder.mLiveStatusTipsView.setVisibility(View.GONE);
                holder.stopPlayImage.setVisibility(View.VISIBLE);
            }
        }

        GlideApp.with(mContext).load(liveInfoBean.getPic_cover_169()).
                centerCrop().placeholder(R.drawable.pic_zhanweitu_banner).into(holder.coverImage);

        initMovieEvent(holder, isLive);
    }

    /**
     * "cover" fills the round image and "content" is the audio URL that prepare() later hands to
     * the player; any player already held by this holder is not touched here.
     */
    private void onBindAudio(final AudioViewHolder holder, int position) {
        JSONObject jsonObject = (JSONObject) mList.get(position).getT();
        GlideApp.with(mContext).load(jsonObject.optString("cover")).
                centerCrop().placeholder(R.drawable.pic_zhanweitu_xiaokan_list).into(holder.avatar_view);
        holder.mAudioPath = jsonObject.optString("content");
    }

    private void onBindRecommend(final ViewHolderRecommend holder, int position) {
        // Unchecked cast; the payload must be a List of NewsBean. A new layout manager and
        // FindMoreAdapter are built on each bind, so the inner list always shows this item's data.
        List<NewsBean> newsBeanList = (List<NewsBean>) mList.get(position).getT();
        if (newsBeanList != null && newsBeanList.size() > 0) {
            holder.recommend_tips_view.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);

            FindMoreAdapter adapter = new FindMoreAdapter(mContext);
            adapter.setData(newsBeanList, false);
            holder.recommend_recycler_view.setLayoutManager(manager);
            holder.recommend_recycler_view.setAdapter(adapter);
            // A tap opens whatever screen ActivityUtil picks for the tapped NewsBean.
            adapter.setOnItemClickListener(new OnItemClickListener<FindMoreAdapter>() {
                @Override
                public void onItemClick(FindMoreAdapter adapter, View view, int pos) {
                    NewsBean item = adapter.getItem(pos);
                    ActivityUtil.openActivity(mContext, item);
                }
            });
        } else {
            holder.recommend_tips_view.setVisibility(View.GONE);
        }
    }

    private void onBindComment(final ViewHolderComment holder, int position) {
        // Payload must be a List of CommentBean. A non-empty list shows the heading and the "see
        // all" link; a null or empty list shows the empty-state text and hides the link.
        final List<CommentBean> commentList = (List<CommentBean>) mList.get(position).getT();
        if (commentList != null && commentList.size() > 0) {
            holder.not_comment_view.setVisibility(View.GONE);
            holder.comment_tips_view.setVisibility(View.VISIBLE);
            holder.lookAllComment.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);

            final MoreCommentAdapter mCommentAdapter = new MoreCommentAdapter(mContext);
            mCommentAdapter.setData(commentList, false);
            holder.comment_recycler_view.setLayoutManager(manager);
            holder.comment_recycler_view.setAdapter(mCommentAdapter);
            mCommentAdapter.setOnDianZanClickListener(new MoreCommentAdapter.OnDianZanClickListener() {
                @Override
                public void onDianZan(View view, final CommentBean bean) {
                    // When the user is not logged in, this call sends them to login and the like
                    // is dropped.
                    if (!UserUtil.isLoginAndGoLoginActivity(mContext)) {
                        return;
                    }
                    Api.getInstance().doDianZan(mContext, bean.getId(), new ApiCallBack() {
                        @Override
                        public void onSuccess(Response<String> response, BaseBean bean1) {
                            // Only a status of 1 changes state. up 1 marks a liked comment: a tap
                            // sets 2 and removes one from the count, so up 1 with 5 likes becomes
                            // up 2 with 4. Any other up value becomes 1 and adds one.
                            if (bean1.getStatus() == 1) {
                                if (bean.getUp() == 1) {
                                    bean.setUp(2);
                                    bean.setNum_up(bean.getNum_up() - 1);
                                } else {
                                    bean.setUp(1);
                                    bean.setNum_up(bean.getNum_up() + 1);
                                }
                                // The changed bean is shared with the inner adapter, so a full
                                // refresh of that adapter is enough to show the new state.
                                mCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        } else {
            holder.lookAllComment.setVisibility(View.GONE);
            holder.not_comment_view.setVisibility(View.VISIBLE);
        }
    }

    // 当 Item 滑出屏幕时调用
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // A movie row is only paused and its cover restored; mCurViewHolder still points to it, so
        // restartCurVideoView can resume it. An audio row is fully released, so its next tap
        // prepares from the start.
        if (holder instanceof MovieViewHolder) {
            MovieViewHolder viewHolder = (MovieViewHolder) holder;
            viewHolder.videoView.pause();
            viewHolder.loadingView.setVisibility(View.GONE);
            viewHolder.coverImage.setVisibility(View.VISIBLE);
            viewHolder.stopPlayImage.setVisibility(View.VISIBLE);
        } else if (holder instanceof AudioViewHolder) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            audioViewHolder.release();
        }
    }

    /**
     * Footer row built from layout_article_bottom; it has no fields and is never bound.
     */
    public class ViewHolderBottom extends RecyclerView.ViewHolder {
        public ViewHolderBottom(View view) {
            super(view);
        }
    }

    /**
     * Holder for the top banner image and its optional title.
     */
    public class ViewHolderFocus extends RecyclerView.ViewHolder {
        @BindView(R.id.focus_view)
        ImageView foucs_view;
        @BindView(R.id.title_view)
        TextView title_view;
        private String pic;//图片普通路径

        /**
         * Called on each bind, so the long-press dialog always gets the URL of the item now shown.
         */
        public void setPic(String pic) {
            this.pic = pic;
        }

        public ViewHolderFocus(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sets the banner to full screen width and 9/16 of that height with integer division;
            // a 1080 px screen gives 1080 × 9 / 16 = 607 px.
            ViewGroup.LayoutParams layoutParams = foucs_view.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(mContext);
            layoutParams.height = (layoutParams.width * 9 / 16);
            foucs_view.setLayoutParams(layoutParams);
            foucs_view.setLongClickable(true);
            foucs_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // Needs an Activity context; any other context fails the cast, and the
                        // exception is printed, not thrown.
                        new PicOperDialog((Activity) mContext, pic).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false leaves the long press unconsumed, so other handlers still
                    // see it.
                    return false;
                }
            });
        }
    }

    public class ViewHolderRichText extends RecyclerView.ViewHolder {
        @BindView(R.id.rich_text_view)
        RichTextView rich_text_view;

        public ViewHolderRichText(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for an animated image with its own download button and progress bar; the bar replaces
     * the button while a download runs.
     */
    public class ViewHolderGif extends RecyclerView.ViewHolder {
        @BindView(R.id.gif_view)
        SketchImageView gif_view;
        @BindView(R.id.download_btn)
        ImageView download_btn;
        @BindView(R.id.download_probar)
        QMUIProgressBar download_probar;

        private String pic;//图片普通路径

        public void setPic(String pic) {
            this.pic = pic;
        }

        public ViewHolderGif(View view) {
            super(view);
            ButterKnife.bind(this, view);
            gif_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        new PicOperDialog((Activity) mContext, pic).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            // GIF decoding and thumbnail mode are set once per holder and stay in force for every
            // later displayImage call.
            gif_view.getOptions().setDecodeGifImage(true);
            gif_view.getOptions().setLoadingImage(R.drawable.pic_zhanweitu_list);
            gif_view.setShowDownloadProgressEnabled(true);
            gif_view.getOptions().setThumbnailMode(true);
            gif_view.setDisplayListener(new ImageDisplayListener() {
                @Override
                public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs) {
                    try {
                        // Width is clamped between 100 dp and the screen width less 30 dp, and the
                        // height keeps the image's ratio. At density 3 on a 1080 px screen the
                        // range is 300 to 990; a realWidth of 1200 becomes 990, 200 becomes 300,
                        // and 500 stays 500. A 400 × 200 image at 500 wide gets height 500 × 200 /
                        // 400 = 250. A zero image width throws, and that exception is caught and
                        // printed.
                        int maxWidth = QMUIDisplayHelper.getScreenWidth(mContext) - QMUIDisplayHelper.dp2px(mContext, 30);
                        int minWith = QMUIDisplayHelper.dp2px(mContext, 100);
                        int realWidth = ScreenUtil.px2rpx(mContext, imageAttrs.getWidth());
                        int viewWidth = realWidth < maxWidth ?
                                (realWidth < minWith ? minWith : realWidth) : maxWidth;
                        int height = viewWidth * (imageAttrs.getHeight()) / imageAttrs.getWidth();
                        ViewGroup.LayoutParams layoutParams = gif_view.getLayoutParams();
                        layoutParams.width = viewWidth;
                        layoutParams.height = height;
                        gif_view.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The URL comes from the tag set in onBindGif; naming the file by the
                        // URL's MD5 gives each URL one fixed name.
                        String url = (String) v.getTag();
                        final String name = SketchMD5Utils.md5(url) + ".gif";
                        DownloadUtil downloadUtil = new DownloadUtil();
                        downloadUtil.setOnDownLoadListener(new DownloadUtil.OnDownLoadListener() {
                            @Override
                            public void onDownLoadSuccess(Response<File> response) {
                                try {
                                    // Success fills the bar, then after one second resets it and
                                    // brings the button back.
                                    download_probar.setProgress(100);
                                    download_probar.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                download_probar.setProgress(0);
                                                download_probar.setVisibility(View.GONE);
                                                download_btn.setVisibility(View.VISIBLE);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 1000); // 延时1秒

                                    try {
                                        // Moves the downloaded file into the camera folder under
                                        // the same name, then asks the media scanner to index it
                                        // so it shows up in the gallery.
                                        File file = new File(DownloadUtil.getCameraDir() + response.body().getName());
                                        boolean copy = new File(response.body().getAbsolutePath()).renameTo(file);
                                        LogUtil.d("download", "___copy " + copy);
                                        //通知图片更新
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(file);
                                        intent.setData(uri);
                                        mContext.sendBroadcast(intent);
                                    } catch (Exception e) {
                                        // If the move or the broadcast throws, the scanner is
                                        // pointed at the downloaded file where it is.
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(response.body());
                                        intent.setData(uri);
                                        mContext.sendBroadcast(intent);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDownLoadFail(Response<File> response) {
                                try {
                                    // On failure, a toast says the download failed and the button
                                    // takes the bar's place again.
                                    ToastUtil.showToast(mContext, "下载失败!");
                                    download_probar.setVisibility(View.GONE);
                                    download_btn.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDownLoadProgress(int progress) {
                                if (download_probar != null) {
                                    // Values outside 0 to 100 are ignored, so the bar never shows
                                    // an out-of-range figure.
                                    if (progress >= 0 && progress <= 100) {
                                        download_probar.setProgress(progress);
                                    }
                                }
                            }
                        });
                        // With an empty URL nothing starts and the button stays visible; otherwise
                        // the button stays hidden until a success or failure callback restores it.
                        if (!StrUtil.isEmpty(url)) {
                            download_probar.setVisibility(View.VISIBLE);
                            download_btn.setVisibility(View.GONE);
                            download_probar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
                                @Override
                                public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                                    // Integer percentage: value 45 of max 100 gives "45%", and 1
                                    // of 3 gives "33%".
                                    return value * 100 / maxValue + "%";
                                }
                            });
                            downloadUtil.startDownload(url, name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Holder for an image block that may open a linked page when tapped.
     */
    public class ViewHolderApplet extends RecyclerView.ViewHolder {
        @BindView(R.id.applet_view)
        ImageView applet_view;
        @BindView(R.id.applet_layout)
        LinearLayout applet_layout;
        @BindView(R.id.applet_image_layout)
        QMUIAlphaLinearLayout applet_image_layout;
        private String pic;//图片普通路径

        public void setPic(String pic) {
            this.pic = pic;
        }

        public ViewHolderApplet(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Width is the full screen in SPECIAl mode, otherwise the screen less 30 dp; height
            // follows the content.
            ViewGroup.LayoutParams layoutParams = applet_view.getLayoutParams();
            if (mType == CommonType.SPECIAl.getIndex()) {
                layoutParams.width = QMUIDisplayHelper.getScreenWidth(mContext);
            } else {
                layoutParams.width = QMUIDisplayHelper.getScreenWidth(mContext) - QMUIDisplayHelper.dp2px(mContext, 30);
            }
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            applet_view.setLayoutParams(layoutParams);
            applet_view.setMaxWidth(layoutParams.width);//限定最大宽度
            // Caps the height at five times the width; a width of 990 px allows at most 4950 px.
            applet_view.setMaxHeight(layoutParams.width * 5);//限定最大高度
            applet_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        new PicOperDialog((Activity) mContext, pic).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Header row holding the title, the author and an optional view counter.
     */
    public class ViewHolderTitle extends RecyclerView.ViewHolder {
        @BindView(R.id.title_view)
        TextView title_view;
        @BindView(R.id.author_view)
        TextView author_view;
        @BindView(R.id.browser_view)
        LinearLayout browser_view;
        @BindView(R.id.browser_num_view)
        TextView browser_num_view;

        public ViewHolderTitle(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by video and live rows: the player view and its root frame get the same 16:9 size,
     * full screen width in SPECIAl mode, otherwise the screen less 30 dp. At density 3 on a 1080
     * px screen that is 990 × 556 px, because 990 × 9 / 16 is truncated.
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
        @BindView(R.id.full_screen_image)
        ImageButton fullScreenImage;
        @BindView(R.id.live_status_tips_view)
        TextView mLiveStatusTipsView;
        /**
         * Filled in by onBindVideo or onBindLive. videoPath is what startCurVideoView loads, and
         * it may be empty for a live item that cannot play yet.
         */
        public String videoName;
        String coverPath;
        String videoPath;

        public MovieViewHolder(View view, int viewType) {
            super(view);
            ButterKnife.bind(this, view);
            int width;
            if (mType == CommonType.SPECIAl.getIndex()) {
                width = QMUIDisplayHelper.getScreenWidth(mContext);
            } else {
                width = QMUIDisplayHelper.getScreenWidth(mContext) - QMUIDisplayHelper.dp2px(mContext, 30);
            }
            int height = width * 9 / 16;
            // The player view gets FrameLayout params, centered inside the root; the root gets
            // LinearLayout params of the same size.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.gravity = Gravity.CENTER;
            videoView.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams2.width = width;
            layoutParams2.height = height;
            mPlayerRootView.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Holder for an audio row that owns its own PLMediaPlayer; the adapter-level audio methods act
     * on whichever holder mCurAudioViewHolder points to.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view)
        QMUIRadiusImageView avatar_view;
        @BindView(R.id.audio_play_view)
        LinearLayout audio_play_view;
        @BindView(R.id.anim_view)
        GifView anim_view;
        @BindView(R.id.static_view)
        ImageView static_view;
        /**
         * Null until prepare() and again after release(); a non-null value means a player is
         * preparing, playing or paused.
         */
        PLMediaPlayer mMediaPlayer;
        String mAudioPath;
        /**
         * Obtained on this holder's first tap, which is also when audio focus is requested; later
         * taps skip both.
         */
        AudioManager audioManager;
        /**
         * Built once per holder and used for every player that prepare() creates.
         */
        AVOptions avOptions;

        public AudioViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            avOptions = PlayerUtils.createAVOptionsForAudio(0);
            // On the first tap the current holder is null, so stopCurAudioView does nothing. This
            // row becomes current, and startCurAudioView, finding no player, calls prepare(). When
            // preparation ends, startCurAudioView runs again and starts the player, so
            // onPlayerStart fires on both passes. Later taps on the same row toggle pause and
            // resume.
            audio_play_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioManager == null) {
                        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    }
                    if (mCurAudioViewHolder == AudioViewHolder.this) { // 点击的正是当前正在播放的Item
                        if (isAudioPlaying()) {
                            pauseCurAudioView();
                        } else {
                            startCurAudioView();
                        }
                    } else {  // 点击的Item不是当前正在播放的Item
                        stopCurAudioView();  // 先停止当前正在播放的音频
                        mCurAudioViewHolder = AudioViewHolder.this;
                        startCurAudioView();
                    }
                }
            });
            // The animation resource is set once here; playback state only toggles its visibility
            // and pause flag.
            anim_view.setMovieResource(R.drawable.audio_anim);
        }

        /**
         * Creates a new player each time. onPrepared goes through startCurAudioView, which now
         * finds a player and starts it; completion releases it, so the next tap prepares again.
         */
        public void prepare() {
            mMediaPlayer = new PLMediaPlayer(mContext, avOptions);
            mMediaPlayer.setLooping(false);//是否循环播放
            mMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
                @Override
                public void onPrepared(int i) {
                    startCurAudioView();
                }
            });
            mMediaPlayer.setOnCompletionListener(new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    release();
                }
            });
            // 设置 WakeMode 为 PLMediaPlayer.WAKE_MODE_PARTIAL 可以在黑屏或后台播放的情况下继续播放音频
            // 需要 <uses-permission android:name="android.permission.WAKE_LOCK" />
            mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
            try {
                mMediaPlayer.setDataSource(mAudioPath); // 设置播放源
                mMediaPlayer.prepareAsync(); // 异步准备
            } catch (IOException e) {
                e.printStackTrace();
                release();
            }
        }

        /**
         * Puts the row into its idle look: the static icon is shown and the animation is hidden
         * and paused.
         */
        public void resetAudio() {
            static_view.setVisibility(View.VISIBLE);
            anim_view.setVisibility(View.GONE);
            anim_view.setPaused(true);
        }

        /**
         * Stops and frees the player only when one exists, but resets the icons every time, so it
         * can be called repeatedly.
         */
        public void release() {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            resetAudio();
        }
    }

    /**
     * Row that lists recommended articles in a nested RecyclerView.
     */
    public class ViewHolderRecommend extends RecyclerView.ViewHolder {
        @BindView(R.id.recommend_tips_view)
        TextView recommend_tips_view;
        @BindView(R.id.recommend_recycler_view)
        RecyclerView recommend_recycler_view;

        public ViewHolderRecommend(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row that previews comments in a nested list, with a link to the full list.
     */
    public class ViewHolderComment extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_tips_view)
        TextView comment_tips_view;
        @BindView(R.id.comment_recycler_view)
        RecyclerView comment_recycler_view;
        @BindView(R.id.lookAllComment)
        TextView lookAllComment;
        @BindView(R.id.not_comment_view)
        TextView not_comment_view;

        public ViewHolderComment(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The divider is added once per holder, here, so rebinding a recycled row does not
            // stack dividers.
            comment_recycler_view.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
            lookAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Id and type are sent as strings under the keys MoreCommentActivity reads.
                    Intent intent = new Intent(mContext, MoreCommentActivity.class);
                    intent.putExtra("MoreCommentActivity_id", String.valueOf(mArticleId));
                    intent.putExtra("MoreCommentActivity_type", String.valueOf(mType));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * False when no audio row is current or its player has been released.
     */
    public boolean isAudioPlaying() {
        if (mCurAudioViewHolder != null && mCurAudioViewHolder.mMediaPlayer != null) {
            return mCurAudioViewHolder.mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Pauses without releasing, so startCurAudioView later resumes from the same position instead
     * of preparing again.
     */
    public void pauseCurAudioView() {
        if (mCurAudioViewHolder != null && mCurAudioViewHolder.mMediaPlayer != null) {
            mCurAudioViewHolder.mMediaPlayer.pause();
            mCurAudioViewHolder.static_view.setVisibility(View.VISIBLE);
            mCurAudioViewHolder.anim_view.setVisibility(View.GONE);
            mCurAudioViewHolder.anim_view.setPaused(true);
        }
    }

    /**
     * A playing video is stopped first. The icons and onPlayerStart come before the player is
     * started, even when the player still has to be prepared.
     */
    public void startCurAudioView() {
        if (isCurVideoPlaying()) {
            stopCurVideoView();
        }
        if (mCurAudioViewHolder != null) {
            mCurAudioViewHolder.static_view.setVisibility(View.GONE);
            mCurAudioViewHolder.anim_view.setVisibility(View.VISIBLE);
            mCurAudioViewHolder.anim_view.setPaused(false);
            if (mOnPlayerListener != null) {
                mOnPlayerListener.onPlayerStart();
            }
            if (mCurAudioViewHolder.mMediaPlayer != null) {
                mCurAudioViewHolder.mMediaPlayer.start();
            } else {
                mCurAudioViewHolder.prepare();
            }
        }
    }

    /**
     * Releases the current row's player but keeps mCurAudioViewHolder, so isAudioPlaying then
     * returns false.
     */
    public void stopCurAudioView() {
        if (mCurAudioViewHolder != null) {
            mCurAudioViewHolder.release();
        }
    }

    /**
     * Runs on every bind of a movie row and replaces all of its listeners, so each closure refers
     * to the item now bound. Player options depend on isLive.
     */
    private void initMovieEvent(final MovieViewHolder holder, boolean isLive) {
        final MediaController mediaController = holder.itemView.findViewById(R.id.media_controller);
        holder.videoView.setAVOptions(PlayerUtils.createAVOptionsForVideo(0, isLive)); // 设置播放 option
        holder.videoView.setBufferingIndicator(holder.loadingView);  // 设置 buffer 过程中展示的 View
        holder.videoView.setMediaController(mediaController);  // 设置 MediaController
        holder.videoView.setDisplayAspectRatio(1); // 设置画面的长宽比
        holder.videoView.setLooping(false);
        holder.videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                // Only the first rendered frame hides the cover, the play button and the
                // controller; before that, the cover stays over the player.
                if (i == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                    holder.coverImage.setVisibility(View.GONE);
                    holder.stopPlayImage.setVisibility(View.GONE);
                    mediaController.hide();
                }
            }
        });
        // Tapping the player area brings the controller back after it was hidden at first frame.
        holder.mPlayerRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaController.show();
            }
        });
        // Stops whichever video was current, possibly this one, then makes this holder current and
        // starts it from its path.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCurVideoView();
                mCurViewHolder = holder;
                startCurVideoView();
            }
        });
        holder.fullScreenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full screen is left to the host, which gets the player, controller and holder;
                // with no listener set, the tap does nothing.
                if (mOnFullScreenListener != null) {
                    mOnFullScreenListener.onFullScreen(holder.videoView, mediaController, holder);
                }
            }
        });
    }

    /**
     * Stops audio first, then loads videoPath again and starts it, so playback always begins from
     * that path. The loading view is shown here and hidden by the player's buffering indicator or
     * a later stop.
     */
    public void startCurVideoView() {
        if (isAudioPlaying()) {
            stopCurAudioView();
        }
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
     * Resumes the current video without reloading the path, so a paused video goes on from where
     * it stopped.
     */
    public void restartCurVideoView() {
        if (isAudioPlaying()) {
            stopCurAudioView();
        }
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.start();
            mCurViewHolder.stopPlayImage.setVisibility(View.GONE);
            if (mOnPlayerListener != null) {
                mOnPlayerListener.onPlayerStart();
            }
        }
    }

    public boolean isCurVideoPlaying() {
        if (mCurViewHolder != null) {
            return mCurViewHolder.videoView.isPlaying();
        }
        return false;
    }

    /**
     * True only when the current player view's tag equals "backstage_play"; no code in this class
     * sets that tag.
     */
    public boolean needBackstagePlay() { // 是否允许进入音频后台播放模式
        if (mCurViewHolder != null) {
            Object tag = mCurViewHolder.videoView.getTag();
            return "backstage_play".equals(tag);
        }
        return false;
    }

    /**
     * Pauses and hides the loading view but keeps the cover hidden, so the paused frame stays
     * visible.
     */
    public void pauseCurVideoView() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.pause();
            mCurViewHolder.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts rotation back to 0, turns mirroring off and sets the same aspect ratio value that
     * initMovieEvent applies.
     */
    private void resetConfig() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.setRotation(0);
            mCurViewHolder.videoView.setMirror(false);
            mCurViewHolder.videoView.setDisplayAspectRatio(1);
        }
    }

    /**
     * Resets the display settings, stops playback fully and shows the cover and play button again.
     * mCurViewHolder is kept, and the next start reloads the path.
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


    /**
     * Optional; when null, full-screen taps are ignored.
     */
    private OnFullScreenListener mOnFullScreenListener;

    /**
     * Receives the player view, its controller and the holder, so the host can move playback to
     * full screen and back.
     */
    public interface OnFullScreenListener {
        void onFullScreen(PLVideoTextureView videoView, MediaController mediaController, MovieViewHolder holder);
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        mOnFullScreenListener = listener;
    }

    /**
     * Optional; notified each time audio or video playback is started through this adapter.
     */
    private OnPlayerListener mOnPlayerListener;

    public interface OnPlayerListener {
        void onPlayerStart();
    }

    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public void setOnPlayerListener(OnPlayerListener listener) {
        mOnPlayerListener = listener;
    }
}
