package com.sg.velnoto.fragment;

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
import com.sg.velnoto.activity.StarAudioDescActivity;
import com.sg.velnoto.adapter.StarMusicAdapter;
import com.sg.velnoto.bean.StarMusicBean;
import com.sg.velnoto.constants.Contants;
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
 * 明星个人主页的"音频"页: 该明星的音频列表, 点击打开音频详情播放页
 */
public class StarMusicFragment extends Fragment {

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private PullToRefreshListView listView;
    private ListView mListView;
    private int page = 1;
    private StarMusicAdapter adapter;
    private List<StarMusicBean> mData = new ArrayList<StarMusicBean>();
    private String id;

    public static StarMusicFragment newInstance(String num) {
        Bundle bundle = new Bundle();
        bundle.putString("id", num);
        StarMusicFragment fragment = new StarMusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_starpersonhome, null);
        id = getArguments().getString("id");
        initView(view);
        adapter = new StarMusicAdapter(mData, getContext());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // 列表底部的加载更多行没有对应的音频
                if (position >= mData.size()) {
                    return;
                }
                Intent intent = new Intent(getContext(), StarAudioDescActivity.class);
                intent.putExtra("id", mData.get(position).getId());
                startActivity(intent);
            }
        });
        return view;
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initData(page);
                listView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initData(page);
                listView.onPullUpRefreshComplete();
            }
        });
        listView.setLastUpdatedLabel(mDateFormat.format(new Date(System.currentTimeMillis())));
    }

    /**
     * 取第 page 页; 第 1 页的结果替换列表, 之后的页追加, state 为 "-1" 表示没有更多
     */
    private void initData(final int page) {
        String url = Contants.MUSICASTA + "star_id=" + id + "&page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String data = new String(bytes);
                if (page == 1) {
                    mData.clear();
                }
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getString("state").equals("-1")) {
                        listView.setHasMoreData1(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray msg = object.getJSONArray("msg");
                    for (int j = 0; j < msg.length(); j++) {
                        JSONObject object1 = msg.getJSONObject(j);
                        StarMusicBean bean = new StarMusicBean();
                        bean.setId(object1.getString("id"));
                        bean.setName(object1.getString("name"));
                        bean.setBackground_img(object1.getString("background_img"));
                        bean.setPlay_num(object1.getString("play_num"));
                        mData.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }
}
