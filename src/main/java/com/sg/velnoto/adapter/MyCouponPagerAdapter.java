package com.sg.velnoto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 带标签栏的分页(优惠券、直播间等): 第 i 页为 fragments 的第 i 个, 标签文字为 titles 的第 i 个
 */
public class MyCouponPagerAdapter extends FragmentStatePagerAdapter {

	private List<String> titles;
	private List<Fragment> fragments;

	public MyCouponPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
