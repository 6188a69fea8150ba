package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.constants.Contants;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派对报名: parameter_type 为报名需要填写的项目(逗号分隔), 手机号必填。
 * 提交后需要支付的派对进入支付页面, 其余进入报名成功页面。
 */
public class JoinPartyActivity extends MyActivity implements View.OnClickListener {
	private String partyID;
	private EditText editText_phone;
	private List<String> names = new ArrayList<String>();
	private List<EditText> inputs = new ArrayList<EditText>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joinparty);
		setTitle("报名");
		setTitleLeftImg(R.drawable.ico_back);
		partyID = getIntent().getStringExtra("id");
		String parameter_type = getIntent().getStringExtra("parameter_type");
		LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_content);
		editText_phone = (EditText) findViewById(R.id.editText_phone);
		TextView join_party = (TextView) findViewById(R.id.join_party);
		join_party.setOnClickListener(this);
		//按报名项目生成输入框
		if (!TextUtils.isEmpty(parameter_type)) {
			for (String name : parameter_type.split(",")) {
				if (name.trim().length() > 0) {
					EditText editText = new EditText(this);
					editText.setHint("请输入" + name.trim());
					editText.setSingleLine(true);
					ll_content.addView(editText);
					names.add(name.trim());
					inputs.add(editText);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.join_party && !CommonUtils.isFastDoubleClick()) {
			commitInfor();
		}
	}

	/**
	 * 提交报名信息
	 */
	private void commitInfor() {
		final String phone = editText_phone.getText().toString().trim();
		if (!CommonUtils.isMobileNO(phone)) {
			Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject parameter = new JSONObject();
		try {
			for (int i = 0; i < names.size(); i++) {
				String value = inputs.get(i).getText().toString().trim();
				if (TextUtils.isEmpty(value)) {
					Toast.makeText(this, "请输入" + names.get(i), Toast.LENGTH_SHORT).show();
					return;
				}
				parameter.put(names.get(i), value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.add("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
		params.add("id", partyID);
		params.add("mobile", phone);
		params.add("parameter", parameter.toString());
		MyProgressDialog.progressDialog(this);
		HttpUrl.post(Contants.COMMITINFOR, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				MyProgressDialog.cancleProgress();
				try {
					JSONObject object = new JSONObject(new String(bytes));
					if (object.getString("state").equals("1")) {
						JSONObject msg = object.getJSONObject("msg");
						Intent intent;
						//type 为 3 时报名待支付
						if (msg.getString("type").equals("3")) {
							intent = new Intent(JoinPartyActivity.this, PayPartyActivity.class);
							intent.putExtra("phone", phone);
						} else {
							intent = new Intent(JoinPartyActivity.this, SuccessJoinPartyActivity.class);
						}
						intent.putExtra("id", partyID);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(JoinPartyActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(JoinPartyActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
