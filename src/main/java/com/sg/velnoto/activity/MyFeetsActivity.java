package com.sg.velnoto.activity;

import android.support.v4.app.Fragment;

import cn.zallelin.app.fragment.FeedGoodsFragment;
import cn.zallelin.app.fragment.FeedInfoFragment;
import cn.zallelin.app.fragment.FeedVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹: 浏览过的文章、商品、视频三页(版式同我的收藏)
 */
public class MyFeetsActivity extends MyCollectActivity {

	@Override
	protected String pageTitle() {
		return "我的足迹";
	}

	@Override
	protected List<Fragment> pages() {
		List<Fragment> fragmentList = new ArrayList<>();
		FeedInfoFragment info = new FeedInfoFragment();
		info.getTransData(user());
		fragmentList.add(info);
		FeedGoodsFragment goods = new FeedGoodsFragment();
		goods.getTransData(user());
		fragmentList.add(goods);
		FeedVideoFragment video = new FeedVideoFragment();
		video.getTransData(user());
		fragmentList.add(video);
		return fragmentList;
	}
}
