/*
 * Shows a paged, pull-to-refresh list of articles for a second-level category, which is identified
 * by the intent extras "cid" and "biaotIid" and titled by "catename". Pull-down resets page to 1
 * and reloads. Pull-up increments page and fetches the next page. Each response's "msg" array is
 * parsed into Msg beans held in msg_list, which FashionAdapter displays. A state of "-1" marks
 * that no more pages exist. Tapping a row opens either an image-article screen or a detail screen,
 * depending on the article's isimagearticle flag.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.FashionAdapter;
import com.sg.velnoto.bean.Msg;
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
 * 二级分类文章列表
 * 
 */
public class ThematicActivity extends MyActivity{

	private PullToRefreshListView listView;
	private FashionAdapter adapter;
	private ListView mListView;
	private List<String> mData;
	/**
	 * Current page number. It starts at 0, and the pull-down listener sets it to 1 before any
	 * request.
	 */
	private int page = 0;
	private List<Msg> msg_list = new ArrayList<Msg>();
	private String cid;
	/**
	 * Formats the last-update label as month-day and hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private String biaotIid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thematic);
		
		setTitle(getIntent().getStringExtra("catename"));
		setTitleLeftImg(R.drawable.ico_back);
		
		cid=getIntent().getStringExtra("cid");
		biaotIid=getIntent().getStringExtra("biaotIid");
		Log.i("url1121", cid+"");
		// initView must run before setData and setListener, because both use mListView, which it
		// obtains.
		initView();
		setData();
		setListener();
		
	}
	private void setListener() {
		// 每一项点击监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The size check guards taps on an empty list. position is used directly as an
				// index into msg_list.
				if (msg_list.size() > 0) {
					// "1" opens the image-article screen with only the rid. Otherwise the detail
					// screen starts with the row's img_voide_bg view, the rid and the poster.
					if (msg_list.get(position).getIsimagearticle().equals("1")) {
						Intent intent = new Intent(ThematicActivity.this,
								DetailsOfArticleImageActivity.class);
						intent.putExtra("rid", msg_list.get(position).getRid());
						startActivity(intent);
					} else {
						DetailsOfArticleNewActivity.startAction(ThematicActivity.this,view.findViewById(R.id.img_voide_bg),msg_list.get(position).getRid(),msg_list.get(position).getPoster());
					}
				}
			}
		});
	}
	private void setData() {
			// The adapter holds msg_list itself, so later additions show up after
			// notifyDataSetChanged.
			adapter = new FashionAdapter(context, msg_list);
			mListView.setAdapter(adapter);
	}

	private void initView() {
		listView=(PullToRefreshListView) findViewById(R.id.fashion_list);
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setSelector(R.color.white);
		mListView.setDividerHeight(0);
		setlistViewData();
	}
	
	/**
	 * page is a final parameter, so the callbacks see the page this request asked for even if the
	 * field has moved on since.
	 */
	private void initData(final int page) {
		// Query built from cid, page and biaotIid. For example, cid "7" and page 2 give
		// small_id=7&page=2&big_id=<biaotIid>.
		String endUrl = "app_interface/home/homepage/secondCateArticle.htm?" + "small_id=" + cid + "&page="+ page+"&big_id="+biaotIid;
		String url = "http://app.shop.example:13000/"+ endUrl;
		Log.i("url112", url+"");
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				listView.onPullDownRefreshComplete();
				String response = new String(bytes);
				// Page 1 replaces the list contents, and every other page appends to them.
				if(page ==1){
					msg_list.clear();
				}
				try { 
					JSONObject jsonObject = new JSONObject(response);
					String string2 = new JSONObject(response).getString("state");
					// A state of "-1" switches off further loading. Any other state just ends the
					// pull-up indicator.
					if(string2.equals("-1")){
						listView.setHasMoreData1(false);
					}else{
						listView.onPullUpRefreshComplete();
					}
					JSONArray jsonArray = jsonObject.getJSONArray("msg");
					// All seven fields are read as strings. A missing key throws, which stops the
					// loop with the earlier items already added and skips notifyDataSetChanged.
					for (int j = 0; j < jsonArray.length(); j++) {
						Msg msg_Bean=new Msg();
						JSONObject jsonArray2=jsonArray.getJSONObject(j);
						msg_Bean.setRid(jsonArray2.getString("rid"));
						msg_Bean.setRtitle(jsonArray2.getString("rtitle"));
						msg_Bean.setPoster(jsonArray2.getString("poster"));
						msg_Bean.setIsimagearticle(jsonArray2.getString("isimagearticle"));
						msg_Bean.setBrowsenum(jsonArray2.getString("browsenum"));
						msg_Bean.setPraisenum(jsonArray2.getString("praisenum"));
						msg_Bean.setTorforiginal(jsonArray2.getString("torforiginal"));
						msg_list.add(msg_Bean);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes,
					Throwable throwable) {
				listView.onPullDownRefreshComplete();
				// Rolls back only when the failed page is above 1 and still current. For example,
				// a failed page 3 sets page to 2, so the next pull-up requests page 3 again.
				if (page > 1 && page == ThematicActivity.this.page) {
					ThematicActivity.this.page--;
				}
				Toast.makeText(ThematicActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time yields an empty label instead of a formatted date.
		if (0L == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	private void setlistViewData() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts from page 1, which clears msg_list when the response
				// arrives.
				page =1;
				initData(page);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The field is advanced before the request, so initData receives the new page
				// number.
				++page;
				initData(page);
				listView.onPullUpRefreshComplete();
				listView.setHasMoreData(true);
			}
		});
		// The update label is set once, when the listener is installed.
		setLastUpdateTime(); // 最近更新时间
	}
}
