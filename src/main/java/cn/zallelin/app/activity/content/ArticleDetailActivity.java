/*
 * Shows an article as a vertical list: it reads the article id and title from the launching
 * intent, fetches the article content, and turns the reply into adapter rows plus a bottom bar for
 * likes, comments and sharing. The reply is parsed twice, once by Gson into ArticleDetailBean for
 * typed fields and once by org.json to pull info.content_array out as raw JSONObjects for the
 * adapter. Video and audio playback live in the adapter. The lifecycle methods pause, resume or
 * stop the current players, and onFullScreen hands the current video view to the base activity,
 * which then drives the orientation callbacks. The bottom view's onComment callback re-fetches the
 * article and rebuilds the list, and onXiHuan copies like values back into the cached bean.
 */
package cn.zallelin.app.activity.content;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.content.ArticleDetailAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.base.VideoBaseActivity;
import cn.zallelin.app.common.bean.ShareBean;
import cn.zallelin.app.common.bean.content.ArticleDetailBean;
import cn.zallelin.app.common.bean.content.ArticleInfoBean;
import cn.zallelin.app.common.bean.content.DetailBottomBean;
import cn.zallelin.app.common.utils.ScreenUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.DetailBottomView;
import cn.zallelin.app.common.view.QMUIEmptyView;
import cn.zallelin.app.niuplayer.widget.MediaController;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends VideoBaseActivity implements ArticleDetailAdapter.OnFullScreenListener,
        DetailBottomView.OnEventListener {
    /**
     * Intent extra keys read in onCreate; a missing id falls back to 0 and a missing title to
     * null.
     */
    public static final String EXTRA_KEY_ID = "extra_key_id";
    public static final String EXTRA_KEY_TITLE = "extra_key_title";

    private ArticleDetailAdapter mAdapter;
    @BindView(R.id.detail_bottom_view)
    DetailBottomView mDetailBottomView;

    private String topBarTitle;
    private int articleId;
    /**
     * Typed form of the last successful reply, set by loadData and onComment. initData, initBottom
     * and onXiHuan read it without a null check, so they need a successful load first.
     */
    private ArticleDetailBean mArticleDetailBean;
@Override
public void setContentView() {
    // Binds the annotated views right after inflating; the view fields stay null until this runs.
    setContentView(R.layout.activity_article_detail);
    ButterKnife.bind(this);
}
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.qmui_empty_view)
    QMUIEmptyView mEmptyView;
    @BindView(R.id.article_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.body_view)
    View mBodyView;

    /**
     * One Gson instance is reused for every reply, both the first load and each onComment refresh.
     */
    private final Gson mGson = new Gson();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getIntExtra(EXTRA_KEY_ID, 0);
        topBarTitle = getIntent().getStringExtra(EXTRA_KEY_TITLE);

        // mRecyclerView is used directly after super.onCreate, so the view binding in
        // setContentView must already have run by this point.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is built empty, with the TEXT type index and the article id, before any data
        // arrives; initData fills it later.
        mAdapter = new ArticleDetailAdapter(this, CommonType.TEXT.getIndex(), articleId);
        mAdapter.setOnFullScreenListener(this);
        mRecyclerView.setAdapter(mAdapter);
        initTitle(topBarTitle);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mNeedRestart is true only when onPause paused a playing video instead of stopping it.
        // Clearing it here means later resumes do nothing unless another pause sets it again.
        if (mAdapter != null && mNeedRestart) {
            mAdapter.restartCurVideoView();
            mNeedRestart = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // When the adapter reports it needs background playback, the players keep running and
            // mNeedRestart is left unchanged.
            if(!mAdapter.needBackstagePlay()) {
                // A playing video is only paused so onResume can restart it; an idle one is
                // stopped outright. Audio follows the same branch as video.
                mNeedRestart = mAdapter.isCurVideoPlaying();
                if (mNeedRestart) {
                    mAdapter.pauseCurVideoView();
                    mAdapter.pauseCurAudioView();
                } else {
                    mAdapter.stopCurVideoView();
                    mAdapter.stopCurAudioView();
                }
            }
        }
        if (mDetailBottomView != null) {
            mDetailBottomView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Both players are stopped unconditionally here, even when background playback was
            // allowed during pause.
            mAdapter.stopCurVideoView();
            mAdapter.stopCurAudioView();
        }
    }

    @Override
    public void onFullScreen(PLVideoTextureView mCurVideoView, MediaController mPortraitMC, ArticleDetailAdapter.MovieViewHolder holder) {
        // A null view means there is nothing to show full screen; the base fields keep their
        // previous values.
        if (mCurVideoView == null) return;
        // Stored in base-class fields because onPortraitChanged and onLandscapeChanged test
        // mCurVideoView before touching mBodyView.
        this.mCurVideoView = mCurVideoView;
        this.mPortraitMC = mPortraitMC;

        mPlayConfigView.setVideoView(mCurVideoView);
        // A null video name gives an empty full-screen title rather than the text "null".
        mFullTitleView.setText(holder.videoName == null ? "" : holder.videoName);

        // When ScreenUtil reports the video as portrait, the landscape layout state is applied in
        // place without rotating the activity; otherwise the activity is asked to rotate to
        // landscape.
        if (ScreenUtil.isPortraitScreen(mCurVideoView)) {
            onLandscapeChanged();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onPortraitChanged() {
        super.onPortraitChanged();
        if (mCurVideoView == null) return;
        // The body is shown again on leaving full screen. This does nothing until onFullScreen has
        // stored a video view.
        mBodyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLandscapeChanged() {
        super.onLandscapeChanged();
        if (mCurVideoView == null) return;
        // The body is hidden in landscape so the video fills the window.
        mBodyView.setVisibility(View.GONE);
    }

    /**
     * 解析数据
     */
    private void initData(JSONArray jsonArray) {
        // Row order is fixed: the title, then one row per supported content_array entry in server
        // order, then one recommendation row, then an optional comment row. The whole list is
        // rebuilt and replaces the adapter's data on every call.
        List<RecyclerViewItemData> dataList = new ArrayList<>();
        ArticleInfoBean articleInfoBean = mArticleDetailBean.getInfo();
        RecyclerViewItemData<ArticleInfoBean> titleModel = new RecyclerViewItemData<>();
        titleModel.setT(articleInfoBean);
        titleModel.setDataType(ArticleDetailAdapter.ITEM_TYPE.TITLE.ordinal());
        dataList.add(titleModel);

        //解析content_array
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // Entries whose type matches none of the five branches are dropped. For example, a
            // three-entry array with one unknown type gives two content rows.
            int type = jsonObject.optInt("type");
            RecyclerViewItemData<JSONObject> itemData = new RecyclerViewItemData<>();
            itemData.setT(jsonObject);
            if (type == CommonType.TEXT.getIndex()) {//富文本
                itemData.setDataType(ArticleDetailAdapter.ITEM_TYPE.RICH_TEXT.ordinal());
                dataList.add(itemData);
            } else if (type == CommonType.VIDEO.getIndex()) {//视频
                itemData.setDataType(ArticleDetailAdapter.ITEM_TYPE.VIDEO.ordinal());
                dataList.add(itemData);
            } else if (type == CommonType.LIVE.getIndex()) {//直播
                itemData.setDataType(ArticleDetailAdapter.ITEM_TYPE.LIVE.ordinal());
                dataList.add(itemData);
            } else if (type == CommonType.JOURNAL_AUDIO_VIDEO.getIndex()) {//音频
                // JOURNAL_AUDIO_VIDEO entries are shown with the AUDIO row type.
                itemData.setDataType(ArticleDetailAdapter.ITEM_TYPE.AUDIO.ordinal());
                dataList.add(itemData);
            } else if (type == CommonType.APPLET.getIndex()) {//小程序
                itemData.setDataType(ArticleDetailAdapter.ITEM_TYPE.APPLET.ordinal());
                dataList.add(itemData);
            }
        }

        //相关推荐，最多显示3个
        RecyclerViewItemData<List> recommendModel = new RecyclerViewItemData<>();
        List recommendList = new ArrayList<>();
        if (mArticleDetailBean.getRelation() != null) {
            // Copying stops at three items. With 5 relations, indices 0 to 2 are copied; with 2,
            // both are.
            for (int i = 0; i < mArticleDetailBean.getRelation().size() && recommendList.size() < 3; i++) {
                recommendList.add(mArticleDetailBean.getRelation().get(i));
            }
        }
        // The recommend row is added even when relations are null or empty, carrying an empty
        // list.
        recommendModel.setT(recommendList);
        recommendModel.setDataType(ArticleDetailAdapter.ITEM_TYPE.RECOMMEND.ordinal());
        dataList.add(recommendModel);

        // The comment row appears only when the info function string contains the character 2. For
        // example, "12" passes and "13" does not.
        if (!StrUtil.isEmpty(mArticleDetailBean.getInfo().getFunction()) &&
                mArticleDetailBean.getInfo().getFunction().contains("2")) {
            RecyclerViewItemData commentModel = new RecyclerViewItemData<>();
            commentModel.setT(mArticleDetailBean.getComment());
            commentModel.setDataType(ArticleDetailAdapter.ITEM_TYPE.COMMENT.ordinal());
            dataList.add(commentModel);
        }

        mAdapter.setData(dataList);
    }

    /**
     * 初始化底部
     */
    private void initBottom() {
        // Copies function, like and share fields from the cached bean into one DetailBottomBean.
        // The id and TEXT type identify this article to the bottom view.
        mDetailBottomView.setOnEventListener(this);
        DetailBottomBean detailBottomBean = new DetailBottomBean();
        detailBottomBean.setFunction(mArticleDetailBean.getInfo().getFunction());
        detailBottomBean.setShare_yes(mArticleDetailBean.getInfo().getShare_yes());
        detailBottomBean.setShare_tips(mArticleDetailBean.getConfig().getArticle_share_name());
        detailBottomBean.setUp(mArticleDetailBean.getUser_act().getUp());
        detailBottomBean.setNum_up(mArticleDetailBean.getInfo().getNum_up());
        detailBottomBean.setId(String.valueOf(articleId));
        detailBottomBean.setType(String.valueOf(CommonType.TEXT.getIndex()));
        ShareBean shareInfoBean = new ShareBean();
        shareInfoBean.setTitle(mArticleDetailBean.getInfo().getShare_title());
        shareInfoBean.setDesc(mArticleDetailBean.getInfo().getShare_content());
        shareInfoBean.setImageUrl(mArticleDetailBean.getInfo().getShare_pic());
        shareInfoBean.setShareContent(mArticleDetailBean.getConfig().getShare_content());
        shareInfoBean.setAndroidLink(mArticleDetailBean.getConfig().getAndroid_link());
        shareInfoBean.setLink(mArticleDetailBean.getInfo().getShare_link());
        detailBottomBean.setShareInfo(shareInfoBean);

        mDetailBottomView.setData(this, detailBottomBean);
    }

    private void loadData() {
        // Shows the empty view before the request. Each failure path below replaces it with an
        // error icon and a retry button that calls loadData again.
        mEmptyView.show(true);
        Api.getInstance().getArticleContent(this, articleId, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean model) {
                // A reply status of 1 counts as success; any other status goes through onFail with
                // the server's message.
                if (model.getStatus() == 1) {
                    mEmptyView.hide();
                    mArticleDetailBean = mGson.fromJson(model.getData(), ArticleDetailBean.class);
                    // An info status of 1 shows the load_fail_xiajia message and builds neither
                    // the list nor the bottom bar.
                    if (mArticleDetailBean.getInfo().getStatus() == 1) {
                        mEmptyView.show(R.drawable.icon_xiajia, getString(R.string.load_fail_xiajia));
                    } else {
                        JSONObject jsonObj;
                        JSONArray jsonArray;
                        try {
                            // content_array is read from the raw reply rather than the bean so
                            // each entry reaches the adapter as a JSONObject. A missing array or a
                            // JSONException both fall back to an empty array, leaving only the
                            // title, recommend and optional comment rows.
                            jsonObj = new JSONObject(model.getData());
                            jsonArray = jsonObj.optJSONObject("info").optJSONArray("content_array");
                            if (jsonArray == null) {
                                jsonArray = new JSONArray();
                            }
                        } catch (JSONException e) {
                            jsonArray = new JSONArray();
                        }
                        initData(jsonArray);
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
    public void onComment(BaseBean model) {
        // Ignores the passed model and re-fetches the whole article, then rebuilds the list. Only
        // the list is rebuilt here, not the bottom bar, and the info status is not rechecked.
        Api.getInstance().getArticleContent(this, articleId, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean model) {
                // A non-1 reply is dropped silently, with no error view, and the current list
                // stays as it is.
                if (model.getStatus() != 1) {
                    return;
                }
                mArticleDetailBean = mGson.fromJson(model.getData(), ArticleDetailBean.class);
                JSONObject jsonObj;
                JSONArray jsonArray;
                try {
                    jsonObj = new JSONObject(model.getData());
                    jsonArray = jsonObj.optJSONObject("info").optJSONArray("content_array");
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                } catch (JSONException e) {
                    jsonArray = new JSONArray();
                }
                initData(jsonArray);
            }
        });
    }

    @Override
    public void onXiHuan(int up, int num) {
        // Keeps the cached bean's like flag and count in step with what the bottom view reports. A
        // later onComment replaces the bean with fresh server data.
        mArticleDetailBean.getUser_act().setUp(up);
        mArticleDetailBean.getInfo().setNum_up(num);
    }
}
