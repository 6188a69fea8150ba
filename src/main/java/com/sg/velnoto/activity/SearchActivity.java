/*
 * Search screen that opens SearchGoodsActivity with a keyword in the "key" extra. The keyword
 * comes from the typed text, a tapped history row or a tapped hot-keyword tag. onCreate builds the
 * views and then starts two separate loads. A Volley request fetches hot keywords, which become
 * TextView tags in the flow layout. An AsyncHttpResponseHandler request fetches the user's history
 * into hisList and rebinds the list adapter; onResume reloads it each time the screen returns, and
 * the clear row asks the server to delete it. hisList is shared by the history loader, the clearer
 * and the row click handler, so row positions index into the latest loaded list.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.zallelin.app.R;
import com.melretia.velnoto.cycle.HistorySearchInfo;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvalia.json.JsonHomeCate;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.SearchHistoryListAdapter;
import com.sg.velnoto.view.MyProgressDialog;
import com.sg.velnoto.view.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class SearchActivity extends MyActivity implements OnClickListener, OnItemClickListener {

	private EditText editText; // 搜索框
	private Context context;
	private ListView lv_searchhistory; // 历史搜索
	private List<HistorySearchInfo> hisList; // 历史搜索内组存放内容
	private SearchHistoryListAdapter searchHistoryListAdapter; // 历史搜索适配器
	private TextView textView_search_quxiao;
	/**
	 * Tapping this row calls clearHistoryCache through onClick.
	 */
	private LinearLayout LinearLayout_clear_searchhistory;
	/**
	 * Looked up and filled by initChildViews once hot keywords arrive.
	 */
	private XCFlowLayout mFlowLayout;
	/**
	 * Static, created once on the application context and shared by every instance.
	 */
	public static RequestQueue requestQueue = null;
	/**
	 * Replaced by each successful hot-keyword response before it is turned into tags.
	 */
	private static List<Map<String, Object>> list_seach;
	private String[] mNames = { "新年特惠", "送爸爸妈妈的礼物", "米兰时装周", "森系", "新年特惠", "送妈妈的礼物", "国际范儿", "送妈妈的礼物", "国际范儿" };
	/**
	 * Holds the last row built by the historySearch loop; each row is also added to hisList.
	 */
	private HistorySearchInfo historySearchInfo;
	private List<Object> list_history = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		context = this;
		// The queue is created only while the static field is still null, so later instances reuse
		// the first one.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		// initView must run first, because historySearch and both response handlers use hisList
		// and the views it sets up.
		initView();
		initSeachData();
		historySearch();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first showing sends the history request
		// twice; clearing and notifying here leaves an empty list on screen until a reply refills
		// it.
		hisList.clear();
		if (searchHistoryListAdapter != null) {
			searchHistoryListAdapter.notifyDataSetChanged();
		}
		historySearch(); // 重新加载历史搜索数据
	}

	private void initView() {

		editText = (EditText) findViewById(R.id.et_search);
		lv_searchhistory = (ListView) findViewById(R.id.lv_searchhistory);
		LinearLayout_clear_searchhistory = (LinearLayout) findViewById(R.id.LinearLayout_clear_searchhistory);
		LinearLayout_clear_searchhistory.setOnClickListener(this);

		textView_search_quxiao = (TextView) findViewById(R.id.textView_search_quxiao);
		textView_search_quxiao.setOnClickListener(this);

		hisList = new ArrayList<HistorySearchInfo>();

		// 历史搜索item点击事件，点击时跳转到SearchGoodsActivity页面，并传递点击的关键字
		lv_searchhistory.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				Intent intent = new Intent(SearchActivity.this, SearchGoodsActivity.class);
				// arg2 is the tapped row position and indexes hisList, the same list the adapter
				// was built from.
				intent.putExtra("key", hisList.get(arg2).getHissearch_content());
				startActivity(intent);
			}
		});
		editText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; other actions skip the block.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Intent intent = new Intent(SearchActivity.this, SearchGoodsActivity.class);
					// Only exact empty text is rejected, so whitespace such as "  " is still sent
					// as a keyword.
					if ("".equals(editText.getText().toString())) {
						Toast.makeText(context, "请输入有效的商品名称", // 当搜索框中的内容为空时，提醒用户输入有效的搜索关键字
								Toast.LENGTH_SHORT).show();
					} else {
						intent.putExtra("key", editText.getText().toString());
						startActivity(intent);
					}
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});
	}

	private StringRequest stringRequest_banner = null;

	private void initSeachData() {
		String urlString = "http://app.shop.example/jm_interface/index.php/home/index/keywordsearch";

		// The dialog opened here is closed by both the response listener and the error listener.
		MyProgressDialog.progressDialog(this); // 打开ProgressDialog
		stringRequest_banner = new StringRequest(urlString, new Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				MyProgressDialog.cancleProgress(); // 关闭ProgressDialog
				// A body of "[]" ends processing without building any tags.
				if (arg0.equalsIgnoreCase("[]") || arg0 == null) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(arg0);
					// "state" is read as text, so both a numeric 1 and the string "1" pass the
					// check below.
					String stateString = jsonObject.get("state").toString();
					if (stateString.equalsIgnoreCase("1")) {

						list_seach = JsonHomeCate.JsonseachToList(arg0);
						initChildViews(list_seach);
					} else {
						// Any other state shows the server's "msg"; if "msg" is absent the
						// JSONException is caught below and the generic toast shows instead.
						Toast.makeText(SearchActivity.this, new JSONObject(arg0).get("msg").toString(), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
					Toast.makeText(SearchActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				MyProgressDialog.cancleProgress(); // 关闭ProgressDialog
				Toast.makeText(SearchActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});

		// Volley runs the request off the main thread and delivers both listeners on the main
		// thread.
		requestQueue.add(stringRequest_banner);
	}

	/**
	 * 加载历史搜索
	 */
	private void historySearch() {

		// The user id comes from the "zallelin" preferences. With no stored id the request is still
		// sent, with an empty uid.
		String url = "http://app.shop.example/jm_interface/index.php/home/user/hissearch?uid=" +
				getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// The body is decoded with the platform default charset.
				String con = new String(arg2);
				Log.e("----------", con);
				try {
					// The reply must be an object whose "msg" is an array; otherwise the
					// JSONException is caught and the previous list stays on screen.
					JSONArray msg = new JSONObject(con).getJSONArray("msg");
					// 重复请求的结果会叠加，先清空
					hisList.clear();
					for (int i = 0; i < msg.length(); i++) {
						JSONObject obj = msg.getJSONObject(i);
						// getString throws if any of the four fields is missing, which skips the
						// adapter update below.
						String hissearch_id = obj.getString("hissearch_id");
						String hissearch_content = obj.getString("hissearch_content");
						String uid = obj.getString("uid");
						String hissearch_ctime = obj.getString("hissearch_ctime");
						historySearchInfo = new HistorySearchInfo(hissearch_id, hissearch_content, uid, hissearch_ctime);
						hisList.add(historySearchInfo);
					}
					// A new adapter is made on every success, wrapping the same hisList that the
					// click handler and clearHistoryCache use.
					searchHistoryListAdapter = new SearchHistoryListAdapter(SearchActivity.this, hisList);
					lv_searchhistory.setAdapter(searchHistoryListAdapter);
					searchHistoryListAdapter.notifyDataSetChanged();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Toast toast = Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * 标签搜索相关设置
	 */
	private void initChildViews(final List<Map<String, Object>> list) {
		// The layout is looked up here rather than in initView because this runs only after the
		// hot-keyword reply.
		mFlowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
		// One params object, in pixels, is passed for every tag; 15 on each side puts adjacent
		// tags 30 px apart.
		MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 15;
		lp.rightMargin = 15;
		lp.topMargin = 15;
		lp.bottomMargin = 15;
		// Tags are appended without removing children already in the layout.
		for (int i = 0; i < list.size(); i++) {
			final TextView view = new TextView(this);
			// Each map must hold a "name" entry, used both for the label and for the search
			// keyword.
			view.setText(list.get(i).get("name").toString());
			view.setTextColor(Color.parseColor("#555555"));// 字体内容颜色
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
			// A final copy of the index is captured by the click listener, which reads the keyword
			// from the same list.
			final int id = i;
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchActivity.this, SearchGoodsActivity.class);
					intent.putExtra("key", list.get(id).get("name").toString());
					startActivity(intent);
				}
			});
			mFlowLayout.addView(view, lp);

		}

	}

	/**
	 * Does nothing; history rows use the anonymous listener set in initView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * 清除历史搜索缓存
	 */
	private void clearHistoryCache() {
		String url = "http://app.shop.example/jm_interface/index.php/home/user/cleansearch?uid="
				+ getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
		// With no network, nothing is sent and no message is shown.
		boolean isNetworkStatus = NetUtil.isNetwork(context);
		if (isNetworkStatus) {
			HttpUrl.get(url, new AsyncHttpResponseHandler() {

				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					String con = new String(arg2);
					try {
						JSONObject obj = new JSONObject(con);
						String state = obj.getString("state");
						// Any state other than "1" keeps the list and shows no toast, but the
						// adapter is still notified.
						if (state.equals("1")) {
							hisList.clear();
							Toast toast = Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						// 历史搜索未加载成功时适配器尚未创建
						if (searchHistoryListAdapter != null) {
							searchHistoryListAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Only the cancel text and the clear row are handled; other ids do nothing.
		switch (v.getId()) {
		case R.id.textView_search_quxiao: // 取消搜索
			finish();
			break;
		case R.id.LinearLayout_clear_searchhistory:
			clearHistoryCache(); // 清除搜索历史
			break;
		}
	}

}
