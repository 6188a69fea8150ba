/*
 * Shows a personal home page with an avatar and a blurred background, both loaded from one image
 * URL, and a refreshable list filled with fixed placeholder strings. onCreate builds the views,
 * fills the list for page 1, then attaches the adapter and the refresh and load-more listeners.
 * Refresh resets to page 1 and load-more advances the page, both through initData, which clears
 * the list only on page 1 and marks the list as ended on every call. The adapter's report callback
 * and the submit icon each open a full-screen popup.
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
import android.widget.Toast;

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

/**
 * 个人主页
 */

public class PersonalHomeActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener, MainSquareAdapter.ReportOnListener, View.OnClickListener {
    private ImageView img_bg,img_back;
    private IRecyclerView ir_square;
    private MainSquareAdapter squareAdapter;
    PopupWindow popupSub,popupWindow;
    private List<String> mData = new ArrayList<>();
    /**
     * Page counter; 1 means a fresh load that clears the list.
     */
    private int mStartPage = 1;
    /**
     * Blur scale, parsed to an int on the worker thread; "12" gives a ratio of 12.
     */
    private String pattern = "12";
    private String imgUrl = "";//原图Url
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalhome);
        // Sets a translucent status bar from KitKat on, so the layout can draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
        // Runs before setData, so the list already holds page 1 when the adapter is built from it.
        initData(mStartPage);
        setData();
    }

    private void setData() {
        ir_square.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same mData list that initData later fills.
        squareAdapter = new MainSquareAdapter(this, mData);
        // Report taps in the list come back through setReport.
        squareAdapter.setReportInterface(this);
        ir_square.setAdapter(squareAdapter);
        ir_square.setOnRefreshListener(this);
        ir_square.setOnLoadMoreListener(this);

    }

    private void initView() {
        ImageView submit_img = (ImageView) findViewById(R.id.submit_img);//投稿
        img_bg = (ImageView) findViewById(R.id.img_bg);
        ir_square = (IRecyclerView) findViewById(R.id.ir_square);
        img_back = (ImageView) findViewById(R.id.img_back);
        SimpleDraweeView img_star = (SimpleDraweeView) findViewById(R.id.img_star);
        img_back.setOnClickListener(this);
        submit_img.setOnClickListener(this);
        imgUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512443415&di=6aa619a6a58d62cf8afde5dc0befabd1&imgtype=jpg&er=1&src=http%3A%2F%2Fimg4.duitang.com%2Fuploads%2Fitem%2F201508%2F10%2F20150810182053_HNBrW.jpeg";
        // The same URL is shown as the avatar here and blurred for the background below.
        img_star.setImageURI(Uri.parse(imgUrl));
        // Fetches and blurs on a worker thread, then posts the bitmap to the UI thread, since
        // views may only be changed there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty pattern yields 0; otherwise the parsed pattern is used, so "12" gives
                // 12, and a non-numeric pattern makes parseInt throw, ending the thread before any
                // image is set.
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

                final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(imgUrl, scaleRatio);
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
        // Only page 1 clears, so the list grows by nine items per load: a refresh leaves 9 items,
        // and one load-more after it leaves 18.
        if (Page == 1) {
            mData.clear();
        }
        mData.add("1");
        mData.add("2");
        mData.add("3");
        mData.add("5");
        mData.add("2");
        mData.add("1");
        mData.add("4");
        mData.add("5");
        mData.add("2");
        // Every call marks loading as finished and stops the refresh spinner, whatever page was
        // loaded.
        ir_square.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        ir_square.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Tells the adapter that this load is a refresh before the page resets to 1.
        squareAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        ir_square.setRefreshing(true);
        initData(mStartPage);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Marks the load as an append and shows the loading footer until initData switches it to
        // the end state.
        squareAdapter.getPageBean().setRefresh(false);
        ir_square.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mStartPage++;
        initData(mStartPage);
    }

    @Override
    public void setReport() {
        //举报
        ReportPop();
    }

    /**
     * Each call builds a new full-screen popup and stores it in popupWindow, which both buttons
     * dismiss.
     */
    public void ReportPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_repor, null);
        TextView sure_report = (TextView)view.findViewById(R.id.sure_report);
        TextView canel_report = (TextView)view.findViewById(R.id.canel_report);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        canel_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        sure_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming opens ReportActivity and closes the popup.
                Intent intent = new Intent(PersonalHomeActivity.this,ReportActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back icon finishes the activity; the submit icon opens the submission popup.
        switch (view.getId()){
            case R.id.img_back://返回
                finish();
                break;
            case R.id.submit_img://投稿
                submitPV();
                break;
        }
    }
    /**
     * Builds a full-screen submission popup; only the close icon dismisses it, while the video and
     * picture icons just show a toast.
     */
    public void submitPV() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_sumbitpv, null);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        ImageView img_video = (ImageView) view.findViewById(R.id.img_video);
        ImageView img_pic = (ImageView) view.findViewById(R.id.img_pic);
        popupSub = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupSub.setTouchable(true);
        popupSub.setFocusable(true);
        popupSub.setOutsideTouchable(true);
        popupSub.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupSub.dismiss();
            }
        });
        img_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //视频投稿
                Toast.makeText(PersonalHomeActivity.this,"视频",Toast.LENGTH_SHORT).show();
            }
        });
        img_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //图文投稿
                Toast.makeText(PersonalHomeActivity.this,"图文",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
