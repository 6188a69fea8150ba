package com.sg.velnoto.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.zallelin.app.R;

/**
 * 关于我们: 显示应用图标和版本号
 */
public class AboutJingmeiActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_jingmei);
		setTitle("关于我们");
		setTitleLeftImg(R.drawable.ico_back);
		TextView versionNameTv = (TextView) findViewById(R.id.versionNameTv);
		try {
			versionNameTv.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
