/*
 * Shows the user's comments in a pull-to-refresh list, reloaded from the server whenever a refresh
 * runs. initView configures the list, creates mData and registers the refresh listener through
 * setData; setData2 then binds JMCommentAdapter to that same list. Every successful response
 * clears mData and refills it with parsed JMComment items. Pull-down and scroll-load therefore
 * both end up showing the whole fetched list.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.JMCommentAdapter;
import com.sg.velnoto.bean.JMComment;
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

public class JMCommentFragment extends Fragment {

    private View view;
    private PullToRefreshListView listView;
    private ListView mListView;
    private JMCommentAdapter adapter;
    /**
     * Created in initView, which onCreateView runs before setData2, so the adapter receives a
     * non-null list that initData later clears and refills.
     */
    private List<JMComment> mData;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private int page=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comment, null);
        initView();
        setData2();
        return view;
    }
    private void setData2(){
        adapter=new JMCommentAdapter(mData,getActivity());
        mListView.setAdapter(adapter);
    }

    private void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.home_listview);
        // A refresh is requested here, before setData registers the listener further down in
        // initView.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListView.setHeaderDividersEnabled(false);
        mListView.setDividerHeight(0);
        mData = new ArrayList<>();
        setData();
    }

    private void setData() {
        page=1;
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is incremented and passed on, but initData does not put it into the
                // request.
                page++;
                initData(page);
                // The footer is completed right away, not after the response.
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }
    private void initData(int page) {
        SharedPreferences preferences=getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE);
        String uniqueid=preferences.getString("uniqueid","");
        // the comment list is not paged; the whole list is fetched each time
        String url="http://app.example:13000/app_interface/usermedia/usermediacomment.htm?uniqueid="+uniqueid;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                String s=new String(bytes);
                // Cleared before parsing, so a response that fails to parse still leaves the list
                // empty after the notify in the catch.
                mData.clear();
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String state=new JSONObject(s).getString("state");
                    // "-1" marks that there is nothing more to load; the "msg" array is still read
                    // afterwards.
                    if (state.equals("-1")){
                        listView.setHasMoreData1(false);//无数据
                    }else{
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray jsonArray=jsonObject.getJSONArray("msg");
                    // A missing field makes getString throw, leaving only the comments parsed
                    // before it.
                    for(int a=0;a<jsonArray.length();a++){
                        JSONObject jsonOb=jsonArray.getJSONObject(a);
                        JMComment jmComment=new JMComment();
                        jmComment.setContent(jsonOb.getString("content"));
                        jmComment.setCtime(jsonOb.getString("ctime"));
                        jmComment.setAvator(jsonOb.getString("avator"));
                        jmComment.setUid(jsonOb.getString("uid"));
                        jmComment.setTitle(jsonOb.getString("title"));
                        jmComment.setNick_name(jsonOb.getString("nick_name"));
                        jmComment.setId(jsonOb.getString("id"));
                        jmComment.setAddress(jsonOb.getString("address"));
                        mData.add(jmComment);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure only the header is completed; mData keeps its previous contents.
                listView.onPullDownRefreshComplete();
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }
    private String formatDateTime(long time) {
        // A time of zero yields an empty label.
        if (0 == time)
            return "";


        return mDateFormat.format(new Date(time));
    }

}
