/*
 * Loads one category, named by the "id" extra, into a banner carousel and a list. onCreate sets up
 * the shared Volley queue and the views, then getResult fetches the category. A state "1" response
 * fills list_banner and list_cate, builds the carousel with generateBannerView, and only then
 * starts getGuanggaoResult for the ad. Each outcome of that second request ends in initcate, which
 * binds list_cate and list_guanggao to the list, so list_cate must already be set. onItemClick and
 * the page listener later read list_guanggao, list_cate and views, which these steps fill.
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
import com.sg.velnoto.adapter.StreetStarListAdapter;
import com.sg.velnoto.adapter.ViewPagerAdapter;
import com.sg.velnoto.view.AutoScrollViewPager;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StreetStarActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 请求队列
	public static RequestQueue requestQueue = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_streetstar_home);
		// The queue is static, so all instances share it. It is created once, on the application
		// context.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		Intent intent = getIntent();// 获取传递过来的Intent
		Bundle bundle = intent.getExtras();
		// The id becomes the cid parameter of both request URLs; getExtras() returns null when the
		// intent has no extras, so the screen must be started with an "id" extra.
		id = bundle.getString("id"); // id值

		setTitle("明星街拍");
		setTitleLeftImg(R.drawable.ico_back);
		// initView must run before initData, because the response handlers write into vp_banner,
		// viewGroup and lv_star, which it looks up.
		initView();
		initData();
	}

	private ScrollView scrollView1;

	private void initView() {
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		// Scrolls the page back to the top so the banner, not the list, is shown first.
		scrollView1.smoothScrollTo(0, 0);
		vp_banner = (AutoScrollViewPager) findViewById(R.id.vp_banner);
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		lv_star = (ListView) findViewById(R.id.lv_star);

	}

	private void initData() {
		getResult();
	}

	@Override
	public void onClick(View v) {
	}

	private String id;

	private AutoScrollViewPager vp_banner;
	private LinearLayout viewGroup;
	private View[] views;

	/**
	 * This list belongs to this instance of the screen. It holds the category this instance
	 * loaded.
	 */
	private List<Map<String, Object>> list_cate;

	private ListView lv_star;
	private StringRequest stringRequest_banner = null;
	private StringRequest stringRequest_guanggao = null;
	/**
	 * Static, so it is shared by every instance and replaced by whichever category response
	 * arrives last.
	 */
	private static List<Map<String, Object>> list_banner;

	private void getResult() {
		// Asks for page 1 with up to 10 entries; this one response carries both the banner entries
		// and the category entries.
		String url_banner = "http://api.example/jm_interface/index.php/Home/Index/cate?cid=" + id + "&pagesize=10&page=1";

		// Each request shows the progress dialog and each of its callbacks dismisses it, so this
		// dialog is closed before getGuanggaoResult opens its own.
		MyProgressDialog.progressDialog(this);

		stringRequest_banner = new StringRequest(url_banner, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				MyProgressDialog.cancleProgress();

				if (!response.equalsIgnoreCase("[]") && response != null) {
					try {

						JSONObject jsonObject = new JSONObject(response);
						// Only a state of "1" counts as data; any other state shows the server's
						// msg text and leaves the list unbound.
						if (jsonObject.get("state").toString().equalsIgnoreCase("1")) {
							list_banner = JsonHomeCate.JsonbannerToList(response);
							list_cate = JsonHomeCate.JsoncateToList(response);
							generateBannerView(list_banner);
							// The ad request starts only after list_cate is set, because its
							// callbacks insert into list_cate and bind it.
							getGuanggaoResult();
						} else {
							Toast.makeText(StreetStarActivity.this, jsonObject.get("msg").toString(), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(StreetStarActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(StreetStarActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
		requestQueue.add(stringRequest_banner);

	}

	/**
	 * Holds the ad entries; onItemClick reads the first entry's state, name and burl, so every
	 * path in getGuanggaoResult assigns it before calling initcate.
	 */
	public List<Map<String, Object>> list_guanggao;

	private void getGuanggaoResult() {
		String url_banner = "http://api.example/jm_interface/index.php/home/index/banner2?cid=" + id;

		MyProgressDialog.progressDialog(this);

		stringRequest_guanggao = new StringRequest(url_banner, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				MyProgressDialog.cancleProgress();

				if (!response.equalsIgnoreCase("[]") && response != null) {
					try {

						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject.get("state").toString().equalsIgnoreCase("1")) {
							list_guanggao = JsonHomeCate.JsonguanggaoToList(response);

							Map<String, Object> map_banner = new HashMap<String, Object>();

							// Copies the first ad's image and link into a map shaped like a list
							// row, so it can sit among the category entries.
							map_banner.put("bimage", list_guanggao.get(0).get("bimage").toString());
							map_banner.put("burl", list_guanggao.get(0).get("burl").toString());
							// The ad goes in as the third row only when there are at least two
							// entries: with 5 entries it lands at index 2 and the list grows to 6;
							// with exactly 2 it is appended at index 2; with 0 or 1 it is left
							// out, since inserting at index 2 would throw.
							if(list_cate.size()>1){
								list_cate.add(2,map_banner);
							}

							Log.e("NEWstand", "==list_cate:" + list_cate.size());

							initcate(list_cate, list_guanggao);

						} else {
							// For any other state the ad list is still parsed and the list is
							// bound, with no ad row inserted.
							list_guanggao = JsonHomeCate.JsonguanggaoToList(response);

							initcate(list_cate, list_guanggao);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(StreetStarActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
						// Falls back to parsing a body whose state is "0", the value onItemClick
						// compares against "1", so the list still appears and every row opens its
						// detail page.
						list_guanggao = JsonHomeCate.JsonguanggaoToList("{\"state\":\"0\"}");
						initcate(list_cate, list_guanggao);
					}
				} else {
					list_guanggao = JsonHomeCate.JsonguanggaoToList("{\"state\":\"0\"}");
					initcate(list_cate, list_guanggao);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(StreetStarActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
				list_guanggao = JsonHomeCate.JsonguanggaoToList("{\"state\":\"0\"}");
				initcate(list_cate, list_guanggao);
			}
		});
		requestQueue.add(stringRequest_guanggao);
	}

	private StreetStarListAdapter streetStarListAdapter;

	private void initcate(List<Map<String, Object>> fashionReporsts, List<Map<String, Object>> guanggaoList) {
		// A new adapter is built on each call from the very list objects this screen keeps, so a
		// list position is also an index into list_cate.
		streetStarListAdapter = new StreetStarListAdapter(this, fashionReporsts, guanggaoList);
		lv_star.setAdapter(streetStarListAdapter);
		lv_star.setOnItemClickListener(this);

		// Keeps the list from taking focus inside the ScrollView.
		lv_star.setFocusable(false);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// With ads on (state "1"), a row the adapter reports as view type 1 opens the ad's burl in
		// WebActivity; any other row opens DetailOfColumnsActivity with that row's rid. The
		// position can index list_cate directly because the ad map was inserted into that same
		// list.
		if (parent == lv_star) {

			if (list_guanggao.get(0).get("state").toString().equals("1")) {

				if (streetStarListAdapter.getItemViewType(position)==1) {
					Intent mintent = new Intent(StreetStarActivity.this, WebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", list_guanggao.get(0).get("name").toString());
					bundle.putString("url",list_guanggao.get(0).get("burl").toString());

					mintent.putExtras(bundle);
					startActivity(mintent);
				} else {

					Intent intent2 = new Intent(StreetStarActivity.this, DetailOfColumnsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("rid", list_cate.get(position).get("rid").toString());
					intent2.putExtras(bundle);
					startActivity(intent2);

				}

			} else {

				Intent intent2 = new Intent(StreetStarActivity.this, DetailOfColumnsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("rid", list_cate.get(position).get("rid").toString());
				intent2.putExtras(bundle);
				startActivity(intent2);

			}

		}

	}

	// 轮播图
	private void generateBannerView(final List<Map<String, Object>> banners) {

		// One full-size, center-cropped page per banner entry; an empty list gives no pages and no
		// dots.
		final ImageView[] pagerViews = new ImageView[banners.size()];
		for (int i = 0; i < pagerViews.length; i++) {

			Log.e("TAG", "==i_bannerStart:" + i);

			pagerViews[i] = new ImageView(this);
			pagerViews[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			pagerViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);

			final int i_banner = i;

			// getDrawableNew supplies a drawable now and calls the listener with the downloaded
			// one later; i_banner is a final copy of i, so the callback updates the right page.
			pagerViews[i].setImageDrawable(DrawableCache.getDrawableNew(banners.get(i).get("bimage").toString(), this, this.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener() {
				@Override
				public void returnDrawable(Drawable drawable, Object... params) {
					pagerViews[i_banner].setImageDrawable(drawable);
				}
			}));

			// k fixes this page's index, so a tap opens the matching banner's name and burl in
			// WebActivity.
			final int k = i;
			pagerViews[k].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(StreetStarActivity.this, WebActivity.class);
					intent.putExtra("title", banners.get(k).get("name").toString());
					intent.putExtra("url", banners.get(k).get("burl").toString());
					startActivity(intent);

				}
			});

		}


		// 小圆点
		viewGroup.removeAllViews();

		// One dot per page, with dot 0 focused to match the pager's first page; removeAllViews
		// above clears dots left by any earlier call.
		views = new View[pagerViews.length];
		for (int i = 0; i < views.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.page_indicator, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 0, 0);
			view.setLayoutParams(params);
			views[i] = view;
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
		// The listener keeps the dots in step with the page; setInterval(5000L) puts 5 seconds
		// between automatic page turns.
		vp_banner.setOnPageChangeListener(new BannerGuidePageChangeListener());

		vp_banner.setInterval(5000L);
		vp_banner.startAutoScroll();

	}

	private class BannerGuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int selected) {
			// Shows the focused image only on the selected dot and the plain image on all others;
			// selecting page 2 of 4 focuses views[2] and unfocuses 0, 1 and 3.
			for (int i = 0; i < views.length; i++) {
				if (selected != i) {
					views[i].findViewById(R.id.iv_page_indicator).setVisibility(View.VISIBLE);
					views[i].findViewById(R.id.iv_page_indicator_focused).setVisibility(View.GONE);
				} else {
					views[i].findViewById(R.id.iv_page_indicator).setVisibility(View.GONE);
					views[i].findViewById(R.id.iv_page_indicator_focused).setVisibility(View.VISIBLE);
				}

			}
		}

	}

}
