/*
 * A journal page that plays one video and, depending on the page's content type, shows either the
 * video's descriptive text or a paged comment list with a dialog for posting new comments.
 * onCreate pulls this page's content info and base bean from the hosting JournalDetailActivity by
 * page index, and onActivityCreated runs initView, which hands a VideoBean to the player adapter
 * and picks the visible layout. For comment pages initView also starts loading page 1.
 * Pull-to-refresh, load-more and a successful post all go through getInfos, whose callback merges
 * results into infoList and the LiveChatAdapter. The isDestoryed flag, set in onDestroyView, makes
 * any late network callback return without touching views.
 */
package cn.zallelin.app.fragment.Journal;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.adapter.content.LiveChatAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.JournalType;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.VideoBaseFragment;
import cn.zallelin.app.common.bean.VideoBean;
import cn.zallelin.app.common.bean.content.CommentBean;
import cn.zallelin.app.common.bean.content.MoreCommentBean;
import cn.zallelin.app.common.bean.journal.JournalContentInfo;
import cn.zallelin.app.common.bean.journal.JournalDetailBean;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;
import cn.zallelin.app.common.view.RichTextView;
import cn.zallelin.app.common.view.button.QMUIRoundButton;
import cn.zallelin.app.common.view.dialog.CustomDialog;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * JmRecyclerView calls back onRefresh and onLoadMore only after initView registers this fragment
 * with setOnRefreshListener, which happens only for comment pages.
 */
