/*
 * Shows a pull-to-refresh list of videos with a horizontally scrolling strip of icons as the list
 * header, fills both from two HTTP endpoints, and opens VideoActivity when a row is tapped.
 * onCreateView reads the "id" argument, then initView builds the list and header and registers the
 * refresh listener, setData attaches adapters to the shared mData and videlDate lists, and
 * setListener wires row clicks. A pull-down resets page to 1 and reloads both sources. Loading
 * more increments page and appends rows to mData. The network callbacks only mutate the two lists
 * and notify their adapters.
 */
package com.sg.velnoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.adapter.VideoHeadAdapter;
import com.sg.velnoto.adapter.VoidFragmentAdapter;
import com.sg.velnoto.bean.VideoBean;
import com.sg.velnoto.bean.VideoDataBean;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment {
    private ListView mListView;
    private View inflate;
    private VoidFragmentAdapter voidFragmentAdapter;
    private RecyclerView head_list;


    /**
     * Pull-to-refresh wrapper; mListView is the ListView inside it, where adapter, header and
     * clicks are attached.
     */
    private PullToRefreshListView listView;
    /**
     * One-based page sent to the video list endpoint: reset to 1 on pull-down and incremented
     * before each load-more request.
     */
    private int page = 1;
    /**
     * Month-day hour:minute pattern used only for the last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Rows behind voidFragmentAdapter: cleared when a page 1 response arrives and appended to for
     * every later page.
     */
    private List<VideoBean> mData = new ArrayList<>();
    private String biaotIid;
    private boolean IsShow = false;
    private VideoHeadAdapter adapter;
    /**
     * Header icons behind the horizontal adapter, replaced wholesale by each icon response.
     */
    private List<VideoDataBean> videlDate = new ArrayList<>();
    private int lastVisibleItemPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_latestfashion, null);
        // getArguments() returns null when the fragment was created without a Bundle, so callers
        // must supply one.
        biaotIid = getArguments().getString("id");

        // initView must run first because setData and setListener use mListView and head_list,
        // which it assigns.
        initView();
        setData();
        setListener();
        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position 0 is the header view; ignore header and footer clicks
                        if (position - 1 < 0 || position - 1 >= mData.size()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        // The header shifts every row down by one, so a tap at position 3 shows
                        // mData.get(2).
                        intent.putExtra("cover_list", mData.get(position - 1).getCover_list());
                        intent.putExtra("rtitle", mData.get(position - 1).getName());
                        intent.putExtra("vid", mData.get(position - 1).getId());
                        intent.putExtra("videoPath", mData.get(position - 1).getUrl_sd());
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * Reads the default display's height in pixels into mScreenHeight.
     */
    private void initScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;
    }

    private void setData() {
        // Both adapters wrap the same list objects that initData and initData1 mutate, so a
        // response only needs notifyDataSetChanged; assigning new lists to these fields would
        // detach them from the adapters.
        voidFragmentAdapter = new VoidFragmentAdapter(mData, getActivity());
        mListView.setAdapter(voidFragmentAdapter);
        adapter = new VideoHeadAdapter(videlDate, getActivity());
        // Horizontal orientation makes the header icons scroll sideways inside the vertical list.
        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        head_list.setLayoutManager(manager3);
        head_list.setAdapter(adapter);


    }
    int mScreenHeight = 0;

    /**
     * 初始化布局
     */
    private void initView() {
        initScreenHeight();
        listView = inflate.findViewById(R.id.fashion_list);

        //设置自动刷新
        listView.doPullRefreshing(true, 500);

        //设置上拉加载更多
        listView.setPullLoadEnabled(false);

        // More rows are loaded by scrolling to the end rather than by a pull-up gesture, which is
        // disabled above.
        listView.setScrollLoadEnabled(true);

        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);//去拖动图层器条中的蓝条
        mListView.setDividerHeight(0);
        //添加头部

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.void_head, null);
        head_list = headView.findViewById(R.id.head_list);


        // The header is added here, before setData calls setAdapter, which is the order older
        // ListView versions require.
        mListView.addHeaderView(headView);
        setlistViewData();
    }

    /**
     * Fetches one page of videos; the parameter shadows the page field, so each callback sees the
     * page it asked for.
     */
    public void initData(final int page) {
        // With page 2 the query becomes "?page=2&aid=0"; aid is always 0.
        String url = "http://app.shop.example:13000/app_interface/home/homepage/cateVideo.htm" + "?page=" + page + "&aid=" + 0;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Every successful response ends the pull-down indicator, whichever gesture
                // started the request.
                listView.onPullDownRefreshComplete();
                String string = new String(bytes);
                // Page 1 replaces the list and later pages append, so a refresh never duplicates
                // rows.
                if (page == 1) {
                    mData.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // A "state" of "-1" marks the end of the data and turns off further loading;
                    // any other value just ends the load-more indicator.
                    if (!new JSONObject(string).getString("state").equals("-1")) {
                        listView.onPullUpRefreshComplete();
                    } else {
                        listView.setHasMoreData1(false);
                    }
                    // Each element must have all seven string keys; a missing one throws, leaving
                    // the rows parsed before it in mData.
                    JSONArray msg = jsonObject.getJSONArray("msg");
                    for (int ii = 0; ii < msg.length(); ii++) {
                        JSONObject jsonObject1 = msg.getJSONObject(ii);
                        VideoBean videoBean = new VideoBean();
                        videoBean.setId(jsonObject1.getString("id"));
                        videoBean.setName(jsonObject1.getString("name"));
                        videoBean.setCover_list(jsonObject1.getString("cover_list"));
                        videoBean.setUrl_sd(jsonObject1.getString("url_sd"));
                        videoBean.setTime_length(jsonObject1.getString("time_length"));
                        videoBean.setPlay_num(jsonObject1.getString("play_num"));
                        videoBean.setTorforiginal(jsonObject1.getString("torforiginal"));

                        mData.add(videoBean);
                    }
                    voidFragmentAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The adapter is still notified after a parse error so that a page 1 clear and
                    // any partial rows are shown.
                    voidFragmentAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only stops the pull-down indicator; mData and page are left as
                // they were.
                listView.onPullDownRefreshComplete();
            }
        });
    }

    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always starts again from the first page.
                page = 1;
                initData(page);

                // The header icons are refetched on every pull-down and every pull-up.
                initData1(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The page advances before the request, so after the first load the next request
                // asks for page 2.
                page++;
                initData(page);
                initData1(page);
                // The pull-up indicator is ended at once rather than when the response arrives.
                listView.onPullUpRefreshComplete();

            }
        });
        // The label is set once here, to the time the listener was registered.
        setLastUpdateTime();
    }

    /**
     * Replaces videlDate with the icon list; the request URL carries no paging.
     */
    private void initData1(int pag) {
        String url = "http://app.shop.example:13000/app_interface/home/homepage/videoIcon.htm";
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Clearing before parsing means each response fully replaces the icons; a parse
                // error leaves only the icons read before the failing element.
                videlDate.clear();
                String string = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    JSONArray msg = jsonObject.getJSONArray("msg");
                    for (int i1 = 0; i1 < msg.length(); i1++) {
                        JSONObject objectBean = msg.getJSONObject(i1);
                        VideoDataBean bean = new VideoDataBean();
                        bean.setId(objectBean.getString("id"));
                        bean.setImg(objectBean.getString("img"));
                        bean.setName(objectBean.getString("name"));

                        videlDate.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of a formatted time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
}
