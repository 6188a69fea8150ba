/*
 * Shows one star's content feed in a pull-to-refresh list and opens a detail screen for a tapped
 * item. The star id comes from the fragment arguments set by newInstance. onCreateView builds the
 * list, installs the refresh listener, binds an adapter over mData and then adds the click
 * handler. Each refresh or scroll-load calls initData with a page number, and its asynchronous
 * response parses items into mData (cleared first for page 1) and notifies the adapter. The page
 * field is shared between the listener and the response callbacks, which step it back when a
 * later-page request fails.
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

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
import com.sg.velnoto.activity.DetailsOfArticleImageActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.adapter.StarPersonHomeAdapter;
import com.sg.velnoto.bean.SpecialContentBean;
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
 * 明星个人首页
 */

public class StarPersonHomeFragment extends Fragment {

    /**
     * Formats the last-updated label as two-digit month and day followed by 24-hour hour and
     * minute, in the default locale.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * The pull-to-refresh wrapper. mListView below is the ListView inside it, and that is what
     * carries the adapter and the click listener.
     */
    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Next page number to request. A pull-down resets it to 1, a scroll-load advances it, and a
     * failed later-page response steps it back.
     */
    private int page=1;
    private StarPersonHomeAdapter adapter;
    private Pano360ConfigBundle configBundle;
    /**
     * Handed to the adapter in setData. The response handler clears and appends to this same list
     * in place, then calls notifyDataSetChanged.
     */
    private List<SpecialContentBean> mData=new ArrayList<SpecialContentBean>();
    /**
     * Read from the arguments in onCreateView and sent in the request URL as star_id.
     */
    private String id;

    /**
     * Stores the star id under the key id, which onCreateView reads back. Without these arguments
     * getArguments returns null and reading the id fails there.
     */
    public static StarPersonHomeFragment newInstance(String num){
        Bundle bundle = new Bundle();
        bundle.putString("id",num);
        StarPersonHomeFragment fragment = new StarPersonHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_ attributes are not turned into
        // layout params; the fragment manager adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_starpersonhome,null);
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        // initView must run first because it assigns mListView, which setData and setListener both
        // use.
        initView(view);
        setData();
        setListener();
        return view;
    }

    /**
     * Dispatches a tap on attach_type. 1 opens an article screen, 2 opens a live-detail player,
     * and 3 opens the plain video screen; any other value does nothing. The position indexes mData
     * directly.
     */
    private void setListener() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

