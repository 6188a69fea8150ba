/*
 * Shows a paged list of star live videos in a pull-to-refresh list: pulling down reloads page 1,
 * and scrolling to the bottom asks for the next page, both through reqNetData. Each response is
 * parsed into StarLiveInfo objects appended to liveList, which the adapter displays. The page
 * field is shared between the refresh listener and the response handlers, which clear the list
 * only when page is 1 and roll page back after a later page fails. Tapping an item opens one of
 * two player activities depending on whether its url_sd contains "vrgost", passing the item's
 * fields as extras.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
import com.sg.velnoto.adapter.StarLiveVideoAdapter;
import com.sg.velnoto.bean.StarLiveInfo;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.velrefen.ui.Pano360ConfigBundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarLiveVideoActivity extends MyActivity {
    private PullToRefreshListView listView;
    private ListView mListView;
    private List<StarLiveInfo> liveList;
    private StarLiveVideoAdapter livesAdapter;
    private Context context;
    private Pano360ConfigBundle configBundle;
    /**
     * Next page to request; it is reset to 1 on pull-down and incremented before each bottom load.
     */
    private int page = 1;

    /**
     * Format for the last-updated label; for example, the 7th of March at 14:05 gives "03-07
     * 14:05".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_livevideo);
        this.context = this;
        setTitle("星直播");
        setTitleLeftImg(R.drawable.ico_back);
        initView();
    }

    private void initView() {

        listView = (PullToRefreshListView) findViewById(R.id.lives_listview);
        // Asks the refresh view to run a pull-down refresh with a 500 argument, while the listener
        // that actually loads data is only attached later, in setData.
        listView.doPullRefreshing(true,500);
        // 关闭上拉加载，开启滚动到底部加载
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        // 拿到内嵌的ListView控件
        mListView = listView.getRefreshableView();
        // 关闭系统的越界滚动效果
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(new ColorDrawable(Color.parseColor("#F8F8F8")));
        //设置ListView 点击item时的背景色
        mListView.setSelector(new ColorDrawable(Color.WHITE));
        liveList = new ArrayList<>();
        // setData attaches the refresh listener and sets the label, so it must run after listView
        // is found above.
        setData();

        // The adapter is given the same liveList instance that reqNetData clears and fills, and
        // reqNetData calls notifyDataSetChanged after changing it.
        livesAdapter = new StarLiveVideoAdapter(liveList,context);
        mListView.setAdapter(livesAdapter);
        //跳到直播视频
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items whose url_sd contains "vrgost" go to the VR player with url_m3u8 as the
                // video path plus a Pano360 config bundle. All others go to the normal player with
                // url_sd, and both receive the same remaining extras.
                if(liveList.get(position).getUrl_sd().contains("vrgost")){
                    // MIME type value passed unchanged to the panorama config.
                    int mimeType = 0x201;
                    configBundle = Pano360ConfigBundle.newInstance()
                            .setFilePath(liveList.get(position).getUrl_m3u8())
                            .setMimeType(mimeType)
                            .setRemoveHotspot(false);

                        Intent intent = new Intent(StarLiveVideoActivity.this, LiveDetailVRActivity2.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        intent.putExtra("cover_list",liveList.get(position).getCover_list());
                    intent.putExtra("videoPath",liveList.get(position).getUrl_m3u8());
                        intent.putExtra("vid", liveList.get(position).getId());
                        intent.putExtra("is_open_buy", liveList.get(position).getIs_open_buy());
                        intent.putExtra("rtitle", liveList.get(position).getName());
                        intent.putExtra("roomid", liveList.get(position).getRoomid());
                        intent.putExtra("liveroomid", liveList.get(position).getLiveroomid());
                        intent.putExtra("isvideo",liveList.get(position).getIsvideo());
                        intent.putExtra("configBundle", configBundle);
                        startActivity(intent);
                }else{
                    Intent intent = new Intent(StarLiveVideoActivity.this, LiveDetailActivity2.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list",liveList.get(position).getCover_list());
                    intent.putExtra("videoPath",liveList.get(position).getUrl_sd());
                    intent.putExtra("vid", liveList.get(position).getId());
                    intent.putExtra("is_open_buy", liveList.get(position).getIs_open_buy());
                    intent.putExtra("rtitle", liveList.get(position).getName());
                    intent.putExtra("roomid", liveList.get(position).getRoomid());
                    intent.putExtra("liveroomid", liveList.get(position).getLiveroomid());
                    intent.putExtra("isvideo",liveList.get(position).getIsvideo());
                    startActivity(intent);
                }
            }
        });

    }
    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                page = 1;
                reqNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Example: after page 1 has loaded, a scroll to the bottom sets page to 2 and
                // requests page 2. If that request fails, onFailure sets page back to 1, so the
                // next scroll asks for page 2 again.
                page++;
                reqNetData(page);
                // The pull-up state is completed right away, without waiting for the response.
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }
    /**
     * pages is the page number captured for this request, while the page field may have moved on
     * by the time the response arrives; the handlers compare the two.
     */
    private void reqNetData(final int pages) {
        String url = "http://app.service.example/jm_interface_1_2/index.php/home/star/star_live_video?page="+pages;
        // Without a network, only the pull-down indicator is stopped, and page keeps any increment
        // already made.
        if(NetUtil.isNetwork(context)){
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    listView.onPullDownRefreshComplete();
                    String con = new String(bytes);
                    // Checks the field rather than pages, so a page-1 response clears old rows
                    // only while page is still 1.
                    if(StarLiveVideoActivity.this.page == 1){
                        liveList.clear();
                    }
                    try {
                        JSONObject objs = new JSONObject(con);
                        String state = objs.getString("state");
                        Log.e("22222",state);
                        // msg is read as an array before state is checked, so a response whose msg
                        // is not an array throws here and only refreshes the adapter in the catch
                        // block.
                        JSONArray msg = objs.getJSONArray("msg");
                        // State "-1" marks the list as having no more data; any other state just
                        // completes the pull-up.
                        if(state.equals("-1")){
                            Log.e("111111",state);
                            listView.setHasMoreData(false);
                        }else{
                            listView.onPullUpRefreshComplete();
                        }
                        // Every field read below must be present in each object. A missing one
                        // throws, which skips that item and all later items in the response,
                        // though items already added stay in the list.
                        for (int n = 0; n < msg.length(); n++) {
                            JSONObject object = msg.getJSONObject(n);
                            StarLiveInfo livesInfo = new StarLiveInfo();
                            livesInfo.setId(object.getString("id"));
                            livesInfo.setName(object.getString("name"));
                            livesInfo.setCover_list(object.getString("cover_list"));
                            livesInfo.setAir_time(object.getString("air_time"));
                            livesInfo.setIsvideo(object.getString("isvideo"));
                            livesInfo.setUrl_sd(object.getString("url_sd"));
                            livesInfo.setIntro(object.getString("intro"));
                            livesInfo.setIs_open_buy(object.getString("is_open_buy"));
                            livesInfo.setRoomid(object.getString("roomid"));
                            livesInfo.setLiveroomid(object.getString("liveroomid"));
                            livesInfo.setUrl_m3u8(object.getString("url_m3u8"));
                            liveList.add(livesInfo);
                        }
                        livesAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        livesAdapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    listView.onPullDownRefreshComplete();
                    // Rolls page back only for pages after the first, and only if no other request
                    // has changed page since; for example, a failed page 3 with page still 3
                    // becomes 2.
                    if (pages > 1 && StarLiveVideoActivity.this.page == pages) {
                        StarLiveVideoActivity.this.page--;
                    }
                }
            });
        }else{
            listView.onPullDownRefreshComplete();
        }
    }
    /**
     * 设置上次刷新的标签
     */
    private void setLastUpdateTime() {
        // The label gets the time at which setData runs, not the time of a later refresh.
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Returns an empty string for time 0; otherwise returns the time formatted with mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
}
