package com.sg.velnoto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 无标签的分页: 第 i 页为 fragments 的第 i 个
 */
public class PreferenceAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public PreferenceAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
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
}
