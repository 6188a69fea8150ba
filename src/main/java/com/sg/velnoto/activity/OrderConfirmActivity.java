/*
 * Drives the order-confirmation screen for a shopping checkout. On creation it posts the selected
 * goods (the "goodss" intent extra) and the stored user id to the server, then fills the address,
 * freight, points, coupon count and goods list from the reply. Points and coupon taps, plus coupon
 * and address results from other screens, update the shared discount fields and redraw the payable
 * total. Submitting posts the goods, address, total and discounts to create an order, then opens
 * OrderPayActivity with the returned order id and closes this screen.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.GoodsInfoAdapter;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.MyListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.bean.GoodInfo;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.view.MyProgressDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy only if it
	 * still points to that instance.
	 */
	public static OrderConfirmActivity instance = null;
	private ImageView iv_cover;
	private ImageView chose_conpou;
	private TextView textView1;
	private TextView textView4;
	private TextView freemoney;
	private TextView total_price_goods;// 总价格
	private TextView goods_number;// 共计多少商品
	private TextView coupon_number_order;// 可用优惠券数量
	private int count;
	int counts;
	private LinearLayout ll_tuangou;// 是否有拼团商品
	private TextView tv_order_tuangou;// 拼团商品价格
	private TextView textView3;
	private TextView textView_order_goodsprice;
	private TextView textView_count2;
	private TextView textView_confirmorder;
	private TextView usecoupon_order;
	private EditText editText_content;
	private MyListView listview;
	private TextView tv_name;
	private TextView tv_mobile;
	private TextView tv_addr;
	private TextView textView_order_title;
	private TextView tv_msg;
	private TextView tv_content;
	private TextView tv_praise;
	private TextView tishi_order;
	private TextView textView_order_freight;
	private ImageView iv_order_tomyaddr;
	private String couponnum;
	private String tishinews;
	private String orderid;
	private String amount;
	private String ctime;
	private ImageView imageView_order_yinlian;
	private ImageView imageView_order_jifen;
	private String area;
	private String fee;
	private String paymount;
	private String gid;
	private Double price;

	/**
	 * d holds the user's available points (allscore) as a number; d1, d2 and d3 cache the parsed
	 * payable amount at different steps.
	 */
	private double d1;
	private double d, d2, d3;
	private String allscore;
	private String mobile;
	private String rname;
	private String addrs;
	private String adcou;
	private String adpro;
	private String adcit;
	private String keystr;
	private String not_group_price;// 拼团的价格
	private LinearLayout linearAddr;// 添加地址
	private GoodsInfoAdapter adapter;
	private String goodsGid = "";
	/**
	 * Filled once by getResult from the server's goods array, then read by topay to build the
	 * order and by the adapter to show the rows.
	 */
	List<GoodInfo> goodList = new ArrayList<>();
	/**
	 * Decides whether topay sends allscore or "0" as the score parameter.
	 */
	private boolean useSore = false;
	/**
	 * Money taken off by points, as points divided by 100; stays 0.0 while points are off.
	 */
	private Double jifenDouble = 0.0;
	/**
	 * Money taken off by the chosen coupon; every total recalculation subtracts both this and
	 * jifenDouble from paymount.
	 */
	private Double couponDouble = 0.0;
	/**
	 * "0" is what topay sends for coupon id and price until the coupon screen returns a choice.
	 */
	private String coupon_number = "0";
	private String coupon_price = "0";
	/**
	 * True while no coupon is applied, so the next coupon tap opens the picker; false means the
	 * next tap clears the coupon.
	 */
	private boolean choseconpou = true;
	private boolean flag_jifen = false;// 积分标识符
	private String isSore;// 是否可用积分
	private String isscore;
	private static List<List<Map<String, Object>>> list_childs = new ArrayList<List<Map<String, Object>>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm_new);
		instance = this;
		setTitle("确认订单");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
		// getResult runs after initView because its callback writes into the views that initView
		// looks up.
		getResult();
		setListener();
	}

	private void setListener() {
		editText_content.addTextChangedListener(mTextWatcher);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		textView1 = (TextView) findViewById(R.id.textView1);
		textView4 = (TextView) findViewById(R.id.textView4);
		freemoney = (TextView) findViewById(R.id.freemoney);
		chose_conpou = (ImageView) findViewById(R.id.chose_conpou);
		total_price_goods = (TextView) findViewById(R.id.total_price_goods);
		goods_number = (TextView) findViewById(R.id.goods_number);
		coupon_number_order = (TextView) findViewById(R.id.coupon_number_order);
		ll_tuangou = (LinearLayout) findViewById(R.id.ll_tuangou);
		tv_order_tuangou = (TextView) findViewById(R.id.tv_order_tuangou);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView_order_goodsprice = (TextView) findViewById(R.id.textView_order_goodsprice);
		usecoupon_order = (TextView) findViewById(R.id.usecoupon_order);
		textView_confirmorder = (TextView) findViewById(R.id.textView_confirmorder);
		editText_content = (EditText) findViewById(R.id.leavemessage);
		listview = (MyListView) findViewById(R.id.listview);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		linearAddr = (LinearLayout) findViewById(R.id.linear_addr);
		linearAddr.setOnClickListener(this);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		textView_order_title = (TextView) findViewById(R.id.textView_order_title);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_praise = (TextView) findViewById(R.id.tv_praise);
		textView_count2 = (TextView) findViewById(R.id.textView_count2);
		tishi_order = (TextView) findViewById(R.id.tishi_order);
		SpannableString sp = new SpannableString("温馨提示：确认收货后可分享优惠券给小伙伴，不要忘记哦!");
		ForegroundColorSpan fc = new ForegroundColorSpan(Color.parseColor("#b21414"));
		// Colors only the first five characters, the "温馨提示：" prefix, in red; the rest keeps the
		// default text color.
		sp.setSpan(fc, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 设置指定位置文字的颜色
		tishi_order.setText(sp);
		textView_order_freight = (TextView) findViewById(R.id.textView_order_freight);
		iv_order_tomyaddr = (ImageView) findViewById(R.id.iv_order_tomyaddr);
		iv_cover = (ImageView) findViewById(R.id.iv_cover);
		imageView_order_jifen = (ImageView) findViewById(R.id.imageView_order_jifen);
		iv_order_tomyaddr.setOnClickListener(this);

		chose_conpou.setOnClickListener(this);
		imageView_order_jifen.setOnClickListener(this);
		textView_confirmorder.setOnClickListener(this);
		usecoupon_order.setOnClickListener(this);
	}

	/**
	 * REQUEST_CODE and RESULT_CODE pair the address picker call with its reply in
	 * onActivityResult.
	 */
	private final static int REQUEST_CODE = 100;
	private final static int RESULT_CODE = 102;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_confirmorder:// 确定支付
			// The name is filled either from the server's uname or from the address picker, so an
			// empty name is taken to mean no address yet.
			if (TextUtils.isEmpty(tv_name.getText().toString())) {
				Toast.makeText(this, "请输入收货地址", Toast.LENGTH_SHORT).show();
			} else {
				// topay is reached only when CommonUtils.isFastDoubleClick returns false.
				if (!CommonUtils.isFastDoubleClick()) {
					topay();
				}
			}
			break;
		case R.id.linear_addr:
			Intent intent = new Intent(this, MyAddrActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.imageView_order_jifen:
			// flag_jifen records whether points are applied now, so each tap flips between the two
			// branches and redraws the total.
			if (flag_jifen) {
				imageView_order_jifen.setImageResource(R.drawable.shopping_chushiquan);
				// 不使用积分，合计金额=总金额-优惠券
				double v0 = Double.parseDouble(paymount);
				// Example: paymount 100.00 and a 10.00 coupon give 90.00 once points are removed.
				double v1 = v0 - couponDouble;
				jifenDouble = 0.0;
				useSore = false;
				DecimalFormat df = new DecimalFormat("##0.00");
				String format = df.format(v1);
				total_price_goods.setText("" + format);
				// Stores the intent's totalPrice plus freight in shared preferences, alongside the
				// flag below.
				getSharedPreferences("zallelin", 0).edit()
						.putString("totalPrice", ((Double.parseDouble(getIntent().getStringExtra("totalPrice")) + Double.parseDouble(fee))) + "")
						.commit();
				flag_jifen = false;
				getSharedPreferences("zallelin", 0).edit().putBoolean("flag_jifen", flag_jifen).commit();
			} else {
				useSore = true;
				imageView_order_jifen.setImageResource(R.drawable.shopping_xuanzhong);
				// 使用积分
				try {
					Number number1 = NumberFormat.getNumberInstance().parse(paymount);
					d1 = number1.doubleValue();
					jifenDouble = d / 100;
					double v1 = d1 - jifenDouble - couponDouble;
					DecimalFormat df = new DecimalFormat("##0.00");
					String format = df.format(v1);
					total_price_goods.setText("" + format);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The stored total here is the intent's totalPrice minus allscore/100 plus
				// freight.
				getSharedPreferences("zallelin", 0).edit()
						.putString("totalPrice", ((Double.parseDouble(getIntent().getStringExtra("totalPrice")) - (Double.parseDouble(allscore) / 100) + Double.parseDouble(fee))) + "").commit();
				flag_jifen = true;
				getSharedPreferences("zallelin", 0).edit().putBoolean("flag_jifen", flag_jifen).commit();
			}
			break;
		// 优惠券
		case R.id.chose_conpou:
			// couponnum is the server's count of usable coupons; "0" keeps the coupon discount at
			// zero and nothing opens.
			if (couponnum.equals("0")) {
				couponDouble = 0.0;
				Toast.makeText(this, "没有可用的优惠券", Toast.LENGTH_SHORT).show();
			} else {
				if (choseconpou) {
					Intent intent1 = new Intent(this, UseCouponActivity.class);
					intent1.putExtra("flag", 2);
					intent1.putExtra("paymount", paymount);
					intent1.putExtra("gid", goodsGid);
					startActivityForResult(intent1, REQUEST_CODE1);
					// The flag flips before any result arrives, so the next tap takes the clearing
					// branch even if the picker returned nothing.
					choseconpou = false;
				} else {
					// Clearing resets the icon and count text and recomputes the total with
					// couponDouble at zero and points kept.
					choseconpou = true;
					chose_conpou.setImageResource(R.drawable.shopping_chushiquan);
					coupon_number_order.setText(couponnum + "张可用");
					try {
						Number number3 = NumberFormat.getNumberInstance().parse(paymount);
						d3 = number3.doubleValue();
						DecimalFormat df3 = new DecimalFormat("##0.00");
						couponDouble = 0.0;
						double v1 = d3 - couponDouble - jifenDouble;
						String format = df3.format(v1);
						total_price_goods.setText("" + format);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private IWXAPI api;

	// 提交订单
	public void topay() {
		Map<String, String> map = new HashMap<String, String>();
		List<Object> jobj = new ArrayList<Object>();
		// An empty list means getResult has not filled the goods yet, so nothing is posted.
		if (goodList.size() > 0) {
			for (int i = 0; i < goodList.size(); i++) {
				// One map is reused for every item, but it is turned into a JSON string right
				// after filling, so each entry keeps that item's values.
				map.put("gid", goodList.get(i).getGid());
				map.put("rname", goodList.get(i).getRname());
				map.put("supplyid", goodList.get(i).getSupplyid());
				if (goodList.get(i).getSale_price().contains("￥")) {
					// Strips a leading currency sign: "￥12.50" becomes "12.50" after trim and
					// substring(1).
					map.put("sale_price", goodList.get(i).getSale_price().trim().substring(1));

				} else {
					map.put("sale_price", goodList.get(i).getSale_price());
				}
				map.put("poster", goodList.get(i).getPoster());
				map.put("goodnumber", goodList.get(i).getBuynums());
				map.put("gname", goodList.get(i).getGname());
				map.put("keystr", goodList.get(i).getKeystr());
				Gson gson = new Gson();
				String jso = gson.toJson(map);
				jobj.add(jso);
			}

			RequestParams params = new RequestParams();
			// The list holds JSON object strings, so its toString gives text like [{...}, {...}],
			// which reads as a JSON array.
			params.add("goods", jobj.toString());
			params.add("uid", getSharedPreferences("zallelin", 0).getString("id", ""));
			// The amount sent is the total as displayed, already reduced by points and coupon.
			params.add("amount", total_price_goods.getText().toString());
			Log.i("order", "amount==" + total_price_goods.getText().toString());
			params.add("fee", fee);
			if (!useSore) {
				params.add("score", "0");
			} else {
				params.add("score", allscore);
			}
			params.add("rname", tv_name.getText().toString());
			tv_addr.getText().toString();
			params.add("province", adpro);
			params.add("city", adcit);
			params.add("county", adcou);
			params.add("address", addrs);
			params.add("mobile", tv_mobile.getText().toString());
			params.add("memo", editText_content.getText().toString());
			params.add("coupon_id", coupon_number);
			params.add("coupon_price", coupon_price);
			params.add("payway", "1");
			String url = "http://app.shop.example:13000/app_interface/apppay/unifiedorder.htm";
			// On state "1" the reply's msg object carries amount, ctime and orderid; any other
			// state carries an error text in msg.
			HttpUrl.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json = new String(responseBody);
					JSONObject msg = null;
					try {
						JSONObject object = new JSONObject(json);
						Log.i("order", json);
						if (object.getString("state").equals("1")) {
							msg = object.getJSONObject("msg");
							amount = msg.getString("amount");
							ctime = msg.getString("ctime");
							orderid = msg.getString("orderid");

							// If any of the three values is empty the reply is dropped with no
							// message and the screen stays open.
							if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(ctime) || TextUtils.isEmpty(orderid)) {
								return;
							} else {
								Intent intent = new Intent(OrderConfirmActivity.this, OrderPayActivity.class);
								intent.putExtra("amount", amount);
								intent.putExtra("ctime", ctime);
								intent.putExtra("way", "1");
								intent.putExtra("orderid", orderid);
								intent.putExtra("gname", goodList.get(0).getGname());
								startActivity(intent);
								// Finishing here removes the confirmation screen, so going back
								// from payment does not return to it.
								OrderConfirmActivity.this.finish();
							}
						} else {
							tishinews = object.getString("msg");
							Toast.makeText(OrderConfirmActivity.this, "" + tishinews, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Shown when the reply is not JSON or lacks an expected key.
						Toast.makeText(OrderConfirmActivity.this, "订单提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					Toast.makeText(OrderConfirmActivity.this, "网络异常，订单提交失败", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(this, "暂时没有商品信息", Toast.LENGTH_SHORT).show();
		}
	}

	private void clearImage() {
		imageView_order_yinlian.setImageResource(R.drawable.shopping_chushiquan);
	}

	// 获取商品信息
	private void getResult() {
		String url = "http://app.shop.example:13000/app_interface/apppay/sureorderpage.htm";
		// Without the "goodss" extra nothing is requested and the screen keeps its layout
		// defaults.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("goodss"))) {
			MyProgressDialog.progressDialog(this);
			RequestParams params = new RequestParams();
			params.add("goods", getIntent().getStringExtra("goodss"));
			params.add("uid", getSharedPreferences("zallelin", 0).getString("id", ""));
			HttpUrl.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					MyProgressDialog.cancleProgress();
					JSONArray good;
					String con = new String(responseBody);
					try {
						Log.i("ordershop", "con= " + con);

						JSONObject obj_con = new JSONObject(con);
						JSONObject msg = null;
						// All totals and the default address sit under msg.addr; the goods list
						// sits under msg.goods.
						msg = obj_con.getJSONObject("msg");
						JSONObject addr = msg.getJSONObject("addr");

						addrs = addr.getString("address");
						adpro = addr.getString("province");
						adcit = addr.getString("city");
						adcou = addr.getString("county");
						allscore = addr.getString("allscore");// 积分使用
						couponnum = addr.getString("couponnum");// 可用优惠券数量
						fee = addr.getString("fee");// 运费
						paymount = addr.getString("payamount");// 付款金额
						rname = addr.getString("uname");
						mobile = addr.getString("phone");
						isSore = addr.getString("isscore");
						not_group_price = addr.getString("not_group_price");
						// An isscore of "0" hides every points view, so the points toggle cannot
						// be reached.
						if (isSore.equals("0")) {
							textView1.setVisibility(View.GONE);
							textView4.setVisibility(View.GONE);
							freemoney.setVisibility(View.GONE);
							imageView_order_jifen.setVisibility(View.GONE);
						} else {
							textView1.setVisibility(View.VISIBLE);
							textView4.setVisibility(View.VISIBLE);
							freemoney.setVisibility(View.VISIBLE);
							imageView_order_jifen.setVisibility(View.VISIBLE);
						}
						DecimalFormat df = new DecimalFormat("##0.00");
						textView4.setText("使用" + allscore + "分");
						tv_name.setText(rname + "");
						// Example: allscore 250 gives d 250 and shows a 2.50 offset via float v /
						// 100.
						Number number = NumberFormat.getNumberInstance().parse(allscore);
						d = number.doubleValue();
						float v = number.floatValue();
						String format2 = df.format(Float.parseFloat((v / 100) + ""));
						freemoney.setText("抵消￥" + format2);
						tv_mobile.setText(mobile);
						tv_addr.setText("收货地址：" + adpro + adcit + adcou + addrs);
						String format = df.format(Float.parseFloat(fee));
						textView_order_freight.setText("￥" + format);
						coupon_number_order.setText(couponnum + "张可用");
						// A non-empty not_group_price shows the group-buy row with that price
						// struck through and relabels textView3.
						if (not_group_price == null || not_group_price.trim().length() <= 0) {
							ll_tuangou.setVisibility(View.GONE);
							textView3.setText("订单运费总计:");

						} else {
							ll_tuangou.setVisibility(View.VISIBLE);
							textView3.setText("订单折扣价总计:");
							String not_price = df.format(Float.parseFloat(not_group_price));
							tv_order_tuangou.setText("￥" + not_price);
							tv_order_tuangou.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						}
						String format1 = df.format(Float.parseFloat(paymount));
						textView_order_goodsprice.setText("￥" + format1);
						// 下单金额
						String db = df.format(Float.parseFloat(paymount));
						total_price_goods.setText("" + db);
						good = msg.getJSONArray("goods");
						for (int i = 0; i < good.length(); i++) {
							JSONObject objs = good.getJSONObject(i);
							String gid = objs.getString("gid");
							String gname = objs.getString("gname");
							String buynums = objs.getString("buynums");
							String keystr = objs.getString("keystr");
							String poster = objs.getString("poster");
							String rname = objs.getString("rname");
							String sale_price = objs.getString("sale_price");
							String supplyid = objs.getString("supplyid");
							// Quantities are summed across items, e.g. buynums 2 and 3 show "5件";
							// the labels are rewritten on each pass.
							counts = counts + Integer.parseInt(buynums);
							textView_count2.setText(counts + "件");
							goods_number.setText("共计" + counts + "件商品");

							GoodInfo goodInfo = new GoodInfo(gid, gname, buynums, keystr, poster, rname, sale_price, supplyid);
							goodList.add(goodInfo);
							// Builds a comma list of gids with no trailing comma, e.g. 7, 9, 12
							// give "7,9,12", which the coupon screen receives as "gid".
							if (good.length() == 1) {
								goodsGid += gid;
							} else {
								if (good.length() - 1 == i) {// 最后一个元素
									goodsGid += gid;
								} else {
									goodsGid += gid + ",";
								}
							}

						}
						GoodsInfoAdapter adapter = new GoodsInfoAdapter(OrderConfirmActivity.this, goodList);
						listview.setAdapter(adapter);
						listview.setDividerHeight(0);
						// 通知listView刷新
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						// A malformed reply closes the screen instead of leaving it half filled.
						e.printStackTrace();
						Toast.makeText(OrderConfirmActivity.this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
						finish();
					} catch (ParseException e) {
						e.printStackTrace();
						Toast.makeText(OrderConfirmActivity.this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
						finish();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// On network failure the screen stays open with whatever the layout shows.
					MyProgressDialog.cancleProgress();
					Toast.makeText(OrderConfirmActivity.this, "网络异常，获取订单信息失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker closed without setting a result gives null data, and then neither request is
		// handled.
		if (data != null) {
			if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
				// The new address replaces the server default, and topay sends these fields.
				rname = data.getStringExtra("rname");
				mobile = data.getStringExtra("phone");
				adpro = data.getStringExtra("province");
				addrs = data.getStringExtra("addr");
				adcit = data.getStringExtra("city");
				adcou = data.getStringExtra("county");
				tv_name.setText(rname);
				tv_mobile.setText(mobile);
				tv_addr.setText("收货地址：" + adpro + adcit + adcou + addrs);
			}
			if (requestCode == REQUEST_CODE1 && resultCode == RESULT_CODE1) {
				// The chosen coupon's id and price are kept for topay and the coupon toggle.
				coupon_number = data.getStringExtra("number");
				coupon_price = data.getStringExtra("price");
				chose_conpou.setImageResource(R.drawable.shopping_xuanzhong);
				try {
					Log.i("order0", "paymount==" + paymount);
					Number number2 = NumberFormat.getNumberInstance().parse(paymount);
					Log.i("order1", "number2==" + number2);
					d2 = number2.doubleValue();
					Log.i("order2", "d2==" + d2);
					DecimalFormat df = new DecimalFormat("##0.00");
					couponDouble = Double.parseDouble(coupon_price);
					// Example: paymount 100.00, coupon 10 and points 5.0 give 85.00, so points
					// stay applied when a coupon is chosen.
					double v1 = d2 - couponDouble - jifenDouble;
					Log.i("order3", "v1==" + v1);
					String format = df.format(v1);
					Log.i("order4", "format==" + format);
					total_price_goods.setText("" + format);
					Integer.parseInt(couponnum);
					coupon_number_order.setText("已减免¥"+coupon_price);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	JSONObject msg = null;
	List<Map<String, Object>> listKeys = new ArrayList<>();
	private final static int REQUEST_CODE1 = 104;
	private final static int RESULT_CODE1 = 106;
	/**
	 * Keeps the buyer's message to at most 100 characters.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// temp is the whole text after the change, so its length is the new total length.
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void afterTextChanged(Editable s) {
			editStart = editText_content.getSelectionStart();
			editEnd = editText_content.getSelectionEnd();
			// Reaching exactly 100 characters warns without deleting anything.
			if (temp.length() == 100) {
				Toast.makeText(OrderConfirmActivity.this, "您输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
			}
			if (temp.length() > 100) {
				// Removes the character just before the cursor; resetting the text fires the
				// watcher again, which repeats until the length is back to 100.
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				editText_content.setText(s);
				editText_content.setSelection(tempSelection);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps a newer instance's handle from being cleared when an older one is
		// destroyed.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onLeftImageViewClick(View v) {
		finish();
	}

}
