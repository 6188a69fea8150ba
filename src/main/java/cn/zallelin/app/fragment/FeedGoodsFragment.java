/*
 * Shows a paged list of goods that the user identified by uid has browsed, loaded from one server
 * endpoint. onCreateView inflates the layout, and initView sets up the pull-to-refresh list, an
 * adapter over goodList, and a row click that opens DetailOfGoodActivity with that row's fields.
 * Pull-down and scroll-load events both go through reqNetData, whose response handlers fill
 * goodList and notify the adapter. The page field is shared state: pull-down resets it to 1,
 * pull-up raises it, and onFailure can step it back. getTransData must supply uid before the first
 * refresh, because the URL is built from it.
 */
package cn.zallelin.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import cn.zallelin.app.adapter.GoodsCollectAdapter;
import cn.zallelin.app.bean.GoodsCollectInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.DetailOfGoodActivity;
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
 * 浏览过的商品界面
 * 
 *
 */
@SuppressLint("SimpleDateFormat")
public class FeedGoodsFragment extends Fragment {
	private View view;
	private Context context;

	private List<GoodsCollectInfo> goodList;
	private PullToRefreshListView listView;
	private ListView mListView;
	private GoodsCollectAdapter goodsCollectAdapter;

	private GoodsCollectInfo goodsInfo;

	private int page = 1;// 刷新加载的页码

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
		// reqNetData is called only from the refresh listener registered in setData, so the list's
		// data always arrives through a refresh event such as this one.
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);

		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(1);
		mListView.setSelector(new ColorDrawable(Color.WHITE));

		// onItemClick and both response handlers work on this one list instance, so it is filled
		// and cleared in place rather than reassigned.
		goodList = new ArrayList<GoodsCollectInfo>();
		goodsCollectAdapter = new GoodsCollectAdapter(getActivity(), goodList);
		mListView.setAdapter(goodsCollectAdapter);

		setData();

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// A position equal to goodList.size() is one past the last item. With 10 items,
				// position 10 opens nothing, while positions 0 to 9 read the matching entry.
				if (position != goodList.size()) {
					Intent intent = new Intent(context,
							DetailOfGoodActivity.class);
					intent.putExtra("id", goodList.get(position).getId());
					intent.putExtra("gid", goodList.get(position).getGid());
					intent.putExtra("gname", goodList.get(position).getGname());
					intent.putExtra("shareurl",goodList.get(position).getShareurl());
					intent.putExtra("poster",goodList.get(position).getPoster());
					context.startActivity(intent);
				}

			}
		});

	}

	/**
	 * 
	 * 下拉刷新网络请求
	 */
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
				// The counter is stepped back in onFailure if this request fails.
				page++;
				reqNetData(page);
				// The pull-up state ends right after the request starts. onSuccess calls
				// onPullUpRefreshComplete again when a non-empty page comes back.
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
		// Every later reqNetData call puts uid into its URL. If this method is never called,
		// string concatenation puts the text null in its place.
		key = bundle.getString("key");
		uid = bundle.getString("uid");

	}

	/**
	 * 初始化网络请求，商品
	 */
	private void reqNetData(final int page) {
		// The parameter page shadows the field, so the handlers below write
		// FeedGoodsFragment.this.page when they mean the current counter.
		final String url = "http://app.shopserver.example:13000/app_interface/user/userbrowselist.htm?uid="
				+ uid + "&type=2&page=" + page;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				listView.onPullDownRefreshComplete();
				String con = new String(responseBody);

				try {
					JSONObject json = new JSONObject(con);
					JSONArray article = json.getJSONArray("msg");
					// Clearing follows the fragment's current counter, not the page this response
					// was for. It also runs only after the msg array has parsed, so a body that is
					// not valid JSON leaves the old rows on screen.
					if (FeedGoodsFragment.this.page == 1) {
						goodList.clear();
					}
					// An empty msg array calls setHasMoreData(false). A page with any entries only
					// ends the pull-up state.
					if (article.length() == 0) {
						listView.setHasMoreData(false);
					} else {
						listView.onPullUpRefreshComplete();
					}
					for (int i = 0; i < article.length(); i++) {

						JSONObject obj = article.getJSONObject(i);
						// getString throws when a key is missing. Items added before the failing
						// entry stay in goodList, and the catch still notifies the adapter so they
						// are shown.
						String id = obj.getString("id");
						String gid = obj.getString("gid");
						String gname = obj.getString("gname");
						String poster = obj.getString("poster");
						String sale_price = obj.getString("sale_price");
						String upstatus = obj.getString("upstatus");
						String numstatus = obj.getString("numstatus");
						String ctime = obj.getString("ctime");

						goodsInfo = new GoodsCollectInfo(id, gid, gname,
								poster, sale_price, upstatus, numstatus, ctime);
						goodList.add(goodsInfo);
					}
					goodsCollectAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					goodsCollectAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				listView.onPullDownRefreshComplete();
				if (error != null) {
					error.printStackTrace();
				}
				// The counter steps back only for a load-more request that is still the latest.
				// With the counter at 3, a failed page-3 request sets it to 2, so the next pull-up
				// asks for page 3 again. If a pull-down has already reset the counter to 1, it
				// stays at 1.
				if (page > 1 && FeedGoodsFragment.this.page == page) {
					FeedGoodsFragment.this.page--;
				}
			}
		});
	}

	/**
	 * 设置上次刷新的时间
	 */
	private void setLastUpdateTime() {
		// This runs once, from setData, so the label shows when the listener was registered rather
		// than when each later refresh finished.
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label. Otherwise the pattern gives month-day hour:minute, so
		// 5 March at 14:07 becomes 03-05 14:07.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

}
