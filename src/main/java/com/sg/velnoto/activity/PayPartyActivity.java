/*
 * Shows a payment page for one party: it loads the party's details and a server order id, lets the
 * user pick one of two payment types, then submits the payment. onCreate reads the party id and
 * phone from the launching intent and creates the WeChat API before calling initView, which wires
 * the clicks and calls initData. initData's response fills name, sale_price and orderid, and
 * getOrderNumber reads all three, so paying depends on that response having arrived.
 * getOrderNumber writes the returned order id to the "orderid" preference, which
 * PaySuccessActivity reads and then removes.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPartyActivity extends MyActivity implements View.OnClickListener {
    /**
     * zhifubao_pay and weixin_pay act as a two-way choice: clearImg resets both, and then only the
     * tapped one gets the selected drawable.
     */
    private ImageView back_phone, img_payparty, zhifubao_pay, weixin_pay;
    private TextView name_payparty, place_payparty, time_payparty, price_payparty, phone_payparty, total_pay, sure_pay;
    private IWXAPI api;
    /**
     * party_ID and phone come from the intent; name and sale_price stay null until initData's
     * response is parsed.
     */
    private String party_ID, phone, name, sale_price;
    /**
     * Posted as the payway parameter, and the branch in getOrderNumber's callback is chosen by it
     * once the server replies.
     */
    private int PayType = 0;////0支付宝，1微信
    private SharedPreferences msp;
    /**
     * Filled from the gopay response; only element 0 is read, for the order id and the WeChat
     * signing fields.
     */
    private static List<Map<String, Object>> list_orderNumber;
    /**
     * Order id from the partypaypage response, posted back unchanged to gopay.
     */
    private String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payparty);
        party_ID = getIntent().getStringExtra("id");
        phone = getIntent().getStringExtra("phone");
        // registerApp is called on this instance later, just before sendReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initView();
    }

    private void initView() {
        back_phone = (ImageView) findViewById(R.id.back_phone);
        img_payparty = (ImageView) findViewById(R.id.img_payparty);
        name_payparty = (TextView) findViewById(R.id.name_payparty);
        place_payparty = (TextView) findViewById(R.id.place_payparty);
        time_payparty = (TextView) findViewById(R.id.time_payparty);
        price_payparty = (TextView) findViewById(R.id.price_payparty);
        phone_payparty = (TextView) findViewById(R.id.phone_payparty);
        zhifubao_pay = (ImageView) findViewById(R.id.zhifubao_pay);
        weixin_pay = (ImageView) findViewById(R.id.weixin_pay);
        total_pay = (TextView) findViewById(R.id.total_pay);
        sure_pay = (TextView) findViewById(R.id.sure_pay);
        phone_payparty.setText(phone);

        back_phone.setOnClickListener(this);
        zhifubao_pay.setOnClickListener(this);
        weixin_pay.setOnClickListener(this);
        sure_pay.setOnClickListener(this);
        // Marks the first option as selected at start, matching PayType's initial value of 0.
        zhifubao_pay.setImageResource(R.drawable.true_payparty);

        // The same "zallelin" preferences file that supplies the user id for both requests.
        msp = getSharedPreferences("zallelin", MODE_PRIVATE);

        initData();
    }

    private void initData() {
        // The user id falls back to "" when no "id" is stored; party id and phone are appended
        // into the query as they are.
        String url = "http://app.shop.example:13000/app_interface/homeicondata/partypaypage.htm?uid="
                + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "") + "&id=" + party_ID + "&mobile=" + phone;
        Log.i("josnpary1", url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Every key read below must exist under "msg". A missing key throws before the
                // remaining fields and views are set.
                String string = new String(bytes);
                Log.i("josnpary", string);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    name = msg.getString("name");
                    String image = msg.getString("image");
                    String address = msg.getString("address");
                    String start_time = msg.getString("start_time");
                    sale_price = msg.getString("sale_price");
                    orderid = msg.getString("orderid");
                    // Picasso loads the poster asynchronously and shows ic_bitmap if loading
                    // fails.
                    Picasso.with(PayPartyActivity.this).load(image).error(R.drawable.ic_bitmap).into(img_payparty);
                    name_payparty.setText(name);
                    place_payparty.setText(address + "   |");
                    time_payparty.setText(start_time);
                    // For example, a sale_price of "88.00" shows "¥88.00" here and in the total
                    // line below.
                    price_payparty.setText("¥" + sale_price);
                    total_pay.setText("合计：" + "¥" + sale_price);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing name makes getOrderNumber skip the first payment branch even if
                    // earlier keys were parsed.
                    name = null;
                    Toast.makeText(PayPartyActivity.this, "获取活动信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            // On failure nothing changes, so name, sale_price and orderid remain null.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.back_phone:
                    finish();
                    break;
                case R.id.zhifubao_pay:
                    // Reset both icons first, then mark only the chosen one.
                    clearImg();
                    zhifubao_pay.setImageResource(R.drawable.true_payparty);
                    PayType = 0;
                    break;
                case R.id.weixin_pay:
                    clearImg();
                    weixin_pay.setImageResource(R.drawable.true_payparty);
                    PayType = 1;
                    break;
                case R.id.sure_pay:
                    Log.i("orderpayyoufeng1", "1az");
                    // A tap that CommonUtils.isFastDoubleClick reports as a fast repeat is
                    // ignored, so only one order request goes out.
                    if (!CommonUtils.isFastDoubleClick()) {
                        Log.i("orderpayyoufeng1", "1az1");
                        // Stores "4", the same way value that getOrderNumber posts, and then the
                        // party id; each is committed synchronously.
                        msp.edit().putString("way", "4").commit();
                        Log.i("orderpayyoufeng1", "1az2");
                        msp.edit().putString("party_id", party_ID).commit();
                        Log.i("orderpayyoufeng1", "1az3");
                        getOrderNumber();
                    }
                    break;
            }
        }
    }

    /**
     * Sets both payment icons to the unselected drawable; callers then mark the chosen one.
     */
    public void clearImg() {
        zhifubao_pay.setImageResource(R.drawable.flase_payparty);
        weixin_pay.setImageResource(R.drawable.flase_payparty);
    }

    /**
     * Posts the order for payment, then either sends a WeChat PayReq or opens
     * Zhifu_WebviewActivity, depending on PayType and the reply.
     */
    private void getOrderNumber() {
        Log.i("orderpayyoufeng1", "1212");
        String urlString = "http://app.shop.example:13000/app_interface/apppay/gopay.htm?";
        RequestParams params = new RequestParams();
        // orderid and sale_price are null here if initData's response has not been parsed yet.
        params.add("orderid", orderid);
        params.add("amount", sale_price);
        params.add("way", "4");
        // For example, PayType 1 is sent as the string "1".
        params.add("payway", PayType + "");
        params.add("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
        Log.i("orderpayyoufeng1", "1");
        HttpUrl.post(urlString, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                Log.i("orderpayyoufeng", con);
                Log.i("orderpayyoufeng12", "2");
                // The parsed list must hold at least one map, and its first entry must carry
                // orderid.
                list_orderNumber = JsonConfirmOrder.JsonOrderNumberToList(con);
                try {
                    JSONObject obj_con = new JSONObject(con);
                    // Saved before branching, so PaySuccessActivity finds this order id whichever
                    // payment path is taken.
                    msp.edit().putString("orderid", list_orderNumber.get(0).get("orderid").toString()).commit();
                    if (PayType == 1) {//微信
                        // A state of "-1" means the server refused; its msg is shown and no PayReq
                        // is sent.
                        if (obj_con.getString("state").equals("-1")) {
                            String msg = obj_con.getString("msg");
                            Toast.makeText(OrderPayActivity.context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            // Every signing field is copied from the first list entry; each key
                            // must be present.
                            PayReq req = new PayReq();
                            req.appId = list_orderNumber.get(0).get("appid").toString();
                            req.partnerId = list_orderNumber.get(0).get("partnerid").toString();
                            req.prepayId = list_orderNumber.get(0).get("prepayid").toString();
                            req.nonceStr = list_orderNumber.get(0).get("noncestr").toString();
                            req.timeStamp = list_orderNumber.get(0).get("timestamp").toString();
                            req.packageValue = list_orderNumber.get(0).get("package").toString();
                            req.sign = list_orderNumber.get(0).get("sign").toString();
                            // The app id is registered immediately before the request is handed to
                            // WeChat.
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            api.sendReq(req);
                        }
                    } else if (name != null && name.length() > 0 && PayType == 0) {//支付宝
                        if (obj_con.getString("state").equals("-1")) {
                            String msg = obj_con.getString("msg");
                            Toast.makeText(OrderPayActivity.context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent2 = new Intent(PayPartyActivity.this, Zhifu_WebviewActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("payno", list_orderNumber.get(0).get("orderid").toString());
                            // sale_price must parse as a double, for example "88.00" becomes 88.0.
                            AppContext.zhifujine = Double.parseDouble(sale_price);
                            bundle2.putString("goodsname", name);
                            intent2.putExtras(bundle2);
                            startActivity(intent2);
                        }
                    }
                    // Runs after either branch, including after a "-1" toast, or when PayType is 0
                    // and no name was loaded.
                    finish();

                } catch (JSONException e) {
                    // On a JSON error the activity is not finished, so the user can try again.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure is only logged, and the page stays open.
                Log.i("orderpayyoufeng123", "1");
            }
        });
    }

}
