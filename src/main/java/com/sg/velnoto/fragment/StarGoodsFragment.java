package com.sg.velnoto.fragment;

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
import com.sg.velnoto.adapter.StarPersonGoodsAdapter;
import com.sg.velnoto.bean.GoodsInfo;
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
 * 明星个人主页的"明星商品"页: 该明星的商品宫格(由 StarPersonGoodsAdapter 绘制并处理点击)
 */
public class StarGoodsFragment extends Fragment {

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private PullToRefreshListView listView;
    private ListView mListView;
    private int page = 1;
    private StarPersonGoodsAdapter adapter;
    private List<GoodsInfo> mData = new ArrayList<GoodsInfo>();
    private String id;

    public static StarGoodsFragment newInstance(String num) {
        Bundle bundle = new Bundle();
        bundle.putString("id", num);
        StarGoodsFragment fragment = new StarGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_starpersonhome, null);
        id = getArguments().getString("id");
        initView(view);
        adapter = new StarPersonGoodsAdapter(mData, getContext());
        mListView.setAdapter(adapter);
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
        String url = Contants.STARGOODS + "star_id=" + id + "&page=" + page;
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
                        GoodsInfo bean = new GoodsInfo();
                        bean.setId(object1.getString("id"));
                        bean.setGid(object1.getString("gid"));
                        bean.setGname(object1.getString("gname"));
                        bean.setPoster(object1.getString("poster"));
                        bean.setRname(object1.getString("rname"));
                        bean.setSale_price(object1.getString("sale_price"));
                        bean.setSpu_change_links(object1.getString("spu_change_links"));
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
