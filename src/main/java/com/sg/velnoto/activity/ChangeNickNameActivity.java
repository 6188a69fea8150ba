/*
 * Lets the user set a new nickname. Tapping the submit view calls getsendmsg, which sends a GET
 * request carrying the stored user id and the field text as the "nickname" parameter, and shows a
 * progress dialog until the server answers. When the reply's "state" is "1", it empties the local
 * liaotianshinicknames table, shows the server message, opens MyInfoActivity and finishes. Any
 * other state only shows the message. The back image and the hardware back key both open
 * MyInfoActivity before finishing, instead of only closing this screen.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.hyphenate.easeui.utils.DBHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.view.MyProgressDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNickNameActivity extends MyActivity implements View.OnClickListener{
	/**
	 * Despite its name, this field holds the new nickname, and its text is sent untrimmed.
	 */
	private EditText et_changepassword_old;
	
	private TextView tv_changepassword_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changenickname);
		setTitle("修改昵称");
		setTitleLeftImg(R.drawable.ico_back);
		initView();
	}
	private void initView() {
		
		et_changepassword_old=(EditText) findViewById(R.id.et_changepassword_old);
		
		tv_changepassword_submit=(TextView) findViewById(R.id.tv_changepassword_submit);
		
		tv_changepassword_submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_changepassword_submit:
			getsendmsg();
			break;

		default:
			break;
		}
	}
	
	public void getsendmsg() {
		// If no id is stored, uid falls back to an empty string and the request is still sent.
		String url = "http://app.shop.example:13000/app_interface/user/updatenickname.htm"
				+"?uid=" + getSharedPreferences("zallelin",MODE_PRIVATE).getString("id","");
		// Each of the two callbacks dismisses this dialog first, so it closes whatever the
		// outcome.
		MyProgressDialog.progressDialog(ChangeNickNameActivity.this);
		HttpUrl.getAsyncHttpClient().get(url, new RequestParams("nickname", et_changepassword_old.getText().toString()), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				MyProgressDialog.cancleProgress();
				String con = new String(binaryData);
				try {
					// The reply is parsed again for each key read. A missing "state" or "msg"
					// throws JSONException, which skips the toast and the navigation.
					if (new JSONObject(con).get("state").toString().equalsIgnoreCase("1")) {
						DBHelper dbHelper=new DBHelper(ChangeNickNameActivity.this);
				        SQLiteDatabase db=dbHelper.getWritableDatabase();
					// A null where-clause deletes every row, and the database is closed straight
					// after.
					db.delete("liaotianshinicknames", null, null);
					db.close();
					Toast.makeText(context, new JSONObject(con).get("msg").toString(), Toast.LENGTH_SHORT).show();
					Intent done = new Intent(ChangeNickNameActivity.this,MyInfoActivity.class);
					startActivity(done);
					finish();
					} else {
						Toast.makeText(context, new JSONObject(con).get("msg").toString(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Parse errors are only logged, so the dialog closes and the user sees no
					// message.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(ChangeNickNameActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onLeftImageViewClick(View v) {
		Intent intent = new Intent(ChangeNickNameActivity.this,MyInfoActivity.class);
		startActivity(intent);
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 acts only on the first press event, so holding back does not start
		// MyInfoActivity repeatedly. Returning true stops the default back handling from also
		// running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(ChangeNickNameActivity.this,MyInfoActivity.class);
			startActivity(intent);
			this.finish();
			return true;
		}
			return super.onKeyDown(keyCode, event);
		}
	
}
