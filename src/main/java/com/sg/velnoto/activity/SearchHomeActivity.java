/*
 * Shows a search screen with two expandable groups, hot keywords and this user's past searches,
 * and fills each group from its own server request. onCreate finds the views, starts both requests
 * and then builds the adapter over the two lists. The response callbacks refill those lists and
 * notify that adapter, so setListener must have run before any response arrives. Pressing the
 * keyboard's search action, or tapping any child row, opens SearchGoodsActivity with the term in
 * the "key" extra. onResume fetches history again, and the clear-history row asks the server to
 * delete it.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.HistorySearchInfo;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.SearchHomeExpandableAdapter;
import com.sg.velnoto.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHomeActivity extends MyActivity implements View.OnClickListener{
	private Context context;
	private ImageView img_back;
	private EditText editText;
	private TextView textView_search_quxiao;
	private LinearLayout LinearLayout_clear_searchhistory;
	private PinnedHeaderExpandableListView explistview;
	private SearchHomeExpandableAdapter adapter;
	/**
	 * Rows for group 0: the hot keywords loaded by initSeachData. This list and hisList are
	 * cleared and refilled in place rather than reassigned, and the adapter is notified after each
	 * change.
	 */
	private List<HistorySearchInfo> mData =new ArrayList<>();
	/**
	 * Rows for group 1: the user's history. initView creates it, so initView must run before
	 * setListener hands it to the adapter.
	 */
	private List<HistorySearchInfo> hisList;
	
	/**
	 * Two group titles handed to the adapter together with mData and hisList.
	 */
	public String[] groupData = {"热门搜索","历史记录"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchhome);
        context=this;
        // initView must come first because setListener needs explistview and hisList. The two
        // requests start before the adapter exists, and their callbacks notify it later.
        initView();
        initSeachData();
        historySearch();
        setListener();
    }
	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view!=null){
					finish();
				}
			}
		});
		explistview.setHeaderView(getLayoutInflater().inflate(R.layout.item_search_group_head, explistview, false));
        adapter = new SearchHomeExpandableAdapter(mData,hisList,groupData,this,explistview);
        explistview.setAdapter(adapter);
        // Expands every position counted here, so the groups start open rather than collapsed.
        int groupCount = explistview.getCount();  
        for (int i=0; i<groupCount; i++) {  
            explistview.expandGroup(i);  
        }  
        explistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Group 0 maps to the hot keywords and any other group maps to history, with
				// childPosition indexing the chosen list. Returning true marks the click as
				// handled.
				if (groupPosition == 0) {
					Intent intent = new Intent(context, SearchGoodsActivity.class);
					intent.putExtra("key", mData.get(childPosition).getHissearch_content());
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context, SearchGoodsActivity.class);
					intent.putExtra("key", hisList.get(childPosition).getHissearch_content());
					context.startActivity(intent);
				}
				return true;
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing and notifying first hides the old entries while the fresh request runs. The
		// adapter already exists here because onCreate built it before onResume.
		hisList.clear();
		adapter.notifyDataSetChanged();
		historySearch();
	}
	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		editText=(EditText)findViewById(R.id.et_search);
		textView_search_quxiao=(TextView) findViewById(R.id.textView_search_quxiao);
		textView_search_quxiao.setOnClickListener(this);
		LinearLayout_clear_searchhistory=(LinearLayout) findViewById(R.id.LinearLayout_clear_searchhistory);
		LinearLayout_clear_searchhistory.setOnClickListener(this);
		explistview = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
		hisList=new ArrayList<>();
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the keyboard's search action is handled. Any other action returns false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Blank input, including whitespace only such as "   ", is rejected: the field
					// is cleared, a toast is shown and the keyboard is hidden.
					if("".equals(editText.getText().toString())||editText.getText().toString().trim().length()==0){
						editText.getText().clear();
						Toast.makeText(context, "请输入有效的商品名称", Toast.LENGTH_SHORT).show();
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						// The handler returns whatever hideSoftInputFromWindow reports, so the
						// event counts as consumed only when the keyboard was actually hidden.
						flag = imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);  
					}else{
						Intent intent = new Intent(SearchHomeActivity.this,SearchGoodsActivity.class);//跳转到商品列表
						// The term is trimmed, so "  shoes " is sent as "shoes". The field is
						// cleared after the next screen is started.
						intent.putExtra("key", editText.getText().toString().trim());
						startActivity(intent);
						editText.getText().clear();
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						flag = imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);  
					}
					
				}
				return flag;
			}
		});
	}

	private void initSeachData() {
		String urlString ="http://api.shop.example:13000/app_interface/miniapps/hotkeywordlist.htm?";
		HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String con=new String(responseBody);
				// mData is emptied before parsing, so a state other than "1", or a parse error,
				// leaves it empty.
				mData.clear();
				try {
					JSONObject json2 = new JSONObject(con);
					// Only a state of "1" fills the list. Each element of "msg" adds its "name" as
					// one row.
					if(json2.get("state").toString().equals("1")){
						JSONArray m = new JSONObject(con).getJSONArray("msg");
						for(int i=0;i<m.length();i++){
							JSONObject msg=m.getJSONObject(i);
							HistorySearchInfo infor=new HistorySearchInfo();
							infor.setHissearch_content(msg.getString("name"));
							mData.add(infor);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	
	private void historySearch(){
		// The uid comes from the "zallelin" preferences. With no stored id, the query is sent with
		// an empty uid.
		String url="http://api.shop.example:13000/app_interface/miniapps/historysearch.htm?uid="
				+getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String con=new String(responseBody);
				hisList.clear();
				try {
					// There is no state check here: "msg" is read directly and each element's
					// "hissearch_content" becomes one row. If "msg" is missing, a JSONException is
					// thrown, hisList stays empty and the adapter is not notified.
					JSONArray m = new JSONObject(con).getJSONArray("msg");
					for(int i=0;i<m.length();i++){
						HistorySearchInfo h=new HistorySearchInfo();
						JSONObject msg=m.getJSONObject(i);
						h.setHissearch_content(msg.getString("hissearch_content"));
						hisList.add(h);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	private void clearHistoryCache(){
	   String url="http://api.shop.example:13000/app_interface/miniapps/deletehissearch.htm?uid="
			   +getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
	   // The delete request is sent only when NetUtil.isNetwork returns true. Otherwise tapping
	   // the row has no effect.
	   if(NetUtil.isNetwork(context)){
	   HttpUrl.get(url, new AsyncHttpResponseHandler() {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String con=new String(responseBody);
			try {
				JSONObject s=new JSONObject(con);
				// Local history is dropped, with a centered toast, only when the server answers
				// state "1". The adapter is notified either way.
				if(s.getString("state").equals("1")){
					hisList.clear();
					Toast toast = Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				if(null!=adapter){
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
	});
	   }
	    
	}
	@Override
	public void onClick(View v) {
		// The cancel text closes the screen. The clear row deletes the history on the server and,
		// on success, locally.
		switch (v.getId()) {
		case R.id.textView_search_quxiao:
			finish();
			break;
		case R.id.LinearLayout_clear_searchhistory:
			clearHistoryCache();
			break;

		default:
			break;
		}
	}
}
