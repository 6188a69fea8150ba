/*
 * Shows one star's video list in a pull-to-refresh list and opens a player for the tapped item.
 * newInstance stores the star id in the arguments, and onCreateView reads it and wires the list,
 * the adapter and the click listener. Pulling down reloads page 1 and pulling up asks for the next
 * page, both through initData. Its response handler clears video_List for page 1, appends the
 * parsed beans and notifies the adapter. The page field is shared by the refresh listener and the
 * handlers, and a failed page request steps it back.
 */
package com.sg.velnoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.adapter.StarPersonVideoAdapter;
import com.sg.velnoto.bean.StarPersonVideoBean;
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

public class StarliveVideoFragment extends Fragment{

    private PullToRefreshListView listView;
    private ListView mListView;
    private String id;
    private StarPersonVideoAdapter adapter;
    /**
     * Format for the last-updated label: month-day and 24-hour time, e.g. "03-05 14:07".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Last page requested: reset to 1 on pull-down, raised on pull-up, and lowered again by
     * onFailure when that request fails.
     */
    private int page=1;
    /**
     * Backing list shared with the adapter; the handlers change it in place and then call
     * notifyDataSetChanged.
     */
    private List<StarPersonVideoBean> video_List = new ArrayList<>();

    /**
     * Create the fragment through this method, because onCreateView reads the "id" argument from
     * the Bundle set here.
     */
    public static StarliveVideoFragment newInstance(String sortNum) {

        Bundle args = new Bundle();
        args.putString("id", sortNum);
        StarliveVideoFragment fragment = new StarliveVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_starpersonhome,null);
        Bundle arguments = getArguments();
        // id goes into every request URL as star_id.
        id = arguments.getString("id");
        initView(view);
        setData();
        setListener();
        return view;
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "software");
                // The tap position i indexes video_List directly; the bean's cover, name, id and
                // SD url go to the player with fixed on-demand and software-decode flags.
                intent.putExtra("cover_list",video_List.get(i).getCover_list());
                intent.putExtra("rtitle",video_List.get(i).getName());
                intent.putExtra("vid",video_List.get(i).getId());
                intent.putExtra("videoPath",video_List.get(i).getUrl_sd());
                startActivity(intent);

            }
        });
    }

    private void setData() {
        adapter = new StarPersonVideoAdapter(video_List,getContext());
        mListView.setAdapter(adapter);
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView =listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        setlistViewData();
    }
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }
    private String formatDateTime(long time) {
        // 0 gives an empty label; here it is only called with the current clock time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView>  refreshView) {
                page=1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advance before the request so initData gets the new number; onFailure undoes
                // this if the request fails.
                page++;
                initData(page);
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    /**
     * The page parameter shadows the field; the handlers compare the two so that a late failure
     * does not undo a newer page change.
     */
    private void initData(final int page) {
        String url="http://app.vendor.example/jm_interface_1_2/index.php/home/star/star_video?star_id="+id+"&page="+page;
        Log.i("videolog",url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                String data = new String(bytes);
                // Only a first-page response replaces the list; later pages append to it.
                if (page==1){
                    video_List.clear();
                }
                try {
                    JSONObject object=new JSONObject(data);
                    JSONObject mJSONObject = new JSONObject(data);
                    // A state of "-1" calls setHasMoreData1(false); any other value just ends the
                    // pull-up indicator.
                    if (mJSONObject.getString("state").equals("-1")){
                        listView.setHasMoreData1(false);
                    }else {
                        listView.onPullUpRefreshComplete();
                    }
                    // getString throws JSONException on a missing key, which stops the loop; beans
                    // added before that stay in the list, and the catch still refreshes the
                    // adapter.
                    JSONArray msg = object.getJSONArray("msg");
                    for (int j = 0; j <msg.length() ; j++) {
                        JSONObject object1 = msg.getJSONObject(j);
                        StarPersonVideoBean bean=new StarPersonVideoBean();
                        bean.setId(object1.getString("id"));
                        bean.setName(object1.getString("name"));
                        bean.setCover_list(object1.getString("cover_list"));
                        bean.setUrl_sd(object1.getString("url_sd"));
                        bean.setTime_length(object1.getString("time_length"));
                        bean.setPlay_num(object1.getString("play_num"));
                        bean.setTorforiginal(object1.getString("torforiginal"));
                        video_List.add(bean);
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Example: page 3 fails while the field is still 3, so it drops to 2 and the next
                // pull-up asks for 3 again. If a pull-down has reset the field to 1 meanwhile, it
                // is left alone.
                if (page > 1 && StarliveVideoFragment.this.page == page) {
                    StarliveVideoFragment.this.page--;
                }
            }
        });
    }


}
