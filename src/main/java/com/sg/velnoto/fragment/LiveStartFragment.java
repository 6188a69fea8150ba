/*
 * Shows a vertical list of entries for the user id stored in the "zallelin" preferences, and the
 * "type" argument (1 or 2) picks the labels and click behaviour. onCreateView reads type, then
 * initView finds the views and starts loading. setData then attaches an adapter over the shared
 * mData list. initData fills mData first from the local cache, keyed by the request URL, and then
 * from the network response, which it also writes back to the cache. initjson parses the response
 * into mData and notifies the adapter. For type 2, tapping an item's text view calls calMEd, which
 * toggles a follow on the server and then reloads the list.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.LoginActivity;
import com.sg.velnoto.activity.SelfMediaHomeActivity;
import com.sg.velnoto.adapter.LiveStartfragmentlistAdapter;
import com.sg.velnoto.bean.LiveStartFragmentInfo;
import com.sg.velnoto.net.CacheUtils;
import com.sg.velnoto.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveStartFragment extends Fragment {

    /**
     * Comes from the "type" argument. With any value other than 1 or 2, tv_more keeps its layout
     * text and item clicks do nothing.
     */
    private int type = 0;
    private RecyclerView mylist;
    private TextView tv_more;
    /**
     * This same list instance is handed to the adapter, so initjson must clear and refill it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<LiveStartFragmentInfo> mData = new ArrayList<>();
    private LiveStartfragmentlistAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_livestar, null);
        // getArguments() must not be null; getInt returns 0 when the "type" key is absent.
        type = getArguments().getInt("type");
        // initView reads the cache through initData before setData runs, so the adapter is built
        // over a list that may already hold cached rows.
        initView(view);
        setData();
        return view;
    }

    /**
     * Public hook for the host to reload the list with the same cache-then-network sequence.
     */
    public void update() {
        initData();
    }

    private void setData() {
        adapter = new LiveStartfragmentlistAdapter(getActivity(), mData, mListener, type);
        mylist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mylist.setAdapter(adapter);
    }

    /**
     * The position passed in indexes mData; type 1 only shows a toast, and type 2 sends the follow
     * toggle.
     */
    private LiveStartfragmentlistAdapter.MyClickListener mListener = new LiveStartfragmentlistAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, TextView v) {
            if (type == 1) {
                Toast.makeText(getActivity(), "明星订阅" + position, Toast.LENGTH_SHORT).show();
            } else if (type == 2) {
                // Taps that CommonUtils reports as rapid repeats are dropped, so a double tap does
                // not send two toggles.
                if (!CommonUtils.isFastDoubleClick()) {
                    calMEd(position, v);
                }
            }
        }
    };

    public void calMEd(final int position, final TextView view) {
        String id = getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        // An empty stored id means no logged-in user, so the login screen opens and no request is
        // sent.
        if (TextUtils.isEmpty(id)) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // Uses the did of the tapped row and the stored user id. The position must still be
            // valid in mData, which a reload may have refilled meanwhile.
            String url = "http://app.example:13000/app_interface/home/homepage/addmedia.htm?did=" + mData.get(position).getDid() + "&uid=" + getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The response can arrive after the fragment is detached; getActivity() is
                    // then null, so the handler returns before any Toast or view update.
                    if (getActivity() == null) {
                        return;
                    }
                    String json = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A state of "1" means the toggle was accepted; a follow_type of "1" means
                        // the user now follows, anything else means unfollowed. The text changes
                        // at once, and then initData reloads so that is_follow in mData matches
                        // the server.
                        if (jsonObject.getString("state").equals("1")) {
                            if (jsonObject.getJSONObject("msg").getString("follow_type").equals("1")) {
                                view.setText("已订阅");
                                Toast.makeText(getActivity(), "订阅成功", Toast.LENGTH_SHORT).show();
                                initData();
                            } else {
                                view.setText("订阅");
                                Toast.makeText(getActivity(), "取消订阅成功", Toast.LENGTH_SHORT).show();
                                initData();
                            }
                        } else {
                            // On any other state, msg is read as a plain string error text.
                            Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // A failed request leaves the button text and the list unchanged.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }

    }


    private void initView(View view) {
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        mylist = (RecyclerView) view.findViewById(R.id.mylist);
        initData();
        if (type == 1) {
            tv_more.setText("更多明星");
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "跳转更多明星", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (type == 2) {
            tv_more.setText("更多达人");
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(getContext(), SelfMediaHomeActivity.class));
                }
            });
        }
    }

    public void initData() {
        // The same URL string, including uid and type, is the key passed to CacheUtils for both
        // reading and writing.
        final String url = "http://app.example:13000/app_interface/myvideodata/myvideomasterlist.htm?uid=" + getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "") + "&type=" + type;
        // Show cached data first, then refresh from the network
        String json = CacheUtils.getDataFromLocal(getActivity(), url);
        if (json != null && json.length() > 0)
            initjson(json);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (getActivity() == null) {
                    return;
                }
                String con = new String(responseBody);
                // The raw body is cached before parsing, even when its state is not "1".
                CacheUtils.writeDataToLocal(getActivity(), con, url);
                initjson(con);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                // On a network failure the cached copy is parsed again, so the list still shows
                // the last saved data.
                String json = CacheUtils.getDataFromLocal(getActivity(), url);
                if (json != null && json.length() > 0)
                    initjson(json);
            }
        });
    }

    private void initjson(String con) {
        // Clearing first means a state other than "1" leaves the list empty. A JSONException in
        // the middle of the loop keeps only the rows added before it.
        mData.clear();
        String json = new String(con);
        try {
            JSONObject object = new JSONObject(json);
            JSONObject jsonObject = new JSONObject(json);
            // For example, {"state":"1","msg":[{...},{...}]} yields two rows. Each row needs all
            // five string fields, because getString throws on a missing key.
            if (jsonObject.getString("state").equals("1")) {
                JSONArray jsonArray = object.getJSONArray("msg");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    LiveStartFragmentInfo livestartInfo = new LiveStartFragmentInfo();
                    livestartInfo.setAir_time(jsonObject2.getString("air_time"));
                    livestartInfo.setPen_name(jsonObject2.getString("pen_name"));
                    livestartInfo.setDid(jsonObject2.getString("did"));
                    livestartInfo.setHead_img(jsonObject2.getString("head_img"));
                    livestartInfo.setIs_follow(jsonObject2.getString("is_follow"));
                    mData.add(livestartInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is created after the first load from cache
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
}
