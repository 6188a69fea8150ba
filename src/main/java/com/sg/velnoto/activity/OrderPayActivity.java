/*
 * Shows the payment screen for one order, runs a 30-minute countdown from the order's creation
 * time, and sends the chosen payment method to the gopay endpoint. The runnable reposts itself on
 * the main handler once a second. When time runs out it clears issure, which blocks the confirm
 * button, and asks handlerStop to remove any pending ticks. A successful reply either builds a
 * WeChat PayReq (PayType 1) or opens Zhifu_WebviewActivity (PayType 0, non-empty gname). The
 * screen finishes whenever that reply parses as JSON.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.talvalia.json.JsonConfirmOrder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.constants.AppContext;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.TimeUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends MyActivity implements View.OnClickListener {

	private TextView payamount;
	private ImageView imageView_order_weixin;
	private ImageView imageView_order_zhifubao;
	private String amount;
	private String orderid;
	private String way;
	private String gname;
	private TextView sure;
	private TextView tv_time;
	/**
	 * Cleared by the countdown once the window has passed; while false, taps on the confirm button
	 * do nothing.
	 */
	private boolean issure = true;
	/**
	 * Holds the parsed gopay reply; only element 0 is ever read.
	 */
	private static List<Map<String, Object>> list_orderNumber;
	private IWXAPI api;
	private SharedPreferences msp;
	private String id;
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this instance, so a
	 * newer screen's reference is not wiped.
	 */
	public static OrderPayActivity instance = null;
	private  String ctime;
	/**
	 * Created during construction, so it posts to the main thread, where the runnable may touch
	 * views.
	 */
	Handler handler =  new Handler();  
	   /**
	    * Each tick computes remaining ms = creation time + 30 min - now. Example: created
	    * 10:00:00, now 10:12:30, so count = 1,800,000 - 750,000 = 1,050,000 ms (17:30 left).
	    */
	   Runnable runnable = new Runnable() {  
	       @Override  
	       public void run() {  
	           // handler自带方法实现定时器  
	           try {  
	        	   DateFormat   df   =   new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss"); 
	        	     SimpleDateFormat  sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
	        	        // Formatting and reparsing the current time with the same pattern drops
	        	        // milliseconds, so both times are whole seconds.
	        	        String date = sDateFormat.format(new java.util.Date());    
	        	     
	        	              Date d1 = df.parse(date);    
	        	            
	        	               long   systemtime = d1.getTime();   
	        	                
	        	            // ctime must match yyyy-MM-dd HH:mm:ss; a ParseException is caught
	        	            // below, and no further tick is posted, so the timer stops.
	        	            Date d2 = df.parse(ctime);     
	        	            long   ordercreatetime = d2.getTime();    
	        	            long   thirty_minutes_later = 30*60*1000;    
	        	            long   count=ordercreatetime+thirty_minutes_later-systemtime;
	        	 
	                    // On expiry the display shows 00:00, confirm is greyed and disabled, and
	                    // no new tick is posted.
	                    if (count<= 0) {
	                    	tv_time.setText("00:00");
	                    	sure.setBackgroundColor(Color.parseColor("#999999"));
	                    	issure=false;
	                  	  Message message = new Message();
	          				message.what = 1;
	          				handlerStop.sendMessage(message);
	                        
	                    }
	               
	                else {     	                    
	                   
	                    tv_time.setText(TimeUtil.formatTime4(count)); 
	  
	                    // 间隔1秒（1000毫秒）
	                    handler.postDelayed(this, 1000);  
	                   
	                }  
	            } catch (ParseException e) {    
	                e.printStackTrace();  
	            }    
	  
	        }  
	    }; 
	   
	   /**
	    * A what value of 1 removes queued runnable posts; it is sent both on expiry and from
	    * onDestroy.
	    */
	   final Handler handlerStop = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					handler.removeCallbacks(runnable);
					
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpay);
		instance = this;
		// registerApp is called with the same id just before sendReq in the success handler.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		setTitle("支付订单");
		setTitleLeftImg(R.drawable.ico_back);
		amount = getIntent().getStringExtra("amount");
		orderid = getIntent().getStringExtra("orderid");
		way = getIntent().getStringExtra("way");
		gname = getIntent().getStringExtra("gname");
		ctime=getIntent().getStringExtra("ctime");
		msp = getSharedPreferences("zallelin", MODE_PRIVATE);
		initView();
	}

	private void initView() {
		payamount = (TextView) findViewById(R.id.payamount);
		payamount.setText("￥" + amount);
		sure = (TextView) findViewById(R.id.sure);
		tv_time = (TextView) findViewById(R.id.time);
		   
		   // Must come after tv_time and sure are looked up, because the first tick writes to
		   // both.
		   handler.postDelayed(runnable, 0);  
		   
		imageView_order_weixin = (ImageView) findViewById(R.id.imageView_order_weixin);
		imageView_order_zhifubao = (ImageView) findViewById(R.id.imageView_order_zhifubao);
		imageView_order_weixin.setOnClickListener(this);
		imageView_order_zhifubao.setOnClickListener(this);
		sure.setOnClickListener(this);
		// The zhifubao option starts selected, matching PayType's default of 0.
		imageView_order_zhifubao
				.setImageResource(R.drawable.shopping_xuanzhong);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// For way "3" or "5" the intent's id is stored as magazine_id or audio_id, together with
		// way, before the request is sent.
		case R.id.sure:
			if (issure) {
				if (!CommonUtils.isFastDoubleClick()) {
					if (way.equals("3")) {
						msp.edit().putString("way", way).commit();
						msp.edit()
								.putString("magazine_id",
										getIntent().getStringExtra("id"))
								.commit();
					}
					if (way.equals("5")) {

						msp.edit().putString("way", way).commit();
						msp.edit()
								.putString("audio_id",
										getIntent().getStringExtra("id"))
								.commit();
					}
					getOrderNumber();

				}

			}

			break;
		case R.id.imageView_order_zhifubao:
			clearImage();
			imageView_order_zhifubao
					.setImageResource(R.drawable.shopping_xuanzhong);
			// PayType is sent as payway: 0 for the zhifubao image, 1 for the weixin image.
			PayType = 0;
			break;
		case R.id.imageView_order_weixin:
			clearImage();
			imageView_order_weixin
					.setImageResource(R.drawable.shopping_xuanzhong);
			PayType = 1;
			break;
		}
	}

	private void clearImage() {
		imageView_order_weixin.setImageResource(R.drawable.shopping_chushiquan);
		imageView_order_zhifubao
				.setImageResource(R.drawable.shopping_chushiquan);
	}

	private int PayType = 0;

	/**
	 * Posts the order id, amount, way, payway and the uid from preferences ("" when none is
	 * saved).
	 */
	private void getOrderNumber() {
		String urlString = "http://app.shop.example:13000/app_interface/apppay/gopay.htm?";

		RequestParams params = new RequestParams();
		params.add("orderid", orderid);
		params.add("amount", amount);
		params.add("way", way);
		params.add("payway", PayType + "");
		params.add("uid",
				getSharedPreferences("zallelin", MODE_PRIVATE).getString("id",
						""));
		HttpUrl.post(urlString, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Toast.makeText(OrderPayActivity.this, "网络请求失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String con = new String(arg2);
				Log.i("orderpayyoufeng", con);
				// The same body is parsed twice: into the map list for the payment fields, and as
				// a JSONObject for state and msg.
				list_orderNumber = JsonConfirmOrder.JsonOrderNumberToList(con);
				try {
					JSONObject obj_con = new JSONObject(con);
					// On state "-1" the server's msg is shown. Otherwise the order id is saved and
					// a PayReq is filled from entry 0 and handed to the WeChat API.
					if(PayType==1){
						if (obj_con.getString("state").equals("-1")) {
							String msg = obj_con.getString("msg");
							Toast.makeText(OrderPayActivity.context, msg,
									Toast.LENGTH_SHORT).show();
						} else {
							msp.edit()
									.putString("orderid",
											list_orderNumber.get(0).get("orderid").toString())
									.commit();

							PayReq req = new PayReq();
							req.appId=list_orderNumber.get(0).get("appid").toString();
							req.partnerId=list_orderNumber.get(0).get("partnerid").toString();
							req.prepayId= list_orderNumber.get(0).get("prepayid").toString();
							req.nonceStr= list_orderNumber.get(0).get("noncestr").toString();
							req.timeStamp=list_orderNumber.get(0).get("timestamp").toString();
							req.packageValue = list_orderNumber.get(0).get("package").toString();
							req.sign=list_orderNumber.get(0).get("sign").toString();	
							api.registerApp("YOUR_WX_APP_ID");
							api.sendReq(req);
						}
					}else{
						// The zhifubao path acts only when gname is non-empty. It stores the
						// amount as a double in AppContext.zhifujine and passes the order id as
						// payno to the web view.
						if(gname.length()>0&&PayType==0){
							if (obj_con.getString("state").equals("-1")) {
								String msg = obj_con.getString("msg");
								Toast.makeText(OrderPayActivity.context, msg,
										Toast.LENGTH_SHORT).show();
							} else {
								msp.edit()
										.putString("orderid",
												list_orderNumber.get(0).get("orderid").toString())
										.commit();
								Intent intent2 = new Intent(OrderPayActivity.this,Zhifu_WebviewActivity.class);						
								Bundle b = new Bundle();
								b.putString("payno", list_orderNumber.get(0).get("orderid").toString());// 订单号	
								
								AppContext.zhifujine = Double.parseDouble(amount);						
								b.putString("goodsname", gname);
								intent2.putExtras(b);		
					    	    startActivity(intent2);

							}
						}
						
					}
					
					// Runs after every branch, including state "-1" and an empty gname, so any
					// parsable reply closes this screen.
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(OrderPayActivity.this, "支付信息获取失败，请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	   protected void onDestroy() {
	     // Stops the countdown so that no tick runs after the views are gone.
	     Message message = new Message();
		  message.what = 1;
		  if (handlerStop != null) {
			  handlerStop.sendMessage(message);
		  }
		  if (instance == this) {
			  instance = null;
		  }
	     super.onDestroy();
	   }	
	
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * With way "1", the order list is opened with type 1 before closing; otherwise the screen just
	 * closes.
	 */
	@Override
	protected void onLeftImageViewClick(View v) {
		if (way.equals("1")) {
			Intent intent = new Intent(this, MyOrderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		finish();
	}

	/**
	 * The hardware back key mirrors the title back button and returns false once handled; other
	 * keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (way.equals("1")) {
				Intent intent = new Intent(this, MyOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;

	}
}
