/*
 * Shows a list of stars under a cycling banner header, loading both page by page from a JSON
 * endpoint. initView sets up the pull-to-refresh list, header and adapter, and setData registers
 * the refresh listener: pull-down requests page 1, and load-more requests page + 1. reqNetData
 * parses msg.banner into list and msg.star into starsList, updates page only after both arrays
 * parse, and rebuilds the banner through initialize. page, starsList (shared with the adapter) and
 * list (read by the banner click handler) are the shared state. The back key needs two presses
 * within two seconds to finish the activity.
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
import cn.zallelin.app.adapter.StarsAdapter;
import cn.zallelin.app.bean.ADInfo;
import cn.zallelin.app.bean.CycleInfo;
import cn.zallelin.app.bean.CycleViewPager;
import cn.zallelin.app.bean.StarsInfo;
import cn.zallelin.app.bean.ViewFactory;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星
 */
public class StarsNewActivity extends MyActivity{

    /**
     * The activity itself, used for the adapter, the network check, toasts and banner image views.
     */
    private Context context;

    private View mHeadview;
    private ListView mListView;
    private PullToRefreshListView listView;
    private CycleViewPager cycleViewPager;
    private StarsAdapter starsAdapter;

    /**
     * views holds the banner pages, including two wraparound copies, and infos holds one ADInfo
     * per banner image; both are cleared before each rebuild.
     */
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();

    private CycleInfo cycleInfo;
    /**
     * Banners from the latest successful response; it is replaced on each success and read by
     * initialize and by the banner click handler.
     */
    private List<CycleInfo> list;
    private StarsInfo starsInfo;
    private List<StarsInfo> starsList;

    /**
     * Last page loaded successfully; it starts at 1 and changes only after a response parses
     * fully.
     */
    private int page = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stars_new);
        context = StarsNewActivity.this;
        setTitle("明星");

        initView();

    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initView(){

        mHeadview = LayoutInflater.from(this).inflate(R.layout.headview_new_stand,null);
        // Obtained through the activity's fragment manager; initialize uses it later, so it must
        // be non-null by the time banner data arrives.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.headview_new_stand);

        listView = (PullToRefreshListView) findViewById(R.id.stars_listviews);
        listView.doPullRefreshing(true,500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Divider height is in pixels, so rows are separated by a 40 px band of #F8F8F8.
        mListView.setDividerHeight(40);
        mListView.setSelector(new ColorDrawable(Color.WHITE));
        // Added before setAdapter, which older Android releases require. The header also shifts
        // every item position by one, as the click handler accounts for.
        mListView.addHeaderView(mHeadview);

        starsList = new ArrayList<>();
        setData();
        // The adapter shares starsList, and responses change it in place and then notify, so
        // starsList must not be reassigned.
        starsAdapter = new StarsAdapter(context,starsList);
        mListView.setAdapter(starsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有头部视图，跳过头部与列表外的位置
                if (position < 1 || position > starsList.size()) {
                    return;
                }
                Intent intent = new Intent(StarsNewActivity.this,DetailOfColumnsActivity.class);
                intent.putExtra("rid",starsList.get(position - 1).getRid());
                startActivity(intent);
            }
        });


    }

    private void setData(){
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the response clear the old stars and banners before adding
                // new ones.
                page = 1;
                reqNetData(page);

            }
            //加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page itself is not changed here, so a failed load retries the same page: after
                // page 2 loads, load-more asks for 3, and on failure page stays 2.
                reqNetData(page + 1);
            }
        });

        setLastUpdateTime();

    }

    private void reqNetData(final int pages){
        String url = "http://api.stars-app.example/jm_interface/index.php/home/index/star?id=1000&page=" + pages;
        if (NetUtil.isNetwork(context)) {
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    listView.onPullDownRefreshComplete();
                    String con = new String(responseBody);
                    // A first-page response replaces the content, while later pages append to it.
                    if (pages == 1) {
                        views.clear();
                        infos.clear();
                        starsList.clear();
                    }
                    try {
                        JSONObject objs = new JSONObject(con);
                        JSONObject msg = objs.getJSONObject("msg");
                        list = new ArrayList<CycleInfo>();
                        JSONArray banner = msg.getJSONArray("banner");
                        for (int i = 0; i < banner.length(); i++) {
                            JSONObject obj = banner.getJSONObject(i);
                            String id = obj.getString("id");
                            String bimage = obj.getString("bimage");
                            String burl = obj.getString("burl");
                            cycleInfo = new CycleInfo(id,bimage,burl);
                            list.add(cycleInfo);
                        }

                        JSONArray dec = msg.getJSONArray("star");
                        for (int i = 0; i < dec.length(); i++) {
                            JSONObject object = dec.getJSONObject(i);
                            String rid = object.getString("rid");
                            String poster = object.getString("poster");
                            String rtitle = object.getString("rtitle");
                            String rname = object.getString("rname");
                            String follows_num = object.getString("follows_num");
                            String share_num = object.getString("share_num");
                            starsInfo = new StarsInfo(rid,poster,rtitle,rname,follows_num,share_num);
                            starsList.add(starsInfo);
                        }
                        // Updated only after both arrays parse; a JSONException skips this line
                        // and leaves page unchanged.
                        page = pages;

                        starsAdapter.notifyDataSetChanged();
                        // The banner is rebuilt only when the response has entries; an empty
                        // banner array makes no new setData call on the pager.
                        if (list.size() != 0){
                            // Cleared again because later-page responses did not clear these lists
                            // above, and initialize appends to them.
                            views.clear();
                            infos.clear();
                            initialize();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Notifies anyway because the first-page clear, or stars added before the
                        // failing entry, have already changed starsList.
                        starsAdapter.notifyDataSetChanged();
                        Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                    // Only later pages end the load-more indicator; first-page loads end only the
                    // pull-down one, which every branch ends.
                    if (pages != 1) {
                        listView.onPullUpRefreshComplete();
                    }

                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    listView.onPullDownRefreshComplete();
                    Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                    if (pages != 1) {
                        listView.onPullUpRefreshComplete();
                    }
                }
            });
        } else {
            // Without a network, the indicators are stopped and no request or message is made.
            listView.onPullDownRefreshComplete();
            if (pages != 1) {
                listView.onPullUpRefreshComplete();
            }
        }
    }

    @SuppressLint("NewApi")
    private void initialize() {

        for (int i = 0; i < list.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(list.get(i).getBimage());
            infos.add(info);
        }
        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(this,infos.get(list.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this,infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(context,infos.get(0).getUrl()));
        // 设置循环，在调用setData方法前调用
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        cycleViewPager.setWheel(true);
        // 设置轮播时间
        cycleViewPager.setTime(5000);
        //设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // Reads list at position - 1, so position 1 opens the first banner's burl from the
            // latest response.
            if (cycleViewPager.isCycle()) {
                Intent intent = new Intent(StarsNewActivity.this,WebActivity.class);
                intent.putExtra("title","文章详情");
                intent.putExtra("url",list.get(position - 1).getBurl());
                startActivity(intent);

            }
        }
    };

    private void setLastUpdateTime() {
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


    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the toast.
     */
    private long time = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // More than 2000 ms since the last press shows the toast and records the time. A
            // second press at t + 1500 finishes the activity, while one at t + 2500 only shows the
            // toast again.
            if (System.currentTimeMillis() - time > 2000) {

                Toast.makeText(StarsNewActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            } else {
                finish();
            }
        } else {
            // Other keys go to the base class; the back-key branch leaves flag false, so onKeyDown
            // returns false.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;

    }
}
