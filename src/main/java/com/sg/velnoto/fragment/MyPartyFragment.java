/*
 * Shows the current user's parties in a pull-to-refresh list, fetched page by page from a JSON
 * endpoint filtered by the "type" argument. initView wires the views and the refresh listener,
 * setData attaches the adapter to mData, and setListener opens a party's details on tap. A
 * pull-down resets page to 1, and each scroll to the bottom asks for the next page. initData's
 * callback clears mData on page 1, appends parsed PartyBean rows and notifies the adapter. The
 * page field, mData and the empty view are shared between the listener and the asynchronous
 * callbacks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.DetailsPartyActivity;
import com.sg.velnoto.activity.PartyActivity;
import com.sg.velnoto.adapter.MyPartyFragmentAdapter;
import com.sg.velnoto.bean.PartyBean;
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

//我的派对
public class MyPartyFragment extends Fragment {

    private PullToRefreshListView listView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Next page to request. It is reset to 1 on pull-down, raised by one on each bottom load, and
     * lowered again if that load fails.
     */
    private int page = 1;
    /**
     * The list handed to the adapter; every change to it in initData is followed by
     * notifyDataSetChanged.
     */
    private List<PartyBean> mData = new ArrayList<PartyBean>();
    private ListView mListView;
    private MyPartyFragmentAdapter adapter;
    /**
     * Server filter read from the fragment arguments and sent as the type query parameter.
     */
    private int type;
    private LinearLayout kongbai,ll_text;
    private ImageView iv_null;
    private TextView tv_left_null,tv_right_null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.framgent_myparty, null);
        // The fragment must be created with an arguments Bundle, otherwise getArguments() is null
        // here; a missing "type" key yields 0.
        type = getArguments().getInt("type");
        initView(view);
        // setData must follow initView, because mListView is only assigned there.
        setData();
        setListener();
        return view;
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailsPartyActivity.class);
                // The clicked position indexes mData directly, so the list rows and mData must
                // stay in the same order.
                intent.putExtra("id",mData.get(position).getId());
                getActivity().startActivity(intent);
            }
        });
    }

    private void setData() {
        adapter = new MyPartyFragmentAdapter(mData, getActivity());
        mListView.setAdapter(adapter);
    }

    private void initView(View view) {
        kongbai = (LinearLayout) view.findViewById(R.id.kongbai);
        ll_text = (LinearLayout) view.findViewById(R.id.ll_text);

        iv_null = (ImageView) view.findViewById(R.id.iv_null);
        tv_left_null = (TextView) view.findViewById(R.id.tv_left_null);
        tv_right_null = (TextView) view.findViewById(R.id.tv_right_null);
        kongbai.setVisibility(View.GONE);
        iv_null.setImageResource(R.drawable.party_null);
        tv_left_null.setText("丰富生活，没有尬聊，去看看");
        tv_right_null.setText("聚会");
        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        // Nothing else in this class calls initData, so the first page is loaded only if this call
        // starts a pull-down refresh through the listener set in setlistViewData.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);// 设置true上拉加载可用
        listView.setScrollLoadEnabled(true);// 设置true滑到底部自动加载可用
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        // Registers the refresh listener that drives all loading.
        setlistViewData();

        ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PartyActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initData(page);

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The field is raised before the request so a failed load can step it back in
                // onFailure. For example, with page 2 loaded, scrolling asks for 3; if that fails
                // the field returns to 2, so the next scroll retries 3.
                page = page + 1;
                initData(page);
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(true);

            }
        });
        // Runs once, when the listener is set, so the label shows the time the view was built.
        setLastUpdateTime();
    }

    public void initData(final int page) {
        String uid;
        // Empty when no user id has been stored, in which case the request still goes out with an
        // empty uid.
        uid = getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        String s = "http://app.shop.example:13000/app_interface/homeicondata/getpartylist.htm?uid=" + uid + "&type=" + type + "&page=" + page;
        HttpUrl.get(s, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                // Only a first-page response replaces the list; later pages append to what is
                // already shown.
                if (page == 1) {
                    mData.clear();
                }
                String json = new String(bytes);
                try {
                    JSONObject jObject = new JSONObject(json);
                    // state "-1" on a later page means no more rows: the footer is switched off
                    // and the current rows stay.
                    if (new JSONObject(json).getString("state").equals("-1") && (page != 1)) {
                        listView.setHasMoreData1(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    // state "-1" on page 1 shows the empty view instead of the list. Any other
                    // combination hides it and reads msg, so a later page with state "-1" still
                    // reaches getJSONArray.
                    if (new JSONObject(json).getString("state").equals("-1") && (page == 1)) {
                        kongbai.setVisibility(View.VISIBLE);
                    } else {
                        kongbai.setVisibility(View.GONE);
                        JSONArray array = jObject.getJSONArray("msg");
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject jsonObj = array.getJSONObject(j);
                            PartyBean partyBean = new PartyBean();
                            partyBean.setOrderid(jsonObj.getString("orderid"));
                            partyBean.setId(jsonObj.getString("id"));
                            partyBean.setName(jsonObj.getString("name"));
                            partyBean.setImage(jsonObj.getString("image"));
                            partyBean.setSale_price(jsonObj.getString("sale_price"));
                            partyBean.setPeople_num(jsonObj.getString("people_num"));
                            partyBean.setEnroll_num(jsonObj.getString("enroll_num"));
                            partyBean.setStart_time(jsonObj.getString("start_time"));
                            partyBean.setAddress(jsonObj.getString("address"));
                            partyBean.setBrowsenum(jsonObj.getString("browsenum"));
                            partyBean.setType(jsonObj.getString("type"));
                            partyBean.setParty_type(jsonObj.getString("party_type"));
                            partyBean.setMobile(jsonObj.getString("mobile"));
                            // A missing field in any item throws JSONException and ends the loop;
                            // items already added from this page stay in mData.
                            mData.add(partyBean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The catch still notifies the adapter, so a page-1 clear done before a parse
                    // failure shows as an empty list.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Only pages after the first are rolled back, so page never drops below 1.
                if (page > 1) {
                    MyPartyFragment.this.page = page - 1;
                }
                listView.onPullUpRefreshComplete();
                // The callback may arrive after the fragment is detached, when getActivity()
                // returns null and no toast can be built.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero is treated as no time and gives an empty label. Any other value is shown as
        // two-digit month and day followed by 24-hour hours and minutes.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
}
