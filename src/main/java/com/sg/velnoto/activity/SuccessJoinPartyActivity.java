/*
 * Shows the page after a party signup succeeds. The party id comes from the launching Intent. A
 * pull-to-refresh list has a header with the party's name, start time, place and price, and rows
 * listing related parties. The list's refresh listener is the only caller of initData, whose
 * response refills mData, updates the header and stores the share fields. The share button passes
 * those fields to SharePopupWindow, and onActivityResult forwards results to UMShareAPI so
 * outcomes reach umShareListener's toasts.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.SuccessPartyAdapter;
import com.sg.velnoto.bean.PartyBean;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuccessJoinPartyActivity extends MyActivity implements View.OnClickListener {
    private ImageView share_party_deatil, back_phone;
    private SharePopupWindow sharePopupWindow;
    private View contenView;
    private PopupWindow popupWindow;
    private String party_Id;
    /**
     * Null until a response succeeds; a share tap before then passes nulls to the popup.
     */
    private String shareTitle, shareDescribes, shareAshareurl, sharePoster;
    private PullToRefreshListView listView;
    private SuccessPartyAdapter adapter;
    private ListView mListView;
    /**
     * Reset to 1 on pull-down and incremented on pull-up.
     */
    private int page = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Shared by reference with the adapter; it is cleared and refilled on each successful
     * response.
     */
    private List<PartyBean> mData = new ArrayList<>();
    private TextView name_sucesparty,time_sucesparty,place_sucesparty,price_sucesparty;
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SuccessJoinPartyActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SuccessJoinPartyActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SuccessJoinPartyActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successjoinparty);
        party_Id = getIntent().getStringExtra("id");
        // Created before initView so it is ready by the time the share button gets its listener.
        sharePopupWindow = new SharePopupWindow(this);
        initView();
        setData();
    }

    private void setData() {

        adapter = new SuccessPartyAdapter(this, mData);
        mListView.setAdapter(adapter);
    }

    private void initView() {
        share_party_deatil = (ImageView) findViewById(R.id.share_party_deatil);
        back_phone = (ImageView) findViewById(R.id.back_phone);
        share_party_deatil.setOnClickListener(this);
        back_phone.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.fashion_list);
        // Called before setlistViewData attaches the refresh listener further down in initView.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        // 进行滑动是防止显示黑色背景
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 去掉滚动条
        mListView.setVerticalScrollBarEnabled(false);
        // 设置列表项选中时的背景
        mListView.setSelector(R.color.white);
        // 去掉线条
        mListView.setDividerHeight(0);
        // Inflated with no parent. Its four TextViews are kept as fields so initData can fill them
        // later.
        View view = LayoutInflater.from(this).inflate(R.layout.head_successjoinparty, null);

        name_sucesparty= (TextView) view.findViewById(R.id.name_sucesparty);
        time_sucesparty= (TextView) view.findViewById(R.id.time_sucesparty);
        place_sucesparty= (TextView) view.findViewById(R.id.place_sucesparty);
        price_sucesparty= (TextView) view.findViewById(R.id.price_sucesparty);



        // Added in initView, which onCreate runs before setData calls setAdapter; older ListView
        // versions require header views before the adapter is set.
        mListView.addHeaderView(view);
        setlistViewData();

    }

    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fires a request, then ends the pull-up state and marks no more data at once,
                // without waiting for the response.
                ++page;
                initData(page);
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(false);
            }
        });
        // The label is set once, to the time of setup, not after each refresh.
        setLastUpdateTime();
    }

    private void initData(int page) {
        String url = "http://app.example:13000/app_interface/homeicondata/partysignsuccess.htm?uid="+getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "")+"&id="+party_Id;
         Log.i("sddd",url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The pull-down indicator is ended on both success and failure.
                listView.onPullDownRefreshComplete();
                // Cleared before parsing, so a malformed response leaves the list empty; the catch
                // block still notifies the adapter so the rows disappear.
                mData.clear();
                String json = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String name = msg.getString("name");
                    String address = msg.getString("address");
                    String start_time = msg.getString("start_time");
                    String sale_price = msg.getString("sale_price");
                    name_sucesparty.setText(name);
                    time_sucesparty.setText(start_time);
                    place_sucesparty.setText(address);
                    // A price of "0" shows the free label; otherwise the yuan sign is prefixed,
                    // for example "58" becomes "¥58".
                    if(sale_price.equals("0")){
                        price_sucesparty.setText("免费");
                    }else {
                        price_sucesparty.setText("¥"+sale_price);
                    }

                    //分享
                    shareTitle = name;
                    shareDescribes = msg.getString("describes");
                    sharePoster = msg.getString("image");
                    shareAshareurl = msg.getString("shareurl");
                    Log.i("sddd","3");
                    JSONArray relparty = msg.getJSONArray("relparty");
                    Log.i("sddd","" + relparty.length());
                    // Each element becomes a PartyBean. A missing field throws and stops the loop,
                    // keeping only the rows added so far.
                    for (int j = 0; j < relparty.length(); j++) {
                        Log.i("sddd","" + relparty.length());
                        JSONObject jsonObject1 = relparty.getJSONObject(j);
                        PartyBean partyBean = new PartyBean();
                        partyBean.setId(jsonObject1.getString("id"));
                        partyBean.setImage(jsonObject1.getString("image"));
                        partyBean.setName(jsonObject1.getString("name"));
                        partyBean.setSale_price(jsonObject1.getString("sale_price"));
                        partyBean.setStart_time(jsonObject1.getString("start_time"));
                        partyBean.setAddress(jsonObject1.getString("address"));
                        partyBean.setBrowsenum(jsonObject1.getString("browsenum"));
                        mData.add(partyBean);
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

            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of a formatted epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.share_party_deatil:
                    // Uses the share fields from the most recent successful response.
                    sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, this, umShareListener);
                    break;
                case R.id.back_phone:
                    finish();
                    break;

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK finish its flow and call umShareListener after returning from the
        // target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
