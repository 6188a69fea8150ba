/*
 * Shows the user's media items in a pull-to-refresh list, loaded page by page from an HTTP
 * endpoint and filtered by a status picked from a drop-down popup. onCreateView inflates the
 * layout. initView configures the list, builds the popup labels, binds the adapter to the shared
 * mData list and registers the refresh listener. A refresh or a popup pick sets page and status,
 * then calls initData, which parses the JSON "msg" array into JMTatil items in mData and notifies
 * the adapter. Tapping a row starts one of two detail activities, chosen by the item's url.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
import com.sg.velnoto.adapter.JMLiveAdapter;
import com.sg.velnoto.adapter.ListPopupWindowAdapter;
import com.sg.velnoto.bean.JMTatil;
import com.sg.velnoto.view.NoScrollListView;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.velrefen.ui.Pano360ConfigBundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播
 */
public class JMLivingFragment extends Fragment implements View.OnClickListener {
    private View view;
    private PullToRefreshListView listView;
    private ListView mListView;
    private JMLiveAdapter adapter;
    /**
     * Backing list for the main adapter; onSuccess clears it on page 1 and appends to it
     * otherwise, so the adapter must be bound to this same instance.
     */
    private List<JMTatil> mData = new ArrayList<>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Page number of the most recent request; refresh resets it to 1, scroll-load increments it,
     * and a failed later page rolls it back.
     */
    private int page = 1;
    /**
     * Labels for the status popup; a label's index is sent as the status query value.
     */
    private List<String> mData1 = new ArrayList<>();
    private NoScrollListView list_pop;
    private PopupWindow popupWindow;
    private RelativeLayout price_party_chose;
    private TextView tv_price_party;
    private Pano360ConfigBundle configBundle;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live, null);
        initView();
        setListener();
        return view;
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items whose url contains "vrgost" open the VR activity with a
                // Pano360ConfigBundle built from that url. All others open LiveDetailActivity2,
                // which receives url_sd rather than url as videoPath.
                if (mData.get(position).getUrl().contains("vrgost")) {
                    int mimeType = 513;
                    configBundle = Pano360ConfigBundle.newInstance()
                            .setFilePath(mData.get(position).getUrl())
                            .setMimeType(mimeType)
                            .setRemoveHotspot(false);

                    Intent intent = new Intent(getContext(), LiveDetailVRActivity2.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list", mData.get(position).getPoster());
                    intent.putExtra("videoPath", mData.get(position).getUrl());
                    intent.putExtra("vid", mData.get(position).getId());
                    intent.putExtra("is_open_buy", mData.get(position).getIs_open_buy());
                    intent.putExtra("rtitle", mData.get(position).getTitle());
                    intent.putExtra("roomid", mData.get(position).getRoomid());
                    intent.putExtra("liveroomid", mData.get(position).getLiveroomid());
                    intent.putExtra("isvideo", mData.get(position).getIsvideo());
                    // The VR screen receives the bundle built above in addition to the same extras
                    // the plain branch sends.
                    intent.putExtra("configBundle", configBundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), LiveDetailActivity2.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list", mData.get(position).getPoster());
                    intent.putExtra("videoPath", mData.get(position).getUrl_sd());
                    intent.putExtra("vid", mData.get(position).getId());
                    intent.putExtra("is_open_buy", mData.get(position).getIs_open_buy());
                    intent.putExtra("rtitle", mData.get(position).getTitle());
                    intent.putExtra("roomid", mData.get(position).getRoomid());
                    intent.putExtra("liveroomid", mData.get(position).getLiveroomid());
                    intent.putExtra("isvideo", mData.get(position).getIsvideo());
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * The adapter wraps mData itself, so changes made in onSuccess show up only after
     * notifyDataSetChanged.
     */
    private void setData2() {
        adapter = new JMLiveAdapter(getActivity(), mData);
        mListView.setAdapter(adapter);
    }

    private void initView() {
        price_party_chose = (RelativeLayout) view.findViewById(R.id.price_party_chose);
        price_party_chose.setOnClickListener(this);
        tv_price_party = (TextView) view.findViewById(R.id.tv_price_party);
        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        // Pull refresh is requested here, before setData further down this method registers the
        // listener that loads page 1.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);

        // setData2 must run before setData, because the adapter is used in the response callbacks
        // that refreshes trigger.
        initPop();
        setData2();
        setData();
    }

    private void initPop() {
        mData1.clear();
        mData1.add("待审核");
        mData1.add("未通过");
        mData1.add("已发表");
        mData1.add("草稿");
    }

    /**
     * Builds the query from the stored uniqueid, the given status and page, and the fixed type 3.
     * A missing uniqueid falls back to an empty string. Both arguments are final copies, so the
     * callbacks compare against the page that was actually requested rather than the current
     * field.
     */
    private void initData(final int page, final int statu) {
        String url = "http://app.example:13000/app_interface/usermedia/usermediacontent.htm?uniqueid=" + getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("uniqueid", "") +
                "&status=" + statu + "&type=3&page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                String str = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // A first-page response replaces the list, and later pages append to it; a
                    // pull-down therefore discards everything loaded before.
                    if (page == 1) {
                        mData.clear();
                    }
                    JSONObject jsonObject1 = new JSONObject(str);
                    String state1 = jsonObject1.getString("state");
                    // A state of "-1" marks the end of the data and stops further scroll-loading;
                    // any other value just finishes the load-more footer.
                    if (state1.equals("-1")) {
                        listView.setHasMoreData1(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.onPullUpRefreshComplete();
                    }

                    // A missing "msg" key, or any missing field in an item, throws JSONException.
                    // This stops the loop, so items parsed before it stay in mData and the catch
                    // block notifies the adapter instead.
                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object1 = jsonArray.getJSONObject(j);
                        JMTatil jmtaile = new JMTatil();
                        jmtaile.setAir_time(object1.getString("air_time"));
                        jmtaile.setUrl(object1.getString("url"));
                        jmtaile.setPoster(object1.getString("poster"));
                        jmtaile.setFollow_num(object1.getString("follow_num"));
                        jmtaile.setUrl_sd(object1.getString("url_sd"));
                        jmtaile.setIs_open_buy(object1.getString("is_open_buy"));
                        jmtaile.setPlay_num(object1.getString("play_num"));
                        jmtaile.setIsvideo(object1.getString("isvideo"));
                        jmtaile.setLiveroomid(object1.getString("liveroomid"));
                        jmtaile.setRoomid(object1.getString("roomid"));
                        jmtaile.setRname(object1.getString("rname"));
                        jmtaile.setTitle(object1.getString("title"));
                        jmtaile.setIsImageArticle(object1.getString("isImageArticle"));
                        jmtaile.setCom_num(object1.getString("com_num"));
                        jmtaile.setPraise_num(object1.getString("praise_num"));
                        jmtaile.setShare_num(object1.getString("share_num"));
                        jmtaile.setComment_num(object1.getString("comment_num"));
                        jmtaile.setIntegral_num(object1.getString("integral_num"));
                        jmtaile.setSee_num(object1.getString("see_num"));
                        jmtaile.setId(object1.getString("id"));
                        mData.add(jmtaile);
                    }

                    adapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }

            }

            // A failed request leaves the list unchanged and steps a later page back.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // The rollback applies only when no newer request has changed the field since. For
                // example, a scroll-load from 2 to 3 that fails sets page back to 2. A pull-down
                // that already reset page to 1 is left untouched.
                if (page > 1 && JMLivingFragment.this.page == page) {
                    JMLivingFragment.this.page = page - 1;
                }
            }
        });
    }

    /**
     * Each call inflates a new popup and list, and anchors the popup below view_chose. The local
     * adapter shadows the field of the same name, so the notify inside the click handler refreshes
     * only the popup list.
     */
    public void setPop(View view_chose, List<String> mData) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_yf, null);
        list_pop = (NoScrollListView) popView.findViewById(R.id.list_pop);
        list_pop.setDividerHeight(0);

        final ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(mData, getActivity());
        list_pop.setAdapter(adapter);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        list_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked row index becomes status, so the popup's order defines the values
                // sent to the server; choosing a row restarts loading from page 1.
                tv_price_party.setText(mData1.get(position));
                page = 1;
                status = position;
                initData(page, status);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(view_chose);
    }

    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initData(page, status);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances before the request; onFailure steps it back if that page
                // fails. The footer is completed right away rather than when the response arrives.
                page++;
                initData(page, status);
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 yields an empty label; any other millisecond value is rendered as month-day
     * hour:minute in the default time zone.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Status sent with every request; it starts at 2, which matches the third label in mData1,
     * until a popup pick replaces it.
     */
    private int status = 2;

    @Override
    public void onClick(View v) {
        setPop(price_party_chose, mData1);
    }
}
