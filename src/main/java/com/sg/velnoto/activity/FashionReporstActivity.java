/*
 * Shows a fixed reporting feed: one request returns data for both an auto-scrolling banner and a
 * list, and its success path builds both. Tapping a banner page opens WebActivity with that
 * banner's name and link. Tapping a list row opens DetailOfColumnsActivity with the row's rid. The
 * indicator dots created with the banner pages are kept in views and switched by the page-change
 * listener.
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
import com.talvalia.json.JsonHomeFashionReporst;
import com.sg.velnoto.adapter.FashionReporstListAdapter;
import com.sg.velnoto.adapter.ViewPagerAdapter;
import com.sg.velnoto.view.AutoScrollViewPager;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FashionReporstActivity extends MyActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	public static RequestQueue requestQueue = null;
	private  StringRequest stringRequest_banner=null;

	private AutoScrollViewPager vp_banner=null;
	/**
	 * Indicator dots, one per banner page and in the same order; written by generateBannerView and
	 * read by the listener.
	 */
	private View[] views;
	private LinearLayout viewGroup=null;//广告小圆点容器
	private ScrollView scrollView1=null;//整身scrollView
	private ListView lv_star=null;//列表

	private FashionReporstListAdapter fashionreporstListAdapter;

	/**
	 * list_banner is static, so shared by every instance of this screen and overwritten by each successful load.
	 * onItemClick reads list_cate, which belongs to this instance.
	 */
	private static List<Map<String, Object>> list_banner;//banner数据
	private List<Map<String, Object>> list_cate;//分类数据

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fashionreporst_home);

		// Static queue, created once on the application context and shared.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		//标题
		setTitle("潮流播报");
		setTitleLeftImg(R.drawable.ico_back);

		// Views must be looked up before initData, because the response handlers write into them.
		initView();
		initData();
		
	}
	//初始化
	private void initView()
	{
		vp_banner=(AutoScrollViewPager)findViewById(R.id.vp_banner);	//banner
		viewGroup=(LinearLayout) findViewById(R.id.viewGroup);	//点
		scrollView1=(ScrollView)findViewById(R.id.scrollView1);
		scrollView1.smoothScrollTo(0, 0);
		lv_star = (ListView)findViewById(R.id.lv_star);
	}
	//通过接口，获取list数据
	private void initData()
	{
		getResult();
	}


	@Override
	public void onClick(View v) {
	} 

	//获取json数据
	private void getResult() {
		// The URL takes no parameters, so every instance loads the same feed.
		String url_banner = "http://app.shop.example/jm_interface/index.php/home/index/reporting";
		MyProgressDialog.progressDialog(FashionReporstActivity.this);
		stringRequest_banner = new StringRequest(url_banner, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				MyProgressDialog.cancleProgress();
				// A "[]" body only closes the dialog, and the screen stays empty.
				if (!response.equalsIgnoreCase("[]") && response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// Only state "1" is success; any other state shows the server's msg, and
						// banner and list stay empty.
						if (jsonObject.get("state").toString().equalsIgnoreCase("1")) {
							list_banner = JsonHomeFashionReporst.JsonbannerToList(response);
							list_cate=JsonHomeFashionReporst.JsoncateToList(response);
							// The banner is built first, then the list, both parsed from the same
							// response.
							generateBannerView(list_banner);
							initcate(list_cate);
						} else {
							Toast.makeText(FashionReporstActivity.this,jsonObject.get("msg").toString(), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse failure is logged and shown as a toast, with nothing built.
						Toast.makeText(FashionReporstActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(FashionReporstActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});

		requestQueue.add(stringRequest_banner);
	}
	//加载列表数据
	private void initcate(List<Map<String, Object>> fashionReporsts){

		// Rows map one to one onto list_cate, which onItemClick indexes by position.
		fashionreporstListAdapter = new FashionReporstListAdapter(this,fashionReporsts);
		lv_star.setAdapter(fashionreporstListAdapter);
		lv_star.setOnItemClickListener(this);
		lv_star.setFocusable(false);
	}
	
	// viewPage 设置适配器
	private void generateBannerView(final List<Map<String, Object>> banners) {
		int i = 0;
		// One page per banner entry; an empty list gives no pages and no dots.
		final ImageView[] pagerViews = new ImageView[banners.size()];
		for (i = 0; i < pagerViews.length; i++) {
			Log.e("TAG", "==i_bannerStart:"+i);
			// Final copy of the index for the image callback, which runs after the loop has moved
			// on.
			final int i_banner = i;
			pagerViews[i] = new ImageView(FashionReporstActivity.this);
			pagerViews[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			pagerViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The returned drawable shows at once, and returnDrawable swaps in the downloaded
			// image when it arrives.
			pagerViews[i].setImageDrawable(DrawableCache.getDrawableNew(banners.get(i).get("bimage").toString(),FashionReporstActivity.this,getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener() {
				@Override
				public void returnDrawable(Drawable drawable, Object... params) {
					pagerViews[i_banner].setImageDrawable(drawable);
				}
			}));
			// Another final copy, used by the click handler to pick this banner's name and link.
			final int k = i;
			pagerViews[k].setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(FashionReporstActivity.this, WebActivity.class);
					intent.putExtra("title", banners.get(k).get("name").toString());
					intent.putExtra("url", banners.get(k).get("burl").toString());
					FashionReporstActivity.this.startActivity(intent);
				}
			});
		}
		// Removes dots from an earlier load so the count matches the new pages.
		viewGroup.removeAllViews();
		views = new View[pagerViews.length];
		for (i = 0; i < pagerViews.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.page_indicator, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each dot gets a 10-pixel left margin.
			layoutParams.setMargins(10, 0, 0, 0);

			view.setLayoutParams(layoutParams);
			views[i] = view;
			// Page 0 starts selected, so its focused dot shows and every other dot shows plain.
			if (i == 0) {
				views[i].findViewById(R.id.iv_page_indicator).setVisibility(View.GONE);
				views[i].findViewById(R.id.iv_page_indicator_focused).setVisibility(View.VISIBLE);
			} else{
				views[i].findViewById(R.id.iv_page_indicator).setVisibility(View.VISIBLE);
				views[i].findViewById(R.id.iv_page_indicator_focused).setVisibility(View.GONE);	}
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
			// Shows focused only the dot whose index equals the selected page, e.g. arg0 = 1 of
			// three pages leaves dots 0 and 2 plain.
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
	public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
		Intent intent = null;
		Bundle bundle = null;
		if (parent == lv_star) {
			//跳转
			intent = new Intent(this, DetailOfColumnsActivity.class);
			bundle= new Bundle();
			// No ad row exists here, so the position indexes list_cate directly; position 0 opens
			// the first entry's rid.
			bundle.putString("rid", list_cate.get(position).get("rid").toString());
			intent.putExtras(bundle);
			this.startActivity(intent);	
		}

	}

}
