/*
 * Shows the user's coupon and order lists on two tabs. A ViewPager pairs each fragment with a
 * titled BiaoTi and a TabPageIndicator is bound to it. An optional "order" intent extra chooses
 * the tab that opens first: a non-empty value opens the orders tab.
 */
package com.sg.velnoto.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zallelin.app.R;

import com.sg.velnoto.adapter.MyPagerAdapter;
import com.sg.velnoto.bean.BiaoTi;
import com.sg.velnoto.fragment.MyPrefenceGoodsFragment;
import com.sg.velnoto.fragment.MyPrefenceOrderFragment;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优选商品
 */
public class MyPreferenceGoodsActivity extends MyActivity {
    private TabPageIndicator ti_goods;
    private ViewPager vp_goods;
    private ImageView back_phone;
/**
 * The "1" default is replaced in onCreate by the intent extra, which is null when the caller sent
 * none.
 */
private String order="1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprefergoods);
        // Read before initView, because initData uses it to choose the starting tab.
        order = getIntent().getStringExtra("order");
        initView();
        setListener();
    }

    private void setListener() {
        back_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        initData();
    }

    private void initData() {
        List<String> titleList=new ArrayList<>();
        titleList.add("电子券");
        titleList.add("订单");
        List<BiaoTi> biaoto=new ArrayList<>();
        // Titles are built in the same order as the fragments below, so position 0 pairs with the
        // coupon list and position 1 with the orders.
        for(int i=0;i< titleList.size();i++){
            BiaoTi bi=new BiaoTi();
            bi.setName( titleList.get(i));
            biaoto.add(bi);
        }
        List<String> typeList=new ArrayList<>();
        typeList.add("1");
        typeList.add("2");
        List<Fragment> fragmentList=new ArrayList<>();
        MyPrefenceGoodsFragment goodsFragment=new MyPrefenceGoodsFragment();

        fragmentList.add(goodsFragment);
        MyPrefenceOrderFragment orderFragment=new MyPrefenceOrderFragment();
        fragmentList.add(orderFragment);
      // The adapter receives the fragments and titles in matching order.
      MyPagerAdapter  adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, biaoto);
        vp_goods.setAdapter(adapter);
        ti_goods.setViewPager(vp_goods);
      // Any non-empty extra opens position 1, the orders. A null or empty extra opens position 0,
      // because TextUtils.isEmpty treats null as empty.
      if(!TextUtils.isEmpty(order))
        vp_goods.setCurrentItem(1);
      else
          vp_goods.setCurrentItem(0);
        setTabPagerIndicator();

    }

    /**
     * 设置导航栏的样式以及颜色
     */
    private void setTabPagerIndicator() {
        ti_goods.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
        ti_goods.setDividerColor(Color.parseColor("#DDDDDD"));
        ti_goods.setDividerPadding(1);
        // This call overrides the 1 px padding set just before it, so the final padding is 10 dp.
        ti_goods.setDividerPadding(CommonUtils.dip2px(this, 10));
        ti_goods.setIndicatorColor(Color.parseColor("#B0A377"));
        ti_goods.setTextColorSelected(Color.parseColor("#111111"));
        ti_goods.setTextColor(Color.parseColor("#999999"));
        ti_goods.setUnderlineColor(Color.parseColor("#EEEEEE"));
    }
}
