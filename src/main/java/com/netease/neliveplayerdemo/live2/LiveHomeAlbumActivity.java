/*
 * Shows the videos of one album, chosen by the "id" extra, in a pull-to-refresh list that loads
 * further pages when scrolled to the end. initView configures the list, asks it for a pull-down
 * refresh and registers listeners through setData. Those listeners set the shared page counter and
 * call reqNetData. reqNetData first shows any cached copy of page 1, then fetches from the server,
 * parses through initjson and rewrites the cache. initjson clears liveList only when the counter
 * is 1, so later pages append to the rows already shown.
 */
package com.netease.neliveplayerdemo.live2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.LivesHomeAlbumInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.MyActivity;
import com.sg.velnoto.activity.WebGoodActivity;
import com.sg.velnoto.adapter.LiveHomeListAdapter;
import com.sg.velnoto.bean.LiveHomeListInfo;
import com.sg.velnoto.net.CacheUtils;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.velrefen.ui.Pano360ConfigBundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveHomeAlbumActivity extends MyActivity {
	private Context context;
	private PullToRefreshListView listView;
	private ListView mListView;
	private List<LiveHomeListInfo> liveList;
	private LiveHomeListAdapter livesAdapter;
	private LivesHomeAlbumInfo livesInfo;
	private boolean isstart = true;
	/**
	 * Panorama settings built for the last VR item tapped, sent to the VR player as an extra.
	 */
	private Pano360ConfigBundle configBundle;
	// 加载数据的页码
	private int page = 1;
	/**
	 * Zero-padded month-day and 24-hour time, used for the pull-to-refresh label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_album);
		context = this;
		setTitle(getIntent().getStringExtra("titles"));
        setTitleLeftImg(R.drawable.ico_back);
		initView();
	}

	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.live_album_listview);
		listView.doPullRefreshing(true, 500);
		// Pull-up loading is off; loading on scroll to the end is on instead.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDivider(new ColorDrawable(Color.parseColor("#F8F8F8")));
		mListView.setDividerHeight(40);
		mListView.setSelector(new ColorDrawable(android.graphics.Color.WHITE));

		// liveList is created before the listeners are registered and the adapter is bound; only
		// the network callbacks fill it.
		liveList = new ArrayList<LiveHomeListInfo>();
		setData();
		livesAdapter = new LiveHomeListAdapter(LiveHomeAlbumActivity.this, liveList);
		mListView.setAdapter(livesAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// "articledesc" is tested first, so a URL containing both markers opens as a web
				// page.
				if(liveList.get(position).getUrl_sd().contains("articledesc")) {
					Intent intent = new Intent(LiveHomeAlbumActivity.this,WebGoodActivity.class);
					intent.putExtra("url", liveList.get(position).getUrl_sd());
					startActivity(intent);
				}else if (liveList.get(position).getUrl_sd().contains("vrgost")) {
					int mimeType = 513;
					// The VR item's url_sd also serves as the panorama file path, and hotspots are
					// kept.
					configBundle = Pano360ConfigBundle.newInstance()
							.setFilePath(liveList.get(position).getUrl_sd())
							.setMimeType(mimeType)
							.setRemoveHotspot(false);
					Intent intent = new Intent(LiveHomeAlbumActivity.this, LiveDetailVRActivity2.class);
					intent.putExtra("media_type", "videoondemand");
					intent.putExtra("decode_type", "software");
					intent.putExtra("videoPath", liveList.get(position).getUrl_sd());// 路径
					intent.putExtra("vid",liveList.get(position).getId());
					intent.putExtra("rtitle", liveList.get(position).getName());
					intent.putExtra("cover_list", liveList.get(position).getCover_list());
					intent.putExtra("roomid", liveList.get(position).getRoomid());
					intent.putExtra("liveroomid", liveList.get(position).getLiveroomid());
					intent.putExtra("is_open_buy", liveList.get(position).getIs_open_buy());
					intent.putExtra("isvideo",liveList.get(position).getIsvideo());
					intent.putExtra("configBundle", configBundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(LiveHomeAlbumActivity.this,
							LiveDetailActivity2.class);
					intent.putExtra("media_type", "videoondemand");
					intent.putExtra("decode_type", "software");
					intent.putExtra("videoPath", liveList.get(position).getUrl_sd());// 路径
					intent.putExtra("vid",liveList.get(position).getId());
					intent.putExtra("rtitle", liveList.get(position).getName());
					intent.putExtra("cover_list", liveList.get(position).getCover_list());
					intent.putExtra("roomid", liveList.get(position).getRoomid());
					intent.putExtra("liveroomid", liveList.get(position).getLiveroomid());
					intent.putExtra("is_open_buy", liveList.get(position).getIs_open_buy());
					intent.putExtra("isvideo",liveList.get(position).getIsvideo());
					startActivity(intent);
				}
			}
		});

	}

	private void setData() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
				// Pull-down always restarts at page 1, which makes initjson clear the list before
				// refilling it.
				page = 1;
				reqNetData(getIntent().getStringExtra("id"), page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上滑加载
				// The counter advances before the request, and the failure handler steps it back.
				// Completion of the pull-up is signalled at once, without waiting for the reply.
				page ++;
				reqNetData(getIntent().getStringExtra("id"), page);
				listView.onPullUpRefreshComplete();
			}
		});
		// The last-updated label is set once, to the time setData ran, not after each refresh.
		setLastUpdateTime();
	}

	/**
	 * 网络请求数据
	 */
	private void reqNetData(String id,final int pages) {
		final String url = "http://api.example:13000/app_interface/livestreaming/livestreamingpage/albumvideolist.htm"
				+ "?aid="+ id + "&page="+pages;
		Log.e("栏目", url);
		//获取本地缓存
		String json = CacheUtils.getDataFromLocal(this, url);
		// Only page 1 is served from cache up front. If the cached copy and the network reply both
		// arrive, initjson runs twice with page 1 and the second run clears and refills the list,
		// so rows are not duplicated.
		if (json != null && json.length() > 0 && pages==1) {
			initjson(json);
		}

		//联网请求，同时刷新缓存
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				listView.onPullDownRefreshComplete();
				String con = new String(responseBody);
				initjson(con);
				//刷新缓存
				CacheUtils.writeDataToLocal(LiveHomeAlbumActivity.this, con, url);
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes,
								  Throwable throwable) {
				listView.onPullDownRefreshComplete();
				// On failure, the cached copy of this exact page is shown if one exists; for page
				// 1 this repeats what was shown before the request.
				String json = CacheUtils.getDataFromLocal(LiveHomeAlbumActivity.this, url);
				if (json != null && json.length() > 0) {
					initjson(json);
				} else if (pages > 1 && pages == page) {
					page--;
				}
			}
		});


	}
	
	private void initjson(String con){
		Log.i("sssfffff", con);
		// Decides by the shared counter, not by the page the reply was for.
		if (page == 1){
			liveList.clear();
		}
		try {
			JSONObject objs = new JSONObject(con);
			// State "1" carries a page of rows. Any other state is taken as the end of the list
			// and turns off further loading.
			if (objs.getString("state").equals("1")) {
				listView.onPullUpRefreshComplete();
				JSONObject obj = objs.getJSONObject("msg");
				JSONArray albumlist = obj.getJSONArray("albumlist");
				for (int i = 0; i < albumlist.length(); i++) {
					JSONObject object = albumlist.getJSONObject(i);
					LiveHomeListInfo livesInfo = new LiveHomeListInfo();
					livesInfo.setName(object.getString("name"));
					livesInfo.setType(object.getString("type"));
					livesInfo.setAname(object.getString("aname"));
					livesInfo.setAlbumid(object.getString("albumid"));
					livesInfo.setIs_open_buy(object
							.getString("is_open_buy"));
					livesInfo.setAuthor(object.getString("author"));
					livesInfo.setPlay_num(object.getString("play_num"));
					livesInfo.setIsvideo(object.getString("isvideo"));
					livesInfo.setLiveroomid(object
							.getString("liveroomid"));
					livesInfo.setRoomid(object.getString("roomid"));
					livesInfo.setUrl_sd(object.getString("url_sd"));
					livesInfo.setCover_list(object
							.getString("cover_list"));
					livesInfo.setId(object.getString("id"));
					liveList.add(livesInfo);
				}
			} else {
				listView.setHasMoreData(false);
			}
		} catch (JSONException e) {
			// A non-JSON reply or a missing key is only logged. Rows parsed before the error stay,
			// and the adapter is still notified below.
			e.printStackTrace();
		}
		livesAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void setLastUpdateTime(){
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time){
		// A zero time yields an empty label instead of the epoch date.
		if(0 == time){
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
}
