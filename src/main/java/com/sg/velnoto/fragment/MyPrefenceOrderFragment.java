/*
 * Lists the user's preferential orders, page by page, from the same endpoint as the goods list but
 * with type=2. initView prepares the empty view and the pull-to-refresh list and sets the refresh
 * listener; setData attaches an adapter over mData. A pull-down reloads page 1, and reaching the
 * bottom loads the next page. initData's callback clears mData on page 1, appends one
 * PreferenceGoods per order and notifies the adapter.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.PreferenceGoodsActivity;
import com.sg.velnoto.adapter.Fragment_PrefenceOrderAdapter;
import com.sg.velnoto.bean.PreferenceGoods;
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

//优惠订单fragment
public class MyPrefenceOrderFragment extends Fragment {
	private PullToRefreshListView listView;
	/**
	 * Next page to request; stepped back by one when a load beyond page 1 fails.
	 */
	private int page = 1;
	private Fragment_PrefenceOrderAdapter adapter;
	private ListView mListView;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Shared with the adapter; changes here are shown after notifyDataSetChanged.
	 */
	private List<PreferenceGoods> mData = new ArrayList<>();
	private LinearLayout kongbai, ll_text;
	private ImageView iv_null;
	private TextView tv_left_null, tv_right_null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mygoodsfragment, null);
		initView(view);
		// Needs mListView, which initView assigns.
		setData();

		return view;
	}

	private void setData() {
		adapter = new Fragment_PrefenceOrderAdapter(mData, getActivity());
		mListView.setAdapter(adapter);
	}

	private void initView(View view) {
		kongbai = (LinearLayout) view.findViewById(R.id.kongbai);
		ll_text = (LinearLayout) view.findViewById(R.id.ll_text);

		iv_null = (ImageView) view.findViewById(R.id.iv_null);
		tv_left_null = (TextView) view.findViewById(R.id.tv_left_null);
		tv_right_null = (TextView) view.findViewById(R.id.tv_right_null);
		kongbai.setVisibility(View.GONE);
		iv_null.setImageResource(R.drawable.order_null);
		tv_left_null.setText("去看看精选");
		tv_right_null.setText("特惠");

		listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
		// Loading starts only from the refresh listener, so the first page depends on this call
		// triggering a pull-down refresh.
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);// 设置true上拉加载可用
		listView.setScrollLoadEnabled(true);// 设置true滑到底部自动加载可用
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setSelector(R.color.white);
		mListView.setDividerHeight(0);
		setlistViewData();
		
		ll_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						PreferenceGoodsActivity.class);
				getActivity().startActivity(intent);
			}
		});

	}

	private void setlistViewData() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				initData(page);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Raised before the request so onFailure can restore it. A failed page 2 sets it
				// back to 1, and the next scroll asks for 2 again.
				page = page + 1;

				initData(page);

				listView.onPullUpRefreshComplete();
				listView.setHasMoreData(true);
			}
		});
		setLastUpdateTime();
	}

	private void initData(final int page) {
		String uid;
		uid = getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id",
				"");
		String s = "http://app.shop.example/jm_interface_1_2/index.php/home/userhome/my_preferential?uid="
				+ uid + "&type=2" + "&page=" + page;
		// Logs the full request URL, uid included.
		Log.i("jsonaaa2", s);
		HttpUrl.get(s, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				listView.onPullDownRefreshComplete();
				String json = new String(bytes);
				// Page 1 replaces the list; later pages are appended.
				if (page == 1) {
					mData.clear();
				}
				try {
					// A later page with state "-1" turns off further loading and keeps the current
					// rows.
					if (new JSONObject(json).getString("state").equals("-1")
							&& (page != 1)) {
						listView.setHasMoreData1(false);
					} else {
						listView.onPullUpRefreshComplete();
					}
					// state "-1" on page 1 shows the empty view. Every other case reads msg, so a
					// later page with state "-1" also reaches getJSONArray and lands in the catch
					// if msg is not an array.
					if (new JSONObject(json).getString("state").equals("-1")
							&& (page == 1)) {
						kongbai.setVisibility(View.VISIBLE);
					} else {
						kongbai.setVisibility(View.GONE);
						JSONArray array = new JSONObject(json)
								.getJSONArray("msg");

						for (int j = 0; j < array.length(); j++) {
							JSONObject jsonObj = array.getJSONObject(j);
							PreferenceGoods preGoods = new PreferenceGoods();
							preGoods.setOrderid(jsonObj.getString("orderid"));
							preGoods.setImage(jsonObj.getString("image"));
							preGoods.setName(jsonObj.getString("name"));
							// This is each order's own state field, separate from the
							// response-level state checked above.
							preGoods.setState(jsonObj.getString("state"));
							preGoods.setPayamount(jsonObj
									.getString("payamount"));
							// A missing key in any order throws JSONException, leaving the earlier
							// rows of this page in mData.
							mData.add(preGoods);
						}
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// Notifies even on a parse failure, so a page-1 clear still shows as an empty
					// list.
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes,
					Throwable throwable) {
				listView.onPullDownRefreshComplete();
				// Page 1 is not rolled back, keeping page at 1 or more.
				if (page != 1) {
					MyPrefenceOrderFragment.this.page = page - 1;
				}
				listView.onPullUpRefreshComplete();
			}
		});
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero gives an empty label; other values are shown as two-digit month and day with
		// 24-hour hours and minutes.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
}
