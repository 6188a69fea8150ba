/*
 * Shows the user's own media articles in a pull-to-refresh list, fetched page by page from the
 * server and filtered by two dropdown selectors. onCreateView builds the views in initView, whose
 * setData registers the refresh listener. Pull-down reloads page 1 and scroll-load asks for the
 * next page, both through initData, which parses JMTatil items into mData, the list the adapter
 * shows. The two header buttons open popups whose choices set torforiginal or status and restart
 * from page 1; flag tells the popup click handler which of the two was picked. onPause puts both
 * filters and their labels back to their defaults.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.DetailsOfArticleImageActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.adapter.JMArticleAdapter;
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

public class JMArticleFragment extends Fragment implements View.OnClickListener {

    private View view;
    private RelativeLayout time_party_chose;
    private RelativeLayout price_party_chose;
    private TextView tv_time_party;
    private TextView tv_price_party;
    private ImageView down1_sanjiao;
    private ImageView down2_sanjiao;
    private NoScrollListView list_pop;
    private PopupWindow popupWindow;
    /**
     * Labels for the article-type popup, refilled by initPop; picking position p sets torforiginal
     * to p + 1.
     */
    private List<String> mData1 = new ArrayList<>();
    /**
     * Labels for the status popup, refilled by initPop; the picked position is sent as status
     * unchanged, so it ranges from 0 to 3.
     */
    private List<String> mData2 = new ArrayList<>();

    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Backing list shared with articleAdapter; initData clears and refills it, and the row click
     * handler reads it by position.
     */
    private List<JMTatil> mData = new ArrayList<>();
    private JMArticleAdapter articleAdapter;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private NoScrollListView list_pop1;
    private PopupWindow popupWindow1;
    /**
     * Page last requested; scroll-load increments it before fetching, and a failed fetch may step
     * it back.
     */
    private int page = 1;
    // true while the article-type popup is open, false for the status popup
    private boolean flag = true;
    /**
     * Article-type filter sent as TOrFOriginal: 1 or 2 from the popup, 1 by default and after
     * onPause.
     */
    private int torforiginal = 1;
    /**
     * Status filter sent to the server; the default of 2 is the index of the third status label,
     * which onPause restores.
     */
    private int status = 2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // initView looks its views up in this root, so it must be assigned before initView runs.
        view = inflater.inflate(R.layout.fragment_article, null);
        initView();
        setData2();
        // Row clicks are wired after initView because they need mListView, which initView sets.
        setListener();
        return view;
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items whose isImageArticle is "1" open the image-article screen with the id as
                // extra "rid". Any other value opens the plain article screen, passing the clicked
                // row's image view, the id and the poster.
                if(mData.get(position).getIsImageArticle().equals("1")){
                    Intent intent=new Intent(getContext(), DetailsOfArticleImageActivity.class);
                    intent.putExtra("rid",mData.get(position).getId());
                    getActivity().startActivity(intent);
                }else{
                    DetailsOfArticleNewActivity.startAction(getActivity(), view.findViewById(R.id.iv_item_jm),mData.get(position).getId(),mData.get(position).getPoster());
                }
            }
        });
    }

    private void setData2() {
    }

    private void initView() {
        time_party_chose = (RelativeLayout) view.findViewById(R.id.time_party_chose);
        tv_time_party = (TextView) view.findViewById(R.id.tv_time_party);
        down1_sanjiao = (ImageView) view.findViewById(R.id.down1_sanjiao);
        tv_price_party = (TextView) view.findViewById(R.id.tv_price_party);
        down2_sanjiao = (ImageView) view.findViewById(R.id.down2_sanjiao);
        price_party_chose = (RelativeLayout) view.findViewById(R.id.price_party_chose);
        time_party_chose.setOnClickListener(this);
        price_party_chose.setOnClickListener(this);

        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        // Asks the list to start a pull-down refresh; the listener that serves it is registered
        // afterwards in setData, which initView calls last.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);

        setData();
    }

    private void setData() {
        page = 1;
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initData(page, status, torforiginal);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page advances before the request, so the first scroll-load asks for page 2;
                // onFailure steps it back if that load fails.
                page++;
                initData(page, status, torforiginal);
                // The footer is completed right away, without waiting for the response.
                listView.onPullUpRefreshComplete();
            }
        });
        // The refresh header's time label is set once here, to the time of setup.
        setLastUpdateTime();
    }

    /**
     * The page parameter hides the field and is final, so the response handlers see the page this
     * request was for, while JMArticleFragment.this.page holds the current one.
     */
    private void initData(final int page, int status, int torforiginal) {
        // The adapter is created on the first fetch and bound to mData, so later fetches only
        // change that list.
        if (mListView.getAdapter() == null) {
            articleAdapter = new JMArticleAdapter(getActivity(), mData);
            mListView.setAdapter(articleAdapter);
        }
        SharedPreferences preferences = getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE);
        // A missing id yields an empty string, which still goes into the query.
        String uniqueid = preferences.getString("uniqueid", "");
        // The query carries the user id, both filters, type fixed at 1 and the page.
        String url = "http://app.example:13000/app_interface/usermedia/usermediacontent.htm?uniqueid=" + uniqueid + "&TOrFOriginal=" + torforiginal + "&status=" + status + "&type=1&page=" + page;
        Log.i("yusssss",url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                String s = new String(bytes);
                Log.i("yusssss", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a page-1 response replaces the list; later pages append to what is
                    // already shown.
                    if (page == 1) {
                        mData.clear();
                    }

                    String state = new JSONObject(s).getString("state");
                    // A state of "-1" tells the list there is nothing more to load, yet parsing
                    // goes on and still reads "msg".
                    if (state.equals("-1")) {
                        listView.setHasMoreData1(false);//无数据
                        articleAdapter.notifyDataSetChanged();
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                    // getString throws if any field is absent, dropping into the catch with the
                    // items parsed before it already in mData.
                    for (int a = 0; a < jsonArray.length(); a++) {
                        JSONObject object = jsonArray.getJSONObject(a);
                        JMTatil jmtaile = new JMTatil();
                        jmtaile.setAir_time(object.getString("air_time"));
                        jmtaile.setUrl(object.getString("url"));
                        jmtaile.setPoster(object.getString("poster"));
                        jmtaile.setFollow_num(object.getString("follow_num"));
                        jmtaile.setUrl_sd(object.getString("url_sd"));
                        jmtaile.setIs_open_buy(object.getString("is_open_buy"));
                        jmtaile.setPlay_num(object.getString("play_num"));
                        jmtaile.setIsvideo(object.getString("isvideo"));
                        jmtaile.setLiveroomid(object.getString("liveroomid"));
                        jmtaile.setRoomid(object.getString("roomid"));
                        jmtaile.setRname(object.getString("rname"));
                        jmtaile.setTitle(object.getString("title"));
                        jmtaile.setIsImageArticle(object.getString("isImageArticle"));
                        jmtaile.setCom_num(object.getString("com_num"));
                        jmtaile.setPraise_num(object.getString("praise_num"));
                        jmtaile.setShare_num(object.getString("share_num"));
                        jmtaile.setComment_num(object.getString("comment_num"));
                        jmtaile.setIntegral_num(object.getString("integral_num"));
                        jmtaile.setSee_num(object.getString("see_num"));
                        jmtaile.setId(object.getString("id"));
                        mData.add(jmtaile);

                    }
                    Log.i("yusssss", "1");
                    articleAdapter.notifyDataSetChanged();
                    Log.i("yusssss", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                    articleAdapter.notifyDataSetChanged();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Rolls the counter back only for a failed later page that is still the current
                // one, so the next scroll-load retries it. For example, page 3 fails while page is
                // 3: page becomes 2, and the next pull-up asks for 3 again. If a filter change has
                // meanwhile reset page to 1, nothing changes.
                if (page > 1 && JMArticleFragment.this.page == page) {
                    JMArticleFragment.this.page = page - 1;
                }
            }
        });
    }


    /**
     * Both label lists are rebuilt from scratch on each call, so repeated clicks never duplicate
     * entries; mData1 ends with two entries and mData2 with four.
     */
    private void initPop() {
        mData1.clear();
        mData2.clear();
        mData1.add("原创文章");
        mData1.add("聚合文章");
        mData2.add("待审核");
        mData2.add("未通过");
        mData2.add("已发表");
        mData2.add("草稿");

    }


    @Override
    public void onClick(View v) {
        if (v == null)
            return;
        switch (v.getId()) {
            case R.id.time_party_chose:
                initPop();
                // The chosen selector gets the dark text and the publish_jm1 icon, the other one
                // the grey text and publish_jm0.
                tv_time_party.setTextColor(Color.parseColor("#222222"));
                tv_price_party.setTextColor(Color.parseColor("#999999"));
                down1_sanjiao.setImageResource(R.drawable.publish_jm1);
                down2_sanjiao.setImageResource(R.drawable.publish_jm0);
                flag = true;
                Log.i("yussss", "显示");
                setPop(time_party_chose, mData1);
                Log.i("yussss", "显示结束");
                break;
            case R.id.price_party_chose:
                initPop();
                tv_time_party.setTextColor(Color.parseColor("#999999"));
                tv_price_party.setTextColor(Color.parseColor("#222222"));
                down2_sanjiao.setImageResource(R.drawable.publish_jm1);
                down1_sanjiao.setImageResource(R.drawable.publish_jm0);
                flag = false;
                setPop1(price_party_chose, mData2);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on every call, listing the given labels under anchor v. Its item handler
     * reads mData1 or mData2 directly according to flag, rather than the list passed in.
     */
    public void setPop(View v, final List<String> mData) {
        Log.i("yussss", "进入");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_yf, null);
        list_pop = (NoScrollListView) view.findViewById(R.id.list_pop);
        list_pop.setDividerHeight(0);
        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(mData, getActivity());
        list_pop.setAdapter(adapter);
        Log.i("yussss", "进入1");
        // The true argument makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        Log.i("yussss", "进入2");
        list_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (flag) {
                    tv_time_party.setText(mData1.get(position));
                    page = 1;
                    // Position 0 or 1 becomes torforiginal 1 or 2.
                    torforiginal = position + 1;
                    Log.i("yussss", "torforiginal==" + torforiginal);
                    // The list is emptied and the adapter notified just after the request starts,
                    // so old rows disappear before the new page 1 arrives.
                    JMArticleFragment.this.mData.clear();
                    initData(page, status, torforiginal);
                    Log.i("yussss", "刷新");
                    articleAdapter.notifyDataSetChanged();
                    Log.i("yussss", "刷新1");
                    popupWindow.dismiss();
                } else {
                    tv_price_party.setText(mData2.get(position));
                    // Status is the raw position, 0 to 3, with no offset, unlike torforiginal.
                    status = position;
                    page = 1;
                    JMArticleFragment.this.mData.clear();
                    initData(page, status, torforiginal);
                    articleAdapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.showAsDropDown(v);
        Log.i("yussss", "进入3");
    }

    /**
     * Same popup as setPop but held in popupWindow1 and list_pop1 and used by the status selector;
     * its handler branches on the same flag, which onClick has set to false.
     */
    public void setPop1(View v, final List<String> mData) {
        Log.i("yussss", "进入");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_yf, null);
        list_pop1 = (NoScrollListView) view.findViewById(R.id.list_pop);
        list_pop1.setDividerHeight(0);
        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(mData, getActivity());
        list_pop1.setAdapter(adapter);
        Log.i("yussss", "进入1");
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.setTouchable(true);
        Log.i("yussss", "进入2");
        list_pop1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (flag) {
                    tv_time_party.setText(mData1.get(position));
                    page = 1;
                    torforiginal = position + 1;
                    Log.i("yussss", "torforiginal==" + torforiginal);
                    JMArticleFragment.this.mData.clear();
                    initData(page, status, torforiginal);
                    Log.i("yussss", "刷新");
                    articleAdapter.notifyDataSetChanged();
                    Log.i("yussss", "刷新1");
                    popupWindow1.dismiss();
                } else {
                    tv_price_party.setText(mData2.get(position));
                    status = position;
                    page = 1;
                    JMArticleFragment.this.mData.clear();
                    initData(page, status, torforiginal);
                    articleAdapter.notifyDataSetChanged();
                    popupWindow1.dismiss();
                }
            }
        });
        popupWindow1.showAsDropDown(v);
        Log.i("yussss", "进入3");
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    /**
     * A time of zero yields an empty label.
     */
    private String formatDateTime(long time) {
        if (0 == time)
            return "";


        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onPause() {
        // Both filters return to their defaults, and the labels are then picked by those values:
        // index 0 of mData1 and index 2 of mData2. initPop must therefore fill the lists first.
        // page and the shown items are left as they are.
        status=2;torforiginal=1;
        initPop();
        tv_time_party.setText(mData1.get(torforiginal - 1));
        tv_price_party.setText(mData2.get(status));
        super.onPause();
    }
}
