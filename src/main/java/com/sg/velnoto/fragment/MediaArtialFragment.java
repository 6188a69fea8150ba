/*
 * Shows a paged list of media articles for the id and type passed to newInstance, inside a
 * PullToRefreshListView. onCreateView reads the arguments, sets up the pull list and its refresh
 * listener, attaches MediaArtialAdapter over mData and wires item clicks. Pulling down reloads
 * page 1 and pulling up requests the next page. Each response parses the "msg" array into
 * MediaBean objects, replacing or extending mData, and notifies the adapter. The page field is
 * shared between the listener and the failure handler, which rolls it back after a failed pull-up.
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
import com.sg.velnoto.activity.DetailsOfArticleImageActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.adapter.MediaArtialAdapter;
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

public class MediaArtialFragment extends Fragment {
    private PullToRefreshListView listView;
    private ListView mListView;
    private MediaArtialAdapter adapter;
    /**
     * Month-day hour:minute pattern, used only for the last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Both values are read from the fragment arguments and go into every request query.
     */
    private String id, type;
    /**
     * Last page requested. It is set by the refresh listener and may be rolled back in onFailure.
     */
    private int page = 1;
    private List<MediaBean> mData = new ArrayList<>();

    /**
     * The sortNum value is stored under the "id" key, which onCreateView reads back into id.
     */
    public static MediaArtialFragment newInstance(String sortNum, String type) {
        Bundle args = new Bundle();
        args.putString("id", sortNum);
        args.putString("type", type);
        MediaArtialFragment fragment = new MediaArtialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mediaartial, null);
        // getArguments is only filled when the fragment comes from newInstance.
        id = getArguments().getString("id");
        type = getArguments().getString("type");
        initView(view);
        setData();
        setListener();
        return view;
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A position equal to mData.size() has no item behind it and is ignored. Every
                // other position indexes mData directly.
                if (i != mData.size()) {
                    // Items whose isimagearticle is "1" open the image detail screen with the id
                    // as "rid". All others open the new article detail screen with the row's
                    // img_article view, the id and the poster.
                    if (mData.get(i).getIsimagearticle().equals("1")){
                        Intent intent = new Intent(getContext(), DetailsOfArticleImageActivity.class);
                        intent.putExtra("rid",mData.get(i).getId());
                        getActivity().startActivity(intent);
                    }else {
                        DetailsOfArticleNewActivity.startAction(getActivity(), view.findViewById(R.id.img_article), mData.get(i).getId(), mData.get(i).getPoster());
                    }
                }
            }
        });
    }

    private void setData() {
        // Response handlers call notifyDataSetChanged on this adapter, so it must be set, and
        // setData runs right after initView.
        adapter = new MediaArtialAdapter(mData, getContext());
        mListView.setAdapter(adapter);
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        // The refresh listener that loads data is registered later in this same method, through
        // setlistViewData at its end.
        listView.doPullRefreshing(true, 500L);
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
                // Resetting to 1 makes onSuccess clear mData before adding the new items.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. A failed response rolls it back; a "-1"
                // response does not.
                page++;
                initData(page);
                // This runs right after the request starts, not when its response arrives.
                // onSuccess calls it again for any state other than "-1".
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    /**
     * 上拉加载，下拉重拉数据
     */
    private void initData(final int page) {
        // The page number goes into the query, so the third pull-up load ends in "&page=3".
        String url = "http://app.api.example:13000/app_interface/home/homepage/mediacontent.htm?did=" + id + "&type=" + type + "&page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // The pull-down indicator is stopped on every successful response, whatever page
                // was asked for.
                listView.onPullDownRefreshComplete();
                String json = new String(bytes);
                // This tests the page captured for this request, not the field. Only page 1
                // replaces the list; later pages append.
                if (page == 1) {
                    mData.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String state = new JSONObject(json).getString("state");
                    // "-1" marks the end, but msg is still parsed afterward. A "-1" body without
                    // msg throws, and the catch block notifies.
                    if (state.equals("-1")) {
                        // A "-1" state tells the list there is no more data to load.
                        listView.setHasMoreData1(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        MediaBean mediaBean = new MediaBean();
                        mediaBean.setId(jsonObject1.getString("id"));
                        mediaBean.setRname(jsonObject1.getString("rname"));
                        mediaBean.setPoster(jsonObject1.getString("poster"));
                        mediaBean.setPlay_num(jsonObject1.getString("play_num"));
                        mediaBean.setAir_time(jsonObject1.getString("air_time"));
                        mediaBean.setIs_open_buy(jsonObject1.getString("is_open_buy"));
                        mediaBean.setRoomid(jsonObject1.getString("roomid"));
                        mediaBean.setLiveroomid(jsonObject1.getString("liveroomid"));
                        mediaBean.setIsvideo(jsonObject1.getString("isvideo"));
                        mediaBean.setUrl_sd(jsonObject1.getString("url_sd"));
                        mediaBean.setTitle(jsonObject1.getString("title"));
                        mediaBean.setBrowsenum(jsonObject1.getString("browsenum"));
                        mediaBean.setPraisenum(jsonObject1.getString("praisenum"));

                        mediaBean.setIsimagearticle(jsonObject1.getString("isimagearticle"));
                        mediaBean.setAttach_type(jsonObject1.getString("attach_type"));
                        mediaBean.setUrl(jsonObject1.getString("url"));

                        mData.add(mediaBean);
                    }
                    // The notify runs here after every item parses. A bad item throws, and the
                    // catch block notifies for the items already added.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // The rollback only happens when this request is still the latest one. If the
                // field is 3 and page 3 fails, it drops to 2 and the next pull-up retries 3. If a
                // refresh has since set it to 1, it stays 1. A failed page 1 is never rolled back.
                if (page > 1 && MediaArtialFragment.this.page == page) {
                    MediaArtialFragment.this.page = page - 1;
                }
            }
        });
    }

    /**
     * This is called once during setup, so the label shows when the list was built.
     */
    public void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label. Any other time is formatted with mDateFormat in the
        // default time zone.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
}
