/*
 * Validates a password change and sends it to the server. Two eye icons switch the new and confirm
 * fields between hidden and visible text, and two clear icons empty those fields. The old-password
 * field has neither. Submit calls checkUser, which tests the fields in a fixed order and stops at
 * the first failure. If all checks pass, getRegisterResult sends the stored user id and the old
 * and new passwords, each hashed twice, in a GET request. A "state" of "1" closes the screen with
 * a toast. Any other state shows the server's "msg", and a network failure shows a generic toast.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.utils.CommonUtils;

import net.sourceforge.simcpux.MD5;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends MyActivity implements View.OnClickListener{
	private EditText et_changepassword_old,et_changepassword_new,et_changepassword_new_sure;
	private ImageView imageView_login_cleartext,imageView_login_showtext,imageView_login_cleartext_new,imageView_login_showtext_new;
	private TextView tv_changepassword_submit;
	private String old_password,new_password,sure_password;
	private boolean flag=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		setTitle("修改密码");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
	}
	private void initView() {
		
		et_changepassword_old=(EditText) findViewById(R.id.et_changepassword_old);
		et_changepassword_new=(EditText) findViewById(R.id.et_changepassword_new);
		et_changepassword_new_sure=(EditText) findViewById(R.id.et_changepassword_new_sure);
		
		imageView_login_cleartext=(ImageView) findViewById(R.id.imageView_login_cleartext);
		imageView_login_showtext=(ImageView) findViewById(R.id.imageView_login_showtext);
		imageView_login_cleartext_new=(ImageView) findViewById(R.id.imageView_login_cleartext_new);
		imageView_login_showtext_new=(ImageView) findViewById(R.id.imageView_login_showtext_new);
		
		tv_changepassword_submit=(TextView) findViewById(R.id.tv_changepassword_submit);
		
		tv_changepassword_submit.setOnClickListener(this);
		imageView_login_cleartext.setOnClickListener(this);
		imageView_login_showtext.setOnClickListener(this);
		imageView_login_cleartext_new.setOnClickListener(this);
		imageView_login_showtext_new.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This icon acts on the confirm field. The icon whose id ends in "_new" acts on the
		// new-password field.
		case R.id.imageView_login_showtext:
			/**
			 * 点击切换明文和暗文
			 */
			if (et_changepassword_new_sure.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
				// Any input type other than exactly text plus visible-password counts as hidden,
				// so the first tap always reveals the text.
				et_changepassword_new_sure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				flag = false;
			} else {
				et_changepassword_new_sure.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				flag = true;
			}
			// Puts the cursor back at the end of the text after the input type changes, so typing
			// continues after the existing characters.
			CharSequence text = et_changepassword_new_sure.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;
		case R.id.imageView_login_cleartext:
			et_changepassword_new_sure.setText("");
			break;
		case R.id.tv_changepassword_submit:
			checkUser();
			break;
		case R.id.imageView_login_showtext_new:
			/**
			 * 点击切换明文和暗文
			 */
			if (et_changepassword_new.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
				et_changepassword_new.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				flag = false;
			} else {
				et_changepassword_new.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				flag = true;
			}
			CharSequence text1 = et_changepassword_new.getText();
			if (text1 instanceof Spannable) {
				Spannable spanText = (Spannable) text1;
				Selection.setSelection(spanText, text1.length());
			}
			break;
		case R.id.imageView_login_cleartext_new:
			et_changepassword_new.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLeftImageViewClick(View v) {
		// Only closes this screen. Unlike the nickname screen, it does not start MyInfoActivity.
		this.finish();
	}
	
	private void checkUser() {
		// These trimmed copies are used only for the checks. getRegisterResult reads and trims the
		// fields again itself.
		old_password = et_changepassword_old.getText().toString().trim();
		new_password = et_changepassword_new.getText().toString().trim();
		sure_password = et_changepassword_new_sure.getText().toString().trim();
		// Check order: old password empty, new password empty, new password contains Chinese
		// (which clears both new fields), confirmation empty, new password longer than 12, then
		// mismatch (which clears only the confirmation). For example, new "abc123" with
		// confirmation "abc124" passes the first five checks and fails the last. A 12-character
		// password is accepted and 13 characters are rejected. The old password gets only the
		// empty check.
		if (TextUtils.isEmpty(old_password)) {
			Toast.makeText(ChangePasswordActivity.this, "请输入原密码!", Toast.LENGTH_SHORT).show();
		} else
			if (TextUtils.isEmpty(new_password)) {
			Toast.makeText(ChangePasswordActivity.this, "请输入新密码!",	Toast.LENGTH_SHORT).show();
		} else
				if(CommonUtils.isContainChinese(new_password)){
					Toast.makeText(ChangePasswordActivity.this, "密码不可为中文!",Toast.LENGTH_SHORT).show();
					et_changepassword_new.setText("");
					et_changepassword_new_sure.setText("");
		} else
			if (TextUtils.isEmpty(sure_password)) {
			Toast.makeText(ChangePasswordActivity.this, "请再次输入密码!",Toast.LENGTH_SHORT).show();
		} else
			if (new_password.length() > 12) {
			Toast.makeText(ChangePasswordActivity.this, "请输入小于12位密码!",Toast.LENGTH_SHORT).show();
		}  else if (!new_password.equals(sure_password)) {
			Toast.makeText(ChangePasswordActivity.this, "密码不一致",Toast.LENGTH_SHORT).show();
			et_changepassword_new_sure.setText("");
		} else{
			getRegisterResult();
		}
	}
	
	private void getRegisterResult(){
		// Each password is hashed as MD5.md5 of MD5.md5 of the trimmed text. If no id is stored,
		// uid is an empty string.
		String hs = "http://app.shop.example:13000/app_interface/user/updatepassword.htm?uid="
				+ getSharedPreferences("zallelin",MODE_PRIVATE).getString("id","")
				+"&oldpwd=" 
				+ MD5.md5(MD5.md5(et_changepassword_old.getText().toString().trim())) 
				+"&newpwd=" + MD5.md5(MD5.md5(et_changepassword_new.getText().toString().trim()));
		HttpUrl.get(hs, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				String con = new String(binaryData);
				JSONObject objs;
				try {
					objs = new JSONObject(con);
					// getString throws if "state" or "msg" is missing. That lands in the catch, so
					// nothing is shown.
					if (objs.getString("state").equals("1")) {
						Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
						// The screen closes only on success. A rejected change leaves the fields
						// as typed so the user can correct them.
						finish();
					} else {
						String msg = objs.getString("msg");
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
				Toast.makeText(context, "密码修改失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
