package com.sg.velnoto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.constants.Contants;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.view.MyProgressDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增收货地址, 保存后回到收货地址列表(列表在 onResume 时重新加载)
 */
public class AddAddrActivity extends MyActivity implements View.OnClickListener {
	protected EditText et_addr_name, et_addr_phone, et_addr_province, et_addr_city, et_addr_county, et_addr_street, et_addr_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddr);
		setTitle("新增收货地址");
		setTitleLeftImg(R.drawable.ico_back);
		et_addr_name = (EditText) findViewById(R.id.et_addr_name);
		et_addr_phone = (EditText) findViewById(R.id.et_addr_phone);
		et_addr_province = (EditText) findViewById(R.id.et_addr_province);
		et_addr_city = (EditText) findViewById(R.id.et_addr_city);
		et_addr_county = (EditText) findViewById(R.id.et_addr_county);
		et_addr_street = (EditText) findViewById(R.id.et_addr_street);
		et_addr_detail = (EditText) findViewById(R.id.et_addr_detail);
		TextView tv_addr_save = (TextView) findViewById(R.id.tv_addr_save);
		tv_addr_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addr_save:
			if (!CommonUtils.isFastDoubleClick()) {
				checkAddr();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 校验输入
	 */
	private void checkAddr() {
		if (TextUtils.isEmpty(et_addr_name.getText().toString().trim())) {
			Toast.makeText(this, "请输入收货人", Toast.LENGTH_SHORT).show();
		} else if (!CommonUtils.isMobileNO(et_addr_phone.getText().toString().trim())) {
			Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(et_addr_province.getText().toString().trim())
				|| TextUtils.isEmpty(et_addr_city.getText().toString().trim())
				|| TextUtils.isEmpty(et_addr_county.getText().toString().trim())) {
			Toast.makeText(this, "请填写省市区", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(et_addr_detail.getText().toString().trim())) {
			Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
		} else {
			commitAddr();
		}
	}

	/**
	 * 提交地址的接口, 修改地址时换成修改接口
	 */
	protected String getCommitUrl() {
		return Contants.ADDRLIST_ADD;
	}

	protected RequestParams getAddrParams() {
		RequestParams params = new RequestParams();
		params.add("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
		params.add("uname", et_addr_name.getText().toString().trim());
		params.add("phone", et_addr_phone.getText().toString().trim());
		params.add("province", et_addr_province.getText().toString().trim());
		params.add("city", et_addr_city.getText().toString().trim());
		params.add("county", et_addr_county.getText().toString().trim());
		params.add("street", et_addr_street.getText().toString().trim());
		params.add("addr", et_addr_detail.getText().toString().trim());
		return params;
	}

	private void commitAddr() {
		MyProgressDialog.progressDialog(this);
		HttpUrl.post(getCommitUrl(), getAddrParams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				MyProgressDialog.cancleProgress();
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					Toast.makeText(AddAddrActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
					if (object.getString("state").equals("1")) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(AddAddrActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
