/*
 * Shows one topic's detail page: a header filled from the id, name, ctime and img extras sent by
 * the list screen, a blurred copy of the image as background, and a paged list of the topic's
 * items. onCreate starts the blur on a worker thread and requests share info once through
 * getShare. It then sets up the pull-to-refresh list, whose listener calls initData with a page
 * number. initData fills the mData list that SpecialContentAdapter reads. A tapped row opens an
 * article, live or video screen according to its attach_type, and the share button shows a popup
 * with whatever share fields getShare has stored by then.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
import com.sg.velnoto.adapter.SpecialContentAdapter;
import com.sg.velnoto.application.App;
import com.sg.velnoto.bean.SpecialContentBean;
import com.sg.velnoto.utils.FastBlurUtil;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velrefen.ui.Pano360ConfigBundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialContentActivity extends MyActivity implements View.OnClickListener {
    /**
     * Label format for the last refresh: month-day and hour:minute, with no year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Shared with SpecialContentAdapter; initData changes it in place and then notifies the
     * adapter, so the list object must not be replaced.
     */
    private List<SpecialContentBean> mData = new ArrayList<>();
    private SpecialContentAdapter specialContentAdapter;
    private ImageView iv_back, iv_share, background_special;
    /**
     * Last page requested; a pull-down resets it to 1, a scroll-up raises it, and a failed later
     * page lowers it again.
     */
    private int page = 1;
    /**
     * Topic id from the launching intent, placed as-is into both the list and share request URLs.
     */
    private String id;
    private TextView tv_name;
    private ImageView iv_img;
    private TextView tv_ctime;
    /**
     * Blur ratio as text; the worker thread in onCreate parses it, so a non-numeric value would
     * throw NumberFormatException there.
     */
    private String pattern = "12";

    private SharePopupWindow sharePopupWindow;
    /**
     * These share fields stay null until getShare's reply is parsed; the popup gets whatever
     * values they hold at tap time.
     */
    private String shareTitle;
    private String shareDescribes;
    private String shareAshareurl;
    private String sharePoster;
    private View contenView;
    private PopupWindow popupWindow;

    /**
     * Rebuilt on each VR item click and passed to LiveDetailVRActivity2 as an extra.
     */
    private Pano360ConfigBundle configBundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialcontent);
        sharePopupWindow = new SharePopupWindow(this);
        // If the intent lacks an extra, getStringExtra returns null, and that null is used as-is
        // in the header and the URLs.
        id = getIntent().getStringExtra("id");
        final String name = getIntent().getStringExtra("name");
        final String ctime = getIntent().getStringExtra("ctime");
        final String img = getIntent().getStringExtra("img");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_ctime = (TextView) findViewById(R.id.tv_ctime);

        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        //顶部图片高斯模糊
        background_special = (ImageView) findViewById(R.id.background_special);
        // The image is fetched and blurred off the main thread; only setting the bitmap is posted
        // through App.runOnUIThread, because views must be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With pattern "12" the empty test fails and ratio is still 0, so the second test
                // also fails and ratio becomes 12.
                int ratio = 0;
                if (TextUtils.isEmpty(pattern)) {
                    ratio = 0;
                } else if (ratio < 0) {
                    ratio = 10;
                } else {
                    ratio = Integer.parseInt(pattern);
                }
                final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(img, ratio);
                App.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        background_special.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        background_special.setImageBitmap(blurBitmap);
                    }
                });
            }
        }).start();

        tv_name.setText(name);
        // The sharp copy of the same image goes into iv_img through Glide, which shows ic_bitmap
        // if loading fails.
        Glide.with(this).load(img).error(R.drawable.ic_bitmap).into(iv_img);
        tv_ctime.setText(ctime);

        listView = (PullToRefreshListView) findViewById(R.id.special_listview);
        // onCreate never calls initData directly; the first page is requested only through the
        // refresh listener set in setlistViewData.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        // The selector is fully transparent, so pressed rows show no highlight.
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //消除黄色背景
        mListView.setDividerHeight(0); //去掉listview 下划线
        // Share info is requested during onCreate, before the list listener is set up.
        getShare();
        setlistViewData();
        setData();
        setListener();
    }

    private void setData() {
        specialContentAdapter = new SpecialContentAdapter(this, mData);
        mListView.setAdapter(specialContentAdapter);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are routed by attach_type: 1 opens an article screen, 2 a live screen and 3
                // the video player; any other value does nothing.
                if (mData.get(position).getAttach_type().equals("1")) { //1.图文
                    // When isimagearticle is 1, the image-article screen opens with only the id;
                    // otherwise the row's poster view, id and poster go to
                    // DetailsOfArticleNewActivity.startAction.
                    if (mData.get(position).getIsimagearticle().equals("1")) {
                        Intent intent = new Intent(SpecialContentActivity.this, DetailsOfArticleImageActivity.class);
                        intent.putExtra("rid", mData.get(position).getId());
                        startActivity(intent);
                    } else {
                        DetailsOfArticleNewActivity.startAction(
                                SpecialContentActivity.this,
                                view.findViewById(R.id.iv_poster),
                                mData.get(position).getId(),
                                mData.get(position).getPoster()
                        );
                    }
                } else if (mData.get(position).getAttach_type().equals("2")) { //直播 2
                    // A URL containing vrgost goes to the VR player with the full url and a
                    // Pano360ConfigBundle; other live items pass url_sd to the standard live
                    // screen, along with fewer extras.
                    if (mData.get(position).getUrl().contains("vrgost")) {
                        int type = 513;
                        configBundle = Pano360ConfigBundle.newInstance()
                                .setFilePath(mData.get(position).getUrl())
                                .setMimeType(type)
                                .setRemoveHotspot(false);
                        Intent intent = new Intent(SpecialContentActivity.this, LiveDetailVRActivity2.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        intent.putExtra("cover_list", mData.get(position).getPoster());
                        intent.putExtra("videoPath", mData.get(position).getUrl());
                        intent.putExtra("vid", mData.get(position).getId());
                        intent.putExtra("play_num", mData.get(position).getPlay_num());
                        intent.putExtra("is_open_buy", mData.get(position).getIs_open_buy());
                        intent.putExtra("rtitle", mData.get(position).getTitle());
                        intent.putExtra("roomid", mData.get(position).getRoomid());
                        intent.putExtra("liveroomid", mData.get(position).getLiveroomid());
                        intent.putExtra("isvideo", mData.get(position).getIsvideo());
                        intent.putExtra("configBundle", configBundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SpecialContentActivity.this, LiveDetailActivity2.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        intent.putExtra("videoPath", mData.get(position).getUrl_sd());
                        intent.putExtra("vid", mData.get(position).getId());
                        intent.putExtra("rtitle", mData.get(position).getTitle());
                        intent.putExtra("roomid", mData.get(position).getRoomid());
                        intent.putExtra("liveroomid", mData.get(position).getLiveroomid());
                        intent.putExtra("cover_list", mData.get(position).getPoster());
                        intent.putExtra("is_open_buy", mData.get(position).getIs_open_buy());
                        startActivity(intent);
                    }
                } else if (mData.get(position).getAttach_type().equals("3")) { //3.视频点播
                    // Video on demand passes only url_sd, id and title.
                    Intent intent = new Intent(SpecialContentActivity.this, VideoActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("videoPath", mData.get(position).getUrl_sd());
                    intent.putExtra("vid", mData.get(position).getId());
                    intent.putExtra("rtitle", mData.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });
    }

    private void setlistViewData() {
        //下拉刷新上拉加载
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Here a pull-down does not refresh the last-updated label; the label is set once,
                // in setlistViewData.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initData(page);
                // The footer is reset right after the request is sent, not when the reply comes
                // back.
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(true);
            }
        });
        setLastUpdateTime();
    }

    private void initData(final int page) {
        String url = "http://api.example:13000/app_interface/home/homepage/hotspecialdata.htm?id=" + id + "&page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                String json = new String(bytes);
                // Page 1 clears mData before parsing, so a refresh replaces the rows instead of
                // appending to them.
                if (page == 1) {
                    mData.clear();
                }
                try {
                    JSONObject jsonObject1 = new JSONObject(json);
                    String state = new JSONObject(json).getString("state");
                    // A state of -1 marks the last page and turns further loading off; any other
                    // state only resets the footer.
                    if (state.equals("-1")) {
                        listView.setHasMoreData1(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray jsonArray = jsonObject1.getJSONArray("msg");
                    // Every field is read with getString, so a missing key throws JSONException
                    // and stops the loop. Items added before it stay in mData, and the adapter
                    // is still notified in the catch block.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        SpecialContentBean specialContentBean = new SpecialContentBean();
                        specialContentBean.setId(jsonObject.getString("id"));
                        specialContentBean.setAttach_type(jsonObject.getString("attach_type"));
                        specialContentBean.setTitle(jsonObject.getString("title"));
                        specialContentBean.setPoster(jsonObject.getString("poster"));
                        specialContentBean.setRname(jsonObject.getString("rname"));
                        specialContentBean.setAir_time(jsonObject.getString("air_time"));
                        specialContentBean.setPlay_num(jsonObject.getString("play_num"));
                        specialContentBean.setIs_open_buy(jsonObject.getString("is_open_buy"));
                        specialContentBean.setRoomid(jsonObject.getString("roomid"));
                        specialContentBean.setLiveroomid(jsonObject.getString("liveroomid"));
                        specialContentBean.setIsvideo(jsonObject.getString("isvideo"));
                        specialContentBean.setUrl_sd(jsonObject.getString("url_sd"));
                        specialContentBean.setIsimagearticle(jsonObject.getString("isimagearticle"));
                        specialContentBean.setUrl(jsonObject.getString("url"));
                        mData.add(specialContentBean);
                    }
                    specialContentAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    specialContentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Example: page 3 fails while it is still the latest request, so page goes back to
                // 2 and the next scroll-up asks for 3 again; page 1 is never lowered.
                if (page > 1 && page == SpecialContentActivity.this.page) {
                    SpecialContentActivity.this.page--;
                }
                Toast.makeText(SpecialContentActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置最后刷新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Only an argument of exactly 0 gives an empty label; the only caller passes the current
        // clock.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View v) {
        // Handles clicks on the back and share icons, whose listeners are set in onCreate.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // umShareListener reports the share result as a toast.
                sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, SpecialContentActivity.this, umShareListener);
                break;
        }
    }

    private void getShare() {
        String urlString = "http://api.example:13000/app_interface/home/homepage/getShareInfo.htm?type=8&id=" + id;
        Log.e("11111111",urlString);
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(con);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("msg");
                    // Each pass stores the same four keys, so the result equals a single pass. An
                    // empty msg object skips the loop and leaves the fields null, and a missing
                    // key throws before the later fields are set.
                    for (int j = 0; j < jsonObject1.length(); j++) {
                        shareTitle = jsonObject1.getString("title");
                        shareDescribes = jsonObject1.getString("describes");
                        sharePoster = jsonObject1.getString("poster");
                        shareAshareurl = jsonObject1.getString("ashareurl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed share request is ignored, which leaves the share fields null.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Handed to the share popup; each callback only shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SpecialContentActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SpecialContentActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SpecialContentActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to UMShareAPI so the share library receives them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
