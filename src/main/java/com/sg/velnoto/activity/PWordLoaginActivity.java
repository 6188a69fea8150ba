/*
 * Logs a user in with a phone number and password. A tap on the login button runs checkUser, which
 * validates both fields, writes the phone to the "zallelin" preferences and calls
 * HuanxinLoginUtils. getLoginResult then posts the account and a double MD5 of the password. When
 * the reply's state is "1", the returned id, phone, password and uniqueid are saved and the screen
 * closes, and the "type" or "newyear" extra decides what opens next. Any other state shows the
 * server's message.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.bean.BackTop;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.HuanxinLoginUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.simcpux.MD5;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PWordLoaginActivity extends MyActivity implements View.OnClickListener {
	private ImageView back_phone;
	private EditText mAccountEt;
	private EditText mKeyEt;
	private TextView login_btn;
	private TextView login_forget_passwd_iv;
	/**
	 * Trimmed text from the two input fields. checkUser reads it first and getLoginResult reads it
	 * again just before sending.
	 */
	private String mAccountStr, mPasswdStr;
	private SharedPreferences msp;
	/**
	 * Set in onCreate and passed to MobclickAgent in onResume and onPause.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwordlogin);
		context=this;
		initView();
	}

	private void initView() {
		msp=getSharedPreferences("zallelin", MODE_PRIVATE);
		mAccountEt = (EditText) findViewById(R.id.login_user_account);
		mKeyEt = (EditText) findViewById(R.id.login_user_passwd);
		back_phone=(ImageView) findViewById(R.id.back_phone);
		login_btn=(TextView) findViewById(R.id.login_btn);
		login_forget_passwd_iv=(TextView) findViewById(R.id.login_forget_passwd_iv);
		login_btn.setOnClickListener(this);
		login_forget_passwd_iv.setOnClickListener(this);
		back_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_phone:
			finish();
			break;
		case R.id.login_btn:
			checkUser();
			break;
		case R.id.login_forget_passwd_iv:
			// Opens ForgetPasswordActivity only when CommonUtils.isFastDoubleClick returns false.
			if(!CommonUtils.isFastDoubleClick()){
				Intent intent=new Intent(this,ForgetPasswordActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	private void checkUser() {
		mAccountStr = mAccountEt.getText().toString().trim();
		mPasswdStr = mKeyEt.getText().toString().trim();

		// Checks run in order: empty account, then empty password, then number format. Only the
		// first one that fails shows a toast, and no request is sent.
		if(TextUtils.isEmpty(mAccountStr)){
			Toast.makeText(PWordLoaginActivity.this,"请输入手机号!",Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mPasswdStr)){
			Toast.makeText(PWordLoaginActivity.this,"请输入密码!",Toast.LENGTH_SHORT).show();
		}else if(!isMobileNO(mAccountStr)){
			Toast.makeText(PWordLoaginActivity.this,"请输入有效的手机号",Toast.LENGTH_SHORT).show();
		}else {
			// Phone and login are stored before the request is made, so they remain even if the
			// server rejects the login.
			msp.edit().putString("phone",mAccountStr).commit();
			msp.edit().putString("login",mAccountStr).commit();
			HuanxinLoginUtils.sethuanxinlogin(this);
			getLoginResult();
		}
	}

	private void getLoginResult() {
		mAccountStr = mAccountEt.getText().toString().trim();
		mPasswdStr = mKeyEt.getText().toString().trim();
		String str = "http://api.stylemag.example:13000/app_interface/userlogin/phonelogin.htm";
		RequestParams params= new RequestParams();
		params.add("uname", mAccountStr);
		// The password is MD5-hashed twice before sending, i.e. md5(md5(password)).
		params.add("password", MD5.md5(MD5.md5(mPasswdStr)));

		HttpUrl.post(str, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] responseBody) {
				String strmsg=new String(responseBody);
				try {
					JSONObject jsonobj=new JSONObject(strmsg);
					String state=jsonobj.getString("state");
					// On state "1", msg is an object of user fields. On any other state it is read
					// as a string and shown in a toast.
					if (state.equals("1")){

						JSONObject msgobj=jsonobj.getJSONObject("msg");
						msp.edit().putString("id",msgobj.getString("id")).commit();
						msp.edit().putString("phone",msgobj.getString("phone")).commit();
						msp.edit().putString("password",msgobj.getString("password")).commit();
						msp.edit().putString("login",msgobj.getString("phone")).commit();
						msp.edit().putString("uniqueid",msgobj.getString("uniqueid")).commit();
						// A "type" extra sets MainHomeActivity's index to MYSELF_FRAGMENT and
						// opens it. A "newyear" extra opens WebGoodActivity with the passed "url".
						// With neither, the screen only closes. The first and last branches also
						// post BackTop events "finsh1" and "finsh2".
						if (getIntent().getStringExtra("type")!=null){
							MainHomeActivity.setindex("MYSELF_FRAGMENT");
							Intent intent=new Intent(PWordLoaginActivity.this,MainHomeActivity.class);
							startActivity(intent);
							finish();
							EventBus.getDefault().post(new BackTop("finsh1"));
							EventBus.getDefault().post(new BackTop("finsh2"));
						}else if (getIntent().getStringExtra("newyear")!=null){
							Intent intent=new Intent(PWordLoaginActivity.this,WebGoodActivity.class);
							intent.putExtra("url",getIntent().getExtras().getString("url"));
							startActivity(intent);
							finish();
						}else {
							finish();
							EventBus.getDefault().post(new BackTop("finsh1"));
							EventBus.getDefault().post(new BackTop("finsh2"));
						}

					}else {
						Toast.makeText(PWordLoaginActivity.this, jsonobj.getString("msg"), Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					// A malformed reply is only printed to the log, and the screen stays open
					// without a toast.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("youfeng1212","失败");
				Toast.makeText(PWordLoaginActivity.this,"登录失败,请检查网络",Toast.LENGTH_SHORT).show();
			}
		});
	}

    /**
     * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     * "13800000000" matches, while "12345678901" fails on its second digit.
     */
    public static boolean isMobileNO(String mobiles) {

		/**
		 * 使用正则表达式判断手机号
		 */
    	Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
    	Matcher m = p.matcher(mobiles);
    	return m.matches();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below so the analytics agent sees each time this screen is
		// shown and hidden.
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}
}
