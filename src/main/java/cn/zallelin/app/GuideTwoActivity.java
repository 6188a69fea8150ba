/*
 * Shows a guide screen that counts down and then opens MainActivity, or opens it at once when the
 * countdown text is tapped. initView posts the first tick. Each tick lowers count and schedules
 * the next one, and the tick that reaches zero schedules the launch message instead. The tap
 * handler and onDestroy both clear the handler queue so that no queued message fires later.
 */
package cn.zallelin.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sg.velnoto.activity.MainActivity;

/**
 * 引导页倒计时 3
 */
public class GuideTwoActivity extends Activity {
	
	private int count = 3;
	private ImageView imgGuide;
	private ImageView imgSplash;
	private TextView timer;
	/**
	 * Starting from count 3, ticks at 1s, 2s and 3s leave 2, 1 and 0, so MainActivity starts about
	 * 4 seconds after initView.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				getCount();
				if(count != 0){
					handler.sendEmptyMessageDelayed(0, 1000);
				}else{
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			}else if(msg.what == 1){
				Intent intent = new Intent(GuideTwoActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_two);
		initView();
	}
	
	private void initView() {
		
		imgGuide = (ImageView) findViewById(R.id.img_guide);
		imgSplash = (ImageView) findViewById(R.id.img_splash);
		timer = (TextView) findViewById(R.id.guide_time);
		handler.sendEmptyMessageDelayed(0, 1000);
		timer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// stop the countdown so MainActivity is not started a second time
				handler.removeCallbacksAndMessages(null);
				Intent intent = new Intent(GuideTwoActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void getCount() {
		count--;
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
