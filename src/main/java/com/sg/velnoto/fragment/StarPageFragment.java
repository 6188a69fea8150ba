package com.sg.velnoto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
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
 * 明星个人主页各列表页(资讯、音频、商品)的共同部分: 可下拉刷新、滚动加载的列表, 按 star_id 分页取数据
 */
public abstract class StarPageFragment<T> extends Fragment {

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private PullToRefreshListView listView;
    private ListView mListView;
    private int page = 1;
    private BaseAdapter adapter;
    protected List<T> mData = new ArrayList<T>();
    private String id;

    /** 带上明星 id 参数 */
    static <F extends StarPageFragment<?>> F withId(F fragment, String num) {
        Bundle bundle = new Bundle();
        bundle.putString("id", num);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 绘制 mData 的适配器 */
    protected abstract BaseAdapter createAdapter();

    /** 列表接口地址, 其后接 star_id 与 page 参数 */
    protected abstract String listUrl();

    /** 由接口 msg 数组中的一项生成列表条目 */
    protected abstract T parseItem(JSONObject object1) throws JSONException;

    /** 点击列表中的一项; 默认不处理(由适配器自己处理点击) */
    protected void openItem(T item) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_starpersonhome, null);
        id = getArguments().getString("id");
        initView(view);
        adapter = createAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // 列表底部的加载更多行没有对应的条目
                if (position >= mData.size()) {
                    return;
                }
                openItem(mData.get(position));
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
        String url = listUrl() + "star_id=" + id + "&page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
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
                        mData.add(parseItem(msg.getJSONObject(j)));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                if (page > 1 && StarPageFragment.this.page == page) {
                    StarPageFragment.this.page--;
                }
            }
        });
    }
}
