/*
 * Shows a paged list of articles that the user identified by uid has browsed. It uses the same
 * layout, refresh flow and shared page counter as the goods list, but its adapter is
 * InfoCollectAdapter. A row click passes the row's image view, id and poster to
 * DetailsOfArticleNewActivity.startAction. reqNetData keeps the page it requested, and its success
 * handler compares that page with the current counter to drop stale responses and to decide
 * between replacing and appending. getTransData must set uid before a refresh builds the URL.
 */
package cn.zallelin.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.InfoCollectAdapter;
import cn.zallelin.app.bean.GoodsCollectInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshBase.OnRefreshListener;
import com.sg.velnoto.view.load.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览过的文章界面
 * 
 *
 */
@SuppressLint("SimpleDateFormat")
public class FeedInfoFragment extends Fragment {
	private View view;
	private Context context;
	private PullToRefreshListView listView;
	private ListView mListView;

	private int page = 1;// 刷新加载的页码
	private List<GoodsCollectInfo> goodList;
	private InfoCollectAdapter infoCollectAdapter;
	private GoodsCollectInfo goodsInfo;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private String key;
	private String uid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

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
		mListView.setSelector(new ColorDrawable(Color.WHITE));
		// onItemClick and the response handlers share this one list instance, and it is only ever
		// cleared and appended to.
		goodList = new ArrayList<GoodsCollectInfo>();
		infoCollectAdapter = new InfoCollectAdapter(getActivity(), goodList);
		mListView.setAdapter(infoCollectAdapter);

		// reqNetData runs only from the listener registered here, so every load, including the
		// first, goes through a refresh event.
		setData();

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// A position equal to the list size is one past the last item. With 8 articles,
				// position 8 starts nothing.
				if (position != goodList.size()) {
					// itemView is the clicked row, so the image view passed comes from that row.
					DetailsOfArticleNewActivity.startAction(getActivity(),
							itemView.findViewById(R.id.collect_image), goodList
									.get(position).getId(), goodList.get(position)
									.getPoster());
				}

			}
		});

	}

	private void setData() {

		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				reqNetData(page);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request, so the first pull-up asks for page 2. It is
				// rolled back if the request fails.
				page++;
				reqNetData(page);
				// The pull-up state ends as soon as the request starts. A non-empty response ends
				// it again in onSuccess.
				listView.onPullUpRefreshComplete();
			}
		});
		setLastUpdateTime();
	}

	/**
	 * 接收传过来的值
	 * 
	 * @param bundle
	 */
	public void getTransData(Bundle bundle) {
		key = bundle.getString("key");
		// Each request URL embeds uid. If this method has not run, concatenation inserts the text
		// null.
		uid = bundle.getString("uid");

	}

	/**
	 * 初始化网络请求，文章
	 */
	private void reqNetData(final int page) {
		// This is the same endpoint as the other browsed lists, and only uid, type=1 and page
		// vary.
		final String url = "http://app.shopserver.example:13000/app_interface/user/userbrowselist.htm?uid="
				+ uid + "&type=1&page=" + page;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String con = new String(responseBody);
				// Responses for pages past the current one predate a refresh and are dropped.
				if (page > FeedInfoFragment.this.page) {
					return;
				}
				// A dropped response returns before this call, so the refresh header is ended by
				// the page-1 response or by its onFailure.
				listView.onPullDownRefreshComplete();
				// Checks the request's page. A page-1 response replaces the list, and
				// later ones append.
				if (page == 1) {
					goodList.clear();
				}
				// The clear runs before parsing. A page-1 body that is not valid JSON still
				// empties the list, and the catch notifies the adapter so the list shows as empty.
				try {
					JSONObject json = new JSONObject(con);
					JSONArray msg = json.getJSONArray("msg");
					// No entries marks the list as having no more data. Any entries end only the
					// pull-up state.
					if (msg.length() == 0) {
						listView.setHasMoreData(false);
					} else {
						listView.onPullUpRefreshComplete();
					}
					for (int i = 0; i < msg.length(); i++) {
						JSONObject obj = msg.getJSONObject(i);
						// A missing key throws here. Entries already added stay, and the catch
						// notifies the adapter so they are shown.
						String id = obj.getString("id");
						String poster = obj.getString("poster");
						String title = obj.getString("title");
						String ctime = obj.getString("ctime");

						// This four-argument constructor holds id, poster, title and ctime.
						// onItemClick later reads id and poster back from it.
						goodsInfo = new GoodsCollectInfo(id, poster, title,
								ctime);
						goodList.add(goodsInfo);
					}
					infoCollectAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					infoCollectAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				listView.onPullDownRefreshComplete();
				// The counter is rolled back only when this load-more request is still the latest.
				// A failed page 4 with the counter at 4 sets it to 3, so the next pull-up retries
				// page 4. After a pull-down reset to 1, nothing changes.
				if (page > 1 && page == FeedInfoFragment.this.page) {
					FeedInfoFragment.this.page = page - 1;
				}
			}
		});
	}

	/**
	 * 设置上次刷新的时间
	 */
	private void setLastUpdateTime() {
		// This runs once, from setData, so the label records when the listener was set up.
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time yields an empty label. Otherwise 5 March at 14:07 formats as 03-05 14:07.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

}
