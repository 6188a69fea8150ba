/*
 * Lists LiveShopingInfo goods rows for the host intent's "vid" extra, loaded page by page over
 * HTTP from JSON replies. A pull-down restarts at page 1 and replaces the rows, and a scroll to
 * the bottom requests the next page and appends it. The page field links the refresh listener with
 * the reply callbacks, which ignore replies for pages past it and step it back when a later page
 * fails. recoList holds the rows the adapter is built on.
 */
package com.netease.neliveplayerdemo.live2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.LiveGoodsTwoAdapter;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.bean.LiveShopingInfo;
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

public class ShopingVRFragment extends Fragment {

	private PullToRefreshListView shopping_listview;
	private ListView mListView;
	/**
	 * Last page asked for; compared in onSuccess and possibly decremented in onFailure.
	 */
	private int page = 1;
	private List<LiveShopingInfo> recoList;
	private LiveGoodsTwoAdapter recommendAdapter;
	private LiveShopingInfo recommendInfo;
	private LinearLayout kongbai;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.live_shopingfragment, container, false);
		initView();
		return view;
	}

	private void initView() {
		shopping_listview = (PullToRefreshListView) view.findViewById(R.id.shopping_listview);
		kongbai = (LinearLayout) view.findViewById(R.id.kongbai);

		mListView = shopping_listview.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		shopping_listview.doPullRefreshing(true, 500);
		shopping_listview.setPullLoadEnabled(false);
		shopping_listview.setScrollLoadEnabled(true);
		mListView.setSelector(new ColorDrawable(Color.WHITE));
		mListView.setDividerHeight(0);

		// The listener is registered before recoList and the adapter exist, so both must be
		// assigned before any reply reaches onSuccess.
		setData();
		recoList = new ArrayList<>();
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout,null);

		// Besides the rows, the adapter is handed LiveDetailActivity2's static mVideoPath and
		// cover_list as they stand when the view is built.
		recommendAdapter = new LiveGoodsTwoAdapter(getActivity(), recoList, LiveDetailActivity2.mVideoPath, LiveDetailActivity2.cover_list);
		mListView.setAdapter(recommendAdapter);

	}

	private void setData() {
		shopping_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				reqNetData(page);
 			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				reqNetData(page);
				// Marks the footer complete immediately after sending the request, without waiting
				// for the reply.
				shopping_listview.onPullUpRefreshComplete();


			}
		});
		setLastUpdateTime();

	}

	/**
	 * Returns without a request while detached. A missing "vid" extra is concatenated as the text
	 * "null".
	 */
	private void reqNetData(final int pages) {
		if(getActivity() == null){
			shopping_listview.onPullDownRefreshComplete();
			return;
		}
		String url = "http://app.example:13000/app_interface/livestreaming/livestreamingpage/videospulist.htm?vid=" + getActivity().getIntent().getStringExtra("vid") + "&page=" + pages;

		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// A reply for a page above the counter is discarded. Example: page is 2, a
				// pull-down resets it to 1, and the page-2 reply then arrives; 2 > 1, so it is not
				// mixed into the refreshed list.
				if (pages > page) {
					return;
				}
				shopping_listview.onPullDownRefreshComplete();
				String con = new String(responseBody);
				// A page-1 response clears old rows, so a refresh replaces them.
				if (pages == 1) {
					recoList.clear();
				}
				try {
					// For page 1, state "-1" hides the list and shows the kongbai view. For later
					// pages it only sets that no more data follows, and "msg" is still parsed.
					if (pages == 1 && new JSONObject(con).getString("state").equals("-1")) {
						shopping_listview.setVisibility(View.GONE);
						kongbai.setVisibility(View.VISIBLE);
					} else {
						shopping_listview.setVisibility(View.VISIBLE);
						kongbai.setVisibility(View.GONE);

						JSONObject objs = new JSONObject(con);
						if (new JSONObject(con).getString("state").equals("-1")) {
							shopping_listview.setHasMoreData(false);
						} else {
							shopping_listview.onPullUpRefreshComplete();
						}
						JSONArray msg = objs.getJSONArray("msg");
						for (int i = 0; i < msg.length(); i++) {
							JSONObject obj = msg.getJSONObject(i);

							// A missing key throws and stops parsing. Earlier rows stay in
							// recoList, and the adapter is notified in the catch.
							String id = obj.getString("id");
							String gid = obj.getString("gid");
							String gname = obj.getString("gname");
							String poster = obj.getString("poster");
							String sale_price = obj.getString("sale_price");
							String url = obj.getString("url");
							String rname = obj.getString("rname");

							recommendInfo = new LiveShopingInfo(id, gid, gname,
									poster, sale_price,url, rname);
							recoList.add(recommendInfo);

						}

						recommendAdapter.notifyDataSetChanged();

					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Notifying here shows rows parsed before the exception, or the empty list
					// left by a page-1 clear.
					recommendAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				shopping_listview.onPullDownRefreshComplete();
				// On failure the list is left unchanged, and the failed page will be requested again.
				if (pages > 1 && pages == page) {
					// Example: page 3 fails while page is 3, so page drops to 2 and the next
					// scroll load requests 3 again; a failed page 1 leaves page at 1.
					page--;
				}
				if (getActivity() == null) {
					return;
				}
			}
		});
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		shopping_listview.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Gives "" for 0, and otherwise mDateFormat's month-day hours:minutes text in the default
		// time zone.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
}
