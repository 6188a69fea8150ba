/*
 * Shows the confirmation screen for an order paid with points, and submits that order. onCreate
 * builds the views, then getResult posts the goods string and user id. Its reply supplies the
 * default shipping address and one goods line. The address fields (rname, mobile, province, cit,
 * cou, addrs) are shared state: getResult or onActivityResult fills them, and getOrderNumber sends
 * them when the confirm button is tapped. The intent extras goodss, totalPrice and nums carry the
 * cart in, and a successful submit opens PaySuccessActivity and closes this screen.
 */
package com.sg.velnoto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.JiFenGoodsInfoAdapter;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.MyListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.bean.GoodInfo;
import com.sg.velnoto.utils.CommonUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class JiFenGoodOrderConfirmActivity extends MyActivity implements
        View.OnClickListener {
    /**
     * Request code for the address picker started from onClick; onActivityResult matches it by the
     * literal 100.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Result code the address picker must return for its reply to be applied in onActivityResult.
     */
    private static final int RESULT_CODE = 102;

    /**
     * Shared Volley queue, created only when still null, with the application context so it is not
     * tied to one activity instance.
     */
    public static RequestQueue requestQueue = null;
    /**
     * Set to the latest created instance in onCreate; not cleared anywhere in this class.
     */
    public static JiFenGoodOrderConfirmActivity instance = null;
    private StringRequest stringRequest_banner = null;
    private static List<Map<String, Object>> list_orderNumber;
    private StringRequest stringRequest_ordernumber = null;
    private static List<Map<String, Object>> list_addr;
    private static List<List<Map<String, Object>>> list_childs = new ArrayList<List<Map<String, Object>>>();
    private String gid;
    private String rname;
    private String mobile;
    private String area;
    private String addrs;
    private String province;
    private String cou;
    private int count;
    int counts;
    private Double price;
    private TextView textView_order_goodsprice;
    private TextView textView_order_tongji;
    private TextView textView_confirmorder;
    private TextView tv_name;
    private TextView tv_mobile;
    private TextView tv_addr;
    private ImageView iv_order_tomyaddr;
    private LinearLayout linearAddr;
    private TextView textView_order_title;
    private TextView tv_msg;
    private ImageView iv_cover;
    private TextView tv_content;
    private String cit;

    private TextView tv_praise;
    private TextView textView_count2;
    private TextView textView4;
    private String keystr;
    private JiFenGoodsInfoAdapter adapter;
    private MyListView listview;
    private IWXAPI api;
    // 总购物车
    List<GoodInfo> goodList = new ArrayList<GoodInfo>();
    private boolean flag_jifen = true;
    private int PayType = 0;
    JSONObject msg = null;
    List<Map<String, Object>> listKeys = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm_jifengood);
        JiFenGoodOrderConfirmActivity.instance = this;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        setTitle("确认订单");
        setTitleLeftImg(R.drawable.ico_back);
        // initView must run before getResult, because getResult's callback writes to the views
        // that initView looks up.
        initView();
        getResult();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {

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
        textView4 = (TextView) findViewById(R.id.textView4);
        textView_order_goodsprice = (TextView) findViewById(R.id.textView_order_goodsprice);
        // The totalPrice extra is shown as received, in both the goods price and the total views.
        textView_order_goodsprice.setText(getIntent().getStringExtra(
                "totalPrice"));
        textView_order_tongji = (TextView) findViewById(R.id.textView_order_tongji);
        SharedPreferences preferences = getSharedPreferences("zallelin",
                Context.MODE_PRIVATE);
        Editor edit = preferences.edit();
        // Stores totalPrice in the preferences file as a double-formatted string, e.g. "30"
        // becomes "30.0". A missing or non-numeric extra makes parseDouble throw, and onCreate
        // fails.
        edit.putString("totalPrice",
                Double.parseDouble(getIntent().getStringExtra("totalPrice"))
                        + "").commit();
        textView_order_tongji.setText(getIntent().getStringExtra("totalPrice"));

        textView_confirmorder = (TextView) findViewById(R.id.textView_confirmorder);

        iv_order_tomyaddr = (ImageView) findViewById(R.id.iv_order_tomyaddr);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);

        iv_order_tomyaddr.setOnClickListener(this);
        textView_confirmorder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.textView_confirmorder:
                // An empty name view means no address was loaded or picked yet, so nothing is
                // sent; the toast asks for a shipping address.
                if (TextUtils.isEmpty(tv_name.getText().toString())) {
                    Toast.makeText(this, "请输入收货地址", Toast.LENGTH_SHORT).show();
                    break;
                }
                // isFastDoubleClick filters a rapid second tap, so one tap posts one order
                // request.
                if (!CommonUtils.isFastDoubleClick()) {
                    getOrderNumber();
                }

                break;

            case R.id.linear_addr:
                // 地址管理
                Intent intent = new Intent(this, MyAddrActivity.class);
                // type 1 is passed to the address screen; its reply comes back through
                // onActivityResult under REQUEST_CODE.
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    // 提交积分订单
    private void getOrderNumber() {
        // Sends the user id, the goods string and totalPrice as the score, together with the
        // address fields last set by getResult or onActivityResult.
        String ENTRY_URL = "http://app.shop.example:13000/app_interface/user/integralunifiedorder.htm";
        RequestParams params = new RequestParams();
        // uid falls back to an empty string when no id is saved in preferences.
        params.add("uid", getSharedPreferences("zallelin", Activity.MODE_PRIVATE)
                .getString("id", ""));
        params.add("goods", getIntent().getStringExtra("goodss"));
        params.add("score", getIntent().getStringExtra("totalPrice"));
        params.add("rname", rname);
        params.add("province", province);
        params.add("city", cit);
        params.add("county", cou);
        params.add("address", addrs);
        params.add("mobile", mobile);

        HttpUrl.post(ENTRY_URL, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                // The response bytes are decoded with the platform default charset.
                String con = new String(arg2);
                JSONObject obj_con;
                try {
                    obj_con = new JSONObject(con);
                    String state = obj_con.getString("state");
                    String msg = obj_con.getString("msg");
                    // state "1" means the order was accepted; any other state shows the server's
                    // msg text as a toast.
                    if (state.equals("1")) {

                        Intent intent = new Intent(
                                JiFenGoodOrderConfirmActivity.this,
                                PaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goodstype", "商品");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // finish removes this screen, so going back from the success page does not
                        // return to an order already submitted.
                        finish();
                    } else {
                        Toast.makeText(JiFenGoodOrderConfirmActivity.this, msg,
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A malformed body or a missing state or msg key is only logged, and the user
                    // sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                    Throwable arg3) {
                Toast.makeText(JiFenGoodOrderConfirmActivity.this, "数据请求失败",
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 获取默认收货地址和商品信息
     */
    private void getResult() {
        final String url = "http://app.shop.example:13000/app_interface/user/integralsurespu.htm";
        // The item count from the nums extra is shown before the request returns, with the piece
        // unit appended.
        textView_count2.setText(getIntent().getStringExtra("nums") + "件");

        RequestParams param = new RequestParams();
        param.add("goods", getIntent().getStringExtra("goodss"));
        param.add("uid", getSharedPreferences("zallelin", Activity.MODE_PRIVATE)
                .getString("id", ""));

        HttpUrl.post(url, param, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String con = new String(arg2);
                Log.i("jifengordersss", con);
                JSONObject obj_con;
                try {
                    obj_con = new JSONObject(con);
                    JSONObject msg = obj_con.getJSONObject("msg");

                    // optJSONObject gives null when no default address exists. The address fields
                    // and views then stay empty, so the confirm button refuses to submit until one
                    // is picked.
                    JSONObject addr = msg.optJSONObject("addr");
                    if (addr != null) {
                    rname = addr.getString("uname");
                    mobile = addr.getString("phone");
                    addrs = addr.getString("address");
                    cit = addr.getString("city");
                    cou = addr.getString("county");
                    province = addr.getString("province");

                    tv_name.setText(rname);
                    tv_mobile.setText(mobile);
                    tv_addr.setText("收货地址：" + province + cit + cou + addrs);
                    }
                    // Both price views are set again from the intent; the reply is not used for
                    // prices.
                    textView_order_goodsprice.setText(getIntent()
                            .getStringExtra("totalPrice"));
                    textView_order_tongji.setText(getIntent().getStringExtra(
                            "totalPrice"));
                    // goods is read as a single object, so each successful reply adds one
                    // GoodInfo. The locals gid, keystr and rname shadow the fields, so the
                    // shipping name field keeps the address's uname.
                    JSONObject objs = msg.getJSONObject("goods");
                    String gid = objs.getString("gid");
                    String gname = objs.getString("gname");
                    String buynums = objs.getString("buynums");
                    String keystr = objs.getString("keystr");
                    String poster = objs.getString("poster");
                    String rname = objs.getString("rname");
                    String sale_price = objs.getString("sale_price");
                    String supplyid = objs.getString("supplyid");

                    GoodInfo info = new GoodInfo(gid, gname, buynums, keystr,
                            poster, rname, sale_price, supplyid);
                    goodList.add(info);
                    // A new adapter is built and set on every reply; this local shadows the
                    // adapter field, which stays null.
                    JiFenGoodsInfoAdapter adapter = new JiFenGoodsInfoAdapter(
                            JiFenGoodOrderConfirmActivity.this, goodList);
                    listview.setAdapter(adapter);
                    listview.setDividerHeight(0);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                    Throwable arg3) {
                // The toast uses MyActivity.context instead of this activity.
                Toast.makeText(MyActivity.context, "数据请求失败", Toast.LENGTH_SHORT).show();
            }

        });
    }

    // 获取返回的地址
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the picker returns no data, the current address is kept.
        if (null == data) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_CODE) { // 从我的地址点击返回收货人，地址信息
                    rname = data.getStringExtra("rname");
                    mobile = data.getStringExtra("phone");
                    area = data.getStringExtra("area");
                    addrs = data.getStringExtra("addr");
                    province = data.getStringExtra("province");
                    cit = data.getStringExtra("city");
                    cou = data.getStringExtra("county");

                    // Overwrites the default address from getResult, so the picked address is what
                    // getOrderNumber sends.
                    tv_name.setText(rname);
                    tv_mobile.setText(mobile);
                    tv_addr.setText("收货地址：" + province + cit + cou + addrs);
                }
                break;

        }
    }

    @Override
    protected void onLeftImageViewClick(View v) {
        finish();
    }

}
