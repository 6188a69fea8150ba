/*
 * Shows a live broadcast page: it reads the live id and title from the intent, fetches the live
 * content, and feeds the reply to the base activity's player adapter, a detail list with tabs and
 * a bottom bar. When the video data's live status is 2, messages are refreshed at once and then
 * every ten seconds by a Timer. Each refresh re-fetches the whole live content and pushes its
 * comments and info into the detail adapter. Sending a message posts a comment and then refreshes
 * right away. onDestroy cancels the Timer.
 */
package cn.zallelin.app.activity.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.content.LiveDetailAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.VideoBaseActivity;
import cn.zallelin.app.common.bean.ShareBean;
import cn.zallelin.app.common.bean.VideoBean;
import cn.zallelin.app.common.bean.content.DetailBottomBean;
import cn.zallelin.app.common.bean.content.LiveDetailBean;
import cn.zallelin.app.common.bean.content.LiveInfoBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.DetailBottomView;
import cn.zallelin.app.common.view.QMUIEmptyView;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Timer;
import java.util.TimerTask;

public class LiveDetailActivity extends VideoBaseActivity implements LiveDetailAdapter.OnSendMessageListener,
        LiveDetailAdapter.OnTabShiftListener {
    public static final String EXTRA_KEY_ID = "extra_key_id";
    public static final String EXTRA_KEY_TITLE = "extra_key_title";

    private int mLiveId;
    private String topBarTitle;

    @BindView(R.id.title_view)
    TextView mTitleView;
    @BindView(R.id.bottom_recycler_view)
    RecyclerView mBottomRecyclerView;
    private LiveDetailAdapter mDetailAdapter;
    private LiveDetailBean mLiveDetailBean;
@Override
public void setContentView() {
    setContentView(R.layout.activity_live_detail);
    ButterKnife.bind(this);
}
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.qmui_empty_view)
    QMUIEmptyView mEmptyView;
    @BindView(R.id.detail_bottom_view)
    DetailBottomView mDetailBottomView;

    /**
     * Created with the activity, then cancelled and nulled in onDestroy; initLoopMessage creates a
     * new one if it is null. TimerTask bodies run on the Timer's own background thread, not the
     * main thread.
     */
    private Timer mTimer = new Timer();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id falls back to 0 and is sent as-is in every request.
        mLiveId = getIntent().getIntExtra(EXTRA_KEY_ID, 0);
        topBarTitle = getIntent().getStringExtra(EXTRA_KEY_TITLE);

        initTitle(topBarTitle);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the periodic refresh, so no further requests fire after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 启动定时器，10秒刷新一次消息列表
     */
    private void initLoopMessage() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // The first run comes after 10 000 ms and then repeats every 10 000 ms, for example at 10
        // s, 20 s and 30 s after scheduling. This is on top of the immediate refresh in initLive.
        // Each call schedules one more task on the same Timer.
        int delay = 10 * 1000; //延时多少毫秒执行
        int period = 10 * 1000; //多次执行任务的时间间隔
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshMessage();
            }

        }, delay, period);
    }

    /**
     * 初始化video
     */
    private void initLive(LiveInfoBean liveInfoBean) {
        // Copies the name, cover, status and each stream URL into a VideoBean marked as live
        // streaming, then hands it to the base class's mMovieAdapter.
        VideoBean videoBean = new VideoBean();
        videoBean.setName(liveInfoBean.getName());
        videoBean.setCoverPath(liveInfoBean.getPic_cover_169());
        videoBean.setLiveStreaming(true);
        videoBean.setLiveStatus(liveInfoBean.getStatus());
        videoBean.setStream(liveInfoBean.getStream());
        videoBean.setStreamRTMP(liveInfoBean.getStream_rtmp());
        videoBean.setStreamHDL(liveInfoBean.getStream_hdl());
        videoBean.setStreamHLS(liveInfoBean.getStream_hls());
        videoBean.setStreamPIC(liveInfoBean.getStream_pic());
        videoBean.setUrl(liveInfoBean.getUrl());
        mMovieAdapter.setData(videoBean);
        // Message polling starts only when the live status is 2. Any other status shows the player
        // data with no refresh at all.
        if (videoBean.getLiveStatus() == 2) {
            refreshMessage();
            initLoopMessage();
        }
    }

    /**
     * 初始化主内容
     */
    private void initLiveDetail(LiveDetailBean liveDetailBean) {
        // The first call creates the adapter and attaches it with both listeners; later calls only
        // swap its data, so the listeners are set once.
        if (mDetailAdapter == null) {
            mDetailAdapter = new LiveDetailAdapter(this, liveDetailBean);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            mBottomRecyclerView.setLayoutManager(linearLayoutManager);
            mBottomRecyclerView.setAdapter(mDetailAdapter);
            mDetailAdapter.setOnSendMessageListener(this);
            mDetailAdapter.setOnTabShiftListener(this);
        } else {
            mDetailAdapter.setData(liveDetailBean);
        }
    }

    /**
     * 刷新直播名称
     */
    private void initTitle() {
        LiveInfoBean liveInfoBean = mLiveDetailBean.getInfo();
        // Hides the title view when StrUtil reports the name empty, and shows it again otherwise.
        if (StrUtil.isEmpty(liveInfoBean.getName())) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(liveInfoBean.getName());
        }
    }

    /**
     * 初始化底部
     */
    private void initBottom() {
        DetailBottomBean detailBottomBean = new DetailBottomBean();
        // The function is set to an empty string here, whereas the article screen passes the
        // server's function string. The LIVE type and mLiveId identify this content to the bottom
        // view.
        detailBottomBean.setFunction("");
        detailBottomBean.setShare_yes(mLiveDetailBean.getInfo().getShare_yes());
        detailBottomBean.setShare_tips(mLiveDetailBean.getConfig().getLive_share_name());
        detailBottomBean.setUp(mLiveDetailBean.getUser_act().getUp());
        detailBottomBean.setNum_up(mLiveDetailBean.getInfo().getNum_up());
        detailBottomBean.setId(String.valueOf(mLiveId));
        detailBottomBean.setType(String.valueOf(CommonType.LIVE.getIndex()));
        ShareBean shareInfoBean = new ShareBean();
        shareInfoBean.setTitle(mLiveDetailBean.getInfo().getShare_title());
        shareInfoBean.setDesc(mLiveDetailBean.getInfo().getShare_content());
        shareInfoBean.setImageUrl(mLiveDetailBean.getInfo().getShare_pic());
        shareInfoBean.setShareContent(mLiveDetailBean.getConfig().getShare_content());
        shareInfoBean.setAndroidLink(mLiveDetailBean.getConfig().getAndroid_link());
        shareInfoBean.setLink(mLiveDetailBean.getInfo().getShare_link());
        detailBottomBean.setShareInfo(shareInfoBean);

        mDetailBottomView.setData(this, detailBottomBean);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Shows the empty view before the request. Both failure paths put up an error with a retry
        // button that calls loadData again.
        mEmptyView.show(true);
        Api.getInstance().getLiveContent(this, mLiveId, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean model) {
                if (model.getStatus() == 1) {
                    mEmptyView.hide();
                    // gson is not declared in this class; it comes from the base activity.
                    mLiveDetailBean = gson.fromJson(model.getData(), LiveDetailBean.class);
                    // An info live status of 1 shows the load_fail_xiajia message and skips all
                    // setup, so no polling starts.
                    if (mLiveDetailBean.getInfo().getLive_status() == 1) {//状态：1
                        mEmptyView.show(R.drawable.icon_xiajia, getString(R.string.load_fail_xiajia));
                    } else {
                        // initLive can start refreshMessage before initLiveDetail runs.
                        // refreshMessage uses mDetailAdapter only in its response callback, so the
                        // adapter must exist before any reply is handled.
                        initLive(mLiveDetailBean.getInfo());
                        initLiveDetail(mLiveDetailBean);
                        initTitle();
                        initBottom();
                    }
                } else {
                    onFail(response, model.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                mEmptyView.show(R.drawable.icon_kongyemian,
                        getString(R.string.load_fail_try_again));
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onNotNetwork(String msg) {
                mEmptyView.show(R.drawable.icon_wuwangluo,
                        getString(R.string.net_error));
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }

    @Override
    public void onSendMessage(String message) {
        // Sending needs a logged-in user. When the check returns false, the method stops without a
        // request.
        if (!UserUtil.isLoginAndGoLoginActivity(this)) {
            return;
        }
        // The loading dialog is cancelled in onFinish whether the post succeeded or not.
        mLoadingDialog.show();
        Api.getInstance().submitCommentInfo(String.valueOf(CommonType.LIVE.getIndex()),
                String.valueOf(mLiveId), message, new ApiCallBack() {
                    @Override
                    public void onSuccess(Response<String> response, BaseBean model) {
                        if (model.getStatus() == 1) {
                            // Success refreshes at once instead of waiting for the next timer
                            // tick; a failure status shows the server's message as a toast.
                            refreshMessage();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), model.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        mLoadingDialog.cancel();
                    }
                });
    }

    /**
     * 刷新信息
     */
    private void refreshMessage() {
        // Re-fetches the full live content and replaces mLiveDetailBean, but pushes only comments
        // and info into the adapter. Non-1 replies and failures are ignored, so a missed tick
        // simply waits for the next one.
        Api.getInstance().getLiveContent(this, mLiveId, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean model) {
                if (model.getStatus() == 1) {
                    mLiveDetailBean = gson.fromJson(model.getData(), LiveDetailBean.class);
                    mDetailAdapter.refreshMessage(mLiveDetailBean.getComment());
                    mDetailAdapter.refreshOnline(mLiveDetailBean.getInfo());
                }
            }
        });
    }

    @Override
    public void onTabShift(int tab) {
        if (mDetailBottomView != null) {
            // Tab 1 hides the share option and tab 2 shows it again; any other value leaves it as
            // it is.
            if (tab == 1) {
                mDetailBottomView.hideShare(true);
            } else if (tab == 2) {
                mDetailBottomView.hideShare(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the bottom view, as the article screen does.
        if (mDetailBottomView != null) {
            mDetailBottomView.onPause();
        }
    }
}
