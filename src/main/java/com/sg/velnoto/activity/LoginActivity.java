/*
 * Lets a user sign in through QQ, WeChat or Sina via the UMeng share API, or go on to phone login.
 * A tap stores a platform code in type and starts OAuth with umAuthListener, which on success asks
 * for profile data through getInfoListener. That listener saves identity values in the "zallelin"
 * preferences, fills the avator, nickname, sex and address fields and calls thirdLogin, which
 * posts them to the server and, on state 1, saves the returned ids and leaves the page. Close,
 * back and post-login navigation depend on the "type" and "newyear" extras, and storage permission
 * is requested with code 5 on creation.
 */
package com.sg.velnoto.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.bean.BackTop;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.HuanxinLoginUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆页面
 */
public class LoginActivity extends MyActivity implements View.OnClickListener {
	private LinearLayout imageView_weixin;
	private LinearLayout imageView_qq;
	private LinearLayout imageView_xinlang;
	private ImageView login_close;
	private LinearLayout ll_phone;
	/**
	 * Set to this in onCreate and passed to the analytics calls in onResume and onPause.
	 */
	private Context context;
	public static final String DESCRIPTOR = "com.umeng.share";
	private SharedPreferences msp;
	/**
	 * Platform chosen by the last third-party tap: 1 QQ, 2 WeChat, 3 Sina. Both auth listeners
	 * read it to pick the platform and how to parse the result map, so a new tap before the
	 * callbacks arrive changes which branch runs.
	 */
	private int type;
	/**
	 * These profile fields are filled by getInfoListener just before thirdLogin, which copies
	 * avator, nickname, sex and address into the request; birth is set, but thirdLogin sends an
	 * empty birth either way.
	 */
	private String avator;// 用户头像url
	private String nickname;// 用户昵称
	private String sex;// 用户性别
	private String address;// 用户地址
	private String birth;// 生日
	/**
	 * Raw "type" and "newyear" extras, forwarded unchanged to PhoneLoginActivity so it can
	 * navigate the same way after login.
	 */
	private String typeString;
	private String newYearString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Registered here and unregistered in onDestroy so onEvent can close this page.
		EventBus.getDefault().register(this);
		typeString = this.getIntent().getStringExtra("type");
		newYearString = this.getIntent().getStringExtra("newyear");
		context = this;
		// Must be set before any click, since onClick, both listeners and onActivityResult call
		// it.
		mShareAPI = UMShareAPI.get(this);
		// The storage permission is requested here with code 5 only when MPermissions reports no
		// rationale is due; whyNeedSdCard3, the code-5 rationale handler, shows a toast and makes
		// the request itself.
		if (!MPermissions.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				REQUECT_CODE_SDCARD2)) {
			MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD2,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		initView();
	}

	/**
	 * EventBus 事件：收到 "finsh1" 时关闭页面
	 */
	public void onEvent(BackTop backTop) {
		// Any other message leaves the page open.
		if (backTop.getmMsg().equals("finsh1")) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// msp is created here, so initView has to run before any auth callback writes to it.
		msp = getSharedPreferences("zallelin", MODE_PRIVATE);
		imageView_weixin = (LinearLayout) this.findViewById(R.id.imageView_weixin);
		imageView_qq = (LinearLayout) this.findViewById(R.id.imageView_qq);
		imageView_xinlang = (LinearLayout) this.findViewById(R.id.imageView_xinlang);
		ll_phone = (LinearLayout) this.findViewById(R.id.ll_phone);
		login_close = (ImageView) this.findViewById(R.id.login_close);
		ll_phone.setOnClickListener(this);
		imageView_weixin.setOnClickListener(this);
		imageView_qq.setOnClickListener(this);
		imageView_xinlang.setOnClickListener(this);
		login_close.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	/**
	 * 点击事件，第三方登录会忽略快速重复点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_weixin:
			// A tap that the helper reports as a fast repeat does nothing; type is set before
			// doOauthVerify because the listeners read it.
			if (!CommonUtils.isFastDoubleClick()) {
				type = 2;
				mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN,
						umAuthListener);
			}
			break;
		case R.id.imageView_qq:
			if (!CommonUtils.isFastDoubleClick()) {
				type = 1;
				mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ,
						umAuthListener);
			}
			break;
		case R.id.imageView_xinlang:
			if (!CommonUtils.isFastDoubleClick()) {
				type = 3;
				mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA,
						umAuthListener);
			}
			break;
		case R.id.login_close:
			// Close picks a destination from the extras: with "type" it opens MainHomeActivity on
			// HOME_FRAGMENT, else with "newyear" it opens WebGoodActivity with the passed "url",
			// otherwise it just finishes. A successful login uses the same order.
			if (this.getIntent().getStringExtra("type") != null) {
				MainHomeActivity.setindex("HOME_FRAGMENT");
				Intent intent1 = new Intent(this, MainHomeActivity.class);
				startActivity(intent1);
				this.finish();
			} else if (this.getIntent().getStringExtra("newyear") != null) {
				Intent intent11 = new Intent(this, WebGoodActivity.class);
				intent11.putExtra("url", this.getIntent().getExtras().getString("url"));
				startActivity(intent11);
				this.finish();
			} else {
				this.finish();
			}
			break;
		case R.id.ll_phone:
			// Phone login gets the same two extras; "url" is copied only when "newyear" was given,
			// the case in which close reads it too.
			Intent intent12 = new Intent(this, PhoneLoginActivity.class);
			intent12.putExtra("type", typeString);
			intent12.putExtra("newyear", newYearString);
			if (this.getIntent().getStringExtra("newyear") != null) {
				intent12.putExtra("url",
						this.getIntent().getExtras().getString("url"));
			}
			startActivity(intent12);
			break;
		}
	}

	/**
	 * Null until onCreate; shared by onClick, both listeners and onActivityResult.
	 */
	private UMShareAPI mShareAPI = null;
	/**
	 * OAuth step: on success with a non-null map it requests the profile for the platform held in
	 * type. A null map or a type outside 1 to 3 ends the flow with no message.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA arg0, int arg1,
				Map<String, String> arg2) {
			if (arg2 != null) {
				switch (type) {
				case 1:// QQ
					mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, getInfoListener);
					break;
				case 2:
					mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, getInfoListener);
					break;
				case 3:
					mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, getInfoListener);
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Profile step: for each platform it stores ids, headimage, name, types and login in the
	 * "zallelin" preferences and sets the profile fields before calling thirdLogin, which reads
	 * them. QQ and WeChat read flat keys from the map, while Sina reads a JSON string under
	 * "result".
	 */
	private UMAuthListener getInfoListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA arg0, int arg1,
				Map<String, String> arg2) {
			switch (type) {
			case 1:// QQ
				String ids = arg2.get("openid");// ID
				String image = arg2.get("profile_image_url");// 头像
				String name = arg2.get("screen_name");// 名字
				// Each key is written through its own edit and commit.
				msp.edit().putString("ids", ids).commit();
				msp.edit().putString("headimage", image).commit();
				msp.edit().putString("name", name).commit();
				msp.edit().putString("types", "1").commit();

				avator = arg2.get("profile_image_url");
				nickname = arg2.get("screen_name");
				sex = arg2.get("gender");
				// A missing province or city is concatenated as "null"; for example, province A
				// and city B give "A省B市".
				address = arg2.get("province") + "省" + arg2.get("city") + "市";
				birth = "";

				msp.edit().putString("login", arg2.get("openid")).commit();
				// Runs after the "login" key is committed and before the server login is sent.
				HuanxinLoginUtils.sethuanxinlogin(LoginActivity.this);
				thirdLogin(arg2.get("openid"), "1");

				break;
			case 2:// 微信
				String qq_ids = arg2.get("openid");// ID
				String qq_image = arg2.get("headimgurl");// 头像
				String qq_name = arg2.get("nickname");// 名字
				msp.edit().putString("ids", qq_ids).commit();
				msp.edit().putString("headimage", qq_image).commit();
				msp.edit().putString("name", qq_name).commit();
				msp.edit().putString("types", "2").commit();

				avator = arg2.get("headimgurl");
				nickname = arg2.get("nickname");
				sex = arg2.get("gender");
				address = arg2.get("province") + "省" + arg2.get("city") + "市";
				birth = "";

				msp.edit().putString("login", arg2.get("openid")).commit();
				HuanxinLoginUtils.sethuanxinlogin(LoginActivity.this);
				thirdLogin(arg2.get("openid"), "2");

				break;
			case 3:// 微博
				String sina_ids = null;// ID
				String sina_image = null;// 头像
				String sina_name = null;// 名字
				String sina_gender = null;// 性别
				String sina_province = null;// 地址
				// All five Sina fields must be present: getString throws JSONException on a
				// missing key, which shows the failure toast and returns before anything is
				// stored.
				try {
					JSONObject jsonObject = new JSONObject(arg2.get("result"));
					sina_ids = jsonObject.getString("id");
					sina_image = jsonObject.getString("profile_image_url");
					sina_name = jsonObject.getString("name");
					sina_gender = jsonObject.getString("gender");
					sina_province = jsonObject.getString("location");
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "登录失败",
							Toast.LENGTH_SHORT).show();
					return;
				}
				msp.edit().putString("ids", sina_ids).commit();
				msp.edit().putString("headimage", sina_image).commit();
				msp.edit().putString("name", sina_name).commit();
				msp.edit().putString("types", "3").commit();

				msp.edit().putString("login", sina_ids).commit();
				HuanxinLoginUtils.sethuanxinlogin(LoginActivity.this);
				avator = sina_image;// 用户头像url
				nickname = sina_name;// 用户昵称
				sex = sina_gender;// 用户性别
				address = sina_province;// 用户地址
				birth = "";// 生日
				thirdLogin(sina_ids, "3");

				break;
			}
		}

		@Override
		public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			Toast.makeText(getApplicationContext(), "delete Authorize fail",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			Toast.makeText(getApplicationContext(), "delete Authorize cancel",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 第三方登陆
	 */
	private void thirdLogin(String number, String type) {
		// 服务器地址
		String url = "http://app.shop.example:13000/app_interface/userlogin/thirdpartylogin.htm";
		// Request body: type is the platform code, number the platform user id, and phone_type is
		// always "2".
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("number", number);
		map.put("avator", avator);
		map.put("nickname", nickname);
		map.put("sex", sex);
		map.put("address", address);
		map.put("birth", "");
		map.put("phone_type", "2");
		// getString with a "" default yields the stored uuid, or "" when none is stored.
		if (getSharedPreferences("zallelin", MODE_PRIVATE).getString("uuid", "") != null) {
			map.put("uuid",
					getSharedPreferences("zallelin", MODE_PRIVATE).getString(
							"uuid", ""));
		} else {
			map.put("uuid", "");
		}

		HttpUrl.post(url, map, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String con = new String(responseBody);
				JSONObject objs;
				try {
					objs = new JSONObject(con);
					// Only state 1 counts as success: it saves msg.id as "id" and msg.uniqueid as
					// "uniqueid", then navigates in the same extra order as the close button. Any
					// other state shows the failure toast and keeps the page open.
					if (objs.getInt("state") == 1) {
						JSONObject msg = objs.getJSONObject("msg");
						String id = msg.getString("id");
						LoginActivity.this
								.getSharedPreferences("zallelin", MODE_PRIVATE)
								.edit().putString("id", id).commit();

						msp.edit()
								.putString("uniqueid", msg.getString("uniqueid"))
								.commit();

					} else {
						Toast.makeText(getApplicationContext(), "登录失败",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (LoginActivity.this.getIntent().getStringExtra("type") != null) {
						MainHomeActivity.setindex("HOME_FRAGMENT");
						Intent intent1 = new Intent(LoginActivity.this,
								MainHomeActivity.class);
						startActivity(intent1);
						LoginActivity.this.finish();
					} else if (LoginActivity.this.getIntent().getStringExtra("newyear") != null) {
						Intent intent11 = new Intent(LoginActivity.this,
								WebGoodActivity.class);
						intent11.putExtra("url", LoginActivity.this
								.getIntent().getExtras().getString("url"));
						startActivity(intent11);
						LoginActivity.this.finish();
					} else {
						LoginActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Toast.makeText(getApplicationContext(), "登录失败",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first, then mShareAPI gets the result so the OAuth flow started by
		// doOauthVerify can complete.
		super.onActivityResult(requestCode, resultCode, data);
		/** attention to this below */
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back event is handled; repeats from a held key go to super. Unlike
			// close, back checks only the "type" extra.
			if (event.getRepeatCount() == 0) {
				if (this.getIntent().getStringExtra("type") != null) {
					MainHomeActivity.setindex("HOME_FRAGMENT");
					Intent intent = new Intent(this, MainHomeActivity.class);
					startActivity(intent);
					this.finish();
				} else {
					this.finish();
				}
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Must stay 5: the permission proxy and the annotations below dispatch by this code.
	 */
	public final int REQUECT_CODE_SDCARD2 = 5;

	@ShowRequestPermissionRationale(REQUECT_CODE_SDCARD2)
	public void whyNeedSdCard3() {
		Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
		// Asks again for the same permission with the same code, so the answer returns through the
		// code-5 handlers.
		MPermissions.requestPermissions(LoginActivity.this,
				REQUECT_CODE_SDCARD2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Nothing to do on grant.
	 */
	@PermissionGrant(REQUECT_CODE_SDCARD2)
	public void requestSdcardSuccess3() {

	}

	@PermissionDenied(REQUECT_CODE_SDCARD2)
	public void requestSdcardFailed3() {
		Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// MPermissions routes the result through the proxy to the code-5 handlers before super
		// runs.
		MPermissions.onRequestPermissionsResult(this, requestCode, permissions,
				grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
