/*
 * Shows the stars the logged-in user follows, under a header view, with a panel that either asks
 * the user to log in or says nothing is followed. The user id comes from shared preferences;
 * onResume calls frash to start a refresh, and the refresh listener calls initData with the page
 * field. initData's handler clears mData for page 1, uses the state and msg of the first page to
 * decide which panel to show, then appends one StarCircleBean per entry and notifies the adapter.
 * The adapter is created inside the handler, on the first reply or any page 1 reply, not when the
 * view is built.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.LoginActivity;
import com.sg.velnoto.adapter.StarCirlceAdapter;
import com.sg.velnoto.bean.StarCircleBean;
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
 *明星圈
 * A simple {@link Fragment} subclass.
 */
public class StarCircleFragment extends Fragment {
    private PullToRefreshListView listView;
    private ListView mListView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private StarCirlceAdapter adapter;
    /**
     * 1-based page of the list; pull-down sets it to 1 and pull-up adds one.
     */
    private int page=1;
    private TextView tv_login,tv_login1;
    private RelativeLayout rl_login;
    private  List<StarCircleBean>mData=new ArrayList<StarCircleBean>();
    /**
     * Header added to the list; hidden for the empty state and shown again after a parsed reply.
     */
    private  View headCircle;
    public StarCircleFragment() {
        // Required empty public constructor

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         View view=inflater.inflate(R.layout.fragment_starcircle,null);
        initView(view);
        setListener();
        return view;


    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a new refresh on every resume, so coming back from LoginActivity reloads the list
        // with the stored id.
        frash();



    }

    private void setListener() {
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view!=null){
                    getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
    }

    private void initView(View view) {
        tv_login=(TextView)view.findViewById(R.id.tv_login);
        tv_login1=(TextView)view.findViewById(R.id.tv_login1);
        rl_login=(RelativeLayout)view.findViewById(R.id.rl_login);
        listView = (PullToRefreshListView)view. findViewById(R.id.fashion_list);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        // The header is added here, before any adapter is set on the list, which older Android
        // versions require for header views.
        headCircle=LayoutInflater.from(getContext()).inflate(R.layout.head_starcircle,null);
        mListView.addHeaderView(headCircle);
        setlistViewData();
    }
    public void setlistViewData() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                initData(page);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=page+1;

                initData(page);
                listView.onPullUpRefreshComplete();

            }
        });
        setLastUpdateTime();

    }


    public void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);

    }
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
    public void initData( final int page) {
        Log.i("jsoi", "onSuccess:4");
        // The user id is read again on every request; with no stored id it is an empty string and
        // the URL carries uid= with no value.
        SharedPreferences share = getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE);
        String id=share.getString("id","");
        String url= "http://app.starfeed.example/jm_interface_1_2/index.php/home/star/my_star?uid="+id+"&page="+page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                Log.i("jsoi", "onSuccess:5");
                String content = new String(bytes);
                Log.i("jsoi", "onSuccess:6"+content);
                if (page==1){
                    mData.clear();
                }
                try {
                    JSONObject jsonObject=new JSONObject(content);
                    Log.i("jsoi", "onSuccess:3");
                    JSONObject jsonObject1=new JSONObject(content);
                    // A state of "-1" stops further loading; the same state also drives the
                    // first-page checks below.
                    if (jsonObject1.getString("state").equals("-1")){
                            listView.setHasMoreData1(false);

                    }else {
                        listView.onPullUpRefreshComplete();

                    }
                    // Panel logic runs only for the first page; later pages just append.
                    if (page==1){
                        if (jsonObject.getString("state").equals("-1")){
                            Log.i("jsoi", "onSuccess: 1");
                            // Matches this exact message text; the branch shows the styled login
                            // button, refreshes the adapter if one exists and returns before
                            // parsing, so the list stays cleared and the header keeps its last
                            // visibility.
                            if (jsonObject.getString("msg").equals("请先登录")){
                                Log.i("jsoi", "onSuccess: 2");
                                rl_login.setVisibility(View.VISIBLE);
                                tv_login.setText("请先登陆");
                                tv_login1.setVisibility(View.GONE);
                                tv_login.setVisibility(View.VISIBLE);
                                tv_login.setTextColor(Color.parseColor("#bb996c"));
                                tv_login.setBackgroundResource(R.drawable.bg_number4);
                                if (adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                                return;

                            }else {
                                // Any other "-1" reply on page 1: the list is cleared, the header
                                // becomes INVISIBLE but keeps its space, a fresh adapter is bound
                                // to the empty list and the second text view shows its message.
                                mData.clear();
                                headCircle.setVisibility(View.INVISIBLE);
                                adapter=new StarCirlceAdapter(mData,getContext());
                                mListView.setAdapter(adapter);
                                tv_login.setVisibility(View.GONE);
                                tv_login1.setVisibility(View.VISIBLE);
                                rl_login.setVisibility(View.VISIBLE);
                                tv_login1.setText("您还没有关注任何明星，快去明星广场寻找自己的爱豆吧");

                                // Execution then reaches getJSONArray: if msg is not an array it
                                // throws and the catch leaves this empty state, otherwise parsing
                                // continues and the header is shown again.
                                adapter.notifyDataSetChanged();
                            }

                        }else {
                            // A first page whose state is not "-1" hides the panel.
                            rl_login.setVisibility(View.GONE);
                        }
                    }



                    JSONArray jsonArray=jsonObject.getJSONArray("msg");
                    for (int position=0;position<jsonArray.length();position++){
                        JSONObject jsonObject2=jsonArray.getJSONObject(position);

                        StarCircleBean bean=new StarCircleBean();

                        // getString throws on a missing field, ending the loop with earlier rows
                        // kept.
                        bean.setId(jsonObject2.getString("id"));
                        bean.setName(jsonObject2.getString("name"));
                        bean.setHead_img(jsonObject2.getString("head_img"));
                        bean.setAttention_num(jsonObject2.getString("attention_num"));
                        mData.add(bean);


                    }
                    headCircle.setVisibility(View.VISIBLE);
                    // A new adapter is bound for the first reply or any page 1; later pages reuse
                    // it and only notify.
                    if (adapter==null||page==1){
                        adapter=new StarCirlceAdapter(mData,getContext());
                        mListView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The adapter can still be null here if the first reply fails to parse.
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Only ends the pull-down indicator; the list is left as it was.
                listView.onPullDownRefreshComplete();
            }
        });

    }

    /**
     * Asks the list to refresh again and restores pull-load off and scroll-load on; the listener
     * from setlistViewData must already be registered.
     */
    public void frash() {
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
    }
    /**
     * Registers the listener again, refreshes the last-updated label and notifies the adapter; it
     * needs a successful reply first, since adapter is null until then.
     */
    public void notfFrgasj(){
        setlistViewData();
        adapter.notifyDataSetChanged();
    }

}
