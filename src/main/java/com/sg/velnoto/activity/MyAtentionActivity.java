/*
 * Lists the media accounts the signed-in user follows, page by page, in a pull-to-refresh list.
 * Pulling down loads page 1 and clears the old data; scrolling up loads the next page and appends
 * it. When the first page reports state "-1", the list is hidden and an empty layout is shown
 * instead. The header view and the empty-layout areas all open SelfMediaHomeActivity.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.SelfMedialistviewAdapter;
import com.sg.velnoto.bean.SelfMediaBean;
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

public class MyAtentionActivity extends MyActivity{
	 private LinearLayout empty_head, empty_ll,empty_content;
	 private ImageView back_phone;
	 private PullToRefreshListView listView;
	 /**
	  * Page of the next request. Pull-down resets it to 1, pull-up increments it, and a failed
	  * load steps it back.
	  */
	 private int page = 1;
	 private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	 private ListView mListView;
	 private SelfMedialistviewAdapter medialistviewAdapter;
	 private List<SelfMediaBean> mData2 = new ArrayList<SelfMediaBean>();
	 /**
	  * Header row added above the list. Tapping it opens SelfMediaHomeActivity, like the
	  * empty-state areas.
	  */
	 private View inflate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atention);
        initView();
        setData2();
        setListener();
	}
	@Override
    protected void onResume() {
			//进入刷新
	        super.onResume();
	        // Starts a pull-down refresh each time the screen becomes visible, so page 1 is
	        // refetched on every return.
	        listView.doPullRefreshing(true, 500);
	        listView.setPullLoadEnabled(false);
	        listView.setScrollLoadEnabled(true);
	    }


	private void setData2() {

	}


	private void setListener() {
		back_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// arg0 is the clicked view, so this check passes on every normal click.
				if(arg0!=null){
					MyAtentionActivity.this.finish();
				}
			}
		});
		inflate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(arg0!=null){
					startActivity(new Intent(MyAtentionActivity.this,SelfMediaHomeActivity.class));
				}
			}
		});
		empty_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(arg0!=null){
					startActivity(new Intent(MyAtentionActivity.this,SelfMediaHomeActivity.class));
				}
			}
		});
		empty_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(arg0!=null){
					startActivity(new Intent(MyAtentionActivity.this,SelfMediaHomeActivity.class));
				}
			}
		});
	}
	private void initView() {
		empty_content = (LinearLayout) findViewById(R.id.empty_content);
		empty_head = (LinearLayout) findViewById(R.id.empty_head);
		empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
		back_phone = (ImageView) findViewById(R.id.back_phone);
		listView = (PullToRefreshListView) findViewById(R.id.fashion_list);
		// The same refresh setup runs again in onResume, which follows onCreate.
		listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setSelector(R.color.white);
		mListView.setDividerHeight(0);
		inflate = LayoutInflater.from(this).inflate(R.layout.layout_emtey, null);
		// The header must be added before any adapter is set on the ListView.
		mListView.addHeaderView(inflate);
		setlistViewData();
	}
	private void setlistViewData() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				initData(page);
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Moves to the next page before the request. If it fails, onFailure steps the
				// field back, e.g. 3 back to 2, so the next pull-up asks for page 3 again.
				page++;
				initData(page);
				// The load-more indicator is stopped right away, while the request is still
				// running.
				listView.onPullUpRefreshComplete();
			}
		});
		setLastUpdateTime();
	}
	/**
	 * The page parameter shadows the field, so the callbacks read the requested page, and the
	 * field must be written as MyAtentionActivity.this.page.
	 */
	private void initData(final int page) {
		String url = "http://api.shop.example:13000/app_interface/user/getmymedialist.htm?uid="+ getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "")+"&page="+page;
		HttpUrl.get(url,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				listView.onPullDownRefreshComplete();
				String result = new String(bytes);
				// Page 1 replaces the data, while later pages append to mData2.
				if (page == 1) {
					mData2.clear();
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					// State "-1" is taken as "no more pages" and turns off further loading. Any
					// other state only ends the pull-up indicator.
					if (jsonObject.getString("state").equals("-1")) {
						listView.setHasMoreData(false);
					}else{
						listView.onPullUpRefreshComplete();
					}
					if (page == 1) {
						if (jsonObject.getString("state").equals("-1")) {
							mData2.clear();
							inflate.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							empty_ll.setVisibility(View.VISIBLE);
							// In the empty case a new adapter over the cleared list is bound, so
							// no stale rows stay behind the hidden list.
							medialistviewAdapter = new SelfMedialistviewAdapter(mData2, MyAtentionActivity.this);
							mListView.setAdapter(medialistviewAdapter);
							medialistviewAdapter.notifyDataSetChanged();
						}else{
							listView.setVisibility(View.VISIBLE);
							empty_ll.setVisibility(View.GONE);
						}
					} 
					// If "msg" is absent or not an array, getJSONArray throws, and the catch skips
					// the rest, including the adapter update.
					JSONArray array = jsonObject.getJSONArray("msg");
					for (int j = 0; j < array.length(); j++) {
						JSONObject jsonObject2 = array.getJSONObject(j);
						SelfMediaBean selifBean = new SelfMediaBean();
						selifBean.setDid(jsonObject2.getString("did"));
						selifBean.setPen_name(jsonObject2.getString("pen_name"));
						selifBean.setHead_img(jsonObject2.getString("head_img"));
						selifBean.setInstruction(jsonObject2.getString("instruction"));
						selifBean.setFollow_num(jsonObject2.getString("follow_num"));
						selifBean.setArticle_num(jsonObject2.getString("article_num"));
						mData2.add(selifBean);
					}
					// Shows the header again whenever parsing reaches this point, including after
					// the empty branch hid it.
					inflate.setVisibility(View.VISIBLE);
					// The adapter is created once and then reused. Later pages only notify it,
					// since it wraps the same mData2 list.
					if (medialistviewAdapter == null) {
						medialistviewAdapter = new SelfMedialistviewAdapter(mData2,MyAtentionActivity.this);
						mListView.setAdapter(medialistviewAdapter);
					}
					medialistviewAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				listView.onPullDownRefreshComplete();
				// Page 1 is never stepped back, so the counter stays at 1 or above.
				if (page > 1) {
					MyAtentionActivity.this.page = page - 1;
				}
				Toast.makeText(MyAtentionActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Runs once during setup, so the label shows the time the screen was built.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}
	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
}
