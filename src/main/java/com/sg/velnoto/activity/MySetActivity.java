/*
 * Settings screen that routes taps on its rows to other screens, toggles push and image icons,
 * clears the cache and logs the user out. onCreate reads the "zallelin" preferences and the
 * "login_type" extra, initializes the chat UI, then runs initView, which binds every row to
 * onClick and uses login_type to hide or relabel the password row. onClick branches on the tapped
 * view's id. Logout clears stored login data, the chat session and the local nickname table, then
 * returns to the home screen.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.zallelin.app.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.DBHelper;
import com.sg.velnoto.utils.DataCleanManager;

/**
 * 设置页面
 */
public class MySetActivity extends MyActivity implements View.OnClickListener {
    private LinearLayout ll_my_info;

    private LinearLayout ll_my_changepassword;

    private LinearLayout ll_my_messagepush;

    private LinearLayout ll_my_loadimage;

    private LinearLayout ll_my_clearcache;

    private LinearLayout ll_my_serviceitem;

    private LinearLayout ll_my_helpcenter;

    private LinearLayout ll_my_about;

    private LinearLayout ll_exit_login;

    private LinearLayout ll_my_sugestion;

    // 推送开关
    private ImageView iv_myset_push;

    /**
     * Flips on each tap of the push row. When true, the next tap resumes push and shows my_start.
     * It starts true on every creation and is never read from or written to preferences.
     */
    private boolean Flagpush = true;

    // 图片开关
    private ImageView iv_myset_img;

    /**
     * Flips on each tap of the image row. In this class it only changes the icon and triggers
     * nothing else.
     */
    private boolean Flagimg = true;

    /**
     * Preferences file "zallelin", which NegotiateActivity also reads for the user id. Its
     * contents are wiped on logout.
     */
    private SharedPreferences msp;

    private TextView tv_myset_cache;

    /**
     * Created only in the logout branch and closed there, together with db.
     */
    private DBHelper helper;

    private SQLiteDatabase db;

