/*
 * Lists parties page by page, with the first party of page 1 shown in a header view above the
 * list. Pulling down reloads page 1 and scrolling to the bottom appends the next page. Each
 * response's "partylist" array under "msg" is parsed into PartyBean rows in mData, which setData
 * hands to PartyAdapter. A tap on the header image opens DetailsPartyActivity with that first
 * party's id. A tap on the more icon opens MorePartyActivity.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.PartyAdapter;
import com.sg.velnoto.bean.PartyBean;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyActivity extends MyActivity {

    private ImageView back_phone;

    private PullToRefreshListView listView;
    /**
     * Last page requested: 1 after a pull-down, raised by one per scroll load, and lowered again
     * when that load fails.
     */
    private int page = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ListView mListView;
    /**
     * Rows for PartyAdapter, excluding the party moved into the header. Callbacks change this list
     * and then notify the adapter.
     */
    private List<PartyBean> mData = new ArrayList<>();
    private PartyAdapter adapter;
    private RelativeLayout head_pary_rl;
    private ImageView img_more_party,img_head_party;
    private TextView tv_name_headparty,tv_time_headparty ;
    /**
     * Id of the party shown in the header, set when page 1 loads. The header click listener passes
     * it to DetailsPartyActivity.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party);
        initView();//控件加载
        setData();//填充数据
        setListener();
    }

	private void setListener() {

        back_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    finish();
                }
            }
        });
        img_more_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PartyActivity.this, MorePartyActivity.class);
                startActivity(intent);
            }
        });
        img_head_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {

                    Intent intent = new Intent(PartyActivity.this, DetailsPartyActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);

                }

            }
        });
	}


	private void setData() {
        adapter = new PartyAdapter(this, mData);
        mListView.setAdapter(adapter);
	}

    private void initView() {
        img_more_party = (ImageView) findViewById(R.id.img_more_party);
        back_phone = (ImageView) findViewById(R.id.back_phone);

        listView = (PullToRefreshListView) findViewById(R.id.fashion_list);
        // Starts the first pull-down refresh with a 500 argument. The listener that answers it is
        // attached by setlistViewData at the end of this method.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);// 是否启用上拉刷新的功能
        listView.setScrollLoadEnabled(true);// 是否启用滚动到底部自动加载可用

        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);//ListView的点击背景
        mListView.setDividerHeight(0);
        // The header is inflated without a parent and added with addHeaderView, so it scrolls with
        // the list as its first row.
        View view = LayoutInflater.from(this).inflate(R.layout.party_head, null);
        head_pary_rl = (RelativeLayout)view.findViewById(R.id.head_pary_rl);
        img_head_party = (ImageView)view. findViewById(R.id.img_head_party);
        tv_name_headparty = (TextView) view.findViewById(R.id.tv_name_headparty);
        tv_time_headparty = (TextView) view.findViewById(R.id.tv_time_headparty);
        mListView.addHeaderView(view);

        setlistViewData();

    }

    /**
     * The page parameter hides the field of the same name, so the callbacks below use the page
     * this request asked for.
     */
    private void initData(int page) {
        String str = "http://api.stylemag.example:13000/app_interface/homeicondata/homeparty.htm?page=" + page;
        Log.i("ursss",str);
        HttpUrl.get(str, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                // The more icon and the header's time text are shown on any successful reply, even
                // an empty one.
                img_more_party.setVisibility(View.VISIBLE);
                // Only page 1 clears the rows and ends the pull-down indicator. Later pages
                // append.
                if (page == 1) {
                    mData.clear();
                    listView.onPullDownRefreshComplete();
                }
                tv_time_headparty.setVisibility(View.VISIBLE);

                String strmsg = new String(responseBody);
                JSONObject jsonobj = null;
                Log.i("ursss1",strmsg);
                try {
                    jsonobj = new JSONObject(strmsg);
                    String state = new JSONObject(strmsg).getString("state");
                    // A state of "-1" calls setHasMoreData1(false). Any other value ends the
                    // pull-up loading state.
                    if (state.equals("-1")) {

                        listView.setHasMoreData1(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONObject jsonobj1=jsonobj.getJSONObject("msg");

                    JSONArray jsonArray = jsonobj1.getJSONArray("partylist");
                    Log.i("ursss2",jsonArray.length()+"");
                    // Every field is read with getString, so one missing key throws and stops the
                    // loop. Rows added before that point stay in mData, but the adapter is not
                    // notified.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject msgobj = jsonArray.getJSONObject(j);
                        Log.i("ursss3",j+"");
                        PartyBean partyBean = new PartyBean();
                        partyBean.setId(msgobj.getString("id"));
                        partyBean.setName(msgobj.getString("name"));
                        partyBean.setImage(msgobj.getString("image"));
                        partyBean.setStart_time(msgobj.getString("start_time"));
                        partyBean.setAddress(msgobj.getString("address"));
                        partyBean.setPeople_num(msgobj.getString("people_num"));
                        partyBean.setEnroll_num(msgobj.getString("enroll_num"));
                        partyBean.setSale_price(msgobj.getString("sale_price"));
                        partyBean.setBrowsenum(msgobj.getString("browsenum"));
                        partyBean.setLong_address(msgobj.getString("long_address"));
                        mData.add(partyBean);
                    }
                    // the first party of page 1 is shown in the list header
                    if (page == 1 && !mData.isEmpty()) {
                        head_pary_rl.setVisibility(View.VISIBLE);
                        String image =  mData.get(0).getImage();
                        String name =  mData.get(0).getName();
                        // The header's time line shows the "address" field followed by the start
                        // time, not the "long_address" field.
                        String long_address =  mData.get(0).getAddress();
                        String start_time =  mData.get(0).getStart_time();
                        id =  mData.get(0).getId();
                        // Picasso loads the image asynchronously and shows ic_bitmap if the load
                        // fails.
                        Picasso.with(PartyActivity.this).load(image).error(R.drawable.ic_bitmap).into(img_head_party);
                        tv_name_headparty.setText(name);
                        tv_time_headparty.setText(long_address+" "+start_time);
                        mData.remove(0);
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                if (page == 1) {
                    listView.onPullDownRefreshComplete();
                } else {
                    // Any failed later page is rolled back by one. For example, if page 4 fails,
                    // the field becomes 3 and the next scroll asks for 4 again.
                    PartyActivity.this.page = page - 1;
                    listView.onPullUpRefreshComplete();
                }
                Toast.makeText(PartyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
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
                page = page + 1;
                initData(page);
                // Ends the footer's loading state right after sending. onSuccess ends it again
                // when the state is not "-1".
                listView.onPullUpRefreshComplete();
            }
        });
        // Runs once, when the listener is attached, so the label keeps that time rather than each
        // refresh's time.
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero gives an empty label. Any other time is formatted as month-day hour:minute.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

}
