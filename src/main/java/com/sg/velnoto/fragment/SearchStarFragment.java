/*
 * Shows a paged list of star search results for a search key and user id that the host hands over
 * through getTransData. onCreateView runs initView to configure the pull-to-refresh list and
 * register its listener, then setData2 binds an adapter over recommednList. Pull-down and pull-up
 * both call reqNetData with the page field, and its success handler clears the list for page 1,
 * appends the parsed entries and notifies the adapter. The page field is the cursor shared by the
 * listener and the handlers: pull-down sets it to 1, pull-up adds one, and a failed later page
 * steps it back.
 */
package com.sg.velnoto.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.adapter.SearchStarAdapter;
import com.sg.velnoto.bean.Star_Recommend;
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
 *明星
 * A simple {@link Fragment} subclass.
 */
public class SearchStarFragment extends Fragment {
    private View view;
    private ListView mListView;
    private SearchStarAdapter adapter;
    /**
     * 1-based page last requested; written by the refresh listener and rolled back by onFailure.
     */
    private int page=1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PullToRefreshListView listView;
    /**
     * Backing list given to the adapter; it is only changed in place, each time followed by
     * notifyDataSetChanged.
     */
    private List<Star_Recommend> recommednList=new ArrayList<Star_Recommend>();
    private String key,uid;
    /**
     * Must run before the first request, since reqNetData reads key and uid; if it has not, both
     * are null and the URL carries the text "null" for uid.
     */
    public void getTransData(Bundle bundle){
        key= bundle.getString("key");
        uid=bundle.getString("uid");

    }
    public SearchStarFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_searchstar,null);
        initView();
        setData2();
        return  view;
    }
    private void setData2(){

        adapter=new SearchStarAdapter(recommednList,getContext());
        mListView.setAdapter(adapter);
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
                page=1;
                reqNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request so the handler sees the new page; onFailure undoes
                // this step, e.g. a failed page 3 puts the field back to 2.
                page=page+1;
                reqNetData(page);
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();

    }
    private void reqNetData(final int page){
        String url= "http://app.starfeed.example/jm_interface_1_2/index.php/home/star/search_star?page="+page+"&uid="+uid;
        Log.i("sssddd",url);
        // The key goes out as a request parameter, while page and uid are built into the URL
        // string.
        HttpUrl.getAsyncHttpClient().get(url, new RequestParams("key", key), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
               String content = new String(bytes);
                // Checks the final parameter, not the field, so the clear follows the page this
                // response belongs to even if the field has moved on.
                if (page==1){
                    recommednList.clear();
                }
                try {
                    JSONObject jsonObject=new JSONObject(content);
                    JSONObject jsonObject1=new JSONObject(content);
                    // A state of "-1" marks the end of the data; a reply without state throws
                    // JSONException and goes straight to the catch.
                    if (jsonObject1.getString("state").equals("-1")){
                        listView.setHasMoreData1(false);

                    }else {
                        listView.onPullUpRefreshComplete();

                    }
                    // When msg is not an array this throws and the catch only notifies the
                    // adapter, so a page 1 reply without results leaves the list empty.
                    JSONArray j=jsonObject.getJSONArray("msg");
                    for (int position=0;position<j.length();position++){
                        JSONObject jsonObject2=j.getJSONObject(position);

                        Star_Recommend bean=new Star_Recommend();

                        bean.setId(jsonObject2.getString("id"));
                        bean.setName(jsonObject2.getString("name"));
                        bean.setHead_img(jsonObject2.getString("head_img"));

                        recommednList.add(bean);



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
                // Steps back only if the field still holds the failed page: page 3 failing with
                // the field at 3 gives 2, but a pull-down in between (field 1) is left alone, and
                // page 1 is never changed.
                if (page > 1 && SearchStarFragment.this.page == page) SearchStarFragment.this.page = page - 1;
            }
        });

    }

    /**
     * Called once from setData, so the label shows when the listener was set up, as month-day and
     * 24-hour time.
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
}
