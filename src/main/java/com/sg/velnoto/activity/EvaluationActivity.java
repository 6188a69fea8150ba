/*
 * Shows a category screen for the id passed in the launching intent: a first request fills an
 * auto-scrolling banner and the category data, then a second request fetches one advertisement
 * that is spliced into the list as its third row. The two loads run in sequence, because
 * getGuanggaoResult is only started from the first request's success path and needs list_cate
 * already filled. initcate builds the list adapter from both lists. onItemClick later reads the
 * same lists to decide whether a tapped row opens the advertisement page or a column detail page.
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
import com.sg.velnoto.adapter.EvaluationListAdapter;
import com.sg.velnoto.adapter.ViewPagerAdapter;
import com.sg.velnoto.view.AutoScrollViewPager;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//一手测评
public class EvaluationActivity  extends MyActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private  StringRequest stringRequest_banner=null;
	private  StringRequest stringRequest_guanggao=null;
	/**
	 * Static, so every instance shares it; each onCreate replaces it with a new queue, and
	 * getResult adds to whatever queue it holds at that moment.
	 */
	public static RequestQueue requestQueue = null;
	/**
	 * Keeps the queue this instance created, so onDestroy stops that one and the ad request goes
	 * to it even after another instance has replaced the static field.
	 */
	private RequestQueue ownRequestQueue = null;

	private AutoScrollViewPager vp_banner=null;
	/**
	 * Indicator dot views, one per banner page and in the same order; generateBannerView fills
	 * them and the page-change listener reads them.
	 */
	private View[] views;
	private LinearLayout viewGroup=null;//广告小圆点容器
	private ScrollView scrollView1=null;//整身scrollView
	private ListView lv_listView=null;//列表

	private EvaluationListAdapter adapter;
	/**
	 * Category id from the launching intent, appended as cid to both request URLs.
	 */
	private String id;

	/**
	 * These lists belong to this instance of the screen. Each successful load overwrites them,
	 * and item clicks read the category this instance loaded.
	 */
	private List<Map<String, Object>> list_banner;//banner数据
	private List<Map<String, Object>> list_cate;//分类数据,和广告
	public List<Map<String, Object>> list_guanggao;//广告数据
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		requestQueue = Volley.newRequestQueue(this);
		ownRequestQueue = requestQueue;

		Intent intent =getIntent();

		// getExtras() is dereferenced directly, so the intent must carry extras; if there is no
		// "id" string the field is null and the URLs end in cid=null.
		id=intent.getExtras().getString("id");

		//标题
		setTitle("一手测评");
		setTitleLeftImg(R.drawable.ico_back);

		vp_banner=(AutoScrollViewPager)findViewById(R.id.vp_banner);	//banner
		viewGroup=(LinearLayout) findViewById(R.id.viewGroup);	//点
		scrollView1=(ScrollView)findViewById(R.id.scrollView1);
		scrollView1.smoothScrollTo(0, 0);
		lv_listView = (ListView)findViewById(R.id.lv_listView);
		
		// Starts the chained load; banner and list stay empty until the responses arrive.
		getResult();
	}
	
	
	@Override
	protected void onDestroy() {
		// Stops only this instance's queue, halting its dispatchers so queued requests are no
		// longer processed.
		if (ownRequestQueue != null) {
			ownRequestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
		Bundle bundle = null;
		Intent intent = null;
		if (parent == lv_listView) {
			// When the ad request succeeded, list_cate holds an inserted ad row; otherwise every
			// row maps straight to a category. Example: with five categories the rows are c0, c1,
			// ad, c2, c3, c4, so tapping position 3 reads list_cate.get(3), which is c2.
			if(list_guanggao.get(0).get("state").toString().equals("1")){
				// The row type comes from EvaluationListAdapter; type 1 is treated here as the ad
				// row.
				if(adapter.getItemViewType(position) == 1){
					//跳转到广告webview
					intent = new Intent(EvaluationActivity.this, WebActivity.class);
					bundle= new Bundle();
					// Title and link come from the first ad entry, not from the tapped row map,
					// which only holds bimage and burl.
					bundle.putString("title", list_guanggao.get(0).get("name").toString());
					bundle.putString("url", list_guanggao.get(0).get("burl").toString());
					intent.putExtras(bundle);
					EvaluationActivity.this.startActivity(intent);
				}else{
					//跳转
					intent = new Intent(EvaluationActivity.this, DetailOfColumnsActivity.class);
					bundle= new Bundle();
					bundle.putString("rid", list_cate.get(position).get("rid").toString());
					intent.putExtras(bundle);
					EvaluationActivity.this.startActivity(intent);
				}
			}else{
				//跳转
				intent = new Intent(EvaluationActivity.this, DetailOfColumnsActivity.class);
				bundle= new Bundle();
				bundle.putString("rid", list_cate.get(position).get("rid").toString());
				intent.putExtras(bundle);
				EvaluationActivity.this.startActivity(intent);
			}
		}

	}

	//获取json数据
	private void getResult() {
		// Requests page 1 with page size 10 for this category; the banner list and the category
		// list are both parsed from this one response.
		String url_banner = "http://app.shop.example/jm_interface/index.php/Home/Index/cate?cid="+id+"&pagesize=10&page=1";
		MyProgressDialog.progressDialog(EvaluationActivity.this);
		stringRequest_banner = new StringRequest(url_banner, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				MyProgressDialog.cancleProgress();
				// A literal "[]" body only closes the dialog and leaves the screen empty.
				if (!response.equalsIgnoreCase("[]") && response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// Only state "1" counts as success; any other state shows the server's
						// msg, and the ad request is never started, so the list gets no adapter.
						if (jsonObject.get("state").toString().equalsIgnoreCase("1")) {
							list_banner = JsonHomeCate.JsonbannerToList(response);
							list_cate=JsonHomeCate.JsoncateToList(response);
							generateBannerView(list_banner);
							// Chained here so list_cate is already set when the ad response is
							// merged into it.
							getGuanggaoResult();
						} else {
							Toast.makeText(EvaluationActivity.this,jsonObject.get("msg").toString(), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// A parse failure is only logged, leaving the screen without banner or
						// list.
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(EvaluationActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
		requestQueue.add(stringRequest_banner);
	}
	//获取json数据
	private void getGuanggaoResult() {
		// Fetches the ad for the same category id.
		String url_guanggao = "http://app.shop.example/jm_interface/index.php/home/index/banner2?cid="+id;
		MyProgressDialog.progressDialog(EvaluationActivity.this);
		stringRequest_guanggao = new StringRequest(url_guanggao, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				MyProgressDialog.cancleProgress();
				if (!response.equalsIgnoreCase("[]") && response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject.get("state").toString().equalsIgnoreCase("1")) {
							list_guanggao = JsonHomeCate.JsonguanggaoToList(response);
							Map<String,Object> map = new HashMap<String,Object>();
							// Only image and link go into the row map; onItemClick reads the name
							// and url from list_guanggao instead.
							map.put("bimage",list_guanggao.get(0).get("bimage").toString());
							map.put("burl", list_guanggao.get(0).get("burl").toString());
							//广告插入到列表第三项
							if(list_cate.size()>1){
								// Inserting at index 2 needs at least two categories: with exactly
								// two the ad is appended as the third row, and with zero or one no
								// ad row is added.
								list_cate.add(2, map);
							}
							Log.e("NEWstand", "==list_cate:"+list_cate.size());
							initcate(list_cate,list_guanggao);
						} else {
							// Any other state still sets list_guanggao from the response and
							// builds the list without inserting an ad row.
							list_guanggao = JsonHomeCate.JsonguanggaoToList(response);
							initcate(list_cate,list_guanggao);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(EvaluationActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
						// On a parse failure a body with state "0" is parsed, so list_guanggao is
						// still set and the categories still show.
						list_guanggao = JsonHomeCate.JsonguanggaoToList("{\"state\":\"0\"}");
						initcate(list_cate, list_guanggao);
					}
				} else {
					// Same state "0" path for a "[]" body.
					list_guanggao = JsonHomeCate.JsonguanggaoToList("{\"state\":\"0\"}");
					initcate(list_cate, list_guanggao);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(EvaluationActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
				// Same state "0" path on a network error, so the categories still display.
				list_guanggao = JsonHomeCate.JsonguanggaoToList("{\"state\":\"0\"}");
				initcate(list_cate, list_guanggao);
			}
		});
		ownRequestQueue.add(stringRequest_guanggao);
	}
	//加载列表数据
	private void initcate(List<Map<String, Object>> fashionReporsts,List<Map<String, Object>> guanggaoList){
		// A new adapter on each call; it receives list_cate itself, which onItemClick indexes, so
		// row positions line up with the maps.
		adapter = new EvaluationListAdapter(this,fashionReporsts,guanggaoList);
		lv_listView.setAdapter(adapter);
		lv_listView.setOnItemClickListener(this);
		// Keeps the list from taking focus inside the outer ScrollView.
		lv_listView.setFocusable(false);
	}
	// viewPage 设置适配器
	private void generateBannerView(final List<Map<String, Object>> banners) {
		int i = 0;
		// One ImageView per banner entry; an empty list gives no pages and no dots.
		final ImageView[] pagerViews = new ImageView[banners.size()];
		for (i = 0; i < pagerViews.length; i++) {
			Log.e("TAG", "==i_bannerStart:"+i);
			// Final copies of the loop index for the callbacks, which run after the loop has moved
			// on.
			final int i_banner = i;
			pagerViews[i] = new ImageView(EvaluationActivity.this);
			pagerViews[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			pagerViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The returned drawable is shown at once, and returnDrawable replaces it when the
			// cache delivers an image.
			pagerViews[i].setImageDrawable(DrawableCache.getDrawableNew(banners.get(i).get("bimage").toString(),EvaluationActivity.this,getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener() {
				@Override
				public void returnDrawable(Drawable drawable, Object... params) {
					pagerViews[i_banner].setImageDrawable(drawable);
				}
			}));
			final int k = i;
			pagerViews[k].setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(EvaluationActivity.this, WebActivity.class);
					intent.putExtra("title", banners.get(k).get("name").toString());
					intent.putExtra("url", banners.get(k).get("burl").toString());
					EvaluationActivity.this.startActivity(intent);
				}
			});
		}
		// Clears dots left from an earlier load before adding new ones.
		viewGroup.removeAllViews();
		views = new View[pagerViews.length];
		for (i = 0; i < pagerViews.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.page_indicator, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each dot gets a 10-pixel left margin.
			layoutParams.setMargins(10, 0, 0, 0);

			view.setLayoutParams(layoutParams);
			views[i] = view;
			// Page 0 starts selected, so only its focused dot shows.
			if (i == 0) {
				views[i].findViewById(R.id.iv_page_indicator).setVisibility(View.GONE);
				views[i].findViewById(R.id.iv_page_indicator_focused).setVisibility(View.VISIBLE);
			} else{
				views[i].findViewById(R.id.iv_page_indicator).setVisibility(View.VISIBLE);
				views[i].findViewById(R.id.iv_page_indicator_focused).setVisibility(View.GONE);
			}
			viewGroup.addView(view);
		}
		//按顺序配对ViewPager和views列表

		vp_banner.setAdapter(new ViewPagerAdapter(pagerViews));
		vp_banner.setOnPageChangeListener(new BannerGuidePageChangeListener());
		// 开始广告自动轮询
		vp_banner.setInterval(5000);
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
		public void onPageSelected(int arg0) {
			// Exactly one dot shows focused: with four banners and arg0 = 2, dots 0, 1 and 3 show
			// plain and dot 2 shows focused.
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

}
