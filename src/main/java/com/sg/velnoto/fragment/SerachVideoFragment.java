/*
 * Shows a paged list of video search results for a key and user id set through getTransData, and
 * opens VideoActivity for a tapped row. onCreateView runs initView to configure the
 * pull-to-refresh list and register its listener, initData to bind the adapter over mData, and
 * setListener for item clicks. Each refresh calls reqNetData with the page field; the handler
 * clears mData for page 1, appends one VideoBean per entry of msg and notifies the adapter.
 * Pull-down resets the page to 1, pull-up adds one, and a failed later page steps it back.
 */
package com.sg.velnoto.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.adapter.VoidFragmentAdapter;
import com.sg.velnoto.bean.VideoBean;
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
 * A simple {@link Fragment} subclass.
 */
public class SerachVideoFragment extends Fragment {

    private View view;
    private VoidFragmentAdapter voidFragmentAdapter;
    /**
     * Current 1-based page, shared by the refresh listener and both response handlers.
     */
    private int page=1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Rows shown by the adapter and indexed by the click handler, so both rely on the same order.
     */
    private List<VideoBean> mData = new ArrayList<VideoBean>();
    private String key,uid;


    public SerachVideoFragment() {

    }



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_serachvideo,null);

        initView();
        initData();
        setListener();


        return  view;

    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The size check only covers an empty list; the click position i is used directly
                // as the index into mData.
                if (mData.size()>0){
                    Intent intent=new Intent(getActivity(), VideoActivity.class);
                    // Two fixed extras set the playback mode; the rest come from the clicked row,
                    // with the SD URL passed as videoPath.
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list", mData.get(i).getCover_list());
                    intent.putExtra("rtitle", mData.get(i).getName());
                    intent.putExtra("vid", mData.get(i).getId());
                    intent.putExtra("videoPath", mData.get(i).getUrl_sd());
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {

        voidFragmentAdapter=new VoidFragmentAdapter(mData,getActivity());
        mListView.setAdapter(voidFragmentAdapter);
    }

    private void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.article_listview);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setSelector(new ColorDrawable(Color.WHITE));
        setData();
    }
    private void setData() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the handler clear mData before adding the first page.
                page=1;
                reqNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; onFailure undoes it for a failed later page.
                page=page+1;
                reqNetData(page);
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();

    }
    /**
     * The page parameter is final so the handlers can compare it with the field after the call has
     * returned.
     */
    private void reqNetData(final int page) {

        String url= "http://app.starfeed.example:13000/app_interface/search/searchvideo.htm?page="+page+"&uid="+uid;
        // key is sent as a request parameter; page and uid are concatenated into the URL, so a
        // null uid becomes the text "null".
        HttpUrl.getAsyncHttpClient().get(url, new RequestParams("key", key), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                // Decodes the body with the platform default charset.
                String content = new String(bytes);
                if (page==1){
                    mData.clear();
                }
                try {
                    JSONObject jsonObject=new JSONObject(content);
                    JSONObject jsonObject1=new JSONObject(content);
                    // A state of "-1" ends further loading; a reply without state throws and goes
                    // to the catch.
                    if (jsonObject1.getString("state").equals("-1")){
                        listView.setHasMoreData1(false);

                    }else {
                        listView.onPullUpRefreshComplete();

                    }
                    // A msg that is not an array throws here, so nothing is added and the catch
                    // just notifies the adapter.
                    JSONArray j=jsonObject.getJSONArray("msg");
                    for (int position=0;position<j.length();position++){
                        JSONObject jsonObject2=j.getJSONObject(position);

                        VideoBean bean=new VideoBean();

                        // All seven fields are read with getString, which throws on a missing key
                        // and stops the loop, keeping the rows added before it.
                        bean.setId(jsonObject2.getString("id"));
                        bean.setName(jsonObject2.getString("name"));
                        bean.setCover_list(jsonObject2.getString("cover_list"));
                        bean.setUrl_sd(jsonObject2.getString("url_sd"));
                        bean.setTime_length(jsonObject2.getString("time_length"));
                        bean.setPlay_num(jsonObject2.getString("play_num"));
                        bean.setTorforiginal(jsonObject2.getString("torforiginal"));
                        mData.add(bean);



                    }
                    voidFragmentAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    voidFragmentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Rolls back only while the field still equals the failed page, e.g. page 4
                // failing with the field at 4 gives 3; a pull-down in between set it to 1 and that
                // is kept.
                if (page>1 && SerachVideoFragment.this.page==page){
                    SerachVideoFragment.this.page=page-1;
                }

            }
        });

    }
    /**
     * Runs once during setup, so the label keeps the time the listener was registered.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Has to be called before the first refresh fires, because reqNetData reads key and uid from
     * the fields set here.
     */
    public void getTransData(Bundle bundle) {
        key= bundle.getString("key");
        uid=bundle.getString("uid");

    }
}
