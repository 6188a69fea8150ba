/*
 * Lists star audio entries page by page from a remote endpoint, with pull-down to reload and
 * pull-up to fetch the next page. onCreate looks up the views and installs the refresh listener,
 * binds mData to the adapter, then wires the back button; no item click handler is set here.
 * initData requests one page and, on success, clears mData for page 1, appends the parsed "msg"
 * items and notifies the adapter. The page field is shared by the refresh listener and the
 * response handlers, which step it back when a request fails.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.StarMusicAdapter;
import com.sg.velnoto.bean.StarMusicBean;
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
 * 明星音频
 * */

public class MoreStarMusicActivity extends MyActivity {
    private ImageView backe_origina;

    /**
     * Last page requested. It is reset to 1 on pull-down and advanced before each pull-up request,
     * and stepped back when that request fails.
     */
    private int page = 1;

    private PullToRefreshListView listView;

    private ListView mListView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private StarMusicAdapter adapter;
    /**
     * Shared with the adapter by reference, so new items appear only after they are added here and
     * notifyDataSetChanged is called.
     */
    private List<StarMusicBean> mData = new ArrayList<StarMusicBean>();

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
                    MoreStarMusicActivity.this.finish();
            }
        });
    }

    private void setData() {
        adapter = new StarMusicAdapter(mData,MoreStarMusicActivity.this);
        mListView.setAdapter(adapter);
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_origina);
        tv_title.setText("明星音频");
        backe_origina = (ImageView) findViewById(R.id.backe_origina);
        listView = (PullToRefreshListView) findViewById(R.id.fashion_list);
        // Requests the first pull-down refresh; the page-1 load happens only through the
        // OnRefreshListener that setlistViewData installs at the end of this method.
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
                // With page at 1, the success handler clears mData first, so a pull-down replaces
                // the list instead of appending to it.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page++;
                initData(page);
                // initData only starts an asynchronous request, so this completes the pull-up
                // state before the response arrives.
                listView.onPullUpRefreshComplete();
            }

        });
        // The label is set once, at setup; the response handlers do not update it.
        setLastUpdateTime();
    }

    /**
     * The parameter page is captured by the handlers and shadows the field, which lets onFailure
     * tell whether a newer request has moved the field since.
     */
    private void initData(final int page) {

        String url = "http://api.example/jm_interface_1_2/index.php/home/star/star_audio" + "?page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Runs for every successful response, pull-up ones included, before parsing can
                // throw.
                listView.onPullDownRefreshComplete();
                String data = new String(bytes);
                // The list is cleared before parsing, so a page-1 response that fails to parse
                // leaves the list empty.
                if (page == 1) {
                    mData.clear();
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // The body is parsed a second time only to read state; both objects hold the
                    // same content.
                    JSONObject jsonObject3 = new JSONObject(data);
                    // A missing "state" throws and skips the items. A "-1" state calls
                    // setHasMoreData1(false), while any other value completes the pull-up; "msg"
                    // is read in both cases.
                    if (jsonObject3.getString("state").equals("-1")) {
                        listView.setHasMoreData1(false);
                    } else {

                        listView.onPullUpRefreshComplete();
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                    // A missing key makes getString throw and stops the loop partway; the catch
                    // still refreshes the adapter.
                    for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                        JSONObject object = jsonArray.getJSONObject(i2);
                        StarMusicBean album = new StarMusicBean();
                        album.setId(object.getString("id"));
                        album.setName(object.getString("name"));
                        album.setBackground_img(object.getString("background_img"));
                        album.setPlay_num(object.getString("play_num"));
                        mData.add(album);
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notifying here also shows any items appended before the exception.
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures leave mData unchanged, show a message and step page back.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Example: the field is 2 and page 2 fails, so the field returns to 1 and the next
                // pull-up asks for page 2 again. A failure of page 1 never changes the field.
                if (page > 1 && MoreStarMusicActivity.this.page == page) {
                    MoreStarMusicActivity.this.page = page - 1;
                }
                Toast.makeText(MoreStarMusicActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero gives an empty string instead of the formatted epoch.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

}
