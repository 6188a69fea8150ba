/*
 * Shows the coupons that can apply to an order and returns the picked one to the host activity.
 * newInstance stores a type and a goods id in the arguments, and onCreateView adds the order
 * amount from the host activity's intent. Those three values and the user id from shared
 * preferences form the request that getNetData sends on every refresh. A header holds a styled tip
 * and a rules link, so list positions are one higher than indexes into data. A tap sets result
 * code 106 with the coupon's number and price, or zeros when type is not "1".
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.CouponRuleActivity;
import com.sg.velnoto.adapter.UseCouponAdapter;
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

public class UseCouponFragment extends Fragment{
    /**
     * Coupon type from the arguments: "1" means a tap returns the tapped coupon, and any other
     * value returns zeros.
     */
    private String type;
    private PullToRefreshListView listView;
    private ListView mListView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Starts at 0 and is changed by the refresh listener, but getNetData leaves it out of the
     * request.
     */
    private int page=0;
    private UseCouponAdapter adapter;
    /**
     * Shared with the adapter; cleared and refilled in place on each successful response.
     */
    private List<CouponBean> data=new ArrayList<>();
    /**
     * Shown when the server reports state "-1", when a response has no coupons, or when the
     * request fails; hidden only after a non-empty list.
     */
    private RelativeLayout empty_usecoupon;
    /**
     * Result code sent back with every selection.
     */
    private static final int RESULT_CODE1 = 106;
    private TextView tishi,guize1;
    /**
     * gid and the order amount are both sent unchanged in the request.
     */
    private String gid="" ,paymount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=LayoutInflater.from(getContext()).inflate(R.layout.fragment_usecoupon,null);
        Bundle arguments = getArguments();

        // Arguments come from newInstance, which puts both "type" and "gid" in the Bundle.
        type = arguments.getString("type");
        gid = arguments.getString("gid");
        // Read from the host activity's intent, not from the fragment arguments, so the host must
        // carry a "paymount" extra.
        paymount = getActivity().getIntent().getStringExtra("paymount");
        initView(view);
        setListener();
        return view;
    }

    private void setListener() {

        guize1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null){
                    startActivity(new Intent(getActivity(),CouponRuleActivity.class));
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (view != null){
                    Intent intent = new Intent();
                     // Position 0 is the header view added in initView, so it is ignored and i-1
                     // maps a row to data; e.g. the first coupon is at i = 1, which gives
                     // data.get(0).
                     if (i >0 ){
                        if (type.equals("1")){
                            intent.putExtra("number",data.get(i-1).getNumber());//优惠券编号
                            intent.putExtra("price",data.get(i-1).getDiscount_price());//优惠价格
                            // The result is set even when the activity stays open, and it is
                            // delivered whenever the host later finishes.
                            getActivity().setResult(RESULT_CODE1,intent);
                            // Only a host started with flag 2 closes itself here; with any other
                            // value the user stays on the list.
                            if (getActivity().getIntent().getIntExtra("flag",0) == 2){
                                getActivity().finish();
                            }
                        }else {
                            // Types other than "1" report a zero number and price, whichever row
                            // was tapped.
                            intent.putExtra("number","0");//优惠券编号
                            intent.putExtra("price","0");//优惠价格
                            getActivity().setResult(RESULT_CODE1,intent);
                            if (getActivity().getIntent().getIntExtra("flag",0) == 2){
                                getActivity().finish();
                            }
                        }

                    }
                }
            }
        });
    }

    public static UseCouponFragment newInstance(String content,String gid) {
        UseCouponFragment couponFragment = new UseCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",content);
        bundle.putString("gid",gid);
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    private void initView(View view) {
        empty_usecoupon = (RelativeLayout) view.findViewById(R.id.empty_usecoupon);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_usecoupon_fragment);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        View view_head = LayoutInflater.from(getContext()).inflate(R.layout.head_usecoupon, null);
        tishi = (TextView) view_head.findViewById(R.id.tishi);//提示信息
        guize1 = (TextView) view_head.findViewById(R.id.guize);//规则
        String s = "温馨提示：当您使用现金购买的商品发生退货时，现金券所抵扣的费用将不会退换~";
        Spannable word = new SpannableString(s);
        // Spans 0 to 5 color and enlarge the first five characters of the tip;
        // AbsoluteSizeSpan(34) is in pixels.
        word.setSpan(new ForegroundColorSpan(Color.parseColor("#b21414")), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        word.setSpan(new AbsoluteSizeSpan(34), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tishi.setText(word);
        // The header is added before setAdapter; ListView versions before API 19 throw if a header
        // is added after the adapter.
        mListView.addHeaderView(view_head);
        // setData registers the refresh listener and sets the update label; the adapter is created
        // right after it.
        setData();
        adapter = new UseCouponAdapter(data, getContext());
        mListView.setAdapter(adapter);

        View view_blank = LayoutInflater.from(getContext()).inflate(R.layout.blank_usecoupon, null);
        mListView.setEmptyView(view_blank);
    }
    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView>  refreshView) {
                page=1;
                getNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up increments page and sends the same request, then at once ends the
                // indicator and calls setHasMoreData(false).
                page++;
                getNetData(page);
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(false);
            }
        });
        setLastUpdateTime();
    }
    private void getNetData(int page) {
        // Empty when no user id is stored, and still sent as uid.
        String uid =getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id","");

        String urlget = "http://app.vendor.example:13000/app_interface/user/ordercouponlist.htm?amount="+paymount+"&uid="+uid+"&type="+type+"&gid="+gid;
        Log.i("couponlog","url="+urlget);
        HttpUrl.get(urlget, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                // Cleared before parsing, so each success replaces the list, and a state "-1"
                // response leaves it empty.
                data.clear();
                String datas = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(datas);
                    String state = jsonObject.getString("state");
                    if (state.equals("-1")){
                        empty_usecoupon.setVisibility(View.VISIBLE);
                        listView.setHasMoreData(false);
                        adapter.notifyDataSetChanged();
                    }else {

                     // Each coupon needs all seven keys; a missing one throws and stops the loop,
                     // and the coupons read so far are shown while the empty layout keeps its
                     // previous visibility.
                     JSONArray msg = new JSONObject(datas).getJSONArray("msg");
                    for (int j = 0; j <msg.length() ; j++) {
                        JSONObject object = msg.getJSONObject(j);
                        CouponBean bean=new CouponBean();
                         bean.setName(object.getString("name"));
                         bean.setType(object.getString("type"));
                         bean.setStart_time(object.getString("start_time"));
                         bean.setEnd_time(object.getString("end_time"));
                         bean.setNumber(object.getString("number"));
                         bean.setValid_img(object.getString("valid_img"));
                         bean.setDiscount_price(object.getString("discount_price"));
                        data.add(bean);
                    }
                    // This is the only place that hides the empty layout again.
                    if (data.size() == 0){
                        empty_usecoupon.setVisibility(View.VISIBLE);
                    }else {
                        empty_usecoupon.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Failure shows the empty layout but does not clear data.
                empty_usecoupon.setVisibility(View.VISIBLE);

            }
        });

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }
    /**
     * 0 gives an empty string; any other time is formatted, e.g. "03-05 14:07".
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

}
