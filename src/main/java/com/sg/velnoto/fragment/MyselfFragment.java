/*
 * Runs the profile tab: a pull-to-refresh list whose header shows a blurred avatar backdrop, the
 * avatar, the nickname, order-count badges and shortcut buttons, and whose rows come from two
 * parallel icon and label arrays. initViewdate configures the list and wires the header and
 * listeners. initData fetches the profile for the user id in shared preferences, stores it in the
 * static list_wo, fills the header through setWoResult and rebuilds the adapter. It runs on every
 * resume after the first and on each pull-down. Row taps and header clicks open other activities,
 * check the media-account state or show a share panel. Changing the avatar goes from camera or
 * gallery to the system crop, then to a Base64 upload on a worker thread whose reply comes back as
 * a toast through a Handler.
 */
package com.sg.velnoto.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvalia.headpicselect.Base64Helper;
import com.talvalia.headpicselect.NetWorkHelper;
import com.talvalia.json.JsonMy;
import com.talvalia.json.JsonRegisterSendmessage;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.AccountStandardActivity;
import com.sg.velnoto.activity.AfterSaleActivity;
import com.sg.velnoto.activity.AuditingJMActivity;
import com.sg.velnoto.activity.DailyAttendanceActivity;
import com.sg.velnoto.activity.DailyDrawActivity;
import com.sg.velnoto.activity.HomeMessageActivity;
import com.sg.velnoto.activity.IntegralMallActivity;
import com.sg.velnoto.activity.JingMeiNumberActivity;
import com.sg.velnoto.activity.MagazineMyActivity;
import com.sg.velnoto.activity.MyAddrActivity;
import com.sg.velnoto.activity.MyAtentionActivity;
import com.sg.velnoto.activity.MyCollectActivity;
import com.sg.velnoto.activity.MyCouponActivity;
import com.sg.velnoto.activity.MyFeetsActivity;
import com.sg.velnoto.activity.MyOrderActivity;
import com.sg.velnoto.activity.MyPartyActivity;
import com.sg.velnoto.activity.MySetActivity;
import com.sg.velnoto.activity.ShoppingCartActivity;
import com.sg.velnoto.adapter.Wo2_Adapter;
import com.sg.velnoto.application.App;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.FastBlurUtil;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.utils.UploadUtil;
import com.sg.velnoto.utils.UploadUtil.OnUploadProcessListener;
import com.sg.velnoto.view.MyProgressDialog;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshBase.OnRefreshListener;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.m.permission.MPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The upload-progress callbacks come from UploadUtil's listener interface, and the click interface
 * serves every header button registered in initView.
 */
public class MyselfFragment extends Fragment implements OnClickListener,OnUploadProcessListener{

	private PullToRefreshListView listView;
	private ListView mListView;
	/**
	 * Formats the pull-to-refresh "last updated" label as month-day and 24-hour time, with no
	 * year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Header view added to the list in initView; tsPopwindow also uses it as the anchor when it
	 * shows its popup.
	 */
	private View inflate;
	private ImageView imageView_videolist_top;
	private ImageView imageView_changeImage;
	private SimpleDraweeView imageView_star_brand_show;
	private SimpleDraweeView img_xiaoxi;
	/**
	 * Set to 1 in setData and raised by one on each pull-up.
	 */
	private int page;
	private File filepath;
	private Uri photoUri;// 图片文件的Uri
	// 普通照片文件路径
	private String picPath = null;
	private TextView textView_wo_name;
	private PopupWindow popupWindow;
	private View floatView;
	private ScrollView scrollView1;
	// 请求码
	private static final int PHOTO_REQUEST = 1;// 相册
	private static final int CAMERA_REQUEST = 2;// 相机
	private static final int PHOTO_CLIP = 3;// 裁剪

	private static final int SELECT_PIC_BY_TACK_PHOTO = 0; // 相机
	private static final int SELECT_PIC_BY_PICK_PHOTO = 1; // 相册

	private static final int STATE1 = 0;

	private static final int STATE2 = 1;

	protected static final int UPLOAD_FILE_DONE = 2;
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;

