/*
 * Runs the launch screen. onCreate fetches an ad image, starts a countdown built from 5, sets up
 * push messaging and a local broadcast receiver, sets the push alias from the stored id, and logs
 * in to the chat client or loads its data. When the countdown completes, or the skip label is
 * tapped, goHome opens Splash2Activity on the first run, recorded by spflag in the "splash"
 * preferences, and MainHomeActivity after that. Tapping the ad sets flag, cancels the countdown
 * and opens a screen picked from the ad link; once flag is set, goHome does nothing. The
 * countdown, the ad tap, goHome and onDestroy all share mSubscription.
 */
package com.sg.velnoto.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.sg.velnoto.utils.HuanxinLoginUtils;
import com.sg.velnoto.utils.JpushUtil;
import com.sg.velnoto.utils.RxCountDown;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class SplashActivity extends InstrumentedActivity {

    /**
     * Set only by an ad tap; while true, goHome neither navigates nor writes spflag.
     */
    private boolean flag = false;
    /**
     * The message code mHandler uses for alias-setting requests, both the first request and the
     * retries.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * True only between onResume and onPause of an instance of this screen; static, so other
     * classes can read it.
     */
    public static boolean isForeground = false;
    //for receive customer msg from jpush server
    public static final String MESSAGE_RECEIVED_ACTION = "cn.edu.sjzc.student.broadcasterceiver.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;
    private Context context;

    private SimpleDraweeView img_guide;

    private SharedPreferences sp;
    private SharedPreferences.Editor edit_sp;
    /**
     * Filled in onCreate from the "zallelin" preferences; it is "" when no id is stored.
     */
    public static String id;
    private SharedPreferences msp;
    private TextView skipReal;
    private String bimage;
    /**
     * Link of the ad, set only when the welcome-page reply has state 1; the ad click listener is
     * attached in the same step, so burl is set before any tap can read it.
     */
    private String burl;
    /**
     * The countdown subscription; every place that cancels it first checks for null and for an
     * already-ended subscription.
     */
    private Subscription mSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        context = this;
        // The "splash" preferences hold only spflag, which records that the intro pages have been
        // shown.
        sp = getSharedPreferences("splash", MODE_PRIVATE);
        edit_sp = sp.edit();
        MobclickAgent.setDebugMode(true);
        //SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        //然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode( true );
        // The response handler is created on the main thread, so its callback runs after onCreate
        // returns, when img_guide has already been assigned.
        getSplashImage();
        msp = getSharedPreferences("zallelin", MODE_PRIVATE);
        id = msp.getString("id", "");
        img_guide = (SimpleDraweeView) findViewById(R.id.img_guide);
        skipReal = (TextView) findViewById(R.id.skip_real);
        JPushInterface.init(SplashActivity.this);
        init();
        // 初始化接收消息广播
        registerMessageReceiver();
        setAlias();
        setjishi();
        skipReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        // Logs whether the chat client reports an earlier login, which picks the branch below.
        Log.e("11111111",EMClient.getInstance().isLoggedInBefore()+"");
        if(EMClient.getInstance().isLoggedInBefore()){
            //如果登录过 直接加载消息和群组
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();
        }else{
            //环信登录
            HuanxinLoginUtils.sethuanxinlogin(this);
        }
    }

    /**
     * Each value the countdown emits is shown on the skip label. Completion calls goHome. An error
     * is ignored, so the screen then stays until the skip label is tapped.
     */
    private void setjishi() {
        mSubscription = RxCountDown.countDown(5).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                goHome();
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(Integer integer) {
                // The remaining count is put in front of the label text; for example, 3 shows as
                // "3s" followed by the rest of the text.
                skipReal.setText(TextUtils.concat(integer + "s跳过广告"));
            }
        });

    }


    private void init() {
        JPushInterface.init(getApplicationContext());
    }

    /**
     * The ad image and its click routing are set up only when the reply has state 1. Any other
     * state, a failed request or malformed JSON leaves the ad view empty and not clickable, and
     * the countdown continues.
     */
    private void getSplashImage() {
        String url = "http://app.example:13000/app_interface/home/homepage/welcomePage.htm?";
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);

                try {

                    JSONObject objs = new JSONObject(con);
                    if (objs.getInt("state") == 1) {
                        JSONObject msg = objs.getJSONObject("msg");
                        bimage = msg.getString("bimage");
                        burl = msg.getString("burl");
                        // Animated images, such as GIFs, start playing as soon as they load.
                        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(bimage)).setAutoPlayAnimations(true).build();
                        img_guide.setController(controller);
                        img_guide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v != null) {
                                    // Set before the countdown is cancelled, so that a later skip
                                    // tap or countdown completion calls goHome and goHome returns
                                    // without navigating.
                                    flag = true;
                                    if (mSubscription!=null && !mSubscription.isUnsubscribed()){
                                        mSubscription.unsubscribe();
                                    }
                                    // The checks run in order and the first match wins. A link
                                    // containing "Goods" or "goods" always opens the goods screen,
                                    // even if it also contains "article".
                                    if (!burl.contains("Goods") && !burl.contains("goods")) {
                                        if (burl.contains("article")) {
                                            Intent intent = new Intent(SplashActivity.this, DetailsOfArticleNewActivity.class);
                                            // getQueryParameter returns null when the link has no
                                            // rid, and the extra is then null.
                                            intent.putExtra("rid", Uri.parse(burl).getQueryParameter("rid"));
                                            intent.putExtra("splash", "splash");
                                            startActivity(intent);
                                            finish();
                                        } else if (burl.contains("videodec") && burl.contains("roomid")) {
                                            Intent intent = new Intent(SplashActivity.this, LiveDetailActivity2.class);
                                            intent.putExtra("media_type", "videoondemand");
                                            intent.putExtra("decode_type", "software");
                                            intent.putExtra("videoPath", Uri.parse(burl).getQueryParameter("vurl"));
                                            intent.putExtra("vid", Uri.parse(burl).getQueryParameter("vid"));
                                            intent.putExtra("rtitle", Uri.parse(burl).getQueryParameter("vname"));
                                            intent.putExtra("roomid", Uri.parse(burl).getQueryParameter("roomid"));
                                            //直播间vid
                                            intent.putExtra("liveroomid", Uri.parse(burl).getQueryParameter("liveroomid"));
                                            intent.putExtra("splash", "splash");
                                            startActivity(intent);
                                            finish();
                                        } else if (burl.contains("live") && !burl.contains("videodec")) {
                                            Intent intent = new Intent(SplashActivity.this, VideoActivity.class);
                                            intent.putExtra("media_type", "videoondemand");
                                            intent.putExtra("decode_type", "software");
                                            intent.putExtra("videoPath", Uri.parse(burl).getQueryParameter("vurl"));
                                            intent.putExtra("vid", Uri.parse(burl).getQueryParameter("vid"));
                                            intent.putExtra("rtitle", Uri.parse(burl).getQueryParameter("vname"));
                                            intent.putExtra("splash", "splash");
                                            startActivity(intent);
                                            finish();
                                        } else if (burl.contains("brand")) {
                                            Intent intent = new Intent(SplashActivity.this, BrandDetailActivity.class);
                                            intent.putExtra("title", Uri.parse(burl).getQueryParameter("brandname"));
                                            intent.putExtra("id", Uri.parse(burl).getQueryParameter("id"));
                                            intent.putExtra("splash", "splash");
                                            startActivity(intent);
                                            finish();
                                        } else if (burl.contains("special")) {
                                            Intent intent = new Intent(SplashActivity.this, ThematicContentActivity.class);
                                            intent.putExtra("id", Uri.parse(burl).getQueryParameter("id"));
                                            intent.putExtra("name", Uri.parse(burl).getQueryParameter("name"));
                                            intent.putExtra("splash", "splash");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // Any link that matches no keyword is opened whole in
                                            // the web screen.
                                            Intent intent = new Intent(SplashActivity.this, WebGoodActivity.class);
                                            intent.putExtra("url", burl);
                                            intent.putExtra("splash", "splash");
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        // Goods links pass both their id and gid query parameters.
                                        Intent intent = new Intent(SplashActivity.this, DetailOfGoodActivity.class);
                                        intent.putExtra("id", Uri.parse(burl).getQueryParameter("id"));
                                        intent.putExtra("gid", Uri.parse(burl).getQueryParameter("gid"));
                                        intent.putExtra("splash", "splash");
                                        startActivity(intent);
                                        finish();

                                    }
                                }
                            }
                        });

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

    /**
     * Cancels the countdown first, so a skip tap during the countdown stops a second goHome call
     * on completion.
     */
    private void goHome() {
        if (mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        if (!flag) {
            Log.i("fasssg", sp.getBoolean("spflag", false) + "");
            // On first run spflag is missing, so the default false sends the user to
            // Splash2Activity, and spflag is then saved as true; later launches go straight to
            // MainHomeActivity.
            if (!sp.getBoolean("spflag", false)) {
                Intent it = new Intent(SplashActivity.this, Splash2Activity.class);
                it.putExtra("banben","banben");
                startActivity(it);
                finish();
                // finish only schedules the close and returns, so this write still runs after
                // startActivity.
                edit_sp.putBoolean("spflag", true);
                edit_sp.commit();
            } else {
                Intent it = new Intent(SplashActivity.this, MainHomeActivity.class);
                it.putExtra("banben", "banben");
                it.putExtra("first", true);
                startActivity(it);
                finish();
            }

        }
    }

    @Override
    public void onResume() {
        // Set before the super call and cleared in onPause, so isForeground is true only while the
        // screen is resumed.
        isForeground = true;
        super.onResume();
        JPushInterface.onResume(this);
        //友盟数据统计
        //统计时长的方法：
        MobclickAgent.onPageStart("SplashActivity"); //统计页面(仅有Activity的应用使用)
        // Paired with onPause in onPause; the duration tracking has to start and stop in matching
        // calls.
        MobclickAgent.onResume(context);          //统计时长
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("SplashActivity");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown, so onCompleted cannot call goHome and start an activity after
        // this screen is destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Undoes the registration made in onCreate through registerMessageReceiver.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Code 0 means the alias was set and nothing more is done. On code 6002 it requests a retry in
     * 60 seconds (1000 * 60 ms), but only while connected. Each retry calls back here again, so
     * retries repeat until the alias is set, the connection drops, or another code comes back.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:// 失败
                    // 超时，联网时 60 秒后重试
                    if (JpushUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                                1000 * 60);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * msg.obj carries the alias string. Tags are passed as null, and mAliasCallback receives the
     * result, which lets it schedule the next retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
            }
        }
    };

    /**
     * Reads the id again from the same "zallelin" preferences. An empty id, or one that fails
     * JpushUtil's alias check, sends no request; otherwise the first request goes through
     * mHandler, the same path the retries use.
     */
    private void setAlias() {
        SharedPreferences perference = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
        //设置别名
        String id = perference.getString("id", "");
        if (!JpushUtil.isEmpty(id)) {
            if (!JpushUtil.isValidTagAndAlias(id)) {
                return;
            }
            //调用 Handler 来异步设置别名
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, id));

        }

    }

    /**
     * The high priority only affects delivery order among receivers of ordered broadcasts; the
     * filter matches only MESSAGE_RECEIVED_ACTION.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }


    /**
     * Reads the message and extras extras from a matching intent and builds a text from them; the
     * extras line is added only when extras is not empty.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!JpushUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }

}
