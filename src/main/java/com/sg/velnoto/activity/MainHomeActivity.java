/*
 * Hosts the app's bottom-tab home screen. Four tabs (home, live, refine, myself) each show one
 * fragment in R.id.framelayout_mains; a fragment is created on its first visit and afterwards only
 * hidden or shown, while a fifth tab opens StarMainActivity. The selected tab lives in the static
 * mCurrentIndex, which is saved across recreation and reused by onNewIntent and setindex. Startup
 * requests permissions and checks for an app update when launched with "banben". On first focus it
 * runs the daily sign/share flow: getShareStar, a sign popup or video page, sharing, then
 * getGiftInfor, which may show a coupon popup. Permission outcomes arrive through MPermissions in
 * the annotated handler methods.
 */
package com.sg.velnoto.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.UpdateManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.ShareNewAdapter;
import com.sg.velnoto.application.App;
import com.sg.velnoto.fragment.HomeFragment;
import com.sg.velnoto.fragment.LivesHomeNewFragment;
import com.sg.velnoto.fragment.MyselfFragment;
import com.sg.velnoto.fragment.RefineProductFragment;
import com.sg.velnoto.scanner.CaptureActivity;
import com.sg.velnoto.updateapp.UpdateAppUtils;
import com.sg.velnoto.utils.ActivityManager;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.IMMLeaks;
import com.sg.velnoto.view.TabBar_Mains;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * App主页面，用于加载各个Fragment
 */
public class MainHomeActivity extends BaseCustomActivity implements View.OnClickListener {

    /**
     * These tags are both the FragmentManager tags used when fragments are added and the values
     * held in mCurrentIndex, so initByRestart can find restored fragments by the same string.
     */
    private static final String HOME_FRAGMENT = "HOME_FRAGMENT";   //用于记录选择的是首页的Fragment
    private static final String LIVE_FRAGMENT = "LIVE_FRAGMENT";     //用于记录选择的是直播的Fragment
    private static final String REFINE_FRAGMENT = "REFINE_FRAGMENT";   //用于记录选择的是精优的Fragment
    public static final String MYSELF_FRAGMENT = "MYSELF_FRAGMENT";         //用于记录选择的是我的Fragment
    public static final int REQUECT_CODE_SDCARD = 1;
    public static final int REQUECT_CODE_SDCARD1 = 6;
    public static final int REQUECT_CODE_CAMERA = 3;
    public static final int REQUECT_CODE_CAMERA2 = 7;
    public static final int REQUECT_CODE_CAMERA4 = 8;
    public final int READ_PHONE_STATE = 2;
    static String UPDATE_CHECK = "UPDATE_CHECK";
    /**
     * Static and created only once, in initContentView with the application context, so one Volley
     * queue outlives any single instance of this activity.
     */
    public static RequestQueue requestQueue = null;

    private FrameLayout sFramelayoutMains;
    public static int onResume = 0;
    /**
     * Reset to 0 by checkUpdate before each version query.
     */
    public static int loadingProgress = 0;
    private HomeFragment homeFragment;    //首页
    private LivesHomeNewFragment livesHomeFragment;     //直播
    private RefineProductFragment refineProductFragment;   //精优
    private MyselfFragment myselfFragment;   //我的
    private TabBar_Mains home_mains, live_mains, refine_mains, myself_mains, star_mains;
    private boolean flag = true;

    /**
     * Static, so the value persists for the process and is shared with setindex. The string switch
     * in switchToFragment and the equals calls in onClick need it non-null; initView(Bundle) sets
     * it before any tab can be tapped.
     */
    private static String mCurrentIndex;     //当前选中的界面
    private FragmentManager sBaseFragmentManager;     //Fragment管理类

    private PopupWindow popupWindow;
    private PopupWindow popupWindow1;
    /**
     * Taken from the "first" intent extra. It gates the one-time getShareStar call in
     * onWindowFocusChanged and is cleared there and again in that call's success callback.
     */
    private boolean first;
    private String banben;


