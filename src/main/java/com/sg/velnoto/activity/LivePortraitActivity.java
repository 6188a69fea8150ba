/*
 * Plays one stream in portrait (upcoming, live or replay) with a chat room, member avatars, likes,
 * gifts and point recharge around it. onCreate reads the stream and room extras and opens two
 * local databases, then initView builds the player and starts the server lookups for room details
 * and share data and the chat room join. Gifts flow through the gift popup and sendGift, then out
 * as a chat-room command whose action text is giftId,login. msgListener turns such commands from
 * other users into animations through giftManger. The recharge popup creates an order in
 * getJifenchongzhi and hands it to a WeChat pay request or to Zhifu_WebviewActivity. onResume
 * reacquires the wake lock and registers the message listener, onPause pauses playback and
 * releases the lock, and onDestroy leaves the room and removes the listener.
 */
package com.sg.velnoto.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import cn.zallelin.velnoto.HttpUrl;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.DBHelper;
import com.hyphenate.exceptions.HyphenateException;
import com.talvalia.json.JsonConfirmOrder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.neliveplayerdemo.ijkplayer.MediaUtils;
import com.netease.neliveplayerdemo.live2.CommentFun;
import com.netease.neliveplayerdemo.live2.Mylayout;
import com.netease.neliveplayerdemo.sendgift.DBHelper_gift;
import com.netease.neliveplayerdemo.sendgift.Gift;
import com.netease.neliveplayerdemo.sendgift.GiftAdpater;
import com.netease.neliveplayerdemo.sendgift.GiftShowManager;
import com.netease.neliveplayerdemo.sendgift.GiftVo;
import com.netease.neliveplayerdemo.sendgift.JiFenAdpater;
import com.netease.neliveplayerdemo.sendgift.Jifen;
import com.netease.neliveplayerdemo.sendgift.LiveLeftGiftView;
import com.sg.velnoto.constants.AppContext;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.HuanxinLoginUtils;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.glide.GlideCircleTransform;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 竖屏播放直播界面
 */
public class LivePortraitActivity extends MyActivity implements View.OnClickListener {
    /**
     * WeChat API handle created in onCreate; getJifenchongzhi uses it to register the app and send
     * pay orders.
     */
    private IWXAPI api;
    private EaseChatFragment chatFragment;//聊天室初始化
    /**
     * Public and static, so every instance writes the same slot, and it holds the path from the
     * most recent onCreate.
     */
    public static String mVideoPath;//直播地址
    /**
     * Request code passed to MPermissions for the storage permission; the generated proxy class
     * dispatches on this same value 2.
     */
    private static final int REQUECT_CODE_SDCARD = 2;   //文件读写权限的请求码
    private PowerManager.WakeLock wakeLock;
    private ImageView iv_headimg;   //头像
    private TextView tv_nick_name;  //用户昵称
    private TextView tv_liveroomid;//房间号
    private TextView tv_name;//房间名称
    public static String bimage;
    public static String cover_list;
    public static String roomid;
    private String did;//主播id
    private ImageView sendgift;//送礼物
    public static String liveroomid;
    public String vid;
    private String praisenum;
    private MyGridView jifen_gridView;
    private Mylayout myLayout;//点赞飘心
    /**
     * Runs on the main thread, so the like thread posts messages here instead of touching myLayout
     * itself. What 1 and 2 both float a heart in a random colour; each channel comes from
     * nextInt(255) and so lies in 0 to 254. What 3 sends one more like request.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {//空白区域点赞
                    myLayout.addHeart(Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255)));
                    break;
                }
                case 2: {//点赞按钮  点赞
                    myLayout.addHeart(Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255)));
                    break;
                }
                case 3: {
                    reqNetDataDianzan();
                    break;
                }
            }
        }
    };

    private ListView gift_gridview;
    /**
     * Gift list for the gift popup. It is cleared and refilled by each showPopuWind reply, and
     * both ListAdapter and the grid click handler read it by position.
     */
    private List<Gift> giftBean = new ArrayList<>();

    private TextView chongzhi_gift;
    private TextView jifen_gift;
    private LinearLayout giftCon;
    private LiveLeftGiftView leftGiftView;
    private LiveLeftGiftView leftGiftView2;
    /**
     * Set true when showPopuWind first creates popupWindowGift; getliaotian checks it first, so it
     * never touches a popup that was never created.
     */
    private boolean gift;//判断送礼物的弹出是否弹出
    private RelativeLayout live_ijk;
    private GiftShowManager giftManger;
    private SQLiteDatabase db;
    private DBHelper_gift dbHelperGift;
    /**
     * Set true when popWindowJiFen creates popupWindowJiFen; it guards the dismiss in getliaotian
     * in the same way as gift.
     */
    private boolean jifen;//判断点击充值时弹出的弹出是否弹出
    /**
     * chosed_gift, gift_id and gift_score are set together by the gift grid click. send_pop and
     * sendGift read them, and gift_score must parse as an int.
     */
    private boolean chosed_gift;//判断是否选择了礼物
    private String gift_id;//礼物id
    private String gift_score;//礼物积分
    private PopupWindow popupWindowGift;//送礼物弹出页面
    private LinearLayout ll_conterite;
    private SQLiteDatabase imgdb;
    private RelativeLayout live_dianzan;
    private TextView textViewdianzan;
    private PopupWindow popupWindowJiFen;//充值弹出页面
    private ImageView colsed_jifen;//关闭
    private TextView tvname_gift;//积分
    private ImageView zhifubao_jifen;//支付宝
    private ImageView wexin_jifen;//微信
    private List<Jifen> jifenList = new ArrayList<>();
    private JiFenAdpater jiFenAdpater;
    /**
     * True after a preset recharge entry (any index but 5) is tapped; a pay button consumes it and
     * sets it back to false once it orders that preset.
     */
    private boolean isJifen = false;
    /**
     * 0 selects the WeChat path and 1 the Zhifu_WebviewActivity path in getJifenchongzhi. It is
     * read when the order reply arrives, so it reflects the last pay button pressed.
     */
    private int PayType;
    /**
     * Parsed order reply; only its first map is read for the pay fields.
     */
    private static List<Map<String, Object>> list_orderNumber;
    private boolean isjifenxuanzhong = false;//判断自定义充值金额是否出现了问题
    /**
     * Index of the last tapped recharge entry. It stays 0 until a tap, and 5 marks the
     * custom-amount entry.
     */
    private int jifen_xuanzhong;
    private ImageView show_imgs;
    /**
     * Player layout inflated in initView; PlayerView, the chat frame and the gift views all live
     * inside it.
     */
    View rootView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mContext = this;
        setContentView(R.layout.activity_liveportrait);
        // Created before any order can be placed, so getJifenchongzhi always has a handle to
        // register and send through.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        ll_conterite = (LinearLayout) findViewById(R.id.ll_conterite);
        // imgdb backs the liaotianshinicknames avatar cache that updateUI reads and fills.
        DBHelper dbHelper = new DBHelper(this);
        imgdb = dbHelper.getWritableDatabase();

