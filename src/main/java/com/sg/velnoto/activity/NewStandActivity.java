/*
 * Shows a paged, pull-to-refresh list of articles for one category, with a looping banner pager
 * above it. The list style comes from the "position" intent extra and the category from the "id"
 * extra. Seven adapters all wrap the same newStandList, but only the one chosen in initView is
 * attached to the ListView. Each response to reqNetData fills that list and the banner list, then
 * notifies all adapters. When banners are present it rebuilds the pager through initialize.
 * Tapping a row opens DetailOfColumnsActivity, and tapping a banner opens WebActivity with that
 * banner's link.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.BeautyAdapter;
import cn.zallelin.app.adapter.FachionAdapter;
import cn.zallelin.app.adapter.JudgeTimeAdapter;
import cn.zallelin.app.adapter.MIXAdapter;
import cn.zallelin.app.adapter.NewStandAdapter;
import cn.zallelin.app.adapter.OneTestAdapter;
import cn.zallelin.app.adapter.StarPhotoAdapter;
import cn.zallelin.app.bean.ADInfo;
import cn.zallelin.app.bean.CycleInfo;
import cn.zallelin.app.bean.CycleViewPager;
import cn.zallelin.app.bean.NewStandInfo;
import cn.zallelin.app.bean.ViewFactory;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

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

public class NewStandActivity extends MyActivity{
	private Context context;
	private View mHeadview;
	private ListView mListView;
	private CycleViewPager cycleViewPager;
	private PullToRefreshListView listView;
	private NewStandInfo newStandInfo;
	private NewStandAdapter newStandAdapter;
	private OneTestAdapter oneTestAdapter;
	private MIXAdapter mixAdapter;
	private BeautyAdapter beautyAdapter;
	private JudgeTimeAdapter judgeAdapter;
	private FachionAdapter fachionAdapter;
	private StarPhotoAdapter starPhotoAdapter;
	/**
	 * Shared backing list for every adapter below, so one mutation followed by
	 * notifyDataSetChanged updates whichever adapter is attached.
	 */
	private List<NewStandInfo> newStandList;
	private List<ImageView> views = new ArrayList<ImageView>();
	private CycleInfo cycleInfo;
	/**
	 * Banners parsed from the latest category response; initialize and mAdCycleViewListener both
	 * read it by index.
	 */
	private List<CycleInfo> list;
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * 1-based page number sent with each request. A value of 1 also tells the response handler to
	 * clear earlier rows instead of appending.
	 */
	private int page = 1;
	/**
	 * List style taken from the intent. Only 0 to 7 attach an adapter in initView.
	 */
	private int positions;
	private String bimage;
	private String burl; 
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_stand);
		context = this;
		//用来选择列表的显示样式
		positions = getIntent().getIntExtra("position", -1);
		
		//得标题
		setTitle(getIntent().getStringExtra("titles"));
		setTitleLeftImg(R.drawable.ico_back);
		initView();
	
	}
	
	/*
	 * 得到头布局中ViewPager,并添加dec页面效果
	 */
	private void initView() {
	
		mHeadview = LayoutInflater.from(this).inflate(R.layout.headview_new_stand, null);
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.headview_new_stand);

		listView = (PullToRefreshListView) findViewById(R.id.new_stand_listview);
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = this.listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDivider(new ColorDrawable(Color.WHITE));
		mListView.setSelector(new ColorDrawable(Color.WHITE));
		// Built before the adapters because each adapter receives this same instance rather than
		// its own copy.
		newStandList = new ArrayList<NewStandInfo>();
		newStandAdapter = new NewStandAdapter(context, newStandList);
		oneTestAdapter = new OneTestAdapter(context, newStandList);
		mixAdapter = new MIXAdapter(context, newStandList);
		beautyAdapter = new BeautyAdapter(context, newStandList);
		judgeAdapter = new JudgeTimeAdapter(context, newStandList);
		fachionAdapter = new FachionAdapter(context, newStandList);
		starPhotoAdapter = new StarPhotoAdapter(context, newStandList);
		
		//根据position选择适配器
		switch (positions) {
		case 0:
			mListView.setAdapter(newStandAdapter);
			break;
		case 1:
			mListView.setAdapter(oneTestAdapter);
			mListView.setDivider(new ColorDrawable(Color.parseColor("#f8f8f8")));
			mListView.setDividerHeight(40);
			break;
		case 2:
			mListView.setAdapter(mixAdapter);
			break;
		case 3:
			mListView.setAdapter(judgeAdapter);
			mListView.setDivider(new ColorDrawable(Color.parseColor("#f8f8f8")));
			mListView.setDividerHeight(40);
			break;
		case 4:
			mListView.setAdapter(fachionAdapter);
			break;
		case 5:
			mListView.setAdapter(starPhotoAdapter);
			mListView.setDivider(new ColorDrawable(Color.WHITE));
			mListView.setDividerHeight(30);
			break;
		case 6:
			mListView.setAdapter(beautyAdapter);
			break;
		case 7:
			mListView.setAdapter(starPhotoAdapter);
			mListView.setDivider(new ColorDrawable(Color.WHITE));
			mListView.setDividerHeight(30);
			break;
		}
		
		//获得banner页面大图
		mListView.addHeaderView(mHeadview);
		//请求网络(广告大图)
		reqNetAdvert();
		//上拉下拉刷新
		setData();
		//跳转
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//忽略头部和底部
				if (position < 1 || position > newStandList.size()) {
					return;
				}
				Intent intent = new Intent(NewStandActivity.this,
						DetailOfColumnsActivity.class);
				intent.putExtra("rid", newStandList.get(position - 1).getRid());
				startActivity(intent);
			}
		});
	}
	
	/*
	 * 上拉下拉
	 */
	private void setData() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts at page 1, so the response handler replaces the list
				// instead of appending to it.
				page = 1;
				//请求网络
				reqNetData(getIntent().getStringExtra("id"),page );
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advances to the next page before requesting it. Completion is signalled right
				// after the request is queued, because the handler runs asynchronously.
				page = page + 1;
				reqNetData(getIntent().getStringExtra("id"),page);
				listView.onPullUpRefreshComplete();
			}
		});
		setLastUpdateTime();
	}
	
	/*
	 * 根据id解析不同界面的数据内容
	 * id,page(页码)
	 */
	private void reqNetData(String id,int pages) {
		// For id "5" and page 2 the query string ends with cid=5&page=2. A missing "id" extra is
		// appended as the text null.
		String url = "http://app.example/jm_interface/index.php/Home/Index/cate?cid="+id+"&page="+pages;
		if (NetUtil.isNetwork(context)) {
			HttpUrl.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					// Ends the pull-down indicator on every successful response, whichever page
					// was asked for.
					listView.onPullDownRefreshComplete();
					String con = new String(responseBody);
					// On page 1 the old rows and banner data are dropped so the new response
					// replaces them. Later pages append to newStandList.
					if (page == 1) {
						views.clear();
						infos.clear();
						newStandList.clear();
					}
					JSONObject objs;
					try {
						objs = new JSONObject(con);
						JSONObject msg = objs.getJSONObject("msg");
						// Replaced on every response, including later pages, so the banners always
						// come from the most recent reply.
						list = new ArrayList<CycleInfo>();
						//轮播图
						JSONArray banner = msg.getJSONArray("banner");
						for (int i = 0; i < banner.length(); i++) {
							JSONObject obj = banner.getJSONObject(i);
							String id = obj.getString("id");
							String bimage = obj.getString("bimage");
							String burl = obj.getString("burl");
							cycleInfo = new CycleInfo(id, bimage, burl);
							list.add(cycleInfo);
						}
						
						//列名
						JSONArray dec = msg.getJSONArray("dec");
						for (int i = 0; i < dec.length(); i++) {
							JSONObject obj = dec.getJSONObject(i);
							String rid = obj.getString("rid");
							String ctime = obj.getString("ctime");
							String poster = obj.getString("poster");
							String rtitle = obj.getString("rtitle");
							String follows_num = obj.getString("follows_num");
							String share_num = obj.getString("share_num");
							newStandInfo = new NewStandInfo(rid, ctime, poster,
									rtitle, follows_num, share_num);
							newStandList.add(newStandInfo);
						}

						// All seven adapters are notified because they share newStandList. This
						// keeps whichever one is attached in step without tracking which it is.
						newStandAdapter.notifyDataSetChanged();
						oneTestAdapter.notifyDataSetChanged();
						mixAdapter.notifyDataSetChanged();
						beautyAdapter.notifyDataSetChanged();
						judgeAdapter.notifyDataSetChanged();
						fachionAdapter.notifyDataSetChanged();
						starPhotoAdapter.notifyDataSetChanged();
						// The pager is rebuilt only when the reply carries banners; otherwise the
						// previous pager contents stay. The views and infos lists are emptied
						// first because initialize appends to them.
						if (list.size() != 0) {
							views.clear();
							infos.clear();
							initialize();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT)
								.show();
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					listView.onPullDownRefreshComplete();
					Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT)
							.show();
				}
			});
		} else {
			// Without a network no request is sent. Only the refresh indicator is closed, so the
			// list keeps its current contents.
			listView.onPullDownRefreshComplete();
		}
	}
	
	//请求网络得到广告大图
	private void reqNetAdvert() {
		String url = "http://app.example/jm_interface/index.php/home/index/banner2?";
		if (NetUtil.isNetwork(context)) {
			HttpUrl.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String con = new String(responseBody);
					JSONObject objs;
					try {
						objs = new JSONObject(con);
						JSONArray msg = objs.getJSONArray("msg");
						// Each pass overwrites bimage and burl, so the fields end up holding the
						// last entry's values. An empty array leaves them unchanged.
						for (int i = 0; i < msg.length(); i++) {
							JSONObject obj = msg.getJSONObject(i);
							bimage = obj.getString("bimage");
							burl = obj.getString("burl");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
	}
	
	// 使用ViewFactory类中getImageView方法获取图片 Url
	@SuppressLint("NewApi")
	private void initialize() {
		
		// One ADInfo is built per banner image URL. The loop relies on infos having been emptied
		// by the caller.
		for (int i = 0; i < list.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(list.get(i).getBimage());
			infos.add(info);
		}
	
		// Puts a copy of the last image in front and a copy of the first at the end. With banners
		// A, B, C, views becomes C, A, B, C, A (five entries) while infos keeps three.
		views.add(ViewFactory.getImageView(this, infos.get(list.size() - 1)
				.getUrl()));
		
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		
		views.add(ViewFactory.getImageView(context, infos.get(0).getUrl()));
		// Enables looping, passes the image views and infos, then sets automatic advance with a
		// timer of 5000 and a centered indicator.
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		cycleViewPager.setWheel(true);
		cycleViewPager.setTime(5000);
		cycleViewPager.setIndicatorCenter();
	}
	
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				Intent intent = new Intent(NewStandActivity.this, WebActivity.class);
				intent.putExtra("title", "文章详情");
				// Looks up the link in list at position - 1, so position 1 opens the first
				// banner's burl.
				intent.putExtra("url", list.get(position - 1).getBurl());
				startActivity(intent);
			}
		}

	};
	
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label; any other value is formatted as month-day hour:minute.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

}
