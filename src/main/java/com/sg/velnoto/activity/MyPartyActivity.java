/*
 * Shows the user's activity sign-ups on two tabs. Each tab is a MyPartyFragment that receives a
 * "type" argument of 1 or 2. The activity implements PartyCancelListener, so a cancel request is
 * handled here. cancel sends the order id, the stored user id and the type to the server. On state
 * "1" it reloads the first tab's fragment. Either way it shows the server's "msg" in a toast.
 */
package com.sg.velnoto.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MyPagerAdapter;
import com.sg.velnoto.bean.BiaoTi;
import com.sg.velnoto.fragment.MyPartyFragment;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.PartyCancelListener;
import com.sg.velnoto.utils.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的活动
 */
public class MyPartyActivity extends MyActivity implements PartyCancelListener{
    private TabPageIndicator ti_goods;
    private ViewPager vp_goods;
    private ImageView back_phone;
    /**
     * Kept in tab order; cancel reads index 0, so initData must have filled the list before any
     * cancel arrives.
     */
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myparty);
        initView();
        setListener();
    }

    private void setListener() {
        back_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen on a back tap.
                if (view != null) {
                    finish();
                }

            }
        });
    }

    private void initView() {
        ti_goods = (TabPageIndicator) findViewById(R.id.ti_goods);
        vp_goods = (ViewPager) findViewById(R.id.vp_goods);
        back_phone = (ImageView) findViewById(R.id.back_phone);
        // Called only after the three views are found, since initData binds the pager and the
        // indicator to them.
        initData();
    }

    private void initData() {
        List<String> titleList = new ArrayList<>();
        titleList.add("已报名");
        titleList.add("待支付");
        List<BiaoTi> biaoto = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // Index i becomes type i+1, so the first title gets type 1 and the second gets type 2.
        // Titles and fragments are added in the same loop, so the adapter pairs them by position.
        for (int i = 0; i < titleList.size(); i++) {
            BiaoTi bi = new BiaoTi();
            bi.setName(titleList.get(i));
            biaoto.add(bi);
            MyPartyFragment fragment = new MyPartyFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("type",i+1);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList,biaoto);
        vp_goods.setAdapter(adapter);
        // The indicator is bound only after the pager has its adapter, so it can read both pages
        // and their titles.
        ti_goods.setViewPager(vp_goods);
        setTabPagerIndicator();
    }

    /**
     * 设置导航栏的样式以及颜色
     */
    private void setTabPagerIndicator() {
        ti_goods.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
        ti_goods.setDividerColor(Color.parseColor("#DDDDDD"));
        ti_goods.setDividerPadding(1);
        // Replaces the 1 px padding set just above, so the divider padding ends up as 10 dp
        // converted to pixels.
        ti_goods.setDividerPadding(CommonUtils.dip2px(this, 10));
        ti_goods.setIndicatorColor(Color.parseColor("#B0A377"));
        ti_goods.setTextColorSelected(Color.parseColor("#111111"));
        ti_goods.setTextColor(Color.parseColor("#999999"));
        ti_goods.setUnderlineColor(Color.parseColor("#EEEEEE"));
    }

    /**
     * 取消报名接口
     * @param type
     * @param orderId
     */
    @Override
    public void cancelParty(String type, String orderId) {
      // Forwards the listener call unchanged to cancel.
      cancel(type, orderId);
    }

    public void cancel(String type,String orderId) {
        String id = getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        // The type is passed through as given by the caller and sent beside the order id and the
        // stored user id.
        String url="http://app.service.example:13000/app_interface/homeicondata/partyCancelSignup.htm?orderid="+orderId+"&uid="+id+"&type="+type;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(json);
                    // On success only the first fragment, reloaded with initData(1), is refreshed;
                    // it is cast to MyPartyFragment, which initData guarantees.
                    if (object.getString("state").equals("1")) {
                       ((MyPartyFragment)fragmentList.get(0)).initData(1);
                        // Prefixing "" turns the server message into a string for the toast.
                        Toast.makeText(MyPartyActivity.this, ""+ object.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyPartyActivity.this, ""+ object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Shown only when the request itself fails; a server refusal arrives in onSuccess
                // and shows the server's message instead.
                Toast.makeText(MyPartyActivity.this, "取消报名失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
