/*
 * Builds a bulletin-list screen with a title and back icon, finds its ListView, then fills an
 * in-memory list with placeholder rows. onCreate runs initView before initData, so the ListView is
 * looked up before the data exists.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;

import com.sg.velnoto.adapter.EntertainmentInformationLettersListAdapter;

import java.util.ArrayList;
import java.util.List;

public class EntertainmentInformationLettersActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Each row is a bare Object. After onCreate, initData has added five, so the size is 5.
     */
    private List<Object> entertainmentInfo_list = new ArrayList<>();
    private ListView lv_entertainmentInfo;
    private EntertainmentInformationLettersListAdapter entertainmentInformationLettersListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entertainment_info_letters_activity);
        setTitle("娱乐资讯快报");
        setTitleLeftImg(R.drawable.ico_back);
        initView();
        initData();
    }

    private void initView() {
        lv_entertainmentInfo = (ListView) findViewById(R.id.lv_entertainmentInfo);
    }

    private void initData() {
        // Every call appends without clearing first, so a second initData call would leave ten
        // entries.
        entertainmentInfo_list.add(new Object());
        entertainmentInfo_list.add(new Object());
        entertainmentInfo_list.add(new Object());
        entertainmentInfo_list.add(new Object());
        entertainmentInfo_list.add(new Object());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {

    }
}
