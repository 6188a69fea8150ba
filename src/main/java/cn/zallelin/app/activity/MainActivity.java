/*
 * Hosts the main screen, a bottom navigation bar with three fragment tabs driven by taps and by
 * app broadcasts. onCreate binds the views, starts a version check, registers a receiver for
 * AppConfig's nav-bar and message actions, then builds the bar. The receiver switches the bar's
 * page or toggles the hint dot on tab index 2, and onDestroy unregisters it. The tap listener
 * reloads a tab tapped twice within 600 ms, and sends users who are not logged in to LoginActivity
 * instead of the third tab. Back presses go to the home screen rather than closing this activity.
 */
package cn.zallelin.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.AppConfig;
import cn.zallelin.app.R;
import cn.zallelin.app.activity.mine.LoginActivity;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.upgrade.UpgradeHelper;
import cn.zallelin.app.fragment.JingXuanFragment;
import cn.zallelin.app.fragment.JournalFragment;
import cn.zallelin.app.fragment.WoDeFragment;

import com.next.easynavigition.view.EasyNavigitionBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.navigitionBar)
    EasyNavigitionBar navigitionBar;
    /**
     * Tab fragments in tab order. The tap listener casts entries by index (0 JingXuanFragment, 1
     * JournalFragment, 2 WoDeFragment), so this order must match the adds in initBottomNav.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Unselected and selected tab icons, matched by index to the three titles and fragments, so
     * both arrays must keep the same length and order as those.
     */
    private int[] normalIcon = new int[]{R.mipmap.tab_jingxuan_weixuanzhong,R.mipmap.tab_xiaokan_weixuanzhong,R.mipmap.tab_wode_weixuanzhong};
    private int[] selectIcon = new int[]{R.mipmap.tab_jingxuan_xuanzhong,R.mipmap.tab_xiaokan_xuanzhong,R.mipmap.tab_wode_xuanzhong};
    public UpgradeHelper mUpgradeHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so navigitionBar can be found in the layout, and must precede
        // initBottomNav, which dereferences that field.
        ButterKnife.bind(this);
        //初始化版本更新
        initUpgrade();
        initBroadcastReceiver();
        initBottomNav();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest intent delivered to
        // this running activity, not the one that created it.
        setIntent(intent);
    }

    /**
     * Handles the actions registered in initBroadcastReceiver. ACTION_TO_NAV_BAR_n selects
     * ViewPager page n-1; for example ACTION_TO_NAV_BAR_2 shows page 1. The unread and read
     * actions set or clear the hint dot on tab index 2. ACTION_MESSAGE_LISTENER is in the filter
     * but matches no branch here, so it changes nothing.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConfig.ACTION_TO_NAV_BAR_1.equals(intent.getAction())){
                navigitionBar.getmViewPager().setCurrentItem(0);
            }
            else if (AppConfig.ACTION_TO_NAV_BAR_2.equals(intent.getAction())){
                navigitionBar.getmViewPager().setCurrentItem(1);
            }
            else if (AppConfig.ACTION_TO_NAV_BAR_3.equals(intent.getAction())){
                navigitionBar.getmViewPager().setCurrentItem(2);
            }
            else if (AppConfig.ACTION_TO_NAV_BAR_4.equals(intent.getAction())){
                navigitionBar.getmViewPager().setCurrentItem(3);
            }
            else if (AppConfig.ACTION_TO_NAV_BAR_5.equals(intent.getAction())){
                navigitionBar.getmViewPager().setCurrentItem(4);
            }
            //消息相关
            if (AppConfig.ACTION_UNREAD_MESSAGE.equals(intent.getAction())){
                navigitionBar.setHintPoint(2,true);
            }
            else if (AppConfig.ACTION_READED_MESSAGE.equals(intent.getAction())){
                navigitionBar.clearHintPoint(2);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registerReceiver call made from onCreate, so the receiver
        // stops getting broadcasts once the activity is destroyed.
        if (mBroadcastReceiver != null){
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void initUpgrade(){
        mUpgradeHelper = new UpgradeHelper(this);
        mUpgradeHelper.checkVersion(null);
    }

    private void initBroadcastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConfig.ACTION_TO_NAV_BAR_1);
        filter.addAction(AppConfig.ACTION_TO_NAV_BAR_2);
        filter.addAction(AppConfig.ACTION_TO_NAV_BAR_3);
        filter.addAction(AppConfig.ACTION_TO_NAV_BAR_4);
        filter.addAction(AppConfig.ACTION_TO_NAV_BAR_5);
        //消息相关
        filter.addAction(AppConfig.ACTION_UNREAD_MESSAGE);
        filter.addAction(AppConfig.ACTION_READED_MESSAGE);
        filter.addAction(AppConfig.ACTION_MESSAGE_LISTENER);
        registerReceiver(mBroadcastReceiver,filter);
    }

    /**
     * Builds the three tabs. Titles, icons and fragments are passed as parallel arrays, so index i
     * of each describes the same tab.
     */
    private void initBottomNav() {
        fragments.add(new JingXuanFragment());
        fragments.add(new JournalFragment());
        fragments.add(new WoDeFragment());
        navigitionBar.titleItems(new String[]{getString(R.string.bottom_bar_first),
                getString(R.string.bottom_bar_sencond), getString(R.string.bottom_bar_third)})
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .iconSize(25)
                .tabTextSize(10)
                .tabTextTop(1)
                .normalTextColor(Color.parseColor("#666666"))
                .selectTextColor(Color.parseColor("#333333"))
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .navigitionBackground(Color.parseColor("#ffffff"))
                .onTabClickListener(new EasyNavigitionBar.OnTabClickListener() {
                    // firstTime and oldPosition are shared by all tabs and live as long as the
                    // listener. firstTime is the time of the last tap that did not count as a
                    // double tap. oldPosition is the last tab tapped and starts at 0.
                    private long firstTime = 0;
                    private int oldPosition = 0;
                    @Override
                    public boolean onTabClickEvent(View view,int position) {
                        if (position == 0) {
                            long secondTime = System.currentTimeMillis();
                            // A double tap needs the same tab as the previous tap and under 600 ms
                            // since firstTime. Taps on tab 0 at 1000 and 1400 ms give 400 < 600,
                            // so loadData runs. Taps at 1000 and 1700 give 700, so firstTime
                            // becomes 1700. The first tap compares against 0, so it cannot reload.
                            // A reload leaves firstTime unchanged, so a third tap still within 600
                            // ms of the first also reloads.
                            if (secondTime - firstTime < 600 && oldPosition == position) {
                                //点击两次了
                                ((JingXuanFragment) fragments.get(position)).loadData();
                            } else {
                                firstTime = secondTime;
                            }
                        }
                        else if (position == 1){
                            long secondTime = System.currentTimeMillis();
                            // Same double-tap test as tab 0, here reloading the journal home
                            // through the fragment at index 1.
                            if (secondTime - firstTime < 600 && oldPosition == position) {
                                //点击两次了
                                ((JournalFragment) fragments.get(position)).loadJournalHome();
                            } else {
                                firstTime = secondTime;
                            }
                        }
                        else if (position == 2){
                            //点击“我的”判断登陆
                            if (!UserUtil.isLogin(MainActivity.this)){
                                // When not logged in, this opens LoginActivity and returns true
                                // before oldPosition is updated, so the double-tap state stays as
                                // it was.
                                startActivity(new Intent(MainActivity.this,LoginActivity.class));
                                return true;
                            }
                            long secondTime = System.currentTimeMillis();
                            // Reached only when logged in; a quick second tap refreshes the user
                            // info in the fragment at index 2.
                            if (secondTime - firstTime < 600 && oldPosition == position) {
                                //点击两次了
                                ((WoDeFragment) fragments.get(position)).getUserInfo();
                            } else {
                                firstTime = secondTime;
                            }
                        }
                        // Updated after every tap except the not-logged-in case on tab 2, so
                        // tapping another tab breaks any pending double-tap pair.
                        oldPosition = position;
                        return false;
                    }
                })
                .smoothScroll(false)
                .canScroll(false)
                .mode(0)
                .addIconSize(36)
                .addLayoutHeight(100)
                .navigitionHeight(50)
                .lineHeight(1)
                .lineColor(Color.parseColor("#cccccc"))
                .addLayoutRule(1)
                .addLayoutBottom(10)
                .hasPadding(true)
                .hintPointLeft(-6)
                .hintPointTop(-7)
                .hintPointSize(8)
                .msgPointLeft(-10)
                .msgPointTop(-15)
                .msgPointTextSize(9)
                .msgPointSize(18)
                .addAlignBottom(true)
                .addTextTopMargin(50)
                .addTextSize(15)
                .addNormalTextColor(Color.parseColor("#ff0000"))
                .addSelectTextColor(Color.parseColor("#00ff00"))
                .build();
    }

    private void demo(){
        // 设置未读消息红点
        navigitionBar.setMsgPointCount(2, 109);
        // 只设置提示红点
        navigitionBar.setMsgPointCount(0,5);
        // 设置提示红点
        navigitionBar.setHintPoint(1, true);

        // 清除提示红点
        navigitionBar.clearHintPoint(3);
        // 清除未读消息红点
        navigitionBar.clearMsgPoint(0);
        // 设置导航栏选中的条目
        navigitionBar.selectTab(1);
        JingXuanFragment fragment = (JingXuanFragment) navigitionBar.getAdapter().getItem(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the back key's press, not its release.
        if(keyCode==KeyEvent.KEYCODE_BACK &&
                event.getAction()==KeyEvent.ACTION_DOWN){
            // Starting the home category with NEW_TASK moves the user to the launcher while this
            // activity stays in its task. Returning true keeps the default back handling from
            // finishing it.
            Intent i= new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
