/*
 * Shows a paged list of star live videos fetched from a remote endpoint, and opens the chosen
 * entry in a player activity. onCreate looks up the views and installs the refresh listener, binds
 * liveList to the adapter, then installs the click handlers. The refresh listener drives initData,
 * which requests one page and, on success, parses the JSON "msg" array into liveList and notifies
 * the adapter. The page field is shared by the listener and the response handlers: pull-down
 * resets it and replaces the list, and pull-up advances it and appends. Entries whose url_sd
 * contains "vrgost" go to the VR player with a Pano360ConfigBundle, and all others go to the
 * regular player.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.LivesHomeAlbumAdapter;
import cn.zallelin.app.bean.LivesHomeAlbumInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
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

/**
 * 明星直播
 * */

public class MoreStarLiveActivity extends MyActivity {

    private ImageView backe_origina;


    /**
     * Last page requested. It is reset to 1 on pull-down and incremented before each pull-up load,
     * and stepped back when that load fails.
     */
    private int page = 1;
    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Formats the "last updated" label as month-day and 24-hour time, in the default locale and
     * time zone.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private LivesHomeAlbumAdapter livesAdapter;
    /**
     * Rebuilt on every VR item click from that item's url_sd and passed to the VR player as an
     * extra, so it carries nothing from one click to the next.
     */
    private Pano360ConfigBundle configBundle;
    /**
     * The same list instance is handed to the adapter in setData, so initData changes it in place
     * and then calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<LivesHomeAlbumInfo> liveList = new ArrayList<LivesHomeAlbumInfo>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videostar);
        initView();
        setData();
        setListener();
    }


    private void setListener() {
        backe_origina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null)
                    MoreStarLiveActivity.this.finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The player is chosen only by whether url_sd contains "vrgost". Both branches
                // send the same extras, and the VR branch adds configBundle. position is used
                // directly as an index into liveList.
                if (liveList.get(position).getUrl_sd().contains("vrgost")){
                    int mimeType = 513;
                    configBundle = Pano360ConfigBundle.newInstance().
                            setFilePath(liveList.get(position).getUrl_sd()).
                            setMimeType(mimeType).
                            setRemoveHotspot(false);
                    Intent intent = new Intent(MoreStarLiveActivity.this, LiveDetailVRActivity2.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list", liveList.get(position).getCover_list());
                    intent.putExtra("videoPath", liveList.get(position).getUrl_sd());
                    intent.putExtra("vid", liveList.get(position).getId());
                    intent.putExtra("play_num", liveList.get(position).getPlay_num());
                    intent.putExtra("is_open_buy", liveList.get(position).getIs_open_buy());
                    intent.putExtra("rtitle", liveList.get(position).getName());
                    intent.putExtra("roomid", liveList.get(position).getRoomid());
                    intent.putExtra("liveroomid", liveList.get(position).getLiveroomid());
                    intent.putExtra("isvideo", liveList.get(position).getIsvideo());
                    intent.putExtra("configBundle", configBundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(MoreStarLiveActivity.this, LiveDetailActivity2.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list", liveList.get(position).getCover_list());
                    intent.putExtra("videoPath", liveList.get(position).getUrl_sd());
                    intent.putExtra("vid", liveList.get(position).getId());
                    intent.putExtra("play_num", liveList.get(position).getPlay_num());
                    intent.putExtra("is_open_buy", liveList.get(position).getIs_open_buy());
                    intent.putExtra("rtitle", liveList.get(position).getName());
                    intent.putExtra("roomid", liveList.get(position).getRoomid());
                    intent.putExtra("liveroomid", liveList.get(position).getLiveroomid());
                    intent.putExtra("isvideo", liveList.get(position).getIsvideo());
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * Needs mListView, which initView sets.
     */
    private void setData() {
        livesAdapter = new LivesHomeAlbumAdapter(this, liveList);
        mListView.setAdapter(livesAdapter);
        // start() runs once per activity instance. isstart is true from its field initializer,
        // which runs before onCreate, and is cleared here.
        if (isstart) {
            livesAdapter.start();//正在开播..
            isstart = false;
        }


    }

