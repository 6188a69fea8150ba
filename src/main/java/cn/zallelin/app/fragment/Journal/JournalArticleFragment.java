/*
 * Shows one journal page as a vertical list of content blocks, and keeps video and audio playback
 * in that list in step with the fragment lifecycle and the host activity. newInstance stores the
 * page type and index. onCreate uses the index to fetch the page JSON from the
 * JournalDetailActivity host, and onActivityCreated builds the adapter and turns the page's
 * content_array into typed list items. The adapter calls back for full screen and player start,
 * while pause, resume, destroy and noticePageChange pause, stop or restart the current media
 * through the adapter. mNeedRestart carries the playing state from onPause to onResume.
 */
package cn.zallelin.app.fragment.Journal;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.adapter.content.ArticleDetailAdapter;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.base.VideoBaseFragment;
import cn.zallelin.app.common.utils.ScreenUtil;
import cn.zallelin.app.niuplayer.widget.MediaController;

import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc   :
 *   1是富文本、3是直播、2是视频、5是音频、小程序、8是动图
 */
public class JournalArticleFragment extends VideoBaseFragment
    implements ArticleDetailAdapter.OnFullScreenListener, ArticleDetailAdapter.OnPlayerListener{

    /**
     * Filled by the view binding in setContentView and set back to null on unbind, which is why
     * the orientation callbacks check it for null.
     */
    @BindView(R.id.article_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Page JSON taken from the host activity by pageIdx; its info object supplies content_array
     * and, for page type 3, the focus and name fields.
     */
    private JSONObject mPageData;
    /**
     * Content blocks to list; set to an empty array when onCreate throws, so the loop in initData
     * then adds nothing.
     */
    private JSONArray mContentArray;
    private ArticleDetailAdapter mAdapter;
    /**
     * pageType decides whether a focus header item is added; pageIdx selects the page data and is
     * compared in noticePageChange.
     */
    private int pageType;
    private int pageIdx;

    /**
     * The argument keys "type" and "idx" must match the ones read in onCreate.
     */
    public static JournalArticleFragment newInstance(int index, int pageType) {
        JournalArticleFragment fragment = new JournalArticleFragment();
        Bundle args = new Bundle();
        args.putInt("type", pageType);
        args.putInt("idx", index);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument bundle, a host that is not JournalDetailActivity or a page without an
        // info object lands in the catch, and only mContentArray gets a fallback there.
        try {
            pageType = getArguments().getInt("type");
            pageIdx = getArguments().getInt("idx");
            mPageData = ((JournalDetailActivity) getActivity()).getPageData(pageIdx);
            mContentArray = mPageData.optJSONObject("info").optJSONArray("content_array");
        } catch (Exception e) {
            mContentArray = new JSONArray();
        }

    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the bind call fills mRecyclerView before initView uses it in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_article_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initData hands its items to the adapter that initView
        // creates.
        initView();
        // An exception from initData is only printed, and the adapter is then left without data.
        try {
            initData();
        }catch (Exception e){e.printStackTrace();}

    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ArticleDetailAdapter(getContext(), CommonType.TEXT.getIndex(), 0);
        // The fragment receives the full screen and player start callbacks from the adapter.
        mAdapter.setOnFullScreenListener(this);
        mAdapter.setOnPlayerListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() throws Exception {
        List<RecyclerViewItemData> data = new ArrayList<>();

        //  焦点图项
        if (pageType == 3){
            // Page type 3 gets a header item ahead of the content blocks, built from a new object
            // holding only the info focus and name strings.
            RecyclerViewItemData<JSONObject> focusItem = new RecyclerViewItemData<>();

            JSONObject info = mPageData.optJSONObject("info");
            JSONObject json = new JSONObject();
            json.putOpt("focus", info.optString("focus"));
            json.putOpt("name", info.optString("name"));

            focusItem.setT(json);
            focusItem.setDataType(ArticleDetailAdapter.ITEM_TYPE.FOCUS.ordinal());

            data.add(focusItem);
        }

        // Each block keeps its own JSON as item data, and its numeric type maps 1 to rich text, 2
        // to video, 3 to live, 5 to audio, the APPLET index to applet and 8 to GIF. A type
        // matching none of these is still added, with no data type set by this loop.
        for (int i = 0; i < mContentArray.length(); ++i){
            JSONObject jsonObject = mContentArray.optJSONObject(i);
            int contentType = jsonObject.optInt("type");

            RecyclerViewItemData<JSONObject> item = new RecyclerViewItemData<>();
            item.setT(jsonObject);
            //1是富文本、3是直播、2是视频、5是音频、小程序、8是动图
            if (contentType == 1){
                item.setDataType(ArticleDetailAdapter.ITEM_TYPE.RICH_TEXT.ordinal());
            }else if (contentType == 2){
                item.setDataType(ArticleDetailAdapter.ITEM_TYPE.VIDEO.ordinal());
            }else if (contentType == 3){
                item.setDataType(ArticleDetailAdapter.ITEM_TYPE.LIVE.ordinal());
            }else if (contentType == 5){
                item.setDataType(ArticleDetailAdapter.ITEM_TYPE.AUDIO.ordinal());
            }else if (contentType == CommonType.APPLET.getIndex()){
                item.setDataType(ArticleDetailAdapter.ITEM_TYPE.APPLET.ordinal());
            }else if (contentType == 8){
                item.setDataType(ArticleDetailAdapter.ITEM_TYPE.GIF.ordinal());
            }

            data.add(item);
        }

        // Items go to the adapter in order: the optional header first, then the blocks in array
        // order.
        mAdapter.setData(data);
    }

    @Override
    public void onFullScreen(PLVideoTextureView videoView, MediaController controller, ArticleDetailAdapter.MovieViewHolder holder) {
        // A null view ends the call before any shared video state changes.
        if (videoView == null) return;

        // The chosen player and its portrait controller go into the base fragment's fields, so
        // later orientation changes act on this video.
        mCurVideoView = videoView;
        mPortraitMC = controller;

        mPlayConfigView.setVideoView(mCurVideoView);
        mFullTitleView.setText(holder.videoName == null ? "" : holder.videoName);

        // A video that ScreenUtil reports as portrait switches to the full screen layout directly
        // without rotating the activity; any other video asks the activity to turn to landscape.
        if (ScreenUtil.isPortraitScreen(mCurVideoView)){
            onLandscapeChanged();
        }else {
            getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        }

    }

    @Override
    public void onPortraitChanged() {
        // After unbind the list is null, so nothing is restored, not even the base handling.
        if (mRecyclerView == null) return;

        mRecyclerView.setVisibility(View.VISIBLE);
        // The host is told as well; a failed cast or call is only printed, and the base handling
        // still runs.
        try {((JournalDetailActivity) getActivity()).onPortraitChanged(); }
        catch (Exception e){e.printStackTrace();}
        super.onPortraitChanged();
    }

    @Override
    public void onLandscapeChanged() {
        // Base landscape handling runs even when the list is already unbound; only hiding the list
        // and telling the host depend on it.
        super.onLandscapeChanged();
        if (mRecyclerView == null) return;

        mRecyclerView.setVisibility(View.GONE);
        try {((JournalDetailActivity) getActivity()).onLandscapeChanged(); }
        catch (Exception e){e.printStackTrace();}
    }

    //  生命周期方法，用于音视频播放上的处理
    @Override
    public void onPause() {
        super.onPause();
        // When the adapter wants playback to go on in the background, nothing is paused or stopped
        // and mNeedRestart keeps its previous value.
        if (mAdapter == null || mAdapter.needBackstagePlay()) return;

        // Records whether video was playing so onResume knows to restart it; audio is paused or
        // stopped along with the video but is never restarted there.
        mNeedRestart = mAdapter.isCurVideoPlaying();
        if (mNeedRestart){  //  如果当前视频正处于播放状态，执行暂停，否则停止
            mAdapter.pauseCurVideoView();
            mAdapter.pauseCurAudioView();
        }else {
            mAdapter.stopCurVideoView();
            mAdapter.stopCurAudioView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter == null) return;
        // The flag is cleared after one restart, so a later resume without a new pause does not
        // restart again.
        if (mNeedRestart){
            mAdapter.restartCurVideoView();
            mNeedRestart = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the current video and audio are stopped when the fragment is destroyed.
        if (mAdapter != null) {
            mAdapter.stopCurVideoView();
            mAdapter.stopCurAudioView();
        }
    }

    /**
     * index is the page now shown, and the fragment for that page keeps playing; any other page
     * pauses its video, which can be resumed, but stops its audio.
     */
    public void noticePageChange(int index){
        if (pageIdx == index)return;

        if (mAdapter == null) return;
        if (mAdapter.isCurVideoPlaying()) mAdapter.pauseCurVideoView();
        if (mAdapter.isAudioPlaying()) mAdapter.stopCurAudioView();
    }

    /**
     * When a player in the list starts, the host is asked to release its own audio source.
     */
    @Override
    public void onPlayerStart() {
        ((JournalDetailActivity) getActivity()).audioReleaseSource();
    }
}
