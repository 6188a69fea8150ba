/*
 * Lists star videos page by page from a remote endpoint, and opens a tapped entry in
 * VideoActivity. onCreate looks up the views and installs the refresh listener, binds mData to the
 * adapter, then wires the back button and item clicks. initData requests one page and, on success,
 * clears mData for page 1, appends the items parsed from "msg" and notifies the adapter. The page
 * field is shared by the refresh listener and the response handlers: pull-down resets it to 1,
 * pull-up advances it, and a failed request steps it back.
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
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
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
 * 明星视频
 * */

public class MoreStarVideoActivity extends MyActivity {

    private ImageView backe_origina;
    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Shared with the adapter by reference, so initData changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<VideoBean> mData = new ArrayList<VideoBean>();
    private VoidFragmentAdapter voidFragmentAdapter;
    /**
     * Last page requested. It is reset to 1 on pull-down and advanced before each pull-up request,
     * and stepped back when that request fails.
     */
    private int page = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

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
                    MoreStarVideoActivity.this.finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent = new Intent(MoreStarVideoActivity.this, VideoActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "software");
                intent.putExtra("cover_list", mData.get(position).getCover_list());
                intent.putExtra("rtitle", mData.get(position).getName());
                intent.putExtra("vid", mData.get(position).getId());
                intent.putExtra("videoPath", mData.get(position).getUrl_sd());
                startActivity(intent);

            }

        });
    }

    private void setData() {
        // Needs mListView from initView.
        voidFragmentAdapter = new VoidFragmentAdapter(mData, MoreStarVideoActivity.this);
        mListView.setAdapter(voidFragmentAdapter);
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_origina);
        tv_title.setText("明星视频");
        backe_origina = (ImageView) findViewById(R.id.backe_origina);
        listView = (PullToRefreshListView) findViewById(R.id.fashion_list);
        // Requests the first pull-down refresh; data is loaded only through the OnRefreshListener
        // that setlistViewData installs at the end of this method.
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
                // With page at 1, the success handler clears mData before adding, so a pull-down
                // replaces the list.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // If page 2 fails, the increment is undone, so the next pull-up asks for page 2
                // again.
                page++;
                initData(page);
                // initData is asynchronous, so this completes the pull-up state before the
                // response arrives; onSuccess completes it again unless state is "-1".
                listView.onPullUpRefreshComplete();
            }

        });
        // The label is set once, at setup; the response handlers do not change it.
        setLastUpdateTime();
    }

    /**
     * The parameter page is captured by both handlers and shadows the field. onFailure compares
     * the two so that only the latest request steps the field back.
     */
    private void initData(final int page) {

        String url = "http://api.example/jm_interface_1_2/index.php/home/star/star_video" + "?page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Runs for every successful response, pull-up ones included, before any parsing.
                listView.onPullDownRefreshComplete();
                String data = new String(bytes);
                // The list is cleared before parsing, so a page-1 body that fails to parse leaves
                // the list empty, and the catch then refreshes the adapter to show that.
                if (page == 1) {
                    mData.clear();
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    JSONObject jsonObject3 = new JSONObject(data);
                    // The body is parsed twice, and this copy is used only for state. A missing
                    // "state" throws and skips the items; "-1" calls setHasMoreData1(false), and
                    // any other value completes the pull-up.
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
                        VideoBean album = new VideoBean();
                        album.setId(object.getString("id"));
                        album.setName(object.getString("name"));
                        album.setCover_list(object.getString("cover_list"));
                        album.setUrl_sd(object.getString("url_sd"));
                        album.setTime_length(object.getString("time_length"));
                        album.setPlay_num(object.getString("play_num"));
                        album.setTorforiginal(object.getString("torforiginal"));
                        mData.add(album);
                    }
                    voidFragmentAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notifying here also shows items appended before the exception.
                    voidFragmentAdapter.notifyDataSetChanged();
                }
            }

            // Failures leave mData unchanged, show a message and step page back.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Example: the field is 3 and the request for page 3 fails, so the field becomes 2
                // and the next pull-up asks for 3 again. If a newer pull-up had already set it to
                // 4, or the failed page was 1, the field is left unchanged.
                if (page > 1 && MoreStarVideoActivity.this.page == page) {
                    MoreStarVideoActivity.this.page = page - 1;
                }
                Toast.makeText(MoreStarVideoActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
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
