package com.sg.velnoto.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.constants.Contants;
import com.sg.velnoto.db.DBHelper_AccountInfor;
import com.sg.velnoto.fragment.PhoneValidateFragment;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自媒体账号注册(revise 为"注册")或修改资料(revise 为"修改"):
 * 填写账号和运营者资料存入 accountinfor 表, 下一步由 PhoneValidateFragment 验证手机后提交审核
 */
public class AccountStandardActivity extends MyActivity implements View.OnClickListener {
	private RadioButton rb_media_org;
	private EditText et_media_name, et_media_field, et_media_summary, et_operator_name, et_operator_idnum,
			et_operator_phone, et_operator_email, et_operator_place, et_organization_name;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_standard);
		String revise = getIntent().getStringExtra("revise");
		setTitle("修改".equals(revise) ? "修改资料" : "账号注册");
		setTitleLeftImg(R.drawable.ico_back);
		uid = getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
		rb_media_org = (RadioButton) findViewById(R.id.rb_media_org);
		et_media_name = (EditText) findViewById(R.id.et_media_name);
		et_media_field = (EditText) findViewById(R.id.et_media_field);
		et_media_summary = (EditText) findViewById(R.id.et_media_summary);
		et_operator_name = (EditText) findViewById(R.id.et_operator_name);
		et_operator_idnum = (EditText) findViewById(R.id.et_operator_idnum);
		et_operator_phone = (EditText) findViewById(R.id.et_operator_phone);
		et_operator_email = (EditText) findViewById(R.id.et_operator_email);
		et_operator_place = (EditText) findViewById(R.id.et_operator_place);
		et_organization_name = (EditText) findViewById(R.id.et_organization_name);
		TextView tv_media_next = (TextView) findViewById(R.id.tv_media_next);
		tv_media_next.setOnClickListener(this);
		if ("修改".equals(revise)) {
			loadInfor();
		}
	}

	/**
	 * 修改资料时取出已提交的资料
	 */
	private void loadInfor() {
		HttpUrl.get(Contants.GETINFORJM + "uid=" + uid, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					if (object.getString("state").equals("1")) {
						JSONObject msg = object.getJSONObject("msg");
						rb_media_org.setChecked("2".equals(msg.optString("type")));
						et_media_name.setText(msg.optString("pen_name"));
						et_media_field.setText(msg.optString("field_id"));
						et_media_summary.setText(msg.optString("instruction"));
						et_operator_name.setText(msg.optString("operate_name"));
						et_operator_idnum.setText(msg.optString("IDcard"));
						et_operator_phone.setText(msg.optString("operate_phone"));
						et_operator_email.setText(msg.optString("operate_email"));
						et_operator_place.setText(msg.optString("location_id"));
						et_organization_name.setText(msg.optString("organization_name"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.tv_media_next) {
			return;
		}
		EditText[] required = {et_media_name, et_media_field, et_media_summary, et_operator_name, et_operator_idnum, et_operator_phone, et_operator_place};
		for (EditText editText : required) {
			if (TextUtils.isEmpty(editText.getText().toString().trim())) {
				Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		boolean organization = rb_media_org.isChecked();
		if (organization && TextUtils.isEmpty(et_organization_name.getText().toString().trim())) {
			Toast.makeText(this, "请填写机构名称", Toast.LENGTH_SHORT).show();
			return;
		}
		saveInfor(organization);
		//机构账号提交时带上机构资料
		getSharedPreferences("isshowcompany", MODE_PRIVATE).edit().putBoolean("isshow", organization).commit();
		findViewById(R.id.tv_media_next).setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_media_validate, new PhoneValidateFragment()).commit();
	}

	/**
	 * 资料存入本地 accountinfor 表(每个用户一条)
	 */
	private void saveInfor(boolean organization) {
		SQLiteDatabase db = new DBHelper_AccountInfor(this).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("typemedia", organization ? "2" : "1");
		values.put("namemedia", et_media_name.getText().toString().trim());
		values.put("filedmedia", et_media_field.getText().toString().trim());
		values.put("summarymedia", et_media_summary.getText().toString().trim());
		values.put("headimgmedia", "");
		values.put("nameoperator", et_operator_name.getText().toString().trim());
		values.put("idnumoperator", et_operator_idnum.getText().toString().trim());
		values.put("idimgoperator", "");
		values.put("phonenumoperator", et_operator_phone.getText().toString().trim());
		values.put("placeoperator", et_operator_place.getText().toString().trim());
		values.put("placeidoperator", et_operator_place.getText().toString().trim());
		values.put("dataimgoperator", "");
		values.put("organizationname", et_organization_name.getText().toString().trim());
		values.put("organizationimg", "");
		values.put("emailoperator", et_operator_email.getText().toString().trim());
		db.delete("accountinfor", "uid=?", new String[]{uid});
		db.insert("accountinfor", null, values);
		db.close();
	}
}
