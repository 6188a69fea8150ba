/*
 * Shows the live room list: onCreate inflates the layout, sets a back icon as the left title
 * image, and fills videolist with five empty entries. It then binds videolist to the list view
 * through LiveListAdapter. Tapping the left title image finishes the activity.
 */
package com.netease.neliveplayerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.MyActivity;
import com.sg.velnoto.adapter.LiveListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表页
 */
public class LiveListActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private ListView lv_videolist;
	private LiveListAdapter liveListAdapter;
	private List<Object> videolist=new ArrayList<Object>();
	/**
	 * Public and static, and assigned in onCreate, so it refers to the most recently created
	 * instance until another onCreate overwrites it.
	 */
	public static Activity mInstance=null;
	private ScrollView scrollView1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livelist);
		mInstance=this;
		setTitle("直播间");
		setTitleLeftImg(R.drawable.ico_back);
		
		lv_videolist=(ListView)findViewById(R.id.lv_videolist);
		scrollView1=(ScrollView)findViewById(R.id.scrollView1);
		// Asks the enclosing scroll view to scroll to its top-left origin when the screen is
		// created.
		scrollView1.smoothScrollTo(0, 0);
		videolist.add(new Object());
		videolist.add(new Object());
		videolist.add(new Object());
		videolist.add(new Object());
		videolist.add(new Object());
		liveListAdapter=new LiveListAdapter(this, videolist);
		lv_videolist.setAdapter(liveListAdapter);
		lv_videolist.setOnItemClickListener(this);
		lv_videolist.setFocusable(false);
		
	}

	@Override
	protected void onLeftImageViewClick(View v) {
		// The left title image is the back icon set in onCreate, and tapping it closes this
		// screen.
		finish();
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
		
	}
	
}
