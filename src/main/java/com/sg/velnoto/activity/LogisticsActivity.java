/*
 * Shows delivery tracking for one order and, when allowed, lets the user confirm receipt. onCreate
 * reads the orderid, uid and type extras, and initView shows the confirm button only for type "2".
 * initData fetches tracking through a shared Volley queue; on state "1" the reply is parsed into
 * route entries and carrier details, which initLogisticsData shows as a status header and a list.
 * surething sends the confirm request, toasts the reply's msg and hides the button.
 */
package com.sg.velnoto.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;
import com.talvalia.json.JsonMyOrder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.LogisticsListAdapter;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流信息
 */
public class LogisticsActivity extends MyActivity implements AdapterView.OnItemClickListener {
	/**
	 * Static, so the queue is created on the first onCreate and reused by later instances.
	 */
	public static RequestQueue requestQueue = null;// 网络请求队列
	private static StringRequest stringRequest_banner = null;// 物流信息请求
	private ListView lv_logistics;
	/**
	 * Static lists that each successful load replaces.
	 */
	private static List<Map<String, Object>> list_logistics;
	private static List<Map<String, Object>> list_logisticsMessage;
	private LogisticsListAdapter logisticsListAdapter;
	private TextView textView_state;
	private TextView textView_com;
	private TextView textView_nu;
	private TextView textView_tel;
	private ImageView iv_poster;
	private RelativeLayout relative_sure;
	private TextView text_sure;
	private String uid;
	private String orderid;
	private String type;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());// 创建网络请求队列
		}
		setTitle("物流详情");
		setTitleLeftImg(R.drawable.ico_back);
		Bundle bundle = new Bundle();
		// The extras must hold orderid, uid and type; type is compared in initView, so it has to
		// be non-null.
		bundle = getIntent().getExtras();
		orderid = bundle.getString("orderid");
		uid = bundle.getString("uid");
		type = bundle.getString("type");
		initView();
		initData();
	}

	
	private void initView() {
		lv_logistics = (ListView) findViewById(R.id.lv_logistics);
		textView_state = (TextView) findViewById(R.id.textView_state);
		textView_com = (TextView) findViewById(R.id.textView_com);
		textView_nu = (TextView) findViewById(R.id.textView_nu);
		textView_tel = (TextView) findViewById(R.id.textView_tel);
		iv_poster = (ImageView) findViewById(R.id.iv_poster);
		relative_sure = (RelativeLayout) findViewById(R.id.relative_sure);
		text_sure = (TextView) findViewById(R.id.text_sure);
		// Only type "2" shows the confirm-receipt button; any other value hides it.
		if(type.equals("2")){
			relative_sure.setVisibility(View.VISIBLE);
			text_sure.setVisibility(View.VISIBLE);
		}else{
			relative_sure.setVisibility(View.GONE);
			text_sure.setVisibility(View.GONE);
		}
		text_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				surething(orderid);
			}
		});
	}

	
	/**
	 * 确认收货
	 */
	private void surething(String orderid) {
		// 服务器地址
		String url = "http://app.shop.example:13000/app_interface/miniappswechatpay/suregoods.htm?uid=" + uid+"&orderid="+orderid;
		// Any parsable reply toasts its msg and hides the button whatever its content; on failure
		// nothing changes and the button stays.
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String con = new String(responseBody);
				JSONObject objs;
				try {
					objs = new JSONObject(con);
					Toast.makeText(LogisticsActivity.this, objs.get("msg").toString(), Toast.LENGTH_SHORT).show();
					relative_sure.setVisibility(View.GONE);
					text_sure.setVisibility(View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	
	private void initData() {
		// uid and orderid go into the query string; the progress dialog opened below is closed in
		// both the response and the error listener.
		String b_url = "http://app.shop.example:13000/app_interface/miniappswechatpay/looklogistics.htm?uid=" + uid + "&orderid=" + orderid;
		Log.i("wuliuddd", b_url);
		MyProgressDialog.progressDialog(context);// 开启加菊花动画
		stringRequest_banner = new StringRequest(b_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				MyProgressDialog.cancleProgress();// 关闭加载动画
				// An "[]" body is skipped, and otherwise state must be "1" before both lists are
				// built from the same body; anything else leaves the page empty with no message.
				if (!response.equalsIgnoreCase("[]") && response != null) {
					try {
						if (new JSONObject(response).get("state").toString().equalsIgnoreCase("1")) {
							list_logistics = JsonMyOrder.JsonMyLogisticsToList(response);
							list_logisticsMessage = JsonMyOrder.JsonMyLogisticsMessageToList(response);
							initLogisticsData(list_logistics, list_logisticsMessage);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyProgressDialog.cancleProgress();// 关闭加载动画
				Toast.makeText(context, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});// 创建请求
		requestQueue.add(stringRequest_banner);// 把请求添加到队列
	}

	/**
	 * 显示物流状态、承运信息和物流记录
	 */
	protected void initLogisticsData(List<Map<String, Object>> logisticsList, List<Map<String, Object>> logisticsMessageList) {
		// Header values come from the first entry of the message list, which must be non-empty.
		// States "0" to "6" map to labels, so "3" shows 已签收, and any other value leaves the status
		// text as it was.
		if(logisticsMessageList.get(0).get("state").toString().equals("0")){
			textView_state.setText("在途中");
		}else if(logisticsMessageList.get(0).get("state").toString().equals("1")){
			textView_state.setText("揽件");
		}else if(logisticsMessageList.get(0).get("state").toString().equals("2")){
			textView_state.setText("疑难");
		}else if(logisticsMessageList.get(0).get("state").toString().equals("3")){
			textView_state.setText("已签收");
		}else if(logisticsMessageList.get(0).get("state").toString().equals("4")){
			textView_state.setText("退签或异常签收");
		}else if(logisticsMessageList.get(0).get("state").toString().equals("5")){
			textView_state.setText("派件中");
		}else if(logisticsMessageList.get(0).get("state").toString().equals("6")){
			textView_state.setText("退回");
		}
		textView_com.setText("承运公司：" + logisticsMessageList.get(0).get("com").toString());
		textView_nu.setText("运单编号：" + logisticsMessageList.get(0).get("nu").toString());
		textView_tel.setText("官方电话：" + logisticsMessageList.get(0).get("tel").toString());
		// The drawable returned now is shown at once, and returnDrawable replaces it when the
		// cache listener calls back; files go under the app cache directory.
		iv_poster.setImageDrawable(DrawableCache.getDrawableNew(logisticsMessageList.get(0).get("poster").toString(), context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener() {
			@Override
			public void returnDrawable(Drawable drawable, Object... params) {
				iv_poster.setImageDrawable(drawable);
			}
		}));
		// Each load makes a new adapter over logisticsList; item clicks go to onItemClick, which
		// does nothing.
		logisticsListAdapter = new LogisticsListAdapter(this, logisticsList);// 实例化适配器
		lv_logistics.setAdapter(logisticsListAdapter);// 设置适配器
		lv_logistics.setOnItemClickListener(this);// 设置监听事件
		lv_logistics.setFocusable(false);// 不获取焦点
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onLeftImageViewClick(View view) {
		// The left title image closes the page.
		finish();
	}

}