public class JournalVideoFragment extends VideoBaseFragment implements JmRecyclerView.OnRefreshListener {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.authorTv)
    TextView authorTv;
    @BindView(R.id.lookNumTv)
    TextView lookNumTv;
    @BindView(R.id.contentTv)
    RichTextView contentTv;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;
    @BindView(R.id.mJmRecyclerView)
    JmRecyclerView mJmRecyclerView;
    @BindView(R.id.movie_video_view)
    RecyclerView mMovieVideoView;
    @BindView(R.id.secondtitleTv)
    TextView secondtitleTv;
    /**
     * Bound to the placeHoldeImg view; initView removes it from layout (GONE) when the journal has
     * no background music, and otherwise keeps its space but leaves it INVISIBLE.
     */
    @BindView(R.id.placeHoldeImg)
    ImageView bgMusicBtn;

    @BindView(R.id.total_comment_view)
    TextView mTotalCommentView;

    /**
     * Looked up from the host activity in onCreate; stays null if that lookup threw, in which case
     * initView fails on its first use and the exception is caught and printed in
     * onActivityCreated.
     */
    private JournalContentInfo mJournalContentInfo;
    /**
     * Its page total supplies the count shown in the comment heading on comment pages.
     */
    private BaseBean mBaseBean;

    /**
     * Comments accumulated across loaded pages; it is created only for comment pages, cleared when
     * page 1 is reloaded and set to null in onDestroyView.
     */
    private List<CommentBean> infoList;
    private LiveChatAdapter adapter;
    private Unbinder unbinder;
    private RecyclerView mRecyclerView;
    private Gson mGson;

    /**
     * Read from the "type" argument and used only by onPortraitChanged; initView chooses the
     * layout from mJournalContentInfo.type instead.
     */
    private int pageType;
    /**
     * Compared against the pager's current index in noticePageChange.
     */
    private int pageIndex;
    /**
     * Read from the "seek" argument; newInstance never stores that key, and getLong then returns
     * 0.
     */
    private long lastPlayPosition;

    private EditText inputContentEt;
    private Dialog commentDialog;

    /**
     * Guards every network callback and the refresh entry points so that nothing touches views or
     * lists after onDestroyView.
     */
    private boolean isDestoryed = false;


    /**
     * Index and type go into the arguments Bundle so they are restored if the framework recreates
     * the fragment.
     */
    public static JournalVideoFragment newInstance(int index, int type) {
        JournalVideoFragment journalVideoFragment = new JournalVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("type", type);
        journalVideoFragment.setArguments(bundle);
        return journalVideoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails if the host is not a JournalDetailActivity and the lookups may throw for
        // a bad index; either way the error is printed and the two fields stay null.
        try {
            pageType = getArguments().getInt("type");
            pageIndex = getArguments().getInt("index");
            mJournalContentInfo = ((JournalDetailActivity) getActivity()).getPageContentInfo(pageIndex);
            mBaseBean = ((JournalDetailActivity) getActivity()).getPageBaseBean(pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal_video, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset because the same fragment instance can build a new view after an earlier
        // onDestroyView set the flag.
        isDestoryed = false;
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        lastPlayPosition = getArguments().getLong("seek");
        VideoBean videoBean = new VideoBean();

        JournalDetailBean journalDetailBean = ((JournalDetailActivity) getActivity()).mJournalDetailBean;
        if (journalDetailBean != null) {
            bgMusicBtn.setVisibility(TextUtils.isEmpty(journalDetailBean.bgmusic) ? View.GONE : View.INVISIBLE);
        }

        // Detail pages take their video, cover and name from the nested info object and show the
        // text layout instead of comments.
        if (JournalType.VIDEO_DETAIL.getIndex() == mJournalContentInfo.type) {
            videoBean.setVideoPath(mJournalContentInfo.info.video);
            videoBean.setCoverPath(mJournalContentInfo.info.pic_cover);
            videoBean.setName(mJournalContentInfo.info.name);
            contentLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);

            titleTv.setText(mJournalContentInfo.info.name);
            authorTv.setText("作者：" + mJournalContentInfo.info.author.name);
            lookNumTv.setText(" " + mJournalContentInfo.info.num_view);
            contentTv.setRichText(mJournalContentInfo.info.content);

            // The view count shows only when function contains the character "1": "1,3" shows it,
            // while "2" or an empty value hides it.
            if (StrUtil.isEmpty(mJournalContentInfo.info.function)) {
                lookNumTv.setVisibility(View.GONE);
            } else {
                if (mJournalContentInfo.info.function.contains("1")) {
                    lookNumTv.setVisibility(View.VISIBLE);
                } else {
                    lookNumTv.setVisibility(View.GONE);
                }
            }
        } else if (JournalType.LEAVE_VIDEO.getIndex() == mJournalContentInfo.type) {
            videoBean.setVideoPath(mJournalContentInfo.video);
            videoBean.setCoverPath(mJournalContentInfo.cover);
            videoBean.setName(mJournalContentInfo.name);
            secondtitleTv.setText(mJournalContentInfo.name);
            mTotalCommentView.setText(String.format("全部评论 (%s)", mBaseBean.getPage().getTotal()));

            contentLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);

            // Starting at page 1 makes the first getInfos request page 1 and lets its success path
            // clear infoList.
            mJmRecyclerView.setCurPage(1);
            // mGson exists only for comment pages, which are the only pages that call getInfos.
            mGson = new Gson();
            infoList = new ArrayList<>();
            mJmRecyclerView.setOnRefreshListener(true, true, this);
            mRecyclerView = mJmRecyclerView.getmRecyclerView();
            mJmRecyclerView.removeItemDecoration();
            getInfos();
        }

        // For any other content type the VideoBean stays unfilled but is still handed to the
        // adapter.
        mMovieAdapter.setData(videoBean);
    }

    /**
     * Restores the layout for the page's type once the player returns to portrait; skipped when no
     * video view is active.
     */
    @Override
    public void onPortraitChanged() {
        super.onPortraitChanged();
        if (mCurVideoView == null) {
            return;
        }

        if (pageType == JournalType.LEAVE_VIDEO.getIndex()) {
            contentLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
        } else if (pageType == JournalType.VIDEO_DETAIL.getIndex()) {
            contentLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In landscape both the text and comment areas are hidden.
     */
    @Override
    public void onLandscapeChanged() {
        super.onLandscapeChanged();
        if (mCurVideoView == null) {
            return;
        }

        contentLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * Called with the pager's current index; pauses this page's video only if another page is now
     * current and the video is playing.
     */
    public void noticePageChange(int curIndex) {
        if (pageIndex != curIndex && mMovieAdapter != null && mMovieAdapter.isCurVideoPlaying()) {
            mMovieAdapter.pauseCurVideoView();
        }
    }

    @OnClick(R.id.editBtn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.editBtn:
                showCommentDialog();
                break;
        }
    }

    /**
     * A new dialog is built on each click, replacing commentDialog and inputContentEt, so
     * publishComment and its callback act on the latest dialog.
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
     * Empty text shows a toast and sends nothing; otherwise the comment is posted for this content
     * id with the JOURNAL_AUDIO_VIDEO type.
     */
    private void publishComment() {
        String content = inputContentEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getActivity(), getString(R.string.comment_content_is_null));
            return;
        }

        Api.getInstance().submitCommentInfo(String.valueOf(CommonType.JOURNAL_AUDIO_VIDEO.getIndex()), mJournalContentInfo.id, content, new BaseCallBack() {
            @Override
            public void onNotNetwork(String error) {
                if (isDestoryed) {
                    return;
                }

                ToastUtil.showToast(getActivity(), R.string.net_error);
            }

            @Override
            public void onFail(Response<String> response, String message) {
                if (isDestoryed) {
                    return;
                }

                ToastUtil.showToast(getActivity(), getString(R.string.submit_fail));
            }

            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (isDestoryed) {
                    return;
                }

                ToastUtil.showToast(getActivity(), getString(R.string.submit_success));
                // Resetting to page 1 before onRefresh reloads the list from the start, so the new
                // comment appears and older pages are dropped.
                mJmRecyclerView.setCurPage(1);
                JournalVideoFragment.this.onRefresh();
            }

            @Override
            public void onFinish() {
                if (isDestoryed) {
                    return;
                }

                // onFinish closes the dialog; the toasts above report the outcome.
                commentDialog.cancel();
            }
        });
    }

    /**
     * Refresh and load-more both call getInfos, which requests whatever page JmRecyclerView
     * reports; this fragment itself only ever sets that page to 1.
     */
    @Override
    public void onRefresh() {
        if (isDestoryed) {
            return;
        }

        getInfos();
    }

    @Override
    public void onLoadMore() {
        if (isDestoryed) {
            return;
        }

        getInfos();
    }

    /**
     * Requests comments for this content id and the current page; the callback decides between the
     * empty, error and normal states and merges results.
     */
    private void getInfos() {
        Api.getInstance().getViewComment(getContext(), mJournalContentInfo.id, String.valueOf(CommonType.JOURNAL_AUDIO_VIDEO.getIndex()), mJmRecyclerView.getCurPage(), new BaseCallBack() {
            @Override
            public void onNotNetwork(String error) {
                if (isDestoryed) {
                    return;
                }

                // Network and server errors replace the list with an error state only on page 1; a
                // failed later page leaves the loaded comments shown.
                if (mJmRecyclerView.getCurPage() == 1) {
                    mJmRecyclerView.showNetErr();
                }
            }

            @Override
            public void onFail(Response<String> response, String message) {
                if (isDestoryed) {
                    return;
                }

                if (mJmRecyclerView.getCurPage() == 1) {
                    mJmRecyclerView.showFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (isDestoryed) {
                    return;
                }

                MoreCommentBean moreCommentBean = mGson.fromJson(baseBean.getData(), MoreCommentBean.class);

                // On page 1 the empty state is set first and then replaced by showNormal below
                // when comments arrive.
                if (mJmRecyclerView.getCurPage() == 1) {
                    mJmRecyclerView.showEmpty();
                }

                if (moreCommentBean != null) {
                    List<CommentBean> comment = moreCommentBean.getComment();
                    // A non-empty page is appended; page 1 first clears earlier results, so a
                    // refresh replaces rather than duplicates the list.
                    if (comment.size() > 0) {
                        if (mJmRecyclerView.getCurPage() == 1) {
                            infoList.clear();
                        }
                        infoList.addAll(comment);
                        mJmRecyclerView.showNormal();
                        updateAdapter();
                    } else if (mJmRecyclerView.getCurPage() == 1) {
                        mJmRecyclerView.showEmpty();
                    } else {
                        mJmRecyclerView.showNormal();
                    }
                } else {
                    // Data that parses to null is treated as a failure, using the server's
                    // message.
                    onFail(response, baseBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The adapter is created and attached to the inner RecyclerView once; each update passes it
     * the whole accumulated list.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new LiveChatAdapter(getContext());
            mRecyclerView.setAdapter(adapter);
        }
        adapter.setData(infoList, false);
    }

    /**
     * When this video starts playing, the host activity is told to release its audio source.
     */
    @Override
    public void onPlayerStart() {
        ((JournalDetailActivity) getActivity()).audioReleaseSource();
    }

    /**
     * The flag is set so pending callbacks stop early, the adapter and list are dropped, and the
     * bindings made in onCreateView are cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestoryed = true;
        if (adapter != null) {
            adapter = null;
        }

        if (infoList != null) {
            infoList.clear();
            infoList = null;
        }
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This binding's Unbinder is the one kept; onDestroyView calls unbind on it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

}
