/*
 * Shows a paged, pull-to-refresh list of discounted goods below a header that holds an image and a
 * live countdown to an end time. The start time, end time and image come from the fragment
 * arguments. initView sets up the list and the header, starts the countdown runnable and registers
 * the refresh listener. That listener calls initData, which fetches one page into mData, shared
 * with the adapter. The countdown reposts itself every second until the end time is reached or the
 * view is destroyed.
 */
package com.sg.velnoto.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.PrefenceGoodsAdapter;
import com.sg.velnoto.bean.PreferenceGoods;
import com.sg.velnoto.utils.TimeUtil;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceGoodsFragment extends Fragment {

    private PullToRefreshListView listView;
    private String start_time;
    private String end_time;
    private ListView mListView;
    /**
     * Formats the pull-to-refresh "last updated" label as month-day hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The same list object is given to the adapter, so it is only ever cleared and appended to,
     * never replaced.
     */
    private List<PreferenceGoods> mData = new ArrayList<>();
    private PrefenceGoodsAdapter adapter;
    /**
     * The page most recently requested. It is incremented before a load-more and moved back by
     * onFailure when that request fails.
     */
    private int page = 1;
    private TextView time_back;
    /**
     * Runs the countdown runnable; handlerStop removes the runnable from this handler when the
     * time runs out.
     */
    Handler handler = new Handler();
    private RelativeLayout rl_time_content;
    private String image;
    private ImageView head_img_prefer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preferencegoods, null);
        // Requires an arguments bundle with start_time, end_time and image. end_time must parse as
        // "yyyy-MM-dd HH:mm:ss" or the countdown never runs past its first tick.
        start_time = getArguments().getString("start_time");
        end_time = getArguments().getString("end_time");
        image = getArguments().getString("image");

        initView(view);
        setData();
        return view;
    }

    private void setData() {
        // If the image fails to load, R.drawable.ic_bitmap is shown in the header instead.
        Picasso.with(getActivity()).load(image).error(R.drawable.ic_bitmap).into(head_img_prefer);
        adapter = new PrefenceGoodsAdapter(getActivity(), mData);
        mListView.setAdapter(adapter);
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        // Pull-up loading is turned off and scroll-to-bottom loading is on, so onPullUpToRefresh
        // is driven by scrolling.
        listView.setScrollLoadEnabled(true);

        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);

        // The header scrolls with the list above the goods rows; its image and countdown area stay
        // hidden until the first successful response.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.layout_preference, null);
        head_img_prefer = (ImageView) head.findViewById(R.id.head_img_prefer);
        rl_time_content = (RelativeLayout) head.findViewById(R.id.rl_time_content);
        time_back = (TextView) head.findViewById(R.id.time_back);
        // The runnable field is already set because field initializers run when the fragment is
        // constructed, so posting it here is valid; the delay of 0 shows the first tick
        // immediately.
        handler.postDelayed(runnable, 0);
        mListView.addHeaderView(head);

        setlistViewData();
    }

    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新，更新最新数据
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                //加载更多数据
                initData(page);
                // The pull-up state is completed right away, without waiting for the request; the
                // response handler sets it again depending on state.
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    private void initData(final int page) {
        String url = "http://api.mediahub.example/jm_interface_1_2/index.php/home/preferential/preferential?start_time="+start_time+"&end_time="+end_time+"&page="+page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                rl_time_content.setVisibility(View.VISIBLE );
                head_img_prefer.setVisibility(View.VISIBLE);
                // A first-page response ends the pull-down animation and empties the list before
                // parsing, so a refresh replaces the data instead of adding to it.
                if (page==1){
                    listView.onPullDownRefreshComplete();
                    mData.clear();
                }
                String json = new String(bytes);
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    String state = jsonObj.getString("state");
                    // State "-1" marks the end of the data and turns off further scroll loading;
                    // any other state just completes the pull-up.
                    if (state.equals("-1")){
                        listView.setHasMoreData1(false);
                    }else {
                        listView.onPullUpRefreshComplete();
                    }
                    // If msg is missing or a field is absent, parsing stops in the catch block,
                    // but items already added stay in the list.
                    JSONArray msg = new JSONObject(json).getJSONArray("msg");
                    for (int j=0;j<msg.length();j++){
                        JSONObject jsonObject = msg.getJSONObject(j);
                        PreferenceGoods preferenceGoods = new PreferenceGoods();
                        preferenceGoods.setId(jsonObject.getString("id"));
                        preferenceGoods.setType(jsonObject.getString("type"));
                        preferenceGoods.setName(jsonObject.getString("name"));
                        preferenceGoods.setImage(jsonObject.getString("image"));
                        preferenceGoods.setStock(jsonObject.getString("stock"));
                        preferenceGoods.setPayamount(jsonObject.getString("payamount"));
                        preferenceGoods.setIs_state(jsonObject.getString("is_state"));
                        mData.add(preferenceGoods);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notifying here as well lets a first page that was cleared but failed to
                    // parse show as empty.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // For example, if page 3 fails, the field goes back to 2, so the next scroll asks
                // for page 3 again; a failed first page only stops the pull-down animation.
                if (page != 1) {
                    PreferenceGoodsFragment.this.page = page - 1;
                } else {
                    listView.onPullDownRefreshComplete();
                }
                listView.onPullUpRefreshComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes pending ticks so the runnable no longer updates time_back after the view is
        // gone.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Returns an empty label for a time of 0; the only caller passes the current time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    /**
     * Computes the time left until end_time. The current time is formatted and parsed back, so it
     * is cut to whole seconds, which keeps the difference a whole number of seconds. A
     * ParseException ends the loop because the runnable is not reposted.
     */
    Runnable  runnable = new Runnable(){
        @Override
        public void run() {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            try {
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sDateFormat.format(new Date());
                Date d1 = df.parse(date);
                long systemtime = d1.getTime();
                Date time = df.parse(end_time);
                long livetime = time.getTime();
                // For example, with end_time 90 seconds ahead, daojishitime is 90000 ms, and
                // TimeUtil.formatTime5 formats it.
                long daojishitime = livetime - systemtime;
                if (daojishitime<=0){
                    time_back.setText("00 : 00 : 00");
                    // At zero the label is set to all zeros and handlerStop is told to remove any
                    // pending tick, which ends the loop.
                    Message message = new Message();
                    message.what = 1;
                    handlerStop.sendMessage(message);
                }else {
                    time_back.setText(TimeUtil.formatTime5(daojishitime));
                    handler.postDelayed(this,1000);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles message 1 by removing the countdown runnable from handler; other message codes are
     * ignored.
     */
    final Handler handlerStop = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1:handler.removeCallbacks(runnable);break;
            }
            super.handleMessage(msg);
        }
    };
}
