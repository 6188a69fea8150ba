/*
 * Shows a selection screen for the column given by the "id" extra, loading its banners, entries
 * and an ad through two requests that run one after the other. The ad request starts only after
 * the first response has state "1" and has filled list_banner and list_cate. If an ad is returned,
 * it is inserted as the third row of the entry list. Otherwise a state "0" placeholder keeps the
 * list and its click handling working without an ad. Banner pages auto-scroll with indicator dots,
 * and clicks open either a web screen or a column detail screen.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;
import com.talvalia.json.JsonHomeCate;
import com.sg.velnoto.adapter.NecommerceSelectionListAdapter;
import com.sg.velnoto.adapter.ViewPagerAdapter;
import com.sg.velnoto.view.AutoScrollViewPager;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电商精选Home
 */

public class NecommerceSelection extends MyActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private AutoScrollViewPager vp_banner;
	private LinearLayout viewGroup;
	/**
	 * Indicator dots parallel to the banner pages; built in generateBannerView and updated on page
	 * changes.
	 */
	private View[] views;
	private ListView lv_star;
	private ScrollView scrollView1;
	/**
	 * Replaced each time initcate runs; onItemClick asks it for the view type of a row.
	 */
	private NecommerceSelectionListAdapter necommerceSelectionListAdapter;

	/**
	 * These lists belong to this instance of the screen and keep the data it loaded.
	 */
	private List<Map<String, Object>> list_banner;
	/**
	 * Entry rows from the first response; the ad map is added to this same list at index 2.
	 */
	private List<Map<String, Object>> list_cate;
	/**
	 * Ad data used by onItemClick through element 0; null until the ad request completes or fails.
	 */
	public List<Map<String, Object>> list_guanggao;

	/**
	 * Static, so it is created once on the application context and reused by later instances of
	 * this screen.
	 */
	public static RequestQueue requestQueue = null;
	private StringRequest stringRequest_banner = null;
	private StringRequest stringRequest_guanggao = null;
	/**
	 * Column id taken from the intent and used as cid in both request URLs.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_necommerceselection_home);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		Intent intent = this.getIntent();
		// The intent must carry extras, since getExtras() returns null otherwise; the "id" extra
		// drives both requests.
		id = intent.getExtras().getString("id");
		setTitle("电商精选");

		setTitleLeftImg(R.drawable.ico_back);
		initView();
		initData();
	}

	private void initView() {
		vp_banner = (AutoScrollViewPager) findViewById(R.id.vp_banner);
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		// Scrolls the page to its top before the data arrives.
		scrollView1.smoothScrollTo(0, 0);
		lv_star = (ListView) findViewById(R.id.lv_star);

	}

	private void initData() {
		// Only the first request is started here; the ad request follows from its response.
		getResult();

	}

	@Override
	public void onClick(View v) {
	}

	private void initcateWithoutGuanggao() {
		// Builds a one-element ad list holding state "0", so onItemClick sends every row to the
		// entry detail screen.
		list_guanggao = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("state", "0");
		list_guanggao.add(map);
		initcate(list_cate, list_guanggao);
	}

	private void getResult() {
		// Requests page 1 with 10 entries; the banner data comes in the same response.
		String urlString = "http://app.host.example/jm_interface/index.php/Home/Index/cate?cid=" + id
				+ "&pagesize=10&page=1";
		MyProgressDialog.progressDialog(this); // 显示进度框
		Log.e("123", "==urlString:" + urlString);
		stringRequest_banner = new StringRequest(urlString,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						MyProgressDialog.cancleProgress();// 取消进度框
						// A "[]" body ends the flow: no banner is drawn, no ad is requested and no
						// list is built.
						if (response.equalsIgnoreCase("[]") || response == null) {
							// 说明列表没数据
						} else { // 说明获取到列表中有数据，将获取的参数放到数据集当中
							try {
								JSONObject jsonObject = new JSONObject(response);
								// Any state other than "1" shows the server's msg and stops the
								// flow.
								if (jsonObject.get("state").toString()
										.equalsIgnoreCase("1")) {
									list_banner = JsonHomeCate
											.JsonbannerToList(response);
									list_cate = JsonHomeCate
											.JsoncateToList(response);
									generateBannerView(list_banner);
									// The ad request runs only after list_cate is set, because its
									// response inserts into that list.
									getGuanggaoResult();
								} else {
									Toast.makeText(NecommerceSelection.this,
											(jsonObject.get("msg").toString()),
											Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {
								// Parse errors are printed only; the screen stays empty.
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						MyProgressDialog.cancleProgress();// 取消进度框
						Toast.makeText(NecommerceSelection.this, "数据加载异常...",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(stringRequest_banner);
	}

	private void getGuanggaoResult() {
		String urlString = "http://app.host.example/jm_interface/index.php/home/index/banner2?cid=" + id;
		// Shows a new progress dialog; the first one was already cancelled.
		MyProgressDialog.progressDialog(this); // 显示进度框
		stringRequest_guanggao = new StringRequest(urlString,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						MyProgressDialog.cancleProgress();// 取消进度框
						// An empty ad answer still builds the list, through the placeholder.
						if (response.equalsIgnoreCase("[]") || response == null) {
							// 说明列表没数据
							initcateWithoutGuanggao();
						} else { // 说明获取到列表中有数据，将获取的参数放到数据集当中
							try {
								JSONObject jsonObject = new JSONObject(response);
								if (jsonObject.get("state").toString()
										.equalsIgnoreCase("1")) {
									list_guanggao = JsonHomeCate
											.JsonguanggaoToList(response);
									// 广告插入到列表第三项
									Map<String, Object> map = new HashMap<String, Object>();
									// The inserted row carries only the first ad's bimage and
									// burl.
									map.put("bimage",
											list_guanggao.get(0).get("bimage")
													.toString());
									map.put("burl",
											list_guanggao.get(0).get("burl")
													.toString());
									// Index 2 makes the ad the third row: 4 entries become 5 with
									// the ad third. With exactly 2 entries, it is appended last.
									// With fewer than 2, nothing is inserted.
									if (list_cate.size() > 1) {
										list_cate.add(2, map);
									}

									Log.e("NEWstand",
											"==list_cate:" + list_cate.size());
									initcate(list_cate, list_guanggao);

								} else {
									// Without state "1", the parsed ad list still reaches the
									// adapter, but no row is inserted.
									list_guanggao = JsonHomeCate
											.JsonguanggaoToList(response);
									initcate(list_cate, list_guanggao);
								}

							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(NecommerceSelection.this, "数据加载异常...",
										Toast.LENGTH_SHORT).show();
								// A parse failure shows an error and then falls back to the list
								// without an ad.
								initcateWithoutGuanggao();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						MyProgressDialog.cancleProgress();// 取消进度框
						Toast.makeText(NecommerceSelection.this, "数据加载异常...",
								Toast.LENGTH_SHORT).show();
						// A network failure also falls back to the list without an ad, so the
						// entries still show.
						initcateWithoutGuanggao();
					}
				});
		requestQueue.add(stringRequest_guanggao);
	}

	// 初始化列表
	private void initcate(final List<Map<String, Object>> fashionReporsts,
			List<Map<String, Object>> guanggaoList) {
		// The adapter gets both the entries and the ad list.
		necommerceSelectionListAdapter = new NecommerceSelectionListAdapter(
				this, fashionReporsts, guanggaoList);
		lv_star.setAdapter(necommerceSelectionListAdapter);
		// Row clicks are enabled only after list_guanggao is set, so onItemClick can read it.
		lv_star.setOnItemClickListener(this);
		lv_star.setFocusable(false);
	}

	/**
	 * 方法说明:为banner中的向导信息创建View
	 */
	private void generateBannerView(final List<Map<String, Object>> banners) {
		// 创建一个view的数组，用于放置ViewPager中的图片
		final ImageView[] pagerViews = new ImageView[banners.size()];
		// 循环创建图片，并放入数组中
		for (int i = 0; i < pagerViews.length; i++) {
			Log.e("TAG", "==i_bannerStart:" + i);
			// Each banner gets its own ImageView, sized to fill the page and center-cropped.
			pagerViews[i] = new ImageView(this);
			pagerViews[i].setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			pagerViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);

			// Final index captured so the asynchronous callback updates the matching ImageView.
			final int i_banner = i;
			pagerViews[i].setImageDrawable(DrawableCache.getDrawableNew(
					banners.get(i).get("bimage").toString(), this, getCacheDir()
							.getAbsolutePath(),
					new DrawableDownloadCacheListener() {

						@Override
						public void returnDrawable(Drawable drawable,
								Object... params) {
							// Called by the cache once the image is ready; it sets the drawable on
							// the page created for this index.
							pagerViews[i_banner].setImageDrawable(drawable);
						}
					}));

			final int k = i;
			pagerViews[k].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NecommerceSelection.this,WebActivity.class);
					// The clicked banner's name and burl become the web screen's title and url.
					intent.putExtra("title", banners.get(k).get("name").toString());
					intent.putExtra("url", banners.get(k).get("burl").toString());
					startActivity(intent);
				}
			});

		}
		// 将小圆圈放入到LinearLayout中
		viewGroup.removeAllViews();
		// One dot per page; earlier dots were removed first so a second call does not double them.
		views = new View[pagerViews.length];
		for (int i = 0; i < pagerViews.length; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.page_indicator, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 0, 0);
			view.setLayoutParams(params);
			views[i] = view;
			// Dot 0 starts focused to match the first page.
			if (i == 0) {
				views[i].findViewById(R.id.iv_page_indicator).setVisibility(
						View.GONE);
				views[i].findViewById(R.id.iv_page_indicator_focused)
						.setVisibility(View.VISIBLE);
			} else {
				views[i].findViewById(R.id.iv_page_indicator).setVisibility(
						View.VISIBLE);
				views[i].findViewById(R.id.iv_page_indicator_focused)
						.setVisibility(View.GONE);
			}

			viewGroup.addView(views[i]);
		}
		vp_banner.setAdapter(new ViewPagerAdapter(pagerViews));// 为ViewPager设置图片
		vp_banner.setOnPageChangeListener(new BannerGuidePageChangeListener());// 为ViewPager滑动事件注册监听器
		// 5000 is given to the pager as its auto-scroll interval, then scrolling starts.
		vp_banner.setInterval(5000);
		vp_banner.startAutoScroll();
	}

	/**
	 * 方法说明:为vp_banner注册监听器，监听滑动時触发事件
	 * */
	private class BannerGuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Focuses only the dot at position: with 4 pages and position 3, dot 3 is focused and
			// dots 0 to 2 are plain.
			for (int i = 0; i < views.length; i++) {
				if (position == i) {
					views[i].findViewById(R.id.iv_page_indicator)
							.setVisibility(View.GONE);
					views[i].findViewById(R.id.iv_page_indicator_focused)
							.setVisibility(View.VISIBLE);
				} else {
					views[i].findViewById(R.id.iv_page_indicator)
							.setVisibility(View.VISIBLE);
					views[i].findViewById(R.id.iv_page_indicator_focused)
							.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == lv_star) {
			// A state of "0", set by the placeholder, skips the ad check so every row opens its
			// entry.
			if (list_guanggao.get(0).get("state").toString().equals("1")) {

				// View type 1 is the ad row; its title and url come from the first ad.
				if (necommerceSelectionListAdapter.getItemViewType(position) == 1) {
					Intent intent = new Intent(this, WebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", list_guanggao.get(0).get("name")
							.toString());
					bundle.putString("url", list_guanggao.get(0).get("burl")
							.toString());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this,
							DetailOfColumnsActivity.class);
					Bundle bundle = new Bundle();
					// position maps straight into list_cate, which already includes the inserted
					// ad row.
					bundle.putString("rid", list_cate.get(position).get("rid")
							.toString());
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} else {
				Intent intent = new Intent(this, DetailOfColumnsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("rid", list_cate.get(position).get("rid")
						.toString());
				intent.putExtras(bundle);
				startActivity(intent);
			}

		}

	}

}
