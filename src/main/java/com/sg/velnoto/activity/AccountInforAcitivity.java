package com.sg.velnoto.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.constants.Contants;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号信息: 显示自媒体账号的后台资料
 */
public class AccountInforAcitivity extends MyActivity {
	/**
	 * 显示的资料项: 名称和接口字段一一对应
	 */
	private static final String[][] ITEMS = {{"账号名称", "pen_name"}, {"账号类型", "type"}, {"领域", "field"},
			{"简介", "instruction"}, {"运营者", "operate_name"}, {"运营者手机", "operate_phone"},
			{"运营者邮箱", "operate_email"}, {"所在地", "location"}, {"机构名称", "organization_name"}};
	private LinearLayout ll_content;
	private ImageView iv_headimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountinfor);
		setTitle("账号信息");
		setTitleLeftImg(R.drawable.ico_back);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		iv_headimg = (ImageView) findViewById(R.id.iv_headimg);
		loadData();
	}

	private void loadData() {
		String url = Contants.ACCOUNTINFOR + "uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "")
				+ "&uniqueid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("uniqueid", "");
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					if (object.getString("state").equals("1")) {
						JSONObject msg = object.getJSONObject("msg");
						Glide.with(AccountInforAcitivity.this).load(msg.optString("head_img")).error(R.drawable.icon_touxiang_moren).into(iv_headimg);
						for (String[] item : ITEMS) {
							if (msg.has(item[1])) {
								TextView textView = new TextView(AccountInforAcitivity.this);
								textView.setPadding(0, 20, 0, 20);
								textView.setText(item[0] + "：" + msg.getString(item[1]));
								ll_content.addView(textView);
							}
						}
					} else {
						Toast.makeText(AccountInforAcitivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(AccountInforAcitivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
