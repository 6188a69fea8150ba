/*
 * Shows one product's detail page in a WebView and lets the user mark it as a favorite, share it,
 * contact customer service, open the cart, add it to the cart or buy it now. The cart and buy
 * buttons open the same attribute picker popup: showDetailofGoods inflates its views and wires
 * their listeners, while reqNetData fetches the product's attributes and fills those views when
 * the response arrives. Each attribute pick calls updateStoke, which refreshes stock and price for
 * the chosen value combination. The confirm button reads the shared fields type, keysCount,
 * attrone, attrtwo, attrthe, prices, count and gid, then either posts the selection to the cart or
 * starts order confirmation. The favorite state is read with a Volley request, and every other
 * call goes through HttpUrl.get.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.DetailOfColumnsListAdapter;
import com.sg.velnoto.view.HorizontalListView;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.MyProgressDialog;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles its own clicks in onClick, which switches on the view id. The item listener
 * it sets on the horizontal list has an empty body.
 */
public class DetailOfGoodsActivity extends MyActivity implements OnClickListener, OnItemClickListener {
    
	private LinearLayout ll_detail_kefu, ll_detail_gouwuche, ll_detail_buy, ll_detail_cart;
	private ImageButton mCollect, mShare;
	private WebView webView;
	/**
	 * id, gid and gname are static, so every instance of this activity shares them and sees the
	 * values from the latest onCreate. reqNetData, updateStoke, copy and the order map all read
	 * gid from here.
	 */
	public static String id;
	String img, prices, rname, supplyid, gnames;
	private String nums, secondAttr;
	public static String gid;
	//判断是立即购买还是购物车的标识，1是购物车，2是立即购买
	private int type;
	/**
	 * Holds whichever popup was shown last, either the share sheet or the attribute picker. The
	 * dismiss calls in both popups go through this field.
	 */
	private PopupWindow popupWindow;
	private View contenView;
	private TextView num, price, spmc,secondAttrName,thirdAttr,tv_count;
	private ImageView pic;
	/**
	 * 商品名字和名称
	 */
	private String goodNames,attrone,attrtwo,attrthe;
	private MyGridView goodsNames;
	// 集合
	private static List<Map<String, Object>> list_name, list_color, list_size, list_addCart, list_colorname, list_sizename, list_tuijian,list_goodsnames;
	/**
	 * The queue is created once and reused by later instances. Building it from the application
	 * context keeps it from holding on to an activity.
	 */
	public static RequestQueue requestQueue = null;
	private LinearLayout linearLayout22;
	public static String gname;
	private RelativeLayout linear2,linear3;
	private MyGridView gridview,sizeArray;
	private GridViewsNameAdapter nameAdapter;
	private GridViewsAdapter gridAdapter;
	private GridViewsAdapters gridAdapters;
	private HorizontalListView listView;
	private DetailOfColumnsListAdapter adapter1;
	public static StringRequest stringRequest_banner = null;
	private StringRequest stringRequest_love = null, stringRequest_cartMsg = null;
	private Context context;
	//obj.二维对象数组
	private Object[][] obj = { { R.drawable.img_weixin, "微信好友" },
		{ R.drawable.img_circleoffriend, "微信朋友圈" },
		{ R.drawable.img_qq, "QQ好友" },
		{ R.drawable.img_qzone, "QQ空间" },
		{ R.drawable.img_weibo, "新浪微博" },
		{ R.drawable.img_link, "复制链接" }
	};
	/**
	 * Each share outcome only shows a toast and changes no state.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(DetailOfGoodsActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(DetailOfGoodsActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(DetailOfGoodsActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below and before the MyActivity
		// title-bar helpers run.
		setContentView(R.layout.activity_detailofgoods);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		this.context = this;
		setTitleLeftImg(R.drawable.ico_back);
		setTitleRightImg(R.drawable.ico_love0);
		setTitleRightRightImg(R.drawable.ico_share);
		Intent intent = getIntent();
		// If there is no extras bundle, getString throws here and the exception is only printed.
		// id, gid and gname then keep whatever values an earlier instance left in them.
		try {
			Bundle bundle = intent.getExtras();
			id = bundle.getString("id");
			gid = bundle.getString("gid");
			gname = bundle.getString("gname");
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView = (WebView) findViewById(R.id.webview);
		mCollect = (ImageButton) findViewById(R.id.title_right_img);
		mCollect.setOnClickListener(this);
		mShare = (ImageButton) findViewById(R.id.title_right_right_img);
		mShare.setOnClickListener(this);
		ll_detail_kefu = (LinearLayout) findViewById(R.id.ll_detail_kefu);
		ll_detail_kefu.setOnClickListener(this);
		ll_detail_gouwuche = (LinearLayout) findViewById(R.id.ll_detail_gouwuche);
		ll_detail_gouwuche.setOnClickListener(this);
		ll_detail_cart = (LinearLayout) findViewById(R.id.ll_detail_cart);
		ll_detail_cart.setOnClickListener(this);
		ll_detail_buy = (LinearLayout) findViewById(R.id.ll_detail_buy);
		ll_detail_buy.setOnClickListener(this);
		listView = (HorizontalListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		// The page URL carries id, gid and the logged-in user id from the "zallelin" preferences.
		// When nobody is logged in, an empty uid is sent.
		initWebView("http://app.shop.example/jm_interface/index.php/Home/Goods/spudetails?id="+ id +"&gid="+ gid + "&uid="+getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""));
		// Asks the server for the favorite state so the heart icon is right before the user taps
		// anything.
		isLove();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String url) {
		// JavaScript, DOM storage and database support are enabled for the remote page.
		// LOAD_NO_CACHE makes every load come from the network.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，只从网络获取数据
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.loadUrl(url);
	}

	@Override
	public void finish() {
		// Back first steps through the WebView's history. The activity only closes when there is
		// no earlier page, so links opened inside the product page behave like separate screens.
		if (webView.canGoBack()) {
			webView.goBack();// 返回上一页面
		}
		else {
			super.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_detail_kefu:
				customerServiceDialog();
				break;

			case R.id.ll_detail_cart:  //加入购物车
				// An empty stored user id means nobody is logged in; each branch that needs a user
				// repeats this check.
				if (getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")) {
					Toast.makeText(DetailOfGoodsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
					Intent intents = new Intent(DetailOfGoodsActivity.this, LoginActivity.class);
					startActivity(intents);
				}
				else {
					// reqNetData's response handler fills the picker views that showDetailofGoods
					// creates. type only decides what the confirm button does later, so it can be
					// set after the popup is already showing.
					reqNetData();
					showDetailofGoods(v);
					type =1;
				}
				break;

			case R.id.ll_detail_buy:   //立即购买
				if (getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")) {
					Toast.makeText(DetailOfGoodsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
					Intent intents = new Intent(DetailOfGoodsActivity.this,
					LoginActivity.class);
					startActivity(intents);
				}
				else{
					showDetailofGoods(v);
					reqNetData();
					type =2;
				}
				break;

			case R.id.ll_detail_gouwuche:
				Intent intent = new Intent(DetailOfGoodsActivity.this, ShoppingCartActivity.class);
				startActivity(intent);
				break;

			case R.id.title_right_img:  //收藏
				isLove();
				if (getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")) {
					Toast.makeText(DetailOfGoodsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
					Intent intents = new Intent(DetailOfGoodsActivity.this, LoginActivity.class);
					startActivity(intents);
				}
				else {
					// collectOfGoods switches to the filled heart itself when the add returns
					// state 1, and isLove then re-reads the state from the server.
					collectOfGoods();
					isLove();
				}
				break;

			case R.id.title_right_right_img:  //分享
				showPopupWindow(v);
				break;
		}
	}

	// 收藏
	private void collectOfGoods() {
		// types is always 1, and sid comes from the intent's "id" extra, which is the same extra
		// onCreate copied into id.
		String url = "http://app.shop.example/jm_interface/index.php/home/goods/addfollow?uid="+ getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "")+ "&types=" + 1 + "&sid=" + getIntent().getStringExtra("id");
		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String con = new String(arg2);
				JSONObject objs;
				try {
					objs = new JSONObject(con);
					// State 1 shows the server message and the filled heart, state -1 only shows
					// the message, and any other state is ignored. A missing state makes getInt
					// throw, and the catch below only logs it.
					int state = objs.getInt("state");
					if (state == 1) {
						String msg = objs.getString("msg");
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						mCollect.setBackgroundResource(R.drawable.ico_love1);
					}
					else if(state == -1){
						String msg = objs.getString("msg");
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
			{
				Toast.makeText(context, "收藏失敗", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void isLove() {
		// Sends uid, rid (the product id) and type 1. The blocking progress dialog opened here is
		// closed in both the success and the error listener.
		String urlString = "http://app.shop.example/jm_interface/index.php/home/index/catespec?uid="+ getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "")+ "&rid=" + getIntent().getStringExtra("id") + "&type=" + 1;
		MyProgressDialog.progressDialog(this);
		stringRequest_love = new StringRequest(urlString, new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				MyProgressDialog.cancleProgress();
				// A literal "[]" body leaves the icon unchanged. Otherwise state "1" shows the
				// filled heart and any other value shows the empty one.
				if (!arg0.equalsIgnoreCase("[]") && arg0 != null) {
					try {
						JSONObject jsonObject3 = new JSONObject(arg0);
						if (jsonObject3.get("state").toString().equalsIgnoreCase("1")) {
							mCollect.setBackgroundResource(R.drawable.ico_love1);
						}
						else {
							mCollect.setBackgroundResource(R.drawable.ico_love0);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
		}
	},
		new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError arg0) {
			MyProgressDialog.cancleProgress();
			Toast.makeText(DetailOfGoodsActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
		}
	});
		requestQueue.add(stringRequest_love);
	}

	public void showPopupWindow(View view) {
		// The sheet is inflated again on every call. The touch interceptor below reads the
		// contenView field, so it must be assigned before the popup receives touches.
		contenView = LayoutInflater.from(context).inflate(R.layout.popup_window, null);
		GridView gridview = (GridView) contenView.findViewById(R.id.grid_layouts);
		LinearLayout mCancel = (LinearLayout) contenView.findViewById(R.id.btn_cancel);
		mCancel.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
		}
	});
		// The grid shows obj's rows in order, so the positions 0 to 5 in the switch below match
		// the row order of obj.
		gridview.setAdapter(new ShareAdapter(this, obj));
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {
					UMImage image = new UMImage(DetailOfGoodsActivity.this, R.drawable.ic_icon);
					String text = getIntent().getStringExtra("gname");
					// The shared link is built from the intent's id and the current uid. The copy
					// option builds a different link from gid instead.
					String url = "http://app.shop.example/jm_interface/index.php/Home/Goods/spudetails?id=" + getIntent().getStringExtra("id") +"&uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
					switch (arg2)
					{
						case 0: // 微信好友
							new ShareAction(DetailOfGoodsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).
							setCallback(umShareListener).withMedia(image).withText(text).withTargetUrl(url).share();
							break ;
				
						case 1: // 微信朋友圈
							new ShareAction(DetailOfGoodsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
							setCallback(umShareListener).withMedia(image).withText(text).withTargetUrl(url).share();
							break ;
				
						case 2: // QQ好友
							// Sends only the text and the link, with no image attached.
							new ShareAction(DetailOfGoodsActivity.this).setPlatform(SHARE_MEDIA.QQ).
							setCallback(umShareListener).withText(text).withTargetUrl(url).share();
							break ;
				
						case 3: // QQ空间
							new ShareAction(DetailOfGoodsActivity.this).setPlatform(SHARE_MEDIA.QZONE).
							setCallback(umShareListener).withText(text).withMedia(image).withTargetUrl(url).share();
							break ;
				
						case 4: // 新浪微博
							new ShareAction(DetailOfGoodsActivity.this).setPlatform(SHARE_MEDIA.SINA).
							setCallback(umShareListener).withText(text).withMedia(image).withTargetUrl(url).share();
							break ;
			
						case 5: // 复制链接
							copy(arg1);
							break ;
						}
			
						// Runs after every item, so the sheet also closes after a copy.
						popupWindow.dismiss();
						}
						});
						// FILL_PARENT in both directions makes the popup cover the whole window,
						// and the visible panel is pop_alert_layout inside it. Setting focusable
						// lets the popup receive key events.
						popupWindow = new PopupWindow(contenView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
						popupWindow.setTouchable(true);
						popupWindow.setFocusable(true);
						popupWindow.setAnimationStyle(R.style.AnimBottom);
						popupWindow.setTouchInterceptor(new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 点击弹窗内容以上的区域时关闭
			int height = contenView.findViewById(R.id.pop_alert_layout).getTop();
			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if (y < height)
				{
					popupWindow.dismiss();
				}
			}
			return false;
    }
    });
		ColorDrawable dw = new ColorDrawable(0x80000000);
		popupWindow.setBackgroundDrawable(dw);
		// Anchored to the bottom edge and stretched across the width; the view argument only
		// supplies the window to attach to.
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
}

	// 点击复制生成的链接
	@SuppressLint("NewApi")
	public void copy(View view) {
		// The copied link always comes from the static gid.
		String text = "http://app.shop.example/jm_interface/index.php/Home/index/articledesc?rid=" + gid;
		ClipData myClip = ClipData.newPlainText("text", text);
		// 得到剪贴板管理器
		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(myClip);
		Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 添加到购物车
	 */
	private void addShopCar(String uid, String gid, int num, String keystr) {
		// keystr holds the chosen attribute values joined by commas, for example "Red,XL" for two
		// attributes.
		String url = "http://app.shop.example/jm_interface/index.php/home/goods/addcart?uid=" + uid + "&gid=" + gid + "&num=" + num + "&keystr=" + keystr;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String con = new String(arg2);
				JSONObject obj;
				try {
					obj = new JSONObject(con);
					// optString returns an empty string when state is missing, so only an explicit
					// "1" counts as success.
					if ("1".equals(obj.optString("state"))) {
						Toast toast = Toast.makeText(context, "购物车添加成功", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						Toast.makeText(context, "添加购物车失败", Toast.LENGTH_SHORT).show();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
			{
				Toast.makeText(context, "添加购物车失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	   * 购物车的相关信息
	   */
	  private void reqNetData() {
		  String url = "http://app.shop.example/jm_interface/index.php/home/goods/goodsattribute?gid=" + gid;
		  // The progress dialog stays up until either handler closes it.
		  MyProgressDialog.progressDialog(this);
		  HttpUrl.get(url, new AsyncHttpResponseHandler() {
	
			  @Override
			  public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				  MyProgressDialog.cancleProgress();
				  String con = new String(arg2);
				  JSONObject obj;
				  JSONArray array2,array3,array4,array5,array6,array7;
				  try {
					  JSONObject msg;
					  obj = new JSONObject(con);
					  // Only state "1" fills the popup; any other state leaves it exactly as
					  // built.
					  String state = obj.getString("state");
					  if (state.equals("1")) {
						  msg = obj.getJSONObject("msg");						 
						  img = msg.getString("img");
						  // Picasso loads img into pic asynchronously. img, prices, rname,
						  // supplyid and gnames are kept in fields for the confirm button.
						  Picasso.with(context).load(img).into(pic);
						  prices = msg.getString("price");
						  price.setText("￥" + prices);
						  num.setText("库存" + msg.getString("nums") + "件");
						  rname = msg.getString("rname");
						  supplyid = msg.getString("supplyid");
						  gnames = msg.getString("gname");
		
						  // Attribute data sits under purely numeric keys, so isNumeric skips keys
						  // such as img and price.
						  Iterator<String> iterator = msg.keys();//收集纯数字的键
						  while (iterator.hasNext()) {
							  String key = iterator.next();
							  if (isNumeric(key)) {
								  keysList.add(key);
							  }
						  }
						  // The confirm button uses keysCount to decide how many chosen values go
						  // into keystr.
						  keysCount = keysList.size();
						  // 每个属性占两个键：属性名和属性值列表
						if (keysList.size() / 2 == 1) {
						  	// In each pair, element 0 of the first array is the attribute's label
						  	// and the second array lists its values. This relies on msg.keys()
						  	// returning the numeric keys in name-then-values order.
						  	array3 = msg.getJSONArray(keysList.get(0).toString());
						    spmc.setText(array3.get(0).toString());
						    array5 = msg.getJSONArray(keysList.get(1).toString());
						    // goodnames is cleared before it is refilled so the values are not
						    // duplicated. A new adapter is needed because the grid belongs to the
						    // popup that was just inflated.
						    if (goodnames.size() != 0) {
								goodnames.clear();
							}
						  	for (int i = 0; i < array5.length(); i++) {
						  		goodnames.add(array5.get(i).toString());
						  	}
						  	nameAdapter = new GridViewsNameAdapter(context, goodnames);
						  	goodsNames.setAdapter(nameAdapter);
						  	// Cleared so the next response starts from an empty key list.
						  	keysList.clear();	
						} else if (keysList.size() / 2 == 2) {
							// linear2 is the row for the second attribute, which is only shown
							// when the response has one.
							linear2.setVisibility(View.VISIBLE);
							array3 = msg.getJSONArray(keysList.get(0).toString());
						    spmc.setText(array3.get(0).toString());
						    array5 = msg.getJSONArray(keysList.get(1).toString());
						    if (goodnames.size() != 0) {
								goodnames.clear();
							}
						  	for (int i = 0; i < array5.length(); i++) {
						  		goodnames.add(array5.get(i).toString());
						  	}
						  	nameAdapter = new GridViewsNameAdapter(context, goodnames);
						  	goodsNames.setAdapter(nameAdapter);
						  	
						  	array6 = msg.getJSONArray(keysList.get(2).toString());
						    secondAttrName.setText(array6.get(0).toString());
						    array7 = msg.getJSONArray(keysList.get(3).toString());
						    if (keyAttr.size() != 0) {
								keyAttr.clear();
							}
						    for (int x = 0; x < array7.length(); x++) {
								keyAttr.add(array7.get(x).toString());
							}
						    gridAdapter = new GridViewsAdapter(context, keyAttr);
						  	gridview.setAdapter(gridAdapter);
						  	keysList.clear();
						} else if (keysList.size() / 2 == 3) {
							// With three attributes both extra rows are shown, and the third pair
							// fills sizeArray through thirdList.
							linear2.setVisibility(View.VISIBLE);
							linear3.setVisibility(View.VISIBLE);
							array3 = msg.getJSONArray(keysList.get(0).toString());
						    spmc.setText(array3.get(0).toString());
						    array5 = msg.getJSONArray(keysList.get(1).toString());
						    if (goodnames.size() != 0) {
								goodnames.clear();
							}
						  	for (int i = 0; i < array5.length(); i++) {
						  		goodnames.add(array5.get(i).toString());
						  	}
						  	nameAdapter = new GridViewsNameAdapter(context, goodnames);
						  	goodsNames.setAdapter(nameAdapter);
						  	
						  	array6 = msg.getJSONArray(keysList.get(2).toString());
						    secondAttrName.setText(array6.get(0).toString());
						    array7 = msg.getJSONArray(keysList.get(3).toString());
						    if (keyAttr.size() != 0) {
								keyAttr.clear();
							}
						    for (int x = 0; x < array7.length(); x++) {
								keyAttr.add(array7.get(x).toString());
							}
						    gridAdapter = new GridViewsAdapter(context, keyAttr);
						  	gridview.setAdapter(gridAdapter);
						  	
						  	array2 = msg.getJSONArray(keysList.get(4).toString());
						  	thirdAttr.setText(array2.get(0).toString());
							array4 = msg.getJSONArray(keysList.get(5).toString());
							if (thirdList.size() != 0) {
								thirdList.clear();
							}
							for (int i = 0; i < array4.length(); i++) {
								thirdList.add(array4.get(i).toString());
							}
							gridAdapters = new GridViewsAdapters(context, thirdList);
							sizeArray.setAdapter(gridAdapters);
							keysList.clear();
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
	
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
			{
				MyProgressDialog.cancleProgress();
				Toast.makeText(context, "数据请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	  
	  /**
	   * Collects the numeric keys of one attribute response, in the order they were iterated.
	   */
	  List<String> keysList = new ArrayList<String>();//得到key值的集合
	  /**
	   * Number of numeric keys in the last response: 2, 4 or 6 for one, two or three attributes.
	   */
	  int keysCount;
	  /**
	   * These lists are the ones handed to the three grid adapters, so clearing and refilling them
	   * changes what the grids display.
	   */
	  List<String> goodnames = new ArrayList<>();
	  List<String> keyAttr = new ArrayList<>();
	  List<String> thirdList = new ArrayList<>();
	/**
	   * 根据属性的不同显示相应的库存和价格
	   * @param attvalue 属性值
	   */
	  private void updateStoke(String attvalue) {
		  // attvalue is the comma-joined selection so far, for example "Red" after the first pick
		  // and "Red,XL" after the second.
		  String url = "http://app.shop.example/jm_interface/index.php/home/goods/searchstocks?gid=" + gid + "&attvalue=" + attvalue;
		  Log.e("1111111111111111", url);
		  HttpUrl.get(url, new AsyncHttpResponseHandler() {
	
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String con = new String(arg2);
				Log.e("22222222222222222", con);
				JSONObject objs;
				try {
					objs = new JSONObject(con);
					int state = objs.getInt("state");
					// Only state 1 updates the display. nums and prices replace the values from
					// reqNetData, so the confirm button uses the price of the picked combination.
					if (state == 1) {
						JSONObject msg = objs.getJSONObject("msg");
						nums = msg.getString("nums");
						num.setText("库存" + nums + "件");
						prices = msg.getString("price");
						price.setText("￥" + prices);
					}
				}
				catch (JSONException e1)
				{
					e1.printStackTrace();
				}
			}
	
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
			{
				Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	  /**
	   * The quantity in the picker. The plus button increments it, and the minus button first
	   * re-reads it from tv_count.
	   */
	  private int count = 1;
	/**
	 * 加入购物车中选择商品的颜色，尺码
	 * 
	 * @param view
	 */
	private void showDetailofGoods(View view) {
		// This local contenView shadows the field and is the one the touch interceptor below
		// captures. Each call reassigns the view fields, so later responses write into the newest
		// popup.
		View contenView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_add_new, null);
		TextView sure = (TextView) contenView.findViewById(R.id.textView_shoppingcart_addcart);
		TextView cancel = (TextView) contenView.findViewById(R.id.textView_shoppingcart_exit);
		pic = (ImageView) contenView.findViewById(R.id.imageView_shoppingcart_img);

		price = (TextView) contenView.findViewById(R.id.textView_shoppingcart_price);
		num = (TextView) contenView.findViewById(R.id.textView_shoppingcart_nums);
		// Unlike the other lookups here, this one searches the activity layout, not the popup.
		linearLayout22 = (LinearLayout) findViewById(R.id.linearLayout22);
		spmc = (TextView) contenView.findViewById(R.id.textView_shoppingcart_name);
		goodsNames = (MyGridView) contenView.findViewById(R.id.good_name);
		goodsNames.setSelector(new ColorDrawable(Color.TRANSPARENT));
		linear2 = (RelativeLayout) contenView.findViewById(R.id.linearLayout3);
		linear3 = (RelativeLayout) contenView.findViewById(R.id.linearLayout2);
		secondAttrName = (TextView) contenView.findViewById(R.id.textView_shoppingcart_color);
		gridview = (MyGridView) contenView.findViewById(R.id.gv_gridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		thirdAttr = (TextView) contenView.findViewById(R.id.textView_shoppingcart_size);
		sizeArray = (MyGridView) contenView.findViewById(R.id.flowlayout_size);
		sizeArray.setSelector(new ColorDrawable(Color.TRANSPARENT));	
		
		tv_count = (TextView) contenView.findViewById(R.id.textView_count);
		// The quantity starts again at 1 every time the picker opens.
		count = 1;
		ImageView down = (ImageView) contenView.findViewById(R.id.imageView3);
		ImageView add = (ImageView) contenView.findViewById(R.id.imageView4);
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailOfGoodsActivity.this,OrderConfirmActivity.class);
				Map<String, String> map = new HashMap<String, String>();
				map.put("gid", gid);
				map.put("rname", rname);
				map.put("supplyid", supplyid);
				map.put("sale_price", prices);
				map.put("poster", img); // 商品正面的图片数据
				map.put("goodnumber", count + "");
				// keysCount decides the keystr: 2 keys use attrone alone, 4 keys give
				// "attrone,attrtwo", and any other count joins all three. gname always gets
				// attrone.
				if (keysCount == 2) {
					map.put("gname", attrone);
					map.put("keystr", attrone);
				}else if (keysCount == 4) {
					map.put("gname", attrone);
					map.put("keystr", attrone + "," + attrtwo);
				}else {
					map.put("gname", attrone);
					map.put("keystr", attrone + "," + attrtwo + "," + attrthe);
				}	
				
				// The map is serialized with Gson and wrapped in a list. jobj + "" later produces
				// the list's text form, which puts square brackets around the JSON string.
				Gson gson = new Gson();
				List<Object> jobj = new ArrayList<Object>();
				jobj.add(gson.toJson(map));
				// type 1 comes from the cart button and adds the item to the cart. Any other
				// value, which is 2 for buy-now, goes to order confirmation.
				if (type ==1) {
					if (!TextUtils.isEmpty(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))) {
						if (keysCount == 2) {
							addShopCar(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""),
									gid, count, attrone);
						} else if (keysCount == 4) {
							addShopCar(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""),
									gid, count, attrone + "," + attrtwo);
						} else {
							addShopCar(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""),gid, count,attrone + "," + attrtwo + "," + attrthe);
						}
						// Resets the quantity field after a cart add.
						count = 1;
					}
				}else {
					// prices stays null until reqNetData or updateStoke succeeds in this activity,
					// and without it no total can be computed.
					if (prices == null) {
						Toast.makeText(context, "数据请求失败", Toast.LENGTH_SHORT).show();
						return;
					}
					intent.putExtra("nums", (Integer.parseInt(tv_count.getText().toString()))+"");//商品数量
					// The total is quantity times unit price as a double, for example 2 × "12.5"
					// gives "25.0". Either parse throws NumberFormatException if the text is not
					// numeric.
					intent.putExtra("totalPrice", (Integer.parseInt(tv_count.getText().toString())*(Double.parseDouble(prices)))+"");
					intent.putExtra("goodss", jobj + "");//传具体的商品
					startActivity(intent);
				}
				popupWindow.dismiss();
			}
		});
		
		
		goodsNames.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// changeSelected only stores the position, and notifyDataSetChanged redraws the
				// grid so the highlight moves.
				nameAdapter.changeSelected(arg2);
				nameAdapter.notifyDataSetChanged();
				attrone = goodnames.get(arg2).toString();
				updateStoke(attrone.trim());
				Log.e("4444444444444444444", attrone);
			}
		});
		
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				gridAdapter.changeSelected(arg2);
				gridAdapter.notifyDataSetChanged();
				attrtwo = keyAttr.get(arg2).toString();
				// If no first value has been picked yet, no stock query is made, but the second
				// value is still stored for the confirm button.
				if (attrone == null) {
					return;
				}
				updateStoke(attrone.trim() + "," + attrtwo.trim());
				Log.e("4444444444444444444", attrone.trim() + "," + attrtwo.trim());
			}
		});
		
		sizeArray.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				gridAdapters.changeSelected(arg2);
				gridAdapters.notifyDataSetChanged();
				attrthe = thirdList.get(arg2).toString();
				// A third value picked before the first two is stored but triggers no stock query.
				if (attrone == null || attrtwo == null) {
					return;
				}
				updateStoke(attrone.trim() + "," + attrtwo.trim() + "," + attrthe.trim());
				Log.e("5555555555555555555", attrone.trim() + "," + attrtwo.trim() + "," + attrthe.trim());
			}
		});
		
		down.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reading the displayed value keeps count in step with the screen. The quantity
				// never drops below 1.
				count = Integer.parseInt(tv_count.getText().toString());
				if (count > 1) {
					count--;
					tv_count.setText(count + "");
				}else{
					Toast.makeText(context, "数量不能小于1", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap raises the quantity by one and updates the display.
				count++;
				tv_count.setText(count + "");
			}
		});
		
