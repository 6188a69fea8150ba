/*
 * Shows a live-stream page. onCreate parses the page's JSON from JournalDetailActivity into a
 * LiveDetailBean. onActivityCreated hands the stream details to the base fragment's player
 * adapter, builds the detail and comment list, and sets the title. When the live status is 2,
 * comments are fetched at once and then every ten seconds on a Timer; each fetch replaces
 * mLiveDetailBean and pushes the new comments and online info to the list adapter. Sending a
 * comment needs a logged-in user and triggers the same refresh on success.
 */
package cn.zallelin.app.fragment.Journal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.adapter.content.LiveDetailAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.VideoBaseFragment;
import cn.zallelin.app.common.bean.VideoBean;
import cn.zallelin.app.common.bean.content.LiveDetailBean;
import cn.zallelin.app.common.bean.content.LiveInfoBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class JournalLiveFragment extends VideoBaseFragment implements LiveDetailAdapter.OnSendMessageListener {
    @BindView(R.id.title_view)
    TextView mTitleView;
    @BindView(R.id.bottom_recycler_view)
    RecyclerView mBottomRecyclerView;
    private LiveDetailAdapter mDetailAdapter;
    private LiveDetailBean mLiveDetailBean;
    private final Gson mGson = new Gson();
    /**
     * Cancelled and nulled in onDestroyView. A cancelled java.util.Timer cannot schedule again, so
     * initLoopMessage creates a new one when this is null.
     */
    private Timer mTimer = new Timer();
    private int pageIdx;

    public static JournalLiveFragment newInstance(int idx) {
        JournalLiveFragment fragment = new JournalLiveFragment();
        Bundle args = new Bundle();
        args.putInt("index", idx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIdx = getArguments().getInt("index");
        JSONObject object = ((JournalDetailActivity) getActivity()).getPageData(pageIdx);
        // The JSONObject is turned back into text and parsed by Gson into the bean that every
        // later step reads.
        mLiveDetailBean = mGson.fromJson(object.toString(), LiveDetailBean.class);
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal_live, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLive needs the bean's info block, and initTitle reads its name. All three steps use
        // the bean parsed in onCreate.
        initLive(mLiveDetailBean.getInfo());
        initLiveDetail(mLiveDetailBean);
        initTitle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void initLoopMessage() {
        if (mTimer == null)
            mTimer = new Timer();
        // The first run comes after 10000 ms, then one every 10000 ms. The task runs on the
        // Timer's own background thread, not the main thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshMessage();
            }
        }, 10000, 10000);
    }

    private void initLive(LiveInfoBean mLiveInfoBean) {
        // Copies the name, 16:9 cover, status, the different stream URLs and the page URL into a
        // VideoBean for the player adapter.
        VideoBean bean = new VideoBean();
        bean.setName(mLiveInfoBean.getName());
        bean.setCoverPath(mLiveInfoBean.getPic_cover_169());
        bean.setLiveStreaming(true);
        bean.setLiveStatus(mLiveInfoBean.getStatus());
        bean.setStream(mLiveInfoBean.getStream());
        bean.setStreamRTMP(mLiveInfoBean.getStream_rtmp());
        bean.setStreamHDL(mLiveInfoBean.getStream_hdl());
        bean.setStreamHLS(mLiveInfoBean.getStream_hls());
        bean.setStreamPIC(mLiveInfoBean.getStream_pic());
        bean.setUrl(mLiveInfoBean.getUrl());

        mMovieAdapter.setData(bean);
        // Only a status of 2 starts the comment fetch and the polling. Other statuses just show
        // the stream data.
        if (bean.getLiveStatus() == 2) {
            refreshMessage();
            initLoopMessage();
        }
    }

    private void initLiveDetail(LiveDetailBean mLiveDetailBean) {
        // The adapter gets the whole bean, and this fragment receives its send-message events.
        mDetailAdapter = new LiveDetailAdapter(getActivity(), mLiveDetailBean);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        mBottomRecyclerView.setLayoutManager(mLayoutManager);
        mBottomRecyclerView.setAdapter(mDetailAdapter);
        mDetailAdapter.setOnSendMessageListener(this);
    }

    private void initTitle() {
        LiveInfoBean liveInfoBean = mLiveDetailBean.getInfo();
        // The title row is hidden when the live name is empty, and otherwise shows that name.
        if (StrUtil.isEmpty(liveInfoBean.getName())) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(liveInfoBean.getName());
        }
    }

    public void noticePageChange(int idx) {
        // Called when the pager moves to page idx. If it is another page and this page's video is
        // playing, the video is stopped; on its own page nothing changes.
        if (pageIdx != idx && mMovieAdapter != null) {
            if (mMovieAdapter.isCurVideoPlaying()) {
                mMovieAdapter.stopCurVideoView();
            }
        }
    }

    /**
     * Releases the host activity's audio when this page's player starts. The cast requires
     * JournalDetailActivity.
     */
    public void onPlayerStart() {
        ((JournalDetailActivity) getActivity()).audioReleaseSource();
    }

    /**
     * 发表评论
     */
    @Override
    public void onSendMessage(String message) {
        // If the login check fails, nothing is sent and no loading dialog is shown.
        if (!UserUtil.isLoginAndGoLoginActivity(getContext()))
            return;
        mLoadingDialog.show();
        // Posts the comment under the LIVE content type's index and the live item's id, both as
        // strings.
        Api.getInstance().submitCommentInfo(String.valueOf(CommonType.LIVE.getIndex()), String.valueOf(mLiveDetailBean.getInfo().getId()), message, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean bean) {
                // Status 1 re-fetches the comments so the new one appears. Any other status shows
                // the server's message as a toast.
                if (bean.getStatus() == 1) {
                    refreshMessage();
                } else {
                    ToastUtil.showToast(getContext(), bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                mLoadingDialog.cancel();
            }
        });
    }

    private void refreshMessage() {
        Api.getInstance().getLiveContent(getContext(), mLiveDetailBean.getInfo().getId(), new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean bean) {
                if (bean.getStatus() == 1) {
                    // Replaces the whole bean with fresh data, so later sends and refreshes use
                    // its info and id.
                    mLiveDetailBean = mGson.fromJson(bean.getData(), LiveDetailBean.class);
                    mDetailAdapter.refreshMessage(mLiveDetailBean.getComment());
                    mDetailAdapter.refreshOnline(mLiveDetailBean.getInfo());
                }
            }
        });
    }
}
