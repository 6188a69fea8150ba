/*
 * Builds a profile-style page. A star image is loaded into a SimpleDraweeView from a fixed URL,
 * and a blurred copy of the same image is made on a worker thread and posted back as the page
 * background. A pull-to-refresh, load-more list shows placeholder strings through
 * MainSquareAdapter. Reporting, from a row callback or from the header text, opens a popup whose
 * confirm button starts ReportActivity. onCreate must run initView before initData, because
 * initData drives ir_square.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.adapter.MainSquareAdapter;
import com.sg.velnoto.application.App;
import com.sg.velnoto.utils.FastBlurUtil;

import java.util.ArrayList;
import java.util.List;

public class FansHomeActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener, MainSquareAdapter.ReportOnListener, View.OnClickListener {
    private TextView tv_report;
    private ImageView img_back, img_bg;
    private MainSquareAdapter squareAdapter;
    /**
     * This is the same list object that setData hands to MainSquareAdapter. initData mutates it in
     * place.
     */
    private List<String> mData = new ArrayList<>();
    private IRecyclerView ir_square;
    /**
     * initData clears the list only when it receives 1. onRefresh resets the page to 1; onLoadMore
     * passes the current value as is.
     */
    private int mStartPage = 1;
    /**
     * Parsed as the blur scale ratio on the worker thread, so "12" becomes 12.
     */
    private String pattern = "12";
    private String imgUrl = "";
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanshome);
        //实现沉浸式通知栏样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the status bar is made translucent so the header image can draw
            // behind it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
        initData(mStartPage);
        // setData runs after initData, so the list already holds nine entries when the adapter is
        // built.
        setData();
    }

    private void setData() {
        ir_square.setLayoutManager(new LinearLayoutManager(this));
        squareAdapter = new MainSquareAdapter(this, mData);
        squareAdapter.setReportInterface(this);
        ir_square.setAdapter(squareAdapter);
        ir_square.setOnRefreshListener(this);
        ir_square.setOnLoadMoreListener(this);
    }

    private void initView() {
        img_bg = (ImageView) findViewById(R.id.img_bg);
        tv_report = (TextView) findViewById(R.id.tv_report);
        ir_square = (IRecyclerView) findViewById(R.id.ir_square);
        img_back = (ImageView) findViewById(R.id.img_back);
        SimpleDraweeView img_star =  (SimpleDraweeView)findViewById(R.id.img_star);
        img_back.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        imgUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512443415&di=6aa619a6a58d62cf8afde5dc0befabd1&imgtype=jpg&er=1&src=http%3A%2F%2Fimg4.duitang.com%2Fuploads%2Fitem%2F201508%2F10%2F20150810182053_HNBrW.jpeg";
        img_star.setImageURI(Uri.parse(imgUrl));
        // Fetching and blurring run off the main thread. Only the finished Bitmap is handed to the
        // UI thread, because views may be touched only there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Trace: scaleRatio starts at 0. pattern "12" is not empty and 0 is not below 0,
                // so the ratio becomes Integer.parseInt("12") = 12. An empty pattern would leave
                // it at 0.
                int scaleRatio = 0;
                if (TextUtils.isEmpty(pattern)) {
                    scaleRatio = 0;
                } else {
                    if (scaleRatio < 0) {
                        scaleRatio = 10;
                    } else {
                        scaleRatio = Integer.parseInt(pattern);
                    }
                }
                final Bitmap blurBitmap2 =FastBlurUtil.GetUrlBitmap(imgUrl,scaleRatio);
                // App.runOnUIThread posts the ImageView update. CENTER_CROP fills the view with
                // the blurred bitmap, trimming the edges.
                App.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        img_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        img_bg.setImageBitmap(blurBitmap2);
                    }
                });
            }
        }).start();
    }

    public void initData(int Page) {
        // Page 1 clears the list first; any other page appends the same nine strings to what is
        // already there. Each call then sets the footer to THE_END and stops the refresh spinner,
        // so both indicators end in a finished state.
        if (Page == 1) {
            mData.clear();
        }
        mData.add("1");
        mData.add("2");
        mData.add("3");
        mData.add("6");
        mData.add("2");
        mData.add("1");
        mData.add("4");
        mData.add("6");
        mData.add("2");
        ir_square.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        ir_square.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Tells the adapter's page bean that this reload is a refresh, not a load-more.
        squareAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        // The spinner is turned on here, and initData turns it off again in the same call.
        ir_square.setRefreshing(true);
        initData(mStartPage);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        squareAdapter.getPageBean().setRefresh(false);
        // Shows LOADING briefly; initData immediately switches the footer to THE_END.
        ir_square.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData(mStartPage);
    }

    @Override
    public void setReport() {
        ReportPop();
    }

    /**
     * Each call inflates a new full-screen PopupWindow and stores it in popupWindow so both button
     * listeners can dismiss it.
     */
    public void ReportPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_repor, null);

        final TextView sure_report = (TextView) view.findViewById(R.id.sure_report);
        TextView canel_report = (TextView) view.findViewById(R.id.canel_report);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        canel_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sure_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming starts ReportActivity and then closes the popup; cancelling only
                // closes it.
                Intent intent = new Intent(FansHomeActivity.this, ReportActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back icon finishes this screen. The header report text opens the same popup as a row
        // report.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_report:
                //举报
                ReportPop();
                break;
        }
    }

}
