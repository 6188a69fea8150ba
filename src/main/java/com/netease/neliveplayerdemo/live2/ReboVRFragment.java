/*
 * Shows a paged list of LiveZhuboInfo rows for the "vid" string extra of the host activity's
 * intent, fetched over HTTP and parsed from JSON. Pulling down sets the page counter back to 1 and
 * reloads, while scrolling to the bottom moves it forward and appends the next page. The page
 * field, recoList and the adapter are shared by the refresh listener, reqNetData and its response
 * callbacks. A tap on a row passes that row's id back to the host activity.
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
import cn.zallelin.app.adapter.LiveZhuboAdapter;
import cn.zallelin.app.bean.LiveZhuboInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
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

public class ReboVRFragment extends Fragment implements
		View.OnClickListener {

	private PullToRefreshListView zhubo_listview;
	private ListView mListView;
	private LinearLayout kongbai;
	/**
	 * Number of the last page asked for; the refresh listener sets it and onFailure may move it
	 * back.
	 */
	private int page = 1;
	/**
	 * Rows the list shows; it is passed to the adapter, and notifyDataSetChanged is called after
	 * each change.
	 */
	private List<LiveZhuboInfo> recoList;
	private LiveZhuboAdapter recommendAdapter;
	private LiveZhuboInfo recommendInfo;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.live_rebofragment, container, false);
		initView();
		return view;
	}

	private void initView() {
		zhubo_listview = (PullToRefreshListView) view.findViewById(R.id.zhubo_listview);
		kongbai = (LinearLayout) view.findViewById(R.id.kongbai);

		mListView = zhubo_listview.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		zhubo_listview.doPullRefreshing(true, 500);
		zhubo_listview.setScrollLoadEnabled(true);
		zhubo_listview.setPullLoadEnabled(false);
		mListView.setSelector(new ColorDrawable(Color.WHITE));
		mListView.setDividerHeight(0);

		// The listener is registered before recoList and the adapter are assigned, so both must
		// exist before the first response reaches onSuccess.
		setData();
		recoList = new ArrayList<>();
		recommendAdapter = new LiveZhuboAdapter(getActivity(), recoList, this);
		mListView.setAdapter(recommendAdapter);
	}

	public void setData() {
		zhubo_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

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
				// The footer is marked complete as soon as the request is sent, not when its
				// response arrives.
				zhubo_listview.onPullUpRefreshComplete();


			}
		});
		setLastUpdateTime();

	}

	/**
	 * Detached, or with no "vid" extra, it sends nothing and only ends the pull-down indicator.
	 */
	private void reqNetData(final int pages) {
		if(getActivity() == null){
			zhubo_listview.onPullDownRefreshComplete();
			return;
		}
		if(getActivity().getIntent().getStringExtra("vid") == null){
			zhubo_listview.onPullDownRefreshComplete();
			return;
		}
		String url = "http://app.example:13000/app_interface/livestreaming/livestreamingpage/anchortokelist.htm?vid=" + getActivity().getIntent().getStringExtra("vid") + "&page=" + pages;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				zhubo_listview.onPullDownRefreshComplete();
				String con = new String(responseBody);
				// A page-1 response replaces the rows, while later pages append to them.
				if (pages == 1) {
					recoList.clear();
				}
				try {
					// A state of "-1" on page 1 shows the kongbai view in place of the list. On a
					// later page it only marks that no more data follows, and any "msg" rows are
					// still parsed.
					if (pages == 1 && new JSONObject(con).getString("state").equals("-1")) {
						zhubo_listview.setVisibility(View.GONE);
						kongbai.setVisibility(View.VISIBLE);
					} else {
						zhubo_listview.setVisibility(View.VISIBLE);
						kongbai.setVisibility(View.GONE);

						JSONObject objs = new JSONObject(con);
						if (new JSONObject(con).getString("state").equals("-1")) {
							zhubo_listview.setHasMoreData(false);
						} else {
							zhubo_listview.onPullUpRefreshComplete();
						}
						JSONArray msg = objs.getJSONArray("msg");
						for (int i = 0; i < msg.length(); i++) {
							JSONObject obj = msg.getJSONObject(i);

							// getString throws if a key is missing. Parsing then stops, and items
							// already added stay in recoList.
							String id = obj.getString("id");
							String content = obj.getString("content");
							String img = obj.getString("img");
							String ctime = obj.getString("ctime");
							String fid = obj.getString("fid");
							String vid = obj.getString("vid");
							String aid = obj.getString("aid");
							String nick_name = obj.getString("nick_name");
							String head_img = obj.getString("head_img");
							String goodsurl = obj.getString("goodsurl");

							recommendInfo = new LiveZhuboInfo(id, content, img,
									ctime, fid, vid, aid, nick_name, head_img,
									goodsurl);
							recoList.add(recommendInfo);

						}
						recommendAdapter.notifyDataSetChanged();

					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Notifying here shows whatever rows were added before the error, or the
					// now-empty list after a page-1 clear.
					recommendAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				zhubo_listview.onPullDownRefreshComplete();
				// After a failure the list keeps its old contents, and a failed later page is
				// asked for again on the next load.
				if (pages > 1 && page == pages) {
					// Example: a request for page 3 fails while page is 3, so page becomes 2 and
					// the next scroll load asks for 3 again; page 1 is never lowered.
					page--;
				}
				if (getActivity() == null) {
					return;
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// The tag holds the row's index in recoList. The host must be a LiveDetailVRActivity2, or
		// the cast fails.
		Integer tag = (Integer) v.getTag();
		if (v != null) {
			((LiveDetailVRActivity2) getActivity()).Content(recoList.get(tag)
					.getId());
		}
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		zhubo_listview.setLastUpdatedLabel(text);
	}

	/**
	 * Returns "" for 0, and otherwise month-day and hours:minutes in the default time zone, using
	 * mDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
}
