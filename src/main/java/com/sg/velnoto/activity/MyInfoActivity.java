package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.constants.Contants;
import com.talvalia.json.JsonMy;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 个人资料: 头像、昵称、手机号; 点昵称去修改昵称(改完会重新打开这里), 点手机号去修改手机号
 */
public class MyInfoActivity extends MyActivity implements View.OnClickListener {
	private ImageView iv_head;
	private TextView tv_nick_name, phoneTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		setTitle("个人资料");
		setTitleLeftImg(R.drawable.ico_back);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
		phoneTv = (TextView) findViewById(R.id.phoneTv);
		tv_nick_name.setOnClickListener(this);
		phoneTv.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getInfo();
	}

	private void getInfo() {
		String url = Contants.MYINFO + "uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				List<Map<String, Object>> list = JsonMy.JsonInfoToList(new String(bytes));
				if (list == null || list.isEmpty()) {
					return;
				}
				Map<String, Object> info = list.get(0);
				if (info.get("nick_name") != null) {
					tv_nick_name.setText("昵称: " + info.get("nick_name"));
				}
				if (info.get("phone") != null) {
					phoneTv.setText("手机号: " + info.get("phone"));
				}
				if (info.get("avator") != null) {
					Glide.with(MyInfoActivity.this).load(info.get("avator").toString()).error(R.drawable.icon_touxiang_moren).into(iv_head);
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_nick_name:// 修改昵称
			startActivity(new Intent(this, ChangeNickNameActivity.class));
			finish();
			break;
		case R.id.phoneTv:// 修改手机号
			startActivity(new Intent(this, ChangePhoneActivity.class));
			break;
		}
	}
}
