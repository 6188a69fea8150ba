/*
 * Lists the current user's coupons of one type in a pull-to-refresh list, with a header link to
 * the coupon rules screen. onCreateView reads the type argument set by newInstance. initView then
 * builds the list, adds the header, registers the refresh listener through setData and attaches
 * the adapter over data. Each refresh calls getNetData with the page to load. getNetData reads the
 * user id from shared preferences, fetches that page, replaces or extends data from the msg array,
 * and shows or hides the empty placeholder based on the state field. A failed later page steps the
 * shared page counter back and shows a toast.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.CouponRuleActivity;
import com.sg.velnoto.adapter.MyCouponAdapter;
import com.sg.velnoto.bean.CouponBean;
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

public class MyCouponFragment extends Fragment {
    private PullToRefreshListView listView;
    private ListView mListView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Placeholder shown when the first page comes back with state -1, and hidden when any page
     * comes back with another state.
     */
    private RelativeLayout empty_usecoupon;
    private TextView guize;
    private String type;
    /**
     * Starts at 0, but the listener always sets it to 1 or increments it before a request, so page
     * 0 is never requested.
     */
    private int page = 0;
    /**
     * Shared with the adapter; getNetData clears it for page 1 and appends for later pages.
     */
    private List<CouponBean> data=new ArrayList<>();
    private MyCouponAdapter adapter;
    private boolean flag=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mycoupon, null);
        type = getArguments().getString("type");
        initView(view);
        setListener();
        return view;
    }
    /**
     * Stores the coupon type under the key that onCreateView reads back.
     */
    public static MyCouponFragment newInstance(String str) {
        MyCouponFragment effectFragment = new MyCouponFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", str);
        effectFragment.setArguments(arguments);
        return effectFragment;
    }
    private void setListener() {
        // guize sits inside the header view, so it exists only after initView has inflated the
        // header.
        guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    Intent intent = new Intent(getContext(), CouponRuleActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initView(View view) {
        empty_usecoupon = (RelativeLayout) view.findViewById(R.id.empty_usecoupon);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_mycoupon_fragment);
        // Asks for a pull-down refresh after 500 ms; setData, called later in this method,
        // registers the listener that performs it.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        View mNoDataView = LayoutInflater.from(getContext()).inflate(R.layout.blank_usecoupon, null);
        mListView.setEmptyView(mNoDataView);
        // The header holds the rules link and is added before setAdapter, so it appears at list
        // position 0, above the coupon rows.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_myconpon, null);
         guize = (TextView) headView.findViewById(R.id.guize);
        mListView.addHeaderView(headView);
        setData();
        adapter=new MyCouponAdapter(data,getContext());
        mListView.setAdapter(adapter);
    }

    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads from page 1, which clears data once the response
                // succeeds.
                page=1;
                getNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the next page, for example page 2 after page 1.
                page++;
                getNetData(page);
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    private void getNetData(final int pages) {
        // Reads the user id on every request, so a change in preferences applies to the next page;
        // an absent id is sent as an empty uid.
        String id = getActivity().getSharedPreferences("zallelin",Context.MODE_PRIVATE).getString("id","");
        String url="http://app.example:13000/app_interface/user/mycouponlist.htm"+"?uid="+id+"&type="+type+"&page="+pages;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                String result = new String(bytes);
                // Only page 1 clears the list, and it does so only on success, so the old rows
                // stay visible during the refresh.
                if (pages == 1) {
                    data.clear();
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    String state = obj.getString("state");
                    // State -1 shows the placeholder only on page 1 and turns off further loading
                    // on any page. Any other state hides the placeholder and keeps loading
                    // enabled.
                    if (state.equals("-1")) {
                        if (pages == 1) {
                            empty_usecoupon.setVisibility(View.VISIBLE);
                        }
                        listView.setHasMoreData(false);
                    } else {
                        empty_usecoupon.setVisibility(View.GONE);
                        listView.setHasMoreData(true);
                        listView.onPullUpRefreshComplete();
                    }
                    // Parses the body again to read msg. A missing msg array, or a missing field
                    // in any item, throws and ends parsing; coupons added before that point stay
                    // in data.
                    JSONArray msg = new JSONObject(result).getJSONArray("msg");
                    for (int j = 0; j < msg.length(); j++) {
                            JSONObject jsonObject = msg.getJSONObject(j);
                            CouponBean bean=new CouponBean();
                            bean.setName(jsonObject.getString("name"));
                            bean.setType(jsonObject.getString("type"));
                            bean.setStart_time(jsonObject.getString("start_time"));
                            bean.setEnd_time(jsonObject.getString("end_time"));
                            bean.setNumber(jsonObject.getString("number"));
                            bean.setValid_img(jsonObject.getString("valid_img"));
                            data.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Still refreshes the adapter after a parse error, so the result of the clear
                    // or of a partial append is shown.
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Undoes the increment only if no newer refresh has changed page. For example, a
                // failed page 3 with page still at 3 sets it to 2, so the next pull-up retries
                // page 3.
                if (pages > 1 && page == pages) {
                    page--;
                }
                // Unlike the media lists, this fragment shows a toast on every failed request,
                // including page 1.
                Toast.makeText(listView.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 produces an empty label.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
