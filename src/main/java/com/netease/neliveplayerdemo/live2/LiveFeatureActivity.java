/*
 * Shows a list of featured items fetched for the saved user and opens the one tapped. onCreate
 * sets up the title bar and calls initView. initView styles the ListView, starts the request,
 * binds the adapter over liveList and wires item clicks. reqNetData refills liveList in place, so
 * the adapter bound to that same list picks up the change on notify. The isstart flag pairs the
 * adapter's start and stop calls across resume and pause.
 */
package com.netease.neliveplayerdemo.live2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.LiveFeatureAdapter;
import cn.zallelin.app.bean.Live_FeatureInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.MyActivity;
import com.sg.velnoto.activity.WebGoodActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveFeatureActivity extends MyActivity {
	private ListView listView;
	private List<Live_FeatureInfo> liveList;
	private LiveFeatureAdapter livesAdapter;
	/**
	 * True before the adapter is first started and after each stop; every start clears it, so
	 * onResume restarts the adapter only after onPause has stopped it.
	 */
	private boolean isstart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_feature);
		context = this;
		setTitle(getIntent().getStringExtra("titles"));
        setTitleLeftImg(R.drawable.ico_back);
		initView();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.live_feature_listview);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(new ColorDrawable(Color.parseColor("#F8F8F8")));
		listView.setDividerHeight(40);
		listView.setSelector(new ColorDrawable(android.graphics.Color.WHITE));

		// The handler's callbacks are posted to the main thread, so they run after initView
		// returns, by which time liveList and the adapter below exist.
		reqNetData();

		liveList = new ArrayList<Live_FeatureInfo>();
		livesAdapter = new LiveFeatureAdapter(context, liveList);
		listView.setAdapter(livesAdapter);

		// First start of the adapter; since isstart is now false, the onResume that follows
		// onCreate does not start it a second time.
		if (isstart) {
			livesAdapter.start();
			isstart = false;
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A url_sd containing "articledesc" marks an article, which opens as a web page
				// from its URL alone; every other item goes to the video player.
				if (liveList.get(position).getUrl_sd().contains("articledesc")) {
					Intent intent = new Intent(LiveFeatureActivity.this,
							WebGoodActivity.class);
					intent.putExtra("url", liveList.get(position).getUrl_sd());
					startActivity(intent);
				} else {

					Intent intent = new Intent(LiveFeatureActivity.this,
							LiveDetailActivity2.class);
					// Media and decode types are fixed for every item; the rest of the extras copy
					// the tapped item's fields.
					intent.putExtra("media_type", "videoondemand");
					intent.putExtra("decode_type", "software");
					intent.putExtra("videoPath",
							liveList.get(position).getUrl_sd());// 路径
					intent.putExtra("vid", liveList.get(position).getId());
					intent.putExtra("rtitle", liveList.get(position).getName());
					intent.putExtra("cover_list",
							liveList.get(position).getCover_list());
					intent.putExtra("roomid", liveList.get(position).getRoomid());
					intent.putExtra("liveroomid",
							liveList.get(position).getLiveroomid());
					intent.putExtra("is_open_buy",
							liveList.get(position).getIs_open_buy());
					intent.putExtra("isvideo",
							liveList.get(position).getIsvideo());
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * 网络请求
	 */
	public void reqNetData() {
		// When no user id has been saved, the request goes out with an empty uid.
		SharedPreferences sharedata_user = getSharedPreferences("zallelin", MODE_PRIVATE);
		String uid = sharedata_user.getString("id", "");
		final String url = "http://api.example:13000/app_interface/livestreaming/livestreamingpage/featurelist.htm"
				+ "?uid=" + uid;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The list is cleared before parsing, so a malformed reply leaves it empty rather
				// than stale.
				liveList.clear();
				// Decodes the body with the platform default charset.
				String con = new String(responseBody);
				try {
					JSONObject objs = new JSONObject(con);
					JSONArray msg = objs.getJSONArray("msg");
					for (int i = 0; i < msg.length(); i++) {
						JSONObject obj = msg.getJSONObject(i);
						// Any entry missing one of these keys throws and ends the loop. For
						// example, if the third entry lacks "roomid", only the first two are kept.
						Live_FeatureInfo livesInfo = new Live_FeatureInfo();
						livesInfo.setCover_list(obj.getString("cover_list"));
						livesInfo.setId(obj.getString("id"));
						livesInfo.setName(obj.getString("name"));
						livesInfo.setAir_time(obj.getString("air_time"));
						livesInfo.setUrl_sd(obj.getString("url_sd"));
						livesInfo.setIs_remind(obj.getString("is_remind"));
						livesInfo.setRoomid(obj.getString("roomid"));
						livesInfo.setLiveroomid(obj.getString("liveroomid"));
						livesInfo.setIsvideo(obj.getString("isvideo"));
						livesInfo.setIs_open_buy(obj.getString("is_open_buy"));
						liveList.add(livesInfo);
					}
					livesAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// The adapter is notified even on a parse error, so the ListView reflects
					// whatever was cleared or partly added.
					livesAdapter.notifyDataSetChanged();
				}
			}

			// A failed request leaves the list and the adapter untouched.
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes,
					Throwable throwable) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isstart) {
			livesAdapter.start();
			isstart = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// In the usual cycle the adapter is running here, so this stops it and sets isstart for
		// the next onResume. The first branch only runs if a pause comes while the flag is still
		// set.
		if (livesAdapter != null) {
			if (isstart) {
				livesAdapter.start();
				isstart = false;
			} else {
				livesAdapter.stop();
				isstart = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
