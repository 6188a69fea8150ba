/*
 * Shows one order's details and lets the user act on it according to the order's stage. onCreate
 * reads the "status", "isscorespu" and "orderid" extras and the stored user id, looks up the
 * views, then getResult fetches the order JSON; its success callback copies every field into
 * instance strings and calls settext, which lays out the screen for the stage held in type ("0",
 * "1", "2", "3" or "21"). onClick branches on the same type to pay, cancel through a reason
 * picker, remind the seller, confirm receipt or delete through a dialog, or open the logistics,
 * goods or refund screens. For stage "0" a Runnable posted on the main Handler counts down thirty
 * minutes from the creation time and reposts itself each second until the time is up. The fields
 * read by the click handlers are filled only by the response, so they stay null until it has
 * arrived and been parsed.
 */
package com.sg.velnoto.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.TimeUtil;
import com.sg.velnoto.view.WPopupWindow;
import com.sg.velnoto.view.WheelViewText;
import com.sg.velnoto.view.beisaier.WaveHelper;
import com.sg.velnoto.view.beisaier.WaveView;
import com.sg.velnoto.view.beisaier.WaveView.ShapeType;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method, implemented here, serves every view registered in initView; the back arrow
 * is handled separately through onLeftImageViewClick.
 */
public class OrdeDetailsActivity extends MyActivity implements OnClickListener {
	private RelativeLayout wuliu;
	private ImageView img_ordertype;
	private TextView text_ordertype;
	private TextView text_time_start;
	private TextView text_time;
	private TextView text_time_end;
	private TextView wuliuxinxi;
	private TextView tv_wuliutime;
	private TextView tv_name;
	private TextView tv_mobile;
	private TextView tv_addr;
	private TextView tv_goodsname;
	private TextView tv_goodkeystr;
	private TextView tv_sale_price;
	private ImageView iv_img;
	private TextView tv_saleprice;
	private String uid;
	/**
	 * Becomes true only after cancelOrder gets a parsed response. type stays "0" after a cancel,
	 * so this flag is what makes the second button delete the order instead of opening payment.
	 */
	private boolean isquxiao = false;

	/**
	 * Holds the "status" intent extra. It is read once in onCreate and never updated, and both
	 * settext and onClick branch on its trimmed value.
	 */
	private String type;
	private String orderid;
	/**
	 * orderid comes from the intent and goes into every request; orderid1 is the server's
	 * "orderid" and is only displayed.
	 */
	private String orderid1;
	private String buynums;
	private String gname;
	private String gid;
	private String keystr;
	private String sale_price;
	private String score;
	private String fee;
	private String amount;
	private String goodsrname;
	private String rname;
	private String tradeno;
	private String paytime;
	private String mobile;
	private String address;
	private String message;
	private String time;
	private String poster;
	/**
	 * Holds the server-side status, separate from type. It picks the refund label and decides
	 * whether a refund tap opens the negotiation screen or the refund form.
	 */
	private String status;
	private RelativeLayout rv_goods;
	private TextView tv_liuyan;
	private TextView tv_tuikuan;
	private TextView text_fre;
	private TextView text_dingdanbianhao;
	private TextView text_chuangjianshijian;
	private TextView text_disanfangjiyihao;
	private TextView text_fukuanshijian;
	private String ctime;
	private String memo;

