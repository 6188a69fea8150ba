/*
 * Shows a paged, pull-to-refresh list of LivedajiashuoInfo entries fetched as JSON for the
 * activity's "vid" extra. initView wires the list, registers the refresh listener through setData
 * and binds recoList to a LiveSayAdapter. Pull-down resets page to 1 and pull-up advances it. Both
 * call reqNetData, whose asynchronous handler clears recoList for page 1, appends the parsed
 * entries and notifies the adapter. A state of "-1" shows the kongbai placeholder on page 1 and
 * stops further paging on later pages. Row clicks go to the hosting LiveDetailVRActivity2.
 */
package com.netease.neliveplayerdemo.live2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.LiveSayAdapter;
import cn.zallelin.app.bean.LivedajiashuoInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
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

public class DajiaVRFragment extends Fragment implements View.OnClickListener {
    View view;
    private PullToRefreshListView dajiashuo_listview;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.live_dajiafragment, container, false);
        initView();
        return view;
    }

    /**
     * Needs view to be set first. The response handler of reqNetData uses recoList and
     * recommendAdapter, which are assigned at the end of this method.
     */
    private void initView() {
        dajiashuo_listview = (PullToRefreshListView) view.findViewById(R.id.dajiashuo_listview);
        kongbai = (LinearLayout) view.findViewById(R.id.kongbai);
        mListView = dajiashuo_listview.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        dajiashuo_listview.doPullRefreshing(true, 500);
        dajiashuo_listview.setScrollLoadEnabled(true);
        dajiashuo_listview.setPullLoadEnabled(false);
        mListView.setSelector(new ColorDrawable(0xffffffff));
        mListView.setDividerHeight(0);
        setData();
        recoList = new ArrayList<>();

        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout, null);
        recommendAdapter = new LiveSayAdapter(getActivity(), recoList,this);
        mListView.setAdapter(recommendAdapter);
    }

    /**
     * Registers the refresh listener that drives paging and labels the header with the current
     * time through setLastUpdateTime; it does not load data itself.
     */
    public void setData() {
        dajiashuo_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1, which makes the response handler clear
                // recoList before adding entries.
                page = 1;

                reqNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances to the next page before requesting it, and onFailure moves page back if
                // that request fails. The footer is completed as soon as the call returns, without
                // waiting for the asynchronous response.
                page = page + 1;
                reqNetData(page);
                dajiashuo_listview.onPullUpRefreshComplete();
            }

        });
        setLastUpdateTime();
    }

    /**
     * Backing list shared with recommendAdapter. Every change made to it in the response handler
     * is followed by notifyDataSetChanged so the list view stays in step.
     */
    private List<LivedajiashuoInfo> recoList;
    /**
     * Last page requested: 1 after a pull-down, raised by one for each pull-up, and lowered again
     * when that request fails.
     */
    private int page = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private LivedajiashuoInfo recommendInfo;
    private LinearLayout kongbai;
    private LiveSayAdapter recommendAdapter;

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        dajiashuo_listview.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * pages is final so the callbacks can compare the page they asked for with the page field,
     * which later pulls may have changed.
     */
    public void reqNetData(final int pages) {

        // No request is sent without an attached activity or a "vid" extra. The uid falls back to
        // "" when no "id" is stored under "zallelin".
        if (getActivity() == null || getActivity().getIntent().getStringExtra("vid") == null) {
            dajiashuo_listview.onPullDownRefreshComplete();
            return;
        }
        // pages is appended last as the page parameter; for example, the first pull-up after a
        // refresh sends page=2.
        String url = "http://app.example:13000/app_interface/livestreaming/livestreamingpage/ourtokelist.htm?vid=" + getActivity().getIntent().getStringExtra("vid") + "&uid=" + getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "") + "&page=" + pages;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {

            @Override

            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

                // The pull-down header is completed on every response before parsing, so a
                // malformed body still ends the refresh state.
                dajiashuo_listview.onPullDownRefreshComplete();
                String con = new String(arg2);

                // This reads the pages argument of the request. Only a page-1 response clears
                // the list.
                if (pages == 1) {
                    recoList.clear();
                }

                try {

                    // A "-1" state on the first page shows the empty placeholder instead of the list
                    if (pages == 1 && new JSONObject(con).getString("state").equals("-1")) {
                        dajiashuo_listview.setVisibility(View.GONE);
                        kongbai.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        dajiashuo_listview.setVisibility(View.VISIBLE);
                        kongbai.setVisibility(View.GONE);
                    }

                    JSONObject objs = new JSONObject(con);
                    // Past the page-1 check, "-1" means there are no more entries, so further
                    // loading is turned off; otherwise the pull-up footer is completed for the
                    // next load.
                    if (new JSONObject(con).getString("state").equals("-1")) {
                        dajiashuo_listview.setHasMoreData(false);
                    } else {
                        dajiashuo_listview.onPullUpRefreshComplete();
                    }

                    // A missing "msg" array throws here, so no entries are added and the catch
                    // block still refreshes the adapter.
                    JSONArray msg = objs.getJSONArray("msg");
                    // Every key read here, including the nested "father" object, is required. A
                    // missing key throws JSONException, which ends the loop. Items already added
                    // stay in recoList, and the adapter is notified in the catch block.
                    for (int i = 0; i < msg.length(); i++) {

                        JSONObject obj = msg.getJSONObject(i);
                        String id = obj.getString("id");
                        String content = obj.getString("content");
                        String img = obj.getString("img");
                        String ctime = obj.getString("ctime");
                        String fid = obj.getString("fid");
                        String uid = obj.getString("uid");
                        String vid = obj.getString("vid");
                        String aid = obj.getString("aid");
                        String nick_name = obj.getString("nick_name");
                        String avator = obj.getString("avator");
                        JSONObject father = obj.getJSONObject("father");
                        String fatherid = father.getString("id");
                        String fcontent = father.getString("content");
                        String fimg = father.getString("img");
                        String fctime = father.getString("ctime");
                        String ffid = father.getString("fid");
                        String fvid = father.getString("vid");
                        String fnick_name = father.getString("nick_name");
                        String favator = father.getString("avator");
                        LivedajiashuoInfo.FatherBean fatherInfo = new LivedajiashuoInfo.FatherBean(fatherid,
                                fcontent, fimg, fctime, ffid, fvid, fnick_name, favator);
                        recommendInfo = new LivedajiashuoInfo(id,
                                content, img, ctime, fid, uid, vid, aid, nick_name, avator, fatherInfo);


                        recoList.add(recommendInfo);
                    }
                    recommendAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    // On page 1 the list has already been cleared, so a malformed first page
                    // leaves the list empty once notified.
                    e.printStackTrace();
                    recommendAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dajiashuo_listview.onPullDownRefreshComplete();
                // Rolls back a failed pull-up so the next one retries it. If page 3 fails while
                // page is 3, page becomes 2 and the next pull-up requests page 3 again. A page
                // already reset by a pull-down is left alone.
                if (pages > 1 && page == pages) {
                    page = pages - 1;
                }
                if (getActivity() == null) {
                    return;
                }

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if(v!=null){
            // The view's tag must be an Integer index into recoList. The selected entry's id goes
            // to the hosting activity's Content method, so the fragment must be attached to a
            // LiveDetailVRActivity2 or the cast throws ClassCastException.
            Integer tag = (Integer) v.getTag();
            Log.i("onClick","onClick5");
            ((LiveDetailVRActivity2)getActivity()).Content(recoList.get(tag).getId());

        }

    }
}
