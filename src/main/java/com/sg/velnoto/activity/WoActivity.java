/*
 * Shows the signed-in user's "me" screen: a profile header, order-count badges and links to order,
 * cart, address and other pages, plus a head-image upload. Each onResume reads the "zallelin"
 * preferences to choose between hiding the page, loading the profile from the server (initData,
 * then setWoResult) or filling the header from stored values. A head image handed back by the base
 * class through onHeaderSelectedCallBack is JPEG-encoded and Base64-encoded, then posted on a
 * worker thread. The result comes back through a Handler on the UI thread and triggers a fresh
 * profile load. Network and bitmap work runs off the UI thread, and views are touched only on it.
 */
package com.sg.velnoto.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;
import com.talvalia.headpicselect.Base64Helper;
import com.talvalia.headpicselect.ImagePickBaseActivity;
import com.talvalia.headpicselect.NetWorkHelper;
import com.talvalia.json.JsonMy;
import com.talvalia.json.JsonRegisterSendmessage;
import com.sg.velnoto.application.App;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.FastBlurUtil;
import com.sg.velnoto.view.MyProgressDialog;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 * 
 * @ClassName: WoActivity
 */
public class WoActivity extends ImagePickBaseActivity implements OnClickListener {
	private PopupWindow popupWindow;// 弹出对话框
	private static final int SELECT_PIC_BY_TACK_PHOTO = 0;// 拍照
	private static final int SELECT_PIC_BY_PICK_PHOTO = 1;// 从图库
											
	/**
	 * Set by takePhoto to the file the camera writes to; onActivityResult falls back to it when
	 * the result carries no URI, then clears it.
	 */
	private String path;// 拍照后的地址
	
	// 用来存储请求结果
	private static List<Map<String, Object>> list_wo;
	private static List<Map<String, Object>> list_getMessages;
	// 请求标识
	private final static int STATE1 = 0;
	private final static int STATE2 = STATE1 + 1;
	private StringRequest stringRequest_banner = null;// 用户信息请求
	private ImageView imageView_star_brand_show = null;
	private ImageView imageView_videolist_top = null;

	/**
	 * Created once in onCreate with the application context, so the queue is shared by later
	 * instances and is not tied to one activity.
	 */
	public static RequestQueue requestQueue = null;// 消息队列

	private Bitmap bmp = null;
	private int mType;
	private TextView textView_wo_name = null;
	private TextView textView_my_set = null;
	private TextView textView_wo_0 = null;
	private TextView textView_wo_1 = null;
	private TextView textView_wo_2 = null;
	private TextView textView_wo_3 = null;
	private TextView textView_wo_4 = null;
	private LinearLayout ll_my_integral = null;
	private LinearLayout ll_my_addr = null;
	private LinearLayout ll_my_order = null;
	private LinearLayout ll_my_love = null;
	private LinearLayout ll_my_lovethink = null;
	private LinearLayout ll_my_feets = null;
	private LinearLayout ll_my_participation = null;
	private LinearLayout ll_my_phone = null;
	private LinearLayout ll_my_news = null;
	private LinearLayout ll_my_shoppingcart = null;
	private LinearLayout linearlayout_my_obligation = null;
	private LinearLayout linearlayout_my_overhang = null;
	private LinearLayout linearlayout_my_trs = null;
	private LinearLayout linearlayout_my_agreed = null;
	private LinearLayout linearlayout_my_aftersale = null;
	private Context context = null;
	private ImageView imageView_changeImage = null;// 修改头像
	private boolean isChangeHeader = false;// 是否修改头像
	private Handler handler = null;//子线程与主UI线程通讯
	
