/*
 * Collects a feedback message and a phone number, then sends them to the feedback endpoint.
 * Tapping the title bar's right text runs checkUser, which validates both fields before
 * getLoginResult builds a GET URL and queues it on the shared Volley queue. A progress dialog
 * covers the request, and both response paths dismiss it. A reply whose first row has state "1"
 * shows a thank-you toast and closes the screen.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvalia.json.JsonRegisterSendmessage;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class FankuiMessageActivity extends MyActivity implements View.OnClickListener {
    private EditText editText_content,editText_phone;
    // Static, so every instance of this activity shares one queue. It is built from the
    // application context, so the queue does not hold on to an activity. ForgetPasswordActivity
    // declares its own separate field of the same name.
    public static RequestQueue requestQueue = null;
    private StringRequest stringRequest = null;
    // Static, and replaced with the parsed rows on every successful reply.
    private static List<Map<String, Object>> list_getMessages;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankuimessage);
        // Only the first onCreate in the process creates the queue; later instances reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        setTitle("反馈留言");
        setTitleLeftImg(R.drawable.ico_back);
        setTitleRightText("提交");
        initView();// 初始化界面信息
    }
    private void initView() {
        editText_content = (EditText) findViewById(R.id.editText_content);
        editText_phone = (EditText) findViewById(R.id.editText_phone);
    }

    @Override
    protected void onLeftImageViewClick(View view) {
        finish();
    }

    @Override
    protected void onRightClick(View view) {
        checkUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    // Checks run in order: empty content, then empty phone, then the phone pattern. The first
    // failure shows its toast and stops, and only input that passes all three is sent.
    private void checkUser() {
        if (TextUtils.isEmpty(editText_content.getText().toString())) {
            Toast.makeText(this, "请输入您的建议!", Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(editText_phone.getText().toString())) {
            Toast.makeText(this, "请输入您的手机号!", Toast.LENGTH_SHORT)
                    .show();
        }else if (!isMobileNO(editText_phone.getText().toString())) {
            Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT)
                    .show();
        } else {
            getLoginResult();
        }
    }

    private void getLoginResult() {
        // The uid comes from the "id" key in the "zallelin" preferences and is "" if it is absent.
        // The content is URL-encoded. The phone is appended as typed; checkUser has already
        // matched it against a digits-only pattern.
        String urlString = "http://app.appserver.example:13000/app_interface/user/feedback.htm?uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "")
                + "&content=" + Uri.encode(editText_content.getText().toString())+"&phone="+editText_phone.getText().toString();
        // The dialog is shown before the request is queued. Both the success and error listeners
        // cancel it.
        MyProgressDialog.progressDialog(FankuiMessageActivity.this);
        stringRequest = new StringRequest(urlString,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MyProgressDialog.cancleProgress();
                        // A body of exactly "[]" (in any letter case) is ignored. Otherwise the
                        // first parsed row's "state" decides the outcome. Only "1" thanks the user
                        // and finishes; any other state leaves the form open with no message.
                        if (!response.equalsIgnoreCase("[]") && response != null) {
                            list_getMessages = JsonRegisterSendmessage.JsonToListFankui(response);
                            if(list_getMessages.get(0).get("state").toString().equalsIgnoreCase("1")){
                                Toast.makeText(FankuiMessageActivity.this, "谢谢您的建议！                                                   您的建议将是小美前进的动力！"
                                        , Toast.LENGTH_SHORT)
                                        .show();
                                finish();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error, the dialog is closed and a generic toast
                        // is shown. The typed text stays, so the user can tap submit again.
                        MyProgressDialog.cancleProgress();
                        Toast.makeText(FankuiMessageActivity.this, "数据加载异常...",
                                Toast.LENGTH_SHORT).show();
                    }
                });
        requestQueue.add(stringRequest);
    }
    // Accepts exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more. For
    // example, "13812345678" matches; "12812345678" fails at the second digit; "1381234567" fails
    // because it has only 10 digits.
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
