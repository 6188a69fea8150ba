/*
 * Shows the negotiation history of an order's refund request and lets the user modify or withdraw
 * it. onCreate reads the orderid, amount, fee and apply extras. initView then picks the list type
 * from apply and installs the refresh listener, setData binds the adapter to the shared data list,
 * and setOnlistener wires the buttons. Each pull-down runs initData, which fetches the records and
 * refills data in place. Withdrawing goes through a confirmation popup, a POST in withDraw and a
 * fresh pull refresh.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.adapter.NegotiateAdapter;
import com.sg.velnoto.bean.NegotiateBean;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协商
 */

public class NegotiateActivity extends MyActivity {
    private PullToRefreshListView listView;
    private ListView mListView;
    private NegotiateAdapter adapter;
    private TextView textView1;
    private RelativeLayout dingdanzhuangtai;
    private ImageView iv_back;
    private TextView text_dingdanzhuangtai1, text_dingdanzhuangtai2;
    /**
     * Month-day hour:minute pattern, used only for the last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private int page = 1;
    /**
     * The same instance is given to the adapter. initData clears and refills it rather than
     * replacing it, so notifyDataSetChanged shows the new rows.
     */
    private List<NegotiateBean> data = new ArrayList<>();
    PopupWindow popupWindow;
    private String orderid;
    /**
     * "2" when apply is "退货退款", otherwise "1". Sent as the type query value in initData.
     */
    private String type;
    private String amount;
    private String fee;
    private String apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiate);
        orderid = getIntent().getStringExtra("orderid");
        amount = getIntent().getStringExtra("amount");
        fee = getIntent().getStringExtra("fee");
        apply = getIntent().getStringExtra("apply");
        Log.i("ADFA", "id = " + orderid);
        initView();
        // Must follow initView, which assigns mListView.
        setData();
        setOnlistener();
    }

    private void setData() {
        adapter = new NegotiateAdapter(NegotiateActivity.this, data);
        mListView.setAdapter(adapter);
    }

    private void setOnlistener() {
        // 返回键
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v != null) {
                    finish();
                }
            }
        });
        // 修改申请
        text_dingdanzhuangtai1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v != null) {
                    // A null or empty apply falls to the else branch. Both branches pass the same
                    // extras, with flag "修改申请", and differ only in the target screen.
                    if (!TextUtils.isEmpty(apply) && apply.equals("协商仅退款")) {
                        Intent intent = new Intent(NegotiateActivity.this, DrawBackActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderid", orderid);
                        bundle.putString("amount", amount);
                        bundle.putString("fee", fee);
                        bundle.putString("flag", "修改申请");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {// 退货退款
                        Intent intent = new Intent(NegotiateActivity.this, ApplyForReturnActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderid", orderid);
                        bundle.putString("amount", amount);
                        bundle.putString("fee", fee);
                        bundle.putString("flag", "修改申请");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        }

                }
            }
        });
        // 撤销申请
        text_dingdanzhuangtai2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v != null) {
                    dischargePopWind();
                }
            }
        });
    }

    /*********************************** 撤销订单 ****************************************************/
    // 弹出PopWindow
    public void dischargePopWind() {
        // Inflated afresh on each withdraw tap, replacing the popupWindow field.
        View pupView = LayoutInflater.from(NegotiateActivity.this).inflate(R.layout.layout_negoate, null);// 加载布局文件
        TextView cancel = (TextView)pupView.findViewById(R.id.cancel);
        TextView sure = (TextView)pupView.findViewById(R.id.sure);
        // The popup covers the whole screen and takes focus, so touches go to it while shown.
        popupWindow = new PopupWindow(pupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);// 设置宽高
        popupWindow.setFocusable(true);// 设置获取焦点
        ColorDrawable dw = new ColorDrawable(0x90000000);// 设置背景
        popupWindow.setBackgroundDrawable(dw);
        // listView serves only to give the popup a window to attach to.
        popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);// 显示popWindow
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    popupWindow.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    // Hides the action bar before the request; onFailure makes it visible again. A
                    // refresh starts here right away, and another follows when the POST succeeds.
                    dingdanzhuangtai.setVisibility(View.INVISIBLE);
                    popupWindow.dismiss();
                    withDraw();
                    listView.doPullRefreshing(true, 500L);
                    listView.setPullLoadEnabled(false);
                    listView.setScrollLoadEnabled(true);
                }
            }
        });
    }

    public void withDraw() {
        String url = "http://api.shop.example:13000/app_interface/myorder/ordersubmitrefuse.htm?";
        RequestParams params = new RequestParams();
        params.add("orderid", orderid);
        // Empty string when no "id" is stored, for example after logout from settings cleared the
        // file.
        params.add("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
        // Example: apply "协商仅退款" sends type "3". Any other value, including null, sends "4", while
        // the list query for null apply uses type "1".
        if (!TextUtils.isEmpty(apply) && apply.equals("协商仅退款")) {
            params.add("type", "3");
        } else {
            params.add("type", "4");
        }
        HttpUrl.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decoded with the platform default charset.
                String json = new String(bytes);
                try {
                    JSONObject objec = new JSONObject(json);
                    // If "msg" is missing, getString throws. The catch then skips both the toast
                    // and the refresh.
                    String msg = objec.getString("msg");
                    Toast.makeText(NegotiateActivity.this, msg, Toast.LENGTH_SHORT).show();
                    listView.doPullRefreshing(true, 500L);
                    listView.setPullLoadEnabled(false);
                    listView.setScrollLoadEnabled(true);
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dingdanzhuangtai.setVisibility(View.VISIBLE);
                Toast.makeText(NegotiateActivity.this, "撤销失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        listView = (PullToRefreshListView)findViewById(R.id.fashion_list);
        // Starts the first load. The refresh listener is installed at the end of initView through
        // setlistViewData.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        textView1 = (TextView)findViewById(R.id.textView1);
        dingdanzhuangtai = (RelativeLayout)findViewById(R.id.dingdanzhuangtai);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        text_dingdanzhuangtai1 = (TextView)findViewById(R.id.text_dingdanzhuangtai1);
        text_dingdanzhuangtai2 = (TextView)findViewById(R.id.text_dingdanzhuangtai2);
        // Example: apply "退货退款" shows that title with type "2". Null, "协商仅退款" or any other text
        // shows "协商仅退款" with type "1".
        if (!TextUtils.isEmpty(apply) && apply.equals("退货退款")) {
            textView1.setText("退货退款");
            type = "2";
        } else {
            type = "1";
            textView1.setText("协商仅退款");
        }
        setlistViewData();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and reloads the whole list.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-up marks loading complete and sets no more data right after starting the
                // request, without waiting for the response.
                page++;
                initData(page);
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(false);
            }
        });
        setLastUpdateTime();

    }

    // 获取列表数据
    private void initData(int page) {
        // Query built from orderid, the stored uid ("" if missing) and the type chosen in
        // initView.
        String url = "http://api.shop.example:13000/app_interface/myorder/myorderrefuse.htm?orderid=" + orderid + "&uid="
                + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "") + "&type=" + type;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Ends the refresh indicator before parsing, so it stops even when parsing fails.
                listView.onPullDownRefreshComplete();
                // Cleared before parsing. If item three lacks a field, items one and two stay
                // shown and the failure toast appears.
                data.clear();
                String json = new String(bytes);
                try {
                    JSONObject jso = new JSONObject(json);
                    // optJSONArray gives null when "msg" is absent or not an array. The loop guard
                    // then leaves an empty list and shows no toast.
                    JSONArray msg = jso.optJSONArray("msg");
                    for (int j = 0; msg != null && j < msg.length(); j++) {
                        JSONObject objec2 = msg.getJSONObject(j);
                        NegotiateBean negotiateBean = new NegotiateBean();
                        negotiateBean.setCtime(objec2.getString("ctime"));
                        negotiateBean.setOperation(objec2.getString("operation"));
                        negotiateBean.setRejected(objec2.getString("rejected"));
                        negotiateBean.setUser_service(objec2.getString("user_service"));
                        data.add(negotiateBean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                    Toast.makeText(NegotiateActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only stops the indicator, and the previous rows stay visible.
                listView.onPullDownRefreshComplete();
            }
        });

    }
}
