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
import cn.zallelin.app.adapter.HomeMsgAdapter;
import cn.zallelin.velnoto.LiveRemindActivity;
import cn.zallelin.velnoto.LogsActivity;
import cn.zallelin.velnoto.OtherActivity;
import cn.zallelin.velnoto.SignActivity;
import cn.zallelin.velnoto.SystemActivity;
import cn.zallelin.velnoto.TransActivity;

/**
 * 明星主页底部的"消息"页: 消息中心的六类提醒, 点击进入该类提醒的列表(与 HomeMessageActivity 相同)
 */
public class MainNewsFragment extends Fragment {

    private Object[][] items = {
            {R.drawable.main_news_unchose, "签到提醒"},
            {R.drawable.jiaoyitixing, "交易提醒"},
            {R.drawable.main_news_unchose, "物流提醒"},
            {R.drawable.main_news_unchose, "系统提醒"},
            {R.drawable.main_news_unchose, "直播提醒"},
            {R.drawable.main_news_unchose, "其他提醒"}};
    private Class<?>[] screens = {SignActivity.class, TransActivity.class, LogsActivity.class,
            SystemActivity.class, LiveRemindActivity.class, OtherActivity.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainnews, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(new HomeMsgAdapter(getActivity(), items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), screens[position]);
                intent.putExtra("title", items[position][1].toString());
                startActivity(intent);
            }
        });
        return view;
    }
}
