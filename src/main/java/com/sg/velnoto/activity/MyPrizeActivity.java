/*
 * Shows the user's prizes as a paged list. Pull-down reloads from page 1 and scrolling to the
 * bottom fetches the next page. getNetData sends the stored user id and a page number, turns each
 * entry of the "msg" array into a MyPrize and appends it to data, which the adapter shares. An
 * empty-state view takes the list's place when the first page has no data or fails. On a later
 * page that fails, the page counter is moved back.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MyPrizeAdpter;
import com.sg.velnoto.bean.MyPrize;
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
 * 我的奖品
 */
public class MyPrizeActivity extends MyActivity {
    private ImageView back_mall;
    private PullToRefreshListView listView;
    private ListView mListView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Raised before a request for more and lowered in onFailure when that page fails, so scrolling
     * again repeats the same page.
     */
    private int page = 1; //全局的page，分页请求
    /**
     * The adapter wraps this same list, so it is only cleared or appended in place.
     */
    private List<MyPrize> data = new ArrayList<>(); //存放所有的数据
    /**
     * Shown in place of the list when the first page returns state "-1" or fails, and hidden again
     * once data arrives.
     */
    private RelativeLayout empty_usecoupon;
    private MyPrizeAdpter adpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprize);
        initView();
        setListener();
    }

    private void setListener() {
        back_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate each time the screen returns to the foreground, so each visit asks
        // for another pull-down refresh besides the one requested in initView.
        listView.doPullRefreshing(true, 500);
        //disable pull-up loading
        listView.setPullLoadEnabled(false);
        //use the auto load which will load more data when scroll to the bottom of the page
        listView.setScrollLoadEnabled(true);
        // initView has already created the adapter during onCreate, so it is never null here.
        adpter.notifyDataSetChanged();
    }

    private void initView() {
        empty_usecoupon = (RelativeLayout) findViewById(R.id.empty_usecoupon);
        back_mall = (ImageView) findViewById(R.id.back_mall);
        listView = (PullToRefreshListView) this.findViewById(R.id.mall_listview);
        //下面是调用下拉刷新
        listView.doPullRefreshing(true, 500);
        //disable pull-up loading
        listView.setPullLoadEnabled(false);
        //use the auto load which will load more data when scroll to the bottom of the page
        listView.setScrollLoadEnabled(true);
        //get the listview to handle interactions
        mListView = listView.getRefreshableView();
        //set the overscroll mode to prohibited the system style
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //hide the default scrollbar
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        // Installs the refresh listener before the adapter exists, and getNetData's callbacks use
        // the adapter.
        setData();
        //设置适配器
        adpter = new MyPrizeAdpter(data, this);
        mListView.setAdapter(adpter);
    }

    /**
     * 下拉刷新，加载更多数据
     */
    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getNetData(page);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getNetData(page);
                // Ends the pull-up indicator as soon as the request is sent, without waiting for
                // the response.
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void getNetData(final int pages) {
        // An empty string is used as uid when no "id" has been saved.
        String id = getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        String url="http://app.service.example:13000/app_interface/activity/myprize.htm?uid="+id+"&page="+pages;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                listView.onPullDownRefreshComplete();
                  String json = new String(responseBody);
                // Uses the page this request was for: the first page replaces the list, and later
                // pages append.
                if (pages == 1) {
                    data.clear();
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // Parses the same text a second time just to read "state"; object above holds
                    // the same content.
                    String state = new JSONObject(json).getString("state");
                    // State "-1" means nothing more to show. On the first page the list is swapped
                    // for the empty view; on later pages the loaded rows stay and the list is only
                    // marked as having no more data.
                    if (state.equals("-1")) {
                        //没有数据
                        if (pages == 1) {
                            empty_usecoupon.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            listView.setHasMoreData(false);
                        }else{
                            listView.setHasMoreData(false);
                        }
                    } else {
                        // Any other state undoes an earlier empty view, so a refresh that now
                        // returns data shows the list again.
                        empty_usecoupon.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Here "msg" is itself the array of prizes, and each one must carry all
                        // five keys read below, or parsing stops in the catch.
                        JSONArray msg = object.getJSONArray("msg");
                        for(int j=0;j<msg.length();j++) {
                            MyPrize prize=new MyPrize();
                            JSONObject jsonObject = msg.getJSONObject(j);
                            prize.setAwardimg(jsonObject.getString("awardimg"));
                            prize.setAwardname(jsonObject.getString("awardname"));
                            prize.setDeliver_state(jsonObject.getString("deliver_state"));
                            prize.setId(jsonObject.getString("id"));
                            prize.setType(jsonObject.getString("type"));
                            data.add(prize);
                        }
                        // Reached only when data was parsed; the "-1" branch does not call it.
                        listView.onPullUpRefreshComplete();
                        adpter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                 e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listView.onPullDownRefreshComplete();
                // On the first page the empty view is shown. On a later page the counter is rolled
                // back only if it still matches this request. Example: if page 4 fails while the
                // field is 4, it drops to 3, so the next scroll asks for 4 again.
                if (pages == 1) {
                    empty_usecoupon.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else if (page == pages) {
                    page--;
                }
            }
        });
    }
}