    private boolean isstart = true;//查看是否有正在直播

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_origina);
        tv_title.setText("明星直播");
        backe_origina = (ImageView) findViewById(R.id.backe_origina);
        listView = (PullToRefreshListView) findViewById(R.id.fashion_list);
        // Requests the first pull-down refresh; data is loaded only through the OnRefreshListener
        // that setlistViewData registers at the end of this method.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);

        setlistViewData();

    }

    private void setlistViewData() {
        // 下拉上拉
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // With page at 1, the success handler clears liveList before adding items, so a
                // pull-down replaces the list instead of appending to it.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // page advances before the request and is stepped back on failure, so a page that
                // fails to load is asked for again on the next pull-up.
                page++;
                initData(page);
                // initData only starts an asynchronous request, so this completes the pull-up
                // state before the response arrives. onSuccess completes it again when state is
                // not "-1".
                listView.onPullUpRefreshComplete();
            }

        });
        // The label is set once, to the setup time; the load handlers do not update it.
        setLastUpdateTime();
    }

    /**
     * The parameter page is captured by both response handlers and shadows the field. onFailure
     * compares the two to tell whether this request is still the latest one.
     */
    private void initData(final int page) {

        // The page number is appended to the query string as is; it is at least 1, because
        // pull-down sets 1 and onFailure never steps below 1.
        String url = "http://api.example/jm_interface_1_2/index.php/home/star/star_live_video" + "?page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Clears the pull-down indicator on every successful response, pull-up ones
                // included, before any parsing can throw.
                listView.onPullDownRefreshComplete();
                // Decodes the body with the platform default charset.
                String data = new String(bytes);
                // The list is cleared only for page 1, and before parsing, so if parsing page 1
                // throws, the list stays empty.
                if (page == 1) {
                    liveList.clear();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // getString throws JSONException when "state" is absent, which skips the rest
                    // of the parsing. A state of "-1" marks that there is no more data, and any
                    // other value completes the pull-up.
                    if (jsonObject.getString("state").equals("-1")) {
                        listView.setHasMoreData(false);
                    } else {

                        listView.onPullUpRefreshComplete();
                    }

                    // "msg" is parsed whatever the state, so a "-1" response that still carries
                    // items adds them to the list.
                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                    for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                        JSONObject object = jsonArray.getJSONObject(i2);
                        LivesHomeAlbumInfo album = new LivesHomeAlbumInfo();
                        album.setId(object.getString("id"));
                        album.setName(object.getString("name"));
                        album.setCover_list(object.getString("cover_list"));
                        album.setAir_time(object.getString("air_time"));
                        album.setIsvideo(object.getString("isvideo"));
                        album.setUrl_sd(object.getString("url_sd"));
                        album.setIntro(object.getString("intro"));
                        album.setIs_open_buy(object.getString("is_open_buy"));
                        album.setRoomid(object.getString("roomid"));
                        album.setLiveroomid(object.getString("liveroomid"));
                        album.setPlay_num(object.getString("play_num"));
                        // The JSON key is follow_num, read into the follows_num setter.
                        album.setFollows_num(object.getString("follow_num"));
                        album.setAddress(object.getString("address"));
                        album.setUrl_m3u8(object.getString("url_m3u8"));
                        liveList.add(album);
                    }
                    // Reached only when every item has parsed; the catch below only logs.
                    livesAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the list stays as it was, a message is shown and page is stepped back.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Steps back only when page is above 1 and no later request has moved the field
                // since. Example: the field is 3 and the request for page 3 fails, so the field
                // becomes 2 and the next pull-up asks for page 3 again. If a later pull-up had
                // already set the field to 4, this failure leaves it alone.
                if (page > 1 && MoreStarLiveActivity.this.page == page) {
                    MoreStarLiveActivity.this.page = page - 1;
                }
                Toast.makeText(MoreStarLiveActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero gives an empty string rather than the formatted epoch.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

}
