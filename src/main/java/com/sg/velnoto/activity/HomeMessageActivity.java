/*
 * Shows the latest message of six reminder categories for the stored user, and opens the matching
 * detail screen when a row is tapped. onCreate reads the user id from the "zallelin" preferences,
 * binds the views in initView, then calls reqNetData once. The success callback parses the JSON
 * with org.json and Gson into msgInfo, then fills each category's text, time and unread icon from
 * the first entry of that category's list. uid must be set before reqNetData runs because it is
 * appended to the request URL. onClick only maps a tapped row to an Intent and does not depend on
 * the network data.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.HomeMsgInfo;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.LiveRemindActivity;
import cn.zallelin.velnoto.LogsActivity;
import cn.zallelin.velnoto.NetUtil;
import cn.zallelin.velnoto.OtherActivity;
import cn.zallelin.velnoto.SignActivity;
import cn.zallelin.velnoto.SystemActivity;
import cn.zallelin.velnoto.TransActivity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页 消息提醒页面
 */
public class HomeMessageActivity extends MyActivity implements View.OnClickListener {
    /**
     * The six rows are the click targets, and their ids are the cases matched in onClick.
     */
    private LinearLayout signRemind, transRemind, logsRemind, systemRemind, liveRemind, otherRemind;
    /**
     * Each category has a content text and a time text; layout id suffixes 0 to 5 follow the order
     * sign, trans, logs, system, live, other, as bound in initView.
     */
    private TextView    signMsg, logsMsg, transMsg, systemMsg, liveMsg,
                        otherMsg, signTime, transTime, logsTime, systemTime, liveTime, otherTime;
    /**
     * Unread markers: this code only ever sets them VISIBLE, so their starting visibility comes
     * from the layout.
     */
    private ImageView   signiv, transiv, logsiv, systemiv, liveiv, otheriv;
    private Gson                    gson = new Gson();
    /**
     * Replaced by each successful response with state 1; nothing else in this class reads it.
     */
    private HomeMsgInfo             msgInfo;
    private List<HomeMsgInfo>       list = new ArrayList<HomeMsgInfo>();
    /**
     * Empty string when no id is stored, in which case the request is still sent with an empty uid
     * parameter.
     */
    private String                  uid;
    private Context                 context;
    private ListView                listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemessage);
        context = this;
        // The file name and the "id" key must match wherever the logged-in user's id is saved.
        SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
        uid = sp.getString("id", "");
        setTitle("消息");
        // The back icon set here is paired with the onLeftImageViewClick override below, which
        // finishes the activity.
        setTitleLeftImg(R.drawable.ico_back);
        // initView must run before reqNetData, because the response callback writes straight into
        // the views that initView binds.
        initView();
        reqNetData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        signRemind = (LinearLayout) findViewById(R.id.msg_sign_remind);
        transRemind = (LinearLayout) findViewById(R.id.msg_trans_remind);
        logsRemind = (LinearLayout) findViewById(R.id.msg_logs_remind);
        systemRemind = (LinearLayout) findViewById(R.id.msg_system_remind);
        liveRemind = (LinearLayout) findViewById(R.id.msg_live_remind);
        otherRemind = (LinearLayout) findViewById(R.id.msg_other_remind);

        signMsg = (TextView) findViewById(R.id.homemsg_con0);
        transMsg = (TextView) findViewById(R.id.homemsg_con1);
        logsMsg = (TextView) findViewById(R.id.homemsg_con2);
        systemMsg = (TextView) findViewById(R.id.homemsg_con3);
        liveMsg = (TextView) findViewById(R.id.homemsg_con4);
        otherMsg = (TextView) findViewById(R.id.homemsg_con5);

        signTime = (TextView) findViewById(R.id.homemsg_time0);
        transTime = (TextView) findViewById(R.id.homemsg_time1);
        logsTime = (TextView) findViewById(R.id.homemsg_time2);
        systemTime = (TextView) findViewById(R.id.homemsg_time3);
        liveTime = (TextView) findViewById(R.id.homemsg_time4);
        otherTime = (TextView) findViewById(R.id.homemsg_time5);

        signiv = (ImageView) findViewById(R.id.homemsg_iv0);
        transiv = (ImageView) findViewById(R.id.homemsg_iv1);
        logsiv = (ImageView) findViewById(R.id.homemsg_iv2);
        systemiv = (ImageView) findViewById(R.id.homemsg_iv3);
        liveiv = (ImageView) findViewById(R.id.homemsg_iv4);
        otheriv = (ImageView) findViewById(R.id.homemsg_iv5);

        // All six rows share this activity as their listener, so onClick tells them apart by view
        // id.
        signRemind.setOnClickListener(this);
        transRemind.setOnClickListener(this);
        logsRemind.setOnClickListener(this);
        systemRemind.setOnClickListener(this);
        liveRemind.setOnClickListener(this);
        otherRemind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts a different activity and passes the row's display title under the
        // "title" extra; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.msg_sign_remind:
                Intent intent0 = new Intent(this, SignActivity.class);
                intent0.putExtra("title", "签到提醒");
                startActivity(intent0);
                break;
            case R.id.msg_trans_remind:
                Intent intent1 = new Intent(this, TransActivity.class);
                intent1.putExtra("title", "交易提醒");
                startActivity(intent1);
                break;
            case R.id.msg_logs_remind:
                Intent intent2 = new Intent(this, LogsActivity.class);
                intent2.putExtra("title", "物流提醒");
                startActivity(intent2);
                break;
            case R.id.msg_system_remind:
                Intent intent3 = new Intent(this, SystemActivity.class);
                intent3.putExtra("title", "系统提醒");
                startActivity(intent3);
                break;
            case R.id.msg_live_remind:
                Intent intent4 = new Intent(this, LiveRemindActivity.class);
                intent4.putExtra("title", "直播提醒");
                startActivity(intent4);
                break;
            case R.id.msg_other_remind:
                Intent intent5 = new Intent(this, OtherActivity.class);
                intent5.putExtra("title", "其他提醒");
                startActivity(intent5);
                break;

        }
    }

    /**
     * 获取数据
     */
    private void reqNetData() {
        // uid is concatenated as is, without URL encoding.
        String url = "http://app.example:13000/app_interface/user/getmymessage.htm?uid=" + uid;
        // With no network no request is made, so every row keeps its layout defaults and no notice
        // is shown.
        if(NetUtil.isNetwork(context)){
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                // A failed request leaves the screen unchanged.
                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                        Throwable arg3) {
                }
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    // Decodes the body with the platform default charset before parsing.
                    String con = new String(arg2);
                    JSONObject objs;
                    try {
                        objs = new JSONObject(con);
                        // Only state 1 fills the views; any other state is ignored without
                        // feedback, and a missing "state" key throws JSONException, which is
                        // caught below.
                        if (objs.getInt("state") == 1) {
                            JSONObject msg = objs.getJSONObject("msg");
                            // Gson maps the "msg" object onto HomeMsgInfo; the six category lists
                            // read below come from this object.
                            msgInfo = gson.fromJson(msg.toString(),
                                    HomeMsgInfo.class);
                            // 每类提醒取最新一条，状态为 0 时显示未读标记
                                if (msgInfo.getXitong().size() != 0) {
                                    // Checking size first means an empty category leaves its row
                                    // at the layout defaults instead of failing on get(0).
                                    systemTime.setText(msgInfo.getXitong().get(0).getCtime().toString());
                                    systemMsg.setText(msgInfo.getXitong().get(0).getMsg().toString());
                                    // Status is compared as a string, so "0" shows the marker; any
                                    // other value, such as "1", leaves the marker as it was.
                                    if(msgInfo.getXitong().get(0).getStatus().toString().equals("0")){
                                        systemiv.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Sign-in block: same pattern, written to the sign views; each
                                // block is independent, so an empty category does not affect the
                                // others.
                                if (msgInfo.getQiandao().size() != 0) {
                                    signTime.setText(msgInfo.getQiandao().get(0).getCtime().toString());
                                    signMsg.setText(msgInfo.getQiandao().get(0).getMsg().toString());
                                    if(msgInfo.getQiandao().get(0).getStatus().toString().equals("0")){
                                        signiv.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (msgInfo.getJiaoyi().size() != 0) {
                                    transTime.setText(msgInfo.getJiaoyi().get(0).getCtime().toString());
                                    transMsg.setText(msgInfo.getJiaoyi().get(0).getMsg().toString());
                                    if(msgInfo.getJiaoyi().get(0).getStatus().toString().equals("0")){
                                        transiv.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (msgInfo.getWuliu().size() != 0) {
                                    logsTime.setText(msgInfo.getWuliu().get(0).getCtime().toString());
                                    logsMsg.setText(msgInfo.getWuliu().get(0).getMsg().toString());
                                    if(msgInfo.getWuliu().get(0).getStatus().toString().equals("0")){
                                        logsiv.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (msgInfo.getZhibo().size() != 0) {
                                    liveTime.setText(msgInfo.getZhibo().get(0).getCtime().toString());
                                    liveMsg.setText(msgInfo.getZhibo().get(0).getMsg().toString());
                                    if(msgInfo.getZhibo().get(0).getStatus().toString().equals("0")){
                                        liveiv.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (msgInfo.getQita().size() != 0) {
                                    otherTime.setText(msgInfo.getQita().get(0).getCtime().toString());
                                    otherMsg.setText(msgInfo.getQita().get(0).getMsg().toString());
                                    if(msgInfo.getQita().get(0).getStatus().toString().equals("0")){
                                        otheriv.setVisibility(View.VISIBLE);
                                    }
                                }
                            
                        }
                    } catch (JSONException e) {
                        // Parsing errors are only printed; rows already filled before the failure
                        // keep their new values, and a missing "msg" key changes nothing.
                        e.printStackTrace();
                    }

                }
            });
        }
        
    }

    @Override
    protected void onLeftImageViewClick(View v) {
        // Closes this screen and returns to the previous one.
        finish();

    }
}
