/*
 * Shows the user's own e-magazines in a pull-to-refresh list, loaded page by page from a server
 * with a user id read from shared preferences. A pull-down sets page to 1, and initData then
 * clears mData before appending the parsed items; a scroll to the bottom increments page and
 * appends. The title's right button toggles a delete mode on the adapter. In that mode mListener
 * collects tapped items' order ids into the comma-separated orders string, which the delete button
 * sends before reloading page 1. The empty-state layout kongbai appears only when page 1 answers
 * with state "-1".
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MagazineMyAdapter;
import com.sg.velnoto.adapter.MagazineMyItemAdapter;
import com.sg.velnoto.bean.MagazineItemInfo;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagazineMyActivity extends MyActivity {
	private PullToRefreshListView listView;
	/**
	 * Formats the refresh header's last-updated label as two-digit month and day followed by
	 * 24-hour time.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private List<MagazineItemInfo> mData = new ArrayList<MagazineItemInfo>();
	private MagazineMyAdapter magazineAdapter;
	private ListView mListView;
	private TextView tv_delect;
	/**
	 * The last page requested: 1 replaces the list contents, while larger values append to them.
	 */
	private int page = 1;// 刷新页数
	private boolean isShowDelete = false; // 是否显示删除按钮
	/**
	 * Comma-separated order ids of the rows tapped in delete mode, or null when none are selected;
	 * it is sent unchanged as the orderid query value.
	 */
	private String orders = null;// 订单id
	private LinearLayout kongbai;
	private TextView tv_left_null;
	private TextView tv_right_null;
	private ImageView iv_null;
	private LinearLayout ll_text;
	private File file;
	private String filename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magazinemore);
		setTitle("我的电子刊");
		setTitleLeftImg(R.drawable.ico_back);
		setTitleRightText("编辑");
		kongbai = (LinearLayout) findViewById(R.id.kongbai);
		ll_text = (LinearLayout) this.findViewById(R.id.ll_text);
		iv_null = (ImageView) this.findViewById(R.id.iv_null);
		tv_left_null = (TextView) this.findViewById(R.id.tv_left_null);
		tv_right_null = (TextView) this.findViewById(R.id.tv_right_null);
		// Kept hidden until a first-page response reports state "-1".
		kongbai.setVisibility(View.GONE);
		tv_left_null.setText("去阅读我喜欢的");
		tv_right_null.setText("杂志");
		iv_null.setImageResource(R.drawable.magazine_null);
		listView = (PullToRefreshListView) findViewById(R.id.special_listview);
		tv_delect = (TextView) findViewById(R.id.tv_delect);
		// onCreate never calls initData directly, so the list is filled only through the refresh
		// listener attached in setlistViewData.
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setSelector(R.color.white);
		mListView.setDividerHeight(0);
		ll_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MagazineMyActivity.this, MagazineActivity.class);
				startActivity(intent);
				// Closes this screen after opening the magazine screen, so it does not stay in the
				// back stack.
				finish();
			}
		});
		setlistViewData();
		setData();
		tv_delect.setOnClickListener(new View.OnClickListener() {

			

			@Override
			public void onClick(View v) {
				// Sends the delete request only when mListener has collected at least one order
				// id; otherwise a toast asks the user to choose items.
				if (orders != null && orders.length() > 0) {
					initdelect();
				} else {
					Toast.makeText(context, "请选择删除的内容!", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	private void setData() {
		// initData changes mData and then calls notifyDataSetChanged on this adapter, so the
		// adapter must exist before any response arrives.
		magazineAdapter = new MagazineMyAdapter(mData, MagazineMyActivity.this, mListener);
		mListView.setAdapter(magazineAdapter);
	}

	private void setlistViewData() {
		// 设置下拉刷新监听器
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarting at page 1 makes initData clear mData, so the list is replaced rather
				// than extended.
				page = 1;
				initData(page);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Moves to the next page; its items are appended after the ones already in mData.
				page++;
				initData(page);
				listView.onPullUpRefreshComplete();
			}
		});
		// Sets the label once, to the time of setup.
		setLastUpdateTime();
	}

	/**
	 * 选中条目时标记背景并记录其订单id
	 */
	private MagazineMyItemAdapter.MyClickListener mListener = new MagazineMyItemAdapter.MyClickListener() {
		@Override
		public void myOnClick(int position, View v) {
			// Marks the row and appends its id with no check for duplicates. Tapping the same row
			// twice with id "a" gives orders = "a,a".
			v.setBackgroundResource(R.drawable.magazine_xuanzhong);
			if (orders != null && orders.length() > 0) {
				orders = orders + "," + mData.get(position).getOrderid();
			} else {
				orders = mData.get(position).getOrderid();
			}
		}
	};

	private void initdelect() {
		SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
		String uid = sp.getString("id", "");
		String uri = "http://app.example:13000/app_interface/user/delmymagazine.htm?uid=" + uid + "&orderid=" + orders;
		HttpUrl.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// The reply is read as JSON with string fields "state" and "msg". "-1" means
				// failure, and msg is shown as a toast in both cases.
				String con = new String(arg2);
				Log.i("partysss", con);
				try {
					JSONObject object = new JSONObject(con);
					// 直接从jsonObject中获取各个key对应的value，返回值为一个String
					String msg = object.getString("msg");
					String state = object.getString("state");
					if (state.equals("-1")) {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						// After a successful delete the selection is dropped and page 1 is
						// reloaded, which clears mData. Delete mode stays on.
						orders = null;
						page = 1;
						initData(page);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Toast.makeText(context, "删除失败，请检查网络!", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 分页加载我的电子刊数据
	 */
	private void initData(final int page) {
		SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
		String uid = sp.getString("id", "");
		String uri = "http://app.example:13000/app_interface/user/getmymagazine.htm?uid=" + uid + "&page=" + page;
		HttpUrl.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// Ends the header refresh on every successful response, whatever the page.
				listView.onPullDownRefreshComplete();
				String con = new String(arg2);
				Log.i("partysss1111", con);
				if (page == 1) {
					mData.clear();
				}
				try {
					JSONObject object = new JSONObject(con);
					// On page 1 the footer load is simply completed. On later pages, state "-1"
					// tells the list that no more data exists.
					if (page == 1) {
						listView.onPullUpRefreshComplete();
					} else {
						String state = object.getString("state");
						if (state.equals("-1")) {
							listView.setHasMoreData1(false);
						} else {
							listView.onPullUpRefreshComplete();
						}
					}
					// When page 1 has state "-1", the placeholder is shown and msg is not parsed.
					// On a later page with "-1", msg is still read as an array; if it is not one,
					// the JSONException skips the notify below.
					if (page == 1 && object.getString("state").equals("-1")) {
						kongbai.setVisibility(View.VISIBLE);
					} else {
						kongbai.setVisibility(View.GONE);
						JSONArray msg = object.getJSONArray("msg");
						for (int i = 0; i < msg.length(); i++) {
							JSONObject jsonObject = msg.getJSONObject(i);
							MagazineItemInfo magazineItemInfo = new MagazineItemInfo();
							magazineItemInfo.setId(jsonObject.getString("id"));// 返回数据的id
							magazineItemInfo.setPoster(jsonObject.getString("poster"));// 返回数据的海报
							magazineItemInfo.setOn_time(jsonObject.getString("on_time"));// 返回数据的时间
							magazineItemInfo.setName(jsonObject.getString("name"));// 返回数据的名称
							magazineItemInfo.setOrderid(jsonObject.getString("orderid"));
							mData.add(magazineItemInfo);
						}
					}
					magazineAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// Only the header refresh is stopped, and page keeps its incremented value.
				listView.onPullDownRefreshComplete();
			}
		});
	}

	@Override
	protected void onRightClick(View view) {
		// Both branches reset orders, so switching the mode in either direction drops any
		// selection.
		if (isShowDelete) {
			isShowDelete = false;
			tv_delect.setVisibility(View.GONE);
			orders = null;
		} else {
			isShowDelete = true;
			tv_delect.setVisibility(View.VISIBLE);
			orders = null;
		}

		// The adapter decides from this flag whether rows show their delete state.
		magazineAdapter.setShowDelete(isShowDelete);
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero gives an empty label. The callers here always pass the current time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	@Override
	public void onBackPressed() {
		// The first back press leaves delete mode, doing the same as the off branch of
		// onRightClick; only a press outside delete mode finishes the screen.
		if (magazineAdapter.getShowDelete()) {
			magazineAdapter.setShowDelete(false);
			isShowDelete = false;
			tv_delect.setVisibility(View.GONE);
			orders = null;
		} else {
			finish();
		}
	}
}
