package com.sg.velnoto.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.constants.Contants;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.CountDownButtonHelper;
import com.sg.velnoto.utils.HuanxinLoginUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料: 未登录时查看订单先用手机号和验证码登录, 登录信息存入 zallelin 后返回
 */
public class CompleteDataActivity extends MyActivity implements View.OnClickListener {
	private EditText login_user_account, login_user_yanzhengma;
	private Button textView_register_getAuthCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone);
		setTitle("完善资料");
		setTitleLeftImg(R.drawable.ico_back);
		login_user_account = (EditText) findViewById(R.id.login_user_account);
		login_user_yanzhengma = (EditText) findViewById(R.id.login_user_yanzhengma);
		TextView login_btn = (TextView) findViewById(R.id.login_btn);
		textView_register_getAuthCode = (Button) findViewById(R.id.textView_register_getAuthCode);
		login_btn.setOnClickListener(this);
		textView_register_getAuthCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_register_getAuthCode:
			if (!CommonUtils.isMobileNO(login_user_account.getText().toString().trim())) {
				Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
			} else {
				getsendmsg();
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
		case R.id.login_btn:
			if (!CommonUtils.isMobileNO(login_user_account.getText().toString().trim())) {
				Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(login_user_yanzhengma.getText().toString().trim())) {
				Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
			} else {
				login();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getsendmsg() {
		String url = Contants.REGISTER_GETYANZHENGMA + "mobile=" + login_user_account.getText().toString().trim() + "&type=1";
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					Toast.makeText(CompleteDataActivity.this, new JSONObject(new String(responseBody)).getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(CompleteDataActivity.this, "验证码发送失败, 请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 验证码登录, 保存用户信息
	 */
	private void login() {
		RequestParams params = new RequestParams();
		params.add("mobile", login_user_account.getText().toString().trim());
		params.add("code", login_user_yanzhengma.getText().toString().trim());
		HttpUrl.post(Contants.JAVALOGIN, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					if (object.getString("state").equals("1")) {
						JSONObject msg = object.getJSONObject("msg");
						SharedPreferences.Editor editor = getSharedPreferences("zallelin", MODE_PRIVATE).edit();
						editor.putString("id", msg.getString("id"));
						editor.putString("phone", msg.getString("phone"));
						editor.putString("login", msg.getString("phone"));
						editor.putString("uniqueid", msg.getString("uniqueid"));
						editor.commit();
						HuanxinLoginUtils.sethuanxinlogin(CompleteDataActivity.this);
						finish();
					} else {
						Toast.makeText(CompleteDataActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(CompleteDataActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
