/*
 * Shows one audio page of a journal: a 16:9 cover image, a title, a paged comment list and a
 * play/pause control for the page's music. onCreate looks up this page's data in the hosting
 * JournalDetailActivity by the "idx" argument, and initView then lays out the view and starts the
 * first comment fetch. Refresh, load-more and a successful comment post all reload through
 * getInfos. The player is created lazily on the first tap of the music icon or GIF, and onPause,
 * noticePageChange, onDestroyView and the public audio methods pause or release it. The
 * isDestoryed flag, set in onDestroyView, makes late network callbacks return without touching
 * views.
 */
package cn.zallelin.app.fragment.Journal;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.adapter.content.LiveChatAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.content.CommentBean;
import cn.zallelin.app.common.bean.content.MoreCommentBean;
import cn.zallelin.app.common.bean.journal.JournalContentInfo;
import cn.zallelin.app.common.bean.journal.JournalDetailBean;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.ScreenUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.GifView;
import cn.zallelin.app.common.view.JmRecyclerView;
import cn.zallelin.app.common.view.button.QMUIRoundButton;
import cn.zallelin.app.common.view.dialog.CustomDialog;
import cn.zallelin.app.niuplayer.utils.PlayerUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 内容详情--画册内容----音频
 */
public class JournalAudioFragment extends Fragment implements JmRecyclerView.OnRefreshListener {
    @BindView(R.id.bgImg)
    ImageView bgImg;// 背景图片

    @BindView(R.id.iconMusic)
    ImageView iconMusic;// 音乐Icon

    @BindView(R.id.editBtn)
    ImageView editBtn;// 编辑评论Icon

