/*
 * Presents a fixed two-entry menu inside a pull-to-refresh list and opens the matching screen when
 * a row is tapped. initview configures the list and, through setData, registers a refresh
 * listener. Every pull-down or pull-up calls initData, which builds a new JMMeAdapter from the
 * fixed arrays and sets it on the list. The list has no adapter until a refresh runs initData.
 */
package com.sg.velnoto.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.AccountInforAcitivity;
import com.sg.velnoto.activity.MyNewsActivity;
import com.sg.velnoto.adapter.JMMeAdapter;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的
 */
public class JMMeFragment extends Fragment {
    private ListView mListView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private int page = 1;
    private PullToRefreshListView listView;
    /**
     * Parallel to stringData: the entry at each index supplies the icon for the row with the same
     * position.
     */
    private int[] imgData = {R.drawable.account_ior, R.drawable.messagecenter};
    private String[] stringData = {"账号信息", "消息中心"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        initview(view);
        setListener();
        return view;
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions map to screens by index: 0 opens account information, 1 opens
                // messages. Any other position matches no case and does nothing, so reordering the
                // arrays requires matching changes here.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), AccountInforAcitivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), MyNewsActivity.class));
                        break;
                }
            }
        });
    }

    private void initview(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.home_listview);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListView.setHeaderDividersEnabled(false);
        mListView.setDividerHeight(0);
        setData();
    }

    private void setData() {
        page = 1;
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each refresh replaces the adapter rather than updating the old one; the rows
                // come from the fixed arrays, so the content is the same every time.
                initData();
                listView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initData();
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    private void initData() {
        final JMMeAdapter adapter = new JMMeAdapter(getActivity(), imgData, stringData);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Returns an empty string for 0; otherwise the time is formatted as month-day hour:minute for
     * the last-updated label.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
}
