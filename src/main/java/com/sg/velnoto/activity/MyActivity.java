package com.sg.velnoto.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sg.velnoto.utils.ActivityManager;

import cn.zallelin.app.R;

/**
 * 旧版页面的基类: 页面布局上方有一条标题栏(左图标、标题文字或标题图、右侧文字和两个图标), 调用 setTitle...
 * 之后才显示; 标题栏的点击交给 onLeft.../onRight... 回调, 左图标默认关闭页面。
 * 另提供当前页面的静态 context、共用的 Volley 请求队列和"再按一次退出"。
 */
public class MyActivity extends FragmentActivity {

	/**
	 * 最近创建或回到前台的页面
	 */
	public static Context context;

	/**
	 * 共用的网络请求队列
	 */
	public static RequestQueue requestQueue;

	private RelativeLayout mTitleBar;
	private ImageButton mLeftImage;
	private TextView mTitleText;
	private ImageView mTitleImage;
	private TextView mRightText;
	private ImageButton mRightImage;
	private ImageButton mRightRightImage;
	private long mExitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		ActivityManager.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
	}

	@Override
	protected void onDestroy() {
		ActivityManager.removeActivity(this);
		if (context == this) {
			context = getApplicationContext();
		}
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		RelativeLayout root = new RelativeLayout(this);
		View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
		setContentView(root, content);
	}

	@Override
	public void setContentView(View view) {
		setContentView(new RelativeLayout(this), view);
	}

	/**
	 * 内容在前、标题栏在后加入, 这样页面布局里与标题栏同 id 的控件先被 findViewById 找到
	 */
	private void setContentView(RelativeLayout root, View content) {
		createTitleBar();
		RelativeLayout.LayoutParams lp;
		if (content.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
		} else {
			lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		lp.addRule(RelativeLayout.BELOW, mTitleBar.getId());
		root.addView(content, lp);
		root.addView(mTitleBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.title_height)));
		super.setContentView(root);
	}

	private void createTitleBar() {
		int iconSize = getResources().getDimensionPixelSize(R.dimen.title_height);
		mTitleBar = new RelativeLayout(this);
		mTitleBar.setId(View.generateViewId());
		mTitleBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		mTitleBar.setVisibility(View.GONE);

		mLeftImage = newIconButton(R.id.title_left_img);
		RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
		leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mTitleBar.addView(mLeftImage, leftLp);
		mLeftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftImageViewClick(v);
			}
		});

		mRightRightImage = newIconButton(R.id.title_right_right_img);
		RelativeLayout.LayoutParams rrLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
		rrLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mTitleBar.addView(mRightRightImage, rrLp);
		mRightRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightRightImageViewClick(v);
			}
		});

		mRightImage = newIconButton(R.id.title_right_img);
		RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
		rLp.addRule(RelativeLayout.LEFT_OF, R.id.title_right_right_img);
		mTitleBar.addView(mRightImage, rLp);
		mRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightImageViewClick(v);
			}
		});

		mRightText = new TextView(this);
		mRightText.setTextColor(Color.parseColor("#333333"));
		mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mRightText.setGravity(Gravity.CENTER);
		int padding = getResources().getDimensionPixelSize(R.dimen.title_left_icon_margin_size);
		mRightText.setPadding(padding, 0, padding, 0);
		mRightText.setVisibility(View.GONE);
		RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		textLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mTitleBar.addView(mRightText, textLp);
		mRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightClick(v);
			}
		});

		mTitleText = new TextView(this);
		mTitleText.setTextColor(Color.parseColor("#333333"));
		mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_tx_size));
		mTitleText.setSingleLine();
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTitleBar.addView(mTitleText, titleLp);

		mTitleImage = new ImageView(this);
		mTitleImage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTitleBar.addView(mTitleImage, imageLp);

		View divider = new View(this);
		divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
		RelativeLayout.LayoutParams dividerLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mTitleBar.addView(divider, dividerLp);
	}

	private ImageButton newIconButton(int id) {
		ImageButton button = new ImageButton(this);
		button.setId(id);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		int padding = getResources().getDimensionPixelSize(R.dimen.title_left_icon_margin_size);
		button.setPadding(padding, padding, padding, padding);
		button.setVisibility(View.GONE);
		return button;
	}

	/**
	 * 标题文字, 同时显示标题栏
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (mTitleBar != null) {
			mTitleText.setText(title);
			mTitleText.setVisibility(View.VISIBLE);
			mTitleImage.setVisibility(View.GONE);
			mTitleBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 用图片代替标题文字
	 */
	public void setTitleImage(int resId) {
		mTitleImage.setImageResource(resId);
		mTitleImage.setVisibility(View.VISIBLE);
		mTitleText.setVisibility(View.GONE);
		mTitleBar.setVisibility(View.VISIBLE);
	}

	public void setTitleLeftImg(int resId) {
		showIcon(mLeftImage, resId);
	}

	public void setTitleRightImg(int resId) {
		showIcon(mRightImage, resId);
	}

	public void setTitleRightRightImg(int resId) {
		showIcon(mRightRightImage, resId);
	}

	private void showIcon(ImageButton button, int resId) {
		button.setImageResource(resId);
		button.setVisibility(View.VISIBLE);
		mTitleBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 标题栏右侧的文字按钮(如"编辑"、"提交")
	 */
	public void setTitleRightText(String text) {
		mRightText.setText(text);
		mRightText.setVisibility(View.VISIBLE);
		mTitleBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 点击左侧图标, 默认交给 onLeftClick
	 */
	protected void onLeftImageViewClick(View view) {
		onLeftClick(view);
	}

	/**
	 * 左侧返回, 默认关闭页面
	 */
	protected void onLeftClick(View view) {
		finish();
	}

	/**
	 * 点击右侧文字
	 */
	protected void onRightClick(View view) {
	}

	/**
	 * 点击右侧靠里的图标
	 */
	protected void onRightImageViewClick(View view) {
	}

	/**
	 * 点击最右侧的图标
	 */
	protected void onRightRightImageViewClick(View view) {
	}

	/**
	 * 两秒内连按两次返回键退出: 第一次提示, 第二次关闭所有页面
	 */
	public void exitBy2Click() {
		if (System.currentTimeMillis() - mExitTime > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			ActivityManager.clearActivity();
		}
	}
}
