/*
 * Shows two star lists on one screen: a header with the stars the stored user has joined, and a
 * paged list of all stars below it in an IRecyclerView. initView starts both requests, then
 * setData builds the header views and the adapter that the response handlers write into. Each
 * response is parsed from a JSON object with a "state" string and a "msg" array into StarlistInfo
 * objects. The joined list gets a new adapter on every response, while the all-stars list appends
 * to mData1 and notifies its adapter. Pull-to-refresh reloads both lists from page 1, load-more
 * fetches the page held in mStartPage, and the adapter's page bean flag tells the handlers which
 * indicator to stop.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.MyListView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.SearchStarActivity;
import com.sg.velnoto.activity.StarAllListActivity;
import com.sg.velnoto.adapter.FindMainAdapter;
import com.sg.velnoto.adapter.Find_header_Adapter;
import com.sg.velnoto.bean.StarlistInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFindFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {


    private TextView et_search;
    private IRecyclerView find_list;


    private FindMainAdapter findListAdapter;
    private MyListView ll_list;

    private  TextView tv_star_add;
    private Find_header_Adapter header_adapter;
    private  LinearLayout ll_null;
    private View view_line;

    private  TextView tv_all_star;

    private View mHeadview;
    private RelativeLayout rv_search;
    /**
     * Backs findListAdapter with all stars. It is cleared only when a page-1 response arrives, so
     * later pages accumulate in it.
     */
    private List<StarlistInfo> mData1 = new ArrayList<>();

    /**
     * Joined stars shown in the header list. It is cleared at the start of every joined-list
     * response, so each response replaces it.
     */
    private List<StarlistInfo> mData = new ArrayList<>();

    /**
     * Next all-stars page to request. It starts at 1, grows by one after each parsed page that is
     * not marked "-1", and is reset to 1 by onRefresh.
     */
    private int mStartPage = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainfind, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        et_search = (TextView) view.findViewById(R.id.et_search);
        et_search.setText("请输入你喜欢的明星");
        rv_search = (RelativeLayout) view.findViewById(R.id.rv_search);
        find_list = (IRecyclerView) view.findViewById(R.id.find_list);
        rv_search.setOnClickListener(this);
        // Both requests start before setData runs, but their handlers use tv_star_add, ll_list and
        // findListAdapter, which setData creates. They therefore depend on setData having run
        // before any response is handled.
        initData();
        initData(1);
        setData();
    }

    private void setData() {

        // The header is inflated once and added above the all-stars rows. It holds the joined
        // count label, an empty placeholder, a divider, the all-stars link and the inner joined
        // list.
        mHeadview = LayoutInflater.from(getActivity()).inflate(R.layout.item_fine_star_type1, null);

        tv_star_add = (TextView) mHeadview.findViewById(R.id.tv_star_add);
        ll_null = (LinearLayout) mHeadview.findViewById(R.id.ll_null);
        view_line =  mHeadview.findViewById(R.id.view_line);
        tv_all_star = (TextView) mHeadview.findViewById(R.id.tv_all_star);
        ll_list = (MyListView) mHeadview.findViewById(R.id.ll_list);

        ll_list.setFocusable(false); // 不让ListView拿到焦点

        // With the inner list disabled, its rows don't respond to presses.
        ll_list.setEnabled(false);

        find_list.addHeaderView(mHeadview);

        find_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Every all-stars handler reads findListAdapter's page bean, so the adapter must exist
        // before the first response.
        findListAdapter = new FindMainAdapter(getActivity(),mData1);

        find_list.setAdapter(findListAdapter);

        find_list.setOnRefreshListener(this);

        find_list.setOnLoadMoreListener(this);

        tv_all_star.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // The all-stars link opens StarAllListActivity, and the search bar opens
        // SearchStarActivity with the clicked view and the same hint text shown in et_search.
        switch (v.getId()) {
            case R.id.tv_all_star:
                intent = new Intent(getActivity(), StarAllListActivity.class);
                startActivity(intent);
                break;
            case R.id.rv_search:
                SearchStarActivity.startAction(getActivity(), v, "请输入你喜欢的明星");
                break;
        }
    }


    /**
     *
     已加入明星
     **/


    private void initData() {
        // User id from the "zallelin" preferences. It is an empty string when not stored and then
        // goes into the query as "uid=".
        String userId = getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        String url = "http://app.api.example:13000/app_interface/starHome/starHomeJoinedList.htm?uid=" + userId;
        Log.e("已加入明星", url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                String json = new String(bytes);
                // Clearing before parsing makes a failed or "-1" response leave the header empty
                // instead of showing stale stars.
                mData.clear();

                try {
                    JSONObject jsonObject = new JSONObject(json);

                    JSONObject jsonObject1 = new JSONObject(json);
                    String state = jsonObject1.getString("state");
                    // A "-1" state shows a count of zero, shows the placeholder and hides the
                    // divider. mData stays empty, and the empty adapter is still set after this
                    // branch.
                    if (state.equals("-1")) {

                        tv_star_add.setText("已加入"+"(" +"0"+")");
                        ll_null.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.GONE);


                    } else {


                    // Every field is read with getString, so a missing key throws JSONException.
                    // That leaves mData partly filled, and the catch below then shows what was read.
                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject catagoryObject = jsonArray.getJSONObject(i);
                        StarlistInfo starlistInfo = new StarlistInfo();
                        starlistInfo.setType(catagoryObject.getString("type"));
                        starlistInfo.setSign_num(catagoryObject.getString("sign_num"));
                        starlistInfo.setDid(catagoryObject.getString("did"));
                        starlistInfo.setHead_img(catagoryObject.getString("head_img"));
                        starlistInfo.setFollow_num(catagoryObject.getString("follow_num"));
                        starlistInfo.setPen_name(catagoryObject.getString("pen_name"));
                        mData.add(starlistInfo);
                    }
                    // The count comes from the array length, so a "msg" array of 3 stars shows
                    // "(3)".
                    tv_star_add.setText("已加入"+"(" + jsonArray.length()+")");
                    ll_null.setVisibility(View.GONE);
                    view_line.setVisibility(View.VISIBLE);

                }

                    // A fresh adapter is attached on each successful parse rather than notifying
                    // the old one.
                    header_adapter = new Find_header_Adapter(mData,getActivity());
                    ll_list.setAdapter(header_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The header reflects whatever was parsed before the failure. If the third
                    // star fails, mData holds 2, the label shows "(2)", the placeholder is hidden
                    // and the divider is shown.
                    tv_star_add.setText("已加入"+"(" + mData.size()+")");
                    ll_null.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    view_line.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
                    header_adapter = new Find_header_Adapter(mData,getActivity());
                    ll_list.setAdapter(header_adapter);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed joined-list request leaves the all-stars list as it is.
                Log.e("已加入明星", "request failed", throwable);
            }
        });
    }


    /**
     *
     全部明星
     **/


    private void initData(final int page) {
        // The page number is appended to the query, so load-more for page 2 ends in "&page=2".
        String userId = getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        String url = "http://app.api.example:13000/app_interface/starHome/starHomeList.htm?uid=" + userId + "&" + "page=" + page;
        Log.e("已加入明星1111", url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                String json = new String(bytes);


                // This tests the page captured for this request, not mStartPage. Only page 1
                // replaces the list; any other page appends.
                if (page == 1) {
                    mData1.clear();
                }


                try {
                    JSONObject jsonObject = new JSONObject(json);


                    JSONObject jsonObject1 = new JSONObject(json);
                    String state = jsonObject1.getString("state");
                    // A "-1" state ends paging. It stops the refresh spinner if a refresh is
                    // running and shows the end footer. mStartPage is not advanced.
                    if (state.equals("-1")) {
                        if (findListAdapter.getPageBean().isRefresh()) {
                            find_list.setRefreshing(false);
                        }
                        find_list.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);

                    } else {


                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject catagoryObject = jsonArray.getJSONObject(i);
                            StarlistInfo starlistInfo = new StarlistInfo();
                            starlistInfo.setType(catagoryObject.getString("type"));
                            starlistInfo.setSign_num(catagoryObject.getString("sign_num"));
                            starlistInfo.setDid(catagoryObject.getString("did"));
                            starlistInfo.setHead_img(catagoryObject.getString("head_img"));
                            starlistInfo.setFollow_num(catagoryObject.getString("follow_num"));
                            starlistInfo.setPen_name(catagoryObject.getString("pen_name"));
                            mData1.add(starlistInfo);
                        }


                        if (mData1 != null) {

                            // After the first page loads, mStartPage becomes 2, so the next
                            // load-more asks for page 2 and then moves it to 3.
                            mStartPage++;
                            // During a refresh only the spinner is stopped. During load-more the
                            // footer is hidden while mData1 holds items and shows the end state
                            // when it is empty.
                            if (findListAdapter.getPageBean().isRefresh()) {
                                find_list.setRefreshing(false);
                            } else {

                                if (mData1.size() > 0) {

                                    find_list.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

                                } else {

                                    find_list.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                }

                            }
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure ends whichever indicator is active. Stars parsed before the
                    // bad entry stay in mData1 and are shown by the notify below.
                    if (findListAdapter.getPageBean().isRefresh()) {
                        find_list.setRefreshing(false);
                    } else {
                        find_list.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
                // This runs after every successful response, including the "-1" and parse-failure
                // paths.
                findListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request leaves mData1 and mStartPage unchanged, so the next load-more
                // asks for the same page again.
                if (findListAdapter.getPageBean().isRefresh()) {
                    find_list.setRefreshing(false);
                } else {
                    find_list.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        });
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The flag is cleared first so the handlers update the footer instead of the refresh
        // spinner.
        findListAdapter.getPageBean().setRefresh(false);
        find_list.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData(mStartPage);
    }

    @Override
    public void onRefresh() {

        // A refresh also reloads the joined header through initData() before asking for all-stars
        // page 1.
        findListAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        find_list.setRefreshing(true);
        initData();
        initData(mStartPage);
    }
}
