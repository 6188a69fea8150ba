/*
 * Lists the signed-in user's system messages in a pull-to-refresh list and opens a detail screen
 * for the tapped message. onCreateView wires the list, the refresh listener, the adapter and the
 * click listener. Every refresh, down or up, runs initData, which fetches messages for the user id
 * read from shared preferences and rebuilds mData from the response. The request carries no page
 * number and each success clears mData first, so the list holds only the items of the latest
 * response.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.JMAgreeActivity;
import com.sg.velnoto.adapter.SystemNewsAdapter;
import com.sg.velnoto.bean.SystemNewsBeam;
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

//system msg fragment
public class SystemNewsFragment extends Fragment{

    /**
     * Pull-to-refresh wrapper; mListView is the ListView inside it, and it receives the adapter
     * and the click listener.
     */
    private PullToRefreshListView listView;
    private ListView mListView;
    private SystemNewsAdapter adapter;
    /**
     * Label format, e.g. "03-05 14:07".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Reset to 1 or incremented by the refresh listener, but initData leaves it out of the
     * request.
     */
    private int page=1;
    /**
     * Shared with the adapter, and cleared and refilled in place on each successful response.
     */
    private List<SystemNewsBeam> mData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_systemnews,null);
        initView(view);
        setData();
        setListener();
        return view;
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(), JMAgreeActivity.class);
                // Position i indexes mData directly; only the message id is passed on, under the
                // "jmagree" extra.
                intent.putExtra("jmagree",mData.get(i).getId());
                startActivity(intent);
            }
        });

    }

    private void setData() {
        adapter = new SystemNewsAdapter(mData,getActivity());
        mListView.setAdapter(adapter);
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        // Starts a pull-down refresh, with a 500 argument, as soon as the view is built.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView =listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        setlistViewData();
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
    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView>  refreshView) {
                page=1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                // Pull-up sends the same request, then at once ends the pull-up indicator and
                // calls setHasMoreData(false) without waiting for the response.
                initData(page);
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(false);
            }
        });
        setLastUpdateTime();
    }

    private void initData(int page) {
        // If no id has been stored, an empty string is used and still sent.
        String id =getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id","");
        String url="http://app.vendor.example:13000/app_interface/myvideodata/myvideomsg.htm?uniqueid="+id+"&type=2";
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                String data = new String(bytes);
                // Cleared before parsing, so a parse error leaves only the beans read before it.
                mData.clear();
                try {
                    JSONObject object=new JSONObject(data);
                    JSONObject mJSONObject = new JSONObject(data);
                    // A state of "-1" calls setHasMoreData1(false); otherwise the pull-up
                    // indicator is ended.
                    if (mJSONObject.getString("state").equals("-1")){
                        listView.setHasMoreData1(false);
                    }else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray msg = object.getJSONArray("msg");
                    // Every key is read with getString, so a message that lacks any of the seven
                    // fields throws and ends the loop at that item.
                    for (int j = 0; j <msg.length() ; j++) {
                        JSONObject object1 = msg.getJSONObject(j);
                        SystemNewsBeam bean=new SystemNewsBeam();
                        bean.setContent(object1.getString("content"));
                        bean.setCtime(object1.getString("ctime"));
                        bean.setId(object1.getString("id"));
                        bean.setReason(object1.getString("reason"));
                        bean.setResult(object1.getString("result"));
                        bean.setVid(object1.getString("vid"));
                        bean.setTitle(object1.getString("title"));
                        mData.add(bean);
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure only the pull-down indicator is stopped; mData and the adapter keep
                // their previous contents.
                listView.onPullDownRefreshComplete();
            }
        });
    }


}
