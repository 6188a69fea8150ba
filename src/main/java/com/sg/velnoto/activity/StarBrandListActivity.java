/*
 * Star list screen whose adapter is fed eleven placeholder Objects; tapping any row opens
 * StarInfoActivity without passing row data.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;

import com.sg.velnoto.adapter.StarBrandListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StarBrandListActivity extends MyActivity implements OnClickListener, AdapterView.OnItemClickListener {
	private ListView lv_starbrand;
	private StarBrandListAdapter starBrandListAdapter;
	/**
	 * Filled only by initData; the adapter reads these entries, and their contents are never set.
	 */
	private List<Object> starbrand_list = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_brand);
		setTitle("明星");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
		initData();
	}

	private void initView() {
		lv_starbrand = (ListView) findViewById(R.id.lv_starbrand);
	}

	private void initData() {
		starbrand_list.add(new Object());
		starbrand_list.add(new Object());
		starbrand_list.add(new Object());
		starbrand_list.add(new Object());
		starbrand_list.add(new Object());
		starbrand_list.add(new Object());
		starbrand_list.add(new Object());
		starbrand_list.add(new Object());
		starbrand_list.add(new Object());
		starbrand_list.add(new Object());
		starbrand_list.add(new Object());
		// The adapter wraps this list, so the row count is the eleven entries added above.
		starBrandListAdapter = new StarBrandListAdapter(this, starbrand_list);
		lv_starbrand.setAdapter(starBrandListAdapter);
		// Row clicks go to onItemClick below, which ignores the position.
		lv_starbrand.setOnItemClickListener(this);
		// Makes the list itself non-focusable.
		lv_starbrand.setFocusable(false);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No extras are attached, so every row opens the same profile.
		Intent intent = new Intent(this, StarInfoActivity.class);
		startActivity(intent);
	}
}
