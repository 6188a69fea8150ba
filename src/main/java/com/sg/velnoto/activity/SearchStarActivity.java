/*
 * Shows the same two-group search panel, hot keywords and past searches, as a screen reached
 * through a shared-element transition, with its search field prefilled by the caller. startAction
 * launches it, passing the text as "textsearch" and animating from the given view. Hot keywords
 * and history come from server requests whose callbacks refill mData and hisList and then notify
 * the adapter built in setListener. Tapping any row opens SearchGoodsActivity with that term as
 * "key". The clear-history row asks the server to delete the user's history.
 */
package com.sg.velnoto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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

public class SearchStarActivity extends MyActivity implements View.OnClickListener{
	private Context context;
	private EditText et_search_name;
	private LinearLayout home_seacher;
	private LinearLayout LinearLayout_clear_searchhistory;
	private PinnedHeaderExpandableListView explistview;
	private SearchHomeExpandableAdapter adapter;
	private List<HistorySearchInfo> mData =new ArrayList<>();
	private List<HistorySearchInfo> hisList;
	/**
	 * Transition name given both to the source view in startAction and to home_seacher in
	 * initView. The two strings must be equal for the scene transition to pair the views.
	 */
	public static final String IMAGE = "detail:header:search";  
	public static final String IMAGE1 = "detail:header:searchtext";  
	public String[] groupData = {"热门搜索","历史记录"};
	public static void startAction(Activity mContext, View view,String textsearch) {  
		  
        Intent intent =new Intent(mContext,SearchStarActivity.class);  
  
        intent.putExtra("textsearch", textsearch);
        // Scene transitions are used from Lollipop on. Older versions get a scale-up that starts
        // at the view's centre with zero size, so a 200 by 40 view grows out of (100, 20).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
            ActivityOptionsCompat activityOptions =ActivityOptionsCompat.makeSceneTransitionAnimation(mContext,new Pair<View, String>(view, IMAGE));  
            mContext.startActivity(intent,activityOptions.toBundle());  
            
        } else {  
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);  
            ActivityCompat.startActivity(mContext, intent, options.toBundle());  
        }  
    }  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchstar);
        context=this;
        initView();
        initSeachData();
        historySearch();
        setListener();
    }
	private void setListener() {
		explistview.setHeaderView(getLayoutInflater().inflate(R.layout.item_search_group_head, explistview, false));
        // The adapter is built only after both requests have started. Their callbacks call
        // notifyDataSetChanged on it, so it must exist before any response arrives.
        adapter = new SearchHomeExpandableAdapter(mData,hisList,groupData,this,explistview);
        explistview.setAdapter(adapter);
        int groupCount = explistview.getCount();  
        // Opens every counted position, so hot keywords and history are shown expanded from the
        // start.
        for (int i=0; i<groupCount; i++) {  
            explistview.expandGroup(i);  
        }  
        explistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Group 0 takes its term from the hot keywords and any other group takes it from
				// history. Returning true consumes the click.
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
		// Old history rows are hidden at once and then reloaded, because the user may have
		// searched in between.
		hisList.clear();
		adapter.notifyDataSetChanged();
		historySearch();
	}
	private void initView() {
		home_seacher=(LinearLayout) findViewById(R.id.home_seacher);
		et_search_name=(EditText)findViewById(R.id.et_search_name);
		// Gives the destination view the name that the launcher paired with the source view.
		ViewCompat.setTransitionName(home_seacher, IMAGE);
		// getExtras() must not be null, so this screen has to be started with a "textsearch"
		// extra, as startAction supplies.
		et_search_name.setText(getIntent().getExtras().getString("textsearch"));
		LinearLayout_clear_searchhistory=(LinearLayout) findViewById(R.id.LinearLayout_clear_searchhistory);
		LinearLayout_clear_searchhistory.setOnClickListener(this);
		explistview = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
		// Created here so that setListener can pass an existing list to the adapter.
		hisList=new ArrayList<>();
	}

	private void initSeachData() {
		String urlString ="http://api.shop.example:13000/app_interface/miniapps/hotkeywordlist.htm?";
		HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String con=new String(responseBody);
				// Emptied before parsing, so a state other than "1" or a bad response leaves no
				// hot keywords.
				mData.clear();
				try {
					JSONObject json2 = new JSONObject(con);
					// Rows are added only for state "1", one per "msg" element, using its "name".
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
		String url="http://api.shop.example:13000/app_interface/miniapps/historysearch.htm?uid="
				+getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String con=new String(responseBody);
				hisList.clear();
				try {
					// History parsing has no state check. Each "msg" element's "hissearch_content"
					// becomes one row, and a missing "msg" leaves the list empty.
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
	   // Nothing is sent unless NetUtil.isNetwork reports true.
	   if(NetUtil.isNetwork(context)){
	   HttpUrl.get(url, new AsyncHttpResponseHandler() {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String con=new String(responseBody);
			try {
				JSONObject s=new JSONObject(con);
				// Local history is cleared, with a centered toast, only after the server confirms
				// with state "1".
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
		switch (v.getId()) {
		// Only the clear-history row is handled here. Other clicks fall through with no effect.
		case R.id.LinearLayout_clear_searchhistory:
			clearHistoryCache();
			break;

		default:
			break;
		}
	}
}