	/**
	 * Static, so the loaded profile outlives this fragment instance; setWoResult and the settings
	 * click read only entry 0.
	 */
	private static List<Map<String, Object>> list_wo;
	private static List<Map<String, Object>> list_getMessages;
	private Context context;
	private TextView textView_wo_0;
	private TextView textView_wo_1;
	private TextView textView_wo_2;
	private TextView textView_wo_3;
	private TextView textView_wo_4;
	private TextView textView_my_set;
	private ProgressDialog pd;
	private LinearLayout ll_my_order;
	private LinearLayout linearlayout_my_obligation;
	private LinearLayout linearlayout_my_overhang;
	private LinearLayout linearlayout_my_trs;
	private LinearLayout linearlayout_my_agreed;
	private LinearLayout linearlayout_my_aftersale;
	private Wo2_Adapter adapter;
	/**
	 * Parallel to nameData: index i of both arrays forms one list row, and both hold 13 entries,
	 * so any change must keep them the same length and order.
	 */
	private int[] imgData = { R.drawable.mangerself, R.drawable.attention_my,

			R.drawable.wo_gouwuche, R.drawable.wo_dezhi, R.drawable.wo_shoucang,

			R.drawable.wo_youhuiquan, R.drawable.wo_choujiang,

			R.drawable.wo_jifenshangcheng, R.drawable.wo_fuwu,

			R.drawable.wo_zuji, R.drawable.wo_dianzikan, R.drawable.wo_party,R.drawable.my_share };

	/**
	 * Row labels; the item click switch in setListener picks each row's action by position, so
	 * reordering these also requires changing that switch.
	 */
	private String[] nameData = { "管理我的精美号", "我的订阅",

			"购物车", "收货地址", "收藏",

			"优惠券", "抽奖", "积分商城", "服务", "足迹", "电子刊", "聚会","分享APP" };
	private String number;
	/**
	 * True only until the first onResume, which requests the storage permission instead of
	 * reloading; every later resume reloads the profile.
	 */
	private boolean isresume = true;
	/**
	 * Shared by every share panel opened from getShareAPP; each outcome only shows a short toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getActivity(), " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	private SharePopupWindow popupWindow1;

	@Override

	public View onCreateView(LayoutInflater inflater,

			@Nullable ViewGroup container,

			@Nullable Bundle savedInstanceState) {

		// Inflated without a parent; initViewdate then finds the list and the top-bar views inside
		// this root.
		floatView = inflater.inflate(R.layout.activity_wo2, null);

		initViewdate();

		return floatView;

	}

	private Handler handler = null;





	public static MyselfFragment newInstance() {

		MyselfFragment introFragment = new MyselfFragment();

		return introFragment;

	}

	/**
	 * Order matters: mListView must be set before initView adds the header to it, and setListener
	 * needs mListView as well.
	 */
	private void initViewdate() {
		listView = (PullToRefreshListView) floatView
				.findViewById(R.id.home_listview);
		// Starts a pull-down refresh after a 500 ms delay; the refresh listener that calls
		// initData is registered later in setData, inside initView.
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.setHeaderDividersEnabled(false);
		mListView.setDividerHeight(0);
		// Created once and reused by each getShareAPP call.
		popupWindow1 = new SharePopupWindow(getActivity());
		listView.setVisibility(View.VISIBLE);
		initView();
		setListener();

	}

