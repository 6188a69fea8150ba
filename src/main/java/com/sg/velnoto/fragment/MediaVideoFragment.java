/*
 * Shows a paged, pull-to-refresh list of media entries for one id and type. It loads pages from
 * the same media content request, with the same JSON fields, as MediaLiveFragment, but displays
 * them through MediaVideoAdapter and handles no taps. onCreateView reads id and type from the
 * arguments set by newInstance, then builds the list, attaches the adapter over mData and calls
 * setListener. The refresh listener sets or advances the page field and calls initData. initData's
 * handler clears mData for page 1, appends the parsed MediaBean items and notifies the adapter; a
 * failed later page rolls the field back by one.
 */
package com.sg.velnoto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MediaVideoAdapter;
import com.sg.velnoto.bean.MediaBean;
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
 * Describe:媒体
 */

public class MediaVideoFragment extends Fragment {
    private String id;
    private String type;
    private PullToRefreshListView listView;
    private ListView mListView;
    private MediaVideoAdapter adapter;
    /**
     * Label format: two-digit month and day, then 24-hour hours and minutes.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Page of the latest request, starting at 1. It is reset by pull-down, advanced by pull-up,
     * and stepped back by onFailure.
     */
    private int page = 1;
    /**
     * Mutated in place by initData and shown by the adapter, which setData builds over it.
     */
    private List<MediaBean> mData=new ArrayList<>();

    /**
     * Stores id and type under the keys that onCreateView reads back.
     */
    public static MediaVideoFragment newInstance(String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        MediaVideoFragment mediaVideoFragment=new MediaVideoFragment();
        mediaVideoFragment.setArguments(bundle);
        return mediaVideoFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mediaartial, null);
        // getArguments is null unless the fragment was created through newInstance, and then this
        // line throws.
        id = getArguments().getString("id");
        type = getArguments().getString("type");
        // initView obtains the inner ListView that setData then gives the adapter, so this order
        // must be kept.
        initView(view);
        setData();
        setListener();
        return view;
    }

    private void setListener() {

    }

    private void setData() {
        adapter=new MediaVideoAdapter(mData,getContext());
        mListView.setAdapter(adapter);
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        // Requests a pull-down refresh after 500 ms; the listener that answers it is attached by
        // setlistViewData further down.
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

    public void setlistViewData() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Returns to the first page; mData is cleared only once that response succeeds.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves the counter on by one before the request is sent, for example from 1 to 2.
                page++;
                initData(page);
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(true);
            }
        });
        setLastUpdateTime();

    }
    /**
     * The page parameter is the number sent in this request; the onFailure handler compares it
     * with the field.
     */
    private void initData(final int page) {
        String url = "http://app.example:13000/app_interface/home/homepage/mediacontent.htm" + "?did=" + id + "&type=" + type + "&page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Closes the pull-down indicator for any successful response, including pull-up
                // loads.
                listView.onPullDownRefreshComplete();
                String result = new String(bytes);
                // Page 1 replaces the list and any other page appends to it.
                if (page == 1) {
                    mData.clear();
                }
                try {
                    JSONObject mObj = new JSONObject(result);
                    JSONObject jsnopk = new JSONObject(result);
                    String state = jsnopk.getString("state");
                    // A state of -1 marks the end of the data; the msg array is still read
                    // afterwards.
                    if (state.equals("-1")) {
                        listView.setHasMoreData1(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray mArray = mObj.getJSONArray("msg");
                    // A missing key in any item throws and stops the loop, and the items parsed
                    // before it remain in the list.
                    for (int j = 0; j < mArray.length(); j++) {
                        JSONObject mDataObj = mArray.getJSONObject(j);
                        MediaBean bean =new MediaBean();
                        bean.setId(mDataObj.getString("id"));
                        bean.setRname(mDataObj.getString("rname"));
                        bean.setPoster(mDataObj.getString("poster"));
                        bean.setPlay_num(mDataObj.getString("play_num"));
                        bean.setAir_time(mDataObj.getString("air_time"));
                        bean.setIs_open_buy(mDataObj.getString("is_open_buy"));
                        bean.setRoomid(mDataObj.getString("roomid"));
                        bean.setLiveroomid(mDataObj.getString("liveroomid"));
                        bean.setIsvideo(mDataObj.getString("isvideo"));
                        bean.setUrl_sd(mDataObj.getString("url_sd"));
                        bean.setTitle(mDataObj.getString("title"));
                        bean.setBrowsenum(mDataObj.getString("browsenum"));
                        bean.setPraisenum(mDataObj.getString("praisenum"));
                        bean.setIsimagearticle(mDataObj.getString("isimagearticle"));
                        bean.setAttach_type(mDataObj.getString("attach_type"));
                        bean.setUrl(mDataObj.getString("url"));
                        mData.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notifies the adapter after a parse error as well, so whatever was cleared or
                    // added is displayed.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Steps back only when the field still matches this request. For example, a failed
                // page 4 with the field at 4 leaves 3, and the next pull-up retries 4.
                if (page > 1 && MediaVideoFragment.this.page == page) {
                    MediaVideoFragment.this.page = page - 1;
                }
            }

        });
    }

    /**
     * Sets the label once, when the refresh listener is registered.
     */
    public void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Returns an empty label for a time of 0.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
