/*
 * Shows a square feed of string items in an IRecyclerView, filled locally by initData without any
 * request. onCreateView binds the views, fills mData, then builds MainSquareAdapter over it and
 * registers the refresh, load-more and report callbacks. The adapter calls setReport, which opens
 * a full-screen popup whose confirm button opens ReportActivity.
 */
package com.sg.velnoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.sg.velnoto.activity.ReportActivity;
import com.sg.velnoto.adapter.MainSquareAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainSquareFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, MainSquareAdapter.ReportOnListener {


    private ImageView iv_search;
    private TextView et_search;

    private IRecyclerView ir_square;


    private MainSquareAdapter squareAdapter;

    private List<String> mData = new ArrayList<>();

    /**
     * Nothing in this class advances this value, so it stays 1.
     */
    private int mStartPage = 1;

    PopupWindow popupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainsquare, null);
        initView(view);

        // Filling mData before setData works because initData only needs ir_square and mData. The
        // adapter is then built over the already filled list.
        initData(mStartPage);
        setData();
        return view;
    }

    private void setData() {
        ir_square.setLayoutManager(new LinearLayoutManager(getContext()));

        squareAdapter = new MainSquareAdapter(getActivity(), mData);

        squareAdapter.setReportInterface(this);

        ir_square.setAdapter(squareAdapter);

        ir_square.setOnRefreshListener(this);

        ir_square.setOnLoadMoreListener(this);
    }

    private void initView(View view) {
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        et_search = (TextView) view.findViewById(R.id.et_search);
        ir_square = (IRecyclerView) view.findViewById(R.id.ir_square);
    }



    public void initData(int Page) {

        // Because mStartPage stays 1, every refresh or load-more clears the list and adds the same
        // nine entries, so it always ends with nine items.
        if (Page == 1) {
            mData.clear();
        }

        mData.add("1");
        mData.add("2");
        mData.add("3");
        mData.add("4");
        mData.add("2");
        mData.add("1");
        mData.add("4");
        mData.add("3");
        mData.add("2");

        // The data is local, so the footer is set to the end state and the spinner is stopped at
        // once.
        ir_square.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        ir_square.setRefreshing(false);

    }

    @Override
    public void onRefresh() {

        squareAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        ir_square.setRefreshing(true);
        initData(mStartPage);

    }

    @Override
    public void onLoadMore(View loadMoreView) {

        squareAdapter.getPageBean().setRefresh(false);
        ir_square.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData(mStartPage);

    }

    /**
     * The adapter calls this through the listener registered with setReportInterface.
     */
    @Override
    public void setReport() {

        ReportPop();

    }


    public void ReportPop() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_repor, null);

        TextView sure_report = (TextView) view.findViewById(R.id.sure_report);

        TextView canel_report = (TextView) view.findViewById(R.id.canel_report);

        // A new popup is built and stored on each call, so both button listeners dismiss the
        // latest one.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setTouchable(true);

        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);

        canel_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        sure_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming opens ReportActivity and then closes the popup. Cancelling only
                // closes it.
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

    }
}
