/*
 * Registration screen that takes a phone number, a password and a verification code. The get-code
 * button requests an SMS code for the typed number and starts a countdown on that button. The
 * register button runs local checks in checkUser, then sends the account, the password hashed
 * twice with MD5, and the code. When the reply's status is "1" it opens LoginActivity with the
 * account and the plain password and closes itself. All requests go through one static Volley
 * queue, created on the first onCreate with the application context.
 */
package com.sg.velnoto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvalia.json.JsonRegisterSendmessage;
import com.sg.velnoto.utils.CountDownButtonHelper;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.simcpux.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends MyActivity implements View.OnClickListener{
	private TextView login_btn;
	private EditText mAccountEt, mKeyEt,login_user_yanzhengma;
	private ImageView imageView_qq, imageView_weixin, imageView_xinlang,imageView_login_cleartext,imageView_login_showtext;
	private String mAccountStr, mPasswdStr,mYanzhengma;
	/**
	 * Static, so it keeps the parsed reply from whichever request finished last and is shared
	 * across instances.
	 */
	private static List<Map<String, Object>> list_getMessages;
	/**
	 * Created once from the application context and reused by every later instance of the screen.
	 */
	public static RequestQueue requestQueue = null;
	private StringRequest stringRequest = null;
	private StringRequest stringRequest2 = null;
	private Button textView_register_getAuthCode;
	/**
	 * True while the password is masked; the show-text icon flips it on each tap.
	 */
	private boolean flag = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitle("注册");	
		setTitleLeftImg(R.drawable.ico_back);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		initView();
	}
	/**
	 * 初始化控件
	 * */
	private void initView() {
		mAccountEt = (EditText) findViewById(R.id.login_user_account);
		mKeyEt = (EditText) findViewById(R.id.login_user_passwd);
		login_user_yanzhengma = (EditText) findViewById(R.id.login_user_yanzhengma);
		login_btn = (TextView) findViewById(R.id.login_btn);
		textView_register_getAuthCode = (Button) findViewById(R.id.textView_register_getAuthCode);
		login_btn.setOnClickListener(this);
		textView_register_getAuthCode.setOnClickListener(this);

		imageView_weixin = (ImageView) findViewById(R.id.imageView_weixin);
		imageView_qq = (ImageView) findViewById(R.id.imageView_qq);
		imageView_xinlang = (ImageView) findViewById(R.id.imageView_xinlang);
		imageView_login_cleartext = (ImageView) findViewById(R.id.imageView_login_cleartext);
		imageView_login_showtext = (ImageView) findViewById(R.id.imageView_login_showtext);
		
		imageView_weixin.setOnClickListener(this);
		imageView_qq.setOnClickListener(this);
		imageView_xinlang.setOnClickListener(this);
		imageView_login_cleartext.setOnClickListener(this);
		imageView_login_showtext.setOnClickListener(this);
		
		// Starts hidden, and onTextChanged shows it only once the password field holds text.
		imageView_login_cleartext.setVisibility(View.GONE);
		//监听输入栏，切换删除键
		mKeyEt.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Checks the field's current text rather than s, so the icon tracks the field even
				// after the clear button empties it.
				if(mKeyEt.getText().toString().equalsIgnoreCase("")){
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
	/**
	 * 当用户输入了手机号获取验证码
	 * */
	public void getsendmsg() {
		StringBuffer addsendmsg = new StringBuffer();
		addsendmsg.append("http://app.example/jm_interface/index.php/");
		addsendmsg.append("Home/Index/sendmsg?");
		// Uses the raw field text, untrimmed and not checked by isMobileNO. type=1 is sent as a
		// fixed value.
		addsendmsg.append("mobile=" + mAccountEt.getText().toString());
		addsendmsg.append("&");
		addsendmsg.append("type=1");
		String urlString = addsendmsg.toString();
		Log.e("TAG", "==urlString" + urlString);
		// The progress dialog opens before the request is queued and is closed in both the success
		// and the error listener.
		MyProgressDialog.progressDialog(this);
		stringRequest = new StringRequest(urlString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						MyProgressDialog.cancleProgress();
						// An empty JSON array reply closes the dialog and shows nothing.
						if (!response.equalsIgnoreCase("[]")
								&& response != null) {
							try {
								JSONObject obj = new JSONObject(response);
								String state = obj.get("state").toString();
								// On state "1" the message comes from the first map that
								// JsonRegisterSendmessage.JsonToList builds. Otherwise it is read
								// straight from the reply's "msg" field.
								if (state.equalsIgnoreCase("1")) {
									list_getMessages = JsonRegisterSendmessage
											.JsonToList(response);
									Toast.makeText(
											RegisterActivity.this,
											list_getMessages.get(0).get("msg")
													.toString(),
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(
											RegisterActivity.this,
											new JSONObject(response).get("msg")
													.toString(),
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(RegisterActivity.this, "数据加载异常...",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MyProgressDialog.cancleProgress();
						Toast.makeText(RegisterActivity.this, "数据加载异常...",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(stringRequest);
	}
	private void checkUser() {
		mAccountStr = this.mAccountEt.getText().toString().trim();
		mPasswdStr = this.mKeyEt.getText().toString().trim();
		mYanzhengma = this.login_user_yanzhengma.getText().toString().trim();
		// Checks run in order (empty phone, empty password, empty code, then phone format), and
		// only the first failure is shown. The request is sent only when all of them pass.
		if (TextUtils.isEmpty(mAccountStr)) {
			Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mPasswdStr)) {
			Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mYanzhengma)) {
			Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
		}else if (!isMobileNO(mAccountStr)) {
			Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
		} else {
			getRegisterResult();
		}
	}

	private void getRegisterResult() {
		StringBuffer register = new StringBuffer();
		register.append("http://app.example/jm_interface/index.php/");
		register.append("Home/Index/register?");
		register.append("uname=" + mAccountStr);
		register.append("&");
		// The trimmed password is hashed with MD5, and that hash is hashed again before it goes
		// into the query string.
		register.append("password=" + MD5.md5(MD5.md5(mPasswdStr)));
		register.append("&");
		register.append("code=" + mYanzhengma);
		String urlString = register.toString();
		MyProgressDialog.progressDialog(this);
		stringRequest2 = new StringRequest(urlString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						MyProgressDialog.cancleProgress();
						if (!response.equalsIgnoreCase("[]")
								&& response != null) {
							// This parse has no JSONException handling. The first map's "msg" is
							// always shown, and only a "status" of "1" moves on to login.
							list_getMessages = JsonRegisterSendmessage
									.JsonToListRegister(response);
							Toast.makeText(
									RegisterActivity.this,
									list_getMessages.get(0).get("msg")
											.toString(), Toast.LENGTH_SHORT)
									.show();
							if (list_getMessages.get(0).get("status").toString()
									.equals("1")) {
								Intent it = new Intent(context,
										LoginActivity.class);
								Bundle bundle = new Bundle();
								// Passes the account and the unhashed password so LoginActivity
								// can read them from the extras.
								bundle.putString("mAccountStr", mAccountStr);
								bundle.putString("mPasswdStr", mPasswdStr);
								it.putExtras(bundle);
								startActivity(it);
								finish();
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MyProgressDialog.cancleProgress();
						Toast.makeText(RegisterActivity.this, "数据加载异常...",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(stringRequest2);
	}

	// 用于隐藏软键盘
	public static void hintKbTwo(Activity context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing unless the input method is active and a focused view with a window token
		// exists.
		if (imm.isActive() && context.getCurrentFocus() != null) {
			if (context.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(context.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits that begin with 1 followed by 3 to 9. A number beginning 15
		// passes, while one beginning 12, or one with 10 digits, fails.
		Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
	
		Matcher m = p.matcher(mobiles);

		return m.matches();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			checkUser();
			break;
		case R.id.imageView_login_cleartext:
			//清楚输入框
			mKeyEt.setText("");
			break;

		case R.id.textView_register_getAuthCode://获取验证码
			// The code request and the countdown start on the same tap, without waiting for the
			// reply or checking the phone field.
			getsendmsg();
			//倒计时器
			CountDownButtonHelper helper = new CountDownButtonHelper(textView_register_getAuthCode, "倒计时", 120, 1);

			helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
			
				@Override
				public void finish() {
					// When the countdown ends the button text is set back so the user can ask for
					// a new code.
					textView_register_getAuthCode.setText("发送验证码");
					
				}
			});
			helper.start();
			break;
		case R.id.imageView_login_showtext:
			// Switches between visible and masked password input and updates flag to match.
			if (flag) {
				mKeyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				flag = false;
			} else {
				mKeyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				flag = true;
			}
			// Changing the input type can move the cursor, so it is put back at the end of the
			// text.
			CharSequence charSequence = mKeyEt.getText();
			if (charSequence instanceof Spannable) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
			break;

		default:
			break;
		}

	}
	@Override
	protected void onLeftImageViewClick(View view) {
		// The back icon in the title bar closes the screen.
		finish();	
	}
	
		
}
