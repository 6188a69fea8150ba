/*
 * Resets a password using a phone number, a new password and an SMS code. The send-code button
 * validates the phone, ignores fast repeat taps, queues the sendmsg request on a static Volley
 * queue and starts a countdown on the button. The submit button runs checkUser, and
 * getRegisterResult then sends the reset through HttpUrl with the password hashed twice. A reply
 * with state "1" closes the screen. An eye icon toggles whether the password is shown, and a clear
 * icon appears only while the password field has text.
 */
package com.sg.velnoto.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvalia.json.JsonRegisterSendmessage;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.CountDownButtonHelper;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.simcpux.MD5;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends MyActivity implements View.OnClickListener {
    private EditText mAccountEt;
    private EditText mKeyEt;
    private TextView login_btn;
    private ImageView imageView_login_cleartext, imageView_login_showtext;
    /**
     * Trimmed copies of the three inputs, refreshed each time checkUser runs.
     */
    private String mAccountStr, mPasswdStr, mYanzhengma;
    private EditText login_user_yanzhengma;
    Button textView_register_getAuthCode;
    /**
     * Static, and replaced by each parsed send-code reply.
     */
    private static List<Map<String, Object>> list_getMessages;
    /**
     * A separate static queue from the one in FankuiMessageActivity. It is created once per
     * process in onCreate.
     */
    public static RequestQueue requestQueue = null;
    private StringRequest stringRequest = null;
    private StringRequest stringRequest2 = null;
    /**
     * true means the next eye tap reveals the password; false means the next tap masks it again.
     */
    private boolean flag = true;//控制密码是否明文显示的布尔值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        setTitle("忘记密码");
        setTitleLeftImg(R.drawable.ico_back);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        initView();
    }

    private void initView() {

        mAccountEt = (EditText) findViewById(R.id.login_user_account);
        mKeyEt = (EditText) findViewById(R.id.login_user_passwd);
        // The hint is set in code, so it overrides any hint given in the layout.
        mKeyEt.setHint("输入新密码");
        login_user_yanzhengma = (EditText) findViewById(R.id.login_user_yanzhengma);
        login_btn = (TextView) findViewById(R.id.login_btn);
        textView_register_getAuthCode = (Button) findViewById(R.id.textView_register_getAuthCode);
        login_btn.setOnClickListener(this);
        textView_register_getAuthCode.setOnClickListener(this);
        imageView_login_cleartext = (ImageView) findViewById(R.id.imageView_login_cleartext);
        imageView_login_showtext = (ImageView) findViewById(R.id.imageView_login_showtext);
        imageView_login_cleartext.setOnClickListener(this);
        imageView_login_showtext.setOnClickListener(this);
        // The clear icon starts hidden. The TextWatcher below shows it once the field has text.
        imageView_login_cleartext.setVisibility(View.GONE);
        mKeyEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText("") from the clear icon, so clearing
                // the field hides the icon again.
                if (mKeyEt.getText().toString().equalsIgnoreCase("")) {
                    imageView_login_cleartext.setVisibility(View.GONE);
                }else {
                    imageView_login_cleartext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void getsendmsg() {
        // The mobile number is sent with type=2. getRegisterResult sends the same type with the
        // reset request.
        String urlString = "http://app.appserver.example:13000/app_interface/userlogin/sendmsg.htm?mobile=" + mAccountEt.getText().toString()
                + "&type="+2;
        MyProgressDialog.progressDialog(ForgetPasswordActivity.this);
        stringRequest = new StringRequest(urlString,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MyProgressDialog.cancleProgress();
                        // A "[]" body is ignored. Otherwise the first row's "msg" is shown as is,
                        // whether the server accepted or refused the send.
                        if (!response.equalsIgnoreCase("[]") && response != null) {
                            list_getMessages = JsonRegisterSendmessage.JsonToList(response);
                            Toast.makeText(ForgetPasswordActivity.this, list_getMessages.get(0).get("msg").toString(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the dialog is closed. The countdown started in onClick keeps
                        // running regardless.
                        MyProgressDialog.cancleProgress();
                        Toast.makeText(ForgetPasswordActivity.this, "数据加载异常...",
                                Toast.LENGTH_SHORT).show();
                    }
                });
        requestQueue.add(stringRequest);
    }
    private void getRegisterResult() {
        // The trimmed password is hashed twice: MD5.md5 of the MD5 hex string. checkUser validated
        // this same trimmed value. The SMS code is appended from the field's text.
        String urlString = "http://app.appserver.example:13000/app_interface/user/forgetpwd.htm?mobile=" + mAccountEt.getText().toString()
                + "&type=" + 2+"&password=" + MD5.md5(MD5.md5(mKeyEt.getText().toString().trim()))+"&code="+login_user_yanzhengma.getText();
        // Sent with the async HTTP client through HttpUrl instead of Volley, and with no progress
        // dialog.
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, then read as a JSON
                // object.
                String con = new String(responseBody);
                JSONObject objs;
                try {
                    objs = new JSONObject(con);
                    // State "1" shows the server message and finishes the screen. Any other state
                    // shows the message and keeps the form open for another try.
                    if (objs.getString("state").equals("1")) {
                        Toast.makeText(context, objs.getString("msg"), Toast.LENGTH_SHORT)
                                .show();
                        finish();
                    } else {
                        Toast.makeText(context, objs.getString("msg"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "密码修改失败", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                Toast.makeText(context, "密码修改失败", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }


    //隐藏键盘
    public static void hintKbTwo(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && context.getCurrentFocus() != null) {
            if (context.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Same rule as in FankuiMessageActivity: 1, then 3–9, then nine more digits, 11 in total.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_register_getAuthCode:
                // The phone is checked after trimming. CommonUtils.isFastDoubleClick then drops
                // rapid repeat taps, so one tap sends at most one code request and starts one
                // countdown.
                if (!isMobileNO(mAccountEt.getText().toString().trim())) {
                    Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT)
                            .show();
                } else if (!CommonUtils.isFastDoubleClick()) {
                    getsendmsg();
                    // A new helper is built for each accepted tap. Its finish callback puts back
                    // the "发送验证码" label.
                    CountDownButtonHelper helper = new CountDownButtonHelper(textView_register_getAuthCode, "倒计时", 60, 1);
                    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                        @Override
                        public void finish() {
                            textView_register_getAuthCode.setText("发送验证码");
                        }
                    });
                    helper.start();
                }
                break;
            case R.id.imageView_login_showtext:
                if (flag) {
                    // Switching between visible-password and password input types reveals or masks
                    // the text.
                    mKeyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    flag = false;
                } else {
                    mKeyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    flag = true;
                }
                // Puts the cursor back at the end of the text after the input type changes.
                CharSequence charSequence = mKeyEt.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.imageView_login_cleartext:
                // Clearing the text fires the TextWatcher, which hides this icon.
                mKeyEt.setText("");
                break;
            case R.id.login_btn:
                checkUser();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: empty phone, empty password, Chinese characters in the password, empty
     * code, password length, phone pattern. The first failure stops the chain. For example, "abc中"
     * fails on the Chinese check before the code is examined. A 13-character password is refused
     * only once a code is filled in, and exactly 12 characters passes because the test is > 12.
     */
    private void checkUser() {
        mAccountStr = mAccountEt.getText().toString().trim();
        mPasswdStr = mKeyEt.getText().toString().trim();
        mYanzhengma = login_user_yanzhengma.getText().toString().trim();
        if (TextUtils.isEmpty(mAccountStr)) {
            Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(mPasswdStr)) {
            Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT)
                    .show();
        } else if (CommonUtils.isContainChinese(mPasswdStr)) {
            Toast.makeText(this, "密码不可为中文!", Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(mYanzhengma)) {
            Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT)
                    .show();
        } else if (mPasswdStr.length() > 12) {
            Toast.makeText(this, "请输入小于12位密码!", Toast.LENGTH_SHORT)
                    .show();
        } else if (!isMobileNO(mAccountStr)) {
            Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT)
                    .show();
        } else {
            getRegisterResult();
        }
    }


    @Override
    protected void onLeftImageViewClick(View view) {
        finish();
    }

}
