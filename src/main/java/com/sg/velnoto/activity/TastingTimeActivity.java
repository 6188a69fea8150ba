/*
 * Shows one category, chosen by the "id" extra, as an auto-scrolling banner above a list of
 * entries. onCreate sets up the shared Volley queue and the views, then calls getResult. A state
 * "1" response fills list_banner and list_cate, queues getGuanggaoResult for the ad, then builds
 * the carousel. The ad request always ends in initcate, which binds list_cate and list_guanggao to
 * lv_listView_2 and makes this screen the item click handler. onItemClick and the page listener
 * depend on list_guanggao, list_cate and views being filled by those steps.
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
import com.sg.velnoto.adapter.TastingTimeListAdapter;
import com.sg.velnoto.adapter.ViewPagerAdapter;
import com.sg.velnoto.view.AutoScrollViewPager;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TastingTimeActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 请求队列
	public static RequestQueue requestQueue = null;
	private ScrollView scrollView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tasting_time);

		// The queue is static and shared. It is created once, on the application context, and
		// reused by every instance of this screen.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		Intent intent = getIntent();// 获取传递过来的Intent
		Bundle bundle = intent.getExtras();
		// The id is sent as cid in both request URLs; getExtras() returns null when no extras were
		// passed, so this screen needs an "id" extra to start.
		id = bundle.getString("id"); // id值

		setTitle("品鉴时刻"); // 标题
		setTitleLeftImg(R.drawable.ico_back);

		vp_banner = (AutoScrollViewPager) findViewById(R.id.vp_banner);
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);

		// 初始化
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		// Puts the scroll position at the top, so the banner is visible first.
		scrollView1.smoothScrollTo(0, 0);
		lv_listView_2 = (ListView) findViewById(R.id.lv_listView_2);

		// getResult runs last, because its callbacks need id, the banner views and the list view
		// set above.
		getResult();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (parent == lv_listView_2) {

			// When the ad state is "1", a row of view type 1 in the adapter opens the ad's burl in
			// WebActivity, and every other row opens its rid in DetailOfColumnsActivity. Otherwise
			// every row opens its detail page. Positions match list_cate because the ad row was
			// inserted into that list.
			if (list_guanggao.get(0).get("state").toString().equals("1")) {

				if (adapter2.getItemViewType(position)==1) {
					Intent mintent = new Intent(TastingTimeActivity.this, WebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", list_guanggao.get(0).get("name").toString());
					bundle.putString("url",list_guanggao.get(0).get("burl").toString());

					mintent.putExtras(bundle);
					startActivity(mintent);
				} else {

					Intent intent2 = new Intent(TastingTimeActivity.this, DetailOfColumnsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("rid", list_cate.get(position).get("rid").toString());
					intent2.putExtras(bundle);
					startActivity(intent2);

				}

			} else {

				Intent intent2 = new Intent(TastingTimeActivity.this, DetailOfColumnsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("rid", list_cate.get(position).get("rid").toString());
				intent2.putExtras(bundle);
				startActivity(intent2);

			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	private String id;

	private AutoScrollViewPager vp_banner;
	private LinearLayout viewGroup;
	private View[] views;

	private ListView lv_listView_2;
	/**
	 * Rebuilt by each initcate call; onItemClick asks it for each row's view type.
	 */
	private TastingTimeListAdapter adapter2;

	/**
	 * These lists belong to this instance of the screen. They hold the category this instance
	 * loaded.
	 */
	private List<Map<String, Object>> list_banner;
	private List<Map<String, Object>> list_cate;
	private StringRequest stringRequest_banner = null;
	private StringRequest stringRequest_guanggao = null;
	public List<Map<String, Object>> list_guanggao;

	private void getResult() {
		// Requests page 1 with up to 10 entries; the banner entries and the category entries come
		// back in this one response.
		String url_banner = "http://api.example/jm_interface/index.php/Home/Index/cate?cid=" + id + "&pagesize=10&page=1";

		// The dialog shown here is dismissed by either callback below, before getGuanggaoResult
		// shows it again.
		MyProgressDialog.progressDialog(this);

		stringRequest_banner = new StringRequest(url_banner, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				MyProgressDialog.cancleProgress();

				if (!response.equalsIgnoreCase("[]") && response != null) {
					try {

						JSONObject jsonObject = new JSONObject(response);
						// Any state other than "1" only shows the server's msg text; no list is
						// bound.
						if (jsonObject.get("state").toString().equalsIgnoreCase("1")) {
							list_banner = JsonHomeCate.JsonbannerToList(response);
							list_cate = JsonHomeCate.JsoncateToList(response);
							// The ad request is queued before the carousel is built; it needs only
							// list_cate, which is already set at this point.
							getGuanggaoResult();
							generateBannerView(list_banner);

						} else {
							Toast.makeText(TastingTimeActivity.this, jsonObject.get("msg").toString(), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						// A malformed first response only prints the trace: there is no toast, and
						// neither the banner nor the list is filled.
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(TastingTimeActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
		requestQueue.add(stringRequest_banner);

	}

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

							// Builds a row map from the first ad's bimage and burl, so the ad can
							// be placed among the category rows.
							map_banner.put("bimage", list_guanggao.get(0).get("bimage").toString());
							map_banner.put("burl", list_guanggao.get(0).get("burl").toString());

							// Inserts the ad as the third row only when there are two or more
							// entries: 4 entries become 5 with the ad at index 2, 2 entries get it
							// appended, and 0 or 1 get no ad, since index 2 would be out of range.
							if(list_cate.size()>1){
								list_cate.add(2,map_banner);
							}

							Log.e("NEWstand", "==list_cate:" + list_cate.size());

							initcate(list_cate, list_guanggao);

						} else {
							// Other states still parse the ad list and bind the rows, with no ad
							// row inserted.
							list_guanggao = JsonHomeCate.JsonguanggaoToList(response);

							initcate(list_cate, list_guanggao);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(TastingTimeActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
						// A parse failure, like an empty "[]" body or a network error below, falls
						// back to a body with state "0", so onItemClick treats every row as a
						// detail row.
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
				Toast.makeText(TastingTimeActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
				list_guanggao = JsonHomeCate.JsonguanggaoToList("{\"state\":\"0\"}");
				initcate(list_cate, list_guanggao);
			}
		});
		requestQueue.add(stringRequest_guanggao);
	}

	private void initcate(List<Map<String, Object>> fashionReporsts, List<Map<String, Object>> guanggaoList) {
		// Each call makes a new adapter over the same lists the screen keeps, so positions in the
		// list line up with indexes in list_cate.
		adapter2 = new TastingTimeListAdapter(this, fashionReporsts, guanggaoList);
		lv_listView_2.setAdapter(adapter2);
		lv_listView_2.setOnItemClickListener(this);

		// Stops the list from taking focus inside the ScrollView.
		lv_listView_2.setFocusable(false);

	}

	// 轮播图
	private void generateBannerView(final List<Map<String, Object>> banners) {

		// Creates one full-size, center-cropped page per banner entry; with no entries there are
		// no pages and no dots.
		final ImageView[] pagerViews = new ImageView[banners.size()];
		for (int i = 0; i < pagerViews.length; i++) {

			Log.e("TAG", "==i_bannerStart:" + i);

			pagerViews[i] = new ImageView(this);
			pagerViews[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			pagerViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);

			final int i_banner = i;

			// A drawable is set at once, and the listener swaps in the downloaded one later;
			// i_banner fixes the index so the right page is updated.
			pagerViews[i].setImageDrawable(DrawableCache.getDrawableNew(banners.get(i).get("bimage").toString(), this, this.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener() {
				@Override
				public void returnDrawable(Drawable drawable, Object... params) {
					pagerViews[i_banner].setImageDrawable(drawable);
				}
			}));

			// k fixes the page index for the tap handler, which opens that banner's name and burl
			// in WebActivity.
			final int k = i;
			pagerViews[k].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TastingTimeActivity.this, WebActivity.class);
					intent.putExtra("title", banners.get(k).get("name").toString());
					intent.putExtra("url", banners.get(k).get("burl").toString());
					startActivity(intent);

				}
			});

		}

		// 小圆点
		viewGroup.removeAllViews();

		// Builds one dot per page after clearing the old ones; dot 0 starts focused because the
		// pager opens on page 0.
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
		// The page listener moves the focused dot; pages turn automatically every 5000 ms, that is
		// 5 seconds.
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
			// Only the dot at the selected index shows its focused image; with 3 pages and page 1
			// selected, dots 0 and 2 show the plain image.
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
