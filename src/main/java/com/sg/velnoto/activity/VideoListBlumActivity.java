/*
 * Lists the videos of one category in an IRecyclerView with pull-to-refresh and load-more paging.
 * onCreate takes the category id and title from the intent, requests page 1, then builds the
 * adapter over the shared mData list and registers this activity as refresh and load-more
 * listener. Each page reply appends parsed VideoBean items to mData, clearing it first for page 1,
 * and advances mStartPage. onRefresh and onLoadMore set the adapter's page bean refresh flag
 * before requesting, and the reply handler reads that flag to choose between stopping the refresh
 * spinner and updating the load-more footer.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.VideoListBlumAdapter;
import com.sg.velnoto.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListBlumActivity extends MyActivity implements OnRefreshListener,OnLoadMoreListener{

    private ImageView backe_origina;
    private String id;
    private String name;
    private IRecyclerView irc;
    private VideoListBlumAdapter voidFragmentAdapter;
    /**
     * The adapter is given this same list instance, so reloads change it in place rather than
     * replacing it.
     */
    private List<VideoBean> mData = new ArrayList<>();
    /**
     * Next page to request: starts at 1, reset to 1 by onRefresh, and incremented after each reply
     * whose state is not "-1"; after page 1 loads it is 2, so the next load-more asks for page 2.
     */
    private int mStartPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolistblum);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        initView();
        // initData runs before setData creates the adapter; this relies on the response handler
        // running after onCreate has finished, since the handler uses voidFragmentAdapter.
        initData(1);
        setData();
        setListener();
    }

    private void setData() {

        irc.setLayoutManager(new LinearLayoutManager(this));
        voidFragmentAdapter = new VideoListBlumAdapter(this, mData);
        irc.setAdapter(voidFragmentAdapter);

        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
    }

    private void setListener() {

        backe_origina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null){
                    finish();
                }
            }
        });

    }

    private void initView() {
        backe_origina = (ImageView) findViewById(R.id.backe_origina);
        TextView tv_origina= (TextView) findViewById(R.id.tv_origina);
        tv_origina.setText(name);
        irc = (IRecyclerView) findViewById(R.id.fashion_list);
    }

    private void initData(final int page) {

        // id is the category id from the intent and is sent as aid.
        String url = "http://app.example:13000/app_interface/home/homepage/cateVideo.htm?page=" + page + "&aid=" + id;
        Log.i("视频栏目",url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                // Page 1 replaces the list contents; later pages append to them.
                if (page == 1){
                    mData.clear();
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // State "-1" ends paging: the spinner stops and the footer shows the end, and
                    // msg is not read.
                    if (new JSONObject(json).getString("state").equals("-1")) {
                        irc.setRefreshing(false);
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    }else {

                    JSONArray array = object.getJSONArray("msg");
                    for (int i = 0; i < array.length();i++){
                        JSONObject object1 = array.getJSONObject(i);
                        VideoBean vb = new VideoBean();
                        vb.setId(object1.getString("id"));
                        vb.setName(object1.getString("name"));
                        vb.setCover_list(object1.getString("cover_list"));
                        vb.setUrl_sd(object1.getString("url_sd"));
                        vb.setTime_length(object1.getString("time_length"));
                        vb.setPlay_num(object1.getString("play_num"));
                        vb.setTorforiginal(object1.getString("torforiginal"));
                        mData.add(vb);
                    }
                    if(mData != null){
                        mStartPage++;
                        // The flag comes from onRefresh or onLoadMore; a refresh only stops the
                        // spinner, while a load-more hides the footer if the list holds any item
                        // and marks the end if it is empty.
                        if (voidFragmentAdapter.getPageBean().isRefresh()){
                            irc.setRefreshing(false);
                        }else{
                            if (mData.size() > 0 ){
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

                            }else{
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    }
                    }
                    // Runs after both branches, so a page-1 reply with state "-1" redraws an
                    // already cleared, empty list.
                    voidFragmentAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is treated like the end of data.
                    irc.setRefreshing(false);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    voidFragmentAdapter.notifyDataSetChanged();
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network failure also marks the end and leaves mStartPage unchanged.
                irc.setRefreshing(false);
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        });

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The flag must be set before the request, since the reply handler reads it to pick footer
        // handling over spinner handling.
        voidFragmentAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData(mStartPage);
    }

    @Override
    public void onRefresh() {
        voidFragmentAdapter.getPageBean().setRefresh(true);
        // Resetting to 1 makes the reply clear mData before the first page is added.
        mStartPage = 1;
        irc.setRefreshing(true);
        initData(mStartPage);
    }
}
