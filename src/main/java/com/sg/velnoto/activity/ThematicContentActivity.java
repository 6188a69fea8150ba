/*
 * Shows one themed special: a header image and description above a paged list of goods. onCreate
 * reads the special's id and name from the launching intent and builds the pull-to-refresh list
 * and header in initView. It then asks getShare for the share text, which arrives separately from
 * the list data. Refresh callbacks registered in setData call getNetData, which adds parsed goods
 * to mdata (the list the adapter reads) and fills the header from the first parsed special. Back,
 * from the title button or the hardware key, opens the home screen when the intent carries a
 * "splash" extra; otherwise it just finishes.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.ThematicContentAdapter;
import com.sg.velnoto.bean.Goods_wo;
import com.sg.velnoto.bean.Special_themaConetn;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThematicContentActivity extends MyActivity implements View.OnClickListener {
    private PullToRefreshListView listView;
    /**
     * Special id taken from the intent and sent as the id parameter of both the detail and share
     * requests.
     */
    private String id;
    private ListView mListView;
    /**
     * Same list object handed to the adapter, so adding or clearing here and then calling
     * notifyDataSetChanged is how the list view updates.
     */
    private List<Goods_wo> mdata = new ArrayList<Goods_wo>();
    /**
     * Gets one entry per successful response, so after pages 1 to 3 it holds three; the header
     * only ever reads index 0.
     */
    private List<Special_themaConetn> specialThemaConetnList = new ArrayList<>();
    private ThematicContentAdapter adapter;
    private View inflate;
    private ImageView guanggao_thematic;
    private TextView guanggao_content_thematic;
    /**
     * The four share fields are filled by getShare and stay null until its response is parsed;
     * they are passed to the popup as they are.
     */
    private String shareTitle;
    private String shareDescribes;
    private String sharePoster;
    private String shareAshareurl;
    private View contenView;
    private PopupWindow popupWindow;
    private ImageView back_title;
    private ImageView share_thematic;
    private String name;
    private TextView content_thematic;
    private SharePopupWindow sharePopupWindow;
    /**
     * Pattern gives month-day then 24-hour time with no year, used for the pull-to-refresh "last
     * updated" label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Last page requested: set to 1 by pull-down, incremented by pull-up, and stepped back by the
     * failure handler.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thematiccontent);
        content_thematic = (TextView) findViewById(R.id.content_thematic);
        sharePopupWindow = new SharePopupWindow(this);
        Intent intent = getIntent();

        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        // The name extra becomes the title text.
        content_thematic.setText(name);
        // initView must run first because it creates listView and the adapter, which the network
        // callbacks use.
        initView();
        getShare();
        initData();

    }

    private void initData() {

    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.home_listview);
        // The initial refresh is requested here, while the listener that turns a pull-down into a
        // page-1 load is registered by setData at the end of this method.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        back_title = (ImageView) findViewById(R.id.back_thematic);
        share_thematic = (ImageView) findViewById(R.id.share_themtic);
        back_title.setOnClickListener(this);
        share_thematic.setOnClickListener(this);
        inflate = LayoutInflater.from(this).inflate(R.layout.thematic_head, null);
        guanggao_thematic = (ImageView) inflate.findViewById(R.id.guanggao_thematic);
        guanggao_content_thematic = (TextView) inflate.findViewById(R.id.guanggao_content_thematic);
        // The header is added before setAdapter, the order ListView requires on older Android
        // releases.
        mListView.addHeaderView(inflate, null, true);
        mListView.setHeaderDividersEnabled(false);
        mListView.setDividerHeight(0);
        adapter = new ThematicContentAdapter(this, mdata);
        mListView.setAdapter(adapter);
        setData();
    }

    /**
     * Loads one page of the special; pages is captured so the callbacks compare against the page
     * this request was for, not the current field value.
     */
    private void getNetData(final int pages) {
        String url = "http://service.example:13000/app_interface/boutique/boutiquepage/boutiquedetail.htm?id=" + id + "&page=" + pages;
        Log.e("qqq", url);
        // Page 1 is a full reload, so both lists are cleared and the adapter notified before the
        // request, removing stale rows at once.
        if (pages == 1) {
            mdata.clear();
            specialThemaConetnList.clear();
            adapter.notifyDataSetChanged();
        }
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Ends the pull-down indicator on any successful response, whether the request
                // came from pull-down or pull-up.
                listView.onPullDownRefreshComplete();
                String json = new String(responseBody);
                JSONObject object1;
                try {
                    object1 = new JSONObject(json);
                    Log.e("44444", object1.getString("state"));
                    // A state of "-1" on a later page means there is nothing more; for example
                    // page 3 returning "-1" calls setHasMoreData(false). On page 1 the same state
                    // only ends the pull-up indicator.
                    if (pages != 1 && object1.getString("state").equals("-1")) {
                        listView.setHasMoreData(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    // Parsing continues after a "-1" state; if msg or any key read below is
                    // missing, getString throws, the catch runs, and the header update and notify
                    // are skipped.
                    JSONObject msg = object1.getJSONObject("msg");

                    JSONObject special = msg.getJSONObject("special");
                    Special_themaConetn conetn = new Special_themaConetn();
                    conetn.setId(special.getString("id"));
                    conetn.setName(special.getString("name"));
                    conetn.setImg(special.getString("img"));
                    conetn.setDescribes(special.getString("describes"));
                    specialThemaConetnList.add(conetn);
                    JSONArray spulist = msg.getJSONArray("spulist");
                    // Each spulist entry is copied field by field into a Goods_wo and appended
                    // after earlier pages' goods.
                    for (int j = 0; j < spulist.length(); j++) {
                        Goods_wo specialBean = new Goods_wo();
                        JSONObject jsonObject = spulist.getJSONObject(j);
                        specialBean.setId(jsonObject.getString("id"));
                        specialBean.setGid(jsonObject.getString("gid"));
                        specialBean.setGname(jsonObject.getString("gname"));
                        specialBean.setPoster(jsonObject.getString("poster"));
                        specialBean.setSale_price(jsonObject.getString("sale_price"));
                        specialBean.setRname(jsonObject.getString("rname"));
                        specialBean.setSpu_change_links(jsonObject.getString("spu_change_links"));
                        mdata.add(specialBean);
                    }
                    // After a page-1 clear, index 0 is the special from the first page loaded, so
                    // later pages redraw the same header.
                    Picasso.with(ThematicContentActivity.this).load(specialThemaConetnList.get(0).getImg()).into(guanggao_thematic);
                    guanggao_content_thematic.setText(specialThemaConetnList.get(0).getDescribes());

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listView.onPullDownRefreshComplete();
                // Rolls back only if no newer request has moved page; e.g. a failed page-3 request
                // with page still 3 sets page to 2, so the next pull-up asks for 3 again.
                if (pages > 1 && page == pages) {
                    page = pages - 1;
                }
                listView.onPullUpRefreshComplete();
                Toast.makeText(ThematicContentActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.back_thematic:
                    // The "splash" extra marks an entry that should return to the home tab instead
                    // of just closing.
                    if (getIntent().getExtras().getString("splash")!=null){
                        MainHomeActivity.setindex("HOME_FRAGMENT");
                        Intent intent = new Intent(ThematicContentActivity.this, MainHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        finish();
                    }
                    break;
                case R.id.share_themtic:
                    //分享弹框
                    sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, ThematicContentActivity.this, umShareListener);
                    break;
            }
        }
    }

    private void getShare() {
        // type=5 with the special id asks the share service for this special's share text.
        String urlString = "http://service.example:13000/app_interface/home/homepage/getShareInfo.htm?type=5&id=" + id;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                JSONObject json;
                try {
                    json = new JSONObject(con);

                    JSONObject msg = json.getJSONObject("msg");

                    // Each pass reads the same four keys, so the fields end with msg's title,
                    // describes, poster and ashareurl however many keys msg has.
                    for (int j = 0; j < msg.length(); j++) {
                        shareTitle = msg.getString("title");
                        shareDescribes = msg.getString("describes");
                        sharePoster = msg.getString("poster");
                        shareAshareurl = msg.getString("ashareurl");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the share fields keep their previous values, null if no earlier call
            // succeeded.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Reports each share outcome from the share popup with a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ThematicContentActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ThematicContentActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ThematicContentActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, which needs them to finish shares that
        // return through another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


    }

    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting page to 1 makes getNetData clear both lists before loading.
                page = 1;
                Log.e("2222", "1111");
                getNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The page number advances before the request and is stepped back if the request
                // fails.
                page++;
                getNetData(page);
                // The pull-up indicator is ended right after the request is sent, not when its
                // response arrives.
                listView.onPullUpRefreshComplete();
            }
        });
        // The label is set once, when the listener is registered.
        setLastUpdateTime();

    }

    /**
     * 设置上次刷新的标签
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of zero gives an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles a held Back key once; returning true consumes the event, so
        // the default Back handling in super does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (getIntent().getExtras().getString("splash")!=null){
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent = new Intent(ThematicContentActivity.this, MainHomeActivity.class);
                startActivity(intent);
                finish();
            }else {
                finish();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
