/*
 * Lists parties from a server in a pull-to-refresh list, filtered by a time slot and a charge
 * option chosen in two dropdown ListPopupWindows. The positions picked in the popups are sent as
 * the time_slot and is_charge query values together with page; page 1 replaces mData, and higher
 * pages append to it. The adapter is created on the first successful response and reused
 * afterwards. Sharing arrives through the ShareListener callback getShare, which opens
 * SharePopupWindow with umShareListener, and onActivityResult forwards results to UMShareAPI.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.ListPopupWindowAdapter;
import com.sg.velnoto.adapter.MorePartyAdapter;
import com.sg.velnoto.bean.PartyBean;
import com.sg.velnoto.utils.ShareListener;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MorePartyActivity extends MyActivity implements ShareListener {
	private PullToRefreshListView listView;
	private ListView mListView;
	private RelativeLayout time_party_chose, price_party_chose;
	private ImageView back_phone;// 返回键
	private View contenView;
	private MorePartyAdapter adapter;
	private TextView tv_time_party, tv_price_party;
	private ImageView down1_sanjiao, down2_sanjiao;
	private int page = 1;// 刷新页数
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ListPopupWindow popupWindow, popupWindow1;
	private PopupWindow popupWindow3;
	private SharePopupWindow sharePopupWindow;

	private List<String> mData1 = new ArrayList<String>();
	private List<String> mData2 = new ArrayList<String>();
	/**
	 * Index of the chosen entry in mData1; 0 is the first entry.
	 */
	private int time_slot = 0;
	/**
	 * Index of the chosen entry in mData2; 0 is the first entry.
	 */
	private int is_charge = 0;
	private List<PartyBean> mData = new ArrayList<PartyBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreparty);
		this.sharePopupWindow = new SharePopupWindow(this);
		// initView must run before setListener, because initView (through initData2) creates
		// popupWindow and popupWindow1, and setListener attaches listeners to them.
		initView();
		setListener();
	}

	private void setData() {
		
	}

	private void setListener() {
		back_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (view != null) {
					finish();
				}
			}
		});

		/**
		 * 条件选择时间的监听器
		 */
		popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen row's position becomes the time_slot value sent to the server.
				// Choosing the third entry (position 2) sends time_slot=2.
				tv_time_party.setText(mData1.get(position));
				down1_sanjiao.setImageResource(R.drawable.down_sanjiao);
				time_slot = position;
				page = 1;
				// Clears the list at once so rows from the old filter disappear before the reply
				// arrives; initData clears it again when the page-1 response comes in.
				mData.clear();
				initData(page, time_slot, is_charge);
				// 适配器在首次加载完成前尚未创建
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				popupWindow.dismiss();

			}
		});
		time_party_chose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.show();
				down1_sanjiao.setImageResource(R.drawable.top_sanjiao);
			}
		});

		popupWindow1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				page = 1;
				tv_price_party.setText(mData2.get(position));
				down2_sanjiao.setImageResource(R.drawable.down_sanjiao);
				// The position is sent directly as is_charge, so the three entries of mData2 map
				// to 0, 1 and 2.
				is_charge = position;
				mData.clear();
				initData(page, time_slot, is_charge);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				popupWindow1.dismiss();
			}

		});

		price_party_chose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow1.show();
				down2_sanjiao.setImageResource(R.drawable.top_sanjiao);
			}
		});

		// Resets the arrow whenever the popup closes, including when it is dismissed without a
		// selection.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				down1_sanjiao.setImageResource(R.drawable.down_sanjiao);

			}
		});

		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				down2_sanjiao.setImageResource(R.drawable.down_sanjiao);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData2() {
		// The order of these entries defines the numbers sent to the server, so reordering them
		// changes what each filter requests.
		mData1.add("全部");
		mData1.add("今天");
		mData1.add("明天");
		mData1.add("最近一周");
		mData2.add("全部");
		mData2.add("免费");
		mData2.add("付费");

		// Each popup is anchored under its filter bar and made modal, and uses a transparent
		// selector with no background.
		popupWindow = new ListPopupWindow(this);
		popupWindow.setAdapter(new ListPopupWindowAdapter(mData1, MorePartyActivity.this));
		popupWindow.setAnchorView(time_party_chose);
		popupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
		popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
		popupWindow.setModal(true);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.setListSelector(new ColorDrawable(Color.TRANSPARENT));

		popupWindow1 = new ListPopupWindow(this);
		popupWindow1.setAdapter(new ListPopupWindowAdapter(mData2, MorePartyActivity.this));
		popupWindow1.setAnchorView(price_party_chose);
		popupWindow1.setWidth(ListPopupWindow.WRAP_CONTENT);
		popupWindow1.setHeight(ListPopupWindow.WRAP_CONTENT);
		popupWindow1.setModal(true);
		popupWindow1.setBackgroundDrawable(null);
		popupWindow1.setListSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 加载组件
	 */
	private void initView() {
		time_party_chose = (RelativeLayout) findViewById(R.id.time_party_chose);
		price_party_chose = (RelativeLayout) findViewById(R.id.price_party_chose);
		tv_time_party = (TextView) findViewById(R.id.tv_time_party);
		tv_price_party = (TextView) findViewById(R.id.tv_price_party);
		down1_sanjiao = (ImageView) findViewById(R.id.down1_sanjiao);
		down2_sanjiao = (ImageView) findViewById(R.id.down2_sanjiao);
		back_phone = (ImageView) findViewById(R.id.back_phone);
		listView = (PullToRefreshListView) findViewById(R.id.fashion_list);
		listView.doPullRefreshing(true, 500);// 添加自动下拉刷新
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setSelector(R.color.white);
		mListView.setDividerHeight(0);
		// The popups are built here, before setlistViewData attaches the refresh listener.
		initData2();
		setlistViewData();
	}

	/**
	 * 设置下拉刷新
	 */
	private void setlistViewData() {
		// 设置下拉刷新监听器
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down keeps the current filters and restarts from page 1.
				page = 1;
				initData(page, time_slot, is_charge);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// page is incremented before the request; onFailure steps it back if this request
				// fails.
				page++;
				initData(page, time_slot, is_charge);
				listView.onPullUpRefreshComplete();
				listView.setHasMoreData(true);// 是否还有更多数据由服务器返回的state决定
			}

		});
		setLastUpdateTime();
	}

	/**
	 * The parameters shadow the fields. page is final so the callbacks can compare it with the
	 * field's current value.
	 */
	private void initData(final int page, int time_slot, int is_charge) {
		String url = "http://app.example:13000/app_interface/homeicondata/homepartymore.htm?"
				+ "time_slot=" + time_slot + "&is_charge=" + is_charge
				+ "&page=" + page;
		Log.i("uriwer", url);
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// On page 1 mData is cleared when the reply arrives, so the old rows stay visible
				// until then.
				if (page == 1) {
					mData.clear();
					listView.onPullDownRefreshComplete();// 加载数据完成后调用
				}
				String json = new String(bytes);
				try {
					JSONObject object = new JSONObject(json);
					JSONObject sb = new JSONObject(json);
					// 直接从jsonObject中获取各个key对应的value，返回值为一个String
					String state = sb.getString("state");
					// State "-1" marks the end of the data on any page. msg is still read as an
					// array afterwards, and if it is not one, the JSONException skips the parsing
					// and the notify.
					if (state.equals("-1")) {
						listView.setHasMoreData1(false);
					} else {
						listView.onPullUpRefreshComplete();
					}
					JSONArray msg = object.getJSONArray("msg");
					for (int j = 0; j < msg.length(); j++) {
						JSONObject jsonObject = msg.getJSONObject(j);
						PartyBean party = new PartyBean();
						party.setId(jsonObject.getString("id"));// 派对id
						party.setName(jsonObject.getString("name"));// 名称
						party.setImage(jsonObject.getString("image"));// 图片
						party.setStart_time(jsonObject.getString("start_time"));// 开启时间
						party.setAddress(jsonObject.getString("address"));// 地址
						party.setSale_price(jsonObject.getString("sale_price"));// 金额
						party.setBrowsenum(jsonObject.getString("browsenum"));// 浏览量
						party.setShareurl(jsonObject.getString("shareurl"));// 分享链接
						party.setDescribes(jsonObject.getString("describes"));// 详情
						party.setLong_address(jsonObject.getString("long_address"));
						mData.add(party);
					}
					// The adapter is created lazily on the first successful response and is bound
					// to mData; later responses only notify it.
					if (adapter == null) {
						adapter = new MorePartyAdapter(MorePartyActivity.this, mData);
						mListView.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// Steps back only when the failed request is still the latest page and is above 1.
				// For example, with the field at 3, a failed request for page 3 sets it to 2, so
				// the next scroll asks for 3 again; a failed page 1 never drops it to 0.
				if (page > 1 && MorePartyActivity.this.page == page) {
					MorePartyActivity.this.page--;
				}
				// Both indicators are stopped, because the failed request may have come from
				// either a pull-down or a scroll load.
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				Toast.makeText(MorePartyActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Sets the label once, to the time of setup.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	// 获取分享的数据
	@Override
	public void getShare(String shareTitle, String shareDescribes, String shareAshareurl, String sharePoster) {
		// Receives the title, description, link and poster through ShareListener and opens the
		// share popup; umShareListener reports the outcome as a toast.
		sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster,
				this, umShareListener);
	}
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(MorePartyActivity.this, " 分享成功啦", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(MorePartyActivity.this, " 分享失败啦", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(MorePartyActivity.this, " 分享取消了", Toast.LENGTH_SHORT)
					.show();
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to UMShareAPI so it can finish the share flow and call
		// umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}


}
