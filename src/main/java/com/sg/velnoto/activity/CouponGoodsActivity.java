/*
 * Shows a paged, pull-to-refresh list of the goods a coupon applies to, fetched over HTTP using
 * the coupon's "number" intent extra. initView builds the list and a hidden header, registers the
 * refresh listeners through setData, then attaches an adapter over the shared mData list. Pulling
 * down resets page to 1 and pulling up increments it. Each response clears mData on page 1,
 * appends the parsed GoodsInfo entries and notifies the adapter. A "state" of "-1" turns off
 * further loading.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.CouponGoodsAdpater;
import com.sg.velnoto.bean.GoodsInfo;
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

public class CouponGoodsActivity extends MyActivity {
    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * One-based page number of the latest request; reset to 1 on pull-down and incremented on each
     * pull-up.
     */
    private int page = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Backing list shared with the adapter; it is changed in place so that notifyDataSetChanged
     * shows the new contents.
     */
    private List<GoodsInfo> mData = new ArrayList<GoodsInfo>();
    private CouponGoodsAdpater adapter;
    private View inflate;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupongoods);
        setTitle("适用商品");
        setTitleLeftImg(R.drawable.ico_back);
        initView();
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.mall_listview);
        // Asks for an initial pull-down refresh after a 500 ms delay; the refresh listener itself
        // is registered further down, in setData.
        listView.doPullRefreshing(true, 500L);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true); // 是否自动加载
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        // Header stays hidden until the first successful response makes it visible.
        inflate = LayoutInflater.from(this).inflate(R.layout.item_coupongoods_head, null);
        inflate.setVisibility(View.GONE);
        mListView.addHeaderView(inflate, null, true);
        mListView.setHeaderDividersEnabled(false);
        mListView.setDividerHeight(0);
        setData();
        adapter = new CouponGoodsAdpater(mData, CouponGoodsActivity.this);
        mListView.setAdapter(adapter);
    }

    /**
     * 设置下拉刷新与上拉加载的监听
     */
    private void setData() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, which makes the response handler clear mData
                // before adding.
                page = 1;
                getNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up moves to the next page, so from page 2 it requests page 3, whose items
                // are appended after the existing ones.
                page++;
                getNetData(page);
                listView.onPullUpRefreshComplete();
            }
        });

        // 	设置最后一次刷新的提示
        setLastUpdateTime();

    }

    /**
     * 获取网上数据
     */
    private void getNetData(final int pages) {
        // The query carries the "number" extra from the launching intent and the requested page.
        String url = "http://api.example:13000/app_interface/user/couponspulist.htm?" +
                "number=" + getIntent().getStringExtra("number") + "&page=" + pages;
        Log.e("111111",url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                String jsonString = new String(bytes);
                inflate.setVisibility(View.VISIBLE);
                // pages is the value captured when the request was made, so only page-1 responses
                // replace the list.
                if (pages == 1) {
                    mData.clear();
                }
                try {
                    JSONObject jasonObject = new JSONObject(jsonString);
                    JSONObject object1 = new JSONObject(jsonString);
                    // A "state" of "-1" means there are no more pages, and setHasMoreData(false)
                    // stops scroll loading; any other value just completes the pull-up.
                    if (object1.getString("state").equals("-1")) {
                        listView.setHasMoreData(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    // "msg" must be an array of objects that each have all six string keys; a
                    // missing key throws and ends the loop.
                    JSONArray goodslist = jasonObject.getJSONArray("msg");
                    for (int j = 0; j < goodslist.length(); j++) {
                        JSONObject jsonObject = goodslist.getJSONObject(j);
                        GoodsInfo goodsInfo = new GoodsInfo();
                        goodsInfo.setGid(jsonObject.getString("gid"));
                        goodsInfo.setGname(jsonObject.getString("gname"));
                        goodsInfo.setId(jsonObject.getString("id"));
                        goodsInfo.setSale_price(jsonObject.getString("sale_price"));
                        goodsInfo.setPoster(jsonObject.getString("poster"));
                        goodsInfo.setRname(jsonObject.getString("rname"));
                        mData.add(goodsInfo);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure only ends the pull-down indicator; page keeps any increment and mData
                // is unchanged.
                listView.onPullDownRefreshComplete();
            }
        });
    }

    /**
     * 设置最后一次更新的时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of zero yields an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
