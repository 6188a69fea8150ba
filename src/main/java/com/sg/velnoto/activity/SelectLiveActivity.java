/*
 * Lets the user pick a live channel from a server list and returns the choice to the calling
 * screen. Refreshing the pull-to-refresh list runs reqNetData, and initjson parses the response
 * into liveList, which the adapter shows. Tapping a row returns that row's id and name with result
 * code 102 and closes the screen. Each successful load replaces the whole list and tells the view
 * that no more data follows.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.SelectLiveAdapter;
import com.sg.velnoto.bean.SelectLiveInfo;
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

public class SelectLiveActivity extends MyActivity {

	/**
	 * Reset to 1 on pull-down and incremented on pull-up, then passed to reqNetData.
	 */
	private int page = 1;
	/**
	 * Result code the calling screen receives along with the chosen channel's "id" and "name"
	 * extras.
	 */
	private static final int RESULT_CODE_SELECT = 102;
	private PullToRefreshListView listView;
	private SelectLiveAdapter livesAdapter;
	private ListView mListView;
	private Context context;
	private List<SelectLiveInfo> liveList;
	/**
	 * Formats the last-updated label as month-day plus 24-hour time.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_live);
		context = this;
		setTitle("选择直播频道");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
	}

	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.ll_listview);
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDivider(new ColorDrawable(Color.parseColor("#F8F8F8")));
		mListView.setDividerHeight(0);
		mListView.setSelector(new ColorDrawable(Color.WHITE));
		// liveList must exist before the adapter is built over it. setData registers the refresh
		// listener before that happens.
		liveList = new ArrayList<>();
		setData();
		livesAdapter = new SelectLiveAdapter(context, liveList);
		mListView.setAdapter(livesAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes liveList directly. Backing out without a tap leaves the default
				// result.
				intent.putExtra("id", liveList.get(position).getId());
				intent.putExtra("name", liveList.get(position).getName());
				setResult(RESULT_CODE_SELECT, intent);
				finish();
			}
		});
	}

	private void setData() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				reqNetData(page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The counter grows, but the pull-up indicator is closed right away without
				// waiting for the response.
				page++;
				reqNetData(page);
				listView.onPullUpRefreshComplete();
			}
		});
		// The label shows the time the listener was set up. It is not updated after later loads.
		setLastUpdateTime();
	}

	private void reqNetData(final int pages) {
		String url = "http://api.shop.example:13000/app_interface/home/homepage/albumlist.htm?";
		Log.e("栏目", url);
		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Both success and failure end the pull-down indicator.
				listView.onPullDownRefreshComplete();
				String con = new String(responseBody);
				initjson(con);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				listView.onPullDownRefreshComplete();

			}
		});
	}

	private void initjson(String con) {
		try {
			JSONObject jsonObject = new JSONObject(con);
			JSONArray m = jsonObject.getJSONArray("msg");
			// Rows go into a temporary list first, so a JSONException on any element leaves
			// liveList and the screen unchanged.
			List<SelectLiveInfo> items = new ArrayList<>();
			for (int j = 0; j < m.length(); j++) {
				JSONObject msgg = m.getJSONObject(j);
				SelectLiveInfo selectLiveInfo = new SelectLiveInfo();
				selectLiveInfo.setId(msgg.getString("id"));
				selectLiveInfo.setName(msgg.getString("name"));
				selectLiveInfo.setHeadimg(msgg.getString("headimg"));
				selectLiveInfo.setDescrip(msgg.getString("descrip"));
				items.add(selectLiveInfo);
			}
			// The list is replaced rather than added to, and setHasMoreData(false) tells the view
			// that no further page follows.
			liveList.clear();
			liveList.addAll(items);
			livesAdapter.notifyDataSetChanged();
			listView.setHasMoreData(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label. Any other value becomes a zero-padded month and day
		// followed by the hour (0–23) and minute.
		return 0 == time ? "" : mDateFormat.format(new Date(time));
	}
}
