/*
 * Shows a paged list of videos that the user identified by uid has browsed, built like the goods
 * and article lists but holding VideoThemticBean rows in a VideoCollectAdapter. Each response
 * entry is mapped onto a bean. A row click starts VideoActivity with that bean's id, url_sd
 * address, name and cover. Pull-down sets the shared page counter to 1 and pull-up raises it
 * before reqNetData runs, and onFailure may step it back. getTransData must provide uid before the
 * first refresh.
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
import cn.zallelin.app.bean.VideoCollectInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.adapter.VideoCollectAdapter;
import com.sg.velnoto.bean.VideoThemticBean;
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
 * 浏览过的视频界面
 * 
 *
 */
@SuppressLint("SimpleDateFormat")
public class FeedVideoFragment extends Fragment {
	private View view;
	private Context context;
	private VideoCollectAdapter videosCollectAdapter;
	private VideoCollectInfo goodsInfo;
	private int page = 1;// 刷新加载的页码
	private List<VideoThemticBean> goodList;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private String key;
	private String uid;
	private PullToRefreshListView listView;
	private ListView mListView;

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

		goodList = new ArrayList<VideoThemticBean>();
		// This constructor takes the list first and the context second.
		videosCollectAdapter = new VideoCollectAdapter(goodList, getActivity());
		mListView.setAdapter(videosCollectAdapter);

		// reqNetData is called only from the listener registered in setData, so all data,
		// including the first page, arrives through refresh events.
		setData();

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// A position equal to goodList.size() is one past the last video. With 5 videos,
				// position 5 opens nothing.
				if (position != goodList.size()) {
					Intent intent = new Intent(getActivity(),
							VideoActivity.class);
					// The fixed strings videoondemand and software go to VideoActivity as
					// media_type and decode_type. The remaining extras come from the clicked bean.
					intent.putExtra("media_type", "videoondemand");
					intent.putExtra("decode_type", "software");
					intent.putExtra("vid", goodList.get(position).getId());
					// videoPath carries the url_sd value and rtitle carries the entry's title,
					// because onSuccess stored them in url_sd and name.
					intent.putExtra("videoPath", goodList.get(position)
							.getUrl_sd());
					intent.putExtra("rtitle", goodList.get(position)
							.getName());
					intent.putExtra("cover_list", goodList.get(position)
							.getCover_list());
					startActivity(intent);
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
				// Incremented before the request and stepped back in onFailure if the
				// request fails.
				page++;
				reqNetData(page);
				// The pull-up state ends right after the request is started. A non-empty response
				// ends it again in onSuccess.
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
		// The request URL embeds uid. Without this call it contains the text null.
		uid = bundle.getString("uid");
	}

	/**
	 * 初始化网络请求，视频
	 */
	private void reqNetData(final int page) {
		// Only uid, type=3 and page differ from the other browsed-list requests.
		final String url = "http://app.shopserver.example:13000/app_interface/user/userbrowselist.htm?uid="
				+ uid + "&type=3&page=" + page;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				listView.onPullDownRefreshComplete();
				String con = new String(responseBody);
				// Reads the request's page. A page-1 response clears the list,
				// and later pages append.
				if (page == 1) {
					goodList.clear();
				}
				// Because the list is cleared before parsing, a page-1 body that is not valid JSON
				// leaves the list empty, and the catch notifies the adapter to show that.
				try {
					JSONObject json = new JSONObject(con);
					JSONArray msg = json.getJSONArray("msg");
					// An empty page calls setHasMoreData(false). Otherwise only the pull-up state
					// is ended.
					if (msg.length() == 0) {
						listView.setHasMoreData(false);
					} else {
						listView.onPullUpRefreshComplete();
					}
					for (int i = 0; i < msg.length(); i++) {
						JSONObject jsonObject = msg.getJSONObject(i);
						VideoThemticBean bean = new VideoThemticBean();
						// The response fields are renamed as they are stored: title becomes name,
						// poster becomes cover_list and ctime becomes time_length. A missing key
						// throws, which keeps the beans added so far.
						bean.setId(jsonObject.getString("id"));
						bean.setName(jsonObject.getString("title"));
						bean.setCover_list(jsonObject.getString("poster"));
						bean.setUrl_sd(jsonObject.getString("url_sd"));
						bean.setTime_length(jsonObject.getString("ctime"));
						goodList.add(bean);
					}
					videosCollectAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					videosCollectAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				listView.onPullDownRefreshComplete();
				// The counter steps back only if this load-more request is still the latest. With
				// the counter at 2, a failed page 2 resets it to 1, so the next pull-up asks for
				// page 2 again.
				if (page > 1 && FeedVideoFragment.this.page == page) {
					FeedVideoFragment.this.page--;
				}
			}
		});
	}

	/**
	 * 设置上次刷新的时间
	 */
	private void setLastUpdateTime() {
		// This runs once, from setData, so the label shows when the listener was registered.
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time returns an empty label. Otherwise 5 March at 14:07 becomes 03-05 14:07.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

}
