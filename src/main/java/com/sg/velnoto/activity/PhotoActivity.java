package com.sg.velnoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;

/**
 * 看大图: 全屏显示 extras 的 image_url, 点一下关闭
 */
public class PhotoActivity extends MyActivity {
	private ImageView iv_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		Glide.with(this).load(getIntent().getStringExtra("image_url")).error(R.drawable.ic_bitmap).into(iv_img);
		iv_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
