package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * 派对详情里点开的图文链接: 打开 extras 的 url; 派对详情页打开这里时已关闭, 返回时按 partyID 重新打开它
 */
public class WebGoodImageActivity extends WebActivity {
	private String partyID;// 打开这里的派对

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		partyID = getIntent().getExtras().getString("partyID");
	}

	@Override
	protected void showStartTitle() {
		// 没有起始标题, 网页标题出来后再显示
	}

	/**
	 * 回到派对详情
	 */
	private void backToParty() {
		Intent intent = new Intent(this, DetailsPartyActivity.class);
		intent.putExtra("id", partyID);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onLeftImageViewClick(View v) {
		backToParty();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backToParty();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
