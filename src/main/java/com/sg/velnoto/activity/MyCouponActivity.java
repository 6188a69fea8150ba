package com.sg.velnoto.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.zallelin.app.R;

import com.sg.velnoto.adapter.MyCouponPagerAdapter;
import com.sg.velnoto.fragment.MyCouponFragment;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: 可用与不可用两页, 每页是按 type 取的优惠券列表
 */
public class MyCouponActivity extends MyActivity {
	private TabPageIndicator indicator;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycoupon);
		setTitle("我的优惠券");
		setTitleLeftImg(R.drawable.ico_back);
		indicator = (TabPageIndicator) findViewById(R.id.title_home);
		viewPager = (ViewPager) findViewById(R.id.viewpager_home);
		initData();
	}

	private void initData() {
		List<String> titles = new ArrayList<>();
		titles.add("可用优惠券");
		titles.add("不可用优惠券");
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(MyCouponFragment.newInstance("1"));
		fragments.add(MyCouponFragment.newInstance("2"));
		MyCouponPagerAdapter adapter = new MyCouponPagerAdapter(getSupportFragmentManager(), titles, fragments);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		setTabPagerIndicator();
	}

	private void setTabPagerIndicator() {
		indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
		indicator.setDividerPadding(CommonUtils.dip2px(this, 10));
		indicator.setIndicatorColor(getResources().getColor(R.color.balck_base));
		indicator.setTextColorSelected(getResources().getColor(R.color.balck_base));
		indicator.setTextColor(Color.parseColor("#797979"));
		indicator.setUnderlineHeight(0);
		indicator.setIndicatorHeight(1);
		indicator.setUnderlineColor(Color.parseColor("#333333"));
	}
}
