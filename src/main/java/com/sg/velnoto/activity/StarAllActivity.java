package com.sg.velnoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.StarPlazeAdapter;
import com.sg.velnoto.bean.StarBean;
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

/**
 * 全部情报: 明星广场"全部情报"的完整列表, 分页加载, 点一条进文章详情(由适配器处理)
 */
public class StarAllActivity extends MyActivity {
	private PullToRefreshListView listView;
	private ListView mListView;
	private List<StarBean> starBeanList = new ArrayList<StarBean>();
	private StarPlazeAdapter plazeAdapter;
	private int page = 1;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starall);
		setTitle("全部情报");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
	}

	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.fashion_list);
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setSelector(R.color.white);
		mListView.setDividerHeight(0);
		plazeAdapter = new StarPlazeAdapter(starBeanList, this);
		mListView.setAdapter(plazeAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				initData(page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				initData(page);
				listView.onPullUpRefreshComplete();
			}
		});
		listView.setLastUpdatedLabel(mDateFormat.format(new Date(System.currentTimeMillis())));
	}

	private void initData(final int page) {
		String url = "http://api.example/jm_interface_1_2/index.php/home/star/star_index_article?page=" + page;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				listView.onPullDownRefreshComplete();
				String json = new String(bytes);
				if (page == 1) {
					starBeanList.clear();
				}
				try {
					JSONObject object = new JSONObject(json);
					if (object.getString("state").equals("-1")) {
						listView.setHasMoreData1(false);
					} else {
						listView.onPullUpRefreshComplete();
					}
					JSONArray msg = object.getJSONArray("msg");
					for (int a = 0; a < msg.length(); a++) {
						JSONObject object1 = msg.getJSONObject(a);
						StarBean starBean = new StarBean();
						starBean.setId(object1.getString("id"));
						starBean.setTitle(object1.getString("title"));
						starBean.setPoster(object1.getString("poster"));
						starBean.setCtime(object1.getString("ctime"));
						starBean.setRname(object1.getString("rname"));
						starBean.setIsimagearticle(object1.getString("isimagearticle"));
						starBeanList.add(starBean);
					}
					plazeAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				listView.onPullDownRefreshComplete();
				if (page > 1 && StarAllActivity.this.page == page) {
					StarAllActivity.this.page = page - 1;
				}
			}
		});
	}
}