	private Uri photoUri;
	private String picPath;
	private ScrollView scrollView1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wo);
		context = this;
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		setTitle("我的");
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page is hidden only when both "id" and "ids" are empty; either one being set counts
		// as signed in.
		if (getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equals("") && getSharedPreferences("zallelin", MODE_PRIVATE).getString("ids", "").equals("")) {
			scrollView1.setVisibility(View.GONE);
		} else {
			scrollView1.setVisibility(View.VISIBLE);
			// Views and listeners are looked up again on every resume, so the calls below can rely
			// on the fields being non-null.
			initView();
			if (!getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equals("")) {
				initData();
			}
			// With "ids" but no "id", no server call is made, and the header is built only from
			// the stored "headimage" and "name" values.
			if (getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equals("") && !getSharedPreferences("zallelin", MODE_PRIVATE).getString("ids", "").equals("")) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Fetching and blurring the URL bitmap is network work, so it runs on this
						// thread; only the view updates are posted back to the UI thread.
						final Bitmap blurBitmap2  = FastBlurUtil.GetUrlBitmap(getSharedPreferences("zallelin", MODE_PRIVATE).getString("headimage", ""), 5); // 模糊的圖片
						App.runOnUIThread(new Runnable() {
							@Override
							public void run() {
								Picasso.with(context).load(getSharedPreferences("zallelin", MODE_PRIVATE).getString("headimage", "")).into(imageView_star_brand_show);
								imageView_videolist_top.setImageBitmap(blurBitmap2);
								textView_wo_name.setText(getSharedPreferences("zallelin", MODE_PRIVATE).getString("name", ""));
							}
						});
					}
				}).start();
			}
			// The photo popup and its listeners are rebuilt on each resume, replacing the previous
			// PopupWindow object.
			initSelectPhoto();
		}
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		imageView_videolist_top = (ImageView) findViewById(R.id.imageView_videolist_top);
		imageView_star_brand_show = (ImageView) findViewById(R.id.imageView_star_brand_show);
		imageView_changeImage = (ImageView) findViewById(R.id.imageView_changeImage);
		textView_wo_name = (TextView) findViewById(R.id.textView_wo_name);
		textView_my_set = (TextView) findViewById(R.id.textView_my_set);
		textView_wo_0 = (TextView) findViewById(R.id.textView_wo_0);
		textView_wo_1 = (TextView) findViewById(R.id.textView_wo_1);
		textView_wo_2 = (TextView) findViewById(R.id.textView_wo_2);
		textView_wo_3 = (TextView) findViewById(R.id.textView_wo_3);
		textView_wo_4 = (TextView) findViewById(R.id.textView_wo_4);
		ll_my_integral = (LinearLayout) findViewById(R.id.ll_my_integral);
		ll_my_addr = (LinearLayout) findViewById(R.id.ll_my_addr);
		ll_my_order = (LinearLayout) findViewById(R.id.ll_my_order);
		ll_my_love = (LinearLayout) findViewById(R.id.ll_my_love);
		ll_my_feets = (LinearLayout) findViewById(R.id.ll_my_feets);
		ll_my_phone = (LinearLayout) findViewById(R.id.ll_my_phone);
		ll_my_shoppingcart = (LinearLayout) findViewById(R.id.ll_my_shoppingcart);
		ll_my_news = (LinearLayout) findViewById(R.id.ll_my_news);
		linearlayout_my_obligation = (LinearLayout) findViewById(R.id.linearlayout_my_obligation);
		linearlayout_my_overhang = (LinearLayout) findViewById(R.id.linearlayout_my_overhang);
		linearlayout_my_trs = (LinearLayout) findViewById(R.id.linearlayout_my_trs);
		linearlayout_my_agreed = (LinearLayout) findViewById(R.id.linearlayout_my_agreed);
		linearlayout_my_aftersale = (LinearLayout) findViewById(R.id.linearlayout_my_aftersale);
		
		textView_my_set.setOnClickListener(this);
		ll_my_integral.setOnClickListener(this);
		imageView_changeImage.setOnClickListener(this);
		ll_my_addr.setOnClickListener(this);
		ll_my_order.setOnClickListener(this);
		ll_my_love.setOnClickListener(this);
		ll_my_feets.setOnClickListener(this);
		ll_my_phone.setOnClickListener(this);
		ll_my_shoppingcart.setOnClickListener(this);
		ll_my_news.setOnClickListener(this);
		linearlayout_my_obligation.setOnClickListener(this);
		linearlayout_my_overhang.setOnClickListener(this);
		linearlayout_my_trs.setOnClickListener(this);
		linearlayout_my_agreed.setOnClickListener(this);
		linearlayout_my_aftersale.setOnClickListener(this);
	}

	/**
	 * 获取服务器信息
	 */
	private void initData() {
		// The uid query value is the stored "id"; callers check that it is non-empty before
		// calling.
		String url_banner = "http://app.shop.example/jm_interface/index.php/home/user/userhome" + "?uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");// 需要请求的地址
		MyProgressDialog.progressDialog(WoActivity.this);
		stringRequest_banner = new StringRequest(url_banner,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 对返回的字符串进行解析
						MyProgressDialog.cancleProgress();
						// A literal "[]" body is treated as no data: nothing is shown and no toast
						// appears. The progress dialog was already cancelled above.
						if (!response.equalsIgnoreCase("[]") && null != response) {
							try {
								// A "state" of "1" means success; any other state shows the
								// server's "msg" text instead. A parse failure is only printed and
								// leaves the screen unchanged.
								if (new JSONObject(response).get("state")
										.toString().equalsIgnoreCase("1")) {
									list_wo = JsonMy.JsonwoToList(response);
									setWoResult();
								}else {
									Toast.makeText(WoActivity.this, new JSONObject(response).get("msg").toString(), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The dialog must be cancelled on failure as well, or it would stay on
						// screen after a network error.
						MyProgressDialog.cancleProgress();
						Toast.makeText(WoActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(stringRequest_banner);

	}

	protected void setWoResult() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the first parsed entry's "avator" URL; the same URL also feeds the sharp
				// image below.
				final Bitmap blurBitmap2  = FastBlurUtil.GetUrlBitmap(list_wo.get(0).get("avator").toString(), 5); // 模糊的圖片
				App.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						imageView_videolist_top.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageView_videolist_top.setImageBitmap(blurBitmap2);
					}
				});
			}
		}).start();
		// DrawableCache may return a drawable at once; the listener sets the image again when a
		// download finishes later.
		imageView_star_brand_show.setImageDrawable(DrawableCache.getDrawableNew(list_wo.get(0).get("avator").toString(), WoActivity.this,getCacheDir().getAbsolutePath(),
				new DrawableDownloadCacheListener() {
					@Override
					public void returnDrawable(Drawable drawable,Object... params) {
						imageView_star_brand_show.setImageDrawable(drawable);
					}
				}));
		textView_wo_name.setText(list_wo.get(0).get("nick_name").toString());
		// The five badges map keys "0" to "4" to textView_wo_0 to textView_wo_4. A value of "0"
		// hides its badge, and any other value is shown as text. For example, "3" gives a badge
		// reading 3, while "0" gives GONE.
		if (!getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equals("")) {
			if (!list_wo.get(0).get("0").toString().equals("0")) {
				textView_wo_0.setText(list_wo.get(0).get("0").toString());
				textView_wo_0.setVisibility(View.VISIBLE);
			} else {
				textView_wo_0.setVisibility(View.GONE);
			}
			if (!list_wo.get(0).get("1").toString().equals("0")) {
				textView_wo_1.setText(list_wo.get(0).get("1").toString());
				textView_wo_1.setVisibility(View.VISIBLE);
			} else {
				textView_wo_1.setVisibility(View.GONE);
			}
			if (!list_wo.get(0).get("2").toString().equals("0")) {
				textView_wo_2.setText(list_wo.get(0).get("2").toString());
				textView_wo_2.setVisibility(View.VISIBLE);
			} else {
				textView_wo_2.setVisibility(View.GONE);
			}
			if (!list_wo.get(0).get("3").toString().equals("0")) {
				textView_wo_3.setText(list_wo.get(0).get("3").toString());
				textView_wo_3.setVisibility(View.VISIBLE);
			} else {
				textView_wo_3.setVisibility(View.GONE);
			}
			if (!list_wo.get(0).get("4").toString().equals("0")) {
				textView_wo_4.setText(list_wo.get(0).get("4").toString());
				textView_wo_4.setVisibility(View.VISIBLE);
			} else {
				textView_wo_4.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_my_set:// 设置
			Intent intent0 = new Intent(WoActivity.this, MySetActivity.class);
			startActivity(intent0);
			break;
		case R.id.imageView_changeImage:// 拍照或相册
			showHeaderModificationDialog("1");
			break;
		case R.id.ll_my_order:// 我的订单
			// The order entries all send a user without "id" to CompleteDataActivity; otherwise
			// MyOrderActivity opens with "type" 0 for all orders, then 1 to 4 for the tabs named
			// in the case comments.
			if (getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")) {
				Intent intents = new Intent(WoActivity.this, CompleteDataActivity.class);
				startActivity(intents);
			} else {
				Intent intent = new Intent(WoActivity.this, MyOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.linearlayout_my_obligation:// 我的订单（待付款）
			if (getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")) {
				Intent intents = new Intent(WoActivity.this, CompleteDataActivity.class);
				startActivity(intents);
			} else {
				Intent intent = new Intent(WoActivity.this, MyOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.linearlayout_my_overhang:// 我的订单（待发货）
			if (getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")) {
				Intent intents = new Intent(WoActivity.this, CompleteDataActivity.class);
				startActivity(intents);
			} else {
				Intent intent = new Intent(WoActivity.this, MyOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.linearlayout_my_trs:// 我的订单（待收货）
			if (getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")) {
				Intent intents = new Intent(WoActivity.this, CompleteDataActivity.class);
				startActivity(intents);
			} else {
				Intent intent = new Intent(WoActivity.this, MyOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 3);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.linearlayout_my_agreed:// 我的订单（已完成）
			if (getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")) {
				Intent intents = new Intent(WoActivity.this, CompleteDataActivity.class);
				startActivity(intents);
			} else {
				Intent intent = new Intent(WoActivity.this, MyOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 4);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.linearlayout_my_aftersale:// 我的订单（售后）

			// After-sale, cart, address, points, favourites, footprints and messages open without
			// the "id" check used by the order entries.
			Intent intent2 = new Intent(WoActivity.this, AfterSaleActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_my_shoppingcart:// 购物车
			Intent intent8 = new Intent(WoActivity.this, ShoppingCartActivity.class);
			startActivity(intent8);
			break;
		case R.id.ll_my_addr:// 我的收货地址
			Intent intent3 = new Intent(WoActivity.this, MyAddrActivity.class);
			intent3.putExtra("type", 0);
			startActivity(intent3);
			break;
		case R.id.ll_my_integral:// 我的积分
			Intent intent9 = new Intent(WoActivity.this, MyIntegralActivity.class);
			startActivity(intent9);
			break;
		case R.id.ll_my_love:// 我的收藏
			Intent intent4 = new Intent(WoActivity.this, MyCollectActivity.class);
			startActivity(intent4);
			break;
		case R.id.ll_my_feets:// 我的足迹
			Intent intent5 = new Intent(WoActivity.this, MyFeetsActivity.class);
			startActivity(intent5);
			break;
		case R.id.ll_my_news://消息中心
			Intent intent10 = new Intent(WoActivity.this, HomeMessageActivity.class);
			startActivity(intent10);
			break;
		case R.id.ll_my_phone:// 联系我们
			// ACTION_DIAL only pre-fills the dialer, so no call permission is needed and the user
			// still has to place the call.
			Intent intent6 = new Intent("android.intent.action.DIAL");  
			Uri data = Uri.parse("tel:"+"400-0000-000");  
			intent6.setData(data);  
			startActivity(intent6);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onHeaderSelectedCallBack(Bitmap bp) {
		// A null bitmap is reported here and again in the else branch below; nothing is uploaded
		// in that case.
		if (bp == null) {
			Log.e("sss", "发生异常");
			mToast.makeText("发生异常");
		}
		// Marks that a head image was chosen before upload; mType is not read anywhere else in
		// this class.
		mType = 2;
		this.bmp = bp;
		if (bmp != null) {
			submitHeadImage(bmp);
		} else {
			Log.e("sss", "==roundbp is null");
			mToast.makeText("发生异常");
		}
	}

	/**
	 * 上传图片
	 */
	private void submitHeadImage(Bitmap bmp) {
		MyProgressDialog.progressDialog(WoActivity.this);
		byte[] buffer1 = bitmapToBytes(bmp);
		// Standard Base64 can contain "+", which a form-encoded body would decode as a space, so
		// it is sent percent-encoded as "%2B".
		final String image1 = Base64Helper.encode(buffer1).replace("+", "%2B");// Base64编码
		Log.e("123", "==image1:" + image1);
		// 创建Handler、使用Handler更新UI
		handler = new Handler() {
			@Override
            public void handleMessage(Message msg) {
				switch (msg.what) {
				// What 0 is sent at the start of the upload and needs no action.
				case 0:
					break;
				case 1:
					// 从Message中获取字符串
					String result = (String) msg.obj;
					// 解析从服务器传回的json字符串
					list_getMessages = JsonRegisterSendmessage.JsonToList(result);
					// The first parsed entry's "msg" is shown whatever the upload outcome, then
					// the profile is reloaded so the header picks up the new image.
					Toast.makeText(WoActivity.this, list_getMessages.get(0).get("msg").toString(), Toast.LENGTH_SHORT).show();
					MyProgressDialog.cancleProgress(); // 取消进度框
					if (!getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "").equals("")) {
						initData();
					}
					break;
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The Handler field must be assigned before this thread starts, which the order of
				// the steps above guarantees.
				handler.sendEmptyMessage(0); // 发送空的Message消息
				// 网络连接必须得在主线程之外进行，因此就新建线程请求网络
				String url = "http://app.shop.example/jm_interface/index.php/home/user/upload";
				// The body is form-encoded: uid from the stored "id" plus the escaped Base64
				// image.
				String map = "uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "") + "&upload="+ image1;
				Log.d("123", "==sssss:" + image1);
				String result = NetWorkHelper.postImg_Record2(url, map);
				// 创建一个Message
				Message msg = handler.obtainMessage();
				msg.what = 1; // 标志是哪个线程传数据
				msg.obj = result; // 把读取到的内容放到msg中
				// 把消息发送到主线程（回到主线程中了。。）
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Bitmap转换成byte[]
	 */
	private static byte[] bitmapToBytes(Bitmap bitmap) {

		// Returns null for a null bitmap; otherwise the bytes of a JPEG at quality 100, the
		// highest quality setting.
		byte[] bs = null;
		if (bitmap == null) {
			return null;
		} else {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			bs = os.toByteArray();
		}
		return bs;
	}

	
	/**
	 * 初始化选择图片的弹出框
	 */
	private void initSelectPhoto() {
		View contentView2 = this.getLayoutInflater().inflate(R.layout.select_pic, null);
		// The popup spans the full width with its content height. Being focusable lets it take
		// back presses and outside touches.
		popupWindow = new PopupWindow(contentView2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);// 获取焦点
		// This is a translucent black ARGB color. A background drawable is also what lets a
		// PopupWindow be dismissed by touching outside it.
		ColorDrawable dw = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(dw);
		// 从相机选择
		contentView2.findViewById(R.id.btn_take_photo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});
		// 从图库选择
		contentView2.findViewById(R.id.btn_pick_photo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pickPhoto();
			}
		});
		// 取消
		contentView2.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		// A tap on the popup's content outside the three buttons dismisses it, just like the
		// cancel button.
		contentView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks fall through with no change; both request codes share the same
		// handling.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_PIC_BY_TACK_PHOTO:
			case SELECT_PIC_BY_PICK_PHOTO:
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				if (data != null) {
					// A gallery pick returns its URI in data. A camera capture written to
					// EXTRA_OUTPUT may return no URI, which is why path is the fallback.
					photoUri = data.getData();
				}
				if (photoUri != null) {
					ContentResolver cr = this.getContentResolver();
					picPath = CommonUtils.getRealPathFromURI(photoUri, cr);
					// Both photoUri and path are cleared once used, so a later result cannot reuse
					// a stale image.
					photoUri = null;
				} else if (path != null) {
					picPath = path;
					path = null;
				}
				if (picPath != null) {
					List<String> files = new ArrayList<String>();
					files.add(picPath);
				}
				break;
			}
		}
	}
	
	/**
	 * 拍照
	 */
	private void takePhoto() {
		// The camera needs a writable external path, so the capture starts only when storage is
		// mounted; otherwise a toast is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The target path is kept in the field because onActivityResult is a separate callback
			// that needs it.
			path = CommonUtils.getImagePath();
			Uri imageUri = Uri.fromFile(new File(path));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 从图库选择
	 */
	private void pickPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}
	private long time = 0;
	/**
	 * 再按一次退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A back press more than 2000 ms after the last recorded one only shows the toast and
			// resets the timer. Because time starts at 0, the first press always lands here. For
			// example, presses at t and t+1500 finish the activity, while a second press at t+2500
			// shows the toast again.
			if ((System.currentTimeMillis() - time) > 2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				time = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning false for a handled back press stops the default back behaviour; other keys go
		// to the superclass.
		return false;
	}

	public Bitmap convertStringToIcon(String st) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			// Decodes standard Base64 and then the image bytes. decodeByteArray yields null for
			// bytes it cannot decode, and any exception, such as bad Base64, also returns null.
			bitmapArray = Base64.decode(st, Base64.DEFAULT);  
			bitmap =BitmapFactory.decodeByteArray(bitmapArray,
					0, bitmapArray.length);
			return bitmap;
		} catch (Exception e) {
			return null;

		}
	}

}
