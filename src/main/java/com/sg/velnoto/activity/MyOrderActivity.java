/*
 * Shows the signed-in user's orders in five tabs, loads them page by page from the server, and
 * offers popups for order details, sharing, a gift prompt and order cancellation. onResume calls
 * setTabSelection, which turns the tab index type into the server query value t. It then clears
 * mData, rebuilds the adapter and asks the list to pull-refresh. The refresh listener from
 * setlistViewData calls loadData, which parses the reply into mData, the list the adapter also
 * holds. Share text arrives asynchronously through getShare into the share fields, and the share
 * grid refuses to act until shareAshareurl is non-null again.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MyOrderItemAdapter;
import com.sg.velnoto.adapter.ShareNewAdapter;
import com.sg.velnoto.bean.OrderGoodInfo;
import com.sg.velnoto.bean.OrderitemInfo;
import com.sg.velnoto.view.MyProgressDialog;
import com.sg.velnoto.view.WPopupWindow;
import com.sg.velnoto.view.WheelViewText;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshBase.OnRefreshListener;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的订单列表
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class MyOrderActivity extends MyActivity implements OnClickListener{
	// Page sent to the server; set back to 1 on pull-down, tab change and cancel, and increased by
	// one on each pull-up.
	private int page = 1;

	// Selected tab index, 0 to 4, first read from the launching intent and then changed by tab
	// clicks.
	private int type = 0;
	// 查询订单列表时传入的类型
	private int t = 0;

	private MyOrderItemAdapter adapter;

	// Held by the adapter, so it must be changed in place (clear/add) rather than replaced.
	private List<OrderitemInfo> mData = new ArrayList<OrderitemInfo>();

	private Context context;

	private TextView tv_type0, tv_type1, tv_type2, tv_type3, tv_type4;

	private ImageView iv_type0, iv_type1, iv_type2, iv_type3, iv_type4;

	private PullToRefreshListView xListView;

	private LinearLayout kongbai;

	// listview
	private ListView mListView;

	private View contenView;

	private PopupWindow popupWindow;



	private RelativeLayout main_relative;

	// Filled by the getShare reply; shareAshareurl doubles as the "share data ready" flag while it
	// is non-null.
	private String shareDescribes, sharePoster,
			shareAshareurl, shareTitle;

	private UMImage image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list);
		context = this;
		setTitle("我的订单");
		setTitleLeftImg(R.drawable.ico_back);
		Bundle bundle = new Bundle();
		// getExtras() must be non-null; a missing "type" key reads as 0, the first tab.
		type = getIntent().getExtras().getInt("type");
		main_relative = (RelativeLayout) findViewById(R.id.main);

		tv_type0 = (TextView) findViewById(R.id.tv_type0);
		tv_type0.setOnClickListener(this);
		tv_type1 = (TextView) findViewById(R.id.tv_type1);
		tv_type1.setOnClickListener(this);
		tv_type2 = (TextView) findViewById(R.id.tv_type2);
		tv_type2.setOnClickListener(this);
		tv_type3 = (TextView) findViewById(R.id.tv_type3);
		tv_type3.setOnClickListener(this);
		tv_type4 = (TextView) findViewById(R.id.tv_type4);
		tv_type4.setOnClickListener(this);
		iv_type0 = (ImageView) findViewById(R.id.iv_type0);
		iv_type1 = (ImageView) findViewById(R.id.iv_type1);
		iv_type2 = (ImageView) findViewById(R.id.iv_type2);
		iv_type3 = (ImageView) findViewById(R.id.iv_type3);
		iv_type4 = (ImageView) findViewById(R.id.iv_type4);

		xListView = (PullToRefreshListView) findViewById(R.id.xListView);
		kongbai = (LinearLayout) findViewById(R.id.kongbai);
		// Until onResume calls setTabSelection, t is still 0, so this first refresh and adapter
		// use query type 0 whatever tab was requested.
		xListView.doPullRefreshing(true, 500);
		xListView.setPullLoadEnabled(false);
		xListView.setScrollLoadEnabled(true);

		mListView = xListView.getRefreshableView();
		mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setSelector(R.color.white);
		mListView.setDividerHeight(0);
		setlistViewData();
		// Passes t, not type, so the adapter and item-click logic see the server query value.
		initAdpterData(t);
	}

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private void setlistViewData() {
		xListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts from page 1, and loadData then clears mData before
				// adding the fresh rows.
				page = 1;
				loadData(page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// page is raised before the request, so the next page is asked for even if the
				// previous load failed.
				++page;
				loadData(page);
				xListView.onPullUpRefreshComplete();
			}
		});
		// 修改刷新时间
		setLastUpdateTime();
	}

	// Builds a GET with the query type t, the uid from the "zallelin" preferences (empty if none
	// is saved) and the page. It appends the parsed orders to mData.
	public void loadData(final int pages) {
		String url = new StringBuilder().append("http://app.shop.example:13000/app_interface/myorder/myorderlist.htm")
				.append("?t=").append(t)
				.append("&uid=").append(context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))
				.append("&page=").append(pages)
				.toString();
		Log.e("订单列表", url);
		HttpUrl.get(url, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						xListView.onPullDownRefreshComplete();
						// 判断页数 刷新列表
						if (pages == 1) {
							MyProgressDialog.cancleProgress();
							mData.clear();
							mListView.setSelection(0);
						}

						String con = new String(bytes);
						try {
							// state "-1" on page 1 means no orders at all and shows the empty
							// placeholder; on later pages it only marks that no more data is
							// available.
							if (pages == 1 && new JSONObject(con).getString("state").equals("-1")) {
								kongbai.setVisibility(View.VISIBLE);
								xListView.setVisibility(View.GONE);
							} else if (new JSONObject(con).getString("state").equals("-1")) {
								// 没有更多数据
								xListView.setHasMoreData1(false);
							} else {
								// 加载成功
								xListView.onPullUpRefreshComplete();
							}

							// 加入每条订单

							JSONArray orderlist = new JSONObject(con).getJSONObject("msg").getJSONArray("list");

							for (int j = 0; j < orderlist.length(); j++) {
								JSONObject orderbean = orderlist.getJSONObject(j);
								// 填写订单　状态
								OrderitemInfo orderitemInfo = new OrderitemInfo();
								// Every key is read with getString, so one order missing any field
								// aborts the whole loop and keeps only the rows added before it.
								orderitemInfo.setStatus(orderbean.getString("status"));
								orderitemInfo.setPayamount(orderbean.getString("payamount"));
								orderitemInfo.setOrderid(orderbean.getString("orderid"));
								orderitemInfo.setCate(orderbean.getString("cate"));
								orderitemInfo.setIf_cou_button(orderbean.getString("if_cou_button"));

								orderitemInfo.setIsscorespu(orderbean.getString("isscorespu"));

								// 填写商品信息
								JSONObject goodsInfoAry = orderbean.getJSONObject("goods");
								OrderGoodInfo orderGoodInfo = new OrderGoodInfo();
								orderGoodInfo.setId(goodsInfoAry.getString("id"));

								orderGoodInfo.setGid(goodsInfoAry.getString("gid"));

								orderGoodInfo.setGname(goodsInfoAry.getString("gname"));

								orderGoodInfo.setBuynums(goodsInfoAry.getString("buynums"));

								orderGoodInfo.setKeystr(goodsInfoAry.getString("keystr"));

								orderGoodInfo.setPoster(goodsInfoAry.getString("poster"));

								orderGoodInfo.setRname(goodsInfoAry.getString("rname"));

								orderGoodInfo.setSale_price(goodsInfoAry.getString("sale_price"));

								orderGoodInfo.setSupplyid(goodsInfoAry.getString("supplyid"));

								orderitemInfo.setOrderGoodInfo(orderGoodInfo);

								orderitemInfo.setScore(orderbean.getString("score"));

								orderitemInfo.setAmount(orderbean.getString("amount"));

								orderitemInfo.setFee(orderbean.getString("fee"));

								orderitemInfo.setShareurl(orderbean.getString("shareurl"));

								orderitemInfo.setCtime(orderbean.getString("ctime"));

								// 加入订单列表
								mData.add(orderitemInfo);
							}
							// 更新界面
							kongbai.setVisibility(View.GONE);
							xListView.setVisibility(View.VISIBLE);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						// On failure mData and page are left as they were; only the refresh
						// indicator and progress dialog are closed.
						xListView.onPullDownRefreshComplete();
						// 取消加载提示动画
						MyProgressDialog.cancleProgress();
					}
				});

	}

	// Creates a new adapter over the same mData each time it is called, and re-registers the
	// item-click handler.
	protected void initAdpterData(int type) {
		adapter = new MyOrderItemAdapter(context, mData, type);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Both branches put the same extras; inside this listener, type is the method
				// parameter (the query value t), not the tab field.
				if (!mData.get(arg2).getIsscorespu().equals("1")) {
					// 待付款列表中 cate 为 0 时传 21
					Intent orderdetails = new Intent(context, OrdeDetailsActivity.class);
					orderdetails.putExtra("orderid", mData.get(arg2).getOrderid());
					orderdetails.putExtra("id", mData.get(arg2).getOrderGoodInfo().getId());
					orderdetails.putExtra("isscorespu", mData.get(arg2).getIsscorespu());
					// With query type 100 (the first tab), the status comes from the order's cate,
					// with "0" sent as "21". For example, tab 2 gives t = 1 and therefore status
					// "1".
					if (type == 100) {
						if (mData.get(arg2).getCate().equals("0")) {
							orderdetails.putExtra("status", "21");
						} else {
							orderdetails.putExtra("status", mData.get(arg2).getCate());
						}
					} else {
						orderdetails.putExtra("status", "" + type);
					}
					context.startActivity(orderdetails);

				} else {
					// 积分专区订单列表
					Intent orderdetails = new Intent(context, OrdeDetailsActivity.class);
					orderdetails.putExtra("orderid", mData.get(arg2).getOrderid());
					orderdetails.putExtra("id", mData.get(arg2).getOrderGoodInfo().getId());
					orderdetails.putExtra("isscorespu", mData.get(arg2).getIsscorespu());
					if (type == 100) {
						if (mData.get(arg2).getCate().equals("0")) {
							orderdetails.putExtra("status", "21");
						} else {
							orderdetails.putExtra("status", mData.get(arg2).getCate());
						}
					} else {
						orderdetails.putExtra("status", "" + type);
					}
					context.startActivity(orderdetails);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Tapping the tab that is already selected does nothing, so it does not trigger a reload.
		switch (v.getId()) {
		case R.id.tv_type0:
			if (type != 0) {
				type = 0;
				setTabSelection(type);
			}
			break;
		case R.id.tv_type1:
			if (type != 1) {
				type = 1;
				setTabSelection(type);
			}
			break;
		case R.id.tv_type2:
			if (type != 2) {
				type = 2;
				setTabSelection(type);
			}
			break;
		case R.id.tv_type3:
			if (type != 3) {
				type = 3;
				setTabSelection(type);
			}
			break;
		case R.id.tv_type4:
			if (type != 4) {
				type = 4;
				setTabSelection(type);
			}
			break;

		default:
			break;
		}
	}

	// Resets all five tabs to grey and hides every indicator, then highlights the chosen tab and
	// sets t. After that it drops the current rows and restarts loading from page 1.
	public void setTabSelection(int type){	
		tv_type0.setTextColor(getResources().getColor(R.color.text_grey));
		tv_type1.setTextColor(getResources().getColor(R.color.text_grey));
		tv_type2.setTextColor(getResources().getColor(R.color.text_grey));
		tv_type3.setTextColor(getResources().getColor(R.color.text_grey));
		tv_type4.setTextColor(getResources().getColor(R.color.text_grey));
		
		iv_type0.setVisibility(View.GONE);
		iv_type1.setVisibility(View.GONE);
		iv_type2.setVisibility(View.GONE);
		iv_type3.setVisibility(View.GONE);
		iv_type4.setVisibility(View.GONE);
		
		// 选中的标签对应查询类型 t
		switch (type) {
		case 0:
			tv_type0.setTextColor(getResources().getColor(R.color.balck_light));
			iv_type0.setVisibility(View.VISIBLE);
			t = 100;
			break;
		case 1:
			tv_type1.setTextColor(getResources().getColor(R.color.balck_light));
			iv_type1.setVisibility(View.VISIBLE);
			t = 0;
			break;
		case 2:
			tv_type2.setTextColor(getResources().getColor(R.color.balck_light));
			iv_type2.setVisibility(View.VISIBLE);
			t = 1;
			break;
		case 3:
			tv_type3.setTextColor(getResources().getColor(R.color.balck_light));
			iv_type3.setVisibility(View.VISIBLE);
			t = 2;
			break;
		case 4:
			tv_type4.setTextColor(getResources().getColor(R.color.balck_light));
			iv_type4.setVisibility(View.VISIBLE);
			t = 3;
			break;
		default:
			break;
		}
		
		page = 1;
		mData.clear();
		// The listener set by setlistViewData is the only caller of loadData here, so data arrives
		// through this refresh request.
		xListView.doPullRefreshing(true, 500);
		xListView.setPullLoadEnabled(false);
		xListView.setScrollLoadEnabled(true);
		
		// Shown here and cancelled by loadData's first-page success or by its failure.
		MyProgressDialog.progressDialog(this);
		setlistViewData();
		initAdpterData(t);
		mListView.setSelection(0);
		// The placeholder stays visible until a successful parse in loadData hides it and shows
		// the list.
		kongbai.setVisibility(View.VISIBLE);
		xListView.setVisibility(View.GONE);
	}

	// Clears the share URL first so that a share tapped before this reply arrives gets the "please
	// wait" toast instead of stale data from another order.
	private void getShare(String positionorderid) {
		shareAshareurl = null;
		// The user id and order id are sent as jmuid and aspoid; the reply's msg object supplies
		// title, describes, img and url.
		String url = new StringBuilder().append("http://app.shop.example/jm_interface_1_2/index.php/Home/coupon/ordersharecou")
				.append("?jmuid=").append(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))
				.append("&aspoid=").append(positionorderid)
				.toString();
		Log.e("分享", url);
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String con = new String(bytes);
				try {
					JSONObject msg = new JSONObject(con).getJSONObject("msg");
					for (int j = 0; j < msg.length(); j++) {
						shareTitle = msg.getString("title");
						shareDescribes = msg.getString("describes");
						sharePoster = msg.getString("img");
						shareAshareurl = msg.getString("url");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On failure shareAshareurl stays null, so every share option keeps showing the wait
			// toast.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			}
		});
	}

	// popupWindow
	public void showPopupWindow(View view, String positionorderid) {
		// The share request runs in parallel with building the popup; its reply may land before or
		// after the user taps an option.
		getShare(positionorderid);
		contenView = LayoutInflater.from(context).inflate(R.layout.popup_window, null);
		GridView gridview = (GridView) contenView.findViewById(R.id.grid_layouts);
		LinearLayout mCancel = (LinearLayout) contenView.findViewById(R.id.btn_cancel);
		mCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		gridview.setAdapter(new ShareNewAdapter(this));

		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (shareAshareurl == null) {
					Toast.makeText(MyOrderActivity.this, "分享信息获取中，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				String title = shareTitle;
				String describes = shareDescribes;
				// The title and description are joined with a newline, and any literal
				// space-backslash-n sequence is turned into a real line break. This local
				// shareTitle shadows the field.
				String combined = title + "\n" + describes;
				String shareTitle = combined.replace(" \\n", "\n");

				String shareUrl = shareAshareurl;

				image = new UMImage(context, sharePoster);

				// The grid position picks the target: 0 to 3 go to SHARE_MEDIA.WEIXIN,
				// WEIXIN_CIRCLE, SINA and QQ, and 4 copies the link. Any other position only
				// dismisses.
				switch (arg2) {
				case 0:
					new ShareAction(MyOrderActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(image).withText(shareTitle).withTargetUrl(shareUrl).share();
					break;
				case 1:
					// Only this platform also sets a title, using the same combined text as the
					// body.
					new ShareAction(MyOrderActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(image).withText(shareTitle).withTitle(shareTitle).withTargetUrl(shareUrl).share();
					break;
				case 2:
					new ShareAction(MyOrderActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withText(shareTitle + "来自@示例商城 想看更多？下载示例商城APPhttp://app.shop.example/jm_interface/index.php/home/index/appdown").withMedia(image).withTargetUrl(shareUrl).share();
					break;
				case 3:
					new ShareAction(MyOrderActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withText(shareTitle).withMedia(image).withTargetUrl(shareUrl).share();
					break;
				case 4:
					copy(arg1);
					break;
				}
				popupWindow.dismiss();
			}
		});
		// The popup fills the screen and takes focus; the panel sits at the bottom of the layout
		// with a dimmed area above it.
		popupWindow = new PopupWindow(contenView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released above the top of pop_alert_layout is on the dimmed area and
				// closes the popup. Returning false lets the touch still reach the views.
				int height = contenView.findViewById(R.id.pop_alert_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						popupWindow.dismiss();
					}
				}
				return false;
			}
		});
		// Alpha 0x80 gives roughly half-transparent black behind the panel.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
	}

	// Receives the share result for all four platform options in showPopupWindow and reports it
	// with a toast.
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(MyOrderActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(MyOrderActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(MyOrderActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	// 复制分享链接
	@SuppressLint("NewApi")
	public void copy(View view) {
		// Only reached after the null check in the grid handler, so the copied text is the URL
		// from the latest getShare reply.
		String text = shareAshareurl;
		ClipData myClip = ClipData.newPlainText("text", text);
		ClipboardManager myClipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
		myClipboard.setPrimaryClip(myClip);
		Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, for example after order details, so the current tab
		// is reloaded from page 1.
		setTabSelection(type);
		page = 1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK needs these results to finish a share that went through another app.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen on the "MYSELF_FRAGMENT" index and finishes this activity,
		// instead of the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainHomeActivity.setindex("MYSELF_FRAGMENT");
			Intent intent = new Intent(MyOrderActivity.this, MainHomeActivity.class);
			startActivity(intent);
			finish();

			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onLeftImageViewClick(View view) {
		MainHomeActivity.setindex("MYSELF_FRAGMENT");
		Intent intent = new Intent(MyOrderActivity.this, MainHomeActivity.class);
		startActivity(intent);
		finish();
	}

	// 显示礼包的popwindow
	public void ReceiveGift(View view, String positionorderid) {
		View inflate = LayoutInflater.from(this).inflate(R.layout.first_gift, null);
		final TextView tv_first_gift = (TextView) inflate.findViewById(R.id.tv_first_gift);
		tv_first_gift.setText("点击分享");
		final ImageView close_frist_gift = (ImageView) inflate.findViewById(R.id.close_frist_gift);
		final PopupWindow popupWindow = new PopupWindow(inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		ColorDrawable colorDrawable = new ColorDrawable(0x33000000);
		popupWindow.setBackgroundDrawable(colorDrawable);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Alpha 0.6 dims the window; the dismiss listener below sets it back to 1 on every way the
		// popup can close.
		lp.alpha = 0.6f;
		getWindow().setAttributes(lp);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.alpha = 1f;
				getWindow().setAttributes(attrs);
			}
		});
		popupWindow.showAtLocation(main_relative, Gravity.CENTER, 0, 0);

		// 分享
		tv_first_gift.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				if (view != null) {
					// Dismisses first so the dim is cleared before the share popup is shown over
					// main_relative.
					popupWindow.dismiss();
					showPopupWindow(main_relative, positionorderid);
				}
			}
		});
		// 关闭大礼包
		close_frist_gift.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				if (view != null) {
					popupWindow.dismiss();
				}
			}
		});
	}

	// Offers four cancel reasons in a wheel; confirming sends the centered reason text to
	// cancelOrder and closes the popup.
	public void showpopWindow(final String orderid) {
		final View wh = LayoutInflater.from(this).inflate(R.layout.popup_yijian, null);
		final WheelViewText picker = (WheelViewText) wh.findViewById(R.id.id_wheel);
		picker.addData("我不想买了");
		picker.addData("信息填写错误，重新拍");
		picker.addData("APP使用问题");
		picker.addData("其他问题");
		picker.setCenterItem(4);
		final WPopupWindow popupWindow = new WPopupWindow(wh);
		popupWindow.showAtLocation(main_relative, Gravity.BOTTOM, 0, 0);
		wh.findViewById(R.id.textview_sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrder(orderid, picker.getCenterItem().toString());
				popupWindow.dismiss();
			}
		});
	}

	// Sends the uid, order id and reason as a GET and shows the server's msg as a toast. It then
	// reloads the first page of the current tab.
	private void cancelOrder(String orderid, String refundreason) {
		String url = new StringBuilder().append("http://app.shop.example:13000/app_interface/miniappswechatpay/cancleorder.htm")
				.append("?uid=").append(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))
				.append("&orderid=").append(orderid)
				.append("&refundreason=").append(refundreason)
				.toString();
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String con = new String(bytes);
				try {
					JSONObject jsonObject = new JSONObject(con);
					Toast.makeText(MyOrderActivity.this, jsonObject.get("msg").toString(), Toast.LENGTH_SHORT).show();
					page = 1;
					loadData(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			}
		});
	}

	// Labels the list with the current time as its last update, using the month-day hour:minute
	// pattern of mDateFormat.
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		xListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

}
