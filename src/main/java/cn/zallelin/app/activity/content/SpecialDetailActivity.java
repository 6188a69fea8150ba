/*
 * Shows a special-topic page identified by the EXTRA_KEY_ID extra and titled from EXTRA_KEY_TITLE.
 * loadData fetches the content and parses it twice: once with Gson into ArticleDetailBean, and
 * once as raw JSON to get info.content_array. initData then turns each array entry into a typed
 * adapter row, and initBottom fills DetailBottomView from the bean. The activity also pauses,
 * resumes and stops the adapter's video and audio with the lifecycle. When a video asks for full
 * screen, it switches to landscape layout, hiding mBodyView. mArticleDetailBean is shared by both
 * init methods, onComment and onXiHuan, and stays null until a successful load.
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

/**
 * 描述:专题内容
 */

public class SpecialDetailActivity extends VideoBaseActivity implements ArticleDetailAdapter.OnFullScreenListener, DetailBottomView.OnEventListener {


    /**
     * Content id extra. A missing id reads as 0 and is still sent to the API.
     */
    public static final String EXTRA_KEY_ID = "extra_key_id";
    public static final String EXTRA_KEY_TITLE = "extra_key_title";

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.qmui_empty_view)
    QMUIEmptyView mEmptyView;
    @BindView(R.id.article_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.body_view)
    View mBodyView;
    @BindView(R.id.detail_bottom_view)
    DetailBottomView mDetailBottomView;

    /**
     * Shared by loadData and onComment to parse the response data into ArticleDetailBean.
     */
    private final Gson mGson = new Gson();
    private ArticleDetailAdapter mAdapter;
    private ArticleDetailBean mArticleDetailBean;

    /**
     * Set once from the intent in onCreate. It is used for the API requests, the adapter and the
     * bottom bar's id.
     */
    private int specialId;
    private String topBarTitle;

    /**
     * Binding here is what fills mRecyclerView and the other fields that onCreate uses after
     * super.onCreate.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        specialId = getIntent().getIntExtra(EXTRA_KEY_ID, 0);
        topBarTitle = getIntent().getStringExtra(EXTRA_KEY_TITLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the special-topic type index and this page's id, the same pair the
        // bottom bar receives in initBottom.
        mAdapter = new ArticleDetailAdapter(this, CommonType.SPECIAl.getIndex(), specialId);
        mAdapter.setOnFullScreenListener(this);
        mRecyclerView.setAdapter(mAdapter);

        initTitle(topBarTitle);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mNeedRestart is set in onPause. Only a video that was playing when the page paused is
        // restarted, and the flag is cleared so the restart happens once.
        if (mAdapter != null && mNeedRestart) {
            mAdapter.restartCurVideoView();
            mNeedRestart = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When the adapter reports it needs background playback, nothing is paused or stopped.
        // Otherwise, a playing video and its audio are paused for onResume to restart, and idle
        // ones are stopped.
        if (mAdapter != null && !mAdapter.needBackstagePlay()) {
            mNeedRestart = mAdapter.isCurVideoPlaying();
            if (mNeedRestart) {
                mAdapter.pauseCurVideoView();
                mAdapter.pauseCurAudioView();
            } else {
                mAdapter.stopCurVideoView();
                mAdapter.stopCurAudioView();
            }
        }

        if (mDetailBottomView != null) {
            mDetailBottomView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops playback even when onPause left it running for background play.
        if (mAdapter != null) {
            mAdapter.stopCurVideoView();
            mAdapter.stopCurAudioView();
        }
    }

    @Override
    public void onFullScreen(PLVideoTextureView videoView, MediaController portraitMC, ArticleDetailAdapter.MovieViewHolder holder) {
        if (videoView == null) {
            return;
        }

        // Recording the video and its portrait controller makes the inherited orientation handling
        // and mPlayConfigView act on this item.
        mCurVideoView = videoView;
        mPortraitMC = portraitMC;

        mPlayConfigView.setVideoView(mCurVideoView);
        mFullTitleView.setText(holder.videoName == null ? "" : holder.videoName);

        // When ScreenUtil reports the video as portrait, the orientation is left as is and
        // onLandscapeChanged is called directly to enter the full-screen layout. Otherwise,
        // landscape orientation is requested.
        if (ScreenUtil.isPortraitScreen(mCurVideoView)) {
            onLandscapeChanged();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @Override
    public void onPortraitChanged() {
        super.onPortraitChanged();

        // If no video has gone full screen, there is nothing to restore, so the body is left
        // alone.
        if (mCurVideoView == null) {
            return;
        }

        mBodyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLandscapeChanged() {
        super.onLandscapeChanged();

        if (mCurVideoView == null) {
            return;
        }

        mBodyView.setVisibility(View.GONE);
    }

    private void initData(JSONArray jsonArray) {
        List<RecyclerViewItemData> data = new ArrayList<>();
        // Entries of any other type are skipped, so an adapter position can differ from its array
        // index.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            int type = jsonObject.optInt("type");
            RecyclerViewItemData item = new RecyclerViewItemData();
            item.setT(jsonObject);
            if (type == CommonType.TEXT.getIndex()) {
                String content = jsonObject.optString("content");
                // Text blocks that are empty or just a bare <p>, <div> or <span> tag are dropped.
                // For example, content "<p>" adds no row, while "<p>Hi</p>" adds a RICH_TEXT row.
                if (!StrUtil.isEmpty(content)
                        && !content.equalsIgnoreCase("<p>")
                        && !content.equalsIgnoreCase("<div>")
                        && !content.equalsIgnoreCase("<span>")) {
                    // Row types are the ordinals of ITEM_TYPE, so reordering that enum changes
                    // what each stored type means.
                    item.setDataType(ArticleDetailAdapter.ITEM_TYPE.RICH_TEXT.ordinal());
                    data.add(item);
                }
            } else if (type == CommonType.VIDEO.getIndex()) {
                item.setDataType(ArticleDetailAdapter.ITEM_TYPE.VIDEO.ordinal());
                data.add(item);
            } else if (type == CommonType.LIVE.getIndex()) {
                item.setDataType(ArticleDetailAdapter.ITEM_TYPE.LIVE.ordinal());
                data.add(item);
            } else if (type == CommonType.JOURNAL_AUDIO_VIDEO.getIndex()) {
                item.setDataType(ArticleDetailAdapter.ITEM_TYPE.AUDIO.ordinal());
                data.add(item);
            } else if (type == CommonType.APPLET.getIndex()) {
                item.setDataType(ArticleDetailAdapter.ITEM_TYPE.APPLET.ordinal());
                data.add(item);
            }
        }

        // The comment row, when added, comes after all content rows.
        if (!StrUtil.isEmpty(mArticleDetailBean.getInfo().getFunction())
                && mArticleDetailBean.getInfo().getFunction().contains("2")) {  // 评论
            RecyclerViewItemData item = new RecyclerViewItemData();
            item.setT(mArticleDetailBean.getComment());
            item.setDataType(ArticleDetailAdapter.ITEM_TYPE.COMMENT.ordinal());
            data.add(item);
        }

        // Replaces every row, which is how onComment rebuilds the page, including the comment
        // block.
        mAdapter.setData(data);
    }

    private void initBottom() {
        mDetailBottomView.setOnEventListener(this);
        DetailBottomBean data = new DetailBottomBean();
        // The bottom bar gets the function flags, share settings and like state from the bean,
        // plus this page's id and type as strings.
        data.setFunction(mArticleDetailBean.getInfo().getFunction());
        data.setShare_yes(mArticleDetailBean.getInfo().getShare_yes());
        data.setShare_tips(mArticleDetailBean.getConfig().getArticle_share_name());
        data.setUp(mArticleDetailBean.getUser_act().getUp());
        data.setNum_up(mArticleDetailBean.getInfo().getNum_up());
        data.setId(String.valueOf(specialId));
        data.setType(String.valueOf(CommonType.SPECIAl.getIndex()));
        ShareBean shareInfo = new ShareBean();
        shareInfo.setTitle(mArticleDetailBean.getInfo().getShare_title());
        shareInfo.setDesc(mArticleDetailBean.getInfo().getShare_content());
        shareInfo.setImageUrl(mArticleDetailBean.getInfo().getShare_pic());
        shareInfo.setShareContent(mArticleDetailBean.getConfig().getShare_content());
        shareInfo.setAndroidLink(mArticleDetailBean.getConfig().getAndroid_link());
        shareInfo.setLink(mArticleDetailBean.getInfo().getShare_link());
        data.setShareInfo(shareInfo);

        mDetailBottomView.setData(this, data);
    }

    private void loadData() {
        // The loading state stays until one of the callbacks below replaces or hides it.
        mEmptyView.show(true);

        Api.getInstance().getSpecialContent(this, specialId, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean jsonBean) {
                if (jsonBean.getStatus() == 1) {
                    mEmptyView.hide();
                    mArticleDetailBean = mGson.fromJson(jsonBean.getData(), ArticleDetailBean.class);
                    // An info status of 1 shows the takedown view and stops before any rows or
                    // bottom bar are built, though the bean is already stored.
                    if (mArticleDetailBean.getInfo().getStatus() == 1) {  // 文章下架
                        mEmptyView.show(
                                R.drawable.icon_xiajia,
                                getString(R.string.load_fail_xiajia)
                        );
                        return;
                    }

                    JSONArray jsonArray;
                    try {
                        // content_array is read from the raw JSON, not the bean. A parse error or
                        // a missing array yields an empty array, so at most the comment row
                        // appears.
                        jsonArray = new JSONObject(jsonBean.getData()).optJSONObject("info").optJSONArray("content_array");
                    } catch (JSONException e) {
                        jsonArray = new JSONArray();
                    }
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                    initData(jsonArray);
                    initBottom();
                } else {
                    onFail(response, jsonBean.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                mEmptyView.show(
                        R.drawable.icon_kongyemian,
                        getString(R.string.load_fail_try_again)
                );
                // The retry button reruns loadData, which shows the loading state again.
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onNotNetwork(String msg) {
                mEmptyView.show(
                        R.drawable.icon_wuwangluo,
                        getString(R.string.net_error)
                );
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
    public void onComment(BaseBean jsonBean) {
        // Refetches the page after a comment event and rebuilds the rows so the comment block
        // reflects the new data. A status other than 1 leaves the page unchanged. initBottom is
        // not called again, so the bottom bar keeps its current state.
        Api.getInstance().getSpecialContent(SpecialDetailActivity.this, specialId, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean jsonBean) {
                if (jsonBean.getStatus() != 1) {
                    return;
                }
                mArticleDetailBean = mGson.fromJson(jsonBean.getData(), ArticleDetailBean.class);

                JSONArray jsonArray;
                try {
                    jsonArray = new JSONObject(jsonBean.getData()).optJSONObject("info").optJSONArray("content_array");
                } catch (JSONException e) {
                    jsonArray = new JSONArray();
                }
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                initData(jsonArray);
            }
        });
    }

    @Override
    public void onXiHuan(int up, int num_up) {
        // Copies the like flag and count reported by the bottom bar into the bean, keeping both in
        // step.
        mArticleDetailBean.getUser_act().setUp(up);
        mArticleDetailBean.getInfo().setNum_up(num_up);
    }
}
