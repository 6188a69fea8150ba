/*
 * Builds the live home screen: onCreate inflates the layout, fills a star list, a grid and a
 * banner from lists of empty entries, and routes their clicks to this activity. generateBannerView
 * creates one image page and one dot indicator for each banner entry. The views array it fills is
 * shared with BannerGuidePageChangeListener, which switches the dots whenever the auto-scrolling
 * pager changes page. generateBannerView must run after vp_banner and viewGroup are looked up,
 * because it uses both. Taps on the header row and the big image open the list screen or a video
 * detail screen, and the back key is handled by exitBy2Click.
 */
package com.netease.neliveplayerdemo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.MyActivity;
import com.sg.velnoto.activity.WebActivity;
import com.sg.velnoto.adapter.HomeLiveListAdapter;
import com.sg.velnoto.adapter.LivesFashionReporstListAdapter;
import com.sg.velnoto.adapter.ViewPagerAdapter;
import com.sg.velnoto.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播主页面
 */
public class LiveActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Holds one indicator view per banner page at the same index as its page. It is built in
	 * generateBannerView and read by the page change listener, so it stays null until the banner
	 * has been generated.
	 */
	private View[] views;
	private LinearLayout viewGroup;
	private AutoScrollViewPager vp_banner;
	private HomeLiveListAdapter liveListAdapter;
	private ListView lv_star;
	private List<Object> lives_showList = new ArrayList<Object>();
	private List<Object> fashionReporsts = new ArrayList<Object>();
	private List<Map<String, Object>> stars = new ArrayList<Map<String, Object>>();
	private LinearLayout LinearLayout_live_tolivelistactivity;
	private GridView live_gridview_show;
	private LivesFashionReporstListAdapter LivesListAdapter;
	private ImageView imageView_live_big;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		setTitle("直播");
		// Runs after setContentView, because findViewById inside initView needs the inflated
		// layout to find the big image.
		initView();
		vp_banner = (AutoScrollViewPager) findViewById(R.id.vp_banner);
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		LinearLayout_live_tolivelistactivity = (LinearLayout) findViewById(R.id.LinearLayout_live_tolivelistactivity);
		LinearLayout_live_tolivelistactivity.setOnClickListener(this);
		lv_star = (ListView) findViewById(R.id.lv_star);
		fashionReporsts.add(new Object());
		fashionReporsts.add(new Object());
		fashionReporsts.add(new Object());
		fashionReporsts.add(new Object());
		fashionReporsts.add(new Object());

		List<Object> banners = new ArrayList<Object>();
		banners.add(new Object());
		banners.add(new Object());
		banners.add(new Object());
		banners.add(new Object());
		banners.add(new Object());
		banners.add(new Object());

		stars.add(new HashMap<String, Object>());
		stars.add(new HashMap<String, Object>());
		stars.add(new HashMap<String, Object>());
		stars.add(new HashMap<String, Object>());
		stars.add(new HashMap<String, Object>());

		// The adapter receives the stars list itself, which holds the five empty maps added just
		// above.
		liveListAdapter = new HomeLiveListAdapter(this, stars);
		lv_star.setAdapter(liveListAdapter);
		lv_star.setOnItemClickListener(this);
		lv_star.setFocusable(false);
		
		
		live_gridview_show = (GridView) findViewById(R.id.live_gridview_show);
		lives_showList.add(new Object());
		lives_showList.add(new Object());
		lives_showList.add(new Object());
		// The grid adapter receives lives_showList, which holds the three entries added just
		// above.
		LivesListAdapter = new LivesFashionReporstListAdapter(this,
				lives_showList);
		live_gridview_show.setAdapter(LivesListAdapter);
		live_gridview_show.setOnItemClickListener(this);
		live_gridview_show.setFocusable(false);
		// Runs last, after vp_banner and viewGroup have been assigned. The six banner entries
		// built above give six pages and six dots.
		generateBannerView(banners);

	}

	private void initView() {
		imageView_live_big = (ImageView) findViewById(R.id.imageView_live_big);
		imageView_live_big.setOnClickListener(this);
	}

	private void generateBannerView(List<Object> banners) {
		// Holds one full-size, center-cropped image per banner entry, and every image uses the
		// same drawable. With the six entries passed from onCreate, the array has length 6.
		final ImageView[] pagerViews = new ImageView[banners.size()];
		for (int i = 0; i < pagerViews.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.ico_home_clpb_bg);
			pagerViews[i] = imageView;
			// Every page gets an equal listener, so tapping any page opens WebActivity with the
			// same title and url extras.
			pagerViews[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LiveActivity.this,
							WebActivity.class);
					intent.putExtra("title", "详情");
					intent.putExtra("url", "http://m11.banner-site.example/");
					startActivity(intent);
				}
			});
		}
		// Clears any existing dots, so that calling this method again replaces the indicator row
		// instead of appending a second one.
		viewGroup.removeAllViews();
		views = new View[pagerViews.length];
		for (int i = 0; i < pagerViews.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.page_indicator,
					null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Puts a 10-pixel gap to the left of each dot.
			params.setMargins(10, 0, 0, 0);
			view.setLayoutParams(params);
			views[i] = view;
			// Only dot 0 starts in the focused state, which matches the pager's initial page 0.
			if (i == 0) {
				views[i].findViewById(R.id.iv_page_indicator)
						.setVisibility(View.GONE);
				views[i]
						.findViewById(R.id.iv_page_indicator_focused)
						.setVisibility(View.VISIBLE);
			} else {
				views[i].findViewById(R.id.iv_page_indicator)
						.setVisibility(View.VISIBLE);
				views[i]
						.findViewById(R.id.iv_page_indicator_focused)
						.setVisibility(View.GONE);
			}
			viewGroup.addView(views[i]);
		}
		// The pager adapter gets the same pagerViews array, so the page indices line up with the
		// indices in views.
		vp_banner.setAdapter(new ViewPagerAdapter(pagerViews));
		vp_banner
				.setOnPageChangeListener(new BannerGuidePageChangeListener());
		vp_banner.setInterval(5000);
		vp_banner.startAutoScroll();
	}

	private class BannerGuidePageChangeListener implements
			ViewPager.OnPageChangeListener {

		/**
		 * Only page selection changes the dots, so the other two callbacks do nothing.
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Example: with six pages, selecting page 2 shows the focused image on dot 2 and the
			// plain image on dots 0, 1, 3, 4 and 5. This relies on views.length equal to the page
			// count, which holds because both arrays are sized from the same banner list.
			for (int i = 0; i < views.length; i++) {
				if (arg0 != i) {
					views[i].findViewById(R.id.iv_page_indicator)
							.setVisibility(View.VISIBLE);
					views[i]
							.findViewById(R.id.iv_page_indicator_focused)
							.setVisibility(View.GONE);
				} else {
					views[i].findViewById(R.id.iv_page_indicator)
							.setVisibility(View.GONE);
					views[i]
							.findViewById(R.id.iv_page_indicator_focused)
							.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onLeftImageViewClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// The header row opens the live list screen without extras.
		case R.id.LinearLayout_live_tolivelistactivity:
			intent = new Intent(this, LiveListActivity.class);
			startActivity(intent);
			break;
		case R.id.imageView_live_big:
			// Opens the detail player and passes the media type, decoder choice and video path as
			// string extras.
			Intent intent1 = new Intent(this, LiveDetailActivity.class);
			intent1.putExtra("media_type", "videoondemand");
			intent1.putExtra("decode_type", "software");
			intent1.putExtra(
					"videoPath",
					"http://vod.demo-media.example/sample_video.f20.mp4");
			startActivity(intent1);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is passed to exitBy2Click and consumed by returning true, while every other
		// key returns false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
			return true;
		}
		return false;
	}
	
}
