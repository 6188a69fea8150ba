package com.sg.velnoto.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.zallelin.app.R;
import cn.zallelin.app.fragment.CollectGoodsFragment;
import cn.zallelin.app.fragment.CollectInfoFragment;
import cn.zallelin.app.fragment.CollectVideoFragment;

import com.sg.velnoto.adapter.MyPagerAdapter;
import com.sg.velnoto.bean.BiaoTi;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: 收藏的文章、商品、视频三页
 */
public class MyCollectActivity extends MyActivity {
	private TabPageIndicator ti_goods;
	private ViewPager vp_goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollect);
		setTitle(pageTitle());
		setTitleLeftImg(R.drawable.ico_back);
		ti_goods = (TabPageIndicator) findViewById(R.id.ti_goods);
		vp_goods = (ViewPager) findViewById(R.id.vp_goods);
		initData();
	}

	private void initData() {
		String[] titles = { "文章", "商品", "视频" };
		List<BiaoTi> biaoto = new ArrayList<>();
		for (int i = 0; i < titles.length; i++) {
			BiaoTi bi = new BiaoTi();
			bi.setName(titles[i]);
			biaoto.add(bi);
		}
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), pages(), biaoto);
		vp_goods.setAdapter(adapter);
		ti_goods.setViewPager(vp_goods);
		setTabPagerIndicator();
	}

	/**
	 * 页面标题
	 */
	protected String pageTitle() {
		return "我的收藏";
	}

	/**
	 * 文章、商品、视频三页
	 */
	protected List<Fragment> pages() {
		List<Fragment> fragmentList = new ArrayList<>();
		CollectInfoFragment info = new CollectInfoFragment();
		info.getTransData(user());
		fragmentList.add(info);
		CollectGoodsFragment goods = new CollectGoodsFragment();
		goods.getTransData(user());
		fragmentList.add(goods);
		CollectVideoFragment video = new CollectVideoFragment();
		video.getTransData(user());
		fragmentList.add(video);
		return fragmentList;
	}

	/**
	 * 每页列表按用户 id(uid)请求, 通过 getTransData 交给页面
	 */
	protected Bundle user() {
		Bundle bundle = new Bundle();
		bundle.putString("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
		return bundle;
	}

	/**
	 * 设置导航栏的样式以及颜色
	 */
	private void setTabPagerIndicator() {
		ti_goods.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
		ti_goods.setDividerColor(Color.parseColor("#DDDDDD"));
		ti_goods.setDividerPadding(CommonUtils.dip2px(this, 10));
		ti_goods.setIndicatorColor(Color.parseColor("#B0A377"));
		ti_goods.setTextColorSelected(Color.parseColor("#111111"));
		ti_goods.setTextColor(Color.parseColor("#999999"));
		ti_goods.setUnderlineColor(Color.parseColor("#EEEEEE"));
	}
}
