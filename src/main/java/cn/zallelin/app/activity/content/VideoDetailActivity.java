/*
 * Shows one video's detail page: it reads a video id and title from the launching intent, fetches
 * the video content from the API, and on success fills three areas from the same parsed
 * VideoDetailBean. Those areas are the player through mMovieAdapter, a RecyclerView of author,
 * rich text, recommendation and optional comment rows, and the bottom bar for likes and sharing.
 * The parsed bean is held in mVideoDetailBean and read by all three fill methods, so loadData must
 * store it before initVideo, initData and initBottom run. The bottom bar reports back through
 * OnEventListener: a posted comment triggers a fresh fetch that rebuilds only the list, and a like
 * updates the cached bean.
 */
package cn.zallelin.app.activity.content;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.content.VideoDetailAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.base.VideoBaseActivity;
import cn.zallelin.app.common.bean.ShareBean;
import cn.zallelin.app.common.bean.VideoBean;
import cn.zallelin.app.common.bean.content.DetailBottomBean;
import cn.zallelin.app.common.bean.content.VideoDetailBean;
import cn.zallelin.app.common.bean.content.VideoInfoBean;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.DetailBottomView;
import cn.zallelin.app.common.view.QMUIEmptyView;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/** app 视频详情页
 **/
public class VideoDetailActivity extends VideoBaseActivity implements DetailBottomView.OnEventListener{

