/*
 * Shows the user's messages on two tabs, each backed by a fragment in a ViewPager with a TabLayout
 * bound to it. Each tab gets its own custom layout and a divider between tabs. onCreate must look
 * up the views before it builds the pages and sets the back-button listener.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zallelin.app.R;

import com.sg.velnoto.adapter.PreferenceAdapter;
import com.sg.velnoto.fragment.AuditNewsFragment;
import com.sg.velnoto.fragment.SystemNewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息页面
 */
public class MyNewsActivity extends MyActivity {

    private TabLayout tab_news;
    private ViewPager vp_news;
    private ImageView back_phone;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynews);
        // Must come first, because initData and setListener use the views it finds.
        initview();
        initData();
        setListener();
    }

    private void initData() {
        fragmentList.add(new AuditNewsFragment());
        fragmentList.add(new SystemNewsFragment());
        PreferenceAdapter adapter = new PreferenceAdapter(getSupportFragmentManager(), fragmentList);
        vp_news.setAdapter(adapter);
        // Creates one tab per adapter page, so getTabAt(0) and getTabAt(1) return tabs only after
        // this call.
        tab_news.setupWithViewPager(vp_news);
        tab_news.getTabAt(0).setCustomView(R.layout.tab_news_item1);
        tab_news.getTabAt(1).setCustomView(R.layout.tab_news_item2);
     // Treats the TabLayout's first child as the LinearLayout that holds the tab views, and draws
     // a divider between them inset by 10 dp.
     LinearLayout linearLayout = (LinearLayout) tab_news.getChildAt(0);
       linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
      linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        linearLayout.setDividerPadding(dip2px(10));

    }
    public int dip2px(int value){
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28.
        return (int) (value * scale + 0.5);
    }

    private void setListener() {
        back_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initview() {
        back_phone = (ImageView) findViewById(R.id.back_phone);
        tab_news = (TabLayout) findViewById(R.id.tab_news);
        vp_news = (ViewPager) findViewById(R.id.vp_news);
    }
}
