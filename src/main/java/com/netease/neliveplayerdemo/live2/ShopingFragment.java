/*
 * Shows a paged list of LiveShopingInfo goods rows for the host intent's "vid" extra, fetched over
 * HTTP and parsed from JSON. Pulling down sets the page counter to 1 and reloads, and scrolling to
 * the end raises it and appends the next page. The response callbacks read the shared page field
 * to drop stale replies and change it to roll back after a failed load. recoList holds the rows
 * given to the adapter.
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

public class ShopingFragment extends Fragment {

	private PullToRefreshListView shopping_listview;
	private ListView mListView;
	/**
	 * Last page number requested; onSuccess compares replies against it, and onFailure may lower
	 * it.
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

		// recoList and the adapter are assigned after the listener is set, and must exist before
		// the first response arrives.
		setData();
		recoList = new ArrayList<>();
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout,null);
		// The adapter also gets LiveDetailActivity2's static mVideoPath and cover_list, as they
		// are at this moment.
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
				// The footer is ended right after the request is sent, before any reply.
				shopping_listview.onPullUpRefreshComplete();


			}
		});
		setLastUpdateTime();

	}

	/**
	 * Detached, or with no "vid" extra in the intent, it only ends the pull-down indicator and
	 * returns.
	 */
	private void reqNetData(final int pages) {
		if(getActivity() == null){
			shopping_listview.onPullDownRefreshComplete();
			return;
		}
		if(getActivity().getIntent().getStringExtra("vid") == null){
			shopping_listview.onPullDownRefreshComplete();
			return;
		}
		String url = "http://app.example:13000/app_interface/livestreaming/livestreamingpage/videospulist.htm?vid=" + getActivity().getIntent().getStringExtra("vid") + "&page=" + pages;

		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Drops a reply for a page past the current counter. Example: page is 3, a
				// pull-down sets it to 1, then the late page-3 reply arrives; since 3 > 1 it is
				// ignored and is not appended to the fresh list.
				if (pages > page) {
					return;
				}
				shopping_listview.onPullDownRefreshComplete();
				String con = new String(responseBody);
				// A page-1 response empties the list first, so a refresh
				// never duplicates rows.
				if (pages == 1) {
					recoList.clear();
				}
				try {
					// On page 1, state "-1" swaps the list for the kongbai view. On other pages it
					// tells the list no more data follows, and any "msg" rows are still read.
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

							// Any missing key throws JSONException and ends parsing. Rows added so
							// far remain in recoList, and the adapter is notified in the catch.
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
					// Still notifies, so rows added before the error, or a list just cleared for
					// page 1, are shown.
					recommendAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				shopping_listview.onPullDownRefreshComplete();
				// On failure nothing changes on screen, and the failed page will be requested again.
				if (pages > 1 && pages == page) {
					// Example: page 4 fails while page is 4, so page becomes 3 and the next scroll
					// load asks for 4 again; page 1 is never lowered here.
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
		// Returns "" for 0, and otherwise formats with mDateFormat as month-day hours:minutes in
		// the default time zone.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
}
