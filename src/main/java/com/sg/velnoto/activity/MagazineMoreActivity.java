/*
 * Shows a paged, pull-to-refresh list of single magazine items for one journal. The journal name
 * arrives in the starting intent and serves as both the title and a request parameter. onCreate
 * sets up the list, registers the refresh listener and binds an adapter to mData. Each pull calls
 * initData, which POSTs the page and journal when a network is reported and appends each item in
 * the reply's msg array to mData. The page field is shared between the listener and the callbacks,
 * which step it back when a later page request fails.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MagazineMoreAdapter;
import com.sg.velnoto.bean.MagazineItemInfo;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagazineMoreActivity extends MyActivity {

    private PullToRefreshListView listView;
    private MagazineMoreAdapter magazineAdapter;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<MagazineItemInfo> mData = new ArrayList<>();
    private ListView mListView;
    /**
     * Page counter, counted from 1. A pull-down resets it to 1; a pull-up advances it before
     * requesting.
     */
    private int page = 1;
    private String journal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazinemore);
        journal = getIntent().getStringExtra("journal");
        setTitle(journal);
        setTitleLeftImg(R.drawable.ico_back);
        listView = (PullToRefreshListView) findViewById(R.id.special_listview);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        setlistViewData();
        setData();
    }

    private void setData() {
        // The adapter gets mData, which initData later clears and appends to before notifying the
        // adapter.
        magazineAdapter = new MagazineMoreAdapter(mData, MagazineMoreActivity.this);
        mListView.setAdapter(magazineAdapter);
    }

    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = page + 1;
                initData(page);
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    /**
     * page is the value at call time, which lets the failure callback tell whether a newer
     * pull-down has reset the field.
     */
    private void initData(final int page) {
        String url = "http://app.magazine.example:13000/app_interface/homeicondata/magazinelist.htm?";
        // With no network, no request is made and only the pull-down indicator is ended. A page
        // advanced by a pull-up is not stepped back.
        if (NetUtil.isNetwork(this)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("page", page + "");
            map.put("journal", journal);
            HttpUrl.post(url, map, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    listView.onPullDownRefreshComplete();
                    String json = new String(responseBody);
                    // A first-page reply clears mData before parsing, so it replaces the list
                    // instead of adding to it.
                    if (page == 1) {
                        mData.clear();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject object = new JSONObject(json);
                        // State "-1" ends scroll loading, but the items in msg are still added.
                        if (object.getString("state").equals("-1")) {
                            listView.setHasMoreData1(false);
                        } else {
                            listView.onPullUpRefreshComplete();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        // Each msg element maps to one MagazineItemInfo. A missing key throws and
                        // stops the loop, and earlier items are kept.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(j);
                            MagazineItemInfo magazineItemInfo = new MagazineItemInfo();
                            magazineItemInfo.setId(jsonobject.getString("id"));
                            magazineItemInfo.setPoster(jsonobject.getString("poster"));
                            magazineItemInfo.setOn_time(jsonobject.getString("on_time"));
                            magazineItemInfo.setName(jsonobject.getString("name"));
                            mData.add(magazineItemInfo);
                        }
                        magazineAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The adapter shows whatever was added before the error. Unlike a network
                        // failure, a parse error leaves page advanced.
                        magazineAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    listView.onPullDownRefreshComplete();
                    // The counter steps back only if the field still holds this request's page and
                    // that page is above 1. For example, if page 4 fails, the field becomes 3 and
                    // the next pull-up asks for 4 again.
                    if (page > 1 && MagazineMoreActivity.this.page == page) {
                        MagazineMoreActivity.this.page = page - 1;
                    }
                }
            });
        } else {
            listView.onPullDownRefreshComplete();
        }
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Zero yields an empty label; the only caller passes the current time.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
}
