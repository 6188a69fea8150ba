/*
 * Runs a live-stream viewing screen. An ijk PlayerView plays the stream path from the launching
 * Intent, and overlays add floating like hearts, chat-room chat, paid gifts, point recharge,
 * sharing, red-packet coupons and a goods list for the video. onCreate copies the Intent extras
 * into fields, builds the views, then starts several independent asynchronous requests for the
 * gift catalogue, share info, like count and red-packet state; each callback writes straight into
 * fields and views, so they may finish in any order. A gift goes from a popup pick through
 * sendGift, which lowers the shown balance, reports the reward, broadcasts a chat-room command
 * message and animates it locally; other viewers' gifts arrive through msgListener. The
 * orientation toggle in the PlayerView subclass and isquanping decide which overlays show, and the
 * lifecycle methods pause playback, handle the wake lock and register or remove the chat listener.
 */
package com.netease.neliveplayerdemo.live2;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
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

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveDetailActivity2 extends MyActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it; the first onCreate creates it and later ones reuse it.
     * showContent queues its comment POST here.
     */
    public static RequestQueue requestQueue = null;
    public static String cover_list;
    /**
     * Static, like the other route values below, so opening a second instance overwrites them for
     * any older one; the goods detail intents pass mVideoPath and cover_list on.
     */
    public static String mVideoPath;
    public static String name;
    /**
     * Only shown in the player's room label, set in setijkplayer.
     */
    public static String liveroomid;
    /**
     * Chat room id: target of gift command messages, the chat fragment's conversation, the room
     * left in onDestroy, and the id msgListener compares message recipients against.
     */
    public static String roomid;
    /**
     * Video id sent with the gift, like, goods, share, red-packet, shopping-flag and recharge
     * requests.
     */
    public String vid;
    /**
     * Gift choices for the popup grid; cleared and refilled by each successful showPopuWind
     * response and indexed by grid position in ListAdapter.
     */
    private List<Gift> giftBean = new ArrayList<Gift>();
    /**
     * Keeps the screen bright while watching; made non-reference-counted in setijkplayer, so one
     * release undoes any number of acquire calls from onResume.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Built once in setijkplayer; the lifecycle methods null-check it, but several click handlers
     * call it directly.
     */
    private PlayerView player;
    View rootView;
    private List<VideoijkBean> list;
    private RelativeLayout live_ijk;
    /**
     * Writable handle on the giftinfo table, opened in onCreate before any gift response can
     * arrive.
     */
    private SQLiteDatabase db;
    private DBHelper_gift dbHelperGift;
    /**
     * Shows gift animations inside giftCon; fed by sendGift for this user and by
     * onCmdMessageReceived for others, and released in onDestroy.
     */
    private GiftShowManager giftManger;
    private FrameLayout liaotianshi;
    /**
     * Gift animation area; hidden in one orientation and shown in the other by the player's toggle
     * override.
     */
    private LinearLayout giftCon;
    private ListView gift_gridview;
    private ImageView iv_liaotianshi;
    private SimpleDraweeView sendgift;
    private TabPageIndicator indicator;
    private ViewPager mViewPager;
    private PullToRefreshListView live_shangpin_hp;
    /**
     * Stream state from the Intent: "0" preview, "1" live, "2" replay. When it is null, getShare
     * sets the state from the server's answer instead.
     */
    public String isvideo;
    /**
     * Heart animation layer, fed by handler messages 1 and 2.
     */
    private Mylayout myLayout;
    private LiveLeftGiftView leftGiftView;
    private LiveLeftGiftView leftGiftView2;
    private ListView mListView;
    private ImageView show_imgs;
    private ImageView show_imgs1;
    private Context mContext;
    private MyCouponPagerAdapter mAdapter;
    /**
     * mFragments and titles hold three tabs including shopping; mFragments1 and titles1 hold only
     * the first two, built from the same fragment instances.
     */
    private List<Fragment> mFragments;
    private List<Fragment> mFragments1;
    private List<String> titles;
    private List<String> titles1;
    /**
     * Created in onCreate but attached to liaotianshi only once getliaotian finds a logged-in chat
     * user.
     */
    private EaseChatFragment chatFragment;
    private ImageView linghongbao;
    private RelativeLayout lingqushibai;
    private RelativeLayout lingquchenggong;
    private ImageView lingqu_close;
    private ImageView chenggong_close;
    private ImageView img_lingqu;
    private TextView text_lingqu;
    private TextView text_quanma;
    /**
     * Coupon code from the last successful red-packet claim; text_lingqu copies it to the
     * clipboard.
     */
    private String ticket_no;
    private Random mRandom = new Random();
    /**
     * gift_score and gift_id are set together when a gift tile is tapped in ListAdapter and read
     * by sendGift and getScoreAfterSend.
     */
    private String gift_score;
    private String gift_id;
    /**
     * Bound to the main thread that created it, so the like buttons' worker threads post here
     * instead of touching views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // nextInt(255) yields 0 to 254 per channel, so each heart gets a random color
                    // that never reaches full 255 intensity.
                    int color = Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255));
                    myLayout.addHeart(color);
                    break;
                // Both like buttons send what 2, seven times per tap.
                case 2:
                    myLayout.addHeart(Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255)));
                    break;
                // Re-requests the like count through the same call as a like tap.
                case 3:
                    reqNetDataDianzan();
                    break;
            }

        }
    };
    private TextView textViewdianzan;
    private RelativeLayout live_dianzan;
    private LinearLayout live_ll_more;
    private LinearLayout live_ll_tan;
    private ImageView live_more;
    private LinearLayout live_more_ll;
    private TextView live_more_main;
    private TextView live_more_sousuo;
    private TextView live_more_news;
    private TextView live_more_share;
    /**
     * Goods list page number; setData's listener resets it to 1 on pull-down and increments it on
     * pull-up.
     */
    private int page = 1;
    private LiveGoodsAdapter recommendAdapter;
    private LiveShopingInfo recommendInfo;
    private List<LiveShopingInfo> recoList;
    /**
     * Handles clicks inside goods rows: a stored user id is required, then a non-empty item url
     * opens the web goods screen, otherwise the native detail screen gets the item ids plus the
     * stream path and cover.
     */
    private LiveGoodsAdapter.MyClickListener mListener = new LiveGoodsAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            SharedPreferences sp1 = getSharedPreferences("zallelin", Activity.MODE_PRIVATE);
            String id = sp1.getString("id", "");
            // An empty stored id means no logged-in user; the same check guards gifts, chat,
            // comments, red packets and the message list.
            if (id.equalsIgnoreCase("")) {
                Toast.makeText(LiveDetailActivity2.this, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intents = new Intent(LiveDetailActivity2.this, LoginActivity.class);
                startActivity(intents);
            } else {
                // getUrl must not be null here; a non-empty url takes priority over the native
                // detail screen.
                if (recoList.get(position).getUrl().length() > 0) {
                    Intent intent = new Intent(LiveDetailActivity2.this, WebLiveGoodActivity.class);
                    intent.putExtra("url", recoList.get(position).getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LiveDetailActivity2.this, DetailOfGoodActivity.class);
                    intent.putExtra("id", recoList.get(position).getId());
                    intent.putExtra("islive", "1");
                    intent.putExtra("gid", recoList.get(position).getGid());
                    intent.putExtra("gname", recoList.get(position).getGname());
                    intent.putExtra("mVideoPath", mVideoPath);
                    intent.putExtra("cover_list", cover_list);
                    startActivity(intent);
                }
            }
        }
    };
    public boolean getInfo = false;
    private TextView jifen_gift;
    private TextView tvname_gift;
    private PopupWindow popupWindowJiFen;
    private PopupWindow popupWindowGift;
    private PopupWindow popupWindow;
    private TextView chongzhi_gift;
    /**
     * Recharge tiers from integralList, plus one appended custom entry whose integral and price
     * showjifen fills in.
     */
    private List<Jifen> jifenList = new ArrayList<Jifen>();
    private MyGridView jifen_gridView;
    private JiFenAdpater jiFenAdpater;
    /**
     * True after a preset tier (any position but 5) is tapped; cleared once that tier's payment is
     * requested.
     */
    private boolean isJifen = false;
    private IWXAPI api;
    private ImageView wexin_jifen;
    private ImageView zhifubao_jifen;
    private ImageView colsed_jifen;
    /**
     * Last tapped tier position; starts at 0 and is not reset after a payment, so it still steers
     * the next tap on a payment button.
     */
    private int jifen_xuanzhong;
    /**
     * Order fields parsed from the last buyscore response; index 0 holds the payment parameters.
     */
    private static List<Map<String, Object>> list_orderNumber;
    /**
     * 0 routes the buyscore response to the in-app PayReq path, 1 to the web payment screen.
     */
    private int PayType;
    private SharePopupWindow sharePopupWindow;
    /**
     * Reports share success, failure or cancel with a toast; onActivityResult forwards results to
     * UMShareAPI so these callbacks can fire.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(LiveDetailActivity2.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(LiveDetailActivity2.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LiveDetailActivity2.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Becomes true on the first gift tile tap and stays true, so the send button uses whatever
     * gift_id was picked last.
     */
    private boolean chosed_gift;
    private boolean isjifenxuanzhong = false;
    /**
     * The share fields are filled by getShare and stay null until its response arrives; each share
     * button reads them as they are at the tap.
     */
    private String shareAshareurl;
    private String shareIsvideo;
    /**
     * jifen and gift record that the points popup and the gift popup were created, so the
     * orientation toggle only touches popups that exist.
     */
    private boolean jifen;
    private boolean gift;
    private String shareTitle;
    private String shareDescribes;
    private String sharePoster;
    private RelativeLayout live_biankanbianmai_hp;
    private SimpleDraweeView share_img_hp;
    /**
     * Open state of the "more" menu toggled by live_more.
     */
    private boolean isvisible = false;
    private SimpleDraweeView live_guanbi_hp;
    private RelativeLayout live_dianzan_hp;
    private TextView live_dianzanshu_hp;
    private RelativeLayout share_liebiao_hp;
    private SimpleDraweeView live_handbag_hp;
    /**
     * Open state of the shopping panel toggled by live_handbag_hp.
     */
    private boolean isliwu = false;
    private SimpleDraweeView share_close_hp;
    /**
     * Orientation read before the last toggle: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE is 0 and
     * SCREEN_ORIENTATION_PORTRAIT is 1; starts at 1. showPic picks its overlay from it and
     * onKeyDown leaves full screen when it is 0.
     */
    private int isquanping = 1;
    /**
     * True while the share list overlay is open; the handbag and landscape like buttons ignore
     * taps then.
     */
    private boolean isshare = false;
    private RelativeLayout weixin;
    private RelativeLayout pengyouquan;
    private RelativeLayout qq;
    private RelativeLayout qqkongjian;
    private RelativeLayout weibo;
    private RelativeLayout share_copy;
    /**
     * Shopping flag from the Intent: "1" shows the handbag and a shopping tab, "2" hides both;
     * when absent, getIsOpenBuy asks the server.
     */
    public String is_open_buy;
    private String praisenum;
    /**
     * Registered in onResume and removed in onDestroy, so it stays active while the screen is
     * paused; SDK callbacks are not assumed to be on the main thread, hence runOnUiThread below.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String username = null;
                // group message
                if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    username = message.getTo();
                } else {
                    // single chat message
                    username = message.getFrom();
                }
                // if the message is for current room
                if (username.equals(roomid)) {
                    message.getBooleanAttribute("is_barrage_msg", false);
                } else {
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

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (final EMMessage message : messages) {
            // Gift commands carry "giftId,login"; a command with no comma is ignored.
            if (((EMCmdMessageBody) message.getBody()).action().contains(",")) {
                // Skips commands whose action contains this device's stored login, because
                // sendGift already animated the user's own gift locally.
                if (!((EMCmdMessageBody) message.getBody()).action().contains(getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("login", "")))
                {
                    Log.i("sendgift3", ((EMCmdMessageBody) message.getBody()).action() + "收到了礼物");
                    GiftVo bean = new GiftVo();
                    bean.setContext(LiveDetailActivity2.this);
                    // GiftVo receives the whole "giftId,login" string as its user id, matching
                    // what sendGift builds.
                    bean.setUserId(((EMCmdMessageBody) message.getBody()).action());
                    bean.setNum(1);
                    bean.setVid(vid);
                    giftManger.addGift(bean);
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
        public void onMessageChanged(EMMessage emMessage, Object o) {
        }
    };
    private TextView et_livedetail_content;

    /**
     * Order matters here: the database and queue exist before any request callback, the Intent
     * fields before initView and setijkplayer read them, and rootView from initView before the
     * player attaches to it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_live_detail);

        // Payment API handle from WXAPIFactory, used by getJifenchongzhi for the PayReq path.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        dbHelperGift = new DBHelper_gift(this);
        // Opened before getGiftInFO so its callback can write into giftinfo.
        db = dbHelperGift.getWritableDatabase();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        sharePopupWindow = new SharePopupWindow(this);
        // The videoPath extra is required: trim on a missing extra throws and the screen does not
        // open.
        mVideoPath = getIntent().getStringExtra("videoPath").trim();
        cover_list = getIntent().getStringExtra("cover_list");
        roomid = getIntent().getStringExtra("roomid");
        liveroomid = getIntent().getStringExtra("liveroomid");
        vid = getIntent().getStringExtra("vid");
        is_open_buy = getIntent().getStringExtra("is_open_buy");
        isvideo = getIntent().getStringExtra("isvideo");
        // Attached later by getliaotian, once per instance thanks to its isAdded check.
        chatFragment = new EaseChatFragment();
        name = getIntent().getStringExtra("rtitle");
        // Defaults to preview until getShare replaces it with the server value.
        shareIsvideo = "0";
        // Only refreshes the local gift cache; the popup reloads the list itself.
        getGiftInFO();
        initView();

        // Starts a chat login when none is remembered; chat and gifts stay unavailable until it
        // succeeds.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            HuanxinLoginUtils.sethuanxinlogin(this);
        }
        setijkplayer();
        getShare();
        // Loads the like count using the same request a like tap sends.
        reqNetDataDianzan();
        sethongbao();
    }


    private void initView() {
        // activity_h is inflated into live_ijk; overlay views are looked up inside rootView, while
        // page-level views use the activity's findViewById.
        live_ijk = (RelativeLayout) findViewById(R.id.live_ijk);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_h, null);
        live_ijk.addView(rootView);

        show_imgs = (ImageView) rootView.findViewById(R.id.show_imgs);
        show_imgs1 = (ImageView) rootView.findViewById(R.id.show_imgs1);
        liaotianshi = (FrameLayout) rootView.findViewById(R.id.liaotianshi);
        iv_liaotianshi = (ImageView) findViewById(R.id.iv_liaotianshi);
        sendgift = (SimpleDraweeView) rootView.findViewById(R.id.sendgift);
        sendgift.setOnClickListener(this);
        iv_liaotianshi.setOnClickListener(this);
        leftGiftView = (LiveLeftGiftView) rootView.findViewById(R.id.left_gift_view1);
        leftGiftView2 = (LiveLeftGiftView) rootView.findViewById(R.id.left_gift_view2);
        giftCon = (LinearLayout) rootView.findViewById(R.id.gift_con);
        // Created on giftCon and started before any gift arrives, so gifts added later by sendGift
        // or msgListener appear there.
        giftManger = new GiftShowManager(this, giftCon);
        giftManger.showGift();
        //获取布局文件中的控件
        live_ll_more = (LinearLayout) rootView.findViewById(R.id.live_ll_more);
        live_more = (ImageView) rootView.findViewById(R.id.live_more);
        live_more_ll = (LinearLayout) rootView.findViewById(R.id.live_more_ll);
        live_more_main = (TextView) rootView.findViewById(R.id.live_more_main);
        live_more_sousuo = (TextView) rootView.findViewById(R.id.live_more_sousuo);
        live_more_share = (TextView) rootView.findViewById(R.id.live_more_share);
        live_more_news = (TextView) rootView.findViewById(R.id.live_more_news);
        live_dianzan = (RelativeLayout) findViewById(R.id.live_dianzan);
        live_ll_tan = (LinearLayout) findViewById(R.id.live_ll_tan);
        live_dianzan_hp = (RelativeLayout) rootView.findViewById(R.id.live_dianzan_hp);
        share_liebiao_hp = (RelativeLayout) rootView.findViewById(R.id.share_liebiao_hp);
        live_handbag_hp = (SimpleDraweeView) rootView.findViewById(R.id.live_handbag_hp);
        share_img_hp = (SimpleDraweeView) rootView.findViewById(R.id.share_img_hp);
        share_close_hp = (SimpleDraweeView) rootView.findViewById(R.id.share_close_hp);
        live_dianzanshu_hp = (TextView) rootView.findViewById(R.id.live_dianzanshu_hp);
        live_biankanbianmai_hp = (RelativeLayout) rootView.findViewById(R.id.live_biankanbianmai_hp);
        live_guanbi_hp = (SimpleDraweeView) rootView.findViewById(R.id.live_guanbi_hp);
        live_shangpin_hp = (PullToRefreshListView) rootView.findViewById(R.id.live_shangpin_hp);
        // The inner ListView is what the adapter and click listener attach to; the wrapper only
        // handles pulling.
        mListView = live_shangpin_hp.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        // Requests a refresh with a 500 delay before the listener and adapter exist; both are set
        // a few lines below, and reqNetData's callback needs recoList and recommendAdapter.
        live_shangpin_hp.doPullRefreshing(true, 500);
        // Pull-up loading is off, so the pull-down path that requests page 1 is the one in use.
        live_shangpin_hp.setPullLoadEnabled(false);
        mListView.setSelector(new ColorDrawable(Color.WHITE));
        // Installs the pull listener that drives reqNetData.
        setData();
        //分享弹出来我的内容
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
        // The tab pager stays empty until initData runs, either now or after getIsOpenBuy answers.
        mViewPager = (ViewPager) findViewById(R.id.tab_main_viewpager);
        et_livedetail_content = (TextView) findViewById(R.id.et_livedetail_content);
        textViewdianzan = (TextView) findViewById(R.id.textViewdianzan);
        myLayout = (Mylayout) findViewById(R.id.myLayout);
        //listview
        recoList = new ArrayList<>();
        // recoList is shared with the adapter; reqNetData clears and refills it in place and then
        // notifies.
        recommendAdapter = new LiveGoodsAdapter(context, recoList, mListener);
        mListView.setAdapter(recommendAdapter);
        // Row taps open the same destinations as mListener but skip the login check and also pass
        // name and roomid.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (recoList.get(arg2).getUrl().length() > 0) {
                    Intent intent = new Intent(LiveDetailActivity2.this, WebLiveGoodActivity.class);
                    intent.putExtra("url", recoList.get(arg2).getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LiveDetailActivity2.this, DetailOfGoodActivity.class);
                    intent.putExtra("id", recoList.get(arg2).getId());
                    intent.putExtra("gid", recoList.get(arg2).getGid());
                    intent.putExtra("gname", recoList.get(arg2).getGname());
                    intent.putExtra("mVideoPath", mVideoPath);
                    intent.putExtra("name", name);
                    intent.putExtra("cover_list", cover_list);
                    intent.putExtra("islive", "1");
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

        // Trace: "1" shows the handbag with three tabs, "2" hides it with two tabs, any other
        // non-empty value gets three tabs with the handbag as the layout set it; null or empty
        // defers to the server.
        if (is_open_buy != null && is_open_buy.length() != 0) {
            if (is_open_buy.equals("1")) {
                live_handbag_hp.setVisibility(View.VISIBLE);
                initData(is_open_buy);
            } else if (is_open_buy.equals("2")) {
                live_handbag_hp.setVisibility(View.GONE);
                initData(is_open_buy);
            } else {
                initData("1");
            }
        } else {
            getIsOpenBuy();
        }
        // Red-packet views: a claim button, failure and success panels with close buttons, and the
        // coupon image and code.
        linghongbao = (ImageView) findViewById(R.id.linghongbao);
        lingqushibai = (RelativeLayout) findViewById(R.id.lingqushibai);
        lingquchenggong = (RelativeLayout) findViewById(R.id.lingquchenggong);
        lingqu_close = (ImageView) findViewById(R.id.lingqu_close);
        chenggong_close = (ImageView) findViewById(R.id.chenggong_close);
        img_lingqu = (ImageView) findViewById(R.id.img_lingqu);
        text_lingqu = (TextView) findViewById(R.id.text_lingqu);
        text_quanma = (TextView) findViewById(R.id.text_quanma);
        // Claiming needs a stored user id; without one the screen opens login and closes itself.
        linghongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", "");
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(LiveDetailActivity2.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent4 = new Intent(LiveDetailActivity2.this, LoginActivity.class);
                    startActivity(intent4);
                    finish();
                } else {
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
            @Override
            public void onClick(View view) {
                // Above Honeycomb the android.content ClipboardManager is used; older releases
                // only offer the android.text one. Both copy ticket_no.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(ticket_no);
                    Toast.makeText(context, "券码复制成功", Toast.LENGTH_SHORT).show();
                } else {
                    android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(ticket_no);
                    Toast.makeText(context, "券码复制成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds both tab sets on each call, then picks one: only "1" gets the shopping tab.
     */
    private void initData(String is_open_buy) {
        mFragments = new ArrayList<Fragment>();
        mFragments1 = new ArrayList<Fragment>();
        Fragment mTab_01 = new ReboFragment();
        Fragment mTab_02 = new DajiaFragment();
        Fragment mTab_03 = new ShopingFragment();
        mFragments.add(mTab_01);
        mFragments.add(mTab_02);
        mFragments.add(mTab_03);
        // The two-tab list reuses the same fragment objects, so mFragments.get(1) is the comments
        // fragment whichever set is shown; showContent relies on that.
        mFragments1.add(mTab_01);
        mFragments1.add(mTab_02);
        titles = new ArrayList<String>();
        titles1 = new ArrayList<String>();
        titles.add("     主播说     ");
        titles.add("     大家说     ");
        titles.add("     边看边买     ");
        titles1.add("     主播说     ");
        titles1.add("     大家说     ");
        if (is_open_buy != null && is_open_buy.equals("1")) {
            mAdapter = new MyCouponPagerAdapter(getSupportFragmentManager(), titles, mFragments);
        } else {
            mAdapter = new MyCouponPagerAdapter(getSupportFragmentManager(), titles1, mFragments1);
        }
        // Setting a new adapter returns to the first tab and rebinds the indicator, then styles
        // it.
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        indicator.setViewPager(mViewPager);
        setTabPagerIndicator();
    }

    /**
     * Selected text and indicator are red, other tabs gray; the underline color has zero alpha, so
     * no underline shows.
     */
    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
        indicator.setDividerPadding(1);
        indicator.setDividerPadding(CommonUtils.dip2px(this, 10));
        indicator.setIndicatorColor(Color.parseColor("#ff252f"));
        indicator.setTextColorSelected((Color.parseColor("#FF252F")));
        indicator.setTextColor(Color.parseColor("#999999"));
        indicator.setUnderlineHeight(2);
        indicator.setUnderlineColor(Color.parseColor("#00000000"));
    }

    private void setData() {
        // Listener for the goods list; both directions call reqNetData with the current page.
        live_shangpin_hp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from page 1.
                page = 1;
                reqNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // reqNetData replaces recoList on success, so page 2 shows only its own rows
                // rather than adding to page 1.
                page++;
                reqNetData(page);
                live_shangpin_hp.onPullUpRefreshComplete();
            }
        });
    }

    private void setijkplayer() {
        // Compares the window root height with rootView: a gap over 100 px shows the system UI,
        // otherwise the navigation bar is hidden. Example: root 1920, rootView 1100 gives 820, so
        // the bars show.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100) {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        //唤醒锁
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        // Not reference-counted: onResume acquires on every resume, and one release in onPause or
        // onBackPressed still frees it.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        //初始化播放器

        list = new ArrayList<>();
        // The player gets a one-item source list holding the stream path.
        VideoijkBean m1 = new VideoijkBean();
        m1.setUrl(mVideoPath);
        list.add(m1);
        player = new PlayerView(this, rootView) {
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                // Orientation is read before the switch, so isquanping holds the orientation being
                // left.
                hideSteam(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isquanping = getScreenOrientation();
                // 0 is SCREEN_ORIENTATION_LANDSCAPE: attach or hide chat via getliaotian, show the
                // gift area, the lower bar and the share button, and hide the more menu.
                if (isquanping == 0) {
                    getliaotian();
                    giftCon.setVisibility(View.VISIBLE);
                    live_ll_more.setVisibility(View.GONE);
                    live_ll_tan.setVisibility(View.VISIBLE);
                    share_img_hp.setVisibility(View.VISIBLE);
                } else {
                    // The popup fields exist only after their popups were built, which the gift
                    // and jifen flags record; checking the flags first keeps a null field from
                    // being touched.
                    if (gift) {
                        if (popupWindowGift.isShowing())
                        {
                            popupWindowGift.dismiss();
                        }
                    }
                    if(jifen)
                    {
                        if(popupWindowJiFen.isShowing())
                        {
                            popupWindowJiFen.dismiss();
                        }
                    }
                    // Hides every overlay and closes the share list, resetting isshare so its
                    // guards do not block later taps.
                    iv_liaotianshi.setVisibility(View.GONE);
                    liaotianshi.setVisibility(View.GONE);
                    giftCon.setVisibility(View.GONE);
                    live_ll_more.setVisibility(View.VISIBLE);
                    live_ll_tan.setVisibility(View.GONE);
                    share_liebiao_hp.setVisibility(View.GONE);
                    isshare = false;
                    share_img_hp.setVisibility(View.GONE);
                    live_biankanbianmai_hp.setVisibility(View.GONE);
                }
                // Flips to the other orientation and returns the player so the call can chain.
                return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public PlayerView setPlaySource(List<VideoijkBean> list) {
                return super.setPlaySource(list);
            }
        }.setTitle(name)
                .setRoomid(" 房间号: " + liveroomid + " ")
                .setProcessDurationOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .setScaleType(1)
                .forbidTouch(false)
                .hideSteam(true) //是否显示虚拟按键返回键
                .hideCenterPlayer(true) //是否显示中间的播放按钮
                .hideMenu(true) //是否显示下面的菜单返回键
                .setPlaySource(list);
        // With an Intent state the label and play state are set here; values other than "0", "1"
        // and "2" leave both untouched.
        if (isvideo != null) {

            if (isvideo.trim().equals("0")) {
                player.setTate("预告");
                player.pausePlay();
            } else if (isvideo.trim().equals("1")) {
                player.setTate("直播中");
                player.startPlay();
            } else if (isvideo.trim().equals("2")) {
                player.setTate("回放");
                player.startPlay();
            }
        }
        // Only live streams watch player info events: buffering start, and one further code, make
        // showPic ask the server whether the stream is still live.
        if (isvideo != null && isvideo.trim().equals("1")) {
            Log.i("sssssyfuegn", "3333321");
            player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    Log.i("sssssyfuegn", "what==" + what);
                    switch (what) {
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_START://出现卡顿情况
                        case 332:
                            Log.i("sssssyfuegn", "332");
                            showPic();
                            // Returning true marks the event handled; every other code returns
                            // false.
                            return true;
                    }

                    return false;
                }
            });
        }

    }

    /**
     * Shows a still overlay only when the server answers status "1" and islive "1": portrait
     * (isquanping 1) uses show_imgs1, otherwise show_imgs stretched with FIT_XY. Failures and
     * other answers leave the overlays unchanged.
     */
    public void showPic() {
        String url = "http://app.livemall.example:13000/app_interface/myvideodata/videoIsLive.htm?vid=" + vid;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String s = new String(bytes);
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("status").equals("1")) {
                        if (object.getJSONObject("msg").getString("islive").equals("1")) {
                            if (isquanping == 1) {
                                Log.i("iiii", "竖屏");
                                Glide.with(LiveDetailActivity2.this).load(R.drawable.livew_imgsss).into(show_imgs1);
                                show_imgs1.setVisibility(View.VISIBLE);
                                show_imgs.setVisibility(View.GONE);
                            } else {
                                Log.i("iiii", "横屏");
                                Glide.with(LiveDetailActivity2.this).load(R.drawable.hangorshu11).into(show_imgs);
                                show_imgs.setVisibility(View.VISIBLE);
                                show_imgs1.setVisibility(View.GONE);
                                show_imgs.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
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

    /**
     * Decides whether chat is usable: with no stored id, or no remembered chat login (which it
     * then starts), only the chat entry icon shows; otherwise the chat container shows and
     * chatFragment joins the room.
     */
    private void getliaotian() {
        SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
        String uid = sp.getString("id", "");
        if(TextUtils.isEmpty(uid)){
            liaotianshi.setVisibility(View.GONE);
            iv_liaotianshi.setVisibility(View.VISIBLE);
        }else {
            if (!EMClient.getInstance().isLoggedInBefore()) {
                HuanxinLoginUtils.sethuanxinlogin(this);
                liaotianshi.setVisibility(View.GONE);
                iv_liaotianshi.setVisibility(View.VISIBLE);
            } else {
                liaotianshi.setVisibility(View.VISIBLE);
                iv_liaotianshi.setVisibility(View.GONE);
                chatFragment.hideTitleBar();
                // Adding an already-added fragment throws, so arguments are set and the fragment
                // added only on the first pass.
                if (!chatFragment.isAdded()) {

                    Bundle args = new Bundle();
                    args.putInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_CHATROOM);
                    args.putString(EaseConstant.EXTRA_USER_ID, roomid);
                    chatFragment.setArguments(args);
                    // The room id becomes the conversation id, with chat type set to chat room.
                    getSupportFragmentManager().beginTransaction().add(R.id.liaotianshi, chatFragment).commit();
                }
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing playback, releasing the wake lock and muting audio focus undo what onResume sets
        // up.
        if (player != null) {
            player.pausePlay();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        MediaUtils.muteAudioFocus(mContext, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears isshare so share-guarded buttons react again, re-acquires the lock released in
        // onPause and registers msgListener, which stays registered until onDestroy.
        isshare = false;
        MediaUtils.muteAudioFocus(mContext, false);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        // EaseUI keeps this activity on its stack until onDestroy pops it.
        EaseUI.getInstance().pushActivity(this);
        // register the event listener when enter the foreground
        EMClient.getInstance().chatManager().addMessageListener(msgListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tear-down: release gift animations, destroy the player, leave the chat room and drop
        // msgListener.
        giftManger.release();
        if (player != null) {
            player.onDestroy();
        }

        EMClient.getInstance().chatroomManager().leaveChatRoom(roomid);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EaseUI.getInstance().popActivity(this);

        // Drops the database named giftinfo after leaving the screen.
        deleteDatabase("giftinfo");
        finish();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            // Passes the new configuration on to the player.
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; only if it does not consume it does the activity
        // close and release the wake lock.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the comment dialog with id "0".
            case R.id.et_livedetail_content:
                Content("0");
                break;
            case R.id.share_img_hp:
                // Only opens the share list; a share button or share_close_hp closes it again.
                if (!isshare) {
                    share_liebiao_hp.setVisibility(View.VISIBLE);
                    isshare = true;
                }
                break;
            case R.id.live_more:
                // Toggles the more menu and its flag together.
                if (!isvisible) {
                    live_more_ll.setVisibility(View.VISIBLE);
                    isvisible = true;
                } else {
                    live_more_ll.setVisibility(View.GONE);
                    isvisible = false;
                }

                break;
            case R.id.live_more_main:
                //跳转到主页面
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent1 = new Intent(LiveDetailActivity2.this, MainHomeActivity.class);
                startActivity(intent1);
                break;
            case R.id.live_more_sousuo:
                //跳转到搜索页面
                Intent intent2 = new Intent(LiveDetailActivity2.this, SearchHomeActivity.class);
                startActivity(intent2);
                break;
            case R.id.live_more_share:
                // Uses whatever share fields getShare has loaded so far.
                sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, LiveDetailActivity2.this, umShareListener);
                break;
            case R.id.live_more_news:
                //弹出消息列表
                //权限判断
                if (!MPermissions.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD)) {
                    MPermissions.requestPermissions(LiveDetailActivity2.this, REQUECT_CODE_SDCARD,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.sendgift:
                // Three outcomes: no stored id opens login and stops playback; a stored id without
                // a chat login starts that login and shows nothing, so the user taps again;
                // otherwise chat is attached and the gift popup opens.
                SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
                String id = sp.getString("id", "");
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent4 = new Intent(LiveDetailActivity2.this, LoginActivity.class);
                    startActivity(intent4);
                    player.stopPlay();
                } else {
                    if (!EMClient.getInstance().isLoggedInBefore()) {
                        HuanxinLoginUtils.sethuanxinlogin(this);
                    } else {
                        getliaotian();
                        showPopuWind();

                    }
                }

                break;
            case R.id.live_handbag_hp:
                // Ignored while the share list is open; otherwise toggles the shopping panel.
                if (!isshare)
                {
                    if (!isliwu)
                    {
                        live_biankanbianmai_hp.setVisibility(View.VISIBLE);
                        isliwu = true;
                    } else
                    {
                        live_biankanbianmai_hp.setVisibility(View.GONE);
                        isliwu = false;
                    }
                }

                break;
            case R.id.live_dianzan_hp:
                // Ignored while sharing; otherwise sends one like request, then a worker thread
                // posts seven heart messages (j from 0 to 6) 600 ms apart, the last about 3.6 s
                // after the first.
                if (!isshare) {
                    reqNetDataDianzan();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            for (int j = 0; j <= 6; j++) {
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
            case R.id.live_guanbi_hp:
                // Closes the shopping panel without resetting isliwu, so the next handbag tap may
                // hide it again first.
                live_biankanbianmai_hp.setVisibility(View.GONE);
                break;
            case R.id.weixin:
                String text=shareTitle+"\n"+shareDescribes;
                // The literal " \\n" is a space, a backslash and an n; each such run becomes a
                // real line break, so escaped breaks in the description wrap.
                text=text.replace(" \\n","\n");
                UMImage thumb = new UMImage(this,sharePoster);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(thumb).withText(text).withTargetUrl(shareAshareurl).share();
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.pengyouquan:
                String text1=shareTitle+"\n"+shareDescribes;
                text1=text1.replace(" \\n","\n");
                UMImage thumb1 = new UMImage(this, sharePoster);
                // The circle share also uses the combined text as its title.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withMedia(thumb1).withText(text1).withTitle(text1).withTargetUrl(shareAshareurl)
                        .share();
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.qq:
                String text2=shareTitle+"\n"+shareDescribes;
                text2=text2.replace(" \\n","\n");
                UMImage thumb2 = new UMImage(this, sharePoster);
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(thumb2).withText(text2).withTargetUrl(shareAshareurl).share();
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.qqkongjian:
                String text3=shareTitle+"\n"+shareDescribes;
                text3=text3.replace(" \\n","\n");
                UMImage thumb3 = new UMImage(this, sharePoster);
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withText(text3).withMedia(thumb3).withTargetUrl(shareAshareurl).share();
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.weibo:
                String text4=shareTitle+"\n"+shareDescribes;
                text4=text4.replace(" \\n","\n");
                UMImage thumb4 = new UMImage(this, sharePoster);
                // The weibo post appends a fixed promotional sentence and a download link to the
                // text.
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withText(text4+"来自@LiveMall 想看更多？下载LiveMall APPhttp://app.livemall.example/jm_interface/index.php/home/index/appdown").withMedia(thumb4).withTargetUrl(shareAshareurl).share();
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.share_copy:
                // Copies the share link and closes the list.
                copy(share_copy);
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.share_close_hp:
                share_liebiao_hp.setVisibility(View.GONE);
                isshare = false;
                break;
            case R.id.live_dianzan:
                // Same as the landscape like button, but without the isshare guard.
                reqNetDataDianzan();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int j = 0; j <= 6; j++) {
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
            case R.id.iv_liaotianshi:
                // With no stored id opens login and stops playback; otherwise attaches chat.
                SharedPreferences spp = getSharedPreferences("zallelin", MODE_PRIVATE);
                String idd = spp.getString("id", "");
                if (TextUtils.isEmpty(idd)) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent4 = new Intent(LiveDetailActivity2.this, LoginActivity.class);
                    startActivity(intent4);
                    player.stopPlay();
                } else {
                    getliaotian();
                }

                break;

        }
    }

    //获取房间内礼物列表
    public void getGiftInFO() {
        // Fetches the gift catalogue for the stored user and writes each gift's id, name and image
        // into giftinfo: an existing row is updated, a new id inserted. A JSON error stops the
        // loop at that gift.
        String url_gift = "http://app.livemall.example:13000/app_interface/myvideodata/giftList.htm?uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(url_gift, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String re = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(re);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String chstate = msg.getString("chstate");
                    String score = msg.getString("score");
                    JSONArray giftlist = msg.getJSONArray("giftlist");
                    for (int j = 0; j < giftlist.length(); j++) {
                        JSONObject jsonObject1 = giftlist.getJSONObject(j);
                        Gift gift = new Gift();
                        gift.setId(jsonObject1.getString("id"));
                        gift.setImg(jsonObject1.getString("img"));
                        gift.setName(jsonObject1.getString("name"));
                        gift.setIntegral(jsonObject1.getString("integral"));
                        // The query only checks whether a row with this giftid exists; the cursor
                        // is closed on every pass.
                        Cursor cursor = db.query("giftinfo", new String[]{"giftid", "giftname"}, "giftid=?", new String[]{jsonObject1.getString("id")}, null, null, null);
                        if (cursor.moveToNext()) {
                            ContentValues values = new ContentValues();
                            values.put("giftid", jsonObject1.getString("id"));
                            values.put("giftname", jsonObject1.getString("name"));
                            values.put("giftimg", jsonObject1.getString("img"));
                            db.update("giftinfo", values, "giftid=?", new String[]{jsonObject1.getString("id")});
                            Log.i("liweuss", "更新成功礼物");
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("giftid", jsonObject1.getString("id"));
                            values.put("giftname", jsonObject1.getString("name"));
                            values.put("giftimg", jsonObject1.getString("img"));
                            db.insert("giftinfo", null, values);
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
     * Precondition: jifen_gift shows the integer balance loaded by showPopuWind and a gift was
     * picked, so both parse. The balance must exceed the cost: balance 100, cost 30 leaves 70 and
     * sends; balance 30, cost 30 gives 0, not above 0, so the top-up toast shows.
     */
    public void sendGift() {
        String s = jifen_gift.getText().toString();
        int i = Integer.parseInt(s.toString());
        int giftScore = Integer.parseInt(gift_score);
        if (i - giftScore > 0) {
            int remainingScore = Integer.parseInt(s) - Integer.parseInt(gift_score);
            // Only the shown balance is lowered here; getScoreAfterSend reports the reward to the
            // server.
            jifen_gift.setText(remainingScore + "");
            getScoreAfterSend();
            // A CMD message to the chat room carries "giftId,login"; receivers animate it in
            // onCmdMessageReceived, which skips the sender's own login.
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
            //增加自己特定的cmd消息，接收方会收到这个消息
            message.setTo(roomid);
            EMCmdMessageBody cmdBody = new EMCmdMessageBody(gift_id + "," + getSharedPreferences("zallelin", MODE_PRIVATE).getString("login", ""));
            message.addBody(cmdBody);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(message);
            Log.i("showLeftGiftVeiw", "名字" + EMClient.getInstance().getCurrentUser());
            // The sender animates the gift locally because the receive filter drops their own
            // command.
            GiftVo bean = new GiftVo();
            bean.setUserId(gift_id + "," + getSharedPreferences("zallelin", MODE_PRIVATE).getString("login", ""));
            bean.setNum(1);
            bean.setVid(vid);
            bean.setContext(LiveDetailActivity2.this);
            giftManger.addGift(bean);
            Log.i("sendgift5", gift_id + "," + getSharedPreferences("zallelin", MODE_PRIVATE).getString("login", "") + "收到了礼物");
        } else {
            Toast.makeText(this, "积分不足，请充值", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds a new full-height popup on each call and shows it at once at the right edge; the
     * balance and gift grid fill in when the catalogue arrives. Unlike getGiftInFO, cached rows
     * are left as they are and only new ids are inserted.
     */
    public void showPopuWind() {
        // Marks popupWindowGift as created for the orientation toggle.
        gift = true;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_sendgiftpopwindow, null);
        gift_gridview = (ListView) inflate.findViewById(R.id.list_gift);
        chongzhi_gift = (TextView) inflate.findViewById(R.id.chongzhi_gift);
        jifen_gift = (TextView) inflate.findViewById(R.id.jifen_gift);
        Button sendButton = (Button) inflate.findViewById(R.id.send_pop);
        popupWindowGift = new PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindowGift.setTouchable(true);
        popupWindowGift.setFocusable(true);
        popupWindowGift.setOutsideTouchable(true);
        String url_gift = "http://app.livemall.example:13000/app_interface/myvideodata/giftList.htm?uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(url_gift, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Cleared on success only, so a failed request leaves the previous list in
                // giftBean.
                giftBean.clear();
                String re = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(re);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String chstate = msg.getString("chstate");
                    String score = msg.getString("score");
                    // The balance text set here is what sendGift later parses and lowers.
                    jifen_gift.setText(score);
                    JSONArray giftlist = msg.getJSONArray("giftlist");
                    for (int j = 0; j < giftlist.length(); j++) {
                        JSONObject jsonObject1 = giftlist.getJSONObject(j);
                        Gift gift = new Gift();
                        gift.setId(jsonObject1.getString("id"));
                        gift.setImg(jsonObject1.getString("img"));
                        gift.setName(jsonObject1.getString("name"));
                        gift.setIntegral(jsonObject1.getString("integral"));
                        Cursor cursor = db.query("giftinfo", new String[]{"giftid", "giftname"}, "giftid=?", new String[]{jsonObject1.getString("id")}, null, null, null);
                        if (!cursor.moveToNext()) {
                            ContentValues values = new ContentValues();
                            values.put("giftid", jsonObject1.getString("id"));
                            values.put("giftname", jsonObject1.getString("name"));
                            values.put("giftimg", jsonObject1.getString("img"));
                            db.insert("giftinfo", null, values);
                        }
                        cursor.close();
                        giftBean.add(gift);
                    }
                    // A fresh single-row ListAdapter rebuilds the gift grid from giftBean.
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
        // A translucent dark background; with the focus and outside-touch settings above, tapping
        // outside closes the popup.
        ColorDrawable dw = new ColorDrawable(0x33000000);
        popupWindowGift.setBackgroundDrawable(dw);
        popupWindowGift.setAnimationStyle(R.style.Animation);
        popupWindowGift.showAtLocation(inflate, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        chongzhi_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches from the gift popup to the points popup.
                if (view != null) {
                    popupWindowGift.dismiss();
                    popWindowJiFen();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chosed_gift stays true once any gift was picked, so later popups send the last
                // picked gift without a new tap.
                if (chosed_gift) {
                    Log.i("sendgifsss11", "1");
                    sendGift();
                } else {
                    Toast.makeText(context, "请选择礼物", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reports one gift of gift_id worth gift_score for this video and user. Nothing from the
     * response reaches the UI, so the balance lowered in sendGift stays whatever the server
     * answers.
     */
    public void getScoreAfterSend()
    {
        Log.i("sendgifsss11","2");
        String url = "http://app.livemall.example:13000/app_interface/myvideodata/addReward.htm?vid=" + vid+"&uid="+ getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "")+"&giftid="+gift_id+"&score="+gift_score+"&giftnum="+"1";
        Log.i("sendgifsss11","3");
        Log.i("sendgifsss11",url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String re = new String(bytes);
                Log.i("sendgifsss",re);
                try {
                    JSONObject jsonObject = new JSONObject(re);
                    String state = jsonObject.getString("state");
                    if(state.equals("1"))
                    {
                        JSONObject msg = jsonObject.getJSONObject("msg");
                    }else
                    {
                        String msg = jsonObject.getString("msg");
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }

    class ViewHolder {
        private MyGridView gridView;
    }

    /**
     * A list with one row whose MyGridView shows every gift; getItem and getItemId return
     * placeholders.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Always one row: the grid inside lays out all of giftBean.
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
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(LiveDetailActivity2.this).inflate(R.layout.layout_giftadpater, null);
                holder = new ViewHolder();
                holder.gridView = (MyGridView) view.findViewById(R.id.gift_gridview);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A new GiftAdpater is made on each getView, so the selection highlight lives in that
            // adapter and is lost when the row is rebound.
            final GiftAdpater giftAdpater = new GiftAdpater(giftBean, LiveDetailActivity2.this);
            holder.gridView.setAdapter(giftAdpater);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Records the pick sendGift uses; the grid position indexes giftBean directly.
                    chosed_gift = true;
                    gift_id = giftBean.get(i).getId();
                    gift_score = giftBean.get(i).getIntegral();
                    giftAdpater.changeSelected(i);
                    giftAdpater.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    //充值积分

    public void popWindowJiFen() {
        // Builds the recharge popup: loads tiers and balance, appends a custom entry priced "0",
        // and wires the tier grid and both payment buttons; it also marks popupWindowJiFen as
        // created for the orientation toggle.
        jifen = true;
        View view_jifen = LayoutInflater.from(this).inflate(R.layout.popwind_jifen, null);
        jifen_gridView = (MyGridView) view_jifen.findViewById(R.id.jifen_GridView);
        colsed_jifen = (ImageView) view_jifen.findViewById(R.id.colsed_jifen);
        tvname_gift = (TextView) view_jifen.findViewById(R.id.tvname_gift);
        zhifubao_jifen = (ImageView) view_jifen.findViewById(R.id.zhifubao_jifen);
        wexin_jifen = (ImageView) view_jifen.findViewById(R.id.wexin_jifen);
        popupWindowJiFen = new PopupWindow(view_jifen, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindowJiFen.setTouchable(true);
        popupWindowJiFen.setFocusable(true);
        popupWindowJiFen.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0ffffff);
        popupWindowJiFen.setBackgroundDrawable(dw);

        String jifen_url = "http://app.livemall.example:13000/app_interface/myvideodata/integralList.htm?uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        Log.i("jifeng111sss", jifen_url);
        HttpUrl.get(jifen_url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String re = new String(bytes);
                Log.i("jifeng111ss", re);
                // Cleared before parsing, so each response replaces the tiers.
                jifenList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(re);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String score = msg.getString("score");
                    tvname_gift.setText("当前积分：" + score);
                    JSONArray list = msg.getJSONArray("list");
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject jsonObject1 = list.getJSONObject(j);
                        Jifen jifen = new Jifen();
                        jifen.setIntegral(jsonObject1.getString("integral"));
                        jifen.setPrice(jsonObject1.getString("price"));
                        jifenList.add(jifen);
                    }
                    // The custom entry sits right after the server tiers; the handlers below treat
                    // position 5 as custom, which matches when the server sends five tiers.
                    Jifen jifen = new Jifen();
                    jifen.setIntegral("输入");
                    jifen.setPrice("0");
                    jifenList.add(jifen);
                    jiFenAdpater = new JiFenAdpater(jifenList, LiveDetailActivity2.this);
                    jifen_gridView.setAdapter(jiFenAdpater);
                    jiFenAdpater.notifyDataSetChanged();
                } catch (JSONException e) {

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
        // Shown before the response arrives; the grid fills in when it does.
        popupWindowJiFen.showAtLocation(view_jifen, Gravity.CENTER, 0, 0);
        jifen_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                jiFenAdpater.changeSelected(i);
                jiFenAdpater.notifyDataSetChanged();
                jifen_xuanzhong = i;
                // Position 5 opens the amount dialog; any other tap marks a preset choice.
                if (i == 5) {
                    showjifen();
                } else {
                    isJifen = true;
                }

            }
        });
        colsed_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    popupWindowJiFen.dismiss();
                }
            }
        });
        zhifubao_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops rapid repeat taps. PayType 1 routes the response to the
                // web payment screen.
                if (!CommonUtils.isFastDoubleClick()) {
                    PayType = 1;
                    // Choice order: a fresh preset tap pays that tier and clears isJifen; a
                    // selected custom entry pays only once showjifen set a price above 0;
                    // otherwise tier 0 is paid. Example: tap tier 2, pay, then pay again without
                    // tapping: isJifen is false and jifen_xuanzhong is 2, so tier 0 is paid.
                    if (isJifen && jifen_xuanzhong != 5) {
                        getJifenchongzhi(jifen_xuanzhong);
                        isJifen = false;
                    } else if (jifen_xuanzhong == 5) {

                        // The default price "0" fails this check and gives the enter-amount toast.
                        if (Double.parseDouble(jifenList.get(5).getPrice()) > 0) {
                            Log.e("zhifubao", "" + jifenList.get(5).getPrice());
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
                    // PayType 0 routes the response to the in-app PayReq path; the tier choice
                    // follows the same order as the other button.
                    PayType = 0;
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

    //积分充值
    private void getJifenchongzhi(final int position) {
        // Posts uid, score, price and vid for the chosen tier; JsonConfirmOrder turns the response
        // into list_orderNumber.
        String urlString = "http://app.livemall.example:13000/app_interface/apppay/buyscore.htm";
        RequestParams params = new RequestParams();
        params.add("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));//用户id
        params.add("score", jifenList.get(position).getIntegral());
        params.add("price", jifenList.get(position).getPrice());
        params.add("vid", vid);

        HttpUrl.post(urlString, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String con = new String(arg2);
                list_orderNumber = JsonConfirmOrder.JsonOrderNumberToList(con);
                try {
                    JSONObject obj_con = new JSONObject(con);
                    // PayType is read when the response arrives, so tapping the other button in
                    // the meantime changes the route.
                    if (PayType == 0) {
                        // A state of "-1" shows the server message instead of paying.
                        if (obj_con.getString("state").equals("-1")) {
                            String msg = obj_con.getString("msg");
                            Toast.makeText(OrderConfirmActivity.context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            // Every PayReq field comes from the first parsed order map.
                            PayReq req = new PayReq();
                            req.appId = list_orderNumber.get(0).get("appid").toString();
                            req.partnerId = list_orderNumber.get(0).get("partnerid").toString();//微信支付分配的商户号
                            req.prepayId = list_orderNumber.get(0).get("prepayid").toString();//微信返回的支付交易会话ID
                            req.nonceStr = list_orderNumber.get(0).get("noncestr").toString();
                            req.timeStamp = list_orderNumber.get(0).get("timestamp").toString();
                            req.packageValue = list_orderNumber.get(0).get("package").toString();
                            req.sign = list_orderNumber.get(0).get("sign").toString();
                            // The app id is registered before each sendReq, then the popup closes.
                            api.registerApp("WX_APP_ID_PLACEHOLDER");
                            api.sendReq(req);
                            popupWindowJiFen.dismiss();
                        }
                    } else if (PayType == 1) {
                        if (obj_con.getString("state").equals("-1")) {
                            String msg = obj_con.getString("msg");
                            Toast.makeText(OrderConfirmActivity.context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(LiveDetailActivity2.this, Zhifu_WebviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("payno", list_orderNumber.get(0).get("orderid").toString());
                            // The amount is handed over through the static AppContext.zhifujine;
                            // the bundle carries only the order id and goods name.
                            AppContext.zhifujine = Double.parseDouble(jifenList.get(position).getPrice());
                            bundle.putString("goodsname", "积分充值");
                            intent.putExtras(bundle);
                            startActivity(intent);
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
     * Custom recharge dialog: empty or non-integer input shows a toast and keeps the dialog; a
     * valid number sets entry 5's integral and a price of integral / 100, e.g. "250" gives "2.5",
     * then rebinds the grid with entry 5 selected.
     */
    public void showjifen() {
        CommentFun.showInputComment1(this, "请输入充值积分", new CommentFun.CommentDialogListener() {
            @Override
            public void onClickPublish(Dialog dialog, EditText input, TextView btn) {
                String content = input.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(LiveDetailActivity2.this, "请输入充值积分", Toast.LENGTH_SHORT).show();
                    isjifenxuanzhong = false;
                } else if (!CommonUtils.isInt(content)) {
                    Toast.makeText(LiveDetailActivity2.this, "请输入一个正整数", Toast.LENGTH_SHORT).show();
                    isjifenxuanzhong = false;
                } else {
                    jifenList.get(5).setIntegral(content);
                    jifenList.get(5).setPrice("" + Double.parseDouble(content) / 100);
                    // A new adapter replaces the old one, and changeSelected(5) restores the
                    // highlight.
                    jiFenAdpater = new JiFenAdpater(jifenList, LiveDetailActivity2.this);
                    jifen_gridView.setAdapter(jiFenAdpater);
                    jiFenAdpater.changeSelected(5);
                    jiFenAdpater.notifyDataSetChanged();
                    isjifenxuanzhong = true;
                    dialog.dismiss();
                    input.setText("");
                }

            }

            @Override
            public void onShow(int[] inputViewCoordinatesOnScreen) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Fallback when the Intent had no shopping flag: "1" and "2" apply as in initView; any other
     * answer or a failure builds no tabs.
     */
    private void getIsOpenBuy() {
        String urlString = "http://app.livemall.example:13000/app_interface/video/isopenbuy.htm?vid=" + vid;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject obj_con = new JSONObject(con);
                    JSONObject obj = obj_con.getJSONObject("msg");
                    String is_open_buy1 = obj.getString("is_open_buy");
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

    /**
     * Loads one page of goods for the video; both callbacks end the pull-down state.
     */
    private void reqNetData(int pages) {
        String url = "http://app.livemall.example:13000/app_interface/livestreaming/livestreamingpage/videospulist.htm?" + "vid=" + vid + "&page=" + pages;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                live_shangpin_hp.onPullDownRefreshComplete();
                String con = new String(arg2);
                // Cleared before parsing, so each successful response replaces the rows.
                recoList.clear();
                try {
                    JSONObject objs = new JSONObject(con);//对json进行解析
                    JSONObject obj_con = new JSONObject(con);
                    // state "-1" marks no more data; otherwise pull-up completion is signalled.
                    if (obj_con.getString("state").equals("-1")) {
                        live_shangpin_hp.setHasMoreData(false);
                    } else {
                        live_shangpin_hp.onPullUpRefreshComplete();
                    }
                    JSONArray msg = objs.getJSONArray("msg");
                    for (int i = 0; i < msg.length(); i++) {
                        JSONObject obj = msg.getJSONObject(i);
                        String id = obj.getString("id");
                        String gid = obj.getString("gid");//商品id
                        String gname = obj.getString("gname");//商品名字
                        String poster = obj.getString("poster");//封面
                        String sale_price = obj.getString("sale_price");
                        String url = obj.getString("url");
                        // Each row keeps id, gid, gname, poster, sale_price and url; an empty url
                        // sends taps to the native detail screen.
                        recommendInfo = new LiveShopingInfo(id, gid, gname, poster, sale_price, url);
                        recoList.add(recommendInfo);
                    }
                    // The adapter is notified only after the whole page parsed.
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

    /**
     * Shows the red-packet button when msg.enable contains "1", hides it otherwise; a failure
     * leaves the layout's visibility.
     */
    private void sethongbao() {
        String urlString = "http://app.livemall.example/jm_interface_1_2/index.php/home/live/redpackage?vid=" + vid;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                JSONObject obj_con = null;
                try {
                    obj_con = new JSONObject(con);
                    String enable = obj_con.getJSONObject("msg").getString("enable");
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
     * Claims a red packet for this user and video: state "-1" shows the failure panel, "1" loads
     * the image and coupon code into the success panel; other states show nothing.
     */
    private void getlingquhongbao() {
        String urlString = "http://app.livemall.example/jm_interface_1_2/index.php/home/live/receivepackage?vid=" + vid + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                JSONObject object = null;
                try {
                    object = new JSONObject(con);
                    if (object.getString("state").equals("-1")) {
                        lingqushibai.setVisibility(View.VISIBLE);
                    } else if (object.getString("state").equals("1")) {
                        JSONObject obj_con = object.getJSONObject("msg");
                        String draw_img = obj_con.getString("draw_img");
                        ticket_no = obj_con.getString("ticket_no");
                        text_quanma.setText(ticket_no);
                        Glide.with(LiveDetailActivity2.this).load(draw_img).into(img_lingqu);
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

    //获取分享的消息
    private void getShare() {
        // Loads share title, description, poster, link and stream state for type 2 and this video
        // id.
        String urlString = "http://app.livemall.example:13000/app_interface/home/homepage/getShareInfo.htm?type=" + 2 + "&id=" + vid + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                JSONObject obj_con = null;
                try {
                    obj_con = new JSONObject(con);
                    JSONObject obj = obj_con.getJSONObject("msg");
                    for (int j = 0; j < obj.length(); j++) {
                        shareTitle = obj.getString("title");
                        shareDescribes = obj.getString("describes");
                        sharePoster = obj.getString("poster");
                        shareAshareurl = obj.getString("ashareurl");
                        shareIsvideo = obj.getString("isvideo");
                    }
                    // A poster becomes the player's thumbnail, with the default color while
                    // loading or on error.
                    if (sharePoster != null) {
                        if (player != null) {
                            player.showThumbnail(new OnShowThumbnailListener() {
                                @Override
                                public void onShowThumbnail(ImageView ivThumbnail) {
                                    Glide.with(mContext).load(sharePoster).placeholder(R.color.cl_default).error(R.color.cl_default).into(ivThumbnail);
                                }
                            });
                        }

                    }
                    // Only when the Intent gave no state does the server's isvideo choose preview,
                    // live or replay.
                    if (isvideo == null) {
                        if (shareIsvideo.trim().equals("0"))
                        {
                            player.pausePlay();
                            if (player != null) {
                                player.setTate("预告");
                                player.pausePlay();
                            }
                        } else if (shareIsvideo.trim().equals("1")) {
                            if (player != null) {
                                player.setTate("直播中");
                                player.startPlay();
                            }
                        } else if (shareIsvideo.trim().equals("2")) {
                            if (player != null) {
                                player.setTate("回放");
                                player.startPlay();
                            }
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
     * Copies the share link to the clipboard; ClipData needs API 11, hence the NewApi suppression.
     */
    @SuppressLint("NewApi")
    public void copy(View view) {

        ClipData myClip = ClipData.newPlainText("text", shareAshareurl);
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Calls addpraise for the video and shows the returned praisenum on both like counters. Values
     * over 9999 are divided by 10000.0 and suffixed W: 12345 gives "1.2345W", 9999 stays "9999".
     */
    private void reqNetDataDianzan() {
        String url = "http://app.livemall.example:13000/app_interface/myvideodata/addpraise.htm?vid=" + vid;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String con = new String(arg2);
                try {
                    JSONObject objs = new JSONObject(con);
                    JSONObject obj = objs.getJSONObject("msg");
                    String id = obj.getString("id");
                    praisenum = obj.getString("praisenum");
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
     * Request code tying MPermissions callbacks to the storage request from the message button.
     */
    private static final int REQUECT_CODE_SDCARD = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result to the @PermissionGrant or @PermissionDenied method
        // for this code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD)
    public void whyNeedSdCard() {
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(LiveDetailActivity2.this, REQUECT_CODE_SDCARD,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Grant path: with a stored id opens the message list, otherwise opens login and closes this
     * screen.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
        String id = sp.getString("id", "");
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent4 = new Intent(LiveDetailActivity2.this, LoginActivity.class);
            startActivity(intent4);
            finish();
        } else {

            Intent intent = new Intent(LiveDetailActivity2.this, HomeMessageActivity.class);
            startActivity(intent);

        }

    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    /**
     * id travels with the comment; the comment box passes "0". Without a stored id this opens
     * login and closes the screen.
     */
    public void Content(String id) {
        SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
        String ids = sp.getString("id", "");
        if (TextUtils.isEmpty(ids)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent4 = new Intent(LiveDetailActivity2.this, LoginActivity.class);
            startActivity(intent4);
            finish();
        } else {
            showContent(id);
        }
    }

    /**
     * Posts the comment through the static Volley queue; on a response it switches to the second
     * tab and reloads page 1 of DajiaFragment, which is mFragments.get(1) in both tab sets. Errors
     * are dropped silently.
     */
    public void showContent(final String id) {
        CommentFun.showInputComment(this, "回复给LiveMall", new CommentFun.CommentDialogListener() {
            @Override
            public void onClickPublish(Dialog dialog, EditText input, TextView btn) {
                final String content = input.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(LiveDetailActivity2.this, "评论不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The input is cleared and the dialog closed before the request is sent.
                    input.setText("");
                    dialog.dismiss();
                    String urlString = "http://app.livemall.example:13000/app_interface/livestreaming/livestreamingpage/addComment.htm?";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, urlString, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            mViewPager.setCurrentItem(1);
                            ((DajiaFragment) mFragments.get(1)).reqNetData(1);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                        }
                    }) {
                        // getParams is Volley's hook for POST form fields; vid is read from the
                        // Intent again rather than the field.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new LinkedHashMap<String, String>();
                            params.put("uid", LiveDetailActivity2.this.getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
                            params.put("id", id);
                            params.put("vid", getIntent().getStringExtra("vid"));
                            params.put("content", content);
                            return params;
                        }

                    };
                    requestQueue.add(stringRequest);
                }
            }

            @Override
            public void onShow(int[] inputViewCoordinatesOnScreen) {
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    protected void onLeftImageViewClick(View view) {
        // Arriving with a splash extra returns to the home tab instead of just closing; getExtras
        // is non-null whenever onCreate ran, since it required videoPath.
        if (getIntent().getExtras().getString("splash") != null) {
            MainHomeActivity.setindex("HOME_FRAGMENT");
            Intent intent = new Intent(this, MainHomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
        super.onLeftImageViewClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first BACK press; repeats and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // In landscape (isquanping 0) it leaves full screen and stays; otherwise it leaves
            // like the left image button, hiding the chat first.
            if (isquanping == 0) {
                player.toggleFullScreen();
                return true;
            } else {
                if (getIntent().getExtras().getString("splash") != null) {
                    MainHomeActivity.setindex("HOME_FRAGMENT");
                    Intent intent = new Intent(LiveDetailActivity2.this, MainHomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    liaotianshi.setVisibility(View.GONE);
                    finish();
                }
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so share results reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    private String back_score;
}
