/*
 * Builds a star screen from placeholder data: a five-page auto-scrolling banner with dot
 * indicators, three grids filled with plain Objects, and two tappable entries that open other
 * screens. onCreate sets the layout and then initView looks up the views, fills the lists and
 * calls generateBannerView. generateBannerView builds the pages and the indicator views together
 * and stores the indicators in views, which BannerGuidePageChangeListener rewrites on every page
 * change. Taps reach onItemClick, which compares the grid instance, or onClick, which switches on
 * the view id.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zallelin.app.R;

import com.sg.velnoto.adapter.StarsFashionReporstBrandListAdapter;
import com.sg.velnoto.adapter.StarsFashionReporstGoodsListAdapter;
import com.sg.velnoto.adapter.StarsFashionReporstListAdapter;
import com.sg.velnoto.adapter.ViewPagerAdapter;
import com.sg.velnoto.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 《明星》界面
 */
public class StarsActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private AutoScrollViewPager vp_banner;		//自动滚动的广告vp_banner
	private LinearLayout viewGroup,linearLayout_star_brand;		//vp_banner的指示器容器、品牌列表入口
	
	private GridView gv_fashion_reporst; 		//多个时尚key点
	/**
	 * One indicator view per banner page, with the array index equal to the pager position; it is
	 * filled in generateBannerView and read by the page listener, so it must exist before any page
	 * change fires.
	 */
	private View[] views;						//key点view
	/**
	 * The adapter below keeps this same list object, so later changes must go through this field
	 * rather than a new list.
	 */
	private List<Object> fashionReporsts = new ArrayList<Object>(); //每个时尚key点的内容信息
	private StarsFashionReporstListAdapter fashionReporstListAdapter;
	
	private GridView gv_fashion_reporst_brand; 		//多个品牌信息
	private List<Object> fashionReporstsbrand = new ArrayList<Object>(); //品牌信息
	private StarsFashionReporstBrandListAdapter fashionReporstBrandListAdapter;
	
	private GridView gv_fashion_reporst_goods; 		//热卖商品
	private List<Object> fashionReporstsGoods = new ArrayList<Object>(); //热卖商品信息
	private StarsFashionReporstGoodsListAdapter fashionReporstGoodsListAdapter;
	
	private RelativeLayout RelativeLayout_stars_fashion_show;	//时尚key点的展示,跳转到娱乐资讯界面
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_stars_new);
		setTitle("明星");

		// Must follow setContentView, because every findViewById in initView searches that layout
		// and would return null before it.
		initView();
		
	}

	
	/* 初始化控件 */
	private void initView(){
		vp_banner = (AutoScrollViewPager)findViewById(R.id.vp_banner);
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		//再处理vbanner广告,本类中添加的标签数量为5
		List<Object> banners = new ArrayList<Object>();
		// Five entries give five banner pages and five indicator dots, since generateBannerView
		// sizes both from this list.
		banners.add(new Object());
		banners.add(new Object());
		banners.add(new Object());
		banners.add(new Object());
		banners.add(new Object());
		generateBannerView(banners);
		
		gv_fashion_reporst = (GridView)findViewById(R.id.gv_fashion_reporst);
		// A single placeholder item, so this grid shows one cell.
		fashionReporsts.add(new Object());
		fashionReporstListAdapter = new StarsFashionReporstListAdapter(this,fashionReporsts);
		gv_fashion_reporst.setAdapter(fashionReporstListAdapter);
		gv_fashion_reporst.setOnItemClickListener(this);
		gv_fashion_reporst.setFocusable(false);
		
		//多个品牌信息
				gv_fashion_reporst_brand = (GridView)findViewById(R.id.gv_fashion_reporst_brand);
				fashionReporstsbrand.add(new Object());
				fashionReporstsbrand.add(new Object());
				fashionReporstsbrand.add(new Object());
				fashionReporstsbrand.add(new Object());
				fashionReporstsbrand.add(new Object());
				fashionReporstBrandListAdapter = new StarsFashionReporstBrandListAdapter(this,fashionReporstsbrand);
				gv_fashion_reporst_brand.setAdapter(fashionReporstBrandListAdapter);
				gv_fashion_reporst_brand.setOnItemClickListener(this);
				gv_fashion_reporst_brand.setFocusable(false);
				
				//热卖商品
				gv_fashion_reporst_goods = (GridView)findViewById(R.id.gv_fashion_reporst_goods);
				fashionReporstsGoods.add(new Object());
				fashionReporstsGoods.add(new Object());
				fashionReporstsGoods.add(new Object());
				fashionReporstsGoods.add(new Object());
				fashionReporstsGoods.add(new Object());
		
		//处理跳转到明星时尚
		RelativeLayout_stars_fashion_show = (RelativeLayout) findViewById(R.id.RelativeLayout_stars_fashion_show);
		// The activity is the shared click listener for both entries; onClick tells them apart by
		// view id.
		RelativeLayout_stars_fashion_show.setOnClickListener(this); 
		
		linearLayout_star_brand = (LinearLayout) findViewById(R.id.linearLayout_star_brand);
		linearLayout_star_brand.setOnClickListener(this); 
		
	}
	
	/* 生成广告轮播图 */
	private void generateBannerView(List<Object> banners) {
		// banners.size() sets both the page count here and the indicator count below, which keeps
		// dot i matched to page i.
		ImageView[] pagerViews = new ImageView[banners.size()];
		for (int i = 0; i < pagerViews.length; i++) {
			pagerViews[i] = new ImageView(this);
			pagerViews[i].setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			pagerViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			pagerViews[i].setImageResource(R.drawable.ico_home_clpb_bg);
			// Every page opens WebActivity with the same title and url extras, whichever page is
			// tapped.
			pagerViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(StarsActivity.this, WebActivity.class);
					intent.putExtra("title", "详情");
					intent.putExtra("url", "http://www.baidu.com");
					startActivity(intent);

				}
			});
		}
		// Clears earlier dots so a repeated call does not stack a second set of indicators.
		viewGroup.removeAllViews();
		views = new View[pagerViews.length];
		for (int i = 0; i < pagerViews.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.page_indicator,
					null);
			LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so each dot sits 10 px to the right of the one before it.
			lps.setMargins(10, 0, 0, 0);
			view.setLayoutParams(lps);
			views[i] = view;
			// Each indicator layout holds a normal and a focused image, and only one is visible at
			// a time; dot 0 starts focused because the pager opens on page 0.
			if (i == 0) {
				views[i].findViewById(R.id.iv_page_indicator).setVisibility(View.GONE);
				views[i].findViewById(R.id.iv_page_indicator_focused).setVisibility(View.VISIBLE);
			} else {
				views[i].findViewById(R.id.iv_page_indicator).setVisibility(View.VISIBLE);
				views[i].findViewById(R.id.iv_page_indicator_focused).setVisibility(View.GONE);
			}
			viewGroup.addView(views[i]);
		}
		vp_banner.setAdapter(new ViewPagerAdapter(pagerViews));
		vp_banner.setOnPageChangeListener(new BannerGuidePageChangeListener());
		// 5000 ms, so the banner advances every five seconds.
		vp_banner.setInterval(5000L);
		vp_banner.startAutoScroll();
	}
	
	/* 设置vp_banner图片页面改变的监听器 */
	private class BannerGuidePageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// arg0 is the newly selected page; with five dots and arg0 = 2, dot 2 shows its
			// focused image and dots 0, 1, 3 and 4 show the normal one.
			for (int i = 0; i < views.length; i++) {
				if (arg0 != i) {
					views[i].findViewById(R.id.iv_page_indicator).setVisibility(View.VISIBLE);
					views[i].findViewById(R.id.iv_page_indicator_focused).setVisibility(View.GONE);
				} else {
					views[i].findViewById(R.id.iv_page_indicator).setVisibility(View.GONE);
					views[i].findViewById(R.id.iv_page_indicator_focused).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid is identified by instance rather than by id, and position is not read, so every
		// brand cell opens StarInfoActivity with no extras.
		if(parent == gv_fashion_reporst_brand){
			//品牌详情
			Intent intent = new Intent(this, StarInfoActivity.class);
			startActivity(intent);
		}else if(parent == gv_fashion_reporst){
			//明星时尚的内容详情
			
		}
		
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.RelativeLayout_stars_fashion_show:
			Intent intent = new Intent(this, EntertainmentInformationLettersActivity.class);
			startActivity(intent);
			break;
			
		case R.id.linearLayout_star_brand:	//跳转到品牌列表
			Intent intent1 = new Intent(this, StarBrandListActivity.class);
			startActivity(intent1);
			break;
			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here and passed to exitBy2Click from the base activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
			return true;
		}
		// Any other key returns false without calling super, so it is reported as not handled.
		return false;
	}
	
}
