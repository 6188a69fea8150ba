/*
 * Shows a two-tab pager of coupons that can or cannot be used for an order, plus a popup for
 * redeeming a coupon code. onCreate reads the amount and gid extras, then initView finds the views
 * and calls LoadData, which asks the server for the two coupon counts. Only when that reply parses
 * do initData build the titles and two UseCouponFragment pages and setData wire them into the
 * ViewPager and TabPageIndicator. The redeem text opens showPopupWindow, whose confirm button
 * sends the code through getlingqu and, on a state of "1", jumps back to the first tab; both
 * requests take the user id from shared preferences under key "id".
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MyCouponPagerAdapter;
import com.sg.velnoto.fragment.UseCouponFragment;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择可以优惠卷
 */
public class UseCouponActivity extends MyActivity {

    private ImageView back_mall;
    private ViewPager viewPager;
    private TabPageIndicator indicator;
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Count strings taken from the msg object of the LoadData reply and shown in brackets in the
     * tab titles; null until that reply arrives.
     */
    private String valid;
    private String invalid;
    /**
     * Order amount from the "paymount" extra, sent as the amount query parameter of the count
     * request.
     */
    private String paymount;
    /**
     * Replaced by a fresh window on each showPopupWindow call; the reply handler in getlingqu
     * dismisses whichever window is current at that moment.
     */
    private PopupWindow popupWindow;
    private View contenView;
    private TextView tv_duihaun;
    private EditText et_quanma;
    /**
     * Overwritten in onCreate by the "gid" extra, so it becomes null rather than empty when the
     * intent has none; passed to the count request and to both fragments.
     */
    private String gid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usecoupon);
        paymount = getIntent().getStringExtra("paymount");
        gid = getIntent().getStringExtra("gid");
        // initView must run before setListener, because the listeners are attached to views it
        // looks up.
        initView();
        setListener();
    }

    private void setListener() {

        back_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    finish();
                }

            }
        });

        tv_duihaun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
    }

    private void setData() {

        // Titles and fragments are given in the same order, so tab index 0 pairs the
        // available-coupons title with the type "1" fragment.
        MyCouponPagerAdapter adapter = new MyCouponPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        setTabPagerIndicator();
    }

    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
        indicator.setDividerPadding(1);
        // This later call replaces the value of 1 set just before, so the divider padding ends at
        // 10 dp converted to pixels.
        indicator.setDividerPadding(CommonUtils.dip2px(this, 10));
        indicator.setIndicatorColor(getResources().getColor(R.color.balck_base));
        indicator.setTextColorSelected(getResources().getColor(R.color.balck_base));
        indicator.setTextColor(Color.parseColor("#797979"));
        // Zero underline height hides the full-width underline, leaving only the indicator line of
        // height 1 under the selected tab.
        indicator.setUnderlineHeight(0);
        indicator.setIndicatorHeight(1);
        indicator.setUnderlineColor(Color.parseColor("#333333"));
    }

    private void initData() {
        // With valid "3" and invalid "0" the titles read 可用优惠券(3) and 不可用优惠券(0).
        titles.add("可用优惠券" + "(" + valid + ")");
        titles.add("不可用优惠券" + "(" + invalid + ")");
        fragments = new ArrayList<>();
        fragments.add(UseCouponFragment.newInstance("1", gid));
        fragments.add(UseCouponFragment.newInstance("2", gid));

        setData();
    }

    private void initView() {
        titles = new ArrayList<>();
        back_mall = (ImageView) findViewById(R.id.back_mall);
        indicator = (TabPageIndicator) findViewById(R.id.title_home);
        viewPager = (ViewPager) findViewById(R.id.viewpager_home);
        tv_duihaun = (TextView) findViewById(R.id.tv_duihuan);
        // LoadData is asynchronous; the pager stays empty until its success handler calls
        // initData.
        LoadData();
    }

    private void LoadData() {
        // The uid falls back to an empty string when no "id" is stored in preferences.
        final String url = "http://app.example:13000/app_interface/user/ordercouponnum.htm?amount=" + paymount + "&uid="
                + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "") + "&gid=" + gid;
        Log.i("youfejuididd", url);
        Log.i("youfejuididd1", gid);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(json);
                    // The reply must hold a msg object with valid and invalid fields; a missing
                    // one throws JSONException, which shows a load-failure toast and leaves the
                    // pager unbuilt.
                    JSONObject object1 = object.getJSONObject("msg");
                    valid = object1.getString("valid");
                    invalid = object1.getString("invalid");
                    Log.i("valid", paymount + "-------" + valid + "---3214---" + invalid + "url==" + url);
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UseCouponActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request leaves the pager empty, since initData is reached only from
            // onSuccess.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void showPopupWindow(View parent) {
        // A new content view and window are built on each call, so text typed earlier is not kept
        // between openings.
        contenView = LayoutInflater.from(this).inflate(R.layout.popup_window_coupon, null);
        et_quanma = (EditText) contenView.findViewById(R.id.et_quanma);
        TextView tv_cancel = (TextView) contenView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) contenView.findViewById(R.id.tv_sure);
        // Passing true makes the window focusable so the code field can take keyboard input.
        popupWindow = new PopupWindow(contenView,
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses on finger lift only when the lift point lies above the top or below
                // the bottom of pop_alert_layout; with top 400 and bottom 900, a lift at y 120 or
                // 950 closes the window, one at 600 does not.
                int height = contenView.findViewById(R.id.pop_alert_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                int height1 = contenView.findViewById(R.id.pop_alert_layout).getBottom();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height1) {
                        popupWindow.dismiss();
                    }
                }
                // Returning false lets the touch carry on to the popup's views, so the buttons and
                // the field still get their events.
                return false;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quanma = et_quanma.getText().toString();
                // Blank or whitespace-only input shows a toast asking for the code and sends no
                // request.
                if (quanma == null || quanma.trim().length() == 0) {
                    Toast.makeText(UseCouponActivity.this, "请输入券码", Toast.LENGTH_SHORT).show();
                } else {
                    getlingqu(quanma);
                }
            }
        });
        // ARGB 0x80000000 is black at about half opacity, dimming the screen behind the popup.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }


    private void getlingqu(String quanma) {
        String urlString = "http://app.example:13000/app_interface/user/exchangecoupon.htm?uid="
                + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "") + "&coupon_id=" + Uri.encode(quanma);
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    // The server's msg is shown and the popup closed whatever the state; only
                    // state "1" moves the pager to the first tab, and the counts in the titles are
                    // not reloaded.
                    String msg = new JSONObject(con).getString("msg");
                    Toast.makeText(UseCouponActivity.this, msg, Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                    if (new JSONObject(con).getString("state").equals("1")) {
                        viewPager.setCurrentItem(0);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
