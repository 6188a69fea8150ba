/*
 * Shows a category screen for the id passed in the launching intent. A first request loads the
 * banner and article lists, then a second request loads an ad, which is spliced into the article
 * list before the list adapter is built. The banner list drives an auto-scrolling pager with
 * indicator dots that an inner page listener keeps in step. Each instance creates its own request
 * queue, publishes it in the static requestQueue field, sends both requests through it and stops
 * it in onDestroy. Banner and ad taps open WebActivity, and article taps open
 * DetailOfColumnsActivity with the article's rid.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.sg.velnoto.adapter.CollocationDivisionListAdapter;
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
 * 搭配师MIX
 */
public class CollocationDivisionActivity extends MyActivity implements OnClickListener, OnItemClickListener {
    /**
     * Points at the queue of the most recently created instance; each onCreate overwrites it, and
     * this class itself only sends through ownRequestQueue.
     */
    public static RequestQueue requestQueue = null;
    /**
     * Queue that belongs to this instance alone; both requests go through it and onDestroy stops
     * it.
     */
    private RequestQueue ownRequestQueue;
    private String id;
    private AutoScrollViewPager vp_banner;


    /**
     * list_cate and list_guanggao belong to each instance; list_banner is static and shared by
     * every instance. Each successful response overwrites them.
     */
    private List<Map<String, Object>> list_cate;
    public List<Map<String, Object>> list_guanggao;
    /**
     * generateBannerView receives this list as a parameter, and its tap handlers read that
     * parameter rather than this field.
     */
    private static List<Map<String, Object>> list_banner;
    private List<Object> list = new ArrayList<Object>();
    private LinearLayout viewGroup;
    private View[] views;
    private ListView lv_listView;
    private StringRequest stringRequest_banner = null;
    private StringRequest stringRequest_guanggao = null;
    private CollocationDivisionListAdapter adapter;// 文章列表adapter

