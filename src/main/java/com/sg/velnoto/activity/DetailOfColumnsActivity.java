/*
 * Shows an article detail screen: the article page loads into a WebView, and Volley requests fetch
 * the related goods, the comment list and whether the user has already "loved" the article. All of
 * it is keyed by the "rid" extra and by the user id stored under "id" in the "zallelin" shared
 * preferences, where an empty id means logged out. Every response handler follows one pattern:
 * dismiss the progress dialog, skip a body equal to "[]", parse the JSON and act mainly on a
 * "state" of "1". Click callbacks drive comment posting, the love toggle and a share popup. The
 * request queue and the result lists are static, so every instance of the screen shares them.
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
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvalia.json.JsonHomeCate;
import com.talvalia.json.JsonVideoDetail;
import com.sg.velnoto.adapter.DetailOfColumnsListAdapter;
import com.sg.velnoto.adapter.LiveListCommentAdapter;
import com.sg.velnoto.utils.StringUtils;
import com.sg.velnoto.view.HorizontalListView;
import com.sg.velnoto.view.MyProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain clicks only handle the comment submit button, and item clicks only open the related-goods
 * list, so any new clickable view has to be routed through these two callbacks.
 */
public class DetailOfColumnsActivity extends MyActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
	private String rid;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private WebView webView;
	/**
	 * Created lazily in onCreate from the application context and kept static, so every instance
	 * of this screen reuses one queue rather than building a new one.
	 */
	public static RequestQueue requestQueue = null;
	/**
	 * Each request field only holds the most recent request of its kind; it is reassigned on every
	 * call and is not read again after being queued.
	 */
	private StringRequest stringRequest_banner = null;
	private StringRequest stringRequest_comments = null;
	private StringRequest stringRequest_fabu = null;
	private StringRequest stringRequest_love = null;
	private StringRequest stringRequest_islove = null;
	private LinearLayout ll_detail_kefu;
	private LinearLayout ll_detail_cart;
	private LinearLayout ll_detail_buy;
	private ScrollView scrollView1;
	private DetailOfColumnsListAdapter adapter1;
	private HorizontalListView listView;
	private ListView lv_livelist_comment;
	//发布评论
	private LinearLayout linearlayout_fabu;
	private LiveListCommentAdapter liveListCommentAdapter;
	private EditText et_livedetail_content;
	private ImageView imageView2;
	/**
	 * 微信分享相关
	 */
	private View contenView;
	private PopupWindow popupWindow;
	/**
	 * Each row is {drawable resource id, label}, and the row index is the grid position that the
	 * share switch in showPopupWindow matches on, with index 5 copying the link. Reordering rows
	 * here means reordering those cases too.
	 */
	private Object[][] obj = new Object[][] { { R.drawable.img_weixin, "微信好友" },
			{ R.drawable.img_circleoffriend, "微信朋友圈" }, { R.drawable.img_qq, "QQ好友" },
			{ R.drawable.img_qzone, "QQ空间" }, { R.drawable.img_weibo, "新浪微博"},{R.drawable.img_link,"复制链接"}};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailofcolumns);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		webView = (WebView) this.findViewById(R.id.webview);
		ll_detail_kefu = (LinearLayout) this.findViewById(R.id.ll_detail_kefu);
		ll_detail_kefu.setOnClickListener(this);
		ll_detail_cart = (LinearLayout) this.findViewById(R.id.ll_detail_cart);
		ll_detail_cart.setOnClickListener(this);
		ll_detail_buy = (LinearLayout) this.findViewById(R.id.ll_detail_buy);
		ll_detail_buy.setOnClickListener(this);
		scrollView1 = (ScrollView) this.findViewById(R.id.scrollView1);
		listView = (HorizontalListView) this.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		lv_livelist_comment = (ListView) this.findViewById(R.id.lv_livelist_comment);
		et_livedetail_content = (EditText) this.findViewById(R.id.et_livedetail_content);
		imageView2 = (ImageView) this.findViewById(R.id.imageView2);
		linearLayout2 = (LinearLayout) this.findViewById(R.id.linearLayout2);
		linearLayout3 = (LinearLayout) this.findViewById(R.id.linearLayout3);
		linearlayout_fabu = (LinearLayout) this.findViewById(R.id.linearlayout_fabu);
		linearlayout_fabu.setOnClickListener(this);

		super.setTitleLeftImg(R.drawable.ico_back);
		super.setTitleRightImg(R.drawable.ico_love0);
		super.setTitleRightRightImg(R.drawable.ico_share);
		super.setTitle("文章详情");
		Intent intent = getIntent();
		// Requires the launching intent to carry extras with a "rid" string, because every URL and
		// request below is built from it.
		rid = intent.getExtras().getString("rid");
		// The page URL carries the stored user id, which is an empty string when nobody is logged
		// in.
		initWebView("http://app.magazine.example/jm_interface/index.php/Home/index/articledesc?rid=" + rid+"&uid="+this.getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
		// These three requests run on the shared queue in no fixed completion order; each opens
		// the progress dialog and cancels it in its own callback.
		getResult();
		getComments();
		isLove();
		// Keeps the soft keyboard from popping up for the comment box when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 隐藏软件盘
	}
	/**
	 * Shows a short toast for each share outcome; it is attached to every share action built in
	 * showPopupWindow.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(DetailOfColumnsActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
		}


		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(DetailOfColumnsActivity.this," 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(DetailOfColumnsActivity.this," 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String url) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				StringUtils.isBlank(view.getTitle());
			}
		});
		// A transparent background lets the layout behind the WebView show through while the page
		// is loading.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.loadUrl(url);
	}

	@Override
	public void finish() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linearlayout_fabu:
			if (getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				if (et_livedetail_content.getText().toString().equals("")) {
					Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				} else {
					String input = et_livedetail_content.getText().toString();
					submitFabu(input);
	               // Clearing the field right after queueing is safe because submitFabu captured
	               // the text as a final parameter for getParams.
	               et_livedetail_content.setText("");
				}
			}
				hideKeyboard(v.getWindowToken());
			break;

		default:
			break;
		}
	}

	/**
	 * Holds the parsed response of the last successful post; only its first entry's "msg" is read.
	 */
	private static List<Map<String, Object>> list_fabu;
	/**
	 * 提交评论
	 * @param input
     */
	private void submitFabu(final String input) {
		String urlString = "http://app.magazine.example/jm_interface/index.php/home/user/addcomment?";
		getComments();
		MyProgressDialog.progressDialog(this);
		stringRequest_fabu = new StringRequest(Request.Method.POST, urlString, new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				MyProgressDialog.cancleProgress();
				if (!arg0.equalsIgnoreCase("[]") && arg0 != null) {
					try {
						// The state is compared as a string, so a JSON number 1 and a string "1"
						// both match. A body without "state" throws a JSONException, which is only
						// printed.
						if (new JSONObject(arg0).get("state").toString().equalsIgnoreCase("1")) {
							list_fabu = JsonVideoDetail.JsonFabuToList(arg0);
							Toast.makeText(DetailOfColumnsActivity.this, list_fabu.get(0).get("msg").toString(), Toast.LENGTH_SHORT).show();
							//评论内容更新
							getComments();
							//将scroll设置到底部
							final Handler handler = new Handler();
							handler.post(new Runnable() {
								@Override
								public void run() {
									scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
								}
							});							
						}else {
							Toast.makeText(DetailOfColumnsActivity.this, new JSONObject(arg0).get("msg").toString(), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(DetailOfColumnsActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// A LinkedHashMap keeps the form fields in insertion order. Here "cid" carries the
				// article id and "types" is fixed at "0", matching the types=0 used by submitLove.
				Map<String, String> params = new LinkedHashMap<String, String>();
				params.put("uid", getSharedPreferences("zallelin",MODE_PRIVATE).getString("id",""));
				params.put("types", "0");
				params.put("cid", rid);
				params.put("content", input);
				return params;
			}

		};
		requestQueue.add(stringRequest_fabu);		
	}

	/**
	 * 相关商品列表
	 */
	private static List<Map<String, Object>> list_tuijian;
	/**
	 * Loads the goods related to the article. If "state" is "1", the parsed list is stored in
	 * list_tuijian and bound to the horizontal list. For any other state, the image and both
	 * layouts of that section are hidden.
	 */
	private void getResult() {
		String urlString = "http://app.magazine.example/jm_interface/index.php/Home/index/goods?rid=" + rid;
		MyProgressDialog.progressDialog(this);
		stringRequest_banner = new StringRequest(urlString, new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				MyProgressDialog.cancleProgress();
				if (!arg0.equalsIgnoreCase("[]") && arg0 != null) {
					try {
						if (new JSONObject(arg0).get("state").toString().equalsIgnoreCase("1")) {
							list_tuijian = JsonHomeCate.JsonTuijianToList(arg0);
							initcate(list_tuijian);
						}else {
							imageView2.setVisibility(View.GONE);
							linearLayout3.setVisibility(View.GONE);
							linearLayout2.setVisibility(View.GONE);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(DetailOfColumnsActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
		requestQueue.add(stringRequest_banner);
	}

	/**
	 * Builds a new adapter on each call. Turning off focus keeps the horizontal list from taking
	 * focus inside the enclosing scroll view.
	 */
	private void initcate(List<Map<String, Object>> fashionReporsts) {
		adapter1 = new DetailOfColumnsListAdapter(this, fashionReporsts);
		listView.setAdapter(adapter1);
		listView.setOnItemClickListener(this);
		listView.setFocusable(false);
	}
/**
 * 评论列表
 */
	private static List<Map<String, Object>> list_comments;
	/**
	 * Fetches the article's comments. Only a "state" of "1" rebinds the list, so any other reply
	 * leaves the comments already on screen untouched.
	 */
	private void getComments() {
		String urlString = "http://app.magazine.example/jm_interface/index.php/home/index/articlecomment?aid="+rid;
		Log.e("Detail", "==urlString:" + urlString);
		MyProgressDialog.progressDialog(this);
		stringRequest_comments = new StringRequest(urlString, new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				MyProgressDialog.cancleProgress();
				if (!arg0.equalsIgnoreCase("[]") && arg0 != null) {
					try {
						if (new JSONObject(arg0).get("state").toString().equalsIgnoreCase("1")) {
							list_comments = JsonHomeCate.JsonCommentsToList(arg0);
							initComments(list_comments);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(DetailOfColumnsActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
		requestQueue.add(stringRequest_comments);
		
	}
	/**
	 * Swaps in a fresh adapter on each refresh. Clicks on comments reach onItemClick but fall
	 * through there, because that method only acts on the goods list.
	 */
	protected void initComments(List<Map<String, Object>> list_comments2) {
		liveListCommentAdapter = new LiveListCommentAdapter(this, list_comments2);
		lv_livelist_comment.setAdapter(liveListCommentAdapter);
		lv_livelist_comment.setOnItemClickListener(this);
		lv_livelist_comment.setFocusable(false);	
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes list_tuijian, which is the same list handed to adapter1 in
		// getResult, so both must change together. Each item passes its id, gid and gname to the
		// goods detail screen.
		if (parent == listView) {
			Intent intent = new Intent(this, DetailOfGoodsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", list_tuijian.get(position).get("id").toString());
			bundle.putString("gid", list_tuijian.get(position).get("gid").toString());
			bundle.putString("gname", list_tuijian.get(position).get("gname").toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	@Override
	protected void onLeftImageViewClick(View view) {
		super.onLeftImageViewClick(view);
		finish();
	}
	@Override
	protected void onRightImageViewClick(View view) {
		// When the user is logged out, the love icon is re-queried and the login screen opens;
		// otherwise the follow request is sent.
		super.onRightImageViewClick(view);
		if (getSharedPreferences("zallelin",MODE_PRIVATE).getString("id","").equalsIgnoreCase("")) {
			isLove();
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}else {
		submitLove();
		}
	}
	@Override
	protected void onRightRightImageViewClick(View view) {
		super.onRightRightImageViewClick(view);
		showPopupWindow(view);
	}
	/**
	 * Builds a fresh popup on each call. The grid maps positions 0 to 4 onto share platforms and 5
	 * onto the clipboard copy, and every choice dismisses the popup afterwards.
	 */
	public void showPopupWindow(View view) {
		contenView = LayoutInflater.from(context).inflate(R.layout.popup_window, null);
		GridView gridview = (GridView) contenView.findViewById(R.id.grid_layouts);
		LinearLayout mCancel = (LinearLayout) contenView.findViewById(R.id.btn_cancel);
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		gridview.setAdapter(new ShareAdapter(this, obj));
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Every share uses the launcher icon as its image, the "rtitle" extra as its text
				// and the article URL without the user id. The text is null if the extra is
				// missing.
				UMImage image = new UMImage(DetailOfColumnsActivity.this, R.drawable.ic_launcher);//资源文件
				String text = getIntent().getStringExtra("rtitle");
				String url = "http://app.magazine.example/jm_interface/index.php/Home/index/articledesc?rid="+rid;
				switch (arg2) {
					case 0:
						new ShareAction(DetailOfColumnsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
								.setCallback(umShareListener)
								.withMedia(image)
								.withText(text)
								.withTargetUrl(url)
								.share();
						break;
					case 1:
						new ShareAction(DetailOfColumnsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.setCallback(umShareListener)
								.withMedia(image)
								.withText(text)
								.withTargetUrl(url)
								.share();
						break;
					case 2:
						// This case attaches no image, unlike the other platform cases.
						new ShareAction(DetailOfColumnsActivity.this).setPlatform(SHARE_MEDIA.QQ)
								.setCallback(umShareListener)
				                .withText(text)
								.withTargetUrl(url)
				                .share();
						break;
					case 3:
						new ShareAction(DetailOfColumnsActivity.this).setPlatform(SHARE_MEDIA.QZONE)
								.setCallback(umShareListener)
				                .withText(text)
				                .withMedia(image)
				                .withTargetUrl(url)
				                .share();
						break;
					case 4:
						new ShareAction(DetailOfColumnsActivity.this).setPlatform(SHARE_MEDIA.SINA)
								.setCallback(umShareListener)
								.withText(text)
								.withMedia(image)
								.withTargetUrl(url)
								.share();
						break;
					case 5:
						copy(arg1);
						break;
				}
				popupWindow.dismiss();
			}
		});
		// 创建PopupWindow对象，指定宽度和高度
		popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// An ACTION_UP above the top of the alert panel dismisses the popup. For example, with the
		// panel top at 900 px, a release at y=400 closes it, while a release at y=1000 does not.
		// Returning false lets the popup still process every touch normally.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 0x80000000 is black at about half alpha, which dims the screen behind the sheet.
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
		
	}

	/**
	 * Binds each row of the share table to a grid cell: column 0 is cast to an Integer drawable id
	 * and column 1 becomes the label text.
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

			ViewHolder holder;
			// Inflates and tags a holder only for new cells; recycled cells reuse their cached
			// image and text views.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
				holder = new ViewHolder();
				holder.gridImage = (ImageView) convertView.findViewById(R.id.image_grid);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_names);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.gridImage.setImageResource((Integer) mImageArrays[pos][0]);
			holder.tvName.setText(mImageArrays[pos][1].toString());

			return convertView;
		}

		public class ViewHolder {
			private ImageView gridImage;
			private TextView tvName;
		}
	}

	@SuppressLint("NewApi")
	public void copy(View view) {
		String text = "http://app.magazine.example/jm_interface/index.php/Home/index/articledesc?rid="+rid;
		//获取剪贴板管理器  
		ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);  
		// 创建普通字符型ClipData  
		ClipData mClipData = ClipData.newPlainText("text", text);  
		// 将ClipData内容放到系统剪贴板里。  
		cm.setPrimaryClip(mClipData);

		Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
	}
	/**
	 * 点击喜欢
	 */
	private void submitLove(){
			String urlString = "http://app.magazine.example/jm_interface/index.php/home/goods/addfollow?uid="+getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "")+"&types=0&sid=" + rid;
			MyProgressDialog.progressDialog(this);
			stringRequest_love = new StringRequest(urlString, new Response.Listener<String>() {

				@Override
				public void onResponse(String arg0) {
					MyProgressDialog.cancleProgress();
					if (!arg0.equalsIgnoreCase("[]") && arg0 != null) {
						try {
							if (new JSONObject(arg0).get("state").toString().equalsIgnoreCase("1")) {
								Toast.makeText(DetailOfColumnsActivity.this, new JSONObject(arg0).get("msg").toString(), Toast.LENGTH_SHORT).show();
								//更新按钮状态
								setTitleRightImg(R.drawable.ico_love1);
							}else {
								Toast.makeText(DetailOfColumnsActivity.this, new JSONObject(arg0).get("msg").toString(), Toast.LENGTH_SHORT).show();
							}
						 }catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					// Runs for every successful response, including "[]" and non-"1" states, so
					// isLove's answer decides the final icon.
					isLove();

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					MyProgressDialog.cancleProgress();
					Toast.makeText(DetailOfColumnsActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
				}
			});
			requestQueue.add(stringRequest_love);
	 }

	/**
	 * 判断是否喜欢
	 */
	private void isLove(){
		String urlString = "http://app.magazine.example/jm_interface/index.php/home/index/catespec?uid="+getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "")+"&rid=" + rid+"&type=0";
		MyProgressDialog.progressDialog(this);
		stringRequest_islove = new StringRequest(urlString, new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				MyProgressDialog.cancleProgress();
				if (!arg0.equalsIgnoreCase("[]") && arg0 != null) {
					try {
						if (new JSONObject(arg0).get("state").toString().equalsIgnoreCase("1")) {
							//更新按钮状态
							setTitleRightImg(R.drawable.ico_love1);
						}else{
							//更新按钮状态
							setTitleRightImg(R.drawable.ico_love0);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(DetailOfColumnsActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
		requestQueue.add(stringRequest_islove);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
	}
	/**
	 * 隐藏软盘
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
