/*
 * Builds the home screen: a pull-to-refresh list of star items whose header holds a category grid,
 * an image grid, a video grid, a single promo image and a cycling banner pager, all filled from
 * one paged JSON endpoint. initView wires the views, adapters and tap handlers, and setData
 * registers the refresh listener. A pull-down resets page to 1, and scrolling to the end advances
 * it; each change calls getNetData. A first-page response clears and rebuilds every section, while
 * later pages append to starList and rebuild the banner. Tap handlers index the same lists the
 * response filled, so their order must match what the adapters show.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.ImageAdapter;
import cn.zallelin.app.adapter.KindsAdapter;
import cn.zallelin.app.adapter.StarAdapter;
import cn.zallelin.app.adapter.VideoAdapter;
import cn.zallelin.app.bean.ADInfo;
import cn.zallelin.app.bean.CycleInfo;
import cn.zallelin.app.bean.CycleViewPager;
import cn.zallelin.app.bean.ImageInfo;
import cn.zallelin.app.bean.KindsInfo;
import cn.zallelin.app.bean.StarInfo;
import cn.zallelin.app.bean.VideoInfo;
import cn.zallelin.app.bean.ViewFactory;
import cn.zallelin.velnoto.HttpUrl;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.LiveDetailActivity;
import com.sg.velnoto.scanner.CaptureActivity;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends MyActivity {
    /**
     * Set to this in onCreate and used as the Context for adapters, toasts and image loading
     * inside callbacks.
     */
    private Context context;
    private MyGridView mGridview, mImageGrid, mVideoGrid;
    private List<KindsInfo> kindsList;
    private List<ImageInfo> imageList;
    /**
     * Holds banner2 pairs as url then name; each entry is inserted at the front, so indices 0 and
     * 1 always hold the most recently parsed pair.
     */
    private List<String> gList;
    private List<VideoInfo> videoList;
    private ListView mListView;
    /**
     * One-based page number of the latest request; getNetData receives it as an argument, and
     * onFailure may roll it back.
     */
    private int page = 1;
    private KindsAdapter kindsAdapter;
    private ImageAdapter imageAdapter;
    private VideoAdapter videoAdapter;
    private KindsInfo kindsInfo;
    private ImageInfo imageInfo;
    private VideoInfo videoInfo;
    private CycleViewPager cycleViewPager;
    /**
     * Pager pages for the banner, built by initialize with one wrap-around copy at each end.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * One ADInfo per banner entry, in server order; cleared before every rebuild so its size
     * matches list.
     */
    private List<ADInfo> infos = new ArrayList<>();
    private PullToRefreshListView listView;
    Gson gson = new Gson();
    /**
     * Month-day and hour:minute format used for the list's last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    private View mHeadview;
    private List<StarInfo> starList;
    private StarAdapter starAdapter;
    private StarInfo starInfo;
    private ImageView mImageView;
    // 轮播图
    private CycleInfo cycleInfo;
    /**
     * Banner entries from the latest response, replaced with a new list on every successful parse,
     * including later pages.
     */
    private List<CycleInfo> list;
    /**
     * Opens a banner tap either as a web article or as an on-demand video, chosen by whether the
     * entry has a url_sd.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

            // Taps are acted on only while the pager is in cycle mode, which initialize always
            // turns on.
            if (cycleViewPager.isCycle()) {
                // The position counts the leading wrap-around page, so position - 1 gives the list
                // index: with banners A, B, C, position 1 is A at index 0. An empty url_sd means
                // there is no video, so the burl page opens instead.
                if (list.get(position - 1).getUrl_sd().equals("")) {
                    Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                    intent.putExtra("title", "文章详情");
                    intent.putExtra("url", list.get(position - 1).getBurl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HomeActivity.this, LiveDetailActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("videoPath", list.get(position - 1).getUrl_sd());
                    intent.putExtra("id", list.get(position - 1).getId());
                    intent.putExtra("vid", list.get(position - 1).getVid());
                    startActivity(intent);
                }

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        // Configures analytics with debug mode on, automatic activity duration tracking off and
        // the normal scenario type.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        setTitleImage(R.drawable.title_image);
        setTitleLeftImg(R.drawable.ico_sys);
        setTitleRightImg(R.drawable.ico_fdj);
        setTitleRightRightImg(R.drawable.ico_xx);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("NewApi")
    private void initView() {
        // The header is inflated without a parent and later becomes the list's header view, so the
        // header grids live inside the scrolling list.
        mHeadview = LayoutInflater.from(this).inflate(R.layout.headview_layout, null);
        mGridview = (MyGridView) mHeadview.findViewById(R.id.cycle_gridview);
        mGridview.setSelector(new ColorDrawable(Color.WHITE));
        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager);
        mImageGrid = (MyGridView) mHeadview.findViewById(R.id.image_gridview);
        mImageGrid.setSelector(new ColorDrawable(Color.WHITE));
        mVideoGrid = (MyGridView) mHeadview.findViewById(R.id.live_gridview);
        mVideoGrid.setSelector(new ColorDrawable(Color.WHITE));
        mImageView = (ImageView) mHeadview.findViewById(R.id.image_view);
        kindsList = new ArrayList<>();
        imageList = new ArrayList<>();
        gList = new ArrayList<>();
        videoList = new ArrayList<>();
        listView = (PullToRefreshListView) findViewById(R.id.home_listview);
        // Asks the list to start a pull-down refresh after 500 ms. Pull-load is off and
        // scroll-load is on, so onPullUpToRefresh fires when the user scrolls to the end.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        starList = new ArrayList<>();
        starAdapter = new StarAdapter(context, starList);
        // The header is added before setAdapter, because older Android versions reject
        // addHeaderView after an adapter is set.
        mListView.addHeaderView(mHeadview);
        mListView.setAdapter(starAdapter);
        setData();
        // Category positions map directly onto kindsList, since that grid's adapter is built from
        // the same list.
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeActivity.this, NewStandActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("id", kindsList.get(position).getId());
                intent.putExtra("titles", kindsList.get(position).getName());
                startActivity(intent);
            }
        });
        mImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is the fixed tile that getNetData inserts, so it opens a separate
                // screen. Every other position indexes imageList directly.
                if (position == 1) {
                    Intent intent = new Intent(HomeActivity.this, FashionReporstActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HomeActivity.this, DetailOfColumnsActivity.class);
                    intent.putExtra("rtitle", imageList.get(position).getTitle());
                    intent.putExtra("rid", imageList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                // The guard needs both a url and a name; gList fills only after a response with at
                // least one banner2 entry.
                if (gList.size() < 2) {
                    return;
                }
                intent.putExtra("url", gList.get(0));
                intent.putExtra("title", gList.get(1));
                startActivity(intent);
            }
        });
        mVideoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeActivity.this, LiveDetailActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "software");
                intent.putExtra("vid", videoList.get(position).getRid());
                intent.putExtra("videoPath", videoList.get(position).getVideo_url());
                intent.putExtra("play_num", videoList.get(position).getPlay_num());
                intent.putExtra("follows_num", videoList.get(position).getFollows_num());
                startActivity(intent);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // skip taps on the header and the loading footer
                int index = position - 1;
                // The header sits at position 0, so position 1 maps to starList[0]. Position
                // starList.size() + 1, the footer, fails the upper bound.
                if (index < 0 || index >= starList.size()) {
                    return;
                }
                Intent intent = new Intent(HomeActivity.this, DetailOfColumnsActivity.class);
                intent.putExtra("rid", starList.get(index).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Installs the refresh callbacks, then stamps the current time as the last-updated label.
     */
    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1, which makes getNetData clear and
                // rebuild every section.
                page = 1;
                getNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; if the request fails, onFailure steps
                // it back.
                page++;
                getNetData(page);
                // Ends the scroll-load state right away rather than waiting for the response.
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    private void getNetData(final int pages) {
        // The page number is the only request parameter; the same URL serves both first and later
        // pages.
        String url = "http://app.example/jm_interface/index.php/Home/Index/index?page=" + pages;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Ends the pull-down indicator on every success, whether or not parsing then
                // succeeds.
                listView.onPullDownRefreshComplete();
                // Decodes the body with the platform default charset.
                String con = new String(bytes);
                // This tests the pages argument, not the page field. A first-page response
                // replaces every list, while later pages only append to starList.
                if (pages == 1) {
                    views.clear();
                    infos.clear();
                    kindsList.clear();
                    imageList.clear();
                    starList.clear();
                    videoList.clear();
                }
                try {
                    // The body must be an object whose msg holds the arrays banner, star, cate,
                    // home3, seeding and banner2 with string fields. A missing key or array throws
                    // JSONException and skips the rest of the parse.
                    JSONObject obj = new JSONObject(con);
                    JSONObject msg = obj.getJSONObject("msg");
                    // A new list is made for every response, so the banner always reflects the
                    // newest page's banner array.
                    list = new ArrayList<>();
                    JSONArray banner = msg.getJSONArray("banner");
                    for (int j = 0; j < banner.length(); j++) {
                        JSONObject objs = banner.getJSONObject(j);
                        String id = objs.getString("id");
                        String bimage = objs.getString("bimage");
                        String burl = objs.getString("burl");
                        String vid = objs.getString("vid");
                        String url_sd = objs.getString("url_sd");
                        cycleInfo = new CycleInfo(id, bimage, burl, url_sd, vid);
                        list.add(cycleInfo);
                    }
                    JSONArray star = msg.getJSONArray("star");
                    for (int j = 0; j < star.length(); j++) {
                        JSONObject objs = star.getJSONObject(j);
                        String id = objs.getString("id");
                        String poster = objs.getString("poster");
                        String title = objs.getString("title");
                        String follows_num = objs.getString("follows_num");
                        String share_num = objs.getString("share_num");
                        String star_step = objs.getString("rname");
                        starInfo = new StarInfo(id, poster, title, follows_num, share_num, star_step);
                        starList.add(starInfo);
                    }
                    // Refreshes the star list after each page, since new items were appended to
                    // the list the adapter holds.
                    starAdapter.notifyDataSetChanged();
                    // Categories, image tiles and videos come only from the first page; later
                    // pages leave them as they are.
                    if (pages == 1) {
                        JSONArray cate = msg.getJSONArray("cate");
                        for (int j = 0; j < cate.length(); j++) {
                            JSONObject objs = cate.getJSONObject(j);
                            String id = objs.getString("id");
                            String name = objs.getString("name");
                            String cate_img = objs.getString("cate_img");
                            kindsInfo = new KindsInfo(id, name, cate_img);
                            kindsList.add(kindsInfo);
                        }
                        // A new adapter is set on every first-page load instead of reusing the old
                        // one.
                        kindsAdapter = new KindsAdapter(context, kindsList);
                        mGridview.setAdapter(kindsAdapter);
                        kindsAdapter.notifyDataSetChanged();
                        JSONArray home3 = msg.getJSONArray("home3");
                        for (int j = 0; j < home3.length(); j++) {
                            JSONObject objs = home3.getJSONObject(j);
                            String id = objs.getString("id");
                            String poster = objs.getString("poster_home");
                            String title = objs.getString("title");
                            String follows_num = objs.getString("follows_num");
                            String share_num = objs.getString("share_num");
                            String source_url = objs.getString("source_url");
                            imageInfo = new ImageInfo(id, poster, title, follows_num, share_num, source_url);
                            imageList.add(imageInfo);
                        }
                        // A fixed tile goes at index 1, and item taps at position 1 rely on this.
                        // The tile is only added when home3 yields at least one entry, since
                        // add(1, ...) needs one.
                        if (!imageList.isEmpty()) {
                            imageList.add(1, new ImageInfo("1", "http://203.0.113.10:10000/Public/image/chaoliubobao1.png", "", "", "", ""));
                        }
                        // The adapter sees the list after the fixed tile is inserted, so grid
                        // position 1 shows that tile.
                        imageAdapter = new ImageAdapter(context, imageList);
                        mImageGrid.setAdapter(imageAdapter);
                        imageAdapter.notifyDataSetChanged();
                        JSONArray seeding = msg.getJSONArray("seeding");
                        for (int j = 0; j < seeding.length(); j++) {
                            JSONObject objs = seeding.getJSONObject(j);
                            String rid = objs.getString("rid");
                            String poster = objs.getString("poster");
                            String rname = objs.getString("rname");
                            String follows_num = objs.getString("follows_num");
                            String share_num = objs.getString("share_num");
                            String video_url = objs.getString("video_url");
                            String play_num = objs.getString("play_num");
                            videoInfo = new VideoInfo(rid, poster, rname, follows_num, share_num, video_url, play_num);
                            videoList.add(videoInfo);
                        }
                        // The video grid's positions line up with videoList, which its tap handler
                        // relies on.
                        videoAdapter = new VideoAdapter(context, videoList);
                        mVideoGrid.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();
                    }
                    JSONArray banner2 = msg.getJSONArray("banner2");
                    // After the loop, bimage holds the last entry's image, so only that image is
                    // shown in the promo view.
                    String bimage = null;
                    for (int j = 0; j < banner2.length(); j++) {
                        JSONObject objs = banner2.getJSONObject(j);
                        objs.getString("id");
                        String name = objs.getString("name");
                        String url = objs.getString("burl");
                        bimage = objs.getString("bimage");
                        // Inserting url at 0 and then name at 1 keeps each pair together at the
                        // front. With entries A then B, gList becomes [B.url, B.name, A.url,
                        // A.name], so a tap opens B.
                        gList.add(0, url);
                        gList.add(1, name);
                    }
                    Picasso.with(context).load(bimage).into(mImageView);
                    // initialize reads the first and last banner, so it runs only when the banner
                    // array is non-empty. Otherwise the previous banner pages stay as they are.
                    if (list.size() != 0) {
                        // Both lists are cleared again here because later pages skip the page-1
                        // clearing above.
                        views.clear();
                        infos.clear();
                        initialize();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    starAdapter.notifyDataSetChanged();
                    if (pages == 1) {
                        Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listView.onPullDownRefreshComplete();
                // Steps page back only when the failed request is still the newest page. If page 3
                // fails while page is 3, page becomes 2, and the next scroll requests page 3
                // again.
                if (pages > 1 && page == pages) {
                    page--;
                }
                Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("NewApi")
    private void initialize() {
        // Builds views as [last, all entries, first] so the pager can wrap around. Banners A, B, C
        // give [C, A, B, C, A].
        for (int i = 0; i < list.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(list.get(i).getBimage());
            infos.add(info);
        }
        // infos was just cleared and refilled from list, so list.size() - 1 is its last index.
        views.add(ViewFactory.getImageView(this, infos.get(list.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        views.add(ViewFactory.getImageView(context, infos.get(0).getUrl()));
        // Cycle mode is set before data, and the banner click listener is active only while it is
        // on.
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        cycleViewPager.setWheel(true);
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();
    }

    private void setLastUpdateTime() {
        // Called only from setData, so the label shows when the listener was set up, not when a
        // refresh finished.
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp gives an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    protected void onLeftImageViewClick(View view) {
        Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onRightRightImageViewClick(View view) {
        Intent intent = new Intent(HomeActivity.this, HomeMessageActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onRightImageViewClick(View view) {
        Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
        startActivity(intent);
    }

    //EXIT
    private long time = 0;

    /**
     * Back exits only when pressed twice within 2000 ms of the previous warning. The first press
     * shows a toast and records the time. A press at t + 1500 finishes; one at t + 2500 warns
     * again. In both cases false is returned without the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - time > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