    boolean isRestart = false;
    private ImageView img_gif;
    /**
     * Runs 5 s with 100 ms ticks that do nothing. Only onFinish matters: 5 s after a live-tab tap
     * it hides the GIF and restores the live tab icon.
     */
    CountDownTimer timer = new CountDownTimer(5 * 1000, 100) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Runs on the main thread, because CountDownTimer posts callbacks to the thread that
            // constructed it, here the UI thread building the activity.
            img_gif.setVisibility(View.GONE);
            live_mains.setImgVisiable();
        }
    };
    /**
     * The "Time" file holds the last now_time seen by getShareStar, which decides whether the
     * daily sign content is shown again.
     */
    private SharedPreferences.Editor edit;
    private SharedPreferences preferences;
    private SharedPreferences sp;
    private SharedPreferences.Editor edit_sp;
    private Context context;

    /**
     * Returns this app's PackageInfo, or null when the lookup throws; banbengengxin reads
     * versionName from the result.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Time of the last Back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long time = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Two presses within 2000 ms exit. A press more than 2000 ms after the recorded
                // one shows the toast and records the time; a closer press finishes. Example:
                // presses at t=10000 and t=11500 finish the activity; presses at 10000 and 12500
                // only show the toast twice.
                if ((System.currentTimeMillis() - time) > 2000) {
                    toast = Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT);
                    toast.show();
                    time = System.currentTimeMillis();
                } else {
                    finish();
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Back never reaches super.onKeyDown, so the platform's own back handling does not run and
        // only the two-press rule decides.
        return false;
    }

    private UpdateManager mUpdateManager;
    /**
     * Kept in a field so onPause and onDestroy can cancel an exit toast still on screen.
     */
    private Toast toast;

    /**
     * Requested at startup under code 2, so the outcome arrives in requestphoneSuccess or
     * requestphoneFailed.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Needed before CreateliveMainActivity opens; requested under REQUECT_CODE_CAMERA4 from the
     * live tab.
     */
    private static String[] PERMISSIONS_STORAGE4 = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    @Override
    public void initContentView() {
        // FEATURE_NO_TITLE has to be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mainhome);
        // Binds the tab views here; switchToFragment, hideAllFragment and onClick all dereference
        // them.
        initView();
        context = this;
        // Published in App.mainActivity; onDestroy sets it back to null.
        App.mainActivity = this;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        preferences = getSharedPreferences("Time", MODE_PRIVATE);
        edit = preferences.edit();
        sp = getSharedPreferences("splash", MODE_PRIVATE);
        edit_sp = sp.edit();
        // Code 2 equals READ_PHONE_STATE's value, so this storage/camera request is answered
        // through requestphoneSuccess (no action) or requestphoneFailed (a toast).
        MPermissions.requestPermissions(this, 2, PERMISSIONS_STORAGE);
        // Read right after the request is sent; the permission result comes back later,
        // asynchronously.
        first = getIntent().getBooleanExtra("first", false);

        String serialNumber = Build.SERIAL;

        SharedPreferences share = getSharedPreferences("zallelin", MODE_PRIVATE);
        // Stores the device serial as "uuid" in the "zallelin" file; commit writes it
        // synchronously before continuing.
        share.edit().putString("uuid", serialNumber).commit();

    }

    @Override
    public void initPresenter() {
    }

    /**
     * Reattaches to the fragments the FragmentManager restored after recreation, finding each by
     * its tag, then re-shows the saved tab. Without this lookup the fields would be null, and
     * switchToFragment would add second copies on top of the restored ones.
     */
    private void initByRestart(Bundle savedInstanceState) {
        mCurrentIndex = savedInstanceState.getString("mCurrentIndex");
        isRestart = true;
        myselfFragment = (MyselfFragment) sBaseFragmentManager.findFragmentByTag(MYSELF_FRAGMENT);
        // initView(Bundle) makes home_mains visible just before calling this, so the home fragment
        // is looked up on every restart.
        if (home_mains.getVisibility() == View.VISIBLE) {
            homeFragment = (HomeFragment) sBaseFragmentManager.findFragmentByTag(HOME_FRAGMENT);
        }

        livesHomeFragment = (LivesHomeNewFragment) sBaseFragmentManager.findFragmentByTag(LIVE_FRAGMENT);

        refineProductFragment = (RefineProductFragment) sBaseFragmentManager.findFragmentByTag(REFINE_FRAGMENT);
        switchToFragment(mCurrentIndex);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String startPage;
        sBaseFragmentManager = getBaseFragmentManager();
        //默认启动主页

        startPage = HOME_FRAGMENT;
        // The home tab has to be visible before switching, because hideAllFragment and
        // showNewsFragment only act on the home tab while home_mains is VISIBLE.
        home_mains.setVisibility(View.VISIBLE);

        //如果savedInstanceState不为空，证明被系统回收了，则重新加载回收时的Fragment
        if (savedInstanceState != null) {
            initByRestart(savedInstanceState);
        } else {
            switchToFragment(startPage);
            mCurrentIndex = startPage;
        }
        // The update check runs only when the launching intent carries a non-null "banben" extra.
        if (getIntent().getStringExtra("banben") != null) {
            checkUpdate();
        }
    }

    /**
     * 根据传入标签切换到相应的Fragment
     *
     * @param index 取值{@link #HOME_FRAGMENT, #LIVE_FRAGMENT, #REFINE_FRAGMENT, #MYSELF_FRAGMENT}
     */
    private void switchToFragment(String index) {
        // Hides every created fragment and clears every tab selection first, so at most one
        // fragment and one tab end up active. Example: going from LIVE to REFINE hides
        // livesHomeFragment, deselects live_mains, then shows or adds refineProductFragment. An
        // unknown tag leaves everything hidden but is still stored; a null tag throws at the
        // string switch.
        hideAllFragment();
        switch (index) {
            case HOME_FRAGMENT:
                if (home_mains.getVisibility() == View.VISIBLE) {
                    showNewsFragment();
                }
                break;
            case LIVE_FRAGMENT:
                showWechatFragment();
                break;
            case REFINE_FRAGMENT:
                showFindFragment();
                break;
            case MYSELF_FRAGMENT:
                showMeFragment();
                break;
        }
        // Stored after the switch so onClick's "already on this tab" checks and
        // onSaveInstanceState see the new tab.
        mCurrentIndex = index;
    }

    //我的
    private void showMeFragment() {
        // The first visit creates the fragment and adds it under MYSELF_FRAGMENT; later visits
        // only show it, so its state and views are kept.
        if (!myself_mains.isSelected()) {
            myself_mains.setSelected(true);
        }
        if (myselfFragment == null) {
            myselfFragment = MyselfFragment.newInstance();
            addFragment(R.id.framelayout_mains, myselfFragment, MYSELF_FRAGMENT);
        } else {
            isRestart = true;
            getFragmentTransaction().show(myselfFragment).commit();
            isRestart = false;
        }
    }

    //精优
    private void showFindFragment() {
        if (!refine_mains.isSelected()) {
            refine_mains.setSelected(true);
        }
        // Same pattern as showMeFragment: added once under REFINE_FRAGMENT, so initByRestart can
        // find it, and shown on later visits.
        if (refineProductFragment == null) {
            refineProductFragment = RefineProductFragment.newInstance();
            addFragment(R.id.framelayout_mains, refineProductFragment, REFINE_FRAGMENT);
        } else {
            isRestart = true;
            isRestart = false;
            getFragmentTransaction().show(refineProductFragment).commit();
        }
    }

    /**
     * 显示直播Fragment
     */
    private void showWechatFragment() {
        if (!live_mains.isSelected()) {
            live_mains.setSelected(true);
        }

        // Added once under LIVE_FRAGMENT and only shown afterwards.
        if (livesHomeFragment == null) {
            livesHomeFragment = LivesHomeNewFragment.newInstance();
            addFragment(R.id.framelayout_mains, livesHomeFragment, LIVE_FRAGMENT);
        } else {
            isRestart = true;
            isRestart = false;
            getFragmentTransaction().show(livesHomeFragment).commit();
        }

    }

    /**
     * 显示首页Fragment
     */
    private void showNewsFragment() {
        // Checked again here, so nothing is shown at all while the home tab is hidden.
        if (home_mains.getVisibility() == View.VISIBLE) {
            if (!home_mains.isSelected()) {
                home_mains.setSelected(true);
            }
            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance();
                addFragment(R.id.framelayout_mains, homeFragment, HOME_FRAGMENT);
            } else {
                isRestart = true;
                isRestart = false;
                getFragmentTransaction().show(homeFragment).commit();
            }
        }
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragment() {
        // Only fragments that already exist are hidden; null means that tab has not been visited
        // yet.
        if (homeFragment != null) {
            hideFragment(homeFragment);
        }
        if (livesHomeFragment != null) {
            hideFragment(livesHomeFragment);
        }
        if (refineProductFragment != null) {
            hideFragment(refineProductFragment);
        }

        if (myselfFragment != null) {
            hideFragment(myselfFragment);
        }

        // The home tab's selection only changes while it is visible, matching the guard in
        // showNewsFragment.
        if (home_mains.getVisibility() == View.VISIBLE) {
            home_mains.setSelected(false);
        }
        refine_mains.setSelected(false);
        live_mains.setSelected(false);
        myself_mains.setSelected(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the exit toast so it does not linger after the activity is gone.
        if (toast != null) {
            toast.cancel();
        }
        App.mainActivity = null;
        EventBus.getDefault().unregister(this);
        List<Fragment> fragmentList = getBaseFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            getFragmentTransaction().remove(fragment);
        }
        IMMLeaks.fixFocusedViewLeak(getApplication());
        // isFinishing is true only when the activity is really closing, not on a configuration
        // change. In that case ActivityManager.clearActivity runs and System.exit(0) ends the
        // process, so a double-Back exit closes the whole app.
        if (isFinishing()) {
            ActivityManager.clearActivity();
            System.exit(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (toast != null) {
            toast.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // getShareStar runs once, on the first focus gain of a launch with "first" set; clearing
        // the flag keeps later focus gains, such as returning from another activity, from
        // repeating it. By the time focus arrives the window is attached, which the popups shown
        // from the response rely on.
        if (hasFocus && first) {
            first = false;
            getShareStar();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by initByRestart when the activity is recreated.
        outState.putString("mCurrentIndex", mCurrentIndex);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityManager.clearActivity();

        // An "id" extra, one of the fragment tags, picks the tab to show; without it the current
        // tab is shown again, which also rebuilds its selection state. Because mCurrentIndex is
        // static, a value set through setindex before the intent arrives is the one used here.
        if (intent.getStringExtra("id") != null) {
            mCurrentIndex = intent.getStringExtra("id");
            switchToFragment(mCurrentIndex);
        } else {
            switchToFragment(mCurrentIndex);
        }
    }

    /**
     * Changes the tab that the next onNewIntent without an "id" extra will show; it does not
     * switch any fragment itself.
     */
    public static void setindex(String mcrrentIndex) {
        mCurrentIndex = mcrrentIndex;
    }

    //    设置控件
    private void initView() {
        img_gif = (ImageView) findViewById(R.id.img_gif);
        sFramelayoutMains = (FrameLayout) findViewById(R.id.framelayout_mains);
        home_mains = (TabBar_Mains) findViewById(R.id.home_mains);
        live_mains = (TabBar_Mains) findViewById(R.id.live_mains);
        refine_mains = (TabBar_Mains) findViewById(R.id.refine_mains);
        myself_mains = (TabBar_Mains) findViewById(R.id.myself_mains);
        star_mains = (TabBar_Mains) findViewById(R.id.star_mains);
        home_mains.setOnClickListener(this);
        live_mains.setOnClickListener(this);
        refine_mains.setOnClickListener(this);
        myself_mains.setOnClickListener(this);
        star_mains.setOnClickListener(this);
        // Glide loads the GIF resource into img_gif once; onClick and the timer only toggle its
        // visibility.
        Glide.with(this).load(R.drawable.livinggif1).into(img_gif);
    }

    @Override
    public void onClick(View view) {
        // Every tab except live resets the live tab to its "直播" label and icon and hides the GIF,
        // undoing what a live tap set up.
        switch (view.getId()) {
//            首页
            case R.id.home_mains:
                live_mains.setName("直播");
                img_gif.setVisibility(View.GONE);
                live_mains.setImgVisiable();
                // Tapping the tab that is already selected does nothing, so no needless hide/show
                // cycle runs.
                if (!mCurrentIndex.equals(HOME_FRAGMENT)) {
                    switchToFragment(HOME_FRAGMENT);
                }

                break;
            case R.id.star_mains:
                live_mains.setName("直播");
                live_mains.setImgVisiable();
                img_gif.setVisibility(View.GONE);
                // Opens a separate activity and leaves the shown fragment and mCurrentIndex
                // unchanged.
                Intent intent1 = new Intent(this, StarMainActivity.class);
                startActivity(intent1);
                break;
//          去直播
            case R.id.live_mains:
                // A live tap shows the GIF, relabels the tab "去直播" and starts the 5 s timer that
                // reverts both.
                img_gif.setVisibility(View.VISIBLE);
                live_mains.setName("去直播");
                live_mains.setInsetImgVisiable();
                timer.start();
                // The first tap only switches to the live tab. A second tap while it is selected
                // starts the create-live flow: with an empty "id" in "zallelin" it opens
                // LoginActivity, otherwise it requests camera, storage and audio under code 8,
                // whose grant opens CreateliveMainActivity. isFastDoubleClick drops taps that come
                // too close together.
                if (!mCurrentIndex.equals(LIVE_FRAGMENT)) {
                    switchToFragment(LIVE_FRAGMENT);
                } else {
                    //防止快速重复点击
                    if (!CommonUtils.isFastDoubleClick()) {
                        SharedPreferences share = getSharedPreferences("zallelin", MODE_PRIVATE);
                        String id = share.getString("id", "");
                        if (TextUtils.isEmpty(id)) {
                            Intent intent = new Intent(this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            MPermissions.requestPermissions(this, REQUECT_CODE_CAMERA4, PERMISSIONS_STORAGE4);

                        }
                    }

                }
                break;
//            精优
            case R.id.refine_mains:
                live_mains.setName("直播");
                live_mains.setImgVisiable();
                img_gif.setVisibility(View.GONE);
                if (!mCurrentIndex.equals(REFINE_FRAGMENT)) {
                    switchToFragment(REFINE_FRAGMENT);
                }
                break;
//            我的
            case R.id.myself_mains:
                live_mains.setName("直播");
                live_mains.setImgVisiable();
                img_gif.setVisibility(View.GONE);
                if (!mCurrentIndex.equals(MYSELF_FRAGMENT)) {

                    switchToFragment(MYSELF_FRAGMENT);
                }
                break;

        }

    }


    /**
     * 领取优惠券
     */
    private void getGiftInfor() {
        // Asks the server whether an automatic coupon applies to the stored user id, which is
        // empty when logged out. A "state" of "1" shows the coupon popup; any other value or a
        // failed request shows nothing, and a missing "state" only logs the JSONException.
        SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
        String id = sp.getString("id", "");
        String url = "http://api.shop.example:13000/app_interface/user/openautorecevice.htm?uid=" + id;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                flag = false;
                // new String(bytes) decodes with the platform default charset.
                String json = new String(bytes);
                try {
                    JSONObject object = new JSONObject(json);
                    String statue = object.getString("state");
                    if (statue.equals("1")) {
                        ReceiveGift();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Fetches the daily sign/share content. If the stored "time" equals the server's now_time,
     * that content was already handled and only the coupon check runs. Otherwise it saves
     * now_time, then type "2" opens DayShareVideoActivity with the texts and image, and any other
     * type shows the daysign popup. Content therefore appears once per distinct now_time. A
     * missing field aborts the whole response through the caught JSONException.
     */
    public void getShareStar() {
        String url = "http://api.shop.example:13000/app_interface/home/homepage/shareIndexSignup.htm";
        Log.i("mainhomedd", url);

        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                first = false;
                String json = new String(bytes);

                try {
                    JSONObject objs = new JSONObject(json);
                    JSONObject msg = objs.getJSONObject("msg");
                    String sign_img = msg.getString("image");
                    String now_time = msg.getString("now_time");
                    String type = msg.getString("type");
                    String describes = msg.getString("describes");
                    String videoUrl = msg.getString("videoUrl");
                    String title = msg.getString("title");
                    // The default "0" means a first run always takes the else branch unless the
                    // server itself sends "0".
                    if (preferences.getString("time", "0").equals(now_time)) {
                        getGiftInfor();
                    } else {
                        // now_time is saved before anything is shown, so the content counts as
                        // shown even if the user leaves right away.
                        edit.putString("time", now_time);
                        edit.commit();
                        // type is compared as text: "2" selects the video page and any other value
                        // the image popup.
                        if (type.equals("2")) {
                            Intent intent = new Intent(MainHomeActivity.this, DayShareVideoActivity.class);

                            intent.putExtra("describes", describes);
                            intent.putExtra("videoUrl", videoUrl);
                            intent.putExtra("title", title);
                            intent.putExtra("sign_img", sign_img);
                            startActivity(intent);
                        } else {
                            daysign(sign_img);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private ProgressBar progressBar;
    private TextView progressText;
    private PlayerView player;

    /**
     * Shows a full-screen popup holding a PlayerView bound to the inflated layout, which plays a
     * fixed MP4 with a Glide-loaded thumbnail. The player's back action dismisses this popup,
     * which is why sharePop is final and captured.
     */
    public void showVideo() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_sharevideo, null);
        final PopupWindow sharePop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sharePop.setTouchable(true);
        sharePop.setFocusable(true);
        sharePop.setOutsideTouchable(true);
        sharePop.showAtLocation(inflate, Gravity.CENTER_HORIZONTAL, 0, 0);
        String url = "http://203.0.113.10/v.cctv.com/flash/mp4video6/TMS/2011/01/05/cf752b1c12ce452b3040cab2f90bc265_h264818000nero_aac32-1.mp4";
        player = new PlayerView(this, inflate)
                .setTitle("")
                .setScaleType(0)
                .hideMenu(true)
                .forbidTouch(false)
                .setForbidHideControlPanl(true)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {

                        Glide.with(MainHomeActivity.this)
                                .load("http://pic2.nipic.com/20090413/406638_125424003_2.jpg")
                                .placeholder(R.color.cl_default)
                                .error(R.color.cl_error)
                                .into(ivThumbnail);
                    }
                }).setPlaySource(url);
        player.setPlayerBackListener(new OnPlayerBackListener() {
            @Override
            public void onPlayerBack() {
                sharePop.dismiss();

            }
        });

    }

    private int width;

    /**
     * Resets the static loadingProgress and records the screen width in pixels from the default
     * display, then asks the server for a newer version.
     */
    private void checkUpdate() {
        loadingProgress = 0;
        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        banbengengxin();
    }

    private void banbengengxin() {
        // Sends the AnalyticsConfig channel and the installed versionName. Only a reply with state
        // 1 carries a "msg" holding the latest version_number and the download path.
        String vendor = AnalyticsConfig.getChannel(context);
        String url = "http://api.shop.example:13000/app_interface/home/homepage/appVersion.htm?vendor=" + vendor + "&version_number=" + getPackageInfo(context).versionName;
        Log.e("benben", url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject objs = new JSONObject(con);
                    int state = objs.getInt("state");
                    if (state == 1) {
                        JSONObject msg = objs.getJSONObject("msg");
                        String version_number = msg.getString("version_number");
                        String path = msg.getString("path");
                        String versionName = getPackageInfo(context).versionName;
                        // Splits on literal dots ("\\." because split takes a regex); each part
                        // must be an integer for parseInt.
                        String[] old = versionName.split("\\.");
                        String[] news = version_number.split("\\.");
                        // the first part that differs decides, compared as numbers: 1.10 is newer than 1.9
                        int oldv = 0;
                        int newv = 0;
                        // The loop stops at the first part that differs, and a missing part counts
                        // as 0. Example: installed "1.2", server "1.2.1": j=0 gives 1/1, j=1 gives
                        // 2/2, j=2 gives 0/1 and stops, so 1 > 0 triggers the update. Equal
                        // versions end with equal values and nothing happens.
                        for (int j = 0; j < Math.max(old.length, news.length) && newv == oldv; j++) {
                            oldv = j < old.length ? Integer.parseInt(old[j]) : 0;
                            newv = j < news.length ? Integer.parseInt(news[j]) : 0;
                        }
                        if (newv > oldv) {
                            // Only the deciding parts are passed as version codes (1 and 0 in the
                            // example above), not the whole version numbers.
                            UpdateAppUtils
                                    .from(MainHomeActivity.this)
                                    .newVersionCode(newv)
                                    .olderCode(oldv)
                                    .apkPath(path)
                                    .update();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }


    private UMImage image;

    /**
     * Success, error and cancel all end in getGiftInfor, so the coupon check runs however the
     * share turns out.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            Toast.makeText(MainHomeActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            getGiftInfor();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            Toast.makeText(MainHomeActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            getGiftInfor();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            Toast.makeText(MainHomeActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
            getGiftInfor();

        }
    };

    /**
     * Shows the coupon popup full-screen and dims the activity window to alpha 0.6 while it is up;
     * the dismiss listener restores alpha 1. The "点击查看" button first opens MyCouponActivity and
     * then dismisses, and the close icon just dismisses. The popup goes into the popupWindow
     * field, which showPopupWindow also reassigns.
     */
    public void ReceiveGift() {
        View view = LayoutInflater.from(this).inflate(R.layout.first_gift, null);
        TextView tv_first_gift = (TextView) view.findViewById(R.id.tv_first_gift);
        tv_first_gift.setText("点击查看");
        ImageView close_frist_gift = (ImageView) view.findViewById(R.id.close_frist_gift);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // ARGB black with alpha 0x33, a light translucent backdrop.
        ColorDrawable dw = new ColorDrawable(0x33000000);
        popupWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        // Restoring alpha in the dismiss listener covers every way the popup closes, including
        // touches outside it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.alpha = 1f;
                getWindow().setAttributes(attrs);
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        tv_first_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    startActivity(new Intent(MainHomeActivity.this, MyCouponActivity.class));
                    popupWindow.dismiss();
                }
            }
        });
        close_frist_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }


    //     申请6.0所需权限
    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD)
    public void whyNeedSdCard() {
        // Called through the proxy when a rationale is due for code 1. It explains with a toast
        // and requests write storage again.
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Forwards every result to MPermissions, which dispatches through
     * MainHomeActivity$$PermissionProxy to the annotated methods below. Without this call none of
     * the grant or denied handlers would run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        // On grant for code 1, a missing user id opens LoginActivity with type "首页"; a logged-in
        // user sees nothing.
        SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
        String id = sp.getString("id", "");
        if (TextUtils.isEmpty(id)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("type", "首页");
            startActivity(intent);
        }
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD1)
    public void whyNeedSdCard1() {
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //    跳转到消息页面
    @PermissionGrant(REQUECT_CODE_SDCARD1)
    public void requestSdcardSuccess1() {
        // On grant for code 6, logged-out users go to LoginActivity and logged-in users to
        // HomeMessageActivity.
        SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
        String id = sp.getString("id", "");
        if (TextUtils.isEmpty(id)) {
            Intent intent4 = new Intent(this, LoginActivity.class);
            startActivity(intent4);
        } else {
            Intent intent4 = new Intent(this, HomeMessageActivity.class);
            startActivity(intent4);
        }

    }

    @PermissionDenied(REQUECT_CODE_SDCARD1)
    public void requestSdcardFailed1() {
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }


    @PermissionGrant(REQUECT_CODE_CAMERA)
    public void requestContactSuccess() {
        // On grant for code 3 the scanner opens with no login check, unlike the code 7 handler
        // below.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivity(intent);
    }

    @PermissionDenied(REQUECT_CODE_CAMERA)
    public void requestContactFailed() {
        Toast.makeText(this, "DENY ACCESS CONTACTS!", Toast.LENGTH_SHORT).show();
    }

    //    6.0跳转
    @PermissionGrant(REQUECT_CODE_CAMERA2)
    public void requestContactSuccess2() {
        // On grant for code 7 the same scanner opens, but only when a user id is stored; otherwise
        // the user is sent to log in first.
        SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
        String id = sp.getString("id", "");
        if (TextUtils.isEmpty(id)) {

            Intent intent2 = new Intent(this, LoginActivity.class);
            startActivity(intent2);
        } else {
            Intent intent2 = new Intent(this, CaptureActivity.class);
            startActivity(intent2);
        }
    }

    @PermissionDenied(REQUECT_CODE_CAMERA2)
    public void requestContactFailed2() {
        Toast.makeText(this, "DENY ACCESS CONTACTS!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing happens on grant for code 2, the code used by the startup request in
     * initContentView.
     */
    @PermissionGrant(READ_PHONE_STATE)
    public void requestphoneSuccess() {
    }

    @PermissionDenied(READ_PHONE_STATE)
    public void requestphoneFailed() {
        Toast.makeText(this, "请开启电话权限!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转创建直播间
     */
    @PermissionGrant(REQUECT_CODE_CAMERA4)
    public void requestContactSuccess4() {
        // Reached only after the live tab's second tap passed the login check and code 8 was
        // granted.
        Intent intent4 = new Intent(this, CreateliveMainActivity.class);
        startActivity(intent4);
    }

    @PermissionDenied(REQUECT_CODE_CAMERA4)
    public void requestContactFailed4() {
        Toast.makeText(this, "DENY ACCESS CONTACTS!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the daily sign image full-screen, loaded with Picasso and falling back to ic_bitmap on
     * error. The share icon closes it and opens the share sheet for the same image URL. The close
     * icon closes it and runs getGiftInfor directly; on the share path the coupon check runs
     * later, through umShareListener or copy.
     */
    public void daysign(String img) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.daysign, null);
        ImageView img_daysign = (ImageView) inflate.findViewById(R.id.img_daysign);
        ImageView share_daysign = (ImageView) inflate.findViewById(R.id.share_daysign);
        Picasso.with(this).load(img).error(R.drawable.ic_bitmap).into(img_daysign);
        popupWindow1 = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setTouchable(true);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.showAtLocation(inflate, Gravity.CENTER_HORIZONTAL, 0, 0);
        share_daysign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    popupWindow1.dismiss();
                    showPopupWindow(img);
                }
            }
        });
        inflate.findViewById(R.id.colse_daysign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
                getGiftInfor();
            }
        });

    }

    private View contenView;

    /**
     * Builds the bottom share sheet, with ShareNewAdapter filling the grid. The tapped position
     * picks the target: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 SINA, 3 QQ, 4 copy the URL to the clipboard,
     * and every tap then dismisses the sheet. The sheet is stored in the shared popupWindow field
     * after the listeners are set; they read the field when clicked, so they close this sheet.
     */
    public void showPopupWindow(String img) {
        final String shareAshareurl = img;
        contenView = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
        GridView gridview = (GridView) contenView.findViewById(R.id.grid_layouts);
        LinearLayout mCancel = (LinearLayout) contenView.findViewById(R.id.btn_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        gridview.setAdapter(new ShareNewAdapter(this));
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // The share image is rebuilt from the URL string on
                                                // each tap and kept in the image field.
                                                image = new UMImage(MainHomeActivity.this, shareAshareurl);
                                                switch (position) {
                                                    case 0:
                                                        new ShareAction(MainHomeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                                                .setCallback(umShareListener)
                                                                .withMedia(image)
                                                                .share();
                                                        break;
                                                    case 1:
                                                        new ShareAction(MainHomeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                                .setCallback(umShareListener)
                                                                .withMedia(image)
                                                                .share();
                                                        break;
                                                    case 2:
                                                        new ShareAction(MainHomeActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                                                .setCallback(umShareListener)
                                                                .withMedia(image)
                                                                .share();
                                                        break;
                                                    case 3:
                                                        new ShareAction(MainHomeActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                                                .setCallback(umShareListener)
                                                                .withMedia(image)
                                                                .share();
                                                        break;
                                                    case 4:
                                                        copy(view, shareAshareurl);
                                                        break;
                                                }
                                                popupWindow.dismiss();
                                            }
                                        }
        );

        // The fourth constructor argument makes the sheet focusable, so it receives Back and
        // closes on it.
        popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Releasing above the content panel dismisses the sheet: on ACTION_UP, a y
                // coordinate (relative to the popup) above pop_alert_layout's top counts as
                // outside. Example: with the panel top at 900 px, a release at y=400 dismisses and
                // one at y=1000 does not. Returning false lets the touch still reach the popup.
                int height = contenView.findViewById(R.id.pop_alert_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        // ARGB black with alpha 0x80, about half transparent.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(contenView, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);

    }

    /**
     * Puts the URL on the system clipboard as plain text labelled "text", confirms with a toast,
     * then runs the coupon check just as the share outcomes do.
     */
    @SuppressLint("NewApi")
    public void copy(View view, String shareAshareurl) {
//        获取系统的剪贴板管理器
        ClipData myClip = ClipData.newPlainText("text", shareAshareurl);
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(myClip);
        Toast.makeText(this, "链接复制成功", Toast.LENGTH_SHORT).show();
        getGiftInfor();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so the share SDK can complete share flows that return
        // through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
