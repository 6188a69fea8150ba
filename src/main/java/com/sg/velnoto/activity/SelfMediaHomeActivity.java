/*
 * Shows a list of self-media authors: the first four entries appear in a grid header and the rest
 * appear in a list sorted by the pinyin of each pen name, with a letter side bar that jumps
 * through the list. onCreate calls initView, which binds the views, adds the grid header, asks the
 * list to refresh and registers the refresh listener through setData. Each successful response to
 * reqNetData clears both lists, splits the entries between mData1 and mData2, and then calls
 * setData2. setData2 rebuilds both adapters and uses filledData to derive sort letters and the
 * side bar index.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.SelfMediaGridViewAdapter;
import com.sg.velnoto.adapter.SelfMediaHomelistviewAdapter;
import com.sg.velnoto.bean.ClassifyPinpaiModel;
import com.sg.velnoto.bean.SelfMediaBean;
import com.sg.velnoto.view.MyGridView;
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

// 自媒体首页

public class SelfMediaHomeActivity extends MyActivity {
	/**
	 * This is the pull-to-refresh wrapper. mListView below is the ListView inside it, which holds
	 * the header and the adapter.
	 */
	private PullToRefreshListView listView;
	private ListView mListView;
	/**
	 * Labels take the form month-day hour:minute, for example "03-07 14:05".
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private SelfMediaHomelistviewAdapter medialistviewAdapter;
	/**
	 * Holds the entries at response indices 0 to 3. The header grid adapter is built over this
	 * list, so grid positions index it directly.
	 */
	private List<SelfMediaBean> mData1 = new ArrayList<>();
	/**
	 * Holds the entries from response index 4 onward. filledData converts and sorts them for the
	 * main list.
	 */
	private List<SelfMediaBean> mData2 = new ArrayList<>();
	/**
	 * A pull-down resets this to 1 and a pull-up increments it before it is passed to reqNetData.
	 */
	private int page = 1;
	private SideBar sideBar;
	private TextView dialog;
	private MyGridView autor_gridview;
	private SelfMediaGridViewAdapter gridViewAdapter;
	/**
	 * Holds the sorted models behind medialistviewAdapter. setData2 rebuilds them on every
	 * response.
	 */
	private List<ClassifyPinpaiModel> SourceDateList;
	/**
	 * initView must run first, because setListener attaches to sideBar and autor_gridview, which
	 * initView finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selfmediahome);
		initView();
		setListener();
	}

	private void setListener() {
		autor_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SelfMediaHomeActivity.this,SelfMediaItemActivity.class);
				// The grid adapter was built over mData1, so tapping the third tile opens
				// mData1.get(2).
				intent.putExtra("id",mData1.get(position).getDid());
				startActivity(intent);
			}
		});
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter only exists once a response has reached setData2, so touches on the
				// side bar before that are ignored.
				if (medialistviewAdapter == null) {
					return;
				}
				// The position is an index within the adapter's data. The header view takes row 0
				// of mListView, hence the +1: a first "B" entry at adapter index 3 scrolls to list
				// row 4.
				int position = medialistviewAdapter.getPositionForSection(s.charAt(0));
				if(position!=-1){
					mListView.setSelection(position+1);
				}else {
					mListView.setSelection(position+1);
				}
			}

		});

	}
	/**
	 * Creates new adapters on each call instead of updating the old ones, so each response
	 * replaces everything shown.
	 */
	private void setData2() {
		gridViewAdapter = new SelfMediaGridViewAdapter(mData1,this);
		autor_gridview.setAdapter(gridViewAdapter);
		sideBar.setTextView(dialog);
		// filledData also sets the side bar's letters, so the dialog text view is attached to the
		// side bar first.
		SourceDateList = filledData(mData2);
		Collections.sort(SourceDateList, new PinyinComparator());
		medialistviewAdapter = new SelfMediaHomelistviewAdapter(SourceDateList,SelfMediaHomeActivity.this);
		mListView.setAdapter(medialistviewAdapter);
	}

	private void initView() {
		setTitle("Acme精美号");
		setTitleLeftImg(R.drawable.ico_back);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setBackgroundColor(Color.parseColor("#00000000"));
		listView = (PullToRefreshListView) findViewById(R.id.lives_listview);
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false); // 上拉刷新disable
		listView.setScrollLoadEnabled(true);// 滚动到底自动加载可用
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 边到边灰色 去除
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDivider(new ColorDrawable(Color.parseColor("#F8F8F8")));
		mListView.setSelector(new ColorDrawable(Color.WHITE));
		// The header is inflated with no parent and added as the list's first row. The grid inside
		// it is the view that setListener wires up.
		View view = LayoutInflater.from(this).inflate(R.layout.head_media, null);
		autor_gridview = (MyGridView) view.findViewById(R.id.autor_gridview);
		mListView.addHeaderView(view);
		setData();
	}

	/**
	 * Registers the refresh callbacks and stamps the last-updated label once, at setup time.
	 */
	private void setData() {

		// 设置刷新监听器
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			// 下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				reqNetData(page);

			}

			// 上拉加载
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				reqNetData(page);
				// This is called right after the asynchronous request starts, so the loading
				// footer clears before any response arrives.
				listView.onPullUpRefreshComplete();

			}
		});

		// 更新上次刷新时间
		setLastUpdateTime();

	}

	/**
	 * 请求网络获取数据 page为当前页
	 */
	private void reqNetData(int page) {
		String url = "http://app.sample-host.example:13000/app_interface/home/homepage/medialist.htm";
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String result = new String(bytes);
				SelfMediaBean selifBean = null;
				// Both lists are cleared before parsing. If a JSON error stops the parse partway,
				// the entries parsed so far still reach setData2 in the catch block.
				mData2.clear();
				mData1.clear();
				try {
					JSONObject json = new JSONObject(result);
					String state = json.getString("state");
					// A state of "-1" turns off loading more. Any other state only completes the
					// pull-up footer.
					if (state.equals("-1")) {
						listView.setHasMoreData(false);
					} else {
						listView.onPullUpRefreshComplete();
					}
					JSONArray jsonArray = json.getJSONArray("msg");
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject jsonOnject = jsonArray.getJSONObject(j);
						selifBean = new SelfMediaBean();
						selifBean.setDid(jsonOnject.getString("did"));
						selifBean.setPen_name(jsonOnject.getString("pen_name"));
						selifBean.setHead_img(jsonOnject.getString("head_img"));
						selifBean.setInstruction(jsonOnject.getString("instruction"));
						selifBean.setFollow_num(jsonOnject.getString("follow_num"));
						selifBean.setArticle_num(jsonOnject.getString("article_num"));

						// Indices 0 to 3 go to the header and the rest go to the list. For
						// example, ten entries give four grid tiles and six list rows.
						if(j > 3){
							mData2.add(selifBean);
						}else {
							mData1.add(selifBean);
						}
					}
					setData2();
					listView.onPullDownRefreshComplete();
					// This runs after every successful parse, whatever the value of state.
					listView.setHasMoreData(false);

				} catch (JSONException e) {
					e.printStackTrace();
					setData2();
					listView.onPullDownRefreshComplete();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// On failure only the pull-down indicator is cleared, and the data already shown
				// stays.
				listView.onPullDownRefreshComplete();
			}
		});

	}
	/**
	 * Copies each bean's fields into a ClassifyPinpaiModel and takes the first letter of the
	 * pinyin of the pen name, upper-cased. A-Z keeps the letter and anything else becomes "#". The
	 * distinct letters are collected with "热" first, then sorted with ZimuComparator. For example,
	 * names whose pinyin starts with "li" and "9" give the index "热", "L", "#" before sorting.
	 */
	private List<ClassifyPinpaiModel> filledData(List<SelfMediaBean> list) {
		List<ClassifyPinpaiModel> mSortList = new ArrayList<ClassifyPinpaiModel>();
		ArrayList<String> indexString = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			ClassifyPinpaiModel sortModel = new ClassifyPinpaiModel();
			sortModel.setName(list.get(i).getPen_name());
			sortModel.setId(list.get(i).getDid());
			sortModel.setHead_img(list.get(i).getHead_img());
			sortModel.setInstruction(list.get(i).getInstruction());
			sortModel.setFollow_num(list.get(i).getFollow_num());
			sortModel.setArticle_num(list.get(i).getArticle_num());

			String pinyin = list.get(i).getPen_name();
			// substring(0, 1) throws if getPingYin returns an empty string.
			String sortString = PinyinUtils.getPingYin(pinyin)
					.substring(0, 1).toUpperCase();
			// "热" is added during the first iteration, so an empty input list leaves the index
			// empty.
			if(!indexString.contains("热")){
				indexString.add("热");
			}
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
				if(!indexString.contains(sortString)){
					indexString.add(sortString);
				}
			} else {
				sortModel.setSortLetters("#");
				if(!indexString.contains("#")){
					indexString.add("#");
				}
			}

			mSortList.add(sortModel);
		}
		// sort by index
		Collections.sort(indexString, new ZimuComparator());
		// With an empty index the side bar keeps the letters it already had.
		if(indexString.size()>0){
			sideBar.setIndexText(indexString);
		}
		return mSortList;

	}

	/**
	 * 更新上次刷新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	// 格式化当前时间
	private String formatDateTime(long time) {
		// A time of zero gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
}