             if(mData.get(position).getAttach_type().equals("1")){
                 // Image articles and ordinary articles go to different screens, and both receive
                 // the item id under rid.
                 if(mData.get(position).getIsimagearticle().equals("1")){
                     Intent intent = new Intent(getContext(), DetailsOfArticleImageActivity.class);
                     intent.putExtra("rid", mData.get(position).getId());
                     startActivity(intent);
                 }else {
                     Intent intent = new Intent(getContext(), DetailsOfArticleNewActivity.class);
                     intent.putExtra("rid", mData.get(position).getId());
                     startActivity(intent);
                 }
             }else if(mData.get(position).getAttach_type().equals("2")){
                 // For VR content the url serves both as the panorama file path and as videoPath.
                 // The config bundle is rebuilt on each tap and sent under configBundle.
                 if (mData.get(position).getUrl().contains("vrgost")){
                     configBundle = Pano360ConfigBundle.newInstance()
                             .setFilePath(mData.get(position).getUrl())
                             .setMimeType(513)
                             .setRemoveHotspot(false);
                     Intent intent=new Intent(getContext(), LiveDetailVRActivity2.class);
                     intent.putExtra("media_type","videoondemand");
                     intent.putExtra("decode_type", "software");
                     intent.putExtra("cover_list", mData.get(position).getPoster());
                     intent.putExtra("videoPath",mData.get(position).getUrl());
                     intent.putExtra("vid",mData.get(position).getId());
                     intent.putExtra("play_num", mData.get(position).getPlay_num());
                     intent.putExtra("is_open_buy", mData.get(position).getIs_open_buy());
                     intent.putExtra("rtitle", mData.get(position).getTitle());
                     intent.putExtra("roomid", mData.get(position).getRoomid());
                     intent.putExtra("liveroomid", mData.get(position).getLiveroomid());
                     intent.putExtra("isvideo", mData.get(position).getIsvideo());
                     intent.putExtra("configBundle",configBundle);
                     startActivity(intent);
                 }else {
                     // The non-VR player gets url_sd rather than url as its path, plus fewer
                     // extras: no play count, isvideo or config bundle.
                     Intent intent = new Intent(getContext(), LiveDetailActivity2.class);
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
             }else if(mData.get(position).getAttach_type().equals("3")){
                 // Type 3 also uses url_sd as the path, and sends only the media, decode, id and
                 // title extras.
                 Intent intent1 = new Intent(getContext(), VideoActivity.class);
                 intent1.putExtra("media_type", "videoondemand");
                 intent1.putExtra("decode_type", "software");
                 intent1.putExtra("videoPath", mData.get(position).getUrl_sd());
                 intent1.putExtra("vid", mData.get(position).getId());
                 intent1.putExtra("rtitle", mData.get(position).getTitle());
                 startActivity(intent1);
             }
            }
        });
    }

    /**
     * Binds the adapter to mData, which is empty on first creation until a response arrives.
     */
    private void setData() {
        adapter=new StarPersonHomeAdapter(mData,getContext());
        mListView.setAdapter(adapter);
    }

    private void initView(View view) {
        listView = (PullToRefreshListView)view.findViewById(R.id.fashion_list);
        // The listener that these refreshes call is installed at the end of this method by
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
        // Called only from setlistViewData, so the label keeps the time the listener was set up;
        // later loads in this fragment do not update it.
        String text = formatDateTime( System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }
    //将long 型数据转成时间显示格式
    private String formatDateTime(long time) {
        // Zero is treated as no time and yields an empty label. setLastUpdateTime always passes
        // the current time, so this branch does not apply there.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    private void setlistViewData() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
               // A pull-down restarts from page 1, which makes the success handler clear mData
               // before adding the new items.
               page=1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request and stepped back if the request
                // fails, so the next load asks for the same page again.
                page++;
                initData(page);
                // initData only starts an asynchronous request, so this finishes the load-more
                // footer before any response. The success handler calls it again for states other
                // than -1.
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    private void initData(final int page) {
        // The page used here is the final parameter, captured so the callbacks can compare it with
        // the field later.
        String url="http://app.vendor.example/jm_interface_1_2/index.php/home/star/star_home_index?star_id="+id+"&page="+page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Pull-down completion runs on every success, including scroll-load pages.
                listView.onPullDownRefreshComplete();
                // The bytes are decoded with the platform default charset.
                String con = new String(bytes);
                // Page 1 replaces the feed and later pages append to it. The clear happens before
                // parsing, so a page-1 reply that fails to parse leaves mData empty or partly
                // filled.
                if(page==1){
                    mData.clear();
                }

                try {
                    // The body is parsed twice into equal objects: state is read from the second
                    // and msg from this one.
                    JSONObject objs = new JSONObject(con);
                    JSONObject jsonObject = new JSONObject(con);
                    String state = jsonObject.getString("state");
                    // State -1 stops further loading through setHasMoreData1, and any other state
                    // only completes the load-more footer. A missing state key throws before msg
                    // is read, so no items are added.
                    if(state.equals("-1")){
                        listView.setHasMoreData1(false);
                    }else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray msg = objs.getJSONArray("msg");
                    // Every key is read with getString, which throws when the key is missing. That
                    // ends the loop and keeps any items already added.
                    for (int j = 0;j<msg.length();j++){
                        JSONObject object = msg.getJSONObject(j);
                        SpecialContentBean spectBean = new SpecialContentBean();
                        spectBean.setAttach_type(object.getString("attach_type"));
                        spectBean.setId(object.getString("id"));
                        spectBean.setTitle(object.getString("title"));
                        spectBean.setPoster(object.getString("poster"));
                        spectBean.setRname(object.getString("rname"));
                        spectBean.setAir_time(object.getString("air_time"));
                        spectBean.setPlay_num(object.getString("play_num"));
                        spectBean.setIs_open_buy(object.getString("is_open_buy"));
                        spectBean.setRoomid(object.getString("roomid"));
                        spectBean.setLiveroomid(object.getString("liveroomid"));
                        spectBean.setIsvideo(object.getString("isvideo"));
                        spectBean.setUrl_sd(object.getString("url_sd"));
                        spectBean.setIsimagearticle(object.getString("isimagearticle"));
                        spectBean.setUrl(object.getString("url"));

                        mData.add(spectBean);
                    }

                    // Reached only when every item parsed. The catch below also notifies, so items
                    // added before a failure are still shown.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }

            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Like onSuccess, completes the pull-down state whatever page was requested.
                listView.onPullDownRefreshComplete();
                // Rolls back only for a later page, and only if no other refresh has changed the
                // field since. For example, with the field at 3, a failed request for 3 sets it to
                // 2, and the next scroll asks for 3 again. If a pull-down reset the field to 1 in
                // the meantime, 1 differs from 3 and nothing changes.
                if (page > 1 && StarPersonHomeFragment.this.page == page) {
                    StarPersonHomeFragment.this.page--;
                }
            }
        });
    }
}
