/*
 * Runs a five-page swipeable intro shown before the home screen. onCreate first sends the device
 * serial to the server; the reply sets flag, which decides where the final button leads. Meanwhile
 * it builds five SplashFragment pages with a matching indicator dot for each and hands the pages
 * to the pager. The page listener keeps the dots in step with the current page and shows the
 * button only on the last page.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.fragment.SplashFragment;
import com.sg.velnoto.utils.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash2Activity extends MyActivity {

    private int[] img = {R.drawable.one_sp, R.drawable.two_sp, R.drawable.three_sp,
            R.drawable.four_sp, R.drawable.five_sp};
    private ViewPager viewPager;
    /**
     * The five SplashFragment pages; MyFragmentAdapter serves this list by index, so it must be
     * filled before the adapter is set.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageView dianji_tv;
    private LinearLayout container_dot;
    /**
     * One dot view per page, in page order, so index i in this list matches pager position i.
     */
    private List<View> dotList;
    private List<View> viewList;
    /**
     * Sent to the server as "uuid" in initData2.
     */
    private String serial;
    /**
     * Chooses the last-page button's target; it stays false unless the server reply has state "1",
     * including when the request fails or has not come back yet.
     */
    private boolean flag = false;
    private int[] img1 = {R.drawable.sp2_bg1, R.drawable.sp2_bg2, R.drawable.sp2_bg3,
            R.drawable.sp2_bg4, R.drawable.sp2_bg5,};
    private ImageView img_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash2_activty);
        // Read before initData2, because the request puts it in its parameters.
        serial = Build.SERIAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager_splash);
        dianji_tv = (ImageView) findViewById(R.id.dianji_tv);
        container_dot = (LinearLayout) findViewById(R.id.container_dot);
        // initData2 only starts an asynchronous request, so the other steps do not wait for it;
        // initData must run before setData, because the adapter reads fragmentList.
        initData2();
        initData();
        setData();
        setListener();
    }

    /**
     * Posts uuid and phone_type "2"; state "1" sets flag true and any other state sets it false.
     * If "state" is missing, getString throws JSONException, which is caught, and flag keeps its
     * value.
     */
    private void initData2() {
        String url = "http://app.example:13000/app_interface/home/homepage/ischoicetag.htm";
        RequestParams params = new RequestParams();
        params.add("uuid", serial);
        params.add("phone_type", "2");
        HttpUrl.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    JSONObject objs = new JSONObject(con);
                    if (objs.getString("state").equals("1")) {
                        Log.i("shouflag", "1");
                        flag = true;
                    } else {
                        Log.i("shouflag", "2");
                        flag = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void setListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 4 is the last of the five pages built in initData, so the button
                // replaces the dots there only.
                if (position == 4) {
                    dianji_tv.setVisibility(View.VISIBLE);
                    container_dot.setVisibility(View.GONE);
                } else {
                    dianji_tv.setVisibility(View.GONE);
                    container_dot.setVisibility(View.VISIBLE);
                }
                // Highlights only the dot whose index equals the page; for example, page 2 gives
                // the third dot dot_sp_show and the other four dot_sp.
                for (int i = 0; i < dotList.size(); i++) {
                    if (position == i) {
                        dotList.get(i).setBackgroundResource(R.drawable.dot_sp_show);
                    } else {
                        dotList.get(i).setBackgroundResource(R.drawable.dot_sp);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        dianji_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    // Both branches pass the same extras and call finish, so Back from the next
                    // screen does not return to this intro.
                    if (flag) {
                        Log.i("shouflag", "1-1");
                        Intent it = new Intent(Splash2Activity.this, ChoseInterestAcitivty.class);
                        it.putExtra("banben", "banben");
                        it.putExtra("first", true);
                        startActivity(it);
                        finish();
                    } else {
                        Log.i("shouflag", "2-2");
                        Intent it = new Intent(Splash2Activity.this, MainHomeActivity.class);
                        it.putExtra("banben", "banben");
                        it.putExtra("first", true);
                        startActivity(it);
                        finish();
                    }

                }
            }
        });
    }

    private void setData() {
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
    }

    /**
     * Each page gets its index as the "page" argument. Dot 0 starts highlighted because the pager
     * opens on page 0, and onPageSelected only updates the dots after a page change.
     */
    private void initData() {
        dotList = new ArrayList<>();
        viewList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SplashFragment splashFragment = new SplashFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("page", i);
            splashFragment.setArguments(bundle);
            fragmentList.add(splashFragment);
            ImageView dotImg = new ImageView(this);
            if (i == 0) {
                dotImg.setBackgroundResource(R.drawable.dot_sp_show);
            } else {
                dotImg.setBackgroundResource(R.drawable.dot_sp);
            }
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so this spacing is not scaled by screen density.
            layoutparams.rightMargin = 34;
            dotImg.setLayoutParams(layoutparams);
            container_dot.addView(dotImg);
            dotList.add(dotImg);
        }
    }

    /**
     * Backed by the shared fragmentList, so getCount is 5 once initData has run.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

}