    /**
     * "1" labels the row as change password, "2" as set password, and "3" hides it. With any other
     * value the row keeps its layout text, and tapping it does nothing.
     */
    private String login_type;
    private TextView mima_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set);
        msp = getSharedPreferences("zallelin", MODE_PRIVATE);
        login_type = getIntent().getStringExtra("login_type");
        setTitle("设置");
        setTitleLeftImg(R.drawable.ico_back);
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // Runs on each creation of this screen, with friend invitations set to require
        // verification.
        EaseUI.getInstance().init(this, options);
        // Must come after login_type is read, because initView branches on it.
        initView();
        initData();
    }

    private void initView() {
        ll_my_info = (LinearLayout) findViewById(R.id.ll_my_info);
        ll_my_changepassword = (LinearLayout) findViewById(R.id.ll_my_changepassword);
        ll_my_messagepush = (LinearLayout) findViewById(R.id.ll_my_messagepush);
        ll_my_loadimage = (LinearLayout) findViewById(R.id.ll_my_loadimage);
        ll_my_clearcache = (LinearLayout) findViewById(R.id.ll_my_clearcache);
        ll_my_serviceitem = (LinearLayout) findViewById(R.id.ll_my_serviceitem);
        ll_my_helpcenter = (LinearLayout) findViewById(R.id.ll_my_helpcenter);
        ll_my_about = (LinearLayout) findViewById(R.id.ll_my_about);
        ll_exit_login = (LinearLayout) findViewById(R.id.ll_exit_login);
        ll_my_sugestion = (LinearLayout) findViewById(R.id.ll_my_sugestion);
        mima_tv = (TextView) findViewById(R.id.mima_tv);

        ll_my_info.setOnClickListener(this);
        ll_my_changepassword.setOnClickListener(this);
        ll_my_messagepush.setOnClickListener(this);
        ll_my_loadimage.setOnClickListener(this);
        ll_my_clearcache.setOnClickListener(this);
        ll_my_serviceitem.setOnClickListener(this);
        ll_my_helpcenter.setOnClickListener(this);
        ll_my_about.setOnClickListener(this);
        ll_exit_login.setOnClickListener(this);
        ll_my_sugestion.setOnClickListener(this);
        iv_myset_push = (ImageView) findViewById(R.id.iv_myset_push);

        iv_myset_img = (ImageView) findViewById(R.id.iv_myset_img);
        tv_myset_cache = (TextView) findViewById(R.id.tv_myset_cache);
        // If reading the cache size throws, the trace is printed and the label keeps its layout
        // text.
        try {
            tv_myset_cache.setText(DataCleanManager.getTotalCacheSize(this)
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (login_type.equals("3")) {
            ll_my_changepassword.setVisibility(View.GONE);
        }
        if (login_type.equals("1")){
            mima_tv.setText("修改密码");
        }
        if (login_type.equals("2")){
            mima_tv.setText("设置密码");
        }

    }

    private void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_my_info:// 个人资料
            Intent intent = new Intent(MySetActivity.this, MyInfoActivity.class);
            

            startActivity(intent);
            break;
        case R.id.ll_my_changepassword:// 修改密码
            // Login type "3" never gets here, because its row is hidden in initView.
            if (login_type.equals("1")){
                Intent intent1 = new Intent(MySetActivity.this, ChangePasswordActivity.class);
                startActivity(intent1);
            }
            if (login_type.equals("2")){
                Intent intent1 = new Intent(MySetActivity.this, SetPwroldActivity.class);
                startActivity(intent1);
            }
            break;
        case R.id.ll_my_messagepush:// 消息推送
            // Trace: the first tap sees true, so it resumes push, shows my_start and sets false.
            // The second tap stops push and shows my_end.
            if (Flagpush) {
                iv_myset_push.setImageResource(R.drawable.my_start);
                JPushInterface.resumePush(getApplicationContext());
                Flagpush = false;
            } else {
                iv_myset_push.setImageResource(R.drawable.my_end);
                JPushInterface.stopPush(getApplicationContext());
                Flagpush = true;
            }
            break;
        case R.id.ll_my_loadimage:// 图片加载
            if (Flagimg) {
                iv_myset_img.setImageResource(R.drawable.my_start);
                Flagimg = false;
            } else {
                iv_myset_img.setImageResource(R.drawable.my_end);
                Flagimg = true;
            }
            break;
        case R.id.ll_my_clearcache:// 清除缓存
            // Clears first, then re-reads the size so the label shows what remains. The toast
            // appears only if that re-read succeeds.
            DataCleanManager.clearAllCache(this);
            try {
                tv_myset_cache.setText(DataCleanManager.getTotalCacheSize(this)
                        .toString());
                Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case R.id.ll_my_serviceitem:// 服务条款
            Intent intent1 = new Intent(MySetActivity.this, ServiceItemActivity.class);
            
            startActivity(intent1);
            break;
        case R.id.ll_my_helpcenter:// 帮助中心
            Intent intent2 = new Intent(MySetActivity.this, HelpCenterActivity.class);
            startActivity(intent2);
            break;
        case R.id.ll_my_about:// 关于静美
            Intent intent3 = new Intent(MySetActivity.this, AboutJingmeiActivity.class);
            startActivity(intent3);
            break;
        case R.id.ll_my_sugestion:// 建议与反馈
            Intent intent4 = new Intent(MySetActivity.this, SuggestionActivity.class);
            startActivity(intent4);
            break;
        case R.id.ll_exit_login:// 退出登录
            // 清空用户中心保持的登录信息

            msp.edit().clear().commit();

            // 退出环信登录
            EMClient.getInstance().logout(true);

            // 清空本地聊天昵称表
            helper = new DBHelper(this);
            db = helper.getWritableDatabase();
            // Null where-clause and args delete all rows of the table.
            db.delete("liaotianshinicknames", null, null);
            db.close();
            helper.close();

            // Sets the static index before MainHomeActivity is started below.
            MainHomeActivity.setindex("HOME_FRAGMENT");

            // 将uuid重置为设备序列号
            String serialNumber = Build.SERIAL;
            getSharedPreferences("zallelin", MODE_PRIVATE).edit()
                    .putString("uuid", serialNumber).commit();

            Intent intent5 = new Intent(MySetActivity.this, MainHomeActivity.class);
            
            startActivity(intent5);
            // Takes settings off the back stack so Back from home does not return here.
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onLeftImageViewClick(View v) {
        finish();
    }
}
