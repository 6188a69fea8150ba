/*
 * Rebinds the account to a new mobile number in two steps. Tapping the get-code button checks the
 * number with isMobileNO, requests an SMS code with type=3, and starts a CountDownButtonHelper
 * countdown on that button. Tapping the submit view runs checkUser, then getRegisterResult, which
 * sends the user id, the new phone and the code. On success, both the "phone" and "login"
 * preference entries are set to the new number, EMClient logs out, and
 * HuanxinLoginUtils.sethuanxinlogin is called before the screen closes. A Volley queue is created
 * in onCreate and stopped in onDestroy.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.utils.CountDownButtonHelper;
import com.sg.velnoto.utils.HuanxinLoginUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends MyActivity implements View.OnClickListener {
	private EditText login_user_account, login_user_yanzhengma;
	private TextView login_btn;
	private Button textView_register_getAuthCode;
	private String mAccountStr, mPasswdStr, mYanzhengma;
	/**
	 * Static, so every onCreate replaces the queue that any instance sees, and onDestroy stops
	 * whichever queue is current.
	 */
	public static RequestQueue requestQueue = null;
	private StringRequest stringRequest = null;
	private StringRequest stringRequest2 = null;
	private static List<Map<String, Object>> list_getMessages;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone);
		requestQueue = Volley.newRequestQueue(this);
		setTitle("改绑手机");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
	}

	private void initView() {

		login_user_account = (EditText) findViewById(R.id.login_user_account);
		login_user_yanzhengma = (EditText) findViewById(R.id.login_user_yanzhengma);

		login_btn = (TextView) findViewById(R.id.login_btn);
		textView_register_getAuthCode = (Button) findViewById(R.id.textView_register_getAuthCode);

		login_btn.setOnClickListener(this);
		textView_register_getAuthCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_register_getAuthCode:
			// This check uses the raw, untrimmed text, while checkUser trims first. So "
			// 13000000000" is refused here but accepted at submit.
			if(!isMobileNO(login_user_account.getText().toString())){
				Toast.makeText(ChangePhoneActivity.this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
			}else{
			// The request is asynchronous, so the countdown starts whether or not the code is
			// actually sent.
			getsendmsg();
			CountDownButtonHelper helper = new CountDownButtonHelper(textView_register_getAuthCode, "倒计时", 120, 1);
			helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
				@Override
				public void finish() {
					// When the countdown ends, the button gets its original label back.
					textView_register_getAuthCode.setText("发送验证码");
				}
			});
			helper.start();
			}
			break;
		case R.id.login_btn:
			checkUser();
			break;
		default:
			break;
		}
	}
	
	public void getsendmsg() {
		String url = "http://app.shop.example:13000/app_interface/userlogin/sendmsg.htm?mobile="
				+ login_user_account.getText().toString()+"&type=3";
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String string = new String(arg2);
				try {
					JSONObject object = new JSONObject(string);
					// This reply is read by "status", while getRegisterResult reads "state". Both
					// branches show the server's "msg", and a missing key gives the parse-failure
					// toast.
					if (object.getString("status").toString().equalsIgnoreCase("1")) {
						Toast.makeText(ChangePhoneActivity.this, object.getString("msg").toString(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ChangePhoneActivity.this, object.getString("msg").toString(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(ChangePhoneActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
					
					
				}
				
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Toast.makeText(ChangePhoneActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 校验输入
	 */
	private void checkUser() {
		mAccountStr = login_user_account.getText().toString().trim();
		mYanzhengma = login_user_yanzhengma.getText().toString().trim();
		// Order: empty phone, empty code, then phone format. The code is only checked for
		// emptiness.
		if (TextUtils.isEmpty(mAccountStr)) {
			Toast.makeText(ChangePhoneActivity.this, "请输入手机号!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mYanzhengma)) {
			Toast.makeText(ChangePhoneActivity.this, "请输入验证码!", Toast.LENGTH_SHORT).show();
		} else if(!isMobileNO(mAccountStr)){
			Toast.makeText(ChangePhoneActivity.this, "请输入有效的手机号", Toast.LENGTH_SHORT).show(); 
		} else {
			getRegisterResult();
		}
	}
	//验证手机
	public static boolean isMobileNO(String mobiles) {
	// Matches exactly 11 digits, starting with 1 and a second digit from 3 to 9. For example,
	// "13000000000" passes and "12000000000" fails. The pattern is compiled again on each call.
	Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
	Matcher m = p.matcher(mobiles);
	return m.matches();
	}
	
	private void getRegisterResult(){
		// The trimmed phone and code are joined into the query string as they are.
		String url = "http://app.shop.example:13000/app_interface/user/updatephone.htm?uid="
				+ getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "")
				+"&phone="
				+ mAccountStr+"&msg="+mYanzhengma;
			HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String string = new String(arg2);
				try {
					JSONObject object = new JSONObject(string);
					if (object.getString("state").toString().equalsIgnoreCase("1")) {
						// The two entries are committed one after the other, and "login" also
						// takes the new number, so later logins use it.
						getSharedPreferences("zallelin", Context.MODE_PRIVATE).edit().putString("phone", mAccountStr).commit();
						getSharedPreferences("zallelin", Context.MODE_PRIVATE).edit().putString("login", mAccountStr).commit();
						// The chat session is closed before sethuanxinlogin is called with the
						// updated preferences.
						EMClient.getInstance().logout(true);
						Toast.makeText(ChangePhoneActivity.this, object.getString("msg").toString(), Toast.LENGTH_SHORT).show();
						HuanxinLoginUtils.sethuanxinlogin(ChangePhoneActivity.this);
						finish();
					} else {
						Toast.makeText(ChangePhoneActivity.this, object.getString("msg").toString(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(ChangePhoneActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Toast.makeText(ChangePhoneActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// The queue is null if onCreate never ran, hence the check before stopping it.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onLeftImageViewClick(View v) {
		finish();
	}

	
}