		popupWindow = new PopupWindow(contenView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom); // 设置动画
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Uses the same rule as the share sheet: a release above this popup's own panel
				// closes it.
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
		ColorDrawable dw = new ColorDrawable(0x80000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
}
	  
	//校验是否是数字
		public static boolean isNumeric(String str){ 
			// Returns false at the first non-digit and true otherwise, for example "12" is true
			// and "12a" is false. The empty string also returns true because the loop never runs.
			for (int i = 0; i < str.length(); i++){ 
				if (!Character.isDigit(str.charAt(i))){ 
					return false; 
				} 
			} 
			return true; 
		}
	/**
	 * 自定义联系客服对话框
	 */
	public void customerServiceDialog() {
		// A plain dialog, separate from popupWindow, so it does not replace a popup that is
		// showing.
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.ui_customer_service);
		TextView textView_customer_service_exit = (TextView) dialog.findViewById(R.id.textView_customer_service_exit); // 取消退出
		LinearLayout ll_customer_service_copy = (LinearLayout) dialog.findViewById(R.id.ll_customer_service_copy); // 复制
		LinearLayout ll_customer_service_tell = (LinearLayout) dialog.findViewById(R.id.ll_customer_service_tell); // 电话
		LinearLayout ll_customer_service_add = (LinearLayout) dialog.findViewById(R.id.ll_customer_service_add); // 添加到通讯录
		// The back key closes the dialog, but taps outside it do not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		textView_customer_service_exit.setOnClickListener(new OnClickListener() // 取消退出
		{
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ll_customer_service_copy.setOnClickListener(new OnClickListener()
		// 复制
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Puts the service number on the clipboard as plain text.
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText("400-0123-456".trim());
				Toast.makeText(DetailOfGoodsActivity.this, "复制成功", Toast.LENGTH_SHORT)
						.show();
			}
		});

		ll_customer_service_tell.setOnClickListener(new OnClickListener()
		// 拨打电话
		{
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + "400-0123-456");
				intent.setData(data);
				startActivity(intent);
			}
		});

		ll_customer_service_add.setOnClickListener(new OnClickListener()
		// 添加入联系人
		{
			@Override
			public void onClick(View v) {
				// Uses the older Contacts.People provider. It first inserts a person row, then
				// adds a mobile number under that person's phones directory using the returned
				// URI. The same ContentValues is cleared and reused between the two inserts.
				ContentValues values = new ContentValues();
				values.put(Contacts.People.NAME, "示例客服");// 姓名
				Uri rawContactUri = getContentResolver().insert(
						Contacts.People.CONTENT_URI, values);
				Uri numberUri = Uri.withAppendedPath(rawContactUri,
						Contacts.People.Phones.CONTENT_DIRECTORY);
				values.clear();
				values.put(Contacts.People.Phones.TYPE,
						Contacts.People.Phones.TYPE_MOBILE);
				values.put(Contacts.People.NUMBER, "400-0123-456");// 设置手机号
				getContentResolver().insert(numberUri, values);
				Toast.makeText(DetailOfGoodsActivity.this, "联系人添加成功",
						Toast.LENGTH_SHORT).show();
			}
		});

		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
	/**
	 * Draws the first attribute's values as chips. The chip at mSelect gets the pressed background
	 * and white text, and the others get the normal background and black text. The initial mSelect
	 * of -1 means nothing is highlighted.
	 */
	public class GridViewsNameAdapter extends BaseAdapter {
		Holder h;
		Context context;
		List<String> list;
		int mSelect = -1;   //用于记录用户选中的一个
		
	    public GridViewsNameAdapter(Context context,  List<String>list) {
	      this.context = context;
	      this.list = list;
	    }  

	    /**
	     * Only records the position; the caller must call notifyDataSetChanged to redraw.
	     */
	    public void changeSelected(int positon) { //记录选中项
	        if(positon != mSelect){
	            mSelect = positon;  
	        }
	    }
	    @Override
	    public int getCount() {
	      return list.size();
	    }

	    @Override
	    public Object getItem(int position) {
	      return null;
	    }

	    @Override
	    public long getItemId(int position) {
	      return 0;
	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	// A recycled row reuses the Holder stored in its tag, so findViewById runs only once
	    	// per row view.
	    	if (convertView == null) {
	    		h = new Holder();
	    		convertView = LayoutInflater.from(context).inflate(R.layout.home_two_category_item, null);
	    		h.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
	    		convertView.setTag(h);
	    	} else {
	    		h = (Holder) convertView.getTag();
	    	}

	    	h.tv_item.setText(list.get(position));
	    	// Both branches set the background and the text color because a recycled view may
	    	// still carry the highlight from another position.
	    	if (mSelect == position) {
				h.tv_item.setBackgroundResource(R.drawable.bg_corner_press);
				h.tv_item.setTextColor(Color.WHITE);
			}
	    	else{
	    		h.tv_item.setBackgroundResource(R.drawable.bg_corner);
	    		h.tv_item.setTextColor(Color.BLACK);
	    	}
	    	return convertView;
	    }
	    class Holder {
	    	TextView tv_item;
	    }
  }
	
	/**
	 * Same chip behavior as GridViewsNameAdapter, used for the third attribute's grid.
	 */
	public class GridViewsAdapters extends BaseAdapter {
		Holder h;
		int mSelect = -1;   //用于记录用户选中的一个
		Context context;
		List<String> list;
		
	    public GridViewsAdapters(Context context, List<String> list) {
	      this.context = context;
	      this.list = list;
	    }  

	    public void changeSelected(int positon) { //记录选中项
	        if(positon != mSelect){
	            mSelect = positon;  
	        }
	    }
	    @Override
	    public int getCount() {
	      return list.size();
	    }

	    @Override
	    public Object getItem(int position) {
	      return null;
	    }

	    @Override
	    public long getItemId(int position) {
	      return 0;
	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	if (convertView == null) {
	    		h = new Holder();
	    		convertView = LayoutInflater.from(context).inflate(R.layout.home_two_category_item, null);
	    		h.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
	    		convertView.setTag(h);
	    	} else {
	    		h = (Holder) convertView.getTag();
	    	}

	    	h.tv_item.setText(list.get(position));
	    	if (mSelect == position) {
				h.tv_item.setBackgroundResource(R.drawable.bg_corner_press);
				h.tv_item.setTextColor(Color.WHITE);
			}
	    	else{
	    		h.tv_item.setBackgroundResource(R.drawable.bg_corner);
	    		h.tv_item.setTextColor(Color.BLACK);
	    	}
	    	return convertView;
	    }
	    class Holder {
	    	TextView tv_item;
	    }
  }
	
	/**
	 * Same chip behavior as GridViewsNameAdapter, used for the second attribute's grid.
	 */
	public class GridViewsAdapter extends BaseAdapter {
		Holder h;
		Context context;
		List<String> list;
		
		int mSelect = -1;   //用于记录用户选中的一个
		
	    public GridViewsAdapter(Context context, List<String> list) {
	      this.context = context;
	      this.list = list;
	    }  

	    public void changeSelected(int positon) { //记录选中项
	        if(positon != mSelect){
	            mSelect = positon;  
	        }
	    }
	    @Override
	    public int getCount() {
	      return list.size();
	    }

	    @Override
	    public Object getItem(int position) {
	      return null;
	    }

	    @Override
	    public long getItemId(int position) {
	      return 0;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	      if (convertView == null) {
	    	  h = new Holder();
	    	  convertView = LayoutInflater.from(context).inflate(R.layout.home_two_category_item, null);
	    	  h.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
	    	  convertView.setTag(h);
	      } else {
	    	  h = (Holder) convertView.getTag();
	      }

	      h.tv_item.setText(list.get(position));
	      if (mSelect == position) {
				h.tv_item.setBackgroundResource(R.drawable.bg_corner_press);
				h.tv_item.setTextColor(Color.WHITE);
			}
	      else{
	    	  h.tv_item.setBackgroundResource(R.drawable.bg_corner);
	      		h.tv_item.setTextColor(Color.BLACK);
	      }
	      return convertView;
	    }
	    class Holder {
	    	TextView tv_item;
	    }
  }
	/**
	 * Each row of the array is a drawable id followed by a label, and getItem returns the whole
	 * row.
	 */
	public class ShareAdapter extends BaseAdapter {
		private Context mContext;
		private Object[][] mImageArrays = null;

		public ShareAdapter(Context mContext, Object[][] obj) {
			this.mContext = mContext;
			this.mImageArrays = obj;
		}

		@Override
		public int getCount() {
			return mImageArrays.length;
		}

		@Override
		public Object getItem(int pos) {
			return mImageArrays[pos];
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup p) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.grid_item, null);
				holder = new ViewHolder();
				holder.gridImage = (ImageView) convertView
						.findViewById(R.id.image_grid);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_names);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Element 0 must be a boxed Integer resource id or the cast throws. Element 1 is shown
			// through toString.
			holder.gridImage.setImageResource((Integer) mImageArrays[pos][0]);
			 holder.tvName.setText(mImageArrays[pos][1].toString());
			return convertView;
		}

		public class ViewHolder {
			private ImageView gridImage;
			private TextView tvName;
		}
	}
}
