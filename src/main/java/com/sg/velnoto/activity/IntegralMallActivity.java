/*
 * Lists goods that can be bought with points in a pull-to-refresh list, paged from the server,
 * with the user's score shown in a header row. initView configures the list, adds the hidden
 * header, registers the refresh listener through setData and attaches the adapter to mData.
 * onCreate never calls getNetData directly, so data arrives only through the refresh listener's
 * callbacks. getNetData replaces mData for page 1, appends items for later pages, and rolls back
 * the shared page counter when a later page fails. The header becomes visible only after a
 * response arrives.
 */
package com.sg.velnoto.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MallAdpater;
import com.sg.velnoto.bean.Mall;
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
 * 积分 商城主页面
 */
public class IntegralMallActivity extends MyActivity implements View.OnClickListener {

    /**
     * The adapter's backing list: it is changed only in the response callback, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<Mall>              mData        = new ArrayList<Mall>();
    private MallAdpater adapter;
    private PullToRefreshListView   listView;
    private ListView                mListView;
    /**
     * Last requested page: reset to 1 on pull-down and incremented before each pull-up request.
     */
    private int                     page         = 1;            // 刷新页面
    private TextView                score_mall;                 // 积分量
    private View                    inflate;
    private ImageView                back_mall;
    /**
     * Month-day and 24-hour time, used for the list's last-updated label.
     */
    private SimpleDateFormat         mDateFormat  = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integralmall);

        initView();

    }

    private void initView() {
        back_mall = (ImageView) findViewById(R.id.back_mall);
        back_mall.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.mall_listview);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        inflate = LayoutInflater.from(this).inflate(R.layout.head_mall, null);
        // Hidden until the first response, so the empty score text is not shown before data
        // arrives.
        inflate.setVisibility(View.GONE);
        score_mall = (TextView) inflate.findViewById(R.id.score_mall);
        // Added before setAdapter below; the header occupies list position 0, ahead of the goods.
        mListView.addHeaderView(inflate, null, true);
        mListView.setHeaderDividersEnabled(false);
        mListView.setDividerHeight(0);
        // The refresh listener is registered before the adapter is attached.
        setData();
        adapter = new MallAdpater(mData, this);
        mListView.setAdapter(adapter);
    }

    /**
     * 获取服务器数据
     * 
     * @param pages 页码
     */
    private void getNetData(final int pages) {

        // The user id is reread on every request and is empty when none is stored.
        SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
        String uid = sp.getString("id", "");
        String url = "http://app.example:13000/app_interface/user/getmyintegralmall.htm?uid=" + uid + "&page=" + pages;

        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                listView.onPullDownRefreshComplete();
                // Rolls the counter back only for a later page that is still the current one. For
                // example, a failed page 3 leaves page at 2, so the next pull-up asks for page 3
                // again; a failed page 1 leaves page at 1.
                if (pages > 1 && page == pages) {
                    page--;
                }
                Toast.makeText(IntegralMallActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                listView.onPullDownRefreshComplete();
                String json = new String(arg2);
                inflate.setVisibility(View.VISIBLE);
                // Clearing before parsing means a page-1 response that fails to parse leaves the
                // list empty.
                if (pages == 1) {
                    mData.clear();
                }

                try {
                    JSONObject object = new JSONObject(json);
                    JSONObject objecti = new JSONObject(json);

                    // State "-1" ends paging; the adapter is still refreshed so that a cleared
                    // page-1 list shows as empty.
                    if (objecti.getString("state").equals("-1")) {
                        listView.setHasMoreData(false);
                        adapter.notifyDataSetChanged();
                        return;
                    } else {
                        listView.onPullUpRefreshComplete();

                    }

                    JSONObject msg = object.getJSONObject("msg");
                    if (pages == 1) {
                        // The score is read only with page 1, so later pages leave the header
                        // unchanged.
                        score_mall.setText(msg.getString("score"));
                    }
                    JSONArray goodslist = msg.getJSONArray("goodslist");
                    // getString throws if an item lacks a field; items added before that stay in
                    // mData and are shown by the notify in the catch block.
                    for (int j = 0; j < goodslist.length(); j++) {
                        JSONObject jsonObject = goodslist.getJSONObject(j);
                        Mall mall = new Mall();
                        mall.setGid(jsonObject.getString("gid"));
                        mall.setGname(jsonObject.getString("gname"));
                        mall.setId(jsonObject.getString("id"));
                        mall.setIntegral_change(jsonObject.getString("integral_change"));
                        mall.setPoster(jsonObject.getString("poster"));
                        mall.setRname(jsonObject.getString("rname"));
                        mData.add(mall);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                    Toast.makeText(IntegralMallActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                }

            }

        });

    }

    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            /**
             * 下拉刷新
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getNetData(page);

            }

            /**
             * 上拉加载更多
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getNetData(page);

                listView.onPullUpRefreshComplete();

            }
        });
        // The label is set once here, when setData runs during initView.
        setLastUpdateTime();
    }

    /**
     * 设置最后更新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label instead of a formatted epoch date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view using this listener, so any click finishes the activity.
        if(v!=null){
           finish();
        }
        
    }
}
