/*
 * Brand screen built from a pull-to-refresh list whose header view holds a nested list of brand
 * categories, plus a letter sidebar for jumping through the brands. Each pull-down or scroll-load
 * calls pinpaiReqNetData, and its success handler parses "brandcate" into mData for the header and
 * "brand" into pinpaiList. setData then rebuilds both adapters, passing the brands through
 * filledData, which assigns sort letters and feeds the sidebar its index. The click and sidebar
 * listeners read SourceDateList and brandadapter, which stay null until the first successful
 * response.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.BrandActivityAdapter;
import com.sg.velnoto.adapter.Brand_header_Adapter;
import com.sg.velnoto.bean.Brand_item_brandlistInfo;
import com.sg.velnoto.bean.BrandheadInfo;
import com.sg.velnoto.bean.ClassifyInfo;
import com.sg.velnoto.bean.ClassifyPinpaiModel;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.MyListview;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.sg.velnoto.view.pinyin.PinyinComparator;
import com.sg.velnoto.view.pinyin.PinyinUtils;
import com.sg.velnoto.view.pinyin.SideBar;
import com.sg.velnoto.view.pinyin.ZimuComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandActivity extends MyActivity {

	private SideBar sideBar;
	private TextView dialog;
	private PullToRefreshListView listView;
	private ListView mListView;
	private View mHeadview;
	private BrandActivityAdapter brandadapter;
	/**
	 * Raw brands from the response's "brand" array, refilled on each response and converted by
	 * filledData.
	 */
	private List<ClassifyInfo> pinpaiList = new ArrayList<ClassifyInfo>(); // 品牌
	/**
	 * Sorted models shown by brandadapter; because of the header view, the brand at index i sits
	 * at list position i+1.
	 */
	private List<ClassifyPinpaiModel> SourceDateList; // 拼音
	private List<BrandheadInfo> mData = new ArrayList<BrandheadInfo>();
	private MyListview head_listview;
	private MyGridView gridview_brand;
	private ClassifyInfo classifyInfo2;
	private Brand_header_Adapter headerAdapter;
	/**
	 * Reset to 1 on pull-down and incremented on pull-up.
	 */
	private int page = 1;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		setTitle("品牌");
		setTitleLeftImg(R.drawable.ico_back);
		initview();
		setlistViewData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 进入品牌详情
				if (SourceDateList == null || position < 1 || position > SourceDateList.size()) {
					return;
				}
				// Any is_jump_links value containing "2" opens the in-app detail screen with name
				// and id; all others open the web screen with the brand's official link.
				if(SourceDateList.get(position-1).getIs_jump_links().contains("2"))
				{
					Intent intent = new Intent(BrandActivity.this, BrandDetailActivity.class);
					intent.putExtra("title", SourceDateList.get(position-1).getName());
					intent.putExtra("id", SourceDateList.get(position-1).getId());
					startActivity(intent);
				}else{
					Intent intent = new Intent(BrandActivity.this, WebLiveGoodActivity.class);
					intent.putExtra("url", SourceDateList.get(position-1).getOfficial_links());
					startActivity(intent);
				}
				
			}
		});
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Null until setData has run once, so touching the sidebar before the first load
				// does nothing.
				if (brandadapter == null) {
					return;
				}
				// Either way the selection is position+1: a found letter skips past the header,
				// and -1 for an absent letter selects position 0, the header.
				int position = brandadapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position+1);
				}else {
					mListView.setSelection(position+1);
				}
			}
		});
	}

	private void initview() {
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setBackgroundColor(Color.parseColor("#00000000"));
		listView = (PullToRefreshListView) findViewById(R.id.brand_listview);
		mHeadview = LayoutInflater.from(this).inflate(R.layout.activity_brand_headview, null);
		head_listview = (MyListview) mHeadview.findViewById(R.id.head_listview);
		// The request itself is made only by the refresh listener that setlistViewData registers,
		// and onCreate calls that right after this method.
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setSelector(R.color.white);
		// The header is added here, before setData sets any adapter, and it shifts every brand
		// position by one.
		mListView.addHeaderView(mHeadview);
		mListView.setDividerHeight(0);
		
	}

	/**
	 * 设置品牌listview数据
	 */
	private void setData() {
		headerAdapter = new Brand_header_Adapter(mData, BrandActivity.this);
		head_listview.setAdapter(headerAdapter);
		sideBar.setTextView(dialog);
		// Rebuilt from scratch with new adapters on every successful response rather than updating
		// the existing ones.
		SourceDateList = filledData(pinpaiList);
		Collections.sort(SourceDateList, new PinyinComparator());
		brandadapter = new BrandActivityAdapter(BrandActivity.this, SourceDateList);
		// The adapter gets the sorted list, so list positions, the click handler's index and
		// sidebar lookups all follow the sorted order.
		mListView.setAdapter(brandadapter);
	}
	
	/**
	 *下拉刷新和上拉加载
	 */
	private void setlistViewData() {
		// 加载更多，下拉刷新监听器
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				page = 1;
				pinpaiReqNetData(page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载
				page ++;
				pinpaiReqNetData(page);
				// Called right after starting the asynchronous request, so the load-more state
				// ends before the response arrives.
				listView.onPullUpRefreshComplete();
			}
		});
		// Sets an initial last-updated label before any request has finished.
		setLastUpdateTime();
	}
	

	/**
	 * 分类页面品牌的网络请求
	 */
	private void pinpaiReqNetData(int pager) {
		// The pager argument is not used when building this request.
		String url = "http://app.brands.example:13000/app_interface/boutique/boutiquepage/boutiquececategory.htm?";
		HttpUrl.get(url,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String con = new String(responseBody);
				// Both lists are cleared before parsing, so each response replaces the whole data
				// set whatever the page number. If parsing throws partway, the previous contents
				// are put back and setData is not called.
				List<ClassifyInfo> oldPinpaiList = new ArrayList<ClassifyInfo>(pinpaiList);
				List<BrandheadInfo> oldData = new ArrayList<BrandheadInfo>(mData);
				pinpaiList.clear();
				mData.clear();
				try {
					JSONObject objs = new JSONObject(con);
					// Expected shape is an object whose "msg" holds the arrays "brandcate" and
					// "brand"; a missing key or a missing field in any entry throws JSONException
					// and triggers the restore below.
					JSONObject msg = objs.getJSONObject("msg");
					JSONArray brandcate = msg.getJSONArray("brandcate");
					for (int i = 0; i < brandcate.length(); i++) {
						JSONObject objbrand = brandcate.getJSONObject(i);
						BrandheadInfo brandheadInfo = new BrandheadInfo();
						brandheadInfo.setId(objbrand.getString("id"));
						brandheadInfo.setImg(objbrand.getString("img"));
						brandheadInfo.setName(objbrand.getString("name"));
						List<Brand_item_brandlistInfo> branditemlist = new ArrayList<Brand_item_brandlistInfo>();
						JSONArray brandlist = objbrand.getJSONArray("brandlist");
						for (int j = 0; j < brandlist.length(); j++) {
							JSONObject obj1 = brandlist.getJSONObject(j);
							Brand_item_brandlistInfo classifyInfo = new Brand_item_brandlistInfo();
							classifyInfo.setId(obj1.getString("id"));
							classifyInfo.setPicture(obj1.getString("picture"));
							classifyInfo.setRname(obj1.getString("rname"));
							classifyInfo.setIs_jump_links(obj1.getString("is_jump_links"));
							classifyInfo.setOfficial_links(obj1.getString("official_links"));
							classifyInfo.setIcon_img(obj1.getString("icon_img"));
							branditemlist.add(classifyInfo);
						}
						brandheadInfo.setBranditemList(branditemlist);
						
						mData.add(brandheadInfo);
					}
					
					JSONArray brand = msg.getJSONArray("brand");
					for (int i = 0; i < brand.length(); i++) {
						JSONObject obj = brand.getJSONObject(i);
						String id = obj.getString("id");
						String rname = obj.getString("rname");
						String is_jump_links = obj.getString("is_jump_links");
						String official_links = obj.getString("official_links");
						// The rname value is passed as the second constructor argument, and
						// filledData later reads it back through getCname; classifyInfo2 ends up
						// holding only the last brand parsed.
						classifyInfo2 = new ClassifyInfo(id, rname, official_links, is_jump_links);
						pinpaiList.add(classifyInfo2);
						
					}
					setData();
					listView.onPullDownRefreshComplete();
					setLastUpdateTime();
					// Runs only after both arrays have parsed; the list is then marked as having
					// no more data.
					listView.setHasMoreData(false);
					
				} catch (JSONException e) {
					e.printStackTrace();
					pinpaiList.clear();
					pinpaiList.addAll(oldPinpaiList);
					mData.clear();
					mData.addAll(oldData);
					listView.onPullDownRefreshComplete();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On a network failure the existing lists and adapters are left untouched; only
				// the refresh indicator is stopped.
				listView.onPullDownRefreshComplete();
			}
		});
	}
	
	/**
	 * 生成按拼音排序的品牌数据，并设置侧边栏索引
	 */
	private List<ClassifyPinpaiModel> filledData(List<ClassifyInfo> list) {
		List<ClassifyPinpaiModel> mSortList = new ArrayList<ClassifyPinpaiModel>();
		ArrayList<String> indexString = new ArrayList<String>();// 存放存在的汉语拼音首字母
		for (int i = 0; i < list.size(); i++) {
			ClassifyPinpaiModel sortModel = new ClassifyPinpaiModel();
			sortModel.setName(list.get(i).getCname());
			sortModel.setId(list.get(i).getId());
			sortModel.setIs_jump_links(list.get(i).getIs_jump_links());
			sortModel.setOfficial_links(list.get(i).getOfficial_links());
			// Takes the first pinyin letter and uppercases it; for example, a name whose pinyin
			// starts with "b" gets sort letter "B".
			String sortString = PinyinUtils.getPingYin(list.get(i).getCname()).substring(0, 1).toUpperCase();
			// The "热" entry is added on the first iteration only, so an empty input list produces
			// an empty index.
			if (!indexString.contains("热")) {
				indexString.add("热");
			}
			// Only a single letter A to Z gets its own sidebar entry; digits, symbols and any
			// other first character are grouped under "#".
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
				if (!indexString.contains(sortString)) {
					// 首字母有可能重复 去除重复首字母
					indexString.add(sortString);
				}
			} else {
				sortModel.setSortLetters("#");
				if (!indexString.contains("#")) {
					// 首字母有可能重复 去除重复首字母
					indexString.add("#");
				}
			}
			mSortList.add(sortModel);
		}
		Collections.sort(indexString, new ZimuComparator());

		// With an empty list the sidebar keeps whatever index it had before.
		if (indexString.size() > 0) {
			sideBar.setIndexText(indexString);
		}
		return mSortList;
	}
	
	/**
	 * 设置刷新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Returns an empty label for a zero timestamp instead of formatting the epoch.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

}
