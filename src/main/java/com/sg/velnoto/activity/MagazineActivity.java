/*
 * Shows a paged, pull-to-refresh list of magazine groups fetched from the server. onCreate sets up
 * the PullToRefreshListView and its inner ListView, registers the refresh listener and binds an
 * adapter to mData. The listener is the only caller of initData, so every load, the first one
 * included, goes through it. initData sends a GET for one page, parses the JSON reply into
 * MagazineInfo groups, each holding its MagazineItemInfo list, and appends them to mData. The page
 * field is shared between the listener and the async callbacks, which roll it back when a later
 * page fails.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MagazineAdapter;
import com.sg.velnoto.bean.MagazineInfo;
import com.sg.velnoto.bean.MagazineItemInfo;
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

public class MagazineActivity extends MyActivity {

    private PullToRefreshListView listView;
    private MagazineAdapter magazineAdapter;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<MagazineInfo> mData = new ArrayList<>();
    private ListView mListView;
    /**
     * Next page to request, counted from 1.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine);
        setTitle("杂志");
        setTitleLeftImg(R.drawable.ico_back);
        listView = (PullToRefreshListView) findViewById(R.id.special_listview);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        setlistViewData();
        setData();
    }

    private void setData() {
        // The adapter gets mData, which initData later clears and appends to before calling
        // notifyDataSetChanged.
        magazineAdapter = new MagazineAdapter(mData,MagazineActivity.this);
        mListView.setAdapter(magazineAdapter);
    }

    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always reloads from the first page, which makes initData clear mData
                // before adding the reply.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter advances before the request, and a failed request steps it back. For
                // example, if page 3 fails, the field returns to 2 and the next pull-up asks for 3
                // again.
                page = page+1;
                initData(page);
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    /**
     * page is the value captured at call time, so the callbacks can compare it with the field to
     * see whether a pull-down has since reset it.
     */
    private void initData(final int page) {
        String url="http://app.magazine.example:13000/app_interface/homeicondata/homemagazine.htm?page="+page;
        Log.e("111111",url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                String json=new String(bytes);
                // Clearing happens before parsing, so a first-page reply that fails to parse
                // leaves the list empty.
                if(page==1){
                    mData.clear();
                }
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    JSONObject object=new JSONObject(json);
                    // A state of "-1" turns off further scroll loading, but the msg array is still
                    // parsed below.
                    if(object.getString("state").equals("-1")){
                        listView.setHasMoreData1(false);
                    }else{
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray jsonArray=jsonObject.getJSONArray("msg");
                    // Each msg element becomes one MagazineInfo with its journal name and the
                    // items of its magazinelist array. A missing key throws and stops parsing, and
                    // the groups already added are kept.
                    for(int j=0;j<jsonArray.length();j++){
                        JSONObject jsonobject= jsonArray.getJSONObject(j);
                        MagazineInfo magazineInfo=new MagazineInfo();
                        magazineInfo.setJournal(jsonobject.getString("journal"));
                        List<MagazineItemInfo> magenizelist=new ArrayList<>();
                        JSONArray magelist=jsonobject.getJSONArray("magazinelist");
                        for(int k=0;k<magelist.length();k++){
                            JSONObject jsonmagelist=magelist.getJSONObject(k);
                            MagazineItemInfo magazineItemInfo=new MagazineItemInfo();
                            magazineItemInfo.setId(jsonmagelist.getString("id"));
                            magazineItemInfo.setPoster(jsonmagelist.getString("poster"));
                            magazineItemInfo.setOn_time(jsonmagelist.getString("on_time"));
                            magazineItemInfo.setName(jsonmagelist.getString("name"));
                            magenizelist.add(magazineItemInfo);
                        }
                        magazineInfo.setMagazineList(magenizelist);
                        mData.add(magazineInfo);
                    }
                    magazineAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    magazineAdapter.notifyDataSetChanged();
                    // The adapter shows whatever was added before the error. The page advance is
                    // undone only if the field still holds this page. For example, request 3 fails
                    // with the field at 3, so the field becomes 2; if a pull-down has set it to 1,
                    // it is left alone.
                    if (page > 1 && MagazineActivity.this.page == page) MagazineActivity.this.page = page - 1;
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // The same rollback as on a parse error. Page 1 is never rolled back, so the field
                // stays at 1 or above.
                if (page > 1 && MagazineActivity.this.page == page) MagazineActivity.this.page = page - 1;
            }
        });
    }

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
