package com.sg.velnoto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sg.velnoto.bean.BiaoTi;

import java.util.List;

/**
 * 带标签栏的分页: 第 i 页为 fragments 的第 i 个, 标签文字取 titles 第 i 个的名称
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;
	private List<BiaoTi> titles;

	public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<BiaoTi> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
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
		return titles.get(position).getName();
	}
}
