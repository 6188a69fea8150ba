package com.sg.velnoto.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.bean.BackTop;
import com.sg.velnoto.constants.Contants;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.CountDownButtonHelper;
import com.sg.velnoto.utils.HuanxinLoginUtils;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证码登录; 也可转到密码登录。extras 的 type、newyear、url 决定登录后去哪里(与密码登录相同)
 */
public class PhoneLoginActivity extends MyActivity implements View.OnClickListener {
	private ImageView back_phone;
	private EditText et_phone_number;
	private EditText et_iden_code;
	private Button tv_iden_code;
	private TextView login_btn;
	private TextView mima_tv;
	private SharedPreferences msp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonelogin);
		msp = getSharedPreferences("zallelin", MODE_PRIVATE);
		back_phone = (ImageView) findViewById(R.id.back_phone);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_iden_code = (EditText) findViewById(R.id.et_iden_code);
		tv_iden_code = (Button) findViewById(R.id.tv_iden_code);
		login_btn = (TextView) findViewById(R.id.login_btn);
		mima_tv = (TextView) findViewById(R.id.mima_tv);
		back_phone.setOnClickListener(this);
		tv_iden_code.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		mima_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_phone:
			finish();
			break;
		case R.id.tv_iden_code:// 获取验证码
			if (!CommonUtils.isFastDoubleClick()) {
				getsendmsg();
			}
			break;
		case R.id.login_btn:
			checkUser();
			break;
		case R.id.mima_tv:// 密码登录
			Intent intent = new Intent(this, PWordLoaginActivity.class);
			intent.putExtra("type", getIntent().getStringExtra("type"));
			intent.putExtra("newyear", getIntent().getStringExtra("newyear"));
			intent.putExtra("url", getIntent().getStringExtra("url"));
			startActivity(intent);
			break;
		}
	}

	private void getsendmsg() {
		final String phone = et_phone_number.getText().toString().trim();
		if (!isMobileNO(phone)) {
			Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		CountDownButtonHelper downButtonHelper = new CountDownButtonHelper(tv_iden_code, "倒计时", 60, 1);
		downButtonHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
			@Override
			public void finish() {
				tv_iden_code.setText("获取验证码");
			}
		});
		downButtonHelper.start();
		// 登录用的验证码(注册为 1、找回密码为 2、换手机号为 3)
		HttpUrl.get(Contants.REGISTER_GETYANZHENGMA + "mobile=" + phone + "&type=4", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					Toast.makeText(PhoneLoginActivity.this, new JSONObject(new String(bytes)).getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			}
		});
	}

	private void checkUser() {
		String phone = et_phone_number.getText().toString().trim();
		String code = et_iden_code.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
		} else if (!isMobileNO(phone)) {
			Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
		} else {
			msp.edit().putString("phone", phone).commit();
			msp.edit().putString("login", phone).commit();
			HuanxinLoginUtils.sethuanxinlogin(this);
			getLoginResult(phone, code);
		}
	}

	private void getLoginResult(String phone, String code) {
		RequestParams params = new RequestParams();
		params.add("mobile", phone);
		params.add("code", code);
		HttpUrl.post(Contants.JAVALOGIN, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jsonobj = new JSONObject(new String(responseBody));
					if (jsonobj.getString("state").equals("1")) {
						JSONObject msgobj = jsonobj.getJSONObject("msg");
						msp.edit().putString("id", msgobj.getString("id")).commit();
						msp.edit().putString("phone", msgobj.getString("phone")).commit();
						msp.edit().putString("login", msgobj.getString("phone")).commit();
						msp.edit().putString("uniqueid", msgobj.getString("uniqueid")).commit();
						if (getIntent().getStringExtra("newyear") != null && getIntent().getStringExtra("type") == null) {
							// 从网页活动来的, 登录后回到那个网页
							Intent intent = new Intent(PhoneLoginActivity.this, WebGoodActivity.class);
							intent.putExtra("url", getIntent().getStringExtra("url"));
							startActivity(intent);
							finish();
						} else {
							if (getIntent().getStringExtra("type") != null) {
								MainHomeActivity.setindex("MYSELF_FRAGMENT");
								startActivity(new Intent(PhoneLoginActivity.this, MainHomeActivity.class));
							}
							finish();
							EventBus.getDefault().post(new BackTop("finsh1"));
							EventBus.getDefault().post(new BackTop("finsh2"));
						}
					} else {
						Toast.makeText(PhoneLoginActivity.this, jsonobj.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("PhoneLoginActivity", "登录失败");
				Toast.makeText(PhoneLoginActivity.this, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 使用正则表达式判断手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
