/*
 * Lists a star's videos in a pull-to-refresh list and opens a player for the tapped entry. The
 * star id comes from the arguments set by newInstance. onCreateView builds the list, installs the
 * refresh listener, binds an adapter over liveList and then adds the click handler. Refreshes and
 * scroll-loads call initData, which sends a request only when NetUtil reports a network. Its reply
 * is parsed into StarLiveInfo items appended to liveList (cleared first for page 1), and the
 * adapter is notified. The page field is shared between the listener and the callbacks, which step
 * it back when a later-page request fails.
 */
package com.sg.velnoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
import com.sg.velnoto.adapter.StarPersonliceAdapter;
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

/**
 * 明星个人首页 视频
 */

public class StarVideoFragment extends Fragment {

    /**
     * Formats the pull-to-refresh label as month-day and 24-hour time, using the default locale.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Next page to request. A pull-down resets it to 1, a scroll-load advances it only when
     * online, and a failed later page steps it back.
     */
    private int page=1;
    private StarPersonliceAdapter adapter;
    private Pano360ConfigBundle configBundle;
    /**
     * The list handed to the adapter in setData. Responses clear and append to this same instance,
     * then notify the adapter.
     */
    private List<StarLiveInfo> liveList=new ArrayList<StarLiveInfo>();
    private String id;

    /**
     * Stores the star id under the key id, which onCreateView reads back. Without these arguments
     * getArguments returns null there.
     */
    public static StarVideoFragment newInstance(String num){
        Bundle bundle = new Bundle();
        bundle.putString("id",num);
        StarVideoFragment fragment = new StarVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_starpersonhome,null);
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        // initView assigns mListView, which setData and setListener both need, so it has to run
        // first.
        initView(view);
        setData();
        setListener();
        return view;
    }

    private void setListener() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The VR branch is chosen by the cover_list value, not by a video url. The stream
                // then comes from url_m3u8, which serves as both the panorama file path and
                // videoPath.
                if(liveList.get(position).getCover_list().contains("vrgost")){
                    configBundle = Pano360ConfigBundle.newInstance()
                            .setFilePath(liveList.get(position).getUrl_m3u8())
                            .setMimeType(513)
                            .setRemoveHotspot(false);
                    Intent intent=new Intent(getContext(), LiveDetailVRActivity2.class);
                    intent.putExtra("media_type","videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list", liveList.get(position).getCover_list());
                    intent.putExtra("videoPath",liveList.get(position).getUrl_m3u8());
                    intent.putExtra("vid",liveList.get(position).getId());
                    intent.putExtra("is_open_buy", liveList.get(position).getIs_open_buy());
                    intent.putExtra("rtitle", liveList.get(position).getName());
                    intent.putExtra("roomid", liveList.get(position).getRoomid());
                    intent.putExtra("liveroomid", liveList.get(position).getLiveroomid());
                    intent.putExtra("isvideo", liveList.get(position).getIsvideo());
                    intent.putExtra("configBundle",configBundle);
                    startActivity(intent);
                }else {
                    // Otherwise the standard player gets url_sd as its path, and the same extras
                    // apart from the config bundle.
                    Intent intent=new Intent(getContext(), LiveDetailActivity2.class);
                    intent.putExtra("media_type","videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list", liveList.get(position).getCover_list());
                    intent.putExtra("videoPath",liveList.get(position).getUrl_sd());
                    intent.putExtra("vid",liveList.get(position).getId());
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
     * Binds the adapter to liveList, which stays empty until the first successful response.
     */
    private void setData() {
        adapter=new StarPersonliceAdapter(liveList,getContext());
        mListView.setAdapter(adapter);
    }

    private void initView(View view) {
        listView = (PullToRefreshListView)view.findViewById(R.id.fashion_list);
        // The listener these refreshes invoke is installed at the end of this method by
        // setlistViewData.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        //去除listView分割线
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);

        setlistViewData();

    }

    //设置最后更新的时间
    private void setLastUpdateTime() {
        // Only called from setlistViewData, so the label keeps the time at which the listener was
        // set up.
        String text = formatDateTime( System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }
    //将long 型数据转成时间显示格式
    private String formatDateTime(long time) {
        // Zero means no time and gives an empty string. The only caller passes the current time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    private void setlistViewData() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
               // A pull-down restarts at page 1, so the success handler clears liveList before
               // adding items.
               page=1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter advances only when a request can be sent, so an offline scroll
                // does not skip a page.
                if(NetUtil.isNetwork(getContext())){
                    page++;
                }
                // The request is asynchronous, so the footer is completed here before any reply
                // arrives.
                initData(page);
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }
    private void initData(final int page) {
        // The final page parameter is what the failure callback compares against the field when
        // deciding whether to roll back.
        String url="http://app.vendor.example/jm_interface_1_2/index.php/home/star/star_live_video?star_id="+id+"&page="+page;
        // When offline, no request is made and neither callback runs, so the list, the page field
        // and the pull-down state are all left as they are.
        if(NetUtil.isNetwork(getContext())==true){
            HttpUrl.get(url, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // Completes the pull-down state on every success, whichever page was asked
                    // for.
                    listView.onPullDownRefreshComplete();
                    // The bytes are decoded with the platform default charset.
                    String con = new String(bytes);
                    // Page 1 replaces the list and later pages append to it. Because the clear
                    // comes before parsing, a page-1 reply that fails to parse leaves the list
                    // empty or partial.
                    if(page==1){
                        liveList.clear();
                    }
                    try {

                        JSONObject objs = new JSONObject(con);
                        // A reply without state throws here, which skips both the load-more update
                        // and the items.
                        String state = objs.getString("state");
                        // The state is checked before msg is read, so a reply without msg still
                        // ends load-more.
                        if(state.equals("-1")){
                            listView.setHasMoreData(false);
                        }else {
                            listView.onPullUpRefreshComplete();
                        }
                        JSONArray msg = objs.getJSONArray("msg");

                        // All eleven keys are required. A missing one throws and stops the loop
                        // partway; the catch still refreshes the adapter.
                        for (int im =0;im<msg.length();im++){
                            JSONObject object = msg.getJSONObject(im);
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
                        // Reached only when all items parsed. The catch also notifies, so items
                        // added before a failure still show.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Completes the pull-down state on failure as well as on success.
                    listView.onPullDownRefreshComplete();
                    // Rolls back only when the request was for a later page and no other refresh
                    // has moved the field. For example, with the field at 4, a failed request for
                    // 4 sets it to 3, and the next online scroll asks for 4 again. After a
                    // pull-down sets it to 1, 1 differs from 4 and nothing changes.
                    if (page > 1 && StarVideoFragment.this.page == page) {
                        StarVideoFragment.this.page--;
                    }
                }
            });
        }

    }
}
