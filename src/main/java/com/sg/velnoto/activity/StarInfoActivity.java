/*
 * Star profile screen with three tabbed panels, news, recommendations and chat, each a ListView
 * whose adapter holds five placeholder Objects. Above them sits a header image that is a blurred
 * copy of a bundled drawable. initView must run before initData, because initData binds adapters
 * and the image to the views initView looks up. Tab header clicks go through onClick, which calls
 * resetView to hide all three underlines and panels and then shows the chosen pair. The news pair
 * is the one shown first. The latest instance is kept in the static mActivity, which the share
 * button uses as its toast context.
 */
package com.sg.velnoto.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.sg.velnoto.adapter.StarinfoChatAdapter;
import com.sg.velnoto.adapter.StarinfoNewsFlashListAdapter;
import com.sg.velnoto.adapter.StarinfoStarRecommendAdapter;
import com.sg.velnoto.view.BlurUtil;

import java.util.ArrayList;
import java.util.List;

public class StarInfoActivity extends MyActivity implements OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Static reference to the latest created instance. It is cleared when that activity is destroyed.
	 */
	public static Activity mActivity;

	private ListView lv_starinfo_newsflash;
	private ListView lv_starinfo_starRecommend;
	private ListView lv_starinfo_chat;
	/**
	 * Underline views, one per tab; after a tab click only the chosen tab's underline is visible.
	 */
	private View View_line_newsflash, View_line_starRecommend, View_line_chat;
	/**
	 * Panels holding the three lists; resetView hides them all and onClick reveals one.
	 */
	private LinearLayout linearlayout_starinfo_newsflash, LinearLayout_starinfo_starRecommend, LinearLayout_starinfo_chat;
	private StarinfoNewsFlashListAdapter starinfo_newsflashlistAdapter;
	private StarinfoStarRecommendAdapter starinfo_starRecommendAdapter;
	private StarinfoChatAdapter starinfo_chatAdapter;
	
	private List<Object> starinfo_newsflashlist = new ArrayList<Object>();
	private List<Object> starinfo_starRecommendlist = new ArrayList<Object>();
	private List<Object> starinfo_chatlist = new ArrayList<Object>();
	/**
	 * Tab headers whose clicks are routed to onClick; the layout views must be LinearLayouts or
	 * the casts in initView fail.
	 */
	private LinearLayout RelativeLayout_starinfo_newsflash, RelativeLayout_starinfo_starRecommend, RelativeLayout_starinfo_chat;
	private ImageView imageView_videolist_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starinfo);
		// Set before the title and views so the share handler can use it as soon as the screen
		// shows.
		mActivity = this;
		setTitle("范冰冰主页");
		setTitleLeftImg(R.drawable.ico_back);
		setTitleRightImg(R.drawable.ico_share);

		initView();
		initData();
	}

	private void initData() {
		starinfo_newsflashlist.add(new Object()); 
		starinfo_newsflashlist.add(new Object()); 
		starinfo_newsflashlist.add(new Object()); 
		starinfo_newsflashlist.add(new Object()); 
		starinfo_newsflashlist.add(new Object()); 
		
		starinfo_starRecommendlist.add(new Object()); 
		starinfo_starRecommendlist.add(new Object()); 
		starinfo_starRecommendlist.add(new Object()); 
		starinfo_starRecommendlist.add(new Object()); 
		starinfo_starRecommendlist.add(new Object()); 
		
		starinfo_chatlist.add(new Object()); 
		starinfo_chatlist.add(new Object()); 
		starinfo_chatlist.add(new Object()); 
		starinfo_chatlist.add(new Object()); 
		starinfo_chatlist.add(new Object()); 
		
		// Each adapter wraps its list of five entries, so each panel shows five rows.
		starinfo_newsflashlistAdapter = new StarinfoNewsFlashListAdapter(this, starinfo_newsflashlist);
		lv_starinfo_newsflash.setAdapter(starinfo_newsflashlistAdapter);
		lv_starinfo_newsflash.setOnItemClickListener(this);
		lv_starinfo_newsflash.setFocusable(false);
		starinfo_starRecommendAdapter = new StarinfoStarRecommendAdapter(this, starinfo_starRecommendlist);
		lv_starinfo_starRecommend.setAdapter(starinfo_starRecommendAdapter);
		lv_starinfo_starRecommend.setOnItemClickListener(this);
		lv_starinfo_starRecommend.setFocusable(false);
		starinfo_chatAdapter = new StarinfoChatAdapter(this, starinfo_chatlist);
		lv_starinfo_chat.setAdapter(starinfo_chatAdapter);
		lv_starinfo_chat.setOnItemClickListener(this);
		lv_starinfo_chat.setFocusable(false);
		
		// The drawable is decoded at full size before blurring.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.meinv);
		// Radius 25 is passed to BlurUtil.fastblur, and the returned bitmap is what gets shown.
		Bitmap blurBmp = BlurUtil.fastblur(this, bmp, 25);
		@SuppressWarnings("deprecation")
		Drawable newBitmapDrawable = new BitmapDrawable(blurBmp);
		imageView_videolist_top.setImageDrawable(newBitmapDrawable);
	}

	private void initView() {
		lv_starinfo_newsflash = (ListView) findViewById(R.id.lv_starinfo_newsflash);
		lv_starinfo_starRecommend = (ListView) findViewById(R.id.lv_starinfo_starRecommend);
		lv_starinfo_chat = (ListView) findViewById(R.id.lv_starinfo_chat);
		
		View_line_newsflash = findViewById(R.id.View_line_newsflash);
		View_line_starRecommend = findViewById(R.id.View_line_starRecommend);
		View_line_chat = findViewById(R.id.View_line_chat);
		
		linearlayout_starinfo_newsflash = (LinearLayout) findViewById(R.id.linearlayout_starinfo_newsflash);
		LinearLayout_starinfo_starRecommend = (LinearLayout) findViewById(R.id.LinearLayout_starinfo_starRecommend);
		LinearLayout_starinfo_chat = (LinearLayout) findViewById(R.id.LinearLayout_starinfo_chat);
		
		RelativeLayout_starinfo_newsflash = (LinearLayout) findViewById(R.id.RelativeLayout_starinfo_newsflash);
		RelativeLayout_starinfo_starRecommend = (LinearLayout) findViewById(R.id.RelativeLayout_starinfo_starRecommend);
		RelativeLayout_starinfo_chat = (LinearLayout) findViewById(R.id.RelativeLayout_starinfo_chat);
		RelativeLayout_starinfo_newsflash.setOnClickListener(this);
		RelativeLayout_starinfo_starRecommend.setOnClickListener(this);
		RelativeLayout_starinfo_chat.setOnClickListener(this);
		
		// Shows the news tab as the starting state, before any header is clicked.
		View_line_newsflash.setVisibility(View.VISIBLE);
		linearlayout_starinfo_newsflash.setVisibility(View.VISIBLE);
		imageView_videolist_top = (ImageView) findViewById(R.id.imageView_videolist_top);
	}

	@Override
	protected void onLeftImageViewClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only while it still points to this instance, so destroying an older
		// instance does not wipe a newer one's reference.
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onRightImageViewClick(View v) {
		// Uses the static instance set in onCreate as the toast context.
		Toast.makeText(mActivity, "分享", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayout_starinfo_newsflash: 	// 消息
			// Every case calls resetView first, so only the chosen underline and panel remain
			// visible.
			resetView();
			 View_line_newsflash.setVisibility(View.VISIBLE);
			 linearlayout_starinfo_newsflash.setVisibility(View.VISIBLE);
			break;
		case R.id.RelativeLayout_starinfo_starRecommend: // 明星推荐
			resetView();
			 View_line_starRecommend.setVisibility(View.VISIBLE);
			 LinearLayout_starinfo_starRecommend.setVisibility(View.VISIBLE);
			break;
		case R.id.RelativeLayout_starinfo_chat:	// 聊聊
			resetView();
			View_line_chat.setVisibility(View.VISIBLE);
			LinearLayout_starinfo_chat.setVisibility(View.VISIBLE);
			break;
		}
	}
		/**
		 * Hides all six tab views; callers then make one underline and its panel visible again.
		 */
		private void resetView() {
			View_line_newsflash.setVisibility(View.GONE);
			View_line_starRecommend.setVisibility(View.GONE);
			View_line_chat.setVisibility(View.GONE);
			linearlayout_starinfo_newsflash.setVisibility(View.GONE);
			LinearLayout_starinfo_starRecommend.setVisibility(View.GONE);
			LinearLayout_starinfo_chat.setVisibility(View.GONE);
			
		}
}
