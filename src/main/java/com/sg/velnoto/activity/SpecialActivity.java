/*
 * Shows a paged list of topic entries fetched over HTTP and opens a detail screen for the tapped
 * entry. onCreate sets up the pull-to-refresh list, and setData binds SpecialAdapter to the shared
 * mData list, which initData fills from each JSON reply. The page field holds the last page
 * requested: a pull-down resets it to 1 and replaces mData, a scroll-up raises it and appends, and
 * a failed request rolls it back. onCreate makes no direct initData call, so pages arrive only
 * through the refresh listener set in setlistViewData.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.SpecialAdapter;
import com.sg.velnoto.bean.SpecialBean;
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

public class SpecialActivity extends MyActivity {

    /**
     * Label format for the last refresh: month-day and hour:minute, with no year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PullToRefreshListView listView;
    private ListView mListView;
    private List<SpecialBean> mData = new ArrayList<>();
    private SpecialAdapter specialAdapter;
    /**
     * Last page requested; each reply compares its own page number with this value to decide
     * whether to drop its rows or roll the page back.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        setTitle("热点专题");
        setTitleLeftImg(R.drawable.ico_back);

        listView = (PullToRefreshListView) findViewById(R.id.special_listview);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white); //消除黄色背景
        mListView.setDividerHeight(0); //去掉listview 下划线
        setlistViewData();
        setData();
        setListener();
    }

    private void setData() {
        // The adapter holds the same mData list that initData clears and appends to, so
        // notifyDataSetChanged is enough to redraw; assigning a new list to mData would cut that
        // link.
        specialAdapter = new SpecialAdapter(this, mData);
        mListView.setAdapter(specialAdapter);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SpecialActivity.this, SpecialContentActivity.class);
                // SpecialContentActivity reads these four extras (id, ctime, name, img) to build
                // its header and request its list.
                intent.putExtra("id", mData.get(position).getId());
                intent.putExtra("ctime", mData.get(position).getCtime());
                intent.putExtra("name", mData.get(position).getName());
                intent.putExtra("img", mData.get(position).getImg());
                startActivity(intent);
            }
        });
    }

    private void setlistViewData() {
        //下拉刷新上拉加载
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initData(page);
                setLastUpdateTime();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: on page 2 a scroll-up sets page to 3 and requests it; if that request
                // fails, onFailure sets page back to 2.
                page++;
                initData(page);
                // The load-more footer is reset as soon as the request is sent, before any reply
                // arrives.
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(true);
            }
        });
        setLastUpdateTime();
    }

    private void initData(final int page) {
        String url = "http://api.example:13000/app_interface/home/homepage/hotspecialmore.htm?page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Drops a reply for a page past the current one, e.g. a page 3 reply arriving
                // after a pull-down has reset page to 1, so old rows are not appended to the fresh
                // list.
                if (page > SpecialActivity.this.page) {
                    return;
                }
                listView.onPullDownRefreshComplete();
                String json = new String(bytes);
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    mData.clear();
                }
                try {
                    JSONObject jsonObject1 = new JSONObject(json);
                    String state = new JSONObject(json).getString("state");
                    // A state of -1 marks the last page and turns further loading off; any other
                    // state only resets the footer.
                    if (state.equals("-1")) {
                        listView.setHasMoreData1(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray jsonArray = jsonObject1.getJSONArray("msg");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        SpecialBean specialBean = new SpecialBean();
                        specialBean.setId(jsonObject.getString("id"));
                        specialBean.setName(jsonObject.getString("name"));
                        specialBean.setCtime(jsonObject.getString("ctime"));
                        specialBean.setImg(jsonObject.getString("img"));
                        mData.add(specialBean);
                    }
                    specialAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    specialAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Rolls back only when this request is still the latest and above page 1, so the
                // next scroll-up retries the same page and page never drops to 0.
                if (page > 1 && page == SpecialActivity.this.page) {
                    SpecialActivity.this.page--;
                }
                Toast.makeText(SpecialActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置最后刷新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Only an argument of exactly 0 gives an empty label; the only caller passes the current
        // clock.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
