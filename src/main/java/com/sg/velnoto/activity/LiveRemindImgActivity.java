package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;

/**
 * 直播提醒里的图片消息: 显示图片(imgurl), 图片带链接(url)时点击打开网页
 */
public class LiveRemindImgActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_remind_img);
		setTitle("直播提醒");
		setTitleLeftImg(R.drawable.ico_back);
		ImageView image_view = (ImageView) findViewById(R.id.image_view);
		Glide.with(this).load(getIntent().getStringExtra("imgurl")).error(R.drawable.ic_bitmap).into(image_view);
		final String url = getIntent().getStringExtra("url");
		image_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(LiveRemindImgActivity.this, WebActivity.class);
					intent.putExtra("title", "详情");
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
		});
	}
}