    private ScrollView scrollView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collocation_division);
        // Built with the activity context, and it lives only as long as this activity, because
        // onDestroy stops it.
        ownRequestQueue = Volley.newRequestQueue(this);
        requestQueue = ownRequestQueue;
        Intent mintent = this.getIntent();
        // Precondition: the intent must carry extras with an "id" string; otherwise getExtras()
        // returns null and this line throws.
        id = mintent.getExtras().getString("id");
        setTitle("搭配师MIX");
        setTitleLeftImg(R.drawable.ico_back);
        scrollView1 = (ScrollView) this.findViewById(R.id.scrollView1);
        // Starts the screen scrolled to its top.
        scrollView1.smoothScrollTo(0, 0);
        vp_banner = (AutoScrollViewPager) this.findViewById(R.id.vp_banner);
        viewGroup = (LinearLayout) this.findViewById(R.id.viewGroup);
        lv_listView = (ListView) this.findViewById(R.id.lv_listView);

        // Starts the request chain; the list and banner are filled in later from the network
        // callbacks.
        getResult();

    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers before teardown, so requests still waiting in it are not
        // sent afterwards.
        ownRequestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (parent == lv_listView) {
            // An ad state of "1" means the adapter may hold an ad row, so the view type decides
            // between ad and article; any other state treats every row as an article.
            if (list_guanggao.get(0).get("state").toString().equals("1")) {// 有广告
                if (adapter.getItemViewType(position) == 1) {
                    Intent mintent = new Intent(this, WebActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("title", list_guanggao.get(0).get("name").toString());
                    bd.putString("url", list_guanggao.get(0).get("burl").toString());
                    mintent.putExtras(bd);
                    this.startActivity(mintent);
                } else {
                    Intent mintent = new Intent(CollocationDivisionActivity.this, DetailOfColumnsActivity.class);
                    Bundle bd = new Bundle();
                    // The position indexes list_cate directly, which includes the ad map at index
                    // 2 when one was spliced in, so article positions after it still match.
                    bd.putString("rid", list_cate.get(position).get("rid").toString());
                    mintent.putExtras(bd);
                    this.startActivity(mintent);
                }
            } else {
                Intent mintent = new Intent(CollocationDivisionActivity.this, DetailOfColumnsActivity.class);
                Bundle bd = new Bundle();
                bd.putString("rid", list_cate.get(position).get("rid").toString());
                mintent.putExtras(bd);
                this.startActivity(mintent);
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        arg0.getId();
    }

    /*
     * 获取服务器数据
     */
    private void getResult() {
        String url = null;
        // Requests the first page of at most 10 items for this category.
        url = "http://app.example/jm_interface/index.php/Home/Index/cate?cid=" + id + "&pagesize=10&page=1";
        // 网络加载菊花
        MyProgressDialog.progressDialog(CollocationDivisionActivity.this);
        stringRequest_banner = new StringRequest(url, new Response.Listener<String>() {
            public void onResponse(String response) {
                // 清除网络加载框
                MyProgressDialog.cancleProgress();
                // An empty JSON array leaves the screen without banner or list.
                if (response.equalsIgnoreCase("[]") || response == null) {
                    return;
                }
                try {
                    // Only a top-level state of "1" continues; any other state shows the
                    // response's msg as a toast, and a parse failure ends the chain silently.
                    if ((new JSONObject(response)).get("state").toString().equalsIgnoreCase("1")) {
                        list_banner = JsonHomeCate.JsonbannerToList(response);
                        list_cate = JsonHomeCate.JsoncateToList(response);

                        // The ad request is queued before the banner is built. Volley delivers
                        // responses on the main thread, so the ad callback cannot run until this
                        // callback has returned and the banner exists.
                        getGuanggaoResult();
                        generateBannerView(list_banner);
                    } else {
                        // 错误信息信息提示
                        Toast.makeText(CollocationDivisionActivity.this, (new JSONObject(response)).get("msg").toString(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // 清除网络加载框
                MyProgressDialog.cancleProgress();
                // On a network failure neither the banner nor the list is built.
                Toast.makeText(CollocationDivisionActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
            }
        });
        // Sent through this instance's queue, the one onDestroy stops.
        ownRequestQueue.add(stringRequest_banner);
    }

    /**
     * Builds a fresh adapter on every call and attaches this activity as the item listener; list
     * taps do nothing until this runs.
     */
    private void initcate(List<Map<String, Object>> list, List<Map<String, Object>> guanggaoList) {
        adapter = new CollocationDivisionListAdapter(this, list, guanggaoList);
        lv_listView.setAdapter(adapter);
        lv_listView.setOnItemClickListener(this);// 设置每子item监听
        lv_listView.setFocusable(false);

    }

    /*
     * 获取服务器数据
     */
    private void getGuanggaoResult() {
        String url = null;
        url = "http://app.example/jm_interface/index.php/home/index/banner2?cid=" + id;
        // 网络加载菊花
        MyProgressDialog.progressDialog(CollocationDivisionActivity.this);
        stringRequest_guanggao = new StringRequest(url, new Response.Listener<String>() {
            public void onResponse(String response) {
                // 清除网络加载框
                MyProgressDialog.cancleProgress();
                // An empty array is handled like the failure paths below: a state-0 object goes
                // through the same parser, and the list is still built without an ad row.
                if (response.equalsIgnoreCase("[]") || response == null) {
                    list_guanggao = JsonHomeCate.JsonguanggaoToList("{\"state\":\"0\"}");
                    initcate(list_cate, list_guanggao);
                    return;
                }
                try {
                    if ((new JSONObject(response)).get("state").toString().equalsIgnoreCase("1")) {
                        list_guanggao = JsonHomeCate.JsonguanggaoToList(response);
                        // The row map gets only the image url and the link, so the spliced ad row
                        // carries no rid.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("bimage", list_guanggao.get(0).get("bimage").toString());// 广告信息图片url
                        map.put("burl", list_guanggao.get(0).get("burl").toString());// 广告信息链接

                        // add(2, …) needs at least two items. With 2 items the ad is appended as
                        // the third row, with 5 it lands between the second and third article, and
                        // with fewer than 2 it is skipped.
                        if (list_cate.size() > 1) {// 防止越界
                            list_cate.add(2, map);
                        }
                        Log.e("NEWstand", "==list_cate:" + list_cate.size());
                        initcate(list_cate, list_guanggao);
                    } else {
                        // Any other state keeps the parsed response and builds the list without an
                        // ad row.
                        list_guanggao = JsonHomeCate.JsonguanggaoToList(response);
                        initcate(list_cate, list_guanggao);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CollocationDivisionActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
                    list_guanggao = JsonHomeCate.JsonguanggaoToList("{\"state\":\"0\"}");
                    initcate(list_cate, list_guanggao);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // 清除网络加载框
                MyProgressDialog.cancleProgress();
                Toast.makeText(CollocationDivisionActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
                list_guanggao = JsonHomeCate.JsonguanggaoToList("{\"state\":\"0\"}");
                initcate(list_cate, list_guanggao);
            }
        });
        // Sent through the same per-instance queue as the category request.
        ownRequestQueue.add(stringRequest_guanggao);
    }

    /* 生成bannere */
    @SuppressWarnings("deprecation")
    private void generateBannerView(final List<Map<String, Object>> list_banner) {

        // One full-size, center-cropped ImageView per banner entry; an empty list yields no pages
        // and no dots.
        final ImageView[] pagerViews = new ImageView[list_banner.size()];
        for (int i = 0; i < pagerViews.length; i++) {
            Log.e("TAG", "==i_bannerStart:" + i);
            pagerViews[i] = new ImageView(this);
            pagerViews[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pagerViews[i].setScaleType(ScaleType.CENTER_CROP);
            // A final copy of the index is needed because the anonymous listener cannot capture
            // the loop variable.
            final int i_banner = i;

            // Shows the drawable returned now at once, and the listener later replaces it with the
            // one it is handed, found by the captured index; the cache is kept under the app cache
            // directory.
            pagerViews[i].setImageDrawable(DrawableCache.getDrawableNew(list_banner.get(i).get("bimage").toString(), this, getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener() {
                @Override
                public void returnDrawable(Drawable drawable, Object... obj) {
                    pagerViews[i_banner].setImageDrawable(drawable);
                }
            }));
            final int k = i;
            pagerViews[k].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mintent = new Intent(CollocationDivisionActivity.this, WebActivity.class);
                    // The tapped entry's name becomes the WebActivity title and its burl the url.
                    mintent.putExtra("title", list_banner.get(k).get("name").toString());
                    mintent.putExtra("url", list_banner.get(k).get("burl").toString());
                    startActivity(mintent);
                }
            });
        }

        // Clears earlier dots so a rebuilt banner does not stack a second row.
        viewGroup.removeAllViews();
        views = new View[pagerViews.length];
        for (int i = 0; i < pagerViews.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.page_indicator, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A 10 px left margin spaces the dots apart.
            layoutParams.setMargins(10, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            views[i] = view;
            // The first dot starts focused, matching the pager's first page.
            if (i == 0) {
                view.findViewById(R.id.iv_page_indicator).setVisibility(View.GONE);
                view.findViewById(R.id.iv_page_indicator_focused).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.iv_page_indicator).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_page_indicator_focused).setVisibility(View.GONE);
            }

            viewGroup.addView(views[i]);
        }
        vp_banner.setAdapter(new ViewPagerAdapter(pagerViews));
        // The page listener below keeps the dots in step with the pager.
        vp_banner.setOnPageChangeListener(new BannerGuidePageChangeListener());
        vp_banner.setInterval(5000);
        vp_banner.startAutoScroll();
    }

    /**
     * Reacts only to page selection; the scroll callbacks do nothing.
     */
    private class BannerGuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // For example, with 4 dots and page 2 selected, dot 2 shows the focused image and dots
            // 0, 1 and 3 the plain one.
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
