/*
 * Shows the screen after payment: a grid of recommended goods, an optional share banner, and
 * buttons to view orders or go home. onCreate starts reqNetData for the grid. If the "zallelin"
 * preferences hold an "orderid", it copies that id, removes it, and starts gethongbao and getShare
 * for that order. gethongbao decides whether relativelayout_share is visible and builds its text.
 * getShare fills the four share fields that an iv_share tap passes to SharePopupWindow, and
 * onActivityResult forwards results to UMShareAPI. Both buttons and the back key leave through
 * MyOrderActivity, MainHomeActivity or a plain finish.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.RecommendAdapter;
import cn.zallelin.app.bean.RecommendInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.MyGridView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen shown after a successful payment.
 */
public class PaySuccessActivity extends MyActivity implements View.OnClickListener {
    private TextView backHome;
    private TextView viewOrders;
    /**
     * Holds this activity; used for the adapter, the grid's click intents and the spans.
     */
    private Context context;
    private SharePopupWindow sharePopupWindow;

    private RecommendAdapter recommendAdapter;
    /**
     * Filled by reqNetData's callback; its indexes match the grid positions used on item click.
     */
    private List<RecommendInfo> recoList;
    private MyGridView gridView;
    private RelativeLayout relativelayout_share;
    private ImageView iv_share;
    private PopupWindow popupWindow;
    private View contenView;
    private TextView text_share;
    /**
     * Holds only the item most recently parsed in reqNetData's loop.
     */
    private RecommendInfo recommendInfo;
    /**
     * Stays null when no order id was stored, and then gethongbao and getShare are never started.
     */
    private String orderid;
    /**
     * Shows a short toast for each share outcome: result, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PaySuccessActivity.this, " \u5206\u4eab\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PaySuccessActivity.this, " \u5206\u4eab\u5931\u8d25\u5566", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PaySuccessActivity.this, " \u5206\u4eab\u53d6\u6d88\u4e86", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * These four stay null until getShare's response is parsed.
     */
    private String shareTitle;
    private String shareDescribes;
    private String shareAshareurl;
    private String sharePoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paysuccess);

        context = this;
        sharePopupWindow = new SharePopupWindow(this);
        viewOrders = (TextView) findViewById(R.id.chakandingdan);
        backHome = (TextView) findViewById(R.id.fanhuishouye);
        gridView = (MyGridView) findViewById(R.id.recommend_gridview);
        relativelayout_share = (RelativeLayout) findViewById(R.id.relativelayout_share);
        text_share = (TextView) findViewById(R.id.text_share);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        viewOrders.setOnClickListener(this);
        backHome.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // Started before recoList and recommendAdapter are created below; its callback adds to
        // that list and notifies that adapter.
        reqNetData();
        if (!TextUtils.isEmpty(getSharedPreferences("zallelin", MODE_PRIVATE).getString("orderid", ""))) {
            orderid = getSharedPreferences("zallelin", MODE_PRIVATE).getString("orderid", "");
            // Removing the key after copying it means a later launch of this screen does not
            // repeat the banner and share requests for the same order.
            getSharedPreferences("zallelin", MODE_PRIVATE).edit().remove("orderid").commit();
            gethongbao();
            getShare();
        }
        recoList = new ArrayList<RecommendInfo>();
        recommendAdapter = new RecommendAdapter(context, recoList);
        gridView.setAdapter(recommendAdapter);
        // A transparent selector removes the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, DetailOfGoodActivity.class);
                // The position indexes recoList, which is the adapter's backing list, so the
                // extras belong to the tapped cell.
                intent.putExtra("id", recoList.get(position).getId());
                intent.putExtra("gid", recoList.get(position).getGid());
                intent.putExtra("gname", recoList.get(position).getGname());
                startActivity(intent);
            }
        });
    }

    /*
     *请求网络
     */
    private void reqNetData() {
        // Loads the recommended goods for the grid.
        String url = "http://app.shop.example:13000/app_interface/boutique/boutiquepage/spupageass.htm?";
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    // Each element needs all six keys. A missing key throws and ends the loop:
                    // items added so far stay in recoList, but notifyDataSetChanged is skipped.
                    JSONArray msg = new JSONObject(con).getJSONArray("msg");
                    for (int i = 0; i < msg.length(); i++) {
                        JSONObject obj = msg.getJSONObject(i);
                        String id = obj.getString("id");
                        String gid = obj.getString("gid");
                        String gname = obj.getString("gname");
                        String poster = obj.getString("poster");
                        String nums = obj.getString("nums");
                        String sale_price = obj.getString("sale_price");
                        recommendInfo = new RecommendInfo(id, gid,
                                gname, poster, nums, sale_price);
                        recoList.add(recommendInfo);
                    }
                    // The adapter is notified once, after the whole array has been added.
                    recommendAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Asks the server whether this order gets the share banner, and builds the banner text.
     */
    private void gethongbao() {
        String url = "http://app.shop.example:13000/app_interface/apppay/issharebutton.htm?orderid=" + orderid;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    JSONObject objs = new JSONObject(con);
                    String state = objs.getString("state");
                    // "-1" hides the banner and "1" shows it; any other state leaves its
                    // visibility as it was.
                    if (state.equals("-1")) {
                        relativelayout_share.setVisibility(View.GONE);
                    } else if (state.equals("1")) {
                        relativelayout_share.setVisibility(View.VISIBLE);
                    }
                    // The server msg is appended after msg_top. With msg_top of length N, both
                    // spans cover indexes 0 to N-1, so msg keeps the TextView's own style.
                    String msg = objs.getString("msg");
                    String msg_top = "\u597d\u53cb\u901a\u8fc7\u60a8\u5206\u4eab\u7684\u94fe\u63a5\u4e0b\u5355\u6210\u529f\u5e76\u786e\u8ba4\u6536\u8d27\uff0c\u60a8\u53ef\u83b7\u5f97";
                    // EaseSmileUtils builds the Spannable from the joined text; the builder copies
                    // it so spans can be added.
                    Spannable span = EaseSmileUtils.getSmiledText(context, msg_top+msg);
                    SpannableStringBuilder style = new SpannableStringBuilder(span);
                    // Text color of the leading part
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, msg_top.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Font size of the leading part
                    style.setSpan(new AbsoluteSizeSpan(52), 0, msg_top.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_share.setText(style, TextView.BufferType.SPANNABLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

            }
        });
    }

    /*
	 *
	 * 请求网络获取分享内容
	 *
	 *
	 */
    private void getShare() {
        // The query carries the stored user id, type 7 and the order id copied in onCreate.
        String urlString = "http://app.shop.example:13000/app_interface/home/homepage/getShareInfo.htm?uid="
                + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "") + "&type=" + 7 + "&orderid=" + orderid;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(con);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    // Each pass reads the same four keys, so the fields end up with msg's values.
                    // If msg has no keys, the loop does not run and the fields stay null.
                    for (int j = 0; j < msg.length(); j++) {
                        shareTitle = msg.getString("title");
                        shareDescribes = msg.getString("describes");
                        sharePoster = msg.getString("poster");
                        shareAshareurl = msg.getString("ashareurl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the share fields keep their previous values, which are null unless set
            // earlier.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // The share fields are still null if getShare has not finished or was never
                // started for lack of an order id.
                sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, this, umShareListener);
                break;
            case R.id.chakandingdan:
                Intent intent = new Intent(this, MyOrderActivity.class);
                // The order list opens with type 0, the same value the back-key path sends.
                intent.putExtra("type", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.fanhuishouye:
                // The home index is set before MainHomeActivity is started.
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent2 = new Intent(this, MainHomeActivity.class);
                startActivity(intent2);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Compares only when the extra is present, so a missing goodstype takes the plain
            // finish path.
            if (getIntent().getStringExtra("goodstype") != null && getIntent().getStringExtra("goodstype").equals("商品")) {
                Intent intent = new Intent(this, MyOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            // Returning false after handling back skips super.onKeyDown, so the activity is closed
            // only by the finish calls above.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that shares started from the popup can report to
        // umShareListener.
        UMShareAPI.get(PaySuccessActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