        dbHelperGift = new DBHelper_gift(this);
        // db must be open before getGiftInFO runs, because that method's response handler queries
        // and inserts into giftinfo.
        db = dbHelperGift.getWritableDatabase();
        sharePopupWindow = new SharePopupWindow(this);

        // The launching intent must carry videoPath, since the value is trimmed directly; without
        // it onCreate stops here with an exception.
        mVideoPath = getIntent().getStringExtra("videoPath").trim();//播放地址
        cover_list = getIntent().getStringExtra("cover_list");
        roomid = getIntent().getStringExtra("roomid");
        liveroomid = getIntent().getStringExtra("liveroomid");//房间号
        vid = getIntent().getStringExtra("vid");//主播直播id
        // isvideo picks the initial player state in setijkplayer: 0 upcoming, 1 live, 2 replay.
        // When it is null, getShare decides from the server's value instead.
        isvideo = getIntent().getStringExtra("isvideo");//直播状态
        // Created before initView because getliaotian, reached from initView and from onResume,
        // adds this same fragment and relies on isAdded to add it only once.
        chatFragment = new EaseChatFragment();
        name = getIntent().getStringExtra("rtitle");
        // Gives the server-provided type a value before getShare's reply overwrites it.
        shareIsvideo = "0";


        // Fetches the gift catalog only to cache gift rows in giftinfo; the popup list itself is
        // filled later by showPopuWind.
        getGiftInFO();
        initView();
    }

    private void initView() {
        show_imgs = (ImageView) findViewById(R.id.show_imgs);
        // show_imgs starts with this bundled image; showPic makes it visible only when the server
        // reports the stream as live.
        Glide.with(this).load(R.drawable.ijk_img1).into(show_imgs);
        live_ijk = (RelativeLayout) findViewById(R.id.live_ijk);
        sendgift = (ImageView) findViewById(R.id.sendgift);
        play_share_img = (ImageView) findViewById(R.id.play_share_img);
        live_dianzan = (RelativeLayout) findViewById(R.id.live_dianzan);
        textViewdianzan = (TextView) findViewById(R.id.textViewdianzan);
        myLayout = (Mylayout) findViewById(R.id.myLayout);
        iv_headimg = (ImageView) findViewById(R.id.iv_headimg);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_liveroomid = (TextView) findViewById(R.id.tv_liveroomid);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_play_close = (ImageView) findViewById(R.id.iv_play_close);

        iv_headimg.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        iv_play_close.setOnClickListener(this);
        sendgift.setOnClickListener(this);
        play_share_img.setOnClickListener(this);
        live_dianzan.setOnClickListener(this);

        // The player layout is inflated into live_ijk here. The chat frame, gift views and gift
        // container are then looked up inside it, and PlayerView is built on it, so this step must
        // come before all of those.
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_liveportrait_ijk, null);
        live_ijk.addView(rootView);

        // Looked up in the activity layout, unlike the views below, which come from rootView.
        iv_liaotianshi = (ImageView) findViewById(R.id.iv_liaotianshi);
        fl_liaotianshi = (FrameLayout) rootView.findViewById(R.id.fl_liaotianshi);
        leftGiftView = (LiveLeftGiftView) rootView.findViewById(R.id.left_gift_view1);
        leftGiftView2 = (LiveLeftGiftView) rootView.findViewById(R.id.left_gift_view2);
        giftCon = (LinearLayout) rootView.findViewById(R.id.gift_con);
        iv_liaotianshi.setOnClickListener(this);

        // giftManger animates gifts inside giftCon. It must exist before onResume registers
        // msgListener, because incoming gift commands call addGift on it.
        giftManger = new GiftShowManager(this, giftCon);
        giftManger.showGift();

        // Runs in this order: room details, then the player, then share data (whose reply may
        // change the player state), then the chat room.
        getliveinfo();
        setijkplayer();
        getShare();
        getliaotian();

    }

    private TextView tv_guanzhu;
    private ImageView iv_play_close;
    /**
     * Loads room details for vid and the stored user id, fills the header views and stores did.
     * The host-page click and calMEd both need did. A JSON error is only printed, and a failed
     * request leaves the views unchanged.
     */
    private void getliveinfo() {
        String url = "http://api.liveapp.example:13000/app_interface/usermedia/usermedialivedetail.htm?vid=" + vid + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    if (msg != null) {
                        String name = msg.getString("name");
                        String liveroomid = msg.getString("liveroomid");
                        String nick_name = msg.getString("nick_name");
                        String avator = msg.getString("avator");
                        String praisenum = msg.getString("praisenum");
                        String is_follow = msg.getString("is_follow");
                        did = msg.getString("did");
                        //判断是否了关注
                        if (is_follow != null && is_follow.equals("1")) {
                            tv_guanzhu.setText("已关注");
                        } else {
                            tv_guanzhu.setText("关注");
                        }
                        // Counts above 9999 are shown in units of ten thousand with a W suffix.
                        // For example, 25000 / 10000.0 = 2.5 shows as 2.5W, while 9999 shows as
                        // is.
                        if (Integer.parseInt(praisenum) > 9999) {
                            double praisenums = Integer.parseInt(praisenum) / 10000.0;
                            textViewdianzan.setText(praisenums + "W");
                        } else {
                            textViewdianzan.setText(praisenum);
                        }
                        tv_name.setText(name);
                        tv_liveroomid.setText("房间号:" + liveroomid);
                        tv_nick_name.setText(nick_name);
                        // GlideCircleTransform crops the host avatar to a circle.
                        Glide.with(LivePortraitActivity.this).load(avator).transform(new GlideCircleTransform(LivePortraitActivity.this)).into(iv_headimg);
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

    private List<VideoijkBean> list;
    /**
     * Builds the player on rootView with a one-entry play list for mVideoPath, holds a
     * bright-screen wake lock, and sets the start state from isvideo.
     */
    private void setijkplayer() {
        //ijlplayer视频播放
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //根视图与当前视图的高度差，键盘弹出时大于100
                int heightDifference = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDifference > 100) {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        // The lock is not reference counted, so the extra acquire in onResume needs no matching
        // release; a single release in onPause, onBackPressed or onDestroy frees it.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        list = new ArrayList<>();
        VideoijkBean m1 = new VideoijkBean();
        m1.setUrl(mVideoPath);
        list.add(m1);
        // The anonymous subclass only forwards setPlaySource to PlayerView.
        player = new PlayerView(this, rootView) {
            @Override
            public PlayerView setPlaySource(List<VideoijkBean> list) {
                return super.setPlaySource(list);
            }
        }
                .setTitle(LivePortraitActivity.name)
                .hideHideTopBar(true)
                .setForbidDoulbeUp(true)
                .hideFullscreen(true)//隐藏全屏按钮
                .setRoomid(" 房间号: " + liveroomid + " ")//显示房间号
                .setProcessDurationOrientation(0)
                .setScaleType(1)
                .forbidTouch(false)//隐藏手势控制，默认关闭(显示)
                .hideSteam(true)//隐藏底部控制栏流量选择
                .hideCenterPlayer(true)//隐藏大播放按钮(显示)
                .hideMenu(true)
                .setPlaySource(list);
        // Only the values 0, 1 and 2 change the player, and any other non-null value leaves it in
        // its default state. A null value leaves the choice to getShare.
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
        // Registered only when isvideo is exactly 1, so only live playback reacts to buffering.
        if (isvideo != null && isvideo.equals("1")) {
            player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    boolean isHandled = false;
                    Log.i("sssssyfuegn", "3321");
                    // Both 332 and the buffering-start event call showPic and mark the event
                    // handled; every other event returns false and is left to the player.
                    switch (what) {
                        case 332:
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲时检查直播状态
                            Log.i("sssssyfuegn", "332");
                            showPic();
                            isHandled = true;
                            break;
                    }
                    return isHandled;
                }
            });
        }
    }

    //查询直播状态，直播中时显示提示图片
    public void showPic() {
        String url = "http://api.liveapp.example:13000/app_interface/myvideodata/videoIsLive.htm?vid=" + vid;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                Log.i("assss", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject msg = jsonObject.getJSONObject("msg");
                        String islive = msg.getString("islive");
                        if (islive.equals("1")) {
                            show_imgs.setVisibility(View.VISIBLE);
                        }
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

    private Context mContext;
    private PlayerView player;
    private ImageView iv_liaotianshi;
    private FrameLayout fl_liaotianshi;
    /**
     * Registered in onResume and removed in onDestroy. It turns gift commands into animations and
     * filters ordinary messages by conversation.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String username = null;
                // 群组消息
                if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    username = message.getTo();
                } else {
                    // 单聊消息
                    username = message.getFrom();
                }
                // Every message of this room ends its loop pass here, whatever its barrage
                // attribute, so the direct-message check below only sees other conversations.
                if (username.equals(roomid)) {
                    if (message.getBooleanAttribute("is_barrage_msg", false)) {
                    }
                    continue;
                }
                if (message.getChatType() == EMMessage.ChatType.Chat && message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (final EMMessage message : messages) {
            // A comma in the action marks a gift command that sendGift built as giftId,login.
            // Actions that contain the current login are skipped, because sendGift already showed
            // that gift to the sender. The whole action string is passed on as the gift user id.
            if (((EMCmdMessageBody) message.getBody()).action().contains(",")) {
                if (!((EMCmdMessageBody) message.getBody()).action().contains(getSharedPreferences("zallelin", MODE_PRIVATE).getString("login", ""))) {

                    Log.i("sendgift3", ((EMCmdMessageBody) message.getBody()).action() + "收到了礼物");
                    GiftVo giftVo = new GiftVo();
                    giftVo.setContext(LivePortraitActivity.this);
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
        public void onMessageChanged(EMMessage emMessage, Object o) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }
    };

    //跳转到聊天室
    private void getliaotian() {
        if (TextUtils.isEmpty(getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""))) {
            fl_liaotianshi.setVisibility(View.GONE);
            iv_liaotianshi.setVisibility(View.VISIBLE);
        } else {
            if (!EMClient.getInstance().isLoggedInBefore()) {
                HuanxinLoginUtils.sethuanxinlogin(LivePortraitActivity.this);
            } else {
                fl_liaotianshi.setVisibility(View.VISIBLE);
                iv_liaotianshi.setVisibility(View.GONE);
                // isAdded stops repeated calls from adding the fragment to fl_liaotianshi a second
                // time.
                if (!chatFragment.isAdded()) {
                    Bundle args = new Bundle();
                    args.putInt("chatType", 3);
                    // The fragment's conversation id is roomid, the same room joined just below.
                    args.putString("userId", roomid);
                    // 传入参数
                    chatFragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_liaotianshi, chatFragment).commit();
                }
                //连接到聊天室
                EMClient.getInstance().chatroomManager().joinChatRoom(roomid, new EMValueCallBack<EMChatRoom>() {
                    @Override
                    public void onSuccess(EMChatRoom value) {
                        Log.e("ssssyoufe竖屏聊天室", "登录成功11");
                        Log.e("ssssyoufe竖屏聊天室", "登录成功");
                        try {
                            // The fresh room data supplies memberList. updateUI then rebuilds the
                            // avatar row by posting its work to the UI thread, and a
                            // HyphenateException is only printed.
                            EMChatRoom chatRoom = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(roomid, true);
                            memberList = null;
                            memberList = chatRoom.getMemberList();
                            Log.i("ssssyoufe竖屏聊天室", memberList.size() + "r人");
                            updateUI(LivePortraitActivity.this, memberList);

                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        Log.e("聊天室", "失败");
                    }
                });
                // Closes either popup if it was opened before; the flags keep this from touching
                // popups that were never created. The gift button calls this method just before
                // showPopuWind, so an older gift popup closes before a new one opens.
                if (gift && popupWindowGift.isShowing()) {
                    popupWindowGift.dismiss();
                }
                if (jifen && popupWindowJiFen.isShowing()) {
                    popupWindowJiFen.dismiss();
                }
            }
        }
    }

    /**
     * Last member list fetched for roomid, replaced after each successful join.
     */
    private List<String> memberList;

    /**
     * Rebuilds ll_conterite with one circular avatar per member. Each member is looked up in the
     * liaotianshinicknames cache first. A hit adds the avatar at once; a miss requests it from the
     * server, caches the reply and appends the avatar when the reply arrives, so fetched avatars
     * end up after cached ones. context must be a LivePortraitActivity, because it is cast to one.
     */
    public void updateUI(Context context, final List<String> memberList) {
        ((LivePortraitActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_conterite.removeAllViews();
                if (memberList != null && memberList.size() > 0) {
                    for (int i = 0; i < memberList.size(); i++) {
                        Cursor cursor = imgdb.query("liaotianshinicknames", new String[]{"username", "userimg"}, "username=?", new String[]{memberList.get(i)}, null, null, null);
                        // A row for this username means the avatar is already cached locally.
                        if (cursor.moveToNext()) {
                            Log.i("liaotianshinicknamesq", "没有保存");
                            String userimg = cursor.getString(cursor.getColumnIndex("userimg"));
                            View view = LayoutInflater.from(LivePortraitActivity.this).inflate(R.layout.item_img, null);
                            ImageView iv_headimg_item = (ImageView) view.findViewById(R.id.iv_headimg_item);
                            Glide.with(getApplicationContext()).load(userimg).transform(new GlideCircleTransform(LivePortraitActivity.this)).into(iv_headimg_item);
                            ll_conterite.addView(view);
                        } else {
                            String url = "http://api.liveapp.example:13000/app_interface/user/getAvator.htm?num=" + memberList.get(i);
                            // No avatar request is started once the activity is finishing.
                            if (!isFinishing()) {
                                HttpUrl.get(url, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        String result = new String(responseBody);
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String state = jsonObject.getString("state");
                                            // Only state 1 caches the member's number, nickname
                                            // and avatar and adds a view; any other state adds
                                            // nothing.
                                            if (state.equals("1")) {
                                                JSONObject msg = jsonObject.getJSONObject("msg");
                                                ContentValues contentValues = new ContentValues();
                                                contentValues.put("username", msg.getString("num"));
                                                contentValues.put("nickname", msg.getString("nick_name"));
                                                contentValues.put("userimg", msg.getString("avator"));
                                                imgdb.insert("liaotianshinicknames", null, contentValues);
                                                View view = LayoutInflater.from(LivePortraitActivity.this).inflate(R.layout.item_img, null);
                                                ImageView iv_headimg_item = (ImageView) view.findViewById(R.id.iv_headimg_item);
                                                if (LivePortraitActivity.this != null) {
                                                    Glide.with(getApplicationContext()).load(msg.getString("avator")).transform(new GlideCircleTransform(LivePortraitActivity.this)).into(iv_headimg_item);
                                                }
                                                ll_conterite.addView(view);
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
                        }
                        // Closed in both branches; the network callback never uses the cursor.
                        cursor.close();
                    }
                }
                Log.i("liaotianshinicknamesq", "wangl保存==" + memberList.size());
            }
        });
    }

    private SharePopupWindow sharePopupWindow;
    private ImageView play_share_img;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_share_img://分享
                // Uses the title, description, link and poster that getShare fills; until that
                // reply arrives they are still null.
                sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, this, umShareListener);

                break;
            case R.id.sendgift:
                // With no stored user id, the user is sent to LoginActivity and playback stops.
                // With an id but no chat session, the chat login starts and no popup opens.
                if (TextUtils.isEmpty(getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""))) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent4 = new Intent(this, LoginActivity.class);
                    startActivity(intent4);
                    player.stopPlay();
                } else {
                    if (!EMClient.getInstance().isLoggedInBefore()) {
                        HuanxinLoginUtils.sethuanxinlogin(LivePortraitActivity.this);
                    } else {
                        // getliaotian runs first so any open gift or recharge popup is dismissed
                        // before showPopuWind creates a new gift popup.
                        getliaotian();
                        showPopuWind();
                    }
                }

                break;
            case R.id.live_dianzan://点赞
                // Sends one like to the server. A background thread then posts seven heart
                // messages (i from 0 to 6), 600 ms apart, so hearts appear over about 3.6 seconds.
                reqNetDataDianzan();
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

            case R.id.iv_liaotianshi:
                if (TextUtils.isEmpty(getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""))) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent4 = new Intent(this, LoginActivity.class);
                    startActivity(intent4);
                    player.stopPlay();
                } else {
                    getliaotian();
                }
                break;
            case R.id.iv_play_close://播放页面视频关闭
                finish();
                break;
            case R.id.iv_headimg://主播主页
                // isFastDoubleClick filters rapid repeat taps, so a double tap opens only one host
                // page.
                if (!CommonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(this, SelfMediaItemActivity.class);
                    // did is set only by getliveinfo's reply, so a tap before that reply passes a
                    // null id.
                    intent.putExtra("id", did);
                    startActivity(intent);
                }

                break;
            case R.id.tv_guanzhu://关注
                // Same double-tap filter, so one tap sends one follow toggle.
                if (!CommonUtils.isFastDoubleClick()) {
                    calMEd();
                }
                break;
            default:
                break;
        }
    }

    //关注
    public void calMEd() {
        // Toggles whether the current user follows host did, and the server's follow_type gives
        // the new state: 1 shows 已关注 and anything else 关注. A state other than 1 shows the server's
        // msg text. Without a user id it only opens LoginActivity.
        if (TextUtils.isEmpty(getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            String url = "http://api.liveapp.example:13000/app_interface/home/homepage/addmedia.htm?did=" + did + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String state = jsonObject.getString("state");
                        if (state.equals("1")) {
                            JSONObject msg = jsonObject.getJSONObject("msg");
                            String follow_type = msg.getString("follow_type");
                            if (follow_type.equals("1")) {
                                tv_guanzhu.setText("已关注");
                                Toast.makeText(LivePortraitActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_guanzhu.setText("关注");
                                Toast.makeText(LivePortraitActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(LivePortraitActivity.this, msg, Toast.LENGTH_SHORT).show();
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
    }

    //获取礼物的信息
    public void getGiftInFO() {
        // Requests the gift catalog and inserts each gift's id, name and image into giftinfo
        // unless a row with that giftid already exists. chstate, score and the Gift objects built
        // here are not kept, so the popup list comes only from showPopuWind.
        String url_gift = "http://api.liveapp.example:13000/app_interface/myvideodata/giftList.htm?uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(url_gift, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String chstate = msg.getString("chstate");
                    String score = msg.getString("score");
                    JSONArray giftlist = msg.getJSONArray("giftlist");
                    for (int i = 0; i < giftlist.length(); i++) {
                        JSONObject jsonObject1 = giftlist.getJSONObject(i);
                        Gift gift = new Gift();
                        gift.setId(jsonObject1.getString("id"));
                        gift.setImg(jsonObject1.getString("img"));
                        gift.setName(jsonObject1.getString("name"));
                        gift.setIntegral(jsonObject1.getString("integral"));
                        // Each gift is looked up before insert, so repeated loads add no second
                        // row for the same giftid; the cursor is closed on both paths.
                        Cursor query = db.query("giftinfo", new String[]{"giftid", "giftname"}, "giftid=?", new String[]{jsonObject1.getString("id")}, null, null, null);
                        if (!query.moveToNext()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("giftid", jsonObject1.getString("id"));
                            contentValues.put("giftname", jsonObject1.getString("name"));
                            contentValues.put("giftimg", jsonObject1.getString("img"));
                            db.insert("giftinfo", null, contentValues);
                        }
                        query.close();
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
     * Spends gift_score points from the balance shown in jifen_gift, and the balance must stay
     * above zero after spending. With 100 shown and a 30-point gift, 70 is shown and the gift goes
     * out. With 30 shown and a 30-point gift, 30 - 30 = 0 fails the check and the recharge toast
     * appears.
     */
    public void sendGift() {
        String s = jifen_gift.getText().toString();
        int current_score = Integer.parseInt(s);
        int score = Integer.parseInt(gift_score);
        if (current_score - score > 0) {
            int jf = current_score - score;
            // The shown balance is lowered locally before getScoreAfterSend tells the server; the
            // server's reply is not used to correct it.
            jifen_gift.setText(jf + "");
            getScoreAfterSend();
            // A command message to roomid carries giftId,login as its action, and other viewers'
            // msgListener turns it into a gift animation.
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
            //如果是群聊，设置chattype，默认是单聊
            message.setTo(roomid);
            EMCmdMessageBody body = new EMCmdMessageBody(gift_id + "," + getSharedPreferences("zallelin", MODE_PRIVATE).getString("login", ""));
            message.addBody(body);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);
            Log.i("showLeftGiftVeiw", "名字" + EMClient.getInstance().getCurrentUser());
            // The sender shows its own gift here, which is why msgListener skips actions that
            // contain the current login.
            GiftVo giftVo = new GiftVo();
            giftVo.setUserId(gift_id + "," + getSharedPreferences("zallelin", MODE_PRIVATE).getString("login", ""));
            giftVo.setNum(1);
            giftVo.setVid(vid);
            giftVo.setContext(this);
            giftManger.addGift(giftVo);
            Log.i("sendgift5", gift_id + "," + getSharedPreferences("zallelin", MODE_PRIVATE).getString("login", "") + "收到了礼物");
        } else {
            Toast.makeText(this, "积分不足，请充值", Toast.LENGTH_SHORT).show();
        }
    }

    //弹出送礼物的界面
    public void showPopuWind() {
        // Creates a new gift popup on every call, fills its list from a fresh gift request and
        // shows it on the right edge. The request is asynchronous, so the popup appears first and
        // the list and balance fill in later. After the reply, jifen_gift holds the balance that
        // sendGift spends.
        gift = true;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;//获取屏幕分辨率宽度
        int height = dm.heightPixels;//获取屏幕分辨率高度
        View view_popupwindows = LayoutInflater.from(this).inflate(R.layout.layout_sendgiftpopwindow, null);
        gift_gridview = (ListView) view_popupwindows.findViewById(R.id.list_gift);
        chongzhi_gift = (TextView) view_popupwindows.findViewById(R.id.chongzhi_gift);
        jifen_gift = (TextView) view_popupwindows.findViewById(R.id.jifen_gift);
        Button send_pop = (Button) view_popupwindows.findViewById(R.id.send_pop);

        // Content width and full height; it is anchored on the right edge further down.
        popupWindowGift = new PopupWindow(view_popupwindows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindowGift.setTouchable(true);
        popupWindowGift.setFocusable(true);
        popupWindowGift.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        //获取赠送礼物列表信息
        String url_gift = "http://api.liveapp.example:13000/app_interface/myvideodata/giftList.htm?uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(url_gift, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Cleared on each reply so that opening the popup again does not duplicate gifts.
                giftBean.clear();
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String chstate = msg.getString("chstate");
                    String score = msg.getString("score");
                    jifen_gift.setText(score);
                    JSONArray giftlist = msg.getJSONArray("giftlist");
                    for (int i = 0; i < giftlist.length(); i++) {
                        JSONObject jsonObject1 = giftlist.getJSONObject(i);
                        Gift gift = new Gift();
                        gift.setId(jsonObject1.getString("id"));
                        gift.setImg(jsonObject1.getString("img"));
                        gift.setName(jsonObject1.getString("name"));
                        gift.setIntegral(jsonObject1.getString("integral"));
                        //保存数据库
                        Cursor query = db.query("giftinfo", new String[]{"giftid", "giftname"}, "giftid=?", new String[]{jsonObject1.getString("id")}, null, null, null);
                        if (!query.moveToNext()) {//找不到 插入一条，否则什么也不做
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("giftid", jsonObject1.getString("id"));
                            contentValues.put("giftname", jsonObject1.getString("name"));
                            contentValues.put("giftimg", jsonObject1.getString("img"));
                            db.insert("giftinfo", null, contentValues);
                        }
                        query.close();
                        giftBean.add(gift);
                    }

                    // A fresh ListAdapter is set each time; its single row hosts the grid over
                    // giftBean.
                    ListAdapter listAdapter = new ListAdapter();
                    gift_gridview.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
        ColorDrawable dw = new ColorDrawable(0x33000000);
        popupWindowGift.setBackgroundDrawable(dw);
        //设置动画
        popupWindowGift.setAnimationStyle(R.style.Animation);
        popupWindowGift.showAtLocation(view_popupwindows, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);//设置popupwindow显示位置
        //显示充值礼物
        chongzhi_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    popupWindowGift.dismiss();
                    //启动popwindow
                    popWindowJiFen();
                }
            }
        });
        send_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chosed_gift stays true after the first pick, so later sends reuse the last
                // chosen gift id and score.
                if (chosed_gift) {
                    sendGift();
                } else {
                    Toast.makeText(LivePortraitActivity.context, "请选择礼物", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Caches the grid of the single list row, so a recycled row finds it without another lookup.
     */
    class ViewHolder {
        private MyGridView gridView;
    }

    /**
     * Always reports one row, and that row is a grid showing all of giftBean; getItem returns null
     * and getItemId returns 0 for it.
     */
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(LivePortraitActivity.this).inflate(R.layout.layout_giftadpater, null);
                viewHolder = new ViewHolder();
                viewHolder.gridView = (MyGridView) view.findViewById(R.id.gift_gridview);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // A new GiftAdpater over giftBean is built on every getView call, so the selection
            // highlight lives only in the adapter currently attached.
            final GiftAdpater giftAdpater = new GiftAdpater(giftBean, LivePortraitActivity.this);
            viewHolder.gridView.setAdapter(giftAdpater);
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Records the tapped gift by grid position; positions match giftBean because
                    // the grid adapter wraps that same list.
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

    public void getScoreAfterSend() {
        // Reports one gift of gift_id, worth gift_score points, from the current user to vid;
        // giftnum is fixed at 1. The reply is parsed but changes nothing, and failures are silent.
        String url = "http://api.liveapp.example:13000/app_interface/myvideodata/addReward.htm?vid=" + vid + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "") + "&giftid=" + gift_id + "&score=" + gift_score + "&giftnum=1";
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.getString("state");
                    if (state.equals("1")) {
                        JSONObject msg = jsonObject.getJSONObject("msg");
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    //弹出充值积分的popwindow
    public void popWindowJiFen() {
        // Creates the recharge popup and fills its grid from the server's price list plus one
        // trailing custom entry. It also wires the grid, the close button and both pay buttons.
        // The popup shows before the reply arrives, so the grid starts empty until jiFenAdpater is
        // set.
        jifen = true;
        View view_jifen = LayoutInflater.from(this).inflate(R.layout.popwind_jifen, null);
        jifen_gridView = (MyGridView) view_jifen.findViewById(R.id.jifen_GridView);
        colsed_jifen = (ImageView) view_jifen.findViewById(R.id.colsed_jifen);
        tvname_gift = (TextView) view_jifen.findViewById(R.id.tvname_gift);
        zhifubao_jifen = (ImageView) view_jifen.findViewById(R.id.zhifubao_jifen);
        wexin_jifen = (ImageView) view_jifen.findViewById(R.id.wexin_jifen);
        // Wraps its content in both directions, unlike the gift popup, which fills the screen
        // height.
        popupWindowJiFen = new PopupWindow(view_jifen, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowJiFen.setTouchable(true);
        popupWindowJiFen.setFocusable(true);
        popupWindowJiFen.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0ffffff);
        popupWindowJiFen.setBackgroundDrawable(dw);
        //获取积分列表
        String jifen_url = "http://api.liveapp.example:13000/app_interface/myvideodata/integralList.htm?uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(jifen_url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                jifenList.clear();
                try {
                    JSONObject get_jifen_object = new JSONObject(result);
                    JSONObject msg = get_jifen_object.getJSONObject("msg");
                    String score = msg.getString("score");
                    tvname_gift.setText("当前积分：" + score);
                    JSONArray list_jifen = msg.getJSONArray("list");
                    for (int i = 0; i < list_jifen.length(); i++) {
                        JSONObject jsonObject = list_jifen.getJSONObject(i);
                        Jifen jifen = new Jifen();
                        jifen.setIntegral(jsonObject.getString("integral"));
                        jifen.setPrice(jsonObject.getString("price"));
                        jifenList.add(jifen);
                    }
                    // The appended custom entry starts at price 0, and showjifen fills it in. The
                    // code treats index 5 as this entry, which matches only when the server
                    // returns exactly five presets.
                    Jifen jifen = new Jifen();
                    jifen.setIntegral("输入");
                    jifen.setPrice("0");
                    jifenList.add(jifen);
                    jiFenAdpater = new JiFenAdpater(jifenList, LivePortraitActivity.this);
                    jifen_gridView.setAdapter(jiFenAdpater);
                    jiFenAdpater.notifyDataSetChanged();
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
        popupWindowJiFen.showAtLocation(view_jifen, Gravity.CENTER, 0, 0);
        jifen_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                jiFenAdpater.changeSelected(i);
                jiFenAdpater.notifyDataSetChanged();
                jifen_xuanzhong = i;
                // Index 5 opens the amount dialog instead of marking a preset; any other index
                // sets isJifen.
                if (i == 5) {
                    showjifen();
                } else {
                    isJifen = true;
                }
            }
        });
        //关闭
        colsed_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    popupWindowJiFen.dismiss();
                }
            }
        });

        //充值支付宝
        zhifubao_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastDoubleClick()) {
                    PayType = 1;
                    // A fresh preset tap orders that preset and clears isJifen. The custom entry
                    // is ordered only after showjifen has set its price above 0. Otherwise entry 0
                    // is ordered, which includes a repeat press with no new tap. Example: with
                    // jifen_xuanzhong 2 and isJifen true, entry 2 is ordered.
                    if (isJifen && jifen_xuanzhong != 5) {
                        getJifenchongzhi(jifen_xuanzhong);
                        isJifen = false;
                    } else if (jifen_xuanzhong == 5) {
                        if (Double.parseDouble(jifenList.get(5).getPrice()) > 0) {
                            getJifenchongzhi(5);
                        } else {
                            Toast.makeText(LivePortraitActivity.context, "请输入需要充值的金额", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        getJifenchongzhi(0);
                    }
                }
            }
        });
        //充值微信
        wexin_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastDoubleClick()) {
                    // Follows the same selection rules as the other pay button, but PayType 0
                    // sends the order through the WeChat pay request.
                    PayType = 0;
                    if (isJifen && jifen_xuanzhong != 5) {
                        getJifenchongzhi(jifen_xuanzhong);
                        isJifen = false;
                    } else if (jifen_xuanzhong == 5) {
                        if (Double.parseDouble(jifenList.get(5).getPrice()) > 0) {
                            getJifenchongzhi(5);
                        } else {
                            Toast.makeText(LivePortraitActivity.context, "请输入需要充值的金额", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        getJifenchongzhi(0);
                    }
                }
            }
        });
    }

    /**
     * Posts the chosen entry's points and price with the user id and vid to create an order. On
     * state -1 it shows the server's msg. Otherwise PayType 0 builds a PayReq from the first
     * parsed order map and sends it through api. PayType 1 stores the price in
     * AppContext.zhifujine and opens Zhifu_WebviewActivity with the order id. Both success paths
     * close the recharge popup.
     */
    private void getJifenchongzhi(final int position) {
        String urlString = "http://api.liveapp.example:13000/app_interface/apppay/buyscore.htm";
        RequestParams params = new RequestParams();
        params.add("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));//用户id
        params.add("score", jifenList.get(position).getIntegral());//兑换积分
        params.add("price", jifenList.get(position).getPrice());//积分的价格
        params.add("vid", vid);
        HttpUrl.post(urlString, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);//返回值
                // Parsed before the state check; the pay fields below expect a non-error reply
                // holding at least one map.
                list_orderNumber = JsonConfirmOrder.JsonOrderNumberToList(con);
                try {
                    JSONObject jsonObject1 = new JSONObject(con);
                    if (PayType == 0) {
                        if (jsonObject1.getString("state").equals("-1")) {
                            String msg = jsonObject1.getString("msg");
                            Toast.makeText(OrderConfirmActivity.context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            PayReq req = new PayReq();
                            req.appId = list_orderNumber.get(0).get("appid").toString();
                            req.partnerId = list_orderNumber.get(0).get("partnerid").toString();
                            req.prepayId = list_orderNumber.get(0).get("prepayid").toString();
                            req.nonceStr = list_orderNumber.get(0).get("noncestr").toString();
                            req.timeStamp = list_orderNumber.get(0).get("timestamp").toString();
                            req.packageValue = list_orderNumber.get(0).get("package").toString();
                            req.sign = list_orderNumber.get(0).get("sign").toString();
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            api.sendReq(req);
                            popupWindowJiFen.dismiss();
                        }
                    } else if (PayType == 1) {
                        if (jsonObject1.getString("state").equals("-1")) {
                            String msg = jsonObject1.getString("msg");
                            Toast.makeText(OrderConfirmActivity.context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(LivePortraitActivity.this, Zhifu_WebviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("payno", list_orderNumber.get(0).get("orderid").toString());
                            // The amount travels through the static AppContext.zhifujine; only the
                            // order id and goods name go in the bundle.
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    //展示输入的积分
    public void showjifen() {
        // Asks for a custom point amount; input that passes CommonUtils.isInt goes into entry 5
        // with price = points / 100, so 250 points give 2.5. The adapter is then rebuilt with
        // entry 5 selected and the dialog closes. Empty or rejected input keeps the dialog open,
        // shows a toast and sets isjifenxuanzhong false.
        CommentFun.showInputComment1(this, "请输入充值积分", new CommentFun.CommentDialogListener() {
            @Override
            public void onClickPublish(Dialog dialog, EditText et_input, TextView dialog_btn_cancel) {
                String input = et_input.getText().toString().trim();//获取输入的积分
                if (input.equals("")) {
                    Toast.makeText(LivePortraitActivity.this, "请输入充值积分", Toast.LENGTH_SHORT).show();
                    isjifenxuanzhong = false;
                } else {
                    if (CommonUtils.isInt(input)) {
                        jifenList.get(5).setIntegral(input);
                        jifenList.get(5).setPrice(Double.parseDouble(input) / 100 + "");
                        // Rebuilding the adapter redraws entry 5 with its new values, and
                        // changeSelected(5) keeps it highlighted.
                        jiFenAdpater = new JiFenAdpater(jifenList, LivePortraitActivity.this);
                        jifen_gridView.setAdapter(jiFenAdpater);
                        jiFenAdpater.changeSelected(5);
                        jiFenAdpater.notifyDataSetChanged();
                        isjifenxuanzhong = true;
                        dialog.dismiss();
                        et_input.setText("");
                    } else {
                        Toast.makeText(LivePortraitActivity.this, "请输入一个正整数", Toast.LENGTH_SHORT).show();
                        isjifenxuanzhong = false;
                    }
                }
            }

            @Override
            public void onShow(int[] location) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }
    private String shareTitle;
    private String shareDescribes;
    private String sharePoster;
    private String shareAshareurl;
    private String shareIsvideo;//获取服务器传递的视频类型

    /**
     * Fetches share data for vid and the user and stores the title, description, poster, link and
     * server video type for the share button. It then uses the poster as the player's thumbnail.
     * Only when no isvideo extra was given does it set the player state from the server value: 0
     * pauses as upcoming, 1 plays live, 2 plays replay.
     */
    private void getShare() {
        String urlString = "http://api.liveapp.example:13000/app_interface/home/homepage/getShareInfo.htm?type=11&id=" + vid + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);//返回值
                try {
                    JSONObject jsonObject = new JSONObject(con);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    for (int i = 0; i < msg.length(); i++) {
                        shareTitle = msg.getString("title");
                        shareDescribes = msg.getString("describes");
                        sharePoster = msg.getString("poster");
                        shareAshareurl = msg.getString("ashareurl");
                        shareIsvideo = msg.getString("isvideo");
                    }

                    if (sharePoster != null && player != null) {
                        player.showThumbnail(new OnShowThumbnailListener() {
                            @Override
                            public void onShowThumbnail(ImageView ivThumbnail) {
                                // mContext is this activity, assigned in onCreate.
                                Glide.with(mContext)
                                        .load(sharePoster)
                                        .placeholder(R.color.cl_default)
                                        .error(R.color.cl_default)
                                        .into(ivThumbnail);
                            }
                        });
                    }
                    if (isvideo == null) {
                        if (shareIsvideo.trim().equals("0")) {
                            player.pausePlay();
                            if (player != null) {
                                player.setTate("预告");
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    //友盟
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(LivePortraitActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(LivePortraitActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LivePortraitActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    //点赞
    private void reqNetDataDianzan() {
        // Adds one like to vid on the server and shows the returned total in the same W format as
        // getliveinfo; for example, 12000 shows as 1.2W.
        String url = "http://api.liveapp.example:13000/app_interface/myvideodata/addpraise.htm?vid=" + vid;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);//返回值
                try {
                    JSONObject jsonObject = new JSONObject(con);
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String id = msg.getString("id");
                    praisenum = msg.getString("praisenum");

                    if (Integer.parseInt(praisenum) > 9999) {
                        double praisenums = Integer.parseInt(praisenum) / 10000.0;
                        textViewdianzan.setText(praisenums + "W");
                    } else {
                        textViewdianzan.setText(praisenum);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 此处为android 6.0以上动态授权的回调，用户自行实现。
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD)
    public void whyNeedSdCard() {
        // The proxy calls this when a rationale is due for code 2; it shows a toast, then asks
        // again for WRITE_EXTERNAL_STORAGE.
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        //不需要SDCARD权限的在此处去掉就行了
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //内部存储权限请求成功的回调函数
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        // Once storage is granted, a user without a stored id is sent to LoginActivity and this
        // screen closes; a user with an id goes to HomeMessageActivity.
        if (TextUtils.isEmpty(getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""))) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent4 = new Intent(this, LoginActivity.class);
            startActivity(intent4);
            finish();
        } else {
            Intent intent4 = new Intent(this, HomeMessageActivity.class);
            startActivity(intent4);
        }
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onLeftImageViewClick(View v) {
        // extras cannot be null here, because onCreate already required the videoPath extra. With
        // a splash extra, MainHomeActivity is started on HOME_FRAGMENT before finishing; otherwise
        // the screen just finishes.
        Bundle extras = getIntent().getExtras();
        if (extras.getString("splash") != null) {
            MainHomeActivity.setindex("HOME_FRAGMENT");
            Intent intent = new Intent(this, MainHomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
        super.onLeftImageViewClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled. It follows the same splash rule
        // as onLeftImageViewClick and returns true, so the key goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Bundle extras = getIntent().getExtras();
            if (extras.getString("splash") != null) {
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent = new Intent(LivePortraitActivity.this, MainHomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pausePlay();
        }
        // muteAudioFocus is called with true here and with false in onResume. The wake lock is
        // released only if held, and onResume acquires it again.
        MediaUtils.muteAudioFocus(mContext, true);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public String isvideo;
    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.muteAudioFocus(mContext, false);
        // wakeLock is null only when onCreate did not reach setijkplayer.
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        // Without a chat session, the login util runs. With one, getliaotian joins the room again
        // and refreshes the avatars; fl_liaotianshi is set in initView, so the null check skips
        // this only when initView did not run.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            HuanxinLoginUtils.sethuanxinlogin(LivePortraitActivity.this);
        } else {
            if (fl_liaotianshi != null) {
                getliaotian();
            }
        }
        EaseUI.getInstance().pushActivity(this);
        // Gift commands need this listener in place; it is removed in onDestroy, not in onPause.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // giftManger is created in initView, so this line expects onCreate to have finished.
        giftManger.release();
        if (player != null) {
            player.onDestroy();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Leaves the room joined in getliaotian and unregisters msgListener, so no gift command
        // reaches the torn-down views.
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomid);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EaseUI.getInstance().popActivity(this);
        // Deletes the app database named giftinfo.
        deleteDatabase("giftinfo");
        finish();
    }

    @Override
    public void onBackPressed() {
        // player.onBackPressed gets the first chance. Only when it returns false does the activity
        // go back and release the wake lock.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI, so the share SDK receives what its share screens
        // return.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set from the rtitle extra in onCreate and used as the player title; being static, it is
     * shared by every instance.
     */
    public static String name;
    /**
     * Colour source for the handler's hearts.
     */
    private Random mRandom = new Random();
}
