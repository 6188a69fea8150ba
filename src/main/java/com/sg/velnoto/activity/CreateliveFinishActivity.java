/*
 * Shows the summary screen for a finished live session and lets the host share it or replace their
 * avatar. onCreate reads the session id "vid" from the launching intent and binds the views. It
 * then fires two asynchronous GET requests: one fills the statistics fields and calls initviewdata
 * to render them, and the other fills the share fields. Until the share reply has set
 * shareAshareurl, the share and copy buttons only show a wait toast. An avatar change runs through
 * three activity results in turn: gallery or camera, then the crop activity, then the cropped
 * bitmap is saved, shown and posted on a background thread whose reply returns through a Handler.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.bumptech.glide.Glide;
import com.talvalia.headpicselect.Base64Helper;
import com.talvalia.headpicselect.NetWorkHelper;
import com.talvalia.json.JsonRegisterSendmessage;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.application.App;
import com.sg.velnoto.utils.FastBlurUtil;
import com.sg.velnoto.utils.UploadUtil;
import com.sg.velnoto.utils.UploadUtil.OnUploadProcessListener;
import com.sg.velnoto.view.MyProgressDialog;
import com.sg.velnoto.view.glide.GlideCircleTransform;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//结果页面
public class CreateliveFinishActivity extends MyActivity implements OnClickListener, OnUploadProcessListener {
	/**
	 * Holds the parsed reply of the most recent avatar upload; it is static, so it is shared by
	 * every instance of this screen and outlives each one.
	 */
	private static List<Map<String, Object>> list_getMessages = null;
	private ImageView iv_bg_head;
	private ImageView iv_close;
	private TextView tv_sure;
	private TextView tv_cheage_head;
	private ImageView iv_head; //从网络获取。。用glide（上传头像）
	private TextView tv_nick_name;  //从网络获取
	private boolean previewrunning = true;
	/**
	 * Only released in getCamera before the capture intent starts; this class never opens it.
	 */
	private Camera camera = null;
	private TextView tv_liveid;
	private TextView tv_jifen;
	private TextView tv_fensi;
	private TextView tv_pinlun;
	private TextView tv_leijiguankan;
	private TextView tv_tongshizuigao;
	private LinearLayout ll_weixin;
	private LinearLayout ll_pengyouquan;
	private LinearLayout ll_weibo;
	private LinearLayout ll_qq;
	private LinearLayout ll_copy;
	
	/**
	 * vid comes from the intent; the other values are filled from the "msg" object of the live-end
	 * reply and stay null until that reply parses.
	 */
	private String vid,liveroomid,avator,nick_name,cover_list,play_num,see_num,comment_num,integral_num,fans_num;  //直播id。。。
	/**
	 * Filled by getShare; they stay null until its reply parses, and the null shareAshareurl gates
	 * the share buttons in onClick.
	 */
	private String shareTitle,shareDescribes,sharePoster,shareAshareurl,shareIsvideo;
	/**
	 * Shared by every ShareAction built in onClick; each outcome only shows a toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(CreateliveFinishActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(CreateliveFinishActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(CreateliveFinishActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_live_finish);
		 // Translucent status bar flag only exists from API 19 (KITKAT), so older devices skip it.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
	        }
		vid = getIntent().getStringExtra("vid");  //上个界面传过来的直播id
		// Views must be bound before initData, because its reply handler writes into them through
		// initviewdata.
		initview();
		getShare();
		initData();
	}

	private void initview() {//赋值；
		iv_bg_head=(ImageView) findViewById(R.id.iv_bg_head);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);   //昵称
		tv_liveid = (TextView) findViewById(R.id.tv_liveid);
		tv_cheage_head = (TextView) findViewById(R.id.tv_cheage_head);
		
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);    //累计积分   
		tv_fensi = (TextView) findViewById(R.id.tv_fensi);    //粉丝
		tv_pinlun = (TextView) findViewById(R.id.tv_pinlun);  //评论
		tv_leijiguankan = (TextView) findViewById(R.id.tv_leijiguankan); //累计观赏
		tv_tongshizuigao = (TextView) findViewById(R.id.tv_tongshizuigao); //同时最高
		tv_sure=(TextView) findViewById(R.id.tv_sure);
		
		ll_weixin=(LinearLayout) findViewById(R.id.ll_weixin);
		ll_pengyouquan=(LinearLayout) findViewById(R.id.ll_pengyouquan);
		ll_weibo=(LinearLayout) findViewById(R.id.ll_weibo);
		ll_qq=(LinearLayout) findViewById(R.id.ll_qq);
		ll_copy=(LinearLayout) findViewById(R.id.ll_copy);
		tv_cheage_head.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);
		ll_pengyouquan.setOnClickListener(this);
		ll_weibo.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_copy.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Covers all five share and copy buttons: every share fields is loaded by the same reply
		// that sets shareAshareurl, so a null value here means none of them are ready yet.
		if (shareAshareurl == null && (v.getId() == R.id.ll_weixin || v.getId() == R.id.ll_pengyouquan || v.getId() == R.id.ll_qq || v.getId() == R.id.ll_copy || v.getId() == R.id.ll_weibo)) {
			Toast.makeText(this, "分享信息加载中，请稍后", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.tv_cheage_head: // 换图像
			initSelectPhoto();
			break;
		case R.id.iv_close: // 退出
			finish();
			break;
		case R.id.tv_sure: // 确定
			finish();
			break;
		case R.id.ll_weixin: //微信
			String title_weixin = shareTitle+"\n"+shareDescribes;
			// The pattern is a space followed by a literal backslash and n, not a newline; for
			// example "Live \\nNow" becomes "Live" and "Now" on two lines.
			title_weixin= title_weixin.replace(" \\n", "\n");
			// The poster is passed as a string to UMImage, so the share library loads the image
			// from that address itself.
			UMImage image_weixin = new UMImage(CreateliveFinishActivity.this, sharePoster); //网络图片
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(image_weixin).withText(title_weixin).withTargetUrl(shareAshareurl).share();
			
			break;
		case R.id.ll_pengyouquan: //朋友圈
			String title_pengyouquan = shareTitle+"\n"+shareDescribes;
		    title_pengyouquan = title_pengyouquan.replace(" \\n", "\n");
			UMImage image_pengyouquan = new UMImage(CreateliveFinishActivity.this, sharePoster); //网络图片
			// The WEIXIN_CIRCLE share also sets the combined text as the title, which the other
			// platforms here leave unset.
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(image_pengyouquan).withText(title_pengyouquan).withTitle(title_pengyouquan).withTargetUrl(shareAshareurl).share();
			
			break;
		case R.id.ll_qq: //qq
			String title_qq = shareTitle+"\n"+shareDescribes;
			title_qq= title_qq.replace(" \\n", "\n");
			UMImage image_qq = new UMImage(CreateliveFinishActivity.this, sharePoster); //网络图片
		    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(image_qq).withText(title_qq).withTargetUrl(shareAshareurl).share();
			break;
		case R.id.ll_copy: //复制
			copy(ll_copy);
			break;
		case R.id.ll_weibo: //微博（拼接app下载地址）
			String title_wb = shareTitle+"\n"+shareDescribes;
			title_wb= title_wb.replace(" \\n", "\n");
			UMImage image_wb = new UMImage(CreateliveFinishActivity.this, sharePoster); //网络图片
			// The SINA share appends a fixed mention and a download prompt to the text, so its
			// message is longer than those for the other platforms.
			new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
			.setCallback(umShareListener)
			.withText(title_wb+"来自@示例应用 "+"想看更多？下载示例应用APP"+"http://app.example/jm_interface/index.php/home/index/appdown")  
			.withMedia(image_wb)
			.withTargetUrl(shareAshareurl)
			.share();
			break;
		default:
			break;

		}

	}
	/**
	 * Loads the statistics for vid; only a reply whose "state" is the string "1" reaches
	 * initviewdata.
	 */
	private void initData() {//从网络获取。。
	     String str="http://app.example:13000/app_interface/usermedia/usermedialiveend.htm"+"?vid="+vid;
		 Log.e("11111111",str);
		  HttpUrl.get(str, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] bytes, byte[] arg2) {
					String str = new String(arg2);
					JSONObject obj;
					try {
						obj = new JSONObject(str);
						// The body is parsed a second time here only to read "state"; an absent
						// key throws JSONException, which skips the update.
						String state = (new JSONObject(str)).getString("state");
						if (state.equals("1")) {
							JSONObject jsonObject = obj.getJSONObject("msg");
							// Each getString throws if its key is absent, so one missing field
							// leaves every later field unset and initviewdata is not called.
							cover_list = jsonObject.getString("cover_list");
							play_num = jsonObject.getString("play_num");
							liveroomid = jsonObject.getString("liveroomid");
							avator = jsonObject.getString("avator");
							nick_name = jsonObject.getString("nick_name");
							see_num = jsonObject.getString("see_num");
							integral_num = jsonObject.getString("integral_num");
							comment_num = jsonObject.getString("comment_num");
							fans_num = jsonObject.getString("fans_num");
							initviewdata();
						}	
					} catch (JSONException e) {					 
						e.printStackTrace();
					}

				}
				@Override
				public void onFailure(int i, Header[] header, byte[] arg2, Throwable arg3) {
					
				}
			});	
	}
	/**
	 * Must run on the UI thread, because it sets text on views directly; only the blurred cover is
	 * built off that thread.
	 */
	private void initviewdata() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Passed with the cover address to FastBlurUtil.GetUrlBitmap; the result is
				// applied on the UI thread, because views must not be touched from the worker.
				int scaleRatio = 10;
				final	 Bitmap blurBitmap2=	FastBlurUtil.GetUrlBitmap(cover_list,scaleRatio);;
				App.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						iv_bg_head.setScaleType(ScaleType.CENTER_CROP);
						iv_bg_head.setImageBitmap(blurBitmap2);
					}
				});
			}
		}).start();
		 // The application context ties the Glide load to the app rather than to this activity.
		 Glide.with(getApplicationContext()).load(avator).transform(new GlideCircleTransform(this)).into(iv_head);//从网络获取。。用glide;
		 tv_nick_name.setText(nick_name);   //名字
		 tv_liveid.setText("直播id "+liveroomid);     //直播id
		
		 tv_jifen.setText(integral_num);    //累计积分   
		 tv_fensi.setText(fans_num);    //粉丝
		 tv_pinlun.setText(comment_num);  //评论
		 tv_leijiguankan.setText(play_num); //累计观赏
		 tv_tongshizuigao.setText(see_num); //同时最高
	}
	private void getShare() {
		// The stored "id" defaults to an empty string, so without a saved login uid is sent empty.
		SharedPreferences Reference_sp = getSharedPreferences("zallelin", MODE_PRIVATE);
		String sp_id = Reference_sp.getString("id", "");
		// Requests the share title, text, poster and target address for this session; the reply is
		// read from its "msg" object.
		String str = "http://app.example:13000/app_interface/home/homepage/getShareInfo.htm" + "?type="+11+"&id="+vid+"&uid="+sp_id;
		HttpUrl.get(str, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] arg1, byte[] arg2) {
				String json = new String(arg2);
				JSONObject jsonObject;
				JSONObject jsonObject2;
				try {
					jsonObject = new JSONObject(json);
					jsonObject2 = jsonObject.getJSONObject("msg");
					// Each pass reads the same five keys; if any key is absent, JSONException
					// leaves the later share fields null, and a null shareAshareurl keeps the
					// share buttons disabled.
					for (int j = 0; j < jsonObject2.length(); j++) {
						shareTitle = jsonObject2.getString("title");
						shareDescribes = jsonObject2.getString("describes");
						sharePoster = jsonObject2.getString("poster");
						shareAshareurl = jsonObject2.getString("ashareurl");
						shareIsvideo = jsonObject2.getString("isvideo");
					}
				} catch (JSONException e) {
					e.printStackTrace(); 
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1,
					byte[] arg2, Throwable arg3) {
			}
		});
	}
	@SuppressLint("NewApi")
	public void copy(View view) {
		// 剪贴板管理器
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// 创建普通字符型ClipData
		ClipData mClipData = ClipData.newPlainText("text", shareAshareurl); ;
		// 将ClipData内容放到系统剪贴板里。
		clipboard.setPrimaryClip(mClipData);
		Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
	}
	/** 头像选择 */
	private void initSelectPhoto() {
		View parent = getLayoutInflater().inflate(R.layout.select_pic, null);
		// Full width and content height, so the sheet sits at the bottom of the screen; each
		// button handler below dismisses or replaces it.
		popupWindow = new PopupWindow(parent,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable, so back presses and outside touches go to the popup.
		popupWindow.setFocusable(true);
		// ARGB colour whose alpha byte 0x90 (144 of 255) gives a semi-transparent black backdrop.
		ColorDrawable dw = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		parent.findViewById(R.id.btn_take_photo).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						getCamera();
					}
				});
		parent.findViewById(R.id.btn_pick_photo).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						getPhoto();
					}
				});
		parent.findViewById(R.id.btn_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
		// Tapping anywhere on the sheet outside its buttons also closes it.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
	}
	/**
	 * Message codes for the upload progress callbacks; they are separate from the what value 1
	 * that toUploadFile's handler acts on.
	 */
	protected static final int UPLOAD_FILE_DONE = 2; // 上传文件完成标志
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;
	private static final int STATE1 = 0;

	private static final int STATE2 = 1;
	private ProgressDialog pd;
	@Override
	public void onUploadDone(int responseCode, String message) {
		// pd is not assigned anywhere in this class.
		pd.dismiss();
		// Message.obtain reuses pooled Message objects instead of allocating a new one each time.
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
	}
	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
	}
	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
	}
	private File filepath;
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so they must
	 * stay distinct.
	 */
	private static final int PHOTO_REQUEST = 1;
	private static final int CAMERA_REQUEST = 2;
	private static final int PHOTO_CLIP = 3;
	private static final int REQUEST_CODE_SELECT = 100;
	private static final int RESULT_CODE_SELECT = 102;
	private Bitmap photo;
	private PopupWindow popupWindow;
	private Handler handler = null;
	private void getPhoto() {
		// The popup must already have been shown, because this is only reached from its buttons.
		popupWindow.dismiss();
		// 来源相册
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// A cancelled pick returns null data, which onActivityResult ignores.
		startActivityForResult(intent, PHOTO_REQUEST);

	}

	private void getCamera() {
		popupWindow.dismiss();
		// A held camera is released before the capture activity starts, so the device camera is
		// not kept open by this screen.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo is written to hand.jpg at the root of external storage; onActivityResult reads
		// the same path, so the two names must match.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"hand.jpg")));
		startActivityForResult(intent, CAMERA_REQUEST);
	}
	private void photoClip(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// X方向上的比例
		intent.putExtra("aspectX", 74);
		intent.putExtra("aspectY", 79);
		// 裁剪区的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data asks for the cropped bitmap in the result extras under "data", which is
		// where PHOTO_CLIP reads it.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CLIP);
	}

	/**
	 * Returns null for a null bitmap; otherwise the JPEG bytes at quality 100, which keeps the
	 * most detail and gives the largest output.
	 */
	private static byte[] bitmapToBytes(Bitmap bm) {
		byte[] bytes = null;
		if (bm != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			bytes = baos.toByteArray();
		}
		return bytes;
	}

	private void toUploadFile(Bitmap photo_perperson) {
		byte[] buffer = bitmapToBytes(photo_perperson);
		final String image=Base64Helper.encode(buffer);// Base64编码
		// The body is form-encoded, where a plus sign reads as a space, so each "+" is sent as
		// "%2B"; for example "ab+c" becomes "ab%2Bc".
		final String image1 = image.replace("+", "%2B");
		// Created here on the UI thread, since onActivityResult calls this, so handleMessage runs
		// on that thread and can show a toast.
		handler=new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					String result = (String) msg.obj;
				    list_getMessages = JsonRegisterSendmessage.JsonToList(result);
					// Shows the "msg" value of the first parsed entry; this assumes the parsed
					// list has at least one entry.
					Toast.makeText(CreateliveFinishActivity.this,list_getMessages.get(0).get("msg").toString(), Toast.LENGTH_SHORT).show();
					MyProgressDialog.cancleProgress();
				break;
				default:
					break;
				}
			}
		};	
		// The network post runs on a worker thread, and its raw reply travels back as message what
		// 1 for the handler above.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String postImagepath = "http://app.example:13000/app_interface/user/updateavator.htm?";
				SharedPreferences Reference_sp = getSharedPreferences("zallelin", MODE_PRIVATE);
				String uid = Reference_sp.getString("id", "");
				String map = "uid="+uid + "&"+"upload="+image1;
				String imageresult = NetWorkHelper.postImg_Record2(postImagepath,map);// 请求网络
				Message message=handler.obtainMessage();
				message.what = 1;
				message.obj=imageresult;
				handler.sendMessage(message);
			}
		}).start();	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the share library, so the share callbacks fire after returning
		// from a share target.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PHOTO_REQUEST: // 相册返回

			// Data is null when the user backs out of the picker, and then no crop starts.
			if (data != null) {
				Uri uri = data.getData();
				photoClip(uri); // 裁剪
			}
			break;
		case CAMERA_REQUEST:
			switch (resultCode) {
			case RESULT_OK:
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/hand.jpg");
				Log.e("1111111", "3333333");
				// The crop starts only when the camera both reported RESULT_OK and left the file
				// at the shared path.
				if (file.exists()) {
					Log.e("1111111", "444444444");
					photoClip(Uri.fromFile(file));
				}
				break;
			case RESULT_CANCELED:
				break;
			default:
				break;
			}
			break;
		case PHOTO_CLIP: // 裁剪照片
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The cropped bitmap from the crop intent, present because return-data was
					// requested.
					photo = extras.getParcelable("data");
							try {
								// The upload starts only after the bitmap is saved; an IOException
								// skips the upload, but the new image is still shown below.
								filepath = UploadUtil.saveFile(photo, // 保存到本地
										Environment
												.getExternalStorageDirectory()
												.toString(), "hand.jpg");
								toUploadFile(photo);// 上传头像
							} catch (IOException e) {
								e.printStackTrace();
							}
					iv_head.setImageBitmap(photo);
				}
			}
			break;
		default:
			break;
		}
	}
    @Override
     protected void onDestroy() {
    	super.onDestroy();

    }
}
