/*
 * Lists the user's collected videos in a pull-to-refresh list, fetched page by page with type=3,
 * and starts VideoActivity for the tapped row. getTransData supplies uid. initView wires the list,
 * the adapter over goodList of VideoThemticBean and, through setData, the refresh listener. That
 * listener resets page to 1 on pull-down and raises it on scroll load before calling reqNetData.
 * The success handler reads the page field rather than the request's page, while the failure
 * handler compares both.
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
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.MainHomeActivity;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.adapter.VideoCollectAdapter;
import com.sg.velnoto.bean.VideoThemticBean;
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

public class CollectVideoFragment extends Fragment {
	private View view;
	private Context context;
	private PullToRefreshListView listView;
	private ListView mListView;
	private TextView quguangguang;
	private VideoCollectAdapter videosCollectAdapter;

	/**
	 * Video rows for the adapter; cleared when a response arrives while the page field is 1,
	 * appended to otherwise.
	 */
	private List<VideoThemticBean> goodList;

	private int page = 1;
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
		// This adapter takes the list first and the activity second, the reverse of the sibling
		// adapters.
		videosCollectAdapter = new VideoCollectAdapter(goodList, getActivity());
		mListView.setAdapter(videosCollectAdapter);
		quguangguang = (TextView) view.findViewById(R.id.quguangguang);
		kongbai = (LinearLayout) view.findViewById(R.id.kongbai);
		setData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Skips position goodList.size(), one past the last row; a row tap passes fixed
				// media_type and decode_type strings with the row's id, url_sd, name and
				// cover_list.
				if (position != goodList.size()) {
					Intent intent = new Intent(getActivity(),
							VideoActivity.class);
					intent.putExtra("media_type", "videoondemand");
					intent.putExtra("decode_type", "software");
					intent.putExtra("vid", goodList.get(position).getId());
					intent.putExtra("videoPath",
							goodList.get(position).getUrl_sd());
					intent.putExtra("rtitle",
							goodList.get(position).getName());
					intent.putExtra("cover_list",
							goodList.get(position).getCover_list());
					startActivity(intent);
				}
			}
		});
		quguangguang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
				// Raised before the request so it asks for the next page, and the pull-up is
				// completed at once without waiting for the response.
				++page;
				reqNetData(page);
				listView.onPullUpRefreshComplete();
			}
		});
		setLastUpdateTime();
	}

	public void getTransData(Bundle bundle) {
		key = bundle.getString("key");
		// uid must be set before the first load; an absent key yields null, which is sent as the
		// text null.
		uid = bundle.getString("uid");
	}

	private void reqNetData(final int page) {
		// For uid 42 and page 2 the query ends in uid=42&type=3&page=2.
		String path = "http://api.shop.example:13000/app_interface/user/userfollowslist.htm?uid="
				+ uid + "&type=3&page=" + page;
		HttpUrl.get(path, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				listView.onPullDownRefreshComplete();
				String con = new String(bytes);
				// If a pull-down sets the field to 1 while a page-3 request is pending, that
				// page-3 response clears goodList and its rows become the first ones shown.
				if (CollectVideoFragment.this.page == 1) {
					goodList.clear();
				}
				try {
					JSONObject jsonObject = new JSONObject(con);
					JSONArray msg = jsonObject.getJSONArray("msg");
					/**
					 * 控制kongbai布局的出现与消失：第一页没有数据时显示kongbai，有数据时显示列表。
					 */
					if (CollectVideoFragment.this.page == 1) {
						if (msg.length() == 0) {
							listView.setVisibility(View.GONE);
							kongbai.setVisibility(View.VISIBLE);
						} else {
							listView.setVisibility(View.VISIBLE);
							kongbai.setVisibility(View.GONE);
						}
					}
					// An empty array on any page calls setHasMoreData(false); a non-empty one
					// completes the pull-up instead.
					if (msg.length() == 0) {
						listView.setHasMoreData(false);
					} else {
						listView.onPullUpRefreshComplete();
					}
					for (int k = 0; k < msg.length(); k++) {
						JSONObject jsonObject1 = msg.getJSONObject(k);
						// Fields map by key: title to name, poster to cover_list and ctime to
						// time_length; any missing key, url_sd included, throws and keeps the rows
						// already added.
						VideoThemticBean video = new VideoThemticBean();
						video.setId(jsonObject1.getString("id"));//vid
						video.setName(jsonObject1.getString("title"));
						video.setCover_list(jsonObject1.getString("poster"));
						video.setUrl_sd(jsonObject1.getString("url_sd"));
						video.setTime_length(jsonObject1.getString("ctime"));
						goodList.add(video);
					}
					videosCollectAdapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
					// Redraws even after a parse error, so a cleared or partly filled list is
					// shown.
					videosCollectAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				listView.onPullDownRefreshComplete();
				// A failed scroll load leaves its page to be requested again on the next load.
				if (page > 1 && CollectVideoFragment.this.page == page) {
					// Example: with the field at 3 and request 3 failing, the field drops to 2;
					// after a pull-down reset to 1, a late page-3 failure changes nothing.
					CollectVideoFragment.this.page--;
				}
			}
		});
	}

	private void setLastUpdateTime() {
		// Stamped once from setData, at the time the view is created.
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero gives an empty label instead of a formatted epoch.
		if (0 == time)
			return "";
		return mDateFormat.format(new Date(time));
	}
}