	private void setListener() {
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count the header as 0, so position n is array index n-1: position 1 is
				// the first label and position 13 is the last. The header and any other position
				// do nothing.
				switch (position) {
					case 1:
						// The double-click guard stops two status requests from starting, and the
						// activity check avoids calls on a detached fragment.
						if(!CommonUtils.isFastDoubleClick()){
							if(getActivity()!=null){
								isRegister();
							}
						}
						break;
					case 2:
						Intent intent5 = new Intent(getActivity(),
								MyAtentionActivity.class);
						startActivity(intent5);
						break;
					case 3:
						Intent intent = new Intent(getActivity(),
								ShoppingCartActivity.class);

						startActivity(intent);
						break;
					case 4:
						Intent intent2 = new Intent(getActivity(),
								MyAddrActivity.class);
						startActivity(intent2);
						break;
					case 5:
						Intent intent4 = new Intent(getActivity(),
								MyCollectActivity.class);
						startActivity(intent4);

						break;
					case 6:
						Intent intent3 = new Intent(getActivity(),
								MyCouponActivity.class);
						startActivity(intent3);

						break;
					case 7:
						Intent intent6 = new Intent(getActivity(),
								DailyDrawActivity.class);
						startActivity(intent6);
						break;
					case 8:
						Intent intent7 = new Intent(getActivity(),
								IntegralMallActivity.class);
						startActivity(intent7);
						break;
					case 9:
						// ACTION_DIAL only opens the dialer with the number filled in and needs no
						// call permission.
						Intent intent9 = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:400-0000-000");
						intent9.setData(data);
						startActivity(intent9);

						break;
					case 10:
						Intent intent8 = new Intent(getActivity(),
								MyFeetsActivity.class);
						startActivity(intent8);
						break;
					case 11:
						Intent intent10 = new Intent(getActivity(),
								MagazineMyActivity.class);
						startActivity(intent10);
						break;
					case 12:
						Intent intent11 = new Intent(getActivity(),
								MyPartyActivity.class);
						startActivity(intent11);
						break;
					case 13:
						getShareAPP(view);
						break;
				}
			}
		});
	}

	//判断精美用户是否为注册用户
	public void isRegister(){
		// The progress dialog is cancelled in both callbacks; it is closed before parsing, so a
		// JSON error leaves no dialog on screen.
		MyProgressDialog.progressDialog(getActivity());
		// An empty string is used when no id is stored, which sends an empty uid to the server.
		String id=getActivity().getSharedPreferences("zallelin",Context.MODE_PRIVATE).getString("id","");
		String url="http://app.example:13000/app_interface/usermedia/isusermedia.htm?uid="+id;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				MyProgressDialog.cancleProgress();
				// Decoded with the platform default charset.
				String str=new String(responseBody);
				try {
					JSONObject jsonObject=new JSONObject(str);
					JSONObject msg=jsonObject.getJSONObject("msg");
					String statas=msg.getString("status");
					Log.i("statas",statas);
					// Status "0" opens AuditingJMActivity with a fixed pending text, "1" opens it
					// with the server's reason, "2" shows the popup when is_use is "0" and
					// otherwise opens JingMeiNumberActivity, and "3" opens
					// AccountStandardActivity. Any other value does nothing, and a missing key
					// ends in the logged JSONException.
					if(statas.equals("0")){//待审核
						Intent intent=new Intent(getActivity(), AuditingJMActivity.class);
						intent.putExtra("reason","待审核");
						startActivity(intent);
					}else if(statas.equals("1")){//审核未通过
						String reason=msg.getString("reason");
						Intent intent=new Intent(getActivity(), AuditingJMActivity.class);
						intent.putExtra("reason",reason);
						startActivity(intent);
					}else if(statas.equals("2")){//审核通过
						if(msg.getString("is_use").equals("0")){//提示精美号没奖启用
							tsPopwindow();
						}else{
							startActivity(new Intent(getActivity(), JingMeiNumberActivity.class));
						}
					}else if(statas.equals("3")){
						Intent intent=new Intent(getActivity(), AccountStandardActivity.class);
						intent.putExtra("revise","注册");
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				MyProgressDialog.cancleProgress();
			}
		});
	}
	/**
	 * Small confirm popup centred over the header view; its confirm button is the only code here
	 * that dismisses it.
	 */
	public void tsPopwindow(){
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);//加载布局
		final PopupWindow popupWindow=new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView dialog_confirm_sure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
		dialog_confirm_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
	}
	/**
	 * Fetches title, poster, description and share link for the current uid and hands them to the
	 * shared panel together with umShareListener. A request failure is ignored silently.
	 */
	public void getShareAPP(final View view){
		String id=getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
		String urlString= "http://app.example:13000/app_interface/home/homepage/shareApp.htm?uid="+id;
		HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String string=new String(responseBody);
				try {
					JSONObject jsonObject=new JSONObject(string);
					JSONObject jsonMsg=jsonObject.getJSONObject("msg");
					String title=jsonMsg.getString("title");
					String poster=jsonMsg.getString("poster");
					String describes=jsonMsg.getString("describes");
					String ashareurl=jsonMsg.getString("ashareurl");
					popupWindow1.showPopupWindow(title,describes,ashareurl,poster,getActivity(),umShareListener);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// The first resume only checks whether the permission is needed; data then comes from the
		// refresh started in initViewdate.
		if (isresume) {
			//授予权限
			//获取id值，如果id值为空则申请文件读写权限
			String id=getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
			// The storage permission is requested only when no user id is stored and
			// App.mainActivity exists; the request is made on that activity with request code 1.
			if(TextUtils.isEmpty(id)&&App.mainActivity!=null){
				MPermissions.requestPermissions(App.mainActivity,
						1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			isresume = false;
		}else{

			// Clearing first makes the next check always true, so every later resume refetches.
			// For example, a list with one entry becomes empty, and initData runs.
			if (list_wo != null) {
				list_wo.clear();
			}

			if(list_wo==null||list_wo.size()<=0){
				initData();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			//授予权限
			//获取id值，如果id值为空则申请文件读写权限
			String id=getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
			if(TextUtils.isEmpty(id)&&App.mainActivity!=null){
				MPermissions.requestPermissions(App.mainActivity,
						1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		}
	}

	/**
	 * The header views come from the separate head_wo layout, while textView_my_set and img_xiaoxi
	 * belong to the fragment root. Every clickable view routes to this fragment's onClick.
	 */
	private void initView() {
		inflate = LayoutInflater.from(getActivity()).inflate(R.layout.head_wo,

				null);
		imageView_videolist_top = (ImageView) inflate
				.findViewById(R.id.imageView_videolist_top);
		imageView_star_brand_show = (SimpleDraweeView) inflate
				.findViewById(R.id.imageView_star_brand_show);
		imageView_changeImage = (ImageView) inflate
				.findViewById(R.id.imageView_changeImage);
		textView_wo_name = (TextView) inflate
				.findViewById(R.id.textView_wo_name);
		textView_my_set = (TextView) floatView.findViewById(R.id.textView_my_set);
		img_xiaoxi = (SimpleDraweeView) floatView.findViewById(R.id.img_xiaoxi);
		textView_wo_0 = (TextView) inflate.findViewById(R.id.textView_wo_0);

		textView_wo_1 = (TextView) inflate.findViewById(R.id.textView_wo_1);

		textView_wo_2 = (TextView) inflate.findViewById(R.id.textView_wo_2);

		textView_wo_3 = (TextView) inflate.findViewById(R.id.textView_wo_3);

		textView_wo_4 = (TextView) inflate.findViewById(R.id.textView_wo_4);

		qiandao = (RelativeLayout) inflate.findViewById(R.id.qiandao);
		qiandao.setOnClickListener(this);
		ll_my_order = (LinearLayout) inflate.findViewById(R.id.ll_my_order);
		linearlayout_my_obligation = (LinearLayout) inflate
				.findViewById(R.id.linearlayout_my_obligation);
		linearlayout_my_overhang = (LinearLayout) inflate
				.findViewById(R.id.linearlayout_my_overhang);
		linearlayout_my_trs = (LinearLayout) inflate
				.findViewById(R.id.linearlayout_my_trs);
		linearlayout_my_agreed = (LinearLayout) inflate
				.findViewById(R.id.linearlayout_my_agreed);
		linearlayout_my_aftersale = (LinearLayout) inflate
				.findViewById(R.id.linearlayout_my_aftersale);
		linearlayout_my_aftersale.setOnClickListener(this);
		// Added before initData sets an adapter, which older ListView versions require for header
		// views.
		mListView.addHeaderView(inflate,null,true);
		textView_my_set.setOnClickListener(this);
		img_xiaoxi.setOnClickListener(this);
		imageView_changeImage.setOnClickListener(this);
		ll_my_order.setOnClickListener(this);
		linearlayout_my_obligation.setOnClickListener(this);
		linearlayout_my_overhang.setOnClickListener(this);
		linearlayout_my_trs.setOnClickListener(this);
		linearlayout_my_agreed.setOnClickListener(this);
		setData();
		// Cached name and avatar are shown only when the "ids" preference is non-empty, and the
		// image only when "headimage" is also non-empty.
		if (!getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE)
				.getString("ids", "").equals("")) {
			// The bitmap is fetched off the main thread; the views are changed only inside
			// App.runOnUIThread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					if(getActivity().getSharedPreferences("zallelin",
							Context.MODE_PRIVATE)
							.getString("headimage", "").length()!=0){
						// The blurred copy fills the backdrop, while the unblurred URI goes to the
						// avatar view.
						final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(
								getActivity().getSharedPreferences("zallelin",
										Context.MODE_PRIVATE).getString(
										"headimage", ""), 5);

						App.runOnUIThread(new Runnable() {

							@Override
							public void run() {
								imageView_star_brand_show
										.setImageURI(Uri.parse(getActivity().getSharedPreferences("zallelin",
												Context.MODE_PRIVATE).getString(
												"headimage", "")));
								imageView_videolist_top
										.setImageBitmap(blurBitmap2);
								textView_wo_name.setText(getActivity().getSharedPreferences("zallelin",
										Context.MODE_PRIVATE).getString("name", ""));
					}

				});
					}
				}
			}).start();
		}
	}
	/**
	 * Builds the profile URL from the stored id. Both callbacks end the pull-down indicator, so
	 * the list never stays stuck refreshing.
	 */
	private void initData() {
		String urlString = "http://app.example:13000/app_interface/user/userinfohome.htm"
				+ "?uid="
				+ getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE)
				.getString("id", "");
		HttpUrl.get(urlString, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				listView.onPullDownRefreshComplete();
				String con = new String(arg2);
				try {
					// The state is compared as text, ignoring case, so a numeric 1 and the string
					// "1" both count as success.
					if (new JSONObject(con).get("state").toString()
							.equalsIgnoreCase("1")) {
						list_wo = JsonMy.JsonwoToList(con);

						// Coupon count taken from the first entry and passed to the adapter for
						// display.
						number = list_wo.get(0).get("couponnum").toString();//优惠券数量
						listView.setHasMoreData1(false);
						setWoResult();
				}
					// The adapter is rebuilt after every successful reply, even when state is not
					// "1", using the last known coupon count.
					adapter=new Wo2_Adapter(getActivity(),imgData,nameData,number);
					mListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
								  Throwable arg3) {
				listView.onPullDownRefreshComplete();
			}
		});

	}

	protected void setWoResult() {

		// Captured as a final local so the worker thread keeps reading the same map even if
		// list_wo is replaced later.
		final Map<String, Object> wo = list_wo.get(0);
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (wo.get("avator").toString().length() != 0
						&& wo.get("avator").toString() != null) {
					// Scale ratio handed to the blur helper; the cached-avatar path in initView
					// passes 5 instead.
					int scaleRatio = 2;
					final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(
							wo.get("avator").toString(), scaleRatio);
					App.runOnUIThread(new Runnable() {

						@Override
						public void run() {
							imageView_videolist_top.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageView_videolist_top.setImageBitmap(blurBitmap2);
						}
					});
				}
			}
		}).start();
		if (list_wo.get(0).get("avator") != null) {
			// The Drawee view loads the image from the URI on its own, so no thread is needed
			// here.
			imageView_star_brand_show.setImageURI(Uri.parse(list_wo.get(0)
					.get("avator").toString()));
		}
		if (list_wo.get(0).get("nick_name") != null)
			textView_wo_name.setText(list_wo.get(0).get("nick_name").toString());
		// Badges update only for a stored user id. Keys "0" to "4" hold counts for the five header
		// badges: a value "0" hides its badge, and any other value, for example "3", is shown as
		// the badge text.
		if (!getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE)
				.getString("id", "").equals("")) {
			if (!list_wo.get(0).get("0").toString().equals("0")) {
				textView_wo_0.setText(list_wo.get(0).get("0").toString());
				textView_wo_0.setVisibility(View.VISIBLE);
			} else {
				textView_wo_0.setVisibility(View.GONE);
			}
			if (!list_wo.get(0).get("1").toString().equals("0")) {
				textView_wo_1.setText(list_wo.get(0).get("1").toString());
				textView_wo_1.setVisibility(View.VISIBLE);
			} else {
				textView_wo_1.setVisibility(View.GONE);
			}
			if (!list_wo.get(0).get("2").toString().equals("0")) {
				textView_wo_2.setText(list_wo.get(0).get("2").toString());
				textView_wo_2.setVisibility(View.VISIBLE);
			} else {
				textView_wo_2.setVisibility(View.GONE);
			}
			if (!list_wo.get(0).get("3").toString().equals("0")) {
				textView_wo_3.setText(list_wo.get(0).get("3").toString());
				textView_wo_3.setVisibility(View.VISIBLE);
			} else {
				textView_wo_3.setVisibility(View.GONE);
			}
			if (!list_wo.get(0).get("4").toString().equals("0")) {
				textView_wo_4.setText(list_wo.get(0).get("4").toString());
				textView_wo_4.setVisibility(View.VISIBLE);
			} else {
				textView_wo_4.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Sign-in row in the header; initView registers this fragment as its click listener.
	 */
	private RelativeLayout qiandao;
	@Override

	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.textView_my_set:
				//我的设置
				if (list_wo != null && !list_wo.isEmpty()) {
					Intent intent = new Intent(getActivity(), MySetActivity.class);
					intent.putExtra("login_type", list_wo.get(0).get("login_type").toString());
					startActivity(intent);
				}
				break;
			case R.id.img_xiaoxi:
				//我的消息
				Intent intent2 = new Intent(getActivity(), HomeMessageActivity.class);
				startActivity(intent2);
				break;
		case R.id.qiandao:
			//签到
				startActivity(new Intent(getActivity(),DailyAttendanceActivity.class));
			break;
			case R.id.imageView_changeImage:
				initSelectPhoto();
				break;

			// All five order entries open MyOrderActivity and differ only in the "type" extra: 0
			// for this one, then 1 to 4 for the next four.
			case R.id.ll_my_order:

				Intent ll_my_order = new Intent(getActivity(), MyOrderActivity.class);
				Bundle bundles = new Bundle();
				bundles.putInt("type", 0);
				ll_my_order.putExtras(bundles);
				startActivity(ll_my_order);

				break;

			case R.id.linearlayout_my_obligation:

				Intent intent_my_obligation = new Intent(getActivity(), MyOrderActivity.class);
				Bundle bundle_my_obligation = new Bundle();
				bundle_my_obligation.putInt("type", 1);
				intent_my_obligation.putExtras(bundle_my_obligation);
				startActivity(intent_my_obligation);
				break;

			case R.id.linearlayout_my_overhang:

				Intent intent = new Intent(getActivity(), MyOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				startActivity(intent);
				break;

			case R.id.linearlayout_my_trs:
				Intent intent_my_trs = new Intent(getActivity(), MyOrderActivity.class);
				Bundle bundle_my_trs = new Bundle();
				bundle_my_trs.putInt("type", 3);
				intent_my_trs.putExtras(bundle_my_trs);
				startActivity(intent_my_trs);
				break;

			case R.id.linearlayout_my_agreed:
				Intent intent_my_agreed = new Intent(getActivity(), MyOrderActivity.class);
				Bundle bundle_my_agreed = new Bundle();
				bundle_my_agreed.putInt("type", 4);
				intent_my_agreed.putExtras(bundle_my_agreed);
				startActivity(intent_my_agreed);
				break;

			case R.id.linearlayout_my_aftersale:

				Intent intent2_my_aftersale = new Intent(getActivity(), AfterSaleActivity.class);
				startActivity(intent2_my_aftersale);
				break;

		}

	}

	/**
	 * Bottom sheet with camera, gallery and cancel buttons. The drawable 0x90000000 is black at
	 * alpha 0x90, which is 144 of 255. A tap on the sheet's root view also dismisses it.
	 */
	private void initSelectPhoto() {
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View view = inflater.inflate(R.layout.select_pic, null);

		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		view.findViewById(R.id.btn_take_photo).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						getCamera();
					}
				});

		view.findViewById(R.id.btn_pick_photo).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						getPhoto();
					}
				});

		view.findViewById(R.id.btn_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
	}

	private void setData() {

		page = 1;

		// Pull-down reloads the profile; pull-up raises page, reloads and closes its indicator at
		// once instead of waiting for the reply.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = page + 1;
				initData();
				listView.onPullUpRefreshComplete();
			}

		});

		// Labels the refresh header with the time setData ran, not the time of the last successful
		// load.
		setLastUpdateTime();

	}

	private void setLastUpdateTime() {

		String text = formatDateTime(System.currentTimeMillis());

		listView.setLastUpdatedLabel(text);

	}

	private String formatDateTime(long time) {

		// A zero timestamp yields an empty label.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));

	}

	/*
	 * 文件上传过程进度以及完毕后回应的相关回调
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		pd.dismiss();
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

	/**
	 * Dismisses the sheet and opens the gallery picker for external images; the result arrives as
	 * PHOTO_REQUEST.
	 */
	private void getPhoto() {
		popupWindow.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, PHOTO_REQUEST);
	}

	private void getCamera() {
		popupWindow.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to hand.jpg at the external storage root; the
		// CAMERA_REQUEST branch reads that same path back.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "hand.jpg")));
		startActivityForResult(intent, CAMERA_REQUEST);
	}

	/**
	 * 调用系统裁剪
	 *
	 * @param uri
	 */
	private void photoClip(Uri uri) {
		// Asks the system crop activity for a square 150 by 150 crop returned in the result's
		// "data" extra, which the PHOTO_CLIP branch reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CLIP);
	}

	/**
	 * Null in gives null out; otherwise the bitmap is encoded as JPEG at quality 100.
	 */
	private static byte[] bitmapToBytes(Bitmap bm) {
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
		return os.toByteArray();
	}

	private void toUploadFile(Bitmap bm) {
		byte[] buffer1 = bitmapToBytes(bm);
		String image1 = Base64Helper.encode(buffer1);
		// Plus signs are escaped as %2B so a form-encoded body does not decode them as spaces.
		final String image=image1.replace("+","%2B");
		String uid=getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");

		final String params = "uid="+uid+"&upload="+image;
		// Built on the calling thread, so handleMessage runs there. Message 0 is sent at the start
		// and does nothing; message 1 carries the server reply, whose first entry's "msg" is shown
		// as a toast.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						break;
					case 1:
						String  result=(String)msg.obj;
						list_getMessages=JsonRegisterSendmessage.JsonToList(result);
						Toast.makeText(getActivity(), list_getMessages.get(0).get("msg").toString(),Toast.LENGTH_SHORT).show();
						MyProgressDialog.cancleProgress();
						break;


				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				String url="http://app.example:13000/app_interface/user/updateavator.htm?";
				// The request body is rebuilt here, reading the user id again from preferences.
				String map="uid="+getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "")+"&upload="+image;
				String result= NetWorkHelper.postImg_Record2(url,map);
				Message msg=handler.obtainMessage();
				msg.what=1;
				msg.obj=result;
				handler.sendMessage(msg);

			}
		}).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to UMShareAPI first so the share SDK receives its callbacks, whatever
		// the request code.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode,resultCode,data);
		switch (requestCode) {
			case PHOTO_REQUEST:
				// A cancelled gallery pick returns null data, and nothing happens.
				if (data != null) {
					Uri uri = data.getData();
					photoClip(uri);
				}
				break;
			case CAMERA_REQUEST:
				switch (resultCode) {
					case Activity.RESULT_CANCELED:
						break;
					case Activity.RESULT_OK:
						// Same file that getCamera gave the camera; the crop runs only if the
						// camera actually wrote it.
						File file = new File(Environment.getExternalStorageDirectory() + "/hand.jpg");
						if (file.exists()) {
							photoClip(Uri.fromFile(file));
						}
						break;
					default:
						break;
				}
				break;
			case PHOTO_CLIP:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The cropped bitmap is saved to hand.jpg, replacing any camera capture. A
						// save IOException is only logged, and the upload still runs from the
						// in-memory bitmap.
						Bitmap photo = (Bitmap) extras.getParcelable("data");
						try {
							filepath=UploadUtil.saveFile(photo, Environment.getExternalStorageDirectory()
									.toString(), "hand.jpg");
						} catch (IOException e) {
							e.printStackTrace();
						}
						toUploadFile(photo);
						// Starts a pull-down refresh so initData reloads the header.
						listView.doPullRefreshing(true, 500);
						listView.setPullLoadEnabled(false);
						listView.setScrollLoadEnabled(true);
					}
				}
				break;
			default:
				break;

		}

	}
   /**
    * Adds nothing beyond the default pause handling.
    */
   @Override
   public void onPause(){
	   super.onPause();
   }
}