    /**
     * Intent extra holding the video id as an int; if the extra is missing, videoId stays 0 and
     * that id is still requested.
     */
    public static final String EXTRA_KEY_ID = "extra_key_id";
    /**
     * Intent extra holding the title, shown through initTitle before any data has loaded.
     */
    public static final String EXTRA_KEY_TITLE = "extra_key_title";

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.qmui_empty_view)
    QMUIEmptyView mEmptyView;
    @BindView(R.id.bottom_recycler_view)
    RecyclerView mBottomRecyclerView;
    @BindView(R.id.title_view)
    TextView mTitleView;
    @BindView(R.id.detail_bottom_view)
    DetailBottomView mDetailBottomView;

    private VideoDetailAdapter mAdapter;
    private int videoId;

    private String title;

    /**
     * Last parsed server response; null until the first successful load, then replaced on every
     * reload and by onComment.
     */
    private VideoDetailBean mVideoDetailBean;

    @Override
    public void setContentView() {
        // The layout must be set before ButterKnife.bind, because binding looks up each annotated
        // view inside it.
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoId = getIntent().getIntExtra(EXTRA_KEY_ID, 0);
        title = getIntent().getStringExtra(EXTRA_KEY_TITLE);

        initTitle(title);
        // The adapter gets the id at construction; its rows are supplied later by initData through
        // setData.
        mAdapter = new VideoDetailAdapter(this, videoId);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mBottomRecyclerView.setLayoutManager(manager);
        mBottomRecyclerView.setAdapter(mAdapter);

        // Loading starts only after the adapter is attached, because a successful response calls
        // initData, which writes into mAdapter.
        loadData();




    }

    private void  loadData(){
        // Shows the loading state; each outcome of the request replaces it with content, an error
        // page or the taken-down page.
        mEmptyView.show(true);
        Api.getInstance().getVideoContent(String.valueOf(videoId), new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> resp, BaseBean baseBean) {
                // Only a status of 1 counts as success; any other status goes through onFail,
                // which shows the generic retry page rather than the server's message.
                if(baseBean.getStatus() == 1) {
                    mEmptyView.hide();
                    mVideoDetailBean = gson.fromJson(baseBean.getData(), VideoDetailBean.class);
                    // An info status of 1 shows the icon_xiajia page and returns early, so none of
                    // the player, the list or the bottom bar is filled.
                    if(mVideoDetailBean.getInfo().getStatus() == 1){
                        mEmptyView.show(R.drawable.icon_xiajia, getString(R.string.load_fail_xiajia));
                        return;
                    }
                    // All three fill methods read mVideoDetailBean, which was assigned just above.
                    initVideo();

                    initData();

                    initBottom();
                }else{
                    onFail(resp, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> resp, String msg) {
                mEmptyView.show(R.drawable.icon_kongyemian, getString(R.string.load_fail_try_again));
                // The retry button re-runs the whole load, including the loading state.
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onNotNetwork(String notNetStr) {
                mEmptyView.show(R.drawable.icon_wuwangluo, getString(R.string.net_error));
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds every row from mVideoDetailBean and hands the list to the adapter, replacing
     * earlier rows; each row stores the ordinal of VideoDetailAdapter.ITEM_TYPE as its type, in
     * the order author, rich text, recommend, then the optional comment row.
     */
    private void initData(){


        VideoInfoBean info = mVideoDetailBean.getInfo();

        if(StrUtil.isEmpty(info.getName())){
            //标题为空不显示
            mTitleView.setVisibility(View.GONE);
        }else{
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(info.getName());
        }


        List<RecyclerViewItemData> dataList = new ArrayList<>();

        RecyclerViewItemData authorItemData = new RecyclerViewItemData();
        authorItemData.setT(info);
        authorItemData.setDataType(VideoDetailAdapter.ITEM_TYPE.AUTHOR.ordinal());
        dataList.add(authorItemData);

        RecyclerViewItemData richTextItemData = new RecyclerViewItemData();
        richTextItemData.setT(info);
        richTextItemData.setDataType(VideoDetailAdapter.ITEM_TYPE.RICH_TEXT.ordinal());
        dataList.add(richTextItemData);


        RecyclerViewItemData recommendItemData = new RecyclerViewItemData();
        // Keeps at most the first three related items: with five relations, items 0 to 2 are added
        // and 3 to 4 are skipped; with a null or empty relation list, the recommend row is still
        // added with an empty list.
        List  recommendList = new ArrayList<>();
        if(mVideoDetailBean.getRelation() != null) {
            for (int i = 0; i < mVideoDetailBean.getRelation().size(); i++) {
                if (recommendList.size() < 3) {
                    recommendList.add(mVideoDetailBean.getRelation().get(i));
                }
            }
        }
        recommendItemData.setT(recommendList);
        recommendItemData.setDataType(VideoDetailAdapter.ITEM_TYPE.RECOMMEND.ordinal());
        dataList.add(recommendItemData);

        //是否有评论设置
        if(!StrUtil.isEmpty(mVideoDetailBean.getInfo().getFunction()) && mVideoDetailBean.getInfo().getFunction().contains("2")) {
            // Reached only when info's function string contains "2", for example "1,2" but not
            // "1,3"; the row carries the comment data from the same response.
            RecyclerViewItemData commentItemData = new RecyclerViewItemData();
            commentItemData.setT(mVideoDetailBean.getComment());
            commentItemData.setDataType(VideoDetailAdapter.ITEM_TYPE.COMMENT.ordinal());
            dataList.add(commentItemData);
        }


        mAdapter.setData(dataList);


    }

    /**
     * Passes the video address, the 16:9 cover and the name to the player adapter inherited from
     * VideoBaseActivity; it does nothing if the bean or its info is missing.
     */
    private void initVideo(){

        if(mVideoDetailBean == null || mVideoDetailBean.getInfo() == null){
            return;
        }

        VideoBean videoBean = new VideoBean();
        videoBean.setVideoPath(mVideoDetailBean.getInfo().getVideo());
        videoBean.setCoverPath(mVideoDetailBean.getInfo().getPic_cover_169());
        videoBean.setName(mVideoDetailBean.getInfo().getName());
        mMovieAdapter.setData(videoBean);
    }

    private void initBottom(){

        //底部区域
        if(mVideoDetailBean == null || mVideoDetailBean.getInfo() == null){
            return;
        }

        // Registered before setData so that the bottom view can report comments and likes to
        // onComment and onXiHuan.
        mDetailBottomView.setOnEventListener(this);

        // Copies the feature switches, share switch, share tip and like state into the bean; id
        // and type identify this item as a video through CommonType.VIDEO's index.
        DetailBottomBean bean = new DetailBottomBean();

        bean.setFunction(mVideoDetailBean.getInfo().getFunction());
        bean.setShare_yes(mVideoDetailBean.getInfo().getShare_yes());
        bean.setShare_tips(mVideoDetailBean.getConfig().getVod_share_name());
        bean.setUp(mVideoDetailBean.getUser_act().getUp());
        bean.setNum_up(mVideoDetailBean.getInfo().getNum_up());
        bean.setId(String.valueOf(videoId));
        bean.setType(String.valueOf(CommonType.VIDEO.getIndex()));


        // Share details come from two sources: title, description, image and link from info, and
        // the share text and Android link from config.
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(mVideoDetailBean.getInfo().getShare_title());
        shareBean.setDesc(mVideoDetailBean.getInfo().getShare_content());
        shareBean.setImageUrl(mVideoDetailBean.getInfo().getShare_pic());
        shareBean.setShareContent(mVideoDetailBean.getConfig().getShare_content());
        shareBean.setAndroidLink(mVideoDetailBean.getConfig().getAndroid_link());
        shareBean.setLink(mVideoDetailBean.getInfo().getShare_link());
        bean.setShareInfo(shareBean);

        mDetailBottomView.setData(this, bean);



    }

    /**
     * After a comment, re-fetches the same video and rebuilds only the list through initData so
     * the comment row reflects the new state; the player and bottom bar are left untouched, and a
     * status other than 1 leaves the page as it was. The callback's own baseBean shadows this
     * method's parameter.
     */
    @Override
    public void onComment(BaseBean baseBean) {
        //刷新评论区
        Api.getInstance().getVideoContent(String.valueOf(videoId), new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> resp, BaseBean baseBean) {
                if(baseBean.getStatus() == 1) {
                    mVideoDetailBean = gson.fromJson(baseBean.getData(), VideoDetailBean.class);
                    initData();
                }
            }
        });
    }

    /**
     * Keeps the cached bean in step with the bottom bar's like state and count; a load must
     * already have succeeded, because mVideoDetailBean is dereferenced directly.
     */
    @Override
    public void onXiHuan(int type, int num) {
        mVideoDetailBean.getUser_act().setUp(type);
        mVideoDetailBean.getInfo().setNum_up(num);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause is forwarded to the bottom view only when binding has set it.
        if (mDetailBottomView  != null) {
            mDetailBottomView.onPause();
        }
    }

}
