/*
 * Shows a paged, pull-to-refresh list of self-media accounts that match a search key. The caller
 * passes the key and uid through getTransData. initView sets up the list and registers a refresh
 * listener that calls reqNetData with the current page. reqNetData sends the key as a request
 * parameter and appends parsed accounts to mData2, which the adapter shares. A pull-down resets to
 * page 1 and clears the list, and scrolling loads the next page.
 */
package com.sg.velnoto.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.adapter.SelfMedialistviewAdapter;
import com.sg.velnoto.bean.SelfMediaBean;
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

public class SearchSelfitemFragment extends Fragment {

    private PullToRefreshListView listView;
    private ListView mListView;
    private int page = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private SelfMedialistviewAdapter medialistviewAdapter;
    private List<SelfMediaBean> mData2 = new ArrayList<>();
    private View view;
    /**
     * Set only by getTransData; if that has not been called before a request, "null" is sent for
     * uid and key is null.
     */
    private String key;
    private String uid;

    /**
     * Expects a bundle with "key" and "uid"; call it before the list first refreshes.
     */
    public void getTransData(Bundle arguments) {
        key = arguments.getString("key");
        uid = arguments.getString("uid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchstar, null);
        initView();
        setData2();
        return view;
    }

    private void setData2() {
        medialistviewAdapter = new SelfMedialistviewAdapter(mData2, getActivity());
        mListView.setAdapter(medialistviewAdapter);
    }

    private void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.article_listview);
        // As in the other list screens, pull-up is off and scroll loading is on, so the next page
        // loads when the list is scrolled to the end.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setSelector(new ColorDrawable(Color.WHITE));
        setData();
    }

    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1; reqNetData clears the list when that
                // page arrives.
                page = 1;
                reqNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                // The pull-up state is completed right away, without waiting for the request; the
                // response handler sets it again depending on state.
                reqNetData(page);
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    private void reqNetData(final int page) {
        // uid goes straight into the URL, while key is passed through RequestParams, so the client
        // encodes it as a query parameter.
        String url ="http://api.mediahub.example:13000/app_interface/search/searchmedia.htm?page="+page+"&uid="+uid;
        Log.i("sssdddd",url);
        HttpUrl.getAsyncHttpClient().get(url, new RequestParams("key", key), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Called for every successful page, not just page 1, so a pull-down animation is
                // always cleared.
                listView.onPullDownRefreshComplete();
                String json = new String(bytes);
                // A first-page response replaces the list; later pages append to it.
                if (page==1){
                    mData2.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String state = new JSONObject(json).getString("state");
                    // State "-1" stops further scroll loading; any other state just completes the
                    // pull-up.
                    if (state.equals("-1")){
                        listView.setHasMoreData1(false);
                    }else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray selifarray = jsonObject.getJSONArray("msg");
                    for (int j = 0;j<selifarray.length();j++){
                        JSONObject jsonObject1 = selifarray.getJSONObject(j);
                        SelfMediaBean selifBean = new SelfMediaBean();
                        selifBean.setDid(jsonObject1.getString("did"));
                        selifBean.setPen_name(jsonObject1.getString("pen_name"));
                        selifBean.setHead_img(jsonObject1.getString("head_img"));
                        selifBean.setInstruction(jsonObject1.getString("instruction"));
                        selifBean.setFollow_num(jsonObject1.getString("follow_num"));
                        selifBean.setArticle_num(jsonObject1.getString("article_num"));
                        mData2.add(selifBean);
                    }
                    medialistviewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notifying after a parse error lets a cleared first page show as empty.
                    medialistviewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // The rollback only runs if no newer request has changed the page. For example, if
                // page 4 fails while the field is still 4, it goes back to 3; if a pull-down has
                // already reset it to 1, it is left alone.
                if (page > 1 && SearchSelfitemFragment.this.page == page) {
                    SearchSelfitemFragment.this.page = page - 1;
                }
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Returns an empty label for a time of 0; the only caller passes the current time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
