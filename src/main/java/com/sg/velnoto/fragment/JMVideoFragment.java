/*
 * Lists the user's media items in a pull-to-refresh list, loaded page by page from an HTTP
 * endpoint and filtered by a numeric status, and opens VideoActivity for a tapped item. Both the
 * refresh listener and the status popup call initData, which clears mData on page 1, appends the
 * parsed JMTatil items and notifies the adapter that was built over the same list. The page and
 * status fields are shared by these paths: pull-down resets page to 1, pull-up increments it
 * before its request, and a popup pick sets status to the chosen row index and reloads page 1. The
 * view must be inflated and initView run before any listener or request uses listView, mListView
 * or adapter.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.adapter.JMVideoAdapter;
import com.sg.velnoto.adapter.ListPopupWindowAdapter;
import com.sg.velnoto.bean.JMTatil;
import com.sg.velnoto.view.NoScrollListView;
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
 * Implements OnClickListener only for the status selector row, whose click opens the status popup.
 */
public class JMVideoFragment extends Fragment implements View.OnClickListener{
    /**
     * Pull-to-refresh wrapper; its inner ListView is kept in mListView, which receives the adapter
     * and item clicks.
     */
    private PullToRefreshListView listView;
    private JMVideoAdapter adapter;
    private ListView mListView;
    /**
     * Items shown by the list; the adapter built in setData2 receives this list, and initData
     * clears and appends to it before calling notifyDataSetChanged, so rows and click positions
     * follow it.
     */
    private List<JMTatil> mData = new ArrayList<>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Page number for the next request, starting at 1; changed by pull-down, pull-up, a popup pick
     * and a failed later-page load.
     */
    private int page = 1;
    private View view;
    /**
     * Labels of the status popup, filled by initPop; the index of a tapped label is sent as the
     * status, so their order decides which of the values 0 to 3 each label sends.
     */
    private List<String> mData1 = new ArrayList<>();
    /**
     * Status sent by pull-down and pull-up loads. It starts at 2 and is set when the popup picks
     * another one.
     */
    private int status = 2;
    private RelativeLayout price_party_chose;
    private TextView tv_price_party;
    private NoScrollListView list_pop;
    private PopupWindow popupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video,null);
        // initView must run before setListener, which uses the mListView that initView assigns.
        initView();
        setListener();
        return view;
    }
    private void setListener(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("media_type","videoondemand");
                intent.putExtra("decode_type","software");
                // position indexes mData directly because no header view is added to this list;
                // the tapped item's poster, title, id and url go to VideoActivity alongside fixed
                // media and decode types.
                intent.putExtra("cover_list",mData.get(position).getPoster());
                intent.putExtra("rtitle",mData.get(position).getTitle());
                intent.putExtra("vid",mData.get(position).getId());
                intent.putExtra("videoPath",mData.get(position).getUrl());
                startActivity(intent);
            }
        });
    }
    private void setData2(){
        // The adapter is created once over mData; later loads only change that list and notify it.
        adapter = new JMVideoAdapter(getActivity(),mData);
        mListView.setAdapter(adapter);
    }
    private void initView(){
        price_party_chose = (RelativeLayout) view.findViewById(R.id.price_party_chose);
        price_party_chose.setOnClickListener(this);
        tv_price_party = (TextView) view.findViewById(R.id.tv_price_party);
        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        // Starts an initial pull-down refresh through the list widget; the refresh listener itself
        // is registered later, in setData.
        listView.doPullRefreshing(true,500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        // Order matters: the adapter must exist before setData registers the listener whose loads
        // call adapter.notifyDataSetChanged, and initPop fills the labels that the popup and its
        // click handler read.
        setData2();
        setData();
        initPop();
    }
    private void initPop(){
        // Cleared first so a repeated call leaves exactly four labels instead of appending
        // duplicates.
        mData1.clear();
        mData1.add("待审核");
        mData1.add("未通过");
        mData1.add("已发表");
        mData1.add("草稿");
    }
    /**
     * The page parameter hides the field of the same name. The uniqueid comes from the "zallelin"
     * preferences and is empty when none is stored.
     */
    private void initData(int page,int statu){
        // The query carries the stored uniqueid, the status, a fixed type of 2 and the page; with
        // page 3 and status 2 it ends in status=2&type=2&page=3.
        String url = "http://app.example:13000/app_interface/usermedia/usermediacontent.htm?uniqueid="+getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("uniqueid","")+"&status="+statu+"&type=2&page="+page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The pull-down indicator is ended on every successful response, whichever gesture
                // started the load.
                listView.onPullDownRefreshComplete();
                // Decoded with the platform default charset.
                String str = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Clearing happens only after the body parses as JSON, so on page 1 an
                    // unparseable body leaves the old items in place; the check reads the
                    // parameter, not the field.
                    if (page==1){
                        mData.clear();
                    }
                    // A state of -1 marks that no more pages follow; any other state only ends the
                    // pull-up indicator. A missing state key throws into the catch after a page-1
                    // clear, so the list is then shown empty.
                    if (new JSONObject(str).getString("state").equals("-1")){
                        listView.setHasMoreData1(false);
                        adapter.notifyDataSetChanged();
                    }else {
                        listView.onPullUpRefreshComplete();
                    }
                    // A missing or non-array msg throws here, and the catch shows the list as it
                    // stands, cleared on page 1 or unchanged otherwise.
                    JSONArray array = jsonObject.getJSONArray("msg");
                    // Each field is read with getString, so an item missing any key throws. Items
                    // already added stay in mData and the catch notifies the adapter.
                    for (int j=0;j<array.length();j++){
                        JSONObject object = array.getJSONObject(j);
                        JMTatil jmTatil = new JMTatil();
                        jmTatil.setAir_time(object.getString("air_time"));
                        jmTatil.setUrl(object.getString("url"));
                        jmTatil.setPoster(object.getString("poster"));
                        jmTatil.setFollow_num(object.getString("follow_num"));
                        jmTatil.setUrl_sd(object.getString("url_sd"));
                        jmTatil.setIs_open_buy(object.getString("is_open_buy"));
                        jmTatil.setPlay_num(object.getString("play_num"));
                        jmTatil.setIsvideo(object.getString("isvideo"));
                        jmTatil.setLiveroomid(object.getString("liveroomid"));
                        jmTatil.setRoomid(object.getString("roomid"));
                        jmTatil.setRname(object.getString("rname"));
                        jmTatil.setTitle(object.getString("title"));
                        jmTatil.setIsImageArticle(object.getString("isImageArticle"));
                        jmTatil.setCom_num(object.getString("com_num"));
                        jmTatil.setPraise_num(object.getString("praise_num"));
                        jmTatil.setShare_num(object.getString("share_num"));
                        jmTatil.setComment_num(object.getString("comment_num"));
                        jmTatil.setIntegral_num(object.getString("integral_num"));
                        jmTatil.setSee_num(object.getString("see_num"));
                        jmTatil.setId(object.getString("id"));
                        mData.add(jmTatil);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }

            // A pull-up has already advanced page before sending its request, so a failed
            // later page steps the field back to let the next load ask for it again.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Example: a pull-up moves page from 2 to 3 and sends 3; if that fails, the
                // parameter 3 is above 1, so the field becomes 2. A failed page-1 load leaves page
                // at 1.
                if (page > 1) {
                    JMVideoFragment.this.page = page - 1;
                }
            }
        });
    }
    public void setPop(View botView, List<String> mData){
        // A new layout, adapter and PopupWindow are built on every call; the mData parameter hides
        // the item-list field, and onClick passes mData1.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_yf, null);
        list_pop = (NoScrollListView) view.findViewById(R.id.list_pop);
        list_pop.setDividerHeight(0);
        final ListPopupWindowAdapter adapter1 = new  ListPopupWindowAdapter(mData,getActivity());
        list_pop.setAdapter(adapter1);
        // The final argument makes the popup focusable.
        popupWindow = new PopupWindow( view,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        list_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index is sent as the status and kept in the status field.
                tv_price_party.setText(mData1.get(i));
                status = i;
                page = 1;
                // page is reset so the new status starts from the first page, which replaces the
                // old items when the response succeeds.
                initData(page,i);
                adapter1.notifyDataSetChanged();
                popupWindow.dismiss();

            }
        });
       // Shown anchored below botView, which is the selector row that onClick passes.
       popupWindow.showAsDropDown(botView);
    }
    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads the first page with the current status.
                page = 1;
                initData(page,status);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request so that onFailure can step it back; the
                // pull-up indicator is ended right after sending, before any response.
                page++;
                initData(page,status);
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }
    /**
     * Called only once, from setData, so the label shows when the listener was set up, not when
     * the last load finished.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label; any other value is formatted as month-day and 24-hour
        // time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View v) {
        setPop(price_party_chose,mData1);
    }
}