	private RelativeLayout dingdanzhuangtai;
	private RelativeLayout liuyan;
	private TextView text_dingdanzhuangtai1;
	private TextView text_dingdanzhuangtai2;
	private String coupon;
	private TextView text_tell;

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so an
	 * older instance being destroyed does not clear a newer one.
	 */
	public static OrdeDetailsActivity instance = null;
	private RelativeLayout all_relativelayout;
	private WaveView wv_waveview;
	private WaveHelper mWaveHelper;
	/**
	 * The value "1" selects the points-goods variant: a minus sign before the points deduction, a
	 * hidden tv_saleprice and the points goods detail screen.
	 */
	private String isscorespu;
	private TextView textView_jifendikou;
	private TextView jifendikou_fuhao;
	private TextView textView_youhuiquandikou;
	private TextView textView_dingdanzongjine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		instance = this;
		this.setTitle("订单详情");
		setTitleLeftImg(R.drawable.ico_back);
		// The stage is taken from the "status" extra, while the status field is filled later from
		// the server response.
		type = this.getIntent().getStringExtra("status");
		isscorespu = this.getIntent().getStringExtra("isscorespu");
		orderid = this.getIntent().getStringExtra("orderid");
		// The user id comes from the "id" key of the "zallelin" preferences and defaults to an
		// empty string.
		uid = this.getSharedPreferences("zallelin", Context.MODE_PRIVATE)
				.getString("id", "");
		// Views must be bound before getResult, because its callback writes into them.
		initView();
		getResult();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		all_relativelayout = (RelativeLayout) findViewById(R.id.all_relativelayout);
		wv_waveview = (WaveView) findViewById(R.id.wv_waveview);
		// Called right after wv_waveview is assigned, because setWaveview configures that view.
		setWaveview();
		img_ordertype = (ImageView) findViewById(R.id.img_ordertype);
		text_ordertype = (TextView) findViewById(R.id.text_ordertype);
		text_time_start = (TextView) findViewById(R.id.text_time_start);
		text_time = (TextView) findViewById(R.id.text_time);
		text_time_end = (TextView) findViewById(R.id.text_time_end);
		wuliu = (RelativeLayout) findViewById(R.id.wuliu);
		wuliuxinxi = (TextView) findViewById(R.id.wuliuxinxi);
		tv_wuliutime = (TextView) findViewById(R.id.tv_wuliutime);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		liuyan = (RelativeLayout) findViewById(R.id.liuyan);
		tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
		tv_goodkeystr = (TextView) findViewById(R.id.tv_goodkeystr);
		tv_sale_price = (TextView) findViewById(R.id.tv_sale_price);
		tv_saleprice = (TextView) findViewById(R.id.tv_saleprice);
		tv_tuikuan = (TextView) findViewById(R.id.tv_tuikuan);
		text_fre = (TextView) findViewById(R.id.text_fre);
		textView_jifendikou = (TextView) findViewById(R.id.textView_jifendikou);
		jifendikou_fuhao = (TextView) findViewById(R.id.jifendikou_fuhao);
		textView_youhuiquandikou = (TextView) findViewById(R.id.textView_youhuiquandikou);
		textView_dingdanzongjine = (TextView) findViewById(R.id.textView_dingdanzongjine);
		rv_goods = (RelativeLayout) findViewById(R.id.rv_goods);
		text_tell = (TextView) findViewById(R.id.text_tell);
		text_dingdanbianhao = (TextView) findViewById(R.id.text_dingdanbianhao);
		text_chuangjianshijian = (TextView) findViewById(R.id.text_chuangjianshijian);
		text_disanfangjiyihao = (TextView) findViewById(R.id.text_disanfangjiyihao);
		text_fukuanshijian = (TextView) findViewById(R.id.text_fukuanshijian);
		dingdanzhuangtai = (RelativeLayout) findViewById(R.id.dingdanzhuangtai);
		text_dingdanzhuangtai1 = (TextView) findViewById(R.id.text_dingdanzhuangtai1);
		text_dingdanzhuangtai2 = (TextView) findViewById(R.id.text_dingdanzhuangtai2);
		// These five views are the only ones wired to onClick, and each has its own case there.
		text_tell.setOnClickListener(this);
		text_dingdanzhuangtai1.setOnClickListener(this);
		text_dingdanzhuangtai2.setOnClickListener(this);
		tv_tuikuan.setOnClickListener(this);
		rv_goods.setOnClickListener(this);
	}

	/**
	 * 波浪view设计
	 */
	private void setWaveview() {
		wv_waveview.setBorder(0, Color.parseColor("#ffFFFFFF"));
		// 实例化waveHelper
		mWaveHelper = new WaveHelper(wv_waveview);
		wv_waveview.setShapeType(ShapeType.SQUARE);
		wv_waveview.setWaveColor(WaveView.DEFAULT_BEHIND_WAVE_COLOR,
				WaveView.DEFAULT_FRONT_WAVE_COLOR);
	}

	/**
	 * 获取订单详情
	 */
	private void getResult() {
		// The uid and orderid are read again from preferences and the intent rather than from the
		// fields, giving the same values onCreate stored.
		String url = "http://app.shop.example:13000/app_interface/myorder/myorderdesc.htm?uid="
				+ this.getSharedPreferences("zallelin", Context.MODE_PRIVATE)
						.getString("id", "")
				+ "&orderid="
				+ this.getIntent().getStringExtra("orderid");
		Log.e("11111", url);

		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Toast.makeText(OrdeDetailsActivity.this, "获取订单详情失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String con = new String(responseBody);

				try {
					JSONObject obj = new JSONObject(con);
					// Each key is read with getString or getJSONObject, so a missing key throws
					// JSONException. The catch only prints it, and settext is then skipped,
					// leaving the layout at its defaults.
					JSONObject msg = obj.getJSONObject("msg");
					rname = msg.getString("rname");

					mobile = msg.getString("mobile");
					address = msg.getString("address");
					orderid1 = msg.getString("orderid");
					score = msg.getString("score");
					fee = msg.getString("fee");
					amount = msg.getString("amount");
					coupon = msg.getString("coupon");
					memo = msg.getString("memo");

					// This local wuliu hides the RelativeLayout field of the same name inside this
					// block.
					JSONObject wuliu = msg.getJSONObject("wuliu");
					message = wuliu.getString("message");
					time = wuliu.getString("time");
					ctime = msg.getString("ctime");
					paytime = msg.getString("paytime");
					tradeno = msg.getString("tradeno");
					status = msg.getString("status");
					JSONObject goods = msg.getJSONObject("goods");
					gid = goods.getString("gid");
					gname = goods.getString("gname");
					buynums = goods.getString("buynums");
					keystr = goods.getString("keystr");
					poster = goods.getString("poster");
					goodsrname = goods.getString("rname");
					sale_price = goods.getString("sale_price");
					goods.getString("supplyid");

					// settext runs only after every field above parsed, so it can read them all.
					settext();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 设值
	 */
	private void settext() {
		// A type outside 0, 1, 2, 3 and 21 matches no branch, and only the common fields after the
		// chain get filled.
		if (type.trim().equals("0")) {
			img_ordertype.setImageResource(R.drawable.orderdaifukuan);
			text_ordertype.setText("等待用户付款");
			text_time_start.setText("剩");

			// Posting with zero delay runs the first tick at once; the runnable reposts itself
			// after that.
			handler.postDelayed(runnable, 0); // 立即开始倒计时

			text_time_end.setVisibility(View.VISIBLE);
			text_time_end.setText("自动关闭");
			wuliu.setVisibility(View.GONE);
			liuyan.setVisibility(View.GONE);
			tv_tuikuan.setVisibility(View.GONE);
			text_disanfangjiyihao.setVisibility(View.GONE);
			text_fukuanshijian.setVisibility(View.GONE);
			text_dingdanzhuangtai1.setVisibility(View.VISIBLE);
			dingdanzhuangtai.setVisibility(View.VISIBLE);
			text_dingdanzhuangtai1.setText("取消订单");
			text_dingdanzhuangtai2.setText("立即付款");

		} else if (type.trim().equals("1")) {
			img_ordertype.setImageResource(R.drawable.orderdaifahuo);
			text_ordertype.setText("您的订单待配货");
			text_time_start.setText("");
			text_time.setText(paytime);

			text_time_end.setVisibility(View.GONE);
			wuliu.setVisibility(View.GONE);
			// A memo that is empty after trimming hides the buyer message row.
			if (memo.trim().length() == 0) {

				liuyan.setVisibility(View.GONE);
			} else {
				liuyan.setVisibility(View.VISIBLE);
				tv_liuyan.setText(memo);
			}

			tv_tuikuan.setVisibility(View.VISIBLE);
			// Status 9 and 52 both show "退款中" (refund in progress), 53 shows "退款完成" (refund
			// complete), and any other value shows "退款" (refund).
			if (status.trim().equals("9")) {
				tv_tuikuan.setText("退款中");
			} else if (status.trim().equals("52")) {
				tv_tuikuan.setText("退款中");
			} else if (status.trim().equals("53")) {
				tv_tuikuan.setText("退款完成");
			} else {
				tv_tuikuan.setText("退款");
			}
			// isscorespu is compared directly, without trim, unlike type and status.
			if (isscorespu.equals("1")) {
				jifendikou_fuhao.setText("-");
			}
			text_disanfangjiyihao.setVisibility(View.VISIBLE);
			text_fukuanshijian.setVisibility(View.VISIBLE);
			text_disanfangjiyihao.setText("第三方交易号：" + tradeno);
			text_fukuanshijian.setText("付款时间：" + paytime);

			dingdanzhuangtai.setVisibility(View.VISIBLE);
			text_dingdanzhuangtai1.setVisibility(View.GONE);
			text_dingdanzhuangtai2.setText("提醒发货");
		} else if (type.trim().equals("2")) {
			img_ordertype.setImageResource(R.drawable.orderyifahuo);
			text_ordertype.setText("商家已发货");
			text_time_start.setText("");
			text_time.setText(paytime);
			text_time_end.setVisibility(View.GONE);

			// The logistics row appears only when the latest logistics message is non-blank.
			if (message.trim().length() == 0) {
				wuliu.setVisibility(View.GONE);
			} else {

				wuliu.setVisibility(View.VISIBLE);
				wuliuxinxi.setText(message);
				tv_wuliutime.setText(time);
			}
			if (memo.trim().length() == 0) {

				liuyan.setVisibility(View.GONE);
			} else {
				liuyan.setVisibility(View.VISIBLE);
				tv_liuyan.setText(memo);
			}
			if (isscorespu.equals("1")) {
				jifendikou_fuhao.setText("-");
			}
			tv_tuikuan.setVisibility(View.VISIBLE);
			text_disanfangjiyihao.setVisibility(View.VISIBLE);
			text_fukuanshijian.setVisibility(View.VISIBLE);
			text_disanfangjiyihao.setText("第三方交易号：" + tradeno);
			text_fukuanshijian.setText("付款时间：" + paytime);

			text_dingdanzhuangtai1.setVisibility(View.VISIBLE);
			dingdanzhuangtai.setVisibility(View.VISIBLE);
			text_dingdanzhuangtai1.setText("物流详情");
			text_dingdanzhuangtai2.setText("确认收货");
		} else if (type.trim().equals("3")) {
			img_ordertype.setImageResource(R.drawable.orderyichengjiao);
			text_ordertype.setText("交易成功");
			text_time_start.setText("");
			text_time.setText(paytime);
			text_time_end.setVisibility(View.GONE);
			if (message.trim().length() == 0) {
				wuliu.setVisibility(View.GONE);
			} else {

				wuliu.setVisibility(View.VISIBLE);
				wuliuxinxi.setText(message);
				tv_wuliutime.setText(time);
			}
			if (memo.trim().length() == 0) {

				liuyan.setVisibility(View.GONE);
			} else {
				liuyan.setVisibility(View.VISIBLE);
				tv_liuyan.setText(memo);
			}

			if (isscorespu.equals("1")) {
				jifendikou_fuhao.setText("-");
			}
			text_disanfangjiyihao.setVisibility(View.VISIBLE);
			text_fukuanshijian.setVisibility(View.VISIBLE);
			tv_tuikuan.setVisibility(View.GONE);
			text_disanfangjiyihao.setText("第三方交易号：" + tradeno);
			text_fukuanshijian.setText("付款时间：" + paytime);

			dingdanzhuangtai.setVisibility(View.VISIBLE);
			text_dingdanzhuangtai1.setVisibility(View.GONE);
			text_dingdanzhuangtai2.setText("物流详情");
		} else if (type.trim().equals("21")) {
			img_ordertype.setImageResource(R.drawable.orderdaifukuan);
			text_ordertype.setText("交易关闭");
			text_time_start.setText("");

			if (isscorespu.equals("1")) {
				jifendikou_fuhao.setText("-");
			}
			dingdanzhuangtai.setVisibility(View.VISIBLE);
			text_dingdanzhuangtai1.setVisibility(View.GONE);
			text_dingdanzhuangtai2.setText("删除订单");

			// Closed orders show the creation time where the other stages show the payment time.
			text_time.setText(ctime);

			text_time_end.setVisibility(View.GONE);

			// A closed order shows the refund label only for status 53 or 7; the tap handler
			// ignores type 21.
			if (status.trim().equals("53") || status.trim().equals("7")) {
				tv_tuikuan.setVisibility(View.VISIBLE);
				tv_tuikuan.setText("退款完成");
			} else {
				tv_tuikuan.setVisibility(View.GONE);
			}
			wuliu.setVisibility(View.GONE);
			liuyan.setVisibility(View.GONE);

			text_disanfangjiyihao.setVisibility(View.GONE);
			text_fukuanshijian.setVisibility(View.GONE);
		}
		// The code from here on runs for every type, including types that matched no branch.
		tv_name.setText(rname);
		tv_mobile.setText(mobile);

		// EaseSmileUtils first turns emoji codes in the address into image spans. The prefix
		// "收货地址：" is five characters long, so the span from 0 to 5 colours just that label #222222
		// and leaves the address in its default colour.
		Spannable span = EaseSmileUtils.getSmiledText(this, "收货地址：" + address);
		SpannableStringBuilder style = new SpannableStringBuilder(span);
		style.setSpan(
				new ForegroundColorSpan(Color.parseColor("#222222")),
				0,
				5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_addr.setText(style, TextView.BufferType.SPANNABLE);
		text_fre.setText(fee);
		textView_jifendikou.setText(score);
		textView_youhuiquandikou.setText(coupon);
		textView_dingdanzongjine.setText(amount);

		text_dingdanbianhao.setText("订单编号：" + orderid1);
		text_chuangjianshijian.setText("创建时间：" + ctime);

		// Picasso loads the poster asynchronously and shows ic_bitmap if the load fails.
		Picasso.with(this).load(poster).error(R.drawable.ic_bitmap)
				.into(iv_img);

		tv_goodsname.setText(goodsrname + "/" + gname);
		// For example, keystr "L" and buynums "2" give "Lx2".
		tv_goodkeystr.setText(keystr + "x" + buynums);
		tv_sale_price.setText(sale_price);
		// Points goods hide tv_saleprice and show the price as received. For other goods every "￥"
		// is stripped while tv_saleprice is made visible, so "￥59.00" displays as "59.00".
		if (isscorespu.equals("1")) {

			tv_saleprice.setVisibility(View.GONE);
			tv_sale_price.setText(sale_price);
		} else {

			tv_saleprice.setVisibility(View.VISIBLE);

			if (sale_price.contains("￥")) {
				String msale_price = sale_price.replaceAll("￥", "");
				tv_sale_price.setText(msale_price);
			} else {
				tv_sale_price.setText(sale_price);
			}
		}

	}

	/**
	 * The Handler is created during construction on the main thread, so it uses the main looper
	 * and the runnable may touch views.
	 */
	Handler handler = new Handler();
	// 待付款订单的倒计时：创建时间起 30 分钟，每秒刷新一次
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date1;
			try {

				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// The current time is formatted and parsed back with the same pattern, which drops
				// the milliseconds, so the difference with ctime is a whole number of seconds.
				// ctime must match "yyyy-MM-dd HH:mm:ss"; otherwise the ParseException is printed
				// and no repost happens, which stops the countdown.
				date1 = sDateFormat.format(new java.util.Date());
				Date d1 = df.parse(date1);

				long systemtime = d1.getTime();

				Date time = df.parse(ctime);

				// 1800000 ms is thirty minutes. With ctime 10:00:00 and the clock at 10:29:30,
				// livetime is 10:30:00 and daojishitime is 30000 ms, which goes to formatTime4.
				long livetime = time.getTime() + 1800000;

				long daojishitime = livetime - systemtime;

				// Once the time is up, the pay button is hidden, the creation time is shown, and a
				// what=1 message goes to handlerStop; this branch does not repost the runnable.
				if (daojishitime <= 0) {
					text_dingdanzhuangtai2.setVisibility(View.GONE);
					text_time.setText(ctime);
					text_time_start.setText("创建时间：");

					text_time_end.setVisibility(View.GONE);
					Message message = new Message();
					message.what = 1;
					handlerStop.sendMessage(message);
				} else {
					text_time.setText(TimeUtil.formatTime4(daojishitime));
					// The runnable reschedules itself to run one second later, which keeps the
					// display ticking.
					handler.postDelayed(this, 1000);
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * 关闭倒计时handler
	 */

	final Handler handlerStop = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				handler.removeCallbacks(runnable);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 显示意见弹出气泡
	 * 
	 */
	private void showpopWindow() {
		// The popup offers four cancel reasons. The confirm button sends the centred item's text
		// as the refund reason, together with the intent's orderid, to cancelOrder, then dismisses
		// the popup.
		View wh = LayoutInflater.from(this).inflate(R.layout.popup_yijian, null);

		final WheelViewText picker = (WheelViewText) wh
				.findViewById(R.id.id_wheel);
		picker.addData("我不想买了");
		picker.addData("信息填写错误，重新拍");

		picker.addData("APP使用问题");
		picker.addData("其他问题");

		picker.setCenterItem(4);

		final WPopupWindow popupWindow;
		popupWindow = new WPopupWindow(wh);

		// The popup is anchored to the bottom of the root layout.
		popupWindow.showAtLocation(all_relativelayout, Gravity.BOTTOM, 0, 0);

		wh.findViewById(R.id.textview_sure).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The reason text goes straight into the request's query string.
						cancelOrder(
								orderid,
								picker.getCenterItem().toString());
						popupWindow.dismiss();
					}
				});

	}

	/**
	 * 回调
	 */
	@Override
	public void onClick(View v) {
		// The two status buttons mean different things depending on type, and each branch here
		// matches the label settext gave that button.
		switch (v.getId()) {
		case R.id.text_dingdanzhuangtai1:// 取消订单或查看物流详情
			// settext hides this button for types 1, 3 and 21, so only types 0 and 2 are handled
			// here.
			if (type.trim().equals("0")) {
				showpopWindow();
			} else if (type.trim().equals("2")) {
				Intent intent = new Intent(this, LogisticsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("orderid", orderid);
				bundle.putString("uid", uid);
				bundle.putString("type", "2");
				intent.putExtras(bundle);
				startActivity(intent);
			}

			break;
		case R.id.text_dingdanzhuangtai2:// 立即付款、提醒发货、确认收货、查看物流或删除订单
			if (type.trim().equals("0")) {
				// Before a cancel this button pays; after a successful cancel, relabelled "删除订单",
				// it deletes.
				if (!isquxiao) {

					Intent intent = new Intent(this, OrderPayActivity.class);
					intent.putExtra("amount", amount);
					Log.e("amount=", amount);
					intent.putExtra("orderid", orderid);
					intent.putExtra("way", "2");
					intent.putExtra("gname", gname);
					intent.putExtra("ctime", ctime);

					startActivity(intent);
				} else {
					// showPhotoDialog chooses its action from the prompt text, and this prompt
					// contains "删除", so it leads to delorder.
					showPhotoDialog("确认要删除该订单吗?", orderid);
				}

			} else if (type.trim().equals("1")) {

				remind(uid, orderid);
			} else if (type.trim().equals("2")) {

				// The prompt contains "确认收货", so confirming leads to surething.
				showPhotoDialog("确定要确认收货吗?", orderid);
			} else if (type.trim().equals("3")) {
				Intent intent = new Intent(this, LogisticsActivity.class);
				Bundle bundle = new Bundle();

				bundle.putString("orderid", orderid);
				bundle.putString("uid", uid);
				bundle.putString("type", "3");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type.trim().equals("21")) {
				showPhotoDialog("确认要删除该订单吗?", orderid);
			}

			break;

		case R.id.rv_goods:// 商品详情界面
			// The "id" extra is passed on unchanged from the intent that opened this screen.
			if(isscorespu.equals("1")){
				Intent intent = new Intent(this, DetailOfJiFenGoodActivity.class);
				intent.putExtra("id", this.getIntent().getStringExtra("id"));
				intent.putExtra("gid", gid);
				intent.putExtra("gname", gname);
				intent.putExtra("poster", poster);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, DetailOfGoodActivity.class);
				intent.putExtra("id", this.getIntent().getStringExtra("id"));
				intent.putExtra("gid", gid);
				intent.putExtra("gname", gname);
				intent.putExtra("poster", poster);
				startActivity(intent);
			}
			
			break;
		case R.id.tv_tuikuan:// 退款

			// Refunds act only for types 1 and 2. status must parse as an int here, or
			// Integer.parseInt throws NumberFormatException.
			if (type.trim().equals("1") || type.trim().equals("2")) {
				if (Integer.parseInt(status.trim()) == 52
						|| Integer.parseInt(status.trim()) == 53
						|| Integer.parseInt(status.trim()) == 9) {

					Intent intent = new Intent(this, NegotiateActivity.class);
					Bundle bundle = new Bundle();
					// amount is put directly on the intent while orderid and fee go into the
					// bundle. putExtras merges the bundle into the same extras, so the receiver
					// sees all three.
					bundle.putString("orderid", orderid);
					intent.putExtra("amount", amount);
					bundle.putString("fee", fee);
					intent.putExtra("apply", "协商仅退款");
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, DrawBackActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("orderid", orderid);
					intent.putExtra("amount", amount);
					bundle.putString("fee", fee);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
			break;
		case R.id.text_tell:// 联系客服
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + "400-0000-000");
			intent.setData(data);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 取消订单
	 */

	private void cancelOrder(String orderid, String desc) {
		// On any response that parses as JSON with a "msg" key, it shows that message, hides the
		// cancel button, relabels the second button "删除订单" and sets isquxiao. A failed request
		// only shows a toast.
		String url = "http://app.shop.example:13000/app_interface/miniappswechatpay/cancleorder.htm?uid="
				+ uid + "&orderid=" + orderid + "&refundreason=" + desc;

		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Toast.makeText(OrdeDetailsActivity.this, "取消订单失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String con = new String(responseBody);

				try {
					JSONObject obj = new JSONObject(con);

					// If "msg" is missing, get throws before the button changes, so isquxiao stays
					// false.
					Toast.makeText(OrdeDetailsActivity.this,
							obj.get("msg").toString(), Toast.LENGTH_SHORT)
							.show();
					text_dingdanzhuangtai1.setVisibility(View.GONE);
					text_dingdanzhuangtai2.setText("删除订单");
					isquxiao = true;

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 提醒发货
	 */

	private void remind(String uid, String orderid) {
		// A state of 1 shows the custom toast_order layout centred and 70 dp down; any other state
		// shows the server's msg. A failed request shows nothing.
		String url = "http://app.shop.example:13000/app_interface/miniappswechatpay/remindthing.htm?uid="
				+ uid + "&orderid=" + orderid;

		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String con = new String(responseBody);

				try {
					JSONObject obj = new JSONObject(con);
					int state = obj.getInt("state");
					if (state == 1) {
						View toastRoot = LayoutInflater.from(
								OrdeDetailsActivity.this).inflate(
								R.layout.toast_order, null);
						Toast toast = new Toast(OrdeDetailsActivity.this);
						toast.setGravity(Gravity.CENTER,
								0,
								CommonUtils.formatDipToPx(
										OrdeDetailsActivity.this, 70));
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(toastRoot);
						toast.show();

					} else {
						// The body is parsed a second time here; the result has the same content
						// as obj.
						Toast.makeText(
								OrdeDetailsActivity.this,
								new JSONObject(con).get("msg")
										.toString(), Toast.LENGTH_SHORT).show();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 确认收货
	 */
	private void surething(String uid, String orderid) {
		// After a parsed response the second button is hidden so the confirmation cannot be sent
		// again; the screen stays open. A failed request shows nothing.
		String url = "http://app.shop.example:13000/app_interface/miniappswechatpay/suregoods.htm?uid="
				+ uid + "&orderid=" + orderid;

		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String con = new String(responseBody);

				try {
					JSONObject obj = new JSONObject(con);

					Toast.makeText(OrdeDetailsActivity.this,
							obj.get("msg").toString(), Toast.LENGTH_SHORT)
							.show();
					text_dingdanzhuangtai2.setVisibility(View.GONE);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 删除订单
	 */
	private void delorder(String uid, String orderid) {
		// Works like surething: it shows the server message and hides the second button, but it
		// does not close the activity.
		String url = "http://app.shop.example:13000/app_interface/miniappswechatpay/deleteorder.htm?uid="
				+ uid + "&orderid=" + orderid;

		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String con = new String(responseBody);

				try {
					JSONObject obj = new JSONObject(con);

					Toast.makeText(OrdeDetailsActivity.this,
							obj.get("msg").toString(), Toast.LENGTH_SHORT)
							.show();
					text_dingdanzhuangtai2.setVisibility(View.GONE);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void showPhotoDialog(final String tishi, final String orderid) {
		// show() comes before setContentView so the custom layout replaces the dialog's default
		// content; the views are then looked up in that window.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.return_goods);
		TextView text_tishi = (TextView) window.findViewById(R.id.text_tishi);
		TextView mSure = (TextView) window.findViewById(R.id.tv_alert_sure);
		Log.e("orderid", orderid);
		text_tishi.setText(tishi);

		// 为确认按钮添加事件，按提示内容确认收货或删除订单
		mSure.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The action is chosen by a substring of the prompt, and a prompt with neither
				// phrase only closes the dialog.
				if (tishi.contains("确认收货")) {

					surething(uid, orderid);
				} else if (tishi.contains("删除")) {
					delorder(uid, orderid);
				}
				dlg.cancel();
			}
		});

		TextView mCancel = (TextView) window.findViewById(R.id.tv_alert_cancel);
		// 为取消按钮添加事件
		mCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	@Override
	protected void onLeftImageViewClick(View view) {
		// The left title image is the back arrow set in onCreate, and tapping it finishes the
		// screen.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The wave helper is cancelled each time the screen leaves the foreground.
		mWaveHelper.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The stop message is queued rather than handled at once; when it is processed, it removes
		// any pending countdown post so the runnable does not run after destruction.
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

}
