/*
 * Shows a paged list of video groups for the category given by the "type" intent extra, under the
 * "title" extra. Pulling down resets to page 1 and replaces the list. Scrolling to the bottom asks
 * for the next page and appends it. Each response's "msg" array is parsed in initData into
 * OriginalVideo entries, each holding its own list of Album, and these go into mData, which
 * setData hands to VideoAdapter. The page field tracks the last page requested and is stepped back
 * when a later page fails.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.VideoAdapter;
import com.sg.velnoto.bean.Album;
import com.sg.velnoto.bean.OriginalVideo;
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
 * 原创视频
 */
public class OriginalVideoActivity extends MyActivity {

    private ImageView backe_origina;
    private PullToRefreshListView listView;
    /**
     * Last page requested: set to 1 by pull-down, raised by one for each scroll load, and lowered
     * again by onFailure when that request fails.
     */
    private int page = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ListView mListView;
    private VideoAdapter videoAdapter;
    /**
     * Rows shown by VideoAdapter. Callbacks clear or append to this list and then call
     * notifyDataSetChanged so the list redraws.
     */
    private List<OriginalVideo> mData = new ArrayList<OriginalVideo>();
    /**
     * Sent as the type query parameter. If the intent lacks the extra, getStringExtra returns null
     * and the URL carries the text "null".
     */
    private String type="";
    private String title;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_originalvideo);
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        initView();

        setData();

        setListener();
    }

    private void setListener() {

        backe_origina.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (v!=null){
                    finish();
                }
            }
        });
    }



    private void setData() {

        videoAdapter = new VideoAdapter( mData,this);
        mListView.setAdapter(videoAdapter);

    }

    private void initView() {
        TextView tv_origina = (TextView) findViewById(R.id.tv_origina);
        tv_origina.setText(title);
        backe_origina = (ImageView) findViewById(R.id.backe_origina);

        listView = (PullToRefreshListView) findViewById(R.id.fashion_list);
        // Starts the first pull-down refresh with a 500 argument. The listener that loads page 1
        // is attached by setlistViewData at the end of this method.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);// 是否启用上拉刷新的功能
        listView.setScrollLoadEnabled(true);// 是否启用滚动到底部自动加载可用

        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);//ListView的点击背景
        mListView.setDividerHeight(0);

        setlistViewData();

    }

    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes onSuccess clear mData, so a pull-down replaces the rows instead of
                // adding to them.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = page + 1;
                initData(page);
                // Ends the footer's loading state right after the request is sent. onSuccess ends
                // it again when the state is not "-1".
                listView.onPullUpRefreshComplete();
            }
        });
        // Runs once, when the listener is attached, so the label shows that moment and not the
        // time of each later refresh.
        setLastUpdateTime();
    }

    private void initData(int page) {
        String str = "http://api.stylemag.example:13000/app_interface/home/homepage/videoAlbum.htm?type=" + type + "&page=" + page;
        Log.i("视频一级栏目",str);
        HttpUrl.get(str, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                // Clears the pull-down indicator on every success, whatever page was asked for.
                listView.onPullDownRefreshComplete();
                List<Album> videoList ;
                // This page is the initData parameter, so it is the page this response answers
                // even if the field has moved on since.
                if (page == 1) {
                    mData.clear();
                }

                String strmsg=new String(responseBody);
                Log.i("youfeng22q",strmsg);

                try {
                    JSONObject jsonobj=new JSONObject(strmsg);
                    String state=jsonobj.getString("state");
                    // A state of "-1" calls setHasMoreData1(false). Any other value only ends the
                    // pull-up loading state.
                    if (state.equals("-1")){
                        listView.setHasMoreData1(false);
                    }else {
                        listView.onPullUpRefreshComplete();
                    }

                    JSONArray jsonarr=jsonobj.getJSONArray("msg");

                    // Each msg entry becomes one row with a fresh Album list. For example, 2
                    // entries of 3 albums each add 2 rows holding 3 albums apiece.
                    for (int j = 0;j<jsonarr.length();j++){

                        videoList = new ArrayList<Album>();
                        JSONObject msgobj=jsonarr.getJSONObject(j);
                        OriginalVideo originalVideo = new OriginalVideo();
                        originalVideo.setType(msgobj.getString("type"));

                        JSONArray albumarr= msgobj.getJSONArray("album");
                        for (int k =0;k<albumarr.length();k++){
                            JSONObject albmmsg=albumarr.getJSONObject(k);
                            Album album = new Album();
                            album.setId(albmmsg.getString("id"));
                            album.setHeadimg(albmmsg.getString("headimg"));
                            album.setName(albmmsg.getString("name"));
                            videoList.add(album);
                        }
                        originalVideo.setAlbum(videoList);
                        mData.add(originalVideo);
                    }
                    videoAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Rows parsed before the bad field stay in mData, and the adapter is still
                    // notified so they are shown.
                    Log.e("视频一级栏目", "parse error", e);
                    videoAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                listView.onPullDownRefreshComplete();
                // The field is rolled back only if it still equals the failed page. Example: page
                // 3 fails while the field is 3, so it becomes 2 and the next scroll asks for 3
                // again. If a pull-down has reset it to 1 in the meantime, it is left alone.
                if (page > 1 && OriginalVideoActivity.this.page == page) {
                    OriginalVideoActivity.this.page = page - 1;
                }
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Zero gives an empty label. Any other time is formatted as month-day hour:minute.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
