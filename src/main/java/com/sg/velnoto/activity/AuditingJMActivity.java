/*
 * Shows an account's audit status, chosen from the "reason" string passed in the launching intent:
 * one exact value gives the pending layout, and any other value is shown as a rejection reason.
 * The back image closes the screen, while the second audit text opens the account standards screen
 * in revise mode and closes this one.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

/**
 * 账号审核状态
 */
public class AuditingJMActivity extends MyActivity implements View.OnClickListener{

	/**
	 * Read in onCreate before initView runs; initView calls equals on it, so a launch without the
	 * "reason" extra fails there.
	 */
	private String reason; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auditing);
		reason = getIntent().getStringExtra("reason");
		initView();
	}
	
	private void initView() {
		TextView tv_reson =(TextView) findViewById(R.id.tv_reson);
		ImageView img_right = (ImageView) findViewById(R.id.iv_go);
		ImageView img_audit = (ImageView) findViewById(R.id.img_audit);
		ImageView title_left_img = (ImageView) findViewById(R.id.title_left_img);
		TextView tv_audit1 = (TextView)findViewById(R.id.tv_audit1);
		TextView tv_audit2 = (TextView)findViewById(R.id.tv_audit2);
		title_left_img.setOnClickListener(this);
		tv_audit2.setOnClickListener(this);
		// Only this exact string selects the pending layout; every other value, including an empty
		// one, takes the rejection branch and is printed inside the parentheses.
		if(reason.equals("待审核")){
			tv_audit2.setVisibility(View.GONE);
			img_audit.setImageResource(R.drawable.audtiim);
			tv_audit1.setText("您的账号正在审核，请耐心等待!");
		}else{
			tv_reson.setText("(原因:"+reason+")");
			tv_audit1.setText("您的账号审核未通过,");
			tv_audit2.setVisibility(View.VISIBLE);
			img_right.setVisibility(View.VISIBLE);
			tv_reson.setVisibility(View.VISIBLE);
			img_audit.setImageResource(R.drawable.refuse);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			
			finish();
			break;
		case R.id.tv_audit2:
			Intent auditintent = new Intent(this,AccountStandardActivity.class);
			auditintent.putExtra("revise","修改");
			startActivity(auditintent);
			// Finishing here means going back from the standards screen does not return to this
			// status page.
			finish();
			break;
		default:
			break;
		}
	}
}