    @BindView(R.id.mGiftView)
    GifView mGiftView;
    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.mJmRecyclerView)
    JmRecyclerView mJmRecyclerView;

    /**
     * Never made VISIBLE in this class: initView sets it to GONE when the journal has no bgmusic
     * and to INVISIBLE otherwise, so it keeps its space in the layout without showing.
     */
    @BindView(R.id.placeHoldeImg)
    ImageView bgMusicBtn;// 右上角背景音乐按钮

    @BindView(R.id.total_comment_view)
    TextView mTotalCommentView;// 评论总数

    /**
     * Read for cover, name, id and music; if the lookup in onCreate fails, this stays null and the
     * exception it later causes in initView is caught and printed by onActivityCreated.
     */
    private JournalContentInfo mJournalContentInfo;
    /**
     * Only its page total is used, to fill the comment count header before the first fetch
     * returns.
     */
    private BaseBean mBaseBean;
    /**
     * Holds every comment page loaded so far. It is cleared when page 1 returns results, appended
     * to for later pages, and nulled in onDestroyView.
     */
    private List<CommentBean> infoList;
    private LiveChatAdapter adapter;
    /**
     * This fragment's position among the journal pages, compared against the selected page in
     * noticePageChange.
     */
    private int pageIndex;
    private RecyclerView mRecyclerView;
    private Gson mGson;
    private Dialog commentDialog;
    private EditText inputContentEt;
    private View layout;

    /**
     * Reset to false in onActivityCreated so that a recreated view accepts callbacks again.
     */
    private boolean isDestoryed = false;

    /**
     * The index travels in the arguments Bundle so that it survives fragment recreation and
     * onCreate can read it back.
     */
    public static JournalAudioFragment newInstance(int idx) {
        JournalAudioFragment JournalAudioFragment = new JournalAudioFragment();
        Bundle args = new Bundle();
        args.putInt("idx", idx);
        JournalAudioFragment.setArguments(args);
        return JournalAudioFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here, such as a ClassCastException when the host is not
        // JournalDetailActivity, is only printed, and both fields stay null.
        try {
            pageIndex = getArguments().getInt("idx");
            mBaseBean = ((JournalDetailActivity) getActivity()).getPageBaseBean(pageIndex);
            mJournalContentInfo = ((JournalDetailActivity) getActivity()).getPageContentInfo(pageIndex);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_journal_audio, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isDestoryed = false;
        try {
            initView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView() {
        // Set before the first fetch so that getInfos requests page 1 and the success branch
        // clears the list instead of appending to it.
        mJmRecyclerView.setCurPage(1);
        mGson = new Gson();
        infoList = new ArrayList<>();
        JournalDetailBean mJournalDetailBean = ((JournalDetailActivity) getActivity()).mJournalDetailBean;
        if (mJournalDetailBean != null) {
            // GONE removes the button from the layout when there is no background music; INVISIBLE
            // hides it but keeps its space.
            bgMusicBtn.setVisibility(TextUtils.isEmpty(mJournalDetailBean.bgmusic) ? View.GONE : View.INVISIBLE);
        }

        // 设置背景
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImg.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(getContext());
        // Keeps the cover at 16:9 of the screen width with integer division; for example, a width
        // of 1080 gives 1080*9/16 = 607.
        layoutParams.height = layoutParams.width * 9 / 16;
        bgImg.setLayoutParams(layoutParams);

        GlideApp.with(getActivity())
                .load(mJournalContentInfo.cover)
                .placeholder(R.drawable.pic_zhanweitu_list)
                .error(R.drawable.pic_zhanweitu_list)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bgImg);
        mGiftView.setMovieResource("audio.gif");

        titleTv.setText(mJournalContentInfo.name);

        // Shows the total from the page data already held. A successful fetch that returns
        // comments overwrites it with the server's fresh total.
        mTotalCommentView.setText(String.format("全部评论 (%s)", mBaseBean.getPage().getTotal()));
        mJmRecyclerView.setOnRefreshListener(true, true, this);
        mRecyclerView = mJmRecyclerView.getmRecyclerView();
        mJmRecyclerView.removeItemDecoration();
        // Runs after the listener and recycler setup because the callbacks use mJmRecyclerView's
        // page and state views.
        getInfos();
    }

    /**
     * Requests the recycler view's current page of comments for this content, tagged with the
     * JOURNAL_AUDIO_VIDEO type index. Each callback first checks isDestoryed, because the response
     * can arrive after the view is gone.
     */
    private void getInfos() {
        Api.getInstance().getViewComment(getContext(), mJournalContentInfo.id, String.valueOf(CommonType.JOURNAL_AUDIO_VIDEO.getIndex()), mJmRecyclerView.getCurPage(), new BaseCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (isDestoryed) {
                    return;
                }
                // If the data string is null, Gson returns null, and the call falls through to the
                // parse-failure branch below.
                MoreCommentBean dataBean = mGson.fromJson(baseBean.getData(), MoreCommentBean.class);
                if (mJmRecyclerView.getCurPage() == 1) {
                    // Page 1 starts from the empty state; the branch below replaces it with
                    // showNormal as soon as any comments arrive.
                    mJmRecyclerView.showEmpty();
                }

                if (dataBean != null) {
                    List<CommentBean> mCommentBeans = dataBean.getComment();
                    // Example: page 1 with 3 comments clears the list, adds the 3 and shows them.
                    // Page 1 with none stays empty. Page 2 with none keeps the earlier rows
                    // visible through showNormal.
                    if (mCommentBeans.size() > 0) {
                        if (mJmRecyclerView.getCurPage() == 1) {
                            infoList.clear();
                        }
                        infoList.addAll(mCommentBeans);
                        mJmRecyclerView.showNormal();
                        updateAdapter();
                        mTotalCommentView.setText(String.format("全部评论 (%s)", baseBean.getPage().getTotal()));

                    } else if (mJmRecyclerView.getCurPage() == 1) {
                        mJmRecyclerView.showEmpty();
                    } else {
                        mJmRecyclerView.showNormal();
                    }
                } else {
                    // Routes through this callback's own onFail, so a failed parse on page 1 shows
                    // the fail view.
                    onFail(response, baseBean.getMsg());// 解析失败
                }
            }

            @Override
            public void onNotNetwork(String message) {
                if (isDestoryed) return;
                // Only the first page swaps in the network-error view; a failed load-more leaves
                // the rows already shown in place.
                if (mJmRecyclerView.getCurPage() == 1) {
                    mJmRecyclerView.showNetErr();
                }
            }

            @Override
            public void onFail(Response<String> response, String baseBean) {
                if (isDestoryed) {
                    return;
                }
                if (mJmRecyclerView.getCurPage() == 1) {
                    mJmRecyclerView.showFail();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Creates the adapter and attaches it once, on the first results; later calls hand it the
     * whole accumulated list again.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new LiveChatAdapter(getContext());
            mRecyclerView.setAdapter(adapter);
        }
        adapter.setData(infoList, false);
    }

    /**
     * 外部通知页码变化
     *
     * @param position 当前选中的页码
     */
    public void noticePageChange(int position) {
        // Pauses only; the player is kept, so returning to this page can resume from the same
        // position.
        if (pageIndex != position) { //选中不是当前画册
            // 选中了其他画册，暂停音频播放
            audioPausePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the fragment leaves the foreground, so music does not keep
        // playing behind other screens.
        audioPausePlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the player is released so that any callback still in flight returns early.
        isDestoryed = true;
        audioReleaseSource();
        if (adapter != null) {
            adapter = null;
        }
        if (infoList != null) {
            infoList.clear();
            infoList = null;
        }
    }

    /**
     * Null until the first tap on a page that has music, and null again after audioReleaseSource,
     * so the next tap builds a fresh player.
     */
    private PLMediaPlayer mMediaPlayer;

    /**
     * Does nothing when the page has no music URL or a player already exists. Otherwise it takes
     * audio focus and builds a looping player that holds a partial wake lock, then prepares it
     * asynchronously. Playback begins in mOnPreparedListener, not here.
     */
    private void initAudioPlayer() {
        if (TextUtils.isEmpty(mJournalContentInfo.music)) {
            return;
        }
        if (mMediaPlayer != null) {
            return;
        }
        AVOptions options = PlayerUtils.createAVOptionsForAudio(AVOptions.MEDIA_CODEC_SW_DECODE);

        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // A null listener means this fragment is not told when it loses audio focus to another
        // app.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        mMediaPlayer = new PLMediaPlayer(getContext().getApplicationContext(), options);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        // A partial wake lock keeps the CPU running during playback, so the audio can continue
        // while the screen is off.
        mMediaPlayer.setWakeMode(getContext().getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        try {
            if (TextUtils.isEmpty(mJournalContentInfo.music)) {
                return;
            }
            mMediaPlayer.setDataSource(mJournalContentInfo.music);
            // Returns immediately; mOnPreparedListener is called once the stream is ready.
            mMediaPlayer.prepareAsync();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the activity to pause audio on the pages before this player starts. This player is not
     * playing yet, so its own audioPausePlay would do nothing if it were called.
     */
    private PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            // 判断其他内容有没有播放音频，
            // 有播放音频--暂停
            ((JournalDetailActivity) getActivity()).audioPausePlay();
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        }
    };

    /**
     * False when no player exists, so a first tap on the icon takes the start branch.
     */
    public boolean audioIsPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Acts only on an existing player that is not playing, then swaps the static icon for the
     * animated GIF.
     */
    public void audioStartPlay() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            iconMusic.setVisibility(View.GONE);
            mGiftView.setVisibility(View.VISIBLE);

            // 暂停 页码内的全部音频。
            ((JournalDetailActivity) getActivity()).audioPausePlay();

            // 释放全部音频资源
            ((JournalDetailActivity) getActivity()).audioReleaseSource();
        }
    }

    /**
     * Acts only while playing, so repeated calls from onPause and noticePageChange do nothing. It
     * swaps the GIF back to the static icon.
     */
    public void audioPausePlay() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            iconMusic.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops and releases the player, then nulls it so that initAudioPlayer can build a new one.
     * Audio focus is abandoned only when a player existed, which pairs with the request made in
     * initAudioPlayer.
     */
    public void audioReleaseSource() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * The icon and the GIF share one toggle because only one of them is visible at a time.
     * initAudioPlayer does nothing after the first tap.
     */
    @OnClick({R.id.iconMusic, R.id.editBtn, R.id.mGiftView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iconMusic:
            case R.id.mGiftView: {
                initAudioPlayer();
                if (audioIsPlaying()) {
                    audioPausePlay();
                } else {
                    audioStartPlay();
                }
                break;
            }
            case R.id.editBtn: {
                showCommentDialog();
                break;
            }
        }
    }

    /**
     * Builds a new dialog on every call and overwrites commentDialog and inputContentEt, so
     * publishComment reads the input field of the latest dialog.
     */
    private void showCommentDialog() {
        commentDialog = CustomDialog.builder(getContext(), R.layout.layout_comment_dialog);
        inputContentEt = commentDialog.findViewById(R.id.inputContentEt);
        QMUIRoundButton commitBtn = commentDialog.findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishComment();
            }
        });
        commentDialog.show();
    }

    /**
     * Empty input shows a toast and sends nothing. On success, it shows a toast and reloads the
     * comments from page 1; onFinish then closes the dialog unless the view has been destroyed.
     */
    private void publishComment() {
        String inputContent = inputContentEt.getText().toString();
        if (TextUtils.isEmpty(inputContent)) {
            ToastUtil.showToast(getActivity(), getString(R.string.comment_content_is_null));
            return;
        }
        Api.getInstance().submitCommentInfo(String.valueOf(CommonType.JOURNAL_AUDIO_VIDEO.getIndex()), mJournalContentInfo.id, inputContent, new BaseCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (isDestoryed) {
                    return;
                }
                ToastUtil.showToast(getActivity(), getString(R.string.submit_success));
                // Resetting to page 1 makes the reload clear the list and fetch from the start, so
                // the new comment list replaces the old one instead of being appended to it.
                mJmRecyclerView.setCurPage(1);
                onRefresh();
            }

            @Override
            public void onNotNetwork(String message) {
                if (isDestoryed) {
                    return;
                }
                //显示错误信息
                ToastUtil.showToast(getActivity(), R.string.net_error);
            }

            @Override
            public void onFail(Response<String> response, String baseBean) {
                if (isDestoryed) {
                    return;
                }
                //显示错误信息
                ToastUtil.showToast(getActivity(), getString(R.string.submit_fail));

            }

            @Override
            public void onFinish() {
                if (isDestoryed) {
                    return;
                }
                commentDialog.cancel();
            }
        });
    }

    /**
     * Both onRefresh and onLoadMore reuse getInfos; they differ only in the page number that
     * mJmRecyclerView holds when getInfos reads it.
     */
    @Override
    public void onRefresh() {
        getInfos();
    }

    @Override
    public void onLoadMore() {
        getInfos();
    }
}
