package com.netease.neliveplayerdemo.live2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.LiveGoodsAdapter;
import cn.zallelin.velnoto.HttpUrl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.talvalia.json.JsonConfirmOrder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.neliveplayerdemo.ijkplayer.MediaUtils;
import com.netease.neliveplayerdemo.sendgift.DBHelper_gift;
import com.netease.neliveplayerdemo.sendgift.Gift;
import com.netease.neliveplayerdemo.sendgift.GiftAdpater;
import com.netease.neliveplayerdemo.sendgift.GiftShowManager;
import com.netease.neliveplayerdemo.sendgift.GiftVo;
import com.netease.neliveplayerdemo.sendgift.JiFenAdpater;
import com.netease.neliveplayerdemo.sendgift.Jifen;
import com.netease.neliveplayerdemo.sendgift.LiveLeftGiftView;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.HomeMessageActivity;
import com.sg.velnoto.activity.LoginActivity;
import com.sg.velnoto.activity.MainHomeActivity;
import com.sg.velnoto.activity.MyActivity;
import com.sg.velnoto.activity.OrderConfirmActivity;
import com.sg.velnoto.activity.SearchHomeActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.activity.Zhifu_WebviewActivity;
import com.sg.velnoto.adapter.MyCouponPagerAdapter;
import com.sg.velnoto.bean.LiveShopingInfo;
import com.sg.velnoto.constants.AppContext;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.HuanxinLoginUtils;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.utils.TabPageIndicator;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.MyProgressDialog;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.velrefen.PanoMediaPlayerWrapper;
import com.velrefen.PanoViewWrapper;
import com.velrefen.constant.PanoMode;
import com.velrefen.constant.PanoStatus;
import com.velrefen.filters.advanced.FilterType;
import com.velrefen.ui.Pano360ConfigBundle;
import com.velrefen.ui.PanoUIController;
import com.velrefen.utils.UIUtils;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailVRActivity2 extends MyActivity implements View.OnClickListener {

    /**
     * Buy-mode flag taken from the intent. "1" shows the handbag button and builds three tabs, "2"
     * hides the handbag and builds two, and null makes initView ask the server through
     * getIsOpenBuy.
     */
    public String is_open_buy;
    public String isvideo;
    View rootView;
    private TabPageIndicator indicator;
    private List<String> titles;
    private List<String> titles1;
    private MyCouponPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private List<Fragment> mFragments1;
    private ViewPager mViewPager;
    private ListView mListView;
    /**
     * Pull-to-refresh wrapper around the shop-while-watching list. Its inner ListView is
     * mListView, and reqNetData fills it one page at a time.
     */
    private PullToRefreshListView live_shangpin_hp;
    private LiveShopingInfo recommendInfo;
    private LiveGoodsAdapter recommendAdapter;
    private List<LiveShopingInfo> recoList;
    private Context mContext = this;
    private RelativeLayout qq, qqkongjian, weixin, weibo,share_copy,pengyouquan;
    private SharePopupWindow sharePopupWindow;
    private TextView et_livedetail_content;
    private ImageView live_more;
    private TextView live_more_main, live_more_sousuo, live_more_share, live_more_news;
    private RelativeLayout live_ijk, live_dianzan, live_dianzan_hp;
    private TextView textViewdianzan, live_dianzanshu_hp;
    private LinearLayout live_more_ll;
    private RelativeLayout share_liebiao_hp, live_biankanbianmai_hp;
    private SimpleDraweeView live_handbag_hp, share_img_hp, share_close_hp, live_guanbi_hp;
    private LinearLayout live_ll_more;
    private LinearLayout live_ll_tan;
    private LinearLayout giftCon;
    private GiftShowManager giftManger;
    private SimpleDraweeView sendgift;
    /**
     * Gift catalogue shown in the gift popup. showPopuWind refills it on each open, and
     * ListAdapter's grid and click handler index into it.
     */
    private List<Gift> giftBean = new ArrayList<Gift>();
    /**
     * Shared by all instances because it is static. It is created once in onCreate if still null
     * and is used by showContent to post comments.
     */
    public static RequestQueue requestQueue = null;
    private FrameLayout liaotianshi;
    private EaseChatFragment chatFragment;
    /**
     * Static copies of intent extras. Each new instance overwrites them, and they are forwarded to
     * DetailOfGoodActivity when a product is opened.
     */
    public static String mVideoPath, name, liveroomid, cover_list, roomid,bimage;


    private static final int REQUECT_CODE_SDCARD = 2;
    private Random mRandom = new Random();
    private Mylayout myLayout;
    private PopupWindow popupWindow;
    /**
     * Toggle state for the "more" menu. Each tap on live_more flips it together with the menu's
     * visibility.
     */
    private boolean isvisible = false;
    /**
     * Toggle state for the shop-while-watching panel that the landscape handbag button opens and
     * closes.
     */
    private boolean isliwu = false;
    /**
     * True while the landscape share list is visible. While it is set, the handbag and landscape
     * like buttons do nothing. The share actions, the close button, onResume and setshuping reset
     * it.
     */
    private boolean isshare = false;
    private String shareTitle, shareDescribes, sharePoster, shareAshareurl,shareIsvideo;
    private PowerManager.WakeLock wakeLock;
    private GLSurfaceView glSurfaceView;
    private PanoUIController mPanoUIController;
    private PanoViewWrapper mPanoViewWrapper;
    public static final String CONFIG_BUNDLE = "configBundle";
    private Pano360ConfigBundle configBundle;
    private ImageView mImgBufferAnim;
    private RelativeLayout include;
    /**
     * Height of the player container as laid out, captured in init before any resize, so that
     * portrait mode can restore it.
     */
    private int initHeight;
    private OrientationEventListener orientationEventListener;
    /**
     * Mirrors the current configuration's orientation. It is written in onConfigurationChanged and
     * read by the orientation listener to decide when to apply a layout.
     */
    private boolean isPortrait = true;
    /**
     * Created on the main thread without an explicit looper, so messages posted from the like
     * threads are handled on the UI thread. Messages 1 and 2 both add one heart whose random
     * colour has channels from 0 to 254. Message 3 refetches the like count.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    myLayout.addHeart(Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255)));
                    break;
                case 2:
                    myLayout.addHeart(Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255)));
                    break;
                case 3:
                    reqNetDataDianzan();
                    break;

            }
        }
    };
    /**
     * Main-looper handler whose handleMessage does nothing. It is used only to post Runnables from
     * doOnConfigurationChanged.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    /**
     * Writable database from DBHelper_gift. Gift rows are inserted by getGiftInFO and
     * showPopuWind, and onDestroy deletes the "giftinfo" database, so the cache is rebuilt on each
     * visit.
     */
    private SQLiteDatabase db;
    private DBHelper_gift dbHelperGift;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of steps below matters. The database and request queue must exist before
        // getGiftInFO runs, and vid and is_open_buy must be read before initView, because initView
        // and the calls after it build request URLs from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        sharePopupWindow = new SharePopupWindow(this);
        // WeChat API handle used by getJifenchongzhi, which registers the same app id again before
        // each payment request.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        dbHelperGift = new DBHelper_gift(this);
        db = dbHelperGift.getWritableDatabase();

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The videoPath extra is required: getStringExtra returns null when it is absent, and trim
        // would then throw.
        mVideoPath = getIntent().getStringExtra("videoPath").trim();
        cover_list = getIntent().getStringExtra("cover_list");
        // roomid is the chat-room id used for chat messages and gift commands. liveroomid is the
        // room id on the app's own server.
        roomid = getIntent().getStringExtra("roomid");//环信直播间id
        liveroomid = getIntent().getStringExtra("liveroomid");//直播间id
        vid = getIntent().getStringExtra("vid");//视频id
        is_open_buy = getIntent().getStringExtra("is_open_buy");
        isvideo = getIntent().getStringExtra("isvideo");
        chatFragment = new EaseChatFragment();
        name = getIntent().getStringExtra("rtitle");
        // Default value until getShare's response replaces it.
        shareIsvideo="0";
        getGiftInFO();
        initView();
        // Logs in to the chat SDK only when no earlier session exists, so the chat-room fragment
        // and command messages can work.
        if(!EMClient.getInstance().isLoggedInBefore()){
            HuanxinLoginUtils.sethuanxinlogin(this);
        }
        inithongbao();
        getShare();
    }

    /**
     * Binds the red-packet widgets and their handlers, then asks the server through sethongbao
     * whether the claim icon should be shown.
     */
    private void inithongbao() {
        linghongbao = (ImageView) findViewById(R.id.linghongbao);
        live_hongbao = (RelativeLayout) findViewById(R.id.live_hongbao);
        live_hongbao_close = (ImageView) findViewById(R.id.live_hongbao_close);
        lingqushibai = (RelativeLayout) findViewById(R.id.lingqushibai);
        lingquchenggong = (RelativeLayout) findViewById(R.id.lingquchenggong);
        lingqu_close = (ImageView) findViewById(R.id.lingqu_close);
        chenggong_close = (ImageView) findViewById(R.id.chenggong_close);
        img_lingqu = (ImageView) findViewById(R.id.img_lingqu);
        text_lingqu = (TextView) findViewById(R.id.text_lingqu);
        text_quanma = (TextView) findViewById(R.id.text_quanma);

        linghongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user counts as logged in when the "id" preference is non-empty. Otherwise the
                // user is sent to LoginActivity and this activity finishes.
                if(TextUtils.isEmpty(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))){
                    Toast.makeText(LiveDetailVRActivity2.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent4 = new Intent(LiveDetailVRActivity2.this, LoginActivity.class);
                    startActivity(intent4);
                    finish();
                }else {
                    getlingquhongbao();
                }
            }
        });
        lingqu_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lingqushibai.setVisibility(View.GONE);
            }
        });
        chenggong_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lingquchenggong.setVisibility(View.GONE);
            }
        });
        text_lingqu.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Both branches copy the same ticket_no. That value is set only after
                // getlingquhongbao succeeds, so the copy is meaningful only once the success panel
                // has appeared.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cmb = (ClipboardManager) MyActivity.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(ticket_no);
                    Toast.makeText(MyActivity.context, "券码复制成功", Toast.LENGTH_SHORT).show();
                } else {
                    android.text.ClipboardManager c = (android.text.ClipboardManager) MyActivity.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(ticket_no);
                    Toast.makeText(MyActivity.context, "券码复制成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        live_hongbao_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                live_hongbao.setVisibility(View.GONE);
            }
        });

        sethongbao();//判断是不是有红包
    }

    /**
     * Handler for the full-screen button. It requests the orientation opposite to the current one
     * and hides system bars for the new mode. Only plain LANDSCAPE counts as landscape here, so
     * from REVERSE_LANDSCAPE or either portrait the else branch runs and landscape is requested.
     * It returns this so calls can be chained.
     */
    public LiveDetailVRActivity2 setConfigBundle() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                View decorView = getWindow().getDecorView();
                // Hide the status bar.
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);

            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                View decorView = getWindow().getDecorView();
                // Landscape hides the status bar and navigation bar with non-sticky immersive
                // mode. Portrait, above, only hides the status bar.
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
        return this;
    }

    /**
     * Maps the display rotation to an ActivityInfo orientation, taking the device's natural
     * orientation into account. Example: a phone held sideways reports ROTATION_90 with width
     * greater than height, so the first branch applies and the result is LANDSCAPE. A tablet whose
     * natural orientation is landscape reports ROTATION_0 with width greater than height, so the
     * else branch applies and the result is again LANDSCAPE. Square screens fall into the else
     * branch.
     */
    public int getScreenOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    /**
     * Runs on each configuration change once init has created include. The resize is posted to the
     * main looper so it runs after the change has been applied. The orientation listener, which
     * turns itself off after acting, is re-enabled at the end.
     */
    private void doOnConfigurationChanged(final boolean portrait) {

        if (include != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tryFullScreen(!portrait);
                    if (portrait) {
                        size(false, initHeight, false);
                    } else {
                        // In landscape the smaller screen dimension is the screen height, so the
                        // player container is sized to fill the screen vertically.
                        int heightPixels = getResources().getDisplayMetrics().heightPixels;
                        int widthPixels = getResources().getDisplayMetrics().widthPixels;
                        size(false, Math.min(heightPixels, widthPixels), false);
                    }
                }
            });

            orientationEventListener.enable();
        }
    }

    /**
     * percent selects width (true) or height (false), despite its name. changePixel converts px
     * from dp only when it is positive. Every call here passes false for both, so px is used as
     * raw pixels for the height. Nothing happens before init has found glSurfaceView.
     */
    private void size(boolean percent, int px, boolean changePixel) {
        if (glSurfaceView != null) {
            ViewGroup.LayoutParams para = include.getLayoutParams();

            if (px > 0 && changePixel) {
                px = dip2pixel(this, px);
            }

            if (percent) {
                para.width = px;
            } else {
                para.height = px;
            }

            include.setLayoutParams(para);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero. Example: 10 dp at
     * density 2.75 gives 27.5, which becomes 27 px.
     */
    public int dip2pixel(Context context, float n) {
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, n, context.getResources()
                        .getDisplayMetrics());
        return value;
    }

    /**
     * Hides or shows the framework action bar when the theme provides one, then toggles the
     * window's full-screen flags.
     */
    private void tryFullScreen(boolean fullScreen) {
        if (this instanceof Activity) {
            ActionBar supportActionBar = getActionBar();
            if (supportActionBar != null) {
                if (fullScreen) {
                    supportActionBar.hide();
                } else {
                    supportActionBar.show();
                }
            }
        }
        setFullScreen(fullScreen);
    }

    /**
     * Adds or clears FLAG_FULLSCREEN through the window attributes and also toggles
     * FLAG_LAYOUT_NO_LIMITS, which lets the content extend under the system bars while in full
     * screen.
     */
    private void setFullScreen(boolean fullScreen) {
        if (this != null) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * Sets up the panorama player and its controller inside rootView, so initView must have
     * inflated rootView first. The intent must carry a Pano360ConfigBundle under "configBundle",
     * otherwise this throws and the activity fails to start.
     */
    private void init() {
        // obtain the config bundle
        configBundle = (Pano360ConfigBundle) getIntent().getSerializableExtra("configBundle");
        if (configBundle == null) {
            throw new RuntimeException("config can't be null");
        }
        ImageView imageView = (ImageView) rootView.findViewById(R.id.img_full_screen);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConfigBundle();
            }
        });

        mImgBufferAnim = (ImageView) rootView.findViewById(R.id.activity_imgBuffer);
        // The buffering animation is shown only for video. In image mode there is nothing to
        // buffer.
        UIUtils.setBufferVisibility(mImgBufferAnim, !configBundle.isImageModeEnabled());

        mPanoUIController = new PanoUIController(
                (RelativeLayout) rootView.findViewById(R.id.player_toolbar_control),
                (RelativeLayout) rootView.findViewById(R.id.player_toolbar_progress),
                this,
                configBundle.isImageModeEnabled());

        TextView title = (TextView) rootView.findViewById(R.id.video_title);
        // Uses the last path segment of the configured file path as the title. For example,
        // ".../room/a1.mp4" becomes "a1.mp4".
        title.setText(Uri.parse(configBundle.getFilePath()).getLastPathSegment());
        glSurfaceView = (GLSurfaceView) rootView.findViewById(R.id.surface_view);

        include = (RelativeLayout) rootView.findViewById(R.id.include);
        initHeight = include.getLayoutParams().height;
        // Watches the physical angle of the device. 0–30, 150–210 and 330 and above count as
        // upright, and 90–120 and 240–300 count as sideways. Other angles, including the unknown
        // value -1, do nothing. A layout is applied only when the current configuration already
        // matches the angle. The listener then returns rotation control to the sensor and disables
        // itself until doOnConfigurationChanged turns it on again.
        orientationEventListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int rotation) {
                // 设置竖屏
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)
                        || ((rotation >= 150) && (rotation <= 210))) {
                    if (isPortrait) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                        setshuping();
                    }
                } else if (((rotation >= 90) && (rotation <= 120))
                        || ((rotation >= 240) && (rotation <= 300))) {
                    // 设置横屏
                    hideBottomUIMenu();
                    if (!isPortrait) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                        sethengping();
                    }
                }

            }
        };
        Bitmap bitmap = null;
        // The still image is read from the "bitmap" extra only when bit 0x10 of the mime type is
        // set. In every other case null is passed to the wrapper.
        if ((configBundle.getMimeType() & 0x10) != 0) {
            bitmap = (Bitmap) getIntent().getParcelableExtra("bitmap");
        }
        mPanoViewWrapper = PanoViewWrapper.with(this)
                .setConfig(configBundle)
                .setGlSurfaceView(glSurfaceView)
                .setBitmap(bitmap)
                .init();


        if (configBundle.isRemoveHotspot()) {
            mPanoViewWrapper.removeDefaultHotSpot();
        }

        // Any touch restarts the controller's auto-hide timer, and the wrapper handles dragging.
        // The wrapper's return value decides whether the click listener below also fires.
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPanoUIController.startHideControllerTimer();
                return mPanoViewWrapper.handleTouchEvent(event);
            }
        });
        glSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video asks the server whether to show the red-packet panel, but
                // only while that panel is hidden.
                if (live_hongbao.getVisibility() == View.GONE) {
                    setlivehongbao();
                }
            }
        });

        mPanoUIController.setAutoHideController(true);

        // Connects the controller's buttons to the panorama wrapper. The display and interaction
        // modes each switch between two values. Play and pause act only from PLAYING or
        // PAUSED_BY_USER and ignore every other status. addFilter ignores the type it is given and
        // switches to the renderer's next filter.
        mPanoUIController.setUiCallback(new PanoUIController.UICallback() {

            @Override
            public void requestScreenshot() {
                mPanoViewWrapper.getTouchHelper().shotScreen();
            }

            @Override
            public void requestFinish() {
                finish();

            }

            @Override
            public void changeDisPlayMode() {
                if (mPanoViewWrapper.getStatusHelper().getPanoDisPlayMode() == PanoMode.DUAL_SCREEN) {
                    mPanoViewWrapper.getStatusHelper().setPanoDisPlayMode(PanoMode.SINGLE_SCREEN);
                } else {
                    mPanoViewWrapper.getStatusHelper().setPanoDisPlayMode(PanoMode.DUAL_SCREEN);
                }
            }

            @Override
            public void changeInteractiveMode() {
                if (mPanoViewWrapper.getStatusHelper().getPanoInteractiveMode() == PanoMode.MOTION) {
                    mPanoViewWrapper.getStatusHelper().setPanoInteractiveMode(PanoMode.TOUCH);
                } else {
                    mPanoViewWrapper.getStatusHelper().setPanoInteractiveMode(PanoMode.MOTION);
                }
            }

            @Override
            public void changePlayingStatus() {
                if (mPanoViewWrapper.getStatusHelper().getPanoStatus() == PanoStatus.PLAYING) {
                    mPanoViewWrapper.getMediaPlayer().pauseByUser();
                } else if (mPanoViewWrapper.getStatusHelper().getPanoStatus() == PanoStatus.PAUSED_BY_USER) {
                    mPanoViewWrapper.getMediaPlayer().start();
                }
            }

            @Override
            public void playerSeekTo(int pos) {
                mPanoViewWrapper.getMediaPlayer().seekTo(pos);
            }

            @Override
            public int getPlayerDuration() {
                return mPanoViewWrapper.getMediaPlayer().getDuration();
            }

            @Override
            public int getPlayerCurrentPosition() {
                return mPanoViewWrapper.getMediaPlayer().getCurrentPosition();
            }

            @Override
            public void addFilter(FilterType filterType) {
                mPanoViewWrapper.getRenderer().switchFilter();
            }

        });


        mPanoViewWrapper.getTouchHelper().setPanoUIController(mPanoUIController);


        // Progress and info callbacks exist only for video. updateInfo hides the buffering
        // animation when playback information arrives. In image mode the hide timer is started at
        // once instead.
        if (!configBundle.isImageModeEnabled()) {
            mPanoViewWrapper.getMediaPlayer().setPlayerCallback(new PanoMediaPlayerWrapper.PlayerCallback() {
                @Override
                public void updateProgress() {
                    mPanoUIController.updateProgress();
                }

                @Override
                public void updateInfo() {
                    UIUtils.setBufferVisibility(mImgBufferAnim, false);
                    mPanoUIController.startHideControllerTimer();
                    mPanoUIController.setInfo();
                }

                @Override
                public void requestFinish() {

                }
            });
        } else {
            mPanoUIController.startHideControllerTimer();
        }


    }

    /**
     * Landscape layout. A user who is not logged in is sent to the login screen, but unlike the
     * other login checks this activity keeps running and the layout is still applied. A new
     * chat-room fragment keyed by roomid replaces whatever the liaotianshi container held.
     */
    private void sethengping() {
        if(TextUtils.isEmpty(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))){
            Toast.makeText(LiveDetailVRActivity2.this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent4 = new Intent(LiveDetailVRActivity2.this, LoginActivity.class);
            startActivity(intent4);
        }else {
            if(!EMClient.getInstance().isLoggedInBefore()){
                HuanxinLoginUtils.sethuanxinlogin(this);
            }
        }

        giftCon.setVisibility(View.VISIBLE);
        liaotianshi.setVisibility(View.VISIBLE);
        live_ll_more.setVisibility(View.GONE);
        live_ll_tan.setVisibility(View.VISIBLE);
        share_img_hp.setVisibility(View.VISIBLE);

        chatFragment = new EaseChatFragment();
        Bundle args = new Bundle();
        args.putInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_CHATROOM);
        args.putString(EaseConstant.EXTRA_USER_ID, roomid);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.liaotianshi, chatFragment).commit();
    }

    /**
     * Portrait layout. The gift and jifen flags are set only when their popups are built, so
     * checking them first keeps isShowing from being called on a popup that was never created. The
     * chat fragment is removed and every landscape-only widget is hidden.
     */
    private void setshuping() {
        if(gift&&popupWindowGift.isShowing()){
            popupWindowGift.dismiss();

        }
        if(jifen&&popupWindowJiFen.isShowing()){
            popupWindowJiFen.dismiss();
        }
        getSupportFragmentManager().beginTransaction().remove(chatFragment).commit();
        liaotianshi.setVisibility(View.GONE);
        giftCon.setVisibility(View.GONE);
        live_ll_more.setVisibility(View.VISIBLE);
        live_ll_tan.setVisibility(View.GONE);
        share_liebiao_hp.setVisibility(View.GONE);
        isshare = false;
        share_img_hp.setVisibility(View.GONE);
        live_biankanbianmai_hp.setVisibility(View.GONE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        live_ijk = (RelativeLayout) findViewById(R.id.live_ijk);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_vrpalyer, null);
        live_ijk.addView(rootView);
        liaotianshi = (FrameLayout) rootView.findViewById(R.id.liaotianshi);
        sendgift = (SimpleDraweeView) rootView.findViewById(R.id.sendgift);
        sendgift.setOnClickListener(this);
        leftGiftView = (LiveLeftGiftView) rootView.findViewById(R.id.left_gift_view1);
        leftGiftView2 = (LiveLeftGiftView) rootView.findViewById(R.id.left_gift_view2);
        giftCon = (LinearLayout) rootView.findViewById(R.id
                .gift_con);
        giftManger = new GiftShowManager(this, giftCon);
        giftManger.showGift();//初始化礼物信息
        live_ll_more = (LinearLayout) rootView.findViewById(R.id.live_ll_more);//视频上方的返回栏
        live_more = (ImageView) rootView.findViewById(R.id.live_more);//...更多功能
        live_more_ll = (LinearLayout) rootView.findViewById(R.id.live_more_ll);
        live_more_main = (TextView) rootView.findViewById(R.id.live_more_main);//主页
        live_more_sousuo = (TextView) rootView.findViewById(R.id.live_more_sousuo);//搜索
        live_more_share = (TextView) rootView.findViewById(R.id.live_more_share);//分享
        live_more_news = (TextView) rootView.findViewById(R.id.live_more_news);//消息
        live_dianzan = (RelativeLayout) findViewById(R.id.live_dianzan);//偷偷点赞
        live_ll_tan = (LinearLayout) findViewById(R.id.live_ll_tan);//横屏下的底部栏
        live_dianzan_hp = (RelativeLayout) rootView.findViewById(R.id.live_dianzan_hp);//横屏点赞
        share_liebiao_hp = (RelativeLayout) rootView.findViewById(R.id.share_liebiao_hp);//横屏分享列表
        live_handbag_hp = (SimpleDraweeView) rootView.findViewById(R.id.live_handbag_hp);//横屏包裹
        share_img_hp = (SimpleDraweeView) rootView.findViewById(R.id.share_img_hp);//横屏分享按钮
        share_close_hp = (SimpleDraweeView) rootView.findViewById(R.id.share_close_hp);//横屏分享关闭
        live_dianzanshu_hp = (TextView) rootView.findViewById(R.id.live_dianzanshu_hp);//横屏点赞数量
        live_biankanbianmai_hp = (RelativeLayout) rootView.findViewById(R.id.live_biankanbianmai_hp);//边看边买页面
        live_guanbi_hp = (SimpleDraweeView) rootView.findViewById(R.id.live_guanbi_hp);//关闭边看边买
        live_shangpin_hp = (PullToRefreshListView) rootView.findViewById(R.id.live_shangpin_hp);
        // The pull refresh started here runs through the listener installed by setData, which
        // loads page 1 through reqNetData. That response uses recommendAdapter, which is assigned
        // further down in this method.
        mListView = live_shangpin_hp.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);//隐藏滚动条
        live_shangpin_hp.doPullRefreshing(true, 500);//刷新
        live_shangpin_hp.setPullLoadEnabled(false);//禁止上拉
        mListView.setSelector(new ColorDrawable(Color.WHITE));//去除点击时颜色
        setData();
        weixin = (RelativeLayout) rootView.findViewById(R.id.weixin);
        pengyouquan = (RelativeLayout) rootView.findViewById(R.id.pengyouquan);
        qq = (RelativeLayout) rootView.findViewById(R.id.qq);
        qqkongjian = (RelativeLayout) rootView.findViewById(R.id.qqkongjian);
        weibo = (RelativeLayout) rootView.findViewById(R.id.weibo);
        share_copy = (RelativeLayout) rootView.findViewById(R.id.share_copy);
        weixin.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        qq.setOnClickListener(this);
        qqkongjian.setOnClickListener(this);
        weibo.setOnClickListener(this);
        share_copy.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.tab_main_viewpager);
        et_livedetail_content = (TextView) findViewById(R.id.et_livedetail_content);
        textViewdianzan = (TextView) findViewById(R.id.textViewdianzan);
        myLayout = (Mylayout) findViewById(R.id.myLayout);
        recoList = new ArrayList<>();
        recommendAdapter = new LiveGoodsAdapter(context,recoList,mListener);
        mListView.setAdapter(recommendAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Products that have a URL open as a web page. The rest open the native detail
                // screen together with the live context, so the detail screen can return to this
                // room. Row taps do not check login, while the button handled by mListener does.
                if (recoList.get(arg2).getUrl().length() > 0) {
                    Intent intent = new Intent(LiveDetailVRActivity2.this, WebLiveGoodActivity.class);
                    intent.putExtra("url", recoList.get(arg2).getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LiveDetailVRActivity2.this, DetailOfGoodActivity.class);
                    intent.putExtra("id", recoList.get(arg2).getId());
                    intent.putExtra("gid", recoList.get(arg2).getGid());
                    intent.putExtra("gname", recoList.get(arg2).getGname());
                    intent.putExtra("mVideoPath", mVideoPath);
                    intent.putExtra("name", name);
                    intent.putExtra("cover_list", cover_list);
                    intent.putExtra("islive", "1");//是否从直播跳转
                    intent.putExtra("roomid", roomid);
                    startActivity(intent);
                }
            }
        });
        live_dianzan.setOnClickListener(this);
        live_more.setOnClickListener(this);
        live_more_main.setOnClickListener(this);
        live_more_sousuo.setOnClickListener(this);
        live_more_share.setOnClickListener(this);
        live_more_news.setOnClickListener(this);
        live_dianzan_hp.setOnClickListener(this);
        live_handbag_hp.setOnClickListener(this);
        live_guanbi_hp.setOnClickListener(this);
        share_img_hp.setOnClickListener(this);
        share_close_hp.setOnClickListener(this);
        et_livedetail_content.setOnClickListener(this);
        indicator = (TabPageIndicator) findViewById(R.id.title_home);
        // A null flag is resolved asynchronously by getIsOpenBuy. Values other than "1" and "2"
        // leave the pager without an adapter.
        if(is_open_buy==null){
            getIsOpenBuy();
        }else{
            if(is_open_buy.equals("1")){
                live_handbag_hp.setVisibility(View.VISIBLE);
                initData(is_open_buy);
            }else if(is_open_buy.equals("2")){
                live_handbag_hp.setVisibility(View.GONE);
                initData(is_open_buy);
            }
        }

        // init must run after rootView and the other views above exist. The like request also
        // fills both counters when the screen opens.
        init();
        reqNetDataDianzan();//获取点赞

    }


    /**
     * 设置数据
     */
    private void setData() {
        live_shangpin_hp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                reqNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                reqNetData(page);
                live_shangpin_hp.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * 填充数据
     */
    private void initData(String is_open_buy2) {

        mFragments = new ArrayList<>();
        mFragments1 = new ArrayList<>();

        Fragment mTab_01 = new ReboVRFragment();
        Fragment mTab_02 = new DajiaVRFragment();
        Fragment mTab_03 = new ShopingVRFragment();

        mFragments.add(mTab_01);
        mFragments.add(mTab_02);
        mFragments.add(mTab_03);

        mFragments1.add(mTab_01);
        mFragments1.add(mTab_02);

        titles = new ArrayList<>();
        titles1 = new ArrayList<>();

        titles.add("     主播说     ");
        titles.add("     大家说     ");
        titles.add("     边看边买     ");
        titles1.add("     主播说     ");
        titles1.add("     大家说     ");


        if (is_open_buy2 != null && is_open_buy2.equals("1")) {
            mAdapter = new MyCouponPagerAdapter(getSupportFragmentManager(), titles, mFragments);
        } else {
            mAdapter = new MyCouponPagerAdapter(getSupportFragmentManager(), titles1, mFragments1);
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        indicator.setViewPager(mViewPager);
        setTabPagerIndicator();
    }


    /**
     * Tab styling. setDividerPadding is called twice and the second call, 10 dp, is the value
     * kept.
     */
    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
        indicator.setDividerPadding(1);
        indicator.setDividerPadding(CommonUtils.dip2px(this, 10));
        indicator.setIndicatorColor(Color.parseColor("#ff252f"));
        indicator.setTextColorSelected(Color.parseColor("#FF252F"));
        indicator.setTextColor(Color.parseColor("#999999"));
        indicator.setUnderlineHeight(2);
        indicator.setUnderlineColor(Color.parseColor("#dddddd"));
    }

    /**
     * Mutes audio focus and pauses the panorama while the activity is in the background. onResume
     * reverses both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaUtils.muteAudioFocus(mContext, true);
        mPanoViewWrapper.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the share flag on return, for example after coming back from a share target app.
        isshare = false;
        MediaUtils.muteAudioFocus(mContext, false);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        mPanoViewWrapper.onResume();
        EaseUI.getInstance().pushActivity(this);
        // register the event listener when enter the foreground
        EMClient.getInstance().chatManager().addMessageListener(msgListener);

    }

    @Override
    protected void onDestroy() {
        // Leaves the chat room, detaches the listener and deletes the gift cache database, then
        // releases the player's resources.
        super.onDestroy();
        giftManger.release();
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomid);//离开聊天室
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);//移除监听器
        EaseUI.getInstance().popActivity(this);
        deleteDatabase("giftinfo");
        mPanoViewWrapper.releaseResources();
        finish();
    }

    /**
     * The platform calls this only for configuration changes the activity declares it handles; for
     * other changes it recreates the activity instead. The new orientation is stored before the
     * layout is resized.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        doOnConfigurationChanged(isPortrait);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (wakeLock != null) wakeLock.release();
    }

    /**
     * Chat SDK listener. Only command messages have an effect here: they carry gifts sent by other
     * viewers.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Group and chat-room messages are matched by recipient and single chats by sender, so
            // username equals roomid for traffic in this room.
            for (EMMessage message : messages) {
                String username = null;
                // group message
                if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    username = message.getTo();
                } else {
                    // single chat message
                    username = message.getFrom();
                }

                // if the message is for current conversation
                if (username.equals(roomid)) {
                    if (message.getBooleanAttribute("is_barrage_msg", false)) {
                    }
                } else {
                    // if is single chat
                    if (message.getChatType() == EMMessage.ChatType.Chat && message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }
                }
            }
        }

        // A gift command's action string has the form "giftId,login", as built in sendGift.
        // Commands without a comma are ignored. Commands whose action contains this user's own
        // login are also skipped, because sendGift has already shown those gifts locally. Example:
        // the action "12,u7" received by user u3 is queued for display once.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
            if (((EMCmdMessageBody) message.getBody()).action().contains(",")) {
                if (!((EMCmdMessageBody) message.getBody()).action().contains(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("login", ""))) {
                    Log.i("sendgift3", ((EMCmdMessageBody) message.getBody()).action()+"收到了礼物");
                    GiftVo giftVo = new GiftVo();
                    giftVo.setContext(LiveDetailVRActivity2.this);
                    giftVo.setUserId(((EMCmdMessageBody) message.getBody()).action());
                    giftVo.setNum(1);
                    giftVo.setVid(vid);
                    giftManger.addGift(giftVo);
                }
                Log.i("showLeftGiftVeiw", "message.getFrom()" + ((EMCmdMessageBody) message.getBody()).action());
            }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    /**
     * Single click dispatcher for most buttons. Buttons marked with landscape names ("_hp") exist
     * only in landscape, and several of them are ignored while the share list is open.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.et_livedetail_content:
                Content("0");
                break;
            case R.id.share_img_hp:
                // Only opens the share list. share_close_hp and the share targets are what close
                // it.
                if (!isshare) {
                    share_liebiao_hp.setVisibility(View.VISIBLE);
                    isshare = true;
                }
                break;
            case R.id.live_more://视频更多
                if (!isvisible) {
                    live_more_ll.setVisibility(View.VISIBLE);
                    isvisible = true;
                } else {
                    live_more_ll.setVisibility(View.GONE);
                    isvisible = false;
                }

                break;
            case R.id.live_more_main://主页
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent1 = new Intent(LiveDetailVRActivity2.this, MainHomeActivity.class);
                startActivity(intent1);
                break;
            case R.id.live_more_sousuo://搜索
                Intent intent2 = new Intent(LiveDetailVRActivity2.this, SearchHomeActivity.class);
                startActivity(intent2);
                break;
            case R.id.live_more_share://分享
                sharePopupWindow.showPopupWindow(shareTitle,shareDescribes, shareAshareurl, sharePoster, LiveDetailVRActivity2.this, umShareListener);
                break;
            case R.id.live_more_news://消息
                // Requests storage permission only when no rationale is due. The grant result
                // arrives through onRequestPermissionsResult and is routed to the annotated
                // methods at the end of the class.
                if (!MPermissions.shouldShowRequestPermissionRationale(LiveDetailVRActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD)) {
                    MPermissions.requestPermissions(LiveDetailVRActivity2.this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.sendgift:
                showPopuWind();
                break;
            case R.id.live_handbag_hp://横屏包裹
                if (!isshare) {
                    if (!isliwu) {
                        live_biankanbianmai_hp.setVisibility(View.VISIBLE);
                        isliwu = true;
                    } else {
                        live_biankanbianmai_hp.setVisibility(View.GONE);
                        isliwu = false;
                    }
                }
                break;
            case R.id.live_dianzan_hp://横屏点赞
                if (!isshare) {
                    reqNetDataDianzan();
                    // Posts seven messages (i runs from 0 to 6) 600 ms apart, which produces seven
                    // hearts over about 3.6 seconds. The background thread only sleeps and posts,
                    // and the hearts are drawn on the UI thread by handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i <= 6; i++) {
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                                try {
                                    Thread.sleep(600);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();

                }
                break;
            case R.id.live_guanbi_hp://关闭边看边买
                live_biankanbianmai_hp.setVisibility(View.GONE);
                break;
            case R.id.weixin:
                // Share text is the title and the description on separate lines. Literal
                // backslash-n sequences that follow a space are turned into real line breaks.
                // Image, text and link come from getShare's response.
                String text = shareTitle + "\n" + shareDescribes;
                text = text.replace(" \\n", "\n");
                UMImage image = new UMImage(this, sharePoster);//网络图片
                // Each share target closes the share list and clears isshare once the share has
                // been started.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(image)
                        .withText(text).withTargetUrl(shareAshareurl).share();
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;

            case R.id.pengyouquan:
                String text2 = shareTitle + "\n" + shareDescribes;
                text2 = text2.replace(" \\n", "\n");
                UMImage image2 = new UMImage(this, sharePoster);//网络图片
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withMedia(image2).withText(text2).withTitle(text2).withTargetUrl(shareAshareurl).share();
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.qq:
                String text3 = shareTitle + "\n" + shareDescribes;
                text3 = text3.replace(" \\n", "\n");
                UMImage image3 = new UMImage(this, sharePoster);//网络图片
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(image3)
                        .withText(text3).withTargetUrl(shareAshareurl).share();
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.qqkongjian:
                String text4 = shareTitle + "\n" + shareDescribes;
                text4 = text4.replace(" \\n", "\n");
                UMImage image4 = new UMImage(this, sharePoster);//网络图片
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withText(text4)
                        .withMedia(image4).withTargetUrl(shareAshareurl).share();
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.weibo:
                String text5 = shareTitle + "\n" + shareDescribes;
                text5 = text5.replace(" \\n", "\n");
                UMImage image5 = new UMImage(this, sharePoster);//网络图片
                // Weibo gets a fixed promotional suffix appended to the text.
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withText(text5 + "来自@ACME 想看更多？下载ACME APP" + "http://app.shop.example/jm_interface/index.php/home/index/appdown")
                        .withMedia(image5).withTargetUrl(shareAshareurl).share();
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.share_copy:
                copy(share_copy);
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.share_close_hp://关闭分享
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.live_dianzan:
                reqNetDataDianzan();
                // Same like request and heart animation as the landscape button, but without the
                // share-list check.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i <= 6; i++) {
                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                            try {
                                Thread.sleep(600);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();

                break;
            default:
                break;
        }
    }

    /**
     * Fetches the gift list for the logged-in user and inserts into the giftinfo table only the
     * gift ids it does not already hold. Example: if the server returns gifts 3 and 5 and the
     * table already contains 3, only 5 is inserted. This does not fill giftBean. Failures are
     * ignored.
     */
    public void getGiftInFO() {
        String url_gift = "http://app.shop.example:13000/app_interface/myvideodata/giftList.htm?uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        HttpUrl.get(url_gift, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String chstate = msg.getString("chstate");
                    String score = msg.getString("score");
                    JSONArray giftlist = msg.getJSONArray("giftlist");
                    for (int i1 = 0; i1 < giftlist.length(); i1++) {
                        JSONObject jsonObject1 = giftlist.getJSONObject(i1);
                        Gift gift = new Gift();
                        gift.setId(jsonObject1.getString("id"));
                        gift.setImg(jsonObject1.getString("img"));
                        gift.setName(jsonObject1.getString("name"));
                        gift.setIntegral(jsonObject1.getString("integral"));
                        Cursor cursor = db.query("giftinfo", new String[]{"giftid", "giftname"}, "giftid=?", new String[]{jsonObject1.getString("id")}, null, null, null);
                        if (!cursor.moveToNext()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("giftid", jsonObject1.getString("id"));
                            contentValues.put("giftname", jsonObject1.getString("name"));
                            contentValues.put("giftimg", jsonObject1.getString("img"));
                            db.insert("giftinfo", null, contentValues);
                        }
                        cursor.close();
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
     * 发送礼物
     */
    public void sendGift() {
        String s = jifen_gift.getText().toString();
        int i = Integer.parseInt(s);
        int giftScore = Integer.parseInt(gift_score);
        if (i - giftScore > 0) {
            jifen_gift.setText(i - giftScore + "");
            getScoreAfterSend();//调送礼接口后
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
            message.setTo(roomid);

            // The command body is "giftId,login". The receiving side splits on the comma and
            // filters on the login, so this format must stay in step with onCmdMessageReceived.
            EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(gift_id + "," + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("login", ""));
            message.addBody(cmdMessageBody);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(message);
            Log.i("showLeftGiftVeiw", "名字" + EMClient.getInstance().getCurrentUser());

            GiftVo giftVo = new GiftVo();
            giftVo.setUserId(gift_id + "," + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("login", ""));
            giftVo.setNum(1);
            giftVo.setVid(vid);
            giftVo.setContext(this);
            giftManger.addGift(giftVo);//自己设置礼物
            Log.i("sendgift5", gift_id + "," + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("login", "")+"收到了礼物");
        } else {
            Toast.makeText(this, "积分不足，请充值", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds and shows the gift popup at the right edge at once, while the gift list loads
     * asynchronously. The list fills giftBean and installs a one-row ListAdapter that hosts the
     * gift grid. The gift flag is set first so that setshuping can later dismiss this popup.
     */
    public void showPopuWind() {
        gift = true;
        //加载Popupwindow的布局文件
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; //获取屏幕分辨率宽度
        int screenHeigh = dm.heightPixels;
        View view = LayoutInflater.from(this).inflate(R.layout.layout_sendgiftpopwindow, null);
        gift_gridview = (ListView) view.findViewById(R.id.list_gift);
        chongzhi_gift = (TextView) view.findViewById(R.id.chongzhi_gift);
        jifen_gift = (TextView) view.findViewById(R.id.jifen_gift);
        Button btn = (Button) view.findViewById(R.id.send_pop);
        popupWindowGift = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);//实例化PopupWindow,size
        popupWindowGift.setTouchable(true); //设置PopupWindow可触摸
        popupWindowGift.setFocusable(true); //设置PopupWindow获取焦点
        popupWindowGift.setOutsideTouchable(true); //设置非PopupWindow区域可触摸

        String url_gift = "http://app.shop.example:13000/app_interface/myvideodata/giftList.htm?uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        HttpUrl.get(url_gift, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // giftBean is cleared on each response, so reopening the popup does not duplicate
                // gifts. The same missing-only insert into giftinfo as in getGiftInFO runs here.
                giftBean.clear();
                String json = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String chstate = msg.getString("chstate");
                    String score = msg.getString("score");
                    jifen_gift.setText(score);
                    JSONArray giftlist = msg.getJSONArray("giftlist");
                    for (int i1 = 0; i1 < giftlist.length(); i1++) {
                        JSONObject jsonObject1 = giftlist.getJSONObject(i1);
                        Gift gift = new Gift();
                        gift.setId(jsonObject1.getString("id"));
                        gift.setImg(jsonObject1.getString("img"));
                        gift.setName(jsonObject1.getString("name"));
                        gift.setIntegral(jsonObject1.getString("integral"));
                        Cursor cursor = db.query("giftinfo", new String[]{"giftid", "giftname"}, "giftid=?", new String[]{jsonObject1.getString("id")}, null, null, null);
                        if (!cursor.moveToNext()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("giftid", jsonObject1.getString("id"));
                            contentValues.put("giftname", jsonObject1.getString("name"));
                            contentValues.put("giftimg", jsonObject1.getString("img"));
                            db.insert("giftinfo", null, contentValues);
                        }
                        cursor.close();
                        giftBean.add(gift);
                    }
                    ListAdapter listAdapter = new ListAdapter();
                    gift_gridview.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
        ColorDrawable dw = new ColorDrawable(0x33000000);
        popupWindowGift.setBackgroundDrawable(dw);

        popupWindowGift.setAnimationStyle(R.style.Animation);
        //设置PopupWindow显示在右侧中间
        popupWindowGift.showAtLocation(view, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);

        // Recharge closes the gift popup and opens the points popup in its place.
        chongzhi_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    popupWindowGift.dismiss();
                    popWindowJiFen();//进入积分充值界面
                }

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chosed_gift is not reset when the popup is rebuilt, so a gift chosen in an
                // earlier popup still allows sending.
                if (chosed_gift) {
                    sendGift();//调发送礼物后
                } else {
                    Toast.makeText(context, "请选择礼物", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Reports one gift of the selected id and cost for this video. The local balance was already
     * reduced in sendGift, and this response does not update the UI.
     */
    public void getScoreAfterSend() {
        String url_score = "http://app.shop.example:13000/app_interface/myvideodata/addReward.htm?vid=" + vid + "&uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "") + "&giftid=" + gift_id + "&score=" + gift_score + "&giftnum=1";
        HttpUrl.get(url_score, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String state = jsonObject.getString("state");
                    if (state.equals("1")) {
                        JSONObject msg = jsonObject.getJSONObject("msg");
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Forwards activity results to the share SDK, which needs them to finish shares that return
     * from another app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(LiveDetailVRActivity2.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(LiveDetailVRActivity2.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LiveDetailVRActivity2.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Set true once the gift popup has been built, so popupWindowGift is non-null whenever
     * setshuping checks it.
     */
    private boolean gift;//是否显示了礼物
    private LiveLeftGiftView leftGiftView, leftGiftView2;
    private TextView chongzhi_gift, jifen_gift;
    private ListView gift_gridview;
    /**
     * Selected gift's id and point cost, both as strings. They are written by the gift grid's
     * click handler and read by sendGift and getScoreAfterSend.
     */
    private String gift_id, gift_score;//礼物id，积分
    private boolean chosed_gift;//是否选择了礼物

    private PopupWindow popupWindowGift;
    private PopupWindow popupWindowJiFen;
    public String vid;
    private ImageView colsed_jifen;
    private TextView tvname_gift;
    private List<Jifen> jifenList = new ArrayList<>();
    /**
     * Payment route chosen by the last pay button tapped. 0 means WeChat and 1 means the payment
     * web page, and getJifenchongzhi's response handler branches on it.
     */
    private int PayType;
    /**
     * Set true once the points popup has been built, so setshuping can dismiss it without a null
     * check.
     */
    private boolean jifen;
    private JiFenAdpater jiFenAdpater;
    private MyGridView jifen_gridView;
    private ImageView zhifubao_jifen, wexin_jifen;
    /**
     * True after a preset package has been tapped. A pay button consumes it, which clears it
     * again.
     */
    private boolean isJifen = false;
    /**
     * Grid position last tapped in the points popup. Position 5 is treated as the custom-amount
     * entry.
     */
    private int jifen_xuanzhong;
    private boolean isjifenxuanzhong = false;

    /**
     * 积分充值页面
     */

    public void popWindowJiFen() {
        jifen = true;
        View view_jifen = LayoutInflater.from(this).inflate(R.layout.popwind_jifen, null);
        jifen_gridView = (MyGridView) view_jifen.findViewById(R.id.jifen_GridView);
        colsed_jifen = (ImageView) view_jifen.findViewById(R.id.colsed_jifen);
        tvname_gift = (TextView) view_jifen.findViewById(R.id.tvname_gift);
        zhifubao_jifen = (ImageView) view_jifen.findViewById(R.id.zhifubao_jifen);
        wexin_jifen = (ImageView) view_jifen.findViewById(R.id.wexin_jifen);
        popupWindowJiFen = new PopupWindow(view_jifen, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//实例化PopupWindow,size
        popupWindowJiFen.setTouchable(true); //设置PopupWindow可触摸
        popupWindowJiFen.setFocusable(true); //设置PopupWindow获取焦点
        popupWindowJiFen.setOutsideTouchable(true); //设置非PopupWindow区域可触摸

        ColorDrawable dw = new ColorDrawable(0xb0ffffff);
        popupWindowJiFen.setBackgroundDrawable(dw);
        String jifen_url = "http://app.shop.example:13000/app_interface/myvideodata/integralList.htm?uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        HttpUrl.get(jifen_url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String s = new String(bytes);
                jifenList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String score = msg.getString("score");
                    tvname_gift.setText("当前积分：" + score);
                    JSONArray list = msg.getJSONArray("list");
                    for (int i1 = 0; i1 < list.length(); i1++) {
                        JSONObject jsonObject1 = list.getJSONObject(i1);
                        Jifen jifen = new Jifen();
                        jifen.setIntegral(jsonObject1.getString("integral"));
                        jifen.setPrice(jsonObject1.getString("price"));
                        jifenList.add(jifen);
                    }
                    Jifen jifen = new Jifen();
                    jifen.setIntegral("输入");
                    jifen.setPrice("0");
                    jifenList.add(jifen);
                    jiFenAdpater = new JiFenAdpater(jifenList, LiveDetailVRActivity2.this);
                    jifen_gridView.setAdapter(jiFenAdpater);
                    jiFenAdpater.notifyDataSetChanged();
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
        popupWindowJiFen.showAtLocation(view_jifen,
                Gravity.CENTER, 0, 0);
        // Tapping position 5 opens the custom-amount dialog. Any other position marks a preset as
        // chosen.
        jifen_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jiFenAdpater.changeSelected(position);
                jiFenAdpater.notifyDataSetChanged();
                jifen_xuanzhong = position;
                if (position == 5) {
                    showjifen();
                } else {
                    isJifen = true;
                }

            }
        });
        colsed_jifen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v != null) {
                    popupWindowJiFen.dismiss();
                }

            }
        });
        // Both pay buttons run the same selection logic after a double-tap guard. A chosen preset
        // pays that package. The custom entry pays only once its price is above zero, otherwise a
        // toast asks for an amount. With no choice, package 0 is paid.
        zhifubao_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastDoubleClick()) {
                    PayType = 1;//支付宝
                    if (isJifen && jifen_xuanzhong != 5) {
                        getJifenchongzhi(jifen_xuanzhong);
                        isJifen = false;
                    } else if (jifen_xuanzhong == 5) {
                        if (Double.parseDouble(jifenList.get(5).getPrice()) > 0) {
                            getJifenchongzhi(5);
                        } else {
                            Toast.makeText(context, "请输入需要充值的金额", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        getJifenchongzhi(0);

                    }
                }

            }
        });
        wexin_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastDoubleClick()) {
                    PayType = 0;//微信
                    if (isJifen && jifen_xuanzhong != 5) {
                        getJifenchongzhi(jifen_xuanzhong);
                        isJifen = false;
                    } else if (jifen_xuanzhong == 5) {
                        if (Double.parseDouble(jifenList.get(5).getPrice()) > 0) {
                            getJifenchongzhi(5);
                        } else {
                            Toast.makeText(context, "请输入需要充值的金额", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        getJifenchongzhi(0);
                    }

                }

            }
        });
    }

    private IWXAPI api;
    private static List<Map<String, Object>> list_orderNumber;

    /**
     * Posts the user, the package's points and price, and the video id to create an order, then
     * parses the order fields into list_orderNumber. A state of "-1" shows the server's message.
     * Otherwise WeChat gets a PayReq built from the first order entry, while the web route opens
     * the payment page with the order id and stores the amount in AppContext.
     */
    private void getJifenchongzhi(final int position) {
        String url = "http://app.shop.example:13000/app_interface/apppay/buyscore.htm";
        RequestParams params = new RequestParams();
        params.add("uid", getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""));// 用户ID
        params.add("score", jifenList.get(position).getIntegral());// 积分
        params.add("price", jifenList.get(position).getPrice());// 价格
        params.add("vid",vid);
        HttpUrl.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String con = new String(arg2);
                list_orderNumber = JsonConfirmOrder.JsonOrderNumberToList(con);
                try {
                    JSONObject obj_con = new JSONObject(con);
                    if (PayType == 0) {
                        if (obj_con.getString("state").equals("-1")) {
                            String msg = obj_con.getString("msg");
                            Toast.makeText(OrderConfirmActivity.context, msg, Toast.LENGTH_SHORT).show();
                        }else{
                            PayReq req = new PayReq();
                            req.appId = list_orderNumber.get(0).get("appid").toString();
                            req.partnerId = list_orderNumber.get(0).get("partnerid").toString();
                            req.prepayId = list_orderNumber.get(0).get("prepayid").toString();
                            req.nonceStr = list_orderNumber.get(0).get("noncestr").toString();
                            req.timeStamp = list_orderNumber.get(0).get("timestamp").toString();
                            req.packageValue = list_orderNumber.get(0).get("package").toString();
                            req.sign = list_orderNumber.get(0).get("sign").toString();
                            api.registerApp("WX_APP_ID_PLACEHOLDER");
                            api.sendReq(req);
                            popupWindowJiFen.dismiss();
                        }
                    } else if (PayType == 1) {
                        if (obj_con.getString("state").equals("-1")) {
                            String msg = obj_con.getString("msg");
                            Toast.makeText(OrderConfirmActivity.context, msg, Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent2 = new Intent(LiveDetailVRActivity2.this, Zhifu_WebviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("payno", list_orderNumber.get(0).get("orderid").toString());
                            // The payment page reads the amount from this shared field, not from
                            // the intent, so it must be set before the page starts.
                            AppContext.zhifujine = Double.parseDouble(jifenList.get(position).getPrice());
                            bundle.putString("goodsname", "积分充值");
                            intent2.putExtras(bundle);
                            startActivity(intent2);
                            popupWindowJiFen.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            }
        });
    }

    /**
     * 自定义积分充值
     */
    public void showjifen() {
        CommentFun.showInputComment1(LiveDetailVRActivity2.this, "请输入充值积分", new CommentFun.CommentDialogListener() {
            @Override
            public void onShow(int[] inputViewCoordinatesOnScreen) {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClickPublish(Dialog dialog, EditText input, TextView btn) {
                String content = input.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(LiveDetailVRActivity2.this, "请输入充值积分", Toast.LENGTH_SHORT).show();
                    isjifenxuanzhong = false;
                } else if (!CommonUtils.isInt(content)) {
                    Toast.makeText(LiveDetailVRActivity2.this, "请输入一个正整数", Toast.LENGTH_SHORT).show();
                    isjifenxuanzhong = false;
                } else {
                    jifenList.get(5).setIntegral(content);
                    jifenList.get(5).setPrice("" + (Double.parseDouble(content) / 100));
                    jiFenAdpater = new JiFenAdpater(jifenList, LiveDetailVRActivity2.this);
                    jifen_gridView.setAdapter(jiFenAdpater);
                    jiFenAdpater.changeSelected(5);
                    jiFenAdpater.notifyDataSetChanged();
                    isjifenxuanzhong = true;
                    dialog.dismiss();
                    input.setText("");
                }
            }

        });
    }

    //礼物的adpater
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(LiveDetailVRActivity2.this).inflate(R.layout.layout_giftadpater, null);
                viewHolder = new ViewHolder();
                viewHolder.gridView = (MyGridView) view.findViewById(R.id.gift_gridview);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final GiftAdpater giftAdpater = new GiftAdpater(giftBean, LiveDetailVRActivity2.this);
            viewHolder.gridView.setAdapter(giftAdpater);
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chosed_gift = true;
                    gift_id = giftBean.get(position).getId();
                    gift_score = giftBean.get(position).getIntegral();
                    giftAdpater.changeSelected(position);
                    giftAdpater.notifyDataSetChanged();
                }
            });

            return view;
        }
    }
    class ViewHolder {
        private MyGridView gridView;
    }
    /**
     * True when every character is a digit by Character.isDigit, which also accepts non-ASCII
     * digits. A sign or a decimal point makes it false: "12" gives true, "-5" and "1.5" give
     * false. A null argument throws.
     */
    public static boolean isNumeric(String str) {

        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }

        }

        return true;

    }

    /**
     * 是否有边看边买
     */
    private void getIsOpenBuy() {
        String urlString = "http://app.shop.example:13000/app_interface/video/isopenbuy.htm?vid=" + vid;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject obj_con = new JSONObject(con);
                    JSONObject obj_msg = obj_con.getJSONObject("msg");
                    String is_open_buy1 = obj_msg.getString("is_open_buy");
                    if (is_open_buy1.equals("1")) {
                        live_handbag_hp.setVisibility(View.VISIBLE);
                        initData(is_open_buy1);

                    } else if (is_open_buy1.equals("2")) {
                        live_handbag_hp.setVisibility(View.GONE);
                        initData(is_open_buy1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

            }

        });
    }

    public boolean getInfo = false;

    /**
     * 边看边买页面
     */
    private void reqNetData(int page) {
        String url = "http://app.shop.example:13000/app_interface/livestreaming/livestreamingpage/videospulist.htm?vid=" + vid + "&page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                live_shangpin_hp.onPullDownRefreshComplete();
                String con = new String(arg2);
                recoList.clear();
                try {

                    JSONObject objs = new JSONObject(con);
                    String status = new JSONObject(con).getString("state");
                    if (status.equals("-1")) {
                        live_shangpin_hp.setHasMoreData(false);
                    } else {
                        live_shangpin_hp.onPullUpRefreshComplete();
                    }
                    JSONArray msg = objs.getJSONArray("msg");
                    for (int i = 0; i < msg.length(); i++) {

                        JSONObject obj = msg.getJSONObject(i);
                        String id = obj.getString("id");
                        String gid = obj.getString("gid");
                        String gname = obj.getString("gname");
                        String poster = obj.getString("poster");
                        String sale_price = obj.getString("sale_price");
                        String url = obj.getString("url");
                        recommendInfo = new LiveShopingInfo(id, gid, gname, poster, sale_price, url);
                        recoList.add(recommendInfo);
                    }

                    recommendAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                live_shangpin_hp.onPullDownRefreshComplete();

            }

        });
    }

    private int page = 1;
    /**
     * 商品按钮点击
     */
    private LiveGoodsAdapter.MyClickListener mListener = new LiveGoodsAdapter.MyClickListener() {

        @Override
        public void myOnClick(int position, View v) {
            SharedPreferences sp = getSharedPreferences("zallelin", MyActivity.MODE_PRIVATE);
            String id = sp.getString("id", "");
            if (id.equalsIgnoreCase("")) {
                Toast.makeText(LiveDetailVRActivity2.this, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intents = new Intent(LiveDetailVRActivity2.this, LoginActivity.class);
                startActivity(intents);
            } else {
                if (recoList.get(position).getUrl().length() > 0) {
                    Intent intent = new Intent(LiveDetailVRActivity2.this, WebLiveGoodActivity.class);
                    intent.putExtra("url", recoList.get(position).getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LiveDetailVRActivity2.this, DetailOfGoodActivity.class);
                    intent.putExtra("id", recoList.get(position).getId());
                    intent.putExtra("islive", "1");//是否从直播跳转
                    intent.putExtra("gid", recoList.get(position).getGid());
                    intent.putExtra("gname", recoList.get(position).getGname());
                    intent.putExtra("mVideoPath", mVideoPath);
                    intent.putExtra("cover_list", cover_list);
                    startActivity(intent);
                }
            }

        }
    };

    private String praisenum;

    /**
     * 点赞
     */
    private void reqNetDataDianzan() {
        String url = "http://app.shop.example:13000/app_interface/myvideodata/addpraise.htm?vid=" + vid;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String con = new String(arg2);
                try {
                    JSONObject msg = new JSONObject(con).getJSONObject("msg");
                    String id = msg.getString("id");
                    praisenum = msg.getString("praisenum");
                    if (Integer.parseInt(praisenum) > 9999) {
                        double praisenums = Integer.parseInt(praisenum) / 10000.0;
                        textViewdianzan.setText(praisenums + "W");
                        live_dianzanshu_hp.setText(praisenums + "W");
                    } else {
                        textViewdianzan.setText(praisenum);
                        live_dianzanshu_hp.setText(praisenum);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

            }

        });
    }

    /**
     * Hands the permission result to MPermissions, which calls the method annotated for the
     * matching request code and outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 点击 WRITE_EXTERNAL_STORAGE 权限时执行的方法
     */
    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD)
    public void whyNeedSdCard() {
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * With storage permission granted, logged-in users go to the message screen. Users who are not
     * logged in go to login and this activity finishes.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        if(TextUtils.isEmpty(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))){
            Toast.makeText(LiveDetailVRActivity2.this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent4 = new Intent(LiveDetailVRActivity2.this, LoginActivity.class);
            startActivity(intent4);
            finish();
        }else {
            Intent intent4 = new Intent(LiveDetailVRActivity2.this, HomeMessageActivity.class);
            startActivity(intent4);
        }
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Login gate for posting a comment. The comment box passes id "0".
     */
    public void Content(final String id) {
        if(TextUtils.isEmpty(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))){
            Toast.makeText(LiveDetailVRActivity2.this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent4 = new Intent(LiveDetailVRActivity2.this, LoginActivity.class);
            startActivity(intent4);
            finish();
        }else {
            showContent(id);
        }
    }

    /**
     * Comment dialog. The input is cleared and the dialog closed before the request goes out, so a
     * failed post loses the text. On success the "everyone" tab is selected and reloaded from page
     * 1.
     */
    public void showContent(final String id) {
        CommentFun.showInputComment(LiveDetailVRActivity2.this, "回复给ACME", new CommentFun.CommentDialogListener() {
            @Override
            public void onShow(int[] inputViewCoordinatesOnScreen) {

            }

            @Override
            public void onDismiss() {

            }

            /**
             * 评论发表按钮
             */
            @Override
            public void onClickPublish(Dialog dialog, EditText input, TextView btn) {
                final String content = input.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(LiveDetailVRActivity2.this, "评论不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    input.setText("");
                    dialog.dismiss();

                    String urlString = "http://app.shop.example:13000/app_interface/livestreaming/livestreamingpage/addComment.htm?";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, urlString, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            mViewPager.setCurrentItem(1);
                            ((DajiaVRFragment) mFragments.get(1)).reqNetData(1);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            MyProgressDialog.cancleProgress();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Form fields for the comment POST. vid is read again from the intent
                            // here instead of from the field.
                            Map<String, String> params = new LinkedHashMap<String, String>();
                            params.put("uid", getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id",
                                    ""));
                            params.put("id", id);
                            Intent intent = getIntent();
                            String vid = intent.getStringExtra("vid");
                            params.put("vid", vid);
                            params.put("content", content);
                            return params;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });
    }

    /**
     * When opened with a "splash" extra, going back lands on the home tab of the main screen
     * instead of simply closing this one. getExtras is expected to be non-null because the intent
     * carries the required extras.
     */
    @Override
    protected void onLeftImageViewClick(View v) {
        if (getIntent().getExtras().getString("splash") != null) {
            MainHomeActivity.setindex("HOME_FRAGMENT");
            Intent intent = new Intent(LiveDetailVRActivity2.this, MainHomeActivity.class);
            startActivity(intent);
            finish();
        }else{
            finish();
        }

        super.onLeftImageViewClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press, not key repeats, and returns true to consume the key,
        // so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getIntent().getExtras().getString("splash") != null) {
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent = new Intent(LiveDetailVRActivity2.this, MainHomeActivity.class);
                startActivity(intent);
                finish();
            }else{
                liaotianshi.setVisibility(View.GONE);
                finish();//结束Activity
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomUIMenu() {
        // Between Honeycomb and KitKat only the navigation bar is hidden. KitKat and later use
        // sticky immersive full screen, where the bars reappear briefly on swipe. Older versions
        // are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private ImageView linghongbao;
    private RelativeLayout live_hongbao;

    /**
     * Shows the red-packet claim icon when the server's "enable" value contains "1" and hides it
     * otherwise.
     */
    private void sethongbao() {
        String urlString = "http://app.shop.example/jm_interface_1_2/index.php/home/live/redpackage?vid=" + vid;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject object = new JSONObject(con);
                    JSONObject msg = object.getJSONObject("msg");
                    String enable = msg.getString("enable");
                    if (enable.contains("1")) {
                        linghongbao.setVisibility(View.VISIBLE);
                    } else {
                        linghongbao.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

            }
        });
    }

    /**
     * Called on video taps. It shows the red-packet panel when "popup" contains "1" and stores the
     * packet's page URL, which a tap on the panel opens. The click listener is set again on every
     * response.
     */
    private void setlivehongbao() {
        String urlString = "http://app.shop.example/jm_interface_1_2/index.php/home/live/packageurl?vid=" + vid;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject object = new JSONObject(con);
                    JSONObject msg = object.getJSONObject("msg");
                    String popup = msg.getString("popup");
                    packageurl = msg.getString("packageurl");
                    if (popup.contains("1")) {
                        live_hongbao.setVisibility(View.VISIBLE);
                    } else {
                        live_hongbao.setVisibility(View.GONE);
                    }
                    live_hongbao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(LiveDetailVRActivity2.this, WebLiveGoodActivity.class);
                            intent.putExtra("url",packageurl);
                            startActivity(intent);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

            }
        });
    }

    private String packageurl;

    private ImageView live_hongbao_close;//直播间红包的关闭
    private RelativeLayout lingqushibai, lingquchenggong;
    private ImageView lingqu_close, chenggong_close;
    private ImageView img_lingqu;
    private TextView text_lingqu, text_quanma;
    private String ticket_no;

    /**
     * Claims the red packet for this user and video. "-1" shows the failure panel. "1" stores the
     * ticket code for copying, loads the prize image with Glide and shows the success panel. Other
     * states show nothing.
     */
    private void getlingquhongbao() {
        String urlString = "http://app.shop.example/jm_interface_1_2/index.php/home/live/receivepackage?vid=" + vid + "&uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject object = new JSONObject(con);
                    String state = object.getString("state");
                    if(state.equals("-1")){
                        lingqushibai.setVisibility(View.VISIBLE);
                    }else if(state.equals("1")){
                        JSONObject msg = object.getJSONObject("msg");
                        String draw_img = msg.getString("draw_img");
                        ticket_no = msg.getString("ticket_no");
                        text_quanma.setText(ticket_no);
                        Glide.with(LiveDetailVRActivity2.this)
                                .load(draw_img)
                                .into(img_lingqu);
                        lingquchenggong.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

            }
        });
    }

    /**
     * Loads share data for this video (type 2). The loop reads the same keys on each pass, so the
     * result is the same as a single read. An empty msg object leaves the share fields as they
     * were.
     */
    private void getShare() {
        String urlString = "http://app.shop.example:13000/app_interface/home/homepage/getShareInfo.htm?type=" + 2 + "&id=" + vid + "&uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject object = new JSONObject(con);
                    JSONObject msg = object.getJSONObject("msg");
                    for (int y = 0; y < msg.length(); y++) {
                        shareTitle = msg.getString("title");
                        shareDescribes = msg.getString("describes");
                        sharePoster = msg.getString("poster");
                        shareAshareurl = msg.getString("ashareurl");
                        shareIsvideo = msg.getString("isvideo");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

            }
        });
    }

    /**
     * Copies the share link from getShare's response to the clipboard as plain text labelled
     * "text".
     */
    @SuppressLint("NewApi")
    public void copy(View view) {
        ClipData myClip = ClipData.newPlainText("text", shareAshareurl);
        ClipboardManager myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
    }

}
