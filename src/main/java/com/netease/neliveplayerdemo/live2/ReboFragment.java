/*
 * Lists entries for the video named by the host activity's "vid" extra, each with content, image,
 * time, nickname, avatar and goods URL. Loading is paged, with pull-down refresh and more pages on
 * scrolling to the end. The listeners registered in setData drive reqNetData with the shared page
 * counter. On page 1, state -1 swaps the list for an empty-state layout; otherwise rows are parsed
 * into recoList, which is cleared on page 1 and appended to later. Row clicks reach onClick,
 * because the adapter gets this fragment as its listener, and are passed to the host with the
 * row's id.
 */
package com.netease.neliveplayerdemo.live2;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.LiveZhuboAdapter;
import cn.zallelin.app.bean.LiveZhuboInfo;
import cn.zallelin.velnoto.HttpUrl;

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

public class ReboFragment extends Fragment implements View.OnClickListener{
	View view;
	private PullToRefreshListView zhubo_listview;
	private ListView mListView;
	private List<LiveZhuboInfo> recoList;
	/**
	 * Scratch reference while parsing; each row gets a new object.
	 */
	private LiveZhuboInfo recommendInfo;
	private LiveZhuboAdapter recommendAdapter;
	// 加载数据的页码
	private int page = 1;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Empty-state layout shown instead of the list when page 1 returns state -1.
	 */
	private LinearLayout kongbai;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view =	inflater.inflate(R.layout.live_rebofragment, container, false);
		initView();
		return view;
	}
	
	private void initView(){
		zhubo_listview = (PullToRefreshListView) view.findViewById(R.id.zhubo_listview);
		kongbai = (LinearLayout) view.findViewById(R.id.kongbai);
		mListView = zhubo_listview.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		zhubo_listview.doPullRefreshing(true, 500);
		zhubo_listview.setScrollLoadEnabled(true);
		zhubo_listview.setPullLoadEnabled(false);
		mListView.setSelector(new ColorDrawable(android.graphics.Color.WHITE));
    	mListView.setDividerHeight(0);
		// recoList and the adapter are created right after this call; the listeners only touch
		// them from network callbacks.
		setData();
		recoList = new ArrayList<LiveZhuboInfo>();
		recommendAdapter = new LiveZhuboAdapter(getActivity(), recoList, this);
		mListView.setAdapter(recommendAdapter);
		
	}
	
	public void setData() {
		zhubo_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
				page = 1;
				reqNetData(page);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上滑加载
				page ++;
				reqNetData(page);
				// Completion is signalled at once, without waiting for the reply.
				zhubo_listview.onPullUpRefreshComplete();
			}
		});
		setLastUpdateTime();
	}

	/**
	 * 网络请求
	 */
	private void reqNetData(final int pages) {
		// With no attached activity or no vid extra there is nothing to request, but the pull-down
		// is still marked finished.
		if(getActivity() == null || getActivity().getIntent().getStringExtra("vid") == null) {
			zhubo_listview.onPullDownRefreshComplete();
			return;
		}
		String url = "http://api.example:13000/app_interface/livestreaming/livestreamingpage/anchortokelist.htm"
				+ "?vid="+getActivity().getIntent().getStringExtra("vid")+"&page="+pages;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				zhubo_listview.onPullDownRefreshComplete();
				// 解析响应结果
				String con = new String(responseBody);
				// Page 1 replaces the rows; later pages append to them.
				if(pages == 1){
					recoList.clear();
				}
				try {
					if(pages == 1) {
						JSONObject objs = new JSONObject(con);
						// State -1 on the first page means no entries at all, so the empty layout
						// replaces the list.
						if (objs.getString("state").equals("-1")) {
							zhubo_listview.setVisibility(View.GONE);
							kongbai.setVisibility(View.VISIBLE);
						} else {
							zhubo_listview.setVisibility(View.VISIBLE);
							kongbai.setVisibility(View.GONE);
							JSONObject obj = new JSONObject(con);
							String state = new JSONObject(con).getString("state");
							if(state.equals("-1")) {
								zhubo_listview.setHasMoreData(false);
							}else {
								zhubo_listview.onPullUpRefreshComplete();
							}
							JSONArray msg = obj.getJSONArray("msg");
							for (int i = 0; i < msg.length(); i++) {
								JSONObject obj_msg = msg.getJSONObject(i);
								String id = obj_msg.getString("id");
								String content = obj_msg.getString("content");
								String img = obj_msg.getString("img");
								String ctime = obj_msg.getString("ctime");
								String fid = obj_msg.getString("fid");
								String vid = obj_msg.getString("vid");
								String aid = obj_msg.getString("aid");
								String nick_name = obj_msg.getString("nick_name");
								String head_img = obj_msg.getString("head_img");
								String goodsurl = obj_msg.getString("goodsurl");
								recommendInfo = new LiveZhuboInfo(id, content, img, ctime, fid, vid, aid, nick_name, head_img, goodsurl);
								recoList.add(recommendInfo);
							}
							recommendAdapter.notifyDataSetChanged();
						}
					}else {
						// Later pages always show the list. Here state -1 means no more pages and
						// turns off further loading.
						zhubo_listview.setVisibility(View.VISIBLE);
						kongbai.setVisibility(View.GONE);
						JSONObject obj = new JSONObject(con);
						String state = new JSONObject(con).getString("state");
						if(state.equals("-1")) {
							zhubo_listview.setHasMoreData(false);
						}else {
							zhubo_listview.onPullUpRefreshComplete();
						}
						// msg is read even when state is -1, so a reply without it throws and is
						// only logged.
						JSONArray msg = obj.getJSONArray("msg");
						for (int i = 0; i < msg.length(); i++) {
							JSONObject obj_msg = msg.getJSONObject(i);
							String id = obj_msg.getString("id");
							String content = obj_msg.getString("content");
							String img = obj_msg.getString("img");
							String ctime = obj_msg.getString("ctime");
							String fid = obj_msg.getString("fid");
							String vid = obj_msg.getString("vid");
							String aid = obj_msg.getString("aid");
							String nick_name = obj_msg.getString("nick_name");
							String head_img = obj_msg.getString("head_img");
							String goodsurl = obj_msg.getString("goodsurl");
							recommendInfo = new LiveZhuboInfo(id, content, img, ctime, fid, vid, aid, nick_name, head_img, goodsurl);
							recoList.add(recommendInfo);
						}
						recommendAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Rows added before a parse error stay, and the adapter is still told to
					// redraw.
					recommendAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes,
					Throwable throwable) {
				zhubo_listview.onPullDownRefreshComplete();
				// Rolls the counter back only for the newest page. For example, if page is 2 and
				// the request for 2 fails, page returns to 1 and the next scroll asks for 2 again.
				if(pages > 1 && page == pages){
					page--;
				}
				if(getActivity() == null){
					return;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The position is read from the clicked view's tag. The host must be a
		// LiveDetailActivity2, or the cast below throws ClassCastException.
		Integer position = (Integer) v.getTag();// 获取选中的位置
		if(v != null) {
			((LiveDetailActivity2)getActivity()).Content(recoList.get(position).getId());
		}
	}
	private void setLastUpdateTime(){
		String text = formatDateTime(System.currentTimeMillis());
		zhubo_listview.setLastUpdatedLabel(text);
	}
	
	private String formatDateTime(long time){
		// A zero time yields an empty label.
		if(0 == time){
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
}
