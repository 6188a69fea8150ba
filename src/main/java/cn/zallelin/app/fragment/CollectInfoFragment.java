/*
 * Lists the user's collected articles in a pull-to-refresh list, fetched page by page with type=1,
 * and opens the article detail screen on tap. uid comes from getTransData. initView sets up the
 * list, the adapter over goodList and, through setData, the refresh listener. Its pull-down resets
 * page to 1, and its scroll load raises it before calling reqNetData. Each response replaces
 * goodList for page 1 or appends to it, and an empty first page swaps the list for kongbai.
 */
package cn.zallelin.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.InfoCollectAdapter;
import cn.zallelin.app.bean.GoodsCollectInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.activity.MainHomeActivity;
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

public class CollectInfoFragment extends Fragment {
	private View view;
	private Context context;
	private PullToRefreshListView listView;
	private ListView mListView;
	private TextView quguangguang;
	private InfoCollectAdapter infoCollectAdapter;

	private List<GoodsCollectInfo> goodList;
	/**
	 * Latest requested page; the failure handler lowers it only when it still matches the failed
	 * request.
	 */
	private int page = 1;
	private GoodsCollectInfo goodsInfo;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private LinearLayout kongbai;

	private String uid;
	private String key;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the goods collect layout, so the same list, quguangguang and kongbai ids are
		// looked up.
		view = inflater.inflate(R.layout.collect_goods_layout, container, false);
		context = getActivity();
		initView();
		return view;
	}

	private void initView() {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.collect_goods_listview);
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(1);
		mListView.setSelector(new ColorDrawable(0xffffffff));
		goodList = new ArrayList<>();
		infoCollectAdapter = new InfoCollectAdapter(getActivity(), goodList);
		mListView.setAdapter(infoCollectAdapter);
		quguangguang = (TextView) view.findViewById(R.id.quguangguang);
		kongbai = (LinearLayout) view.findViewById(R.id.kongbai);
		setData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// view here is the tapped row, not the fragment's root field, so collect_image is
				// found inside that row and passed along with the row's id and poster; position
				// goodList.size(), one past the last item, is skipped.
				if (position != goodList.size()) {
					DetailsOfArticleNewActivity.startAction(getActivity(),
							view.findViewById(R.id.collect_image), goodList
									.get(position).getId(), goodList.get(
									position).getPoster());
				}
			}
		});
		quguangguang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the user to the home tab, whereas the goods tab sets REFINE_FRAGMENT
				// instead.
				MainHomeActivity.setindex("HOME_FRAGMENT");
				Intent intent1 = new Intent(getActivity(), MainHomeActivity.class);
				startActivity(intent1);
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
				// Raised before the request so it carries the next page; the pull-up is marked
				// complete at once, before any response arrives.
				++page;
				reqNetData(page);
				listView.onPullUpRefreshComplete();
			}
		});

		setLastUpdateTime();
	}

	public void getTransData(Bundle bundle) {
		key = bundle.getString("key");
		// Must run before the first request; an absent uid is null and ends up in the query as the
		// text null.
		uid = bundle.getString("uid");
	}

	private void reqNetData(final int page) {
		String path = "http://api.shop.example:13000/app_interface/user/userfollowslist.htm?uid="
				+ uid + "&type=1&page=" + page;
		HttpUrl.get(path, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				listView.onPullDownRefreshComplete();
				String con = new String(responseBody);
				// Uses the request's page argument, not the field at response time. Clearing
				// happens before parsing, so an unparseable page 1 leaves the list empty.
				if (page == 1) {
					goodList.clear();
				}
				try {
					JSONObject jsonObject = new JSONObject(con);
					// A missing or non-array msg throws into the catch, so a page 1 cleared above
					// stays empty.
					JSONArray msg = jsonObject.getJSONArray("msg");
					/**
					 * 控制kongbai布局的出现与消失：第一页没有数据时显示kongbai，有数据时显示列表。
					 */
					if (page == 1) {
						if (msg.length() == 0) {
							listView.setVisibility(View.GONE);
							kongbai.setVisibility(View.VISIBLE);
						} else {
							listView.setVisibility(View.VISIBLE);
							kongbai.setVisibility(View.GONE);
						}
					}
					// An empty array on any page calls setHasMoreData(false), for example page 3
					// after two full pages.
					if (msg.length() == 0) {
						listView.setHasMoreData(false);
					} else {
						listView.onPullUpRefreshComplete();
					}
					for (int i = 0; i < msg.length(); i++) {
						JSONObject obj = msg.getJSONObject(i);
						String id = obj.getString("id");
						String poster = obj.getString("poster");
						String title = obj.getString("title");
						String ctime = obj.getString("ctime");
						// Uses the four-argument constructor with id, poster, title and ctime; a
						// missing field throws, keeping rows already added from this page.
						goodsInfo = new GoodsCollectInfo(id, poster, title, ctime);
						goodList.add(goodsInfo);
					}
					infoCollectAdapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
					// Redraws even after a parse error, so a cleared or partly filled list is
					// shown.
					infoCollectAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				listView.onPullDownRefreshComplete();
				// Example: with the field at 3 and request 3 failing, the field drops to 2, so the
				// next scroll load asks for 3 again; a pull-down in between leaves the field at 1
				// untouched.
				if (page > 1 && CollectInfoFragment.this.page == page) {
					CollectInfoFragment.this.page--;
				}
			}
		});
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero yields an empty label; any other time gives month-day and hour-minute without a
		// year.
		if (0 == time)
			return "";
		return mDateFormat.format(new Date(time));
	}
}
