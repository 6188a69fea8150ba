/*
 * Shows a paged list of video entries with an auto-rotating image banner as the list header. A
 * pull-down refresh loads page 1, and scrolling to the end loads the next page. reqNetData parses
 * each JSON response into two parts: the "banner" array goes into list, which initialize turns
 * into banner pages, and the "dec" array goes into liveList, which LivesAdapter displays. The page
 * counter is shared between the refresh callbacks and the response handlers. Tapping a row or a
 * banner image opens LiveDetailActivity with that entry's fields as extras.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.LivesAdapter;
import cn.zallelin.app.bean.ADInfo;
import cn.zallelin.app.bean.CycleInfo;
import cn.zallelin.app.bean.CycleViewPager;
import cn.zallelin.app.bean.LivesInfo;
import cn.zallelin.app.bean.ViewFactory;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.LiveDetailActivity;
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

public class LivesActivity extends MyActivity{
	private Context context;
	/**
	 * Banner pages handed to cycleViewPager; initialize fills it with two more images than there
	 * are banner entries.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Holds one ADInfo per banner entry, carrying its image URL.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private CycleViewPager cycleViewPager;
	private PullToRefreshListView listView;
	private ListView mListView;
	private LivesAdapter livesAdapter;
	/**
	 * Replaced on every parsed response and read by the banner click listener, so a banner click
	 * uses the newest response's entries.
	 */
	private List<CycleInfo> list;
	private List<LivesInfo> liveList;
	private CycleInfo cycleInfo;
	private LivesInfo livesInfo;
	private View mHeadview;
	/**
	 * Last requested page. Pull-down resets it to 1 and scroll loading increments it; a failed or
	 * offline request for the current page rolls it back by one.
	 */
	private int page = 1;
	/**
	 * Month-day hour:minute pattern used for the refresh header's last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_new);
		context = this;
		setTitle("直播");
		initView();
	}

	private void initView() {
		mHeadview = LayoutInflater.from(this).inflate(R.layout.headview_new_stand, null);
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.headview_new_stand);
		
		listView = (PullToRefreshListView)findViewById(R.id.lives_listview);
		// The refresh starts after a 500 ms delay and calls the listener that setData registers
		// further down this method.
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		// More pages load when the list is scrolled to the end, not from a pull-up gesture.
		listView.setScrollLoadEnabled(true);
		
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDivider(new ColorDrawable(Color.parseColor("#F8F8F8")));
		mListView.setDividerHeight(40);
		mListView.setSelector(new ColorDrawable(Color.WHITE));
		// The header is added before setAdapter and sits at position 0, so every data row's
		// position is one more than its liveList index.
		mListView.addHeaderView(mHeadview);
		liveList = new ArrayList<LivesInfo>();
		setData();
		livesAdapter = new LivesAdapter(context, liveList);
		mListView.setAdapter(livesAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Skips the header and any position past the data. For example, position 3 opens
				// liveList index 2.
				if (position - 1 < 0 || position - 1 >= liveList.size()) return;
				Intent intent = new Intent(LivesActivity.this, LiveDetailActivity.class);
				intent.putExtra("media_type", "videoondemand");
				intent.putExtra("decode_type", "software");
				intent.putExtra("rtitle", liveList.get(position-1).getName());
				intent.putExtra("cover_list", liveList.get(position-1).getCover_list());
				intent.putExtra("videoPath", liveList.get(position-1).getUrl_sd());
				intent.putExtra("vid", liveList.get(position-1).getRid());
				intent.putExtra("play_num", liveList.get(position-1).getPlay_num());
				intent.putExtra("follows_num", liveList.get(position-1).getFollows_num());
				startActivity(intent);
			}
		});
	}
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				Intent intent = new Intent(LivesActivity.this, LiveDetailActivity.class);
				intent.putExtra("media_type", "videoondemand");
				intent.putExtra("decode_type", "software");
				// Indexes list with position-1, so position 1 maps to the first banner entry.
				intent.putExtra("videoPath", list.get(position-1).getUrl_sd());
				intent.putExtra("vid", list.get(position-1).getVid());
				intent.putExtra("id", list.get(position-1).getId());
				intent.putExtra("bimage", list.get(position-1).getBimage());
				startActivity(intent);
			}
		}
	};

	private void setData() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarting at page 1 makes onSuccess clear the previously loaded rows before it
				// adds the new ones.
				page = 1;
				reqNetData(page);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is incremented before the request, and the load-more state is completed
				// at once rather than when the response arrives.
				page++;
				reqNetData(page);
				listView.onPullUpRefreshComplete();
			}
		});
		// Set once, when the listener is installed; later refreshes do not update it.
		setLastUpdateTime();
	}
	private void reqNetData(final int pages) {
		String url = "http://app.example/jm_interface/index.php/Home/index/video?cid=2000&page="+pages;
		// If the device is offline while requesting the current page beyond page 1, the increment
		// is undone so the next scroll asks for the same page again. For example, an offline
		// request for page 3 leaves page at 2.
		if(!NetUtil.isNetwork(context) && pages > 1 && page == pages){
			page--;
		}
		if(NetUtil.isNetwork(context)){
			HttpUrl.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String con = new String(responseBody);
					// A later-page response that arrives after a pull-down has reset page to 1 is
					// dropped, so stale rows are not appended to the fresh list.
					if(pages!=1 && page==1) return;
					listView.onPullDownRefreshComplete();
					// Page 1 replaces all data; any other page appends to liveList.
					if(pages==1){
						views.clear();
						infos.clear();
						liveList.clear();
					}
					JSONObject objs;
					try {
						objs = new JSONObject(con);
						JSONObject msg = objs.getJSONObject("msg");
						// The banner list is rebuilt from every response, including later pages.
						list = new ArrayList<CycleInfo>();
						JSONArray banner = msg.getJSONArray("banner");
						for(int i=0; i<banner.length(); i++){
							JSONObject obj = banner.getJSONObject(i);
							String id = obj.getString("id");
							String bimage = obj.getString("bimage");
							String url_sd = obj.getString("url_sd");
							String vid = obj.getString("vid");
							cycleInfo = new CycleInfo(id, bimage, null, url_sd, vid);
							list.add(cycleInfo);
						}
						JSONArray dec = msg.getJSONArray("dec");
						for(int i=0; i<dec.length(); i++){
							JSONObject object = dec.getJSONObject(i);
							String rid = object.getString("rid");
							String name = object.getString("name");
							String rtitle = object.getString("intro");
							String cover_list = object.getString("cover_list");
							String air_time = object.getString("air_time");
							String isvideo = object.getString("isvideo");
							String play_num = object.getString("play_num");
							String url_sd = object.getString("url_sd");
							String follows_num = object.getString("follows_num");
							// The "intro" field is passed in the third position of LivesInfo's
							// constructor.
							livesInfo = new LivesInfo(rid,name,rtitle,cover_list,
									air_time,isvideo,play_num,url_sd,follows_num);
							liveList.add(livesInfo);
						}
						// The adapter was built on this same liveList, so this call shows the
						// added rows.
						livesAdapter.notifyDataSetChanged();
						// The banner is rebuilt only when the response has banner entries. views
						// and infos are cleared first because initialize appends to them.
						if (list.size() != 0) {
							views.clear();
							infos.clear();
							initialize();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						// Rows parsed before the error stay in liveList and are still shown.
						livesAdapter.notifyDataSetChanged();
						Toast.makeText(context,"数据加载失败", Toast.LENGTH_SHORT).show();
					}	
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					listView.onPullDownRefreshComplete();
					// Only a failed request for the current page beyond page 1 rolls the counter
					// back.
					if (pages > 1 && page == pages) page--;
					Toast.makeText(context,"数据加载失败", Toast.LENGTH_SHORT).show();
				}	
			});
		} else {
			// When offline no request is sent; this only stops the refresh indicator.
			listView.onPullDownRefreshComplete();
		}
	}
	@SuppressLint("NewApi") 
	private void initialize() {
		for (int i = 0; i < list.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(list.get(i).getBimage());
			infos.add(info);
		}
		
		// views holds a copy of the last image, then every image, then a copy of the first. For
		// example, banners a, b, c give views c, a, b, c, a.
		views.add(ViewFactory.getImageView(this, infos.get(list.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		views.add(ViewFactory.getImageView(context, infos.get(0).getUrl()));

		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// The banner advances by itself every 5000 ms.
		cycleViewPager.setWheel(true);
		cycleViewPager.setTime(5000);
		cycleViewPager.setIndicatorCenter();
	}
	
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of zero gives an empty label.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * Time of the last back press. A second press within 2000 ms of it finishes the activity.
	 */
	private long time = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - time > 2000) {
				Toast.makeText(LivesActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
				time = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// A handled back press returns false here.
		return false;
	}
}
