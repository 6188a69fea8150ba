/*
 * Shows a paged list of videos for one album in a PullToRefreshListView and opens VideoActivity
 * for a tapped item. onCreate reads the title and aid from the intent; initView prepares the list
 * and, through setlistViewData, the pull listeners, then setData attaches the adapter over mData
 * and setListener the item click. onCreate never calls initData itself: pages are requested only
 * from the refresh listener, where a pull down resets page to 1 and a pull up advances it. Each
 * reply clears mData for page 1 and appends parsed VideoThemticBean items, and a failed later page
 * rolls the counter back so the same page is asked for again.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.VideoThematicAdapter;
import com.sg.velnoto.bean.VideoThemticBean;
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

/**
 * 视频专辑
 */
public class VideoThematicAcitvty extends MyActivity {

    private String aid;
    private PullToRefreshListView listView;
    private VideoThematicAdapter adapter;
    private ListView mListView;
    /**
     * Format for the last-updated label: month-day, then 24-hour hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Last page requested; the pull-up handler increments it before asking, and onFailure may step
     * it back.
     */
    private int page = 1;
    /**
     * Same list instance held by the adapter; it is cleared and refilled in place.
     */
    private List<VideoThemticBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thematic);
        setTitle(getIntent().getStringExtra("aname"));
        setTitleLeftImg(R.drawable.ico_back);
        aid = getIntent().getStringExtra("aid");
        // 视图初始化
        initView();
        //数据初始化
        setData();
        setListener();
    }

    private void setListener() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Hands the tapped item's cover, name, id and stream path to VideoActivity,
                // looking the item up in mData by position.
                Intent intent = new Intent(VideoThematicAcitvty.this, VideoActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "software");
                intent.putExtra("cover_list", mData.get(position).getCover_list());
                intent.putExtra("rtitle", mData.get(position).getName());
                intent.putExtra("vid", mData.get(position).getId());
                intent.putExtra("videoPath", mData.get(position).getUrl_sd());
                startActivity(intent);
            }
        });


    }

    private void setData() {

        adapter = new VideoThematicAdapter(mData, this);
        mListView.setAdapter(adapter);
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.fashion_list);
        // 马上进入刷新状态
        listView.doPullRefreshing(true, 500);
        // 不显示上拉刷新的效果
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        // 设置点击列表时候颜色不改变
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);

        setlistViewData();

    }

    private void initData(final int page) {
        String url = "http://app.example:13000/app_interface/home/homepage/cateVideo.htm?aid=" + aid + "&" + "page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The pull-down state is completed on every reply, before parsing, whether the
                // request came from a pull down or a pull up.
                listView.onPullDownRefreshComplete();
                String json = new String(responseBody);
                if (page == 1) {
                    mData.clear();
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // State "-1" turns off further loading, but msg is still read below; if it is
                    // absent, the JSONException path only redraws the list.
                    if (new JSONObject(json).getString("state").equals("-1")) {
                        listView.setHasMoreData(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray array = object.getJSONArray("msg");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        VideoThemticBean vb = new VideoThemticBean();
                        vb.setId(object1.getString("id"));
                        vb.setName(object1.getString("name"));
                        vb.setCover_list(object1.getString("cover_list"));
                        vb.setUrl_sd(object1.getString("url_sd"));
                        vb.setTime_length(object1.getString("time_length"));
                        vb.setPlay_num(object1.getString("play_num"));
                        mData.add(vb);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listView.onPullDownRefreshComplete();
                // Rolls back only for a later page that no newer request has moved past; if page 3
                // fails while page is still 3, page becomes 2 and the next pull up asks for 3
                // again, while a refresh that reset page to 1 is left alone.
                if (page > 1 && VideoThematicAcitvty.this.page == page) {
                    VideoThematicAcitvty.this.page = page - 1;
                }
            }
        });

    }

    /**
     * 设置更新时间
     */
    private void setLastUpdateTime() {
        // Called only while the pull listeners are set up, so the label shows when the screen
        // opened rather than when data last arrived.
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time yields an empty label.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the reply clear mData before the new items are added.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                page = page + 1;
                initData(page);
                // The pull-up state is completed right after the request is sent, not when its
                // reply arrives.
                listView.onPullUpRefreshComplete();

            }
        });
        // 设置更新时间
        setLastUpdateTime();
    }

}
