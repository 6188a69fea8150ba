/*
 * Shows the signed-in user's score records as a paged list that refreshes on pull-down and loads
 * more on reaching the bottom. Pull-down resets the page counter to 1. Scrolling to the end
 * advances the counter. Either way loadData requests that page, then parses each record into a
 * ScoreInfo in mData. mData is the list the adapter was built on, so clearing or appending to it
 * and then calling notifyDataSetChanged is how rows change. A failed request moves the counter
 * back so the same page is asked for again.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MyIntegralAdapter;
import com.sg.velnoto.bean.ScoreInfo;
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
 * 我的积分明细页面
 */
public class MyIntegralActivity extends MyActivity {
    private PullToRefreshListView listView;
    private ListView mListView;
     /**
      * Formats the last-updated label as month-day and hour:minute, so a refresh at 14:05 on 3
      * March reads "03-03 14:05".
      */
     private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The field is raised before a request is sent and lowered again in onFailure, so it always
     * names the page most recently asked for or loaded.
     */
    private int page=1; //全局的page，分页请求
    /**
     * The adapter holds this same instance, so it must only be cleared or appended in place, never
     * reassigned.
     */
    private List<ScoreInfo> mData = new ArrayList<>(); //存放所有的数据
    private MyIntegralAdapter adapter1; //适配器
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral_list);
        setTitle("积分明细");
        setTitleLeftImg(R.drawable.ico_back);
        setTitleRightText("积分规则");
        listView = (PullToRefreshListView) this.findViewById(R.id.xListView);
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
        mListView.setSelector(R.color.bg_color);
        mListView.setDividerHeight(0);
       // Registers the refresh listener, which is the only route from the refresh gestures to
       // loadData.
       setlistViewData();
        //设置适配器
        adapter1 =new MyIntegralAdapter(this,mData);
        mListView.setAdapter(adapter1);

    }

    /**
     * 加载数据
     *
     * @param page
     */
    private void loadData(final int page) {
        // Reads the user id saved under "id", or an empty string when none is stored; it goes into
        // the query as uid.
        String id = getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        String url="http://app.service.example:13000/app_interface/user/userIngegralDetail.htm?page="+page+"&uid="+id;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                listView.onPullDownRefreshComplete();
                String con = new String(responseBody);
                // Compares the page this request was sent for, not the field, so a first-page
                // response replaces the list and any later page appends to it.
                if (page == 1) {
                    mData.clear();
                }
                try {
                    JSONObject obj = new JSONObject(con);
                    // State "-1" marks the list as having no more data; any other state ends the
                    // pull-up indicator. In both cases the records below are still read.
                    if(obj.getString("state").equals("-1")){
                        listView.setHasMoreData1(false);
                    }else{
                        listView.onPullUpRefreshComplete();
                    }
                    // Records come from the "desc" array inside "msg"; if a record lacks way,
                    // types or create_date, a JSONException jumps to the catch and the adapter is
                    // not notified.
                    JSONArray jsonArray_list = obj.getJSONObject("msg").getJSONArray("desc");
                    for (int j = 0; j < jsonArray_list.length(); j++) {
                        JSONObject objbrand = jsonArray_list.getJSONObject(j);
                        ScoreInfo scoreInfo=new ScoreInfo();
                        scoreInfo.setWay(objbrand.getString("way"));
                        scoreInfo.setTypes(objbrand.getString("types"));
                        scoreInfo.setCreate_date(objbrand.getString("create_date"));
                        mData.add(scoreInfo);
                    }
                    listView.onPullUpRefreshComplete();
                 adapter1.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listView.onPullDownRefreshComplete();
                // Rolls back only a later page, and only if no newer request has moved the field
                // since. Example: if page 3 fails while the field is 3, it becomes 2 and the next
                // scroll asks for 3 again. If a pull-down has already reset it to 1, it is left
                // alone.
                if (page > 1 && MyIntegralActivity.this.page == page) {
                    MyIntegralActivity.this.page = page - 1;
                }
                listView.onPullUpRefreshComplete();
                Toast.makeText(MyIntegralActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 gives an empty label rather than a formatted date.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * 下拉刷新 上拉加载更多
     */
    private void setlistViewData() {
        //set pull refresh listener
        //load more data
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always starts over from the first page; the response then clears
                // mData.
                page=1;
               loadData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the shared counter first; loadData receives the new value as its own
                // copy.
                page++;
             loadData(page);
                // Ends the pull-up indicator at once, before the response arrives; the response
                // callbacks end it again.
                listView.onPullUpRefreshComplete();
            }
        });
        // The label is set once, when the listener is installed, and not after each refresh.
        setLastUpdateTime();
    }

    @Override
    protected void onRightClick(View v) {
        // The right-hand title text opens IntegralDetailActivity.
        Intent intent = new Intent(this, IntegralDetailActivity.class);
        startActivity(intent);
    }
}
