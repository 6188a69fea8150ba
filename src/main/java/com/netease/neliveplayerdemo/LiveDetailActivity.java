/*
 * Shows a video or live stream with its detail page, covering playback, title and intro, related
 * goods, comments, a like button, sharing and scrolling bullet comments. onCreate copies the
 * launching Intent's extras into static fields, binds views, and starts the player through
 * initData. It then fires four Volley requests, for detail, goods, comments and like state, each
 * of which fills its part of the page when the server answers with state "1". Player views, the
 * current activity and the controller flags live in static fields, so the static click and
 * controller listeners can reach them. Those listeners and the back key share one routine that
 * leaves landscape full screen and rebuilds the portrait layout.
 */
package com.netease.neliveplayerdemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;
import com.talvalia.json.JsonHomeCate;
import com.talvalia.json.JsonVideoDetail;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayer.NEMediaPlayer;
import com.opendanmaku.DanmakuItem;
import com.opendanmaku.DanmakuView;
import com.opendanmaku.IDanmakuItem;
import com.sg.velnoto.activity.DetailOfGoodsActivity;
import com.sg.velnoto.activity.LoginActivity;
import com.sg.velnoto.activity.MyActivity;
import com.sg.velnoto.adapter.LiveListCommentAdapter;
import com.sg.velnoto.adapter.LiveListRelatedVideosAdapter;
import com.sg.velnoto.view.CircleImageView;
import com.sg.velnoto.view.MyProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both plain view clicks and list item clicks itself, so every clickable view and ListView
 * in the layout registers this activity as its listener.
 */
public class LiveDetailActivity extends MyActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Holds the most recently created instance, so static listeners can call orientation and
	 * window methods; each onCreate overwrites it.
	 */
	public static Activity mActivity;
	private LiveListCommentAdapter liveListCommentAdapter;
	private LiveListRelatedVideosAdapter liveListRelatedVideosAdapter;
	private ListView lv_livelist_comment,lv_livelist_relatedvideos;
	private LinearLayout RelativeLayout_comment_intro, linearlayout_fabu;
	private LinearLayout RelativeLayout_comment_comment;
	private EditText et_livedetail_content;
	private View View_line_intro, View_line_comment;
	private LinearLayout linearlayout_intro, LinearLayout_comment;
	/**
	 * The player container, scroll view, comment bar and title bar are static so the static exit
	 * listener can hide and restore them when orientation changes.
	 */
	public static RelativeLayout FrameLayout_videoview;
	public static ScrollView scrollView1;
	public static LinearLayout ll_livedetail_fabu;
	public static RelativeLayout relativelayout_title;
	/**
	 * vid, play_num and follows_num come from the launching Intent's extras in onCreate; vid keys
	 * every server request for this video.
	 */
	public static String vid;
	public static String play_num;
	public static String follows_num;
	private InputMethodManager manager;
	/**
	 * Server results are kept in static lists so list click handlers can map a row position back
	 * to its record; a later response replaces the whole list.
	 */
	private static List<Map<String, Object>> list_comments=null;
	private static List<Map<String, Object>> list_detail=null;
	private static List<Map<String, Object>> list_goods=null;
	private static List<Map<String, Object>> list_fabu=null;
	/**
	 * One Volley queue, built from the application context, is shared by all instances and created
	 * only when still null.
	 */
	public static RequestQueue requestQueue = null;
	private StringRequest stringRequest_banner = null;
	private StringRequest stringRequest_goods = null;
	private StringRequest stringRequest_comments = null;
	private StringRequest stringRequest_fabu = null;
	private StringRequest stringRequest_love = null;
	private StringRequest stringRequest_islove = null;
	private ImageView imageView4, title_left_img,imageView_icon_share,imageView_icon_love;
	private CircleImageView imageView_videolist_left;
	private TextView textView3, textView4, textView5, textView6,textView7;
	
	
	/**
	 * Each row pairs a drawable resource id with a label for the share grid; row order fixes the
	 * switch cases in the grid click handler (0 to 5).
	 */
	private Object obj[][] = { 
			{ R.drawable.img_weixin, "微信好友" },
			{ R.drawable.img_circleoffriend, "微信朋友圈" },
			{ R.drawable.img_qq, "QQ好友" }, 
			{ R.drawable.img_qzone, "QQ空间" },
			{ R.drawable.img_weibo, "新浪微博" },
			{ R.drawable.img_link, "复制链接"} 
			};
	
	/**
	 * Receives bullet-comment texts from videoComment before they are handed to initItems.
	 */
	ArrayList<String> listStringContent = new ArrayList<String>();
	
	 private PopupWindow popupWindow;
     private View contenView;
	
	/**
	 * Log levels for the player; only NELP_LOG_SILENT is used here, to mute player logging.
	 */
	public static final int NELP_LOG_UNKNOWN = 0;
	public static final int NELP_LOG_DEFAULT = 1;
	public static final int NELP_LOG_VERBOSE = 2;
	public static final int NELP_LOG_DEBUG = 3;
	public static final int NELP_LOG_INFO = 4;
	public static final int NELP_LOG_WARN = 5;
	public static final int NELP_LOG_ERROR = 6;
	public static final int NELP_LOG_FATAL = 7;
	public static final int NELP_LOG_SILENT = 8;

	public static final String TAG = "NELivePlayer/NEVideoPlayerActivity";

	public static String mMediaType;
	/**
	 * Starts true; initData sets it only for decode_type "hardware" or "software", so any other
	 * value keeps whatever the static field already holds.
	 */
	private static boolean mHardware = true;

	private static String mVideoPath;
	private static String mDecodeType;
	/**
	 * Initialised to true and never changed in this class, so onPause always pauses the video and
	 * onResume may restart it.
	 */
	private static boolean pauseInBackgroud = true;

	/**
	 * The controller, exit button, video view and buffering view are static because the static
	 * methods initVideoview and initVideoview2 and the static listeners use them.
	 */
	private static NEMediaController mMediaController;
	private static ImageButton mPlayBack;
	public static NEVideoView mVideoView;
	private static View mBuffer;
	
	private Uri mUri;

	private String mTitle;
	/**
	 * A single player instance shared across the class; here it is only used to set the log level.
	 */
	static NEMediaPlayer mMediaPlayer = new NEMediaPlayer();
	public  static RelativeLayout mPlayToolbar;
	private TextView mFileName;
	
	private ImageView mAudioRemind;

	private DanmakuView mDanmakuView;
	
	/**
	 * Extras must be copied into the static fields before initData runs, since initData reads
	 * mDecodeType and mVideoPath, and initView must come first because initVideoview uses
	 * mPlayBack and setFileName uses mFileName.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livedetail_new);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mActivity = this;
		mMediaType = getIntent().getStringExtra("media_type");
		mDecodeType = getIntent().getStringExtra("decode_type");
		mVideoPath = getIntent().getStringExtra("videoPath");
		vid = getIntent().getStringExtra("vid");
		play_num = getIntent().getStringExtra("play_num");
		follows_num = getIntent().getStringExtra("follows_num");

		initView();
		initData();
		getDetailResult();
		getGoodsAboutResult();
		getComments();
		isLove();
		// Keeps the soft keyboard closed when the page opens, even though the layout contains the
		// comment EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Feeds the share grid from a two-column Object table, with column 0 an Integer drawable id
	 * and column 1 a label.
	 */
	public class ShareAdapter extends BaseAdapter {

		private Object[][] mImageArrays = null;
		private Context mContext = null;

		public ShareAdapter(Context context, Object[][] imageArray) {

			mContext = context;
			mImageArrays = imageArray;
		}

		public int getCount() {

			return mImageArrays.length;
		}

		public Object getItem(int pos) {

			return mImageArrays[pos];
		}

		public long getItemId(int pos) {

			return pos;
		}

		/**
		 * Reuses a recycled row when one is passed in and reads its cached holder from the tag, so
		 * findViewById runs only when a row is first inflated.
		 */
		public View getView(int pos, View convertView, ViewGroup p) {

			ViewHolder holder = null;
			if (convertView == null) {

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.grid_item, null);
				holder = new ViewHolder();
				holder.gridImage = (ImageView) convertView
						.findViewById(R.id.image_grid);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_names);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// The cast requires column 0 to hold an Integer resource id; any other type throws
			// ClassCastException.
			holder.gridImage.setImageResource((Integer) mImageArrays[pos][0]);
			holder.tvName.setText(mImageArrays[pos][1].toString());
			return convertView;
		}

		public class ViewHolder {

			private ImageView gridImage;
			private TextView tvName;
		}
	}
	
	/**
	 * Loads the comment list for vid, passing the stored user id, or an empty string when no one
	 * is logged in, and shows a progress dialog until the response or error arrives.
	 */
	private void getComments() {
		String httpurl="http://app.videoshop.example/jm_interface/index.php/Home/Index/comment?vid="+vid+"&uid="+this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
		MyProgressDialog.progressDialog(this);
		this.stringRequest_comments = new StringRequest(httpurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
            	MyProgressDialog.cancleProgress();
            	// A response of "[]" is ignored; otherwise the JSON must carry a "state" field,
            	// and only state "1" rebuilds the list, while any other state leaves the current
            	// comments in place.
            	if (!arg0.equalsIgnoreCase("[]") && arg0!=null) {
            		try {
        				if (new JSONObject(arg0).get("state").toString()
        						.equalsIgnoreCase("1")) {
        					list_comments = JsonHomeCate.JsonCommentsToList(arg0);
  	            	   	 	initComments(list_comments);
        				}
        			} catch (JSONException e1) {
        				e1.printStackTrace();
        			}
	                
            	}  
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            	MyProgressDialog.cancleProgress();
            	Toast.makeText(LiveDetailActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
            }
        });
        this.requestQueue.add(this.stringRequest_comments);
	}

	/**
	 * Builds a fresh adapter on every call, so a refresh replaces the whole list rather than
	 * appending to it.
	 */
	protected void initComments(List<Map<String, Object>> list_comments) {
		liveListCommentAdapter=new LiveListCommentAdapter(this, list_comments);
		this.lv_livelist_comment.setAdapter(liveListCommentAdapter);
		this.lv_livelist_comment.setOnItemClickListener(this);
		// Stops the list from taking focus, so it does not grab focus inside the surrounding
		// scroll view.
		this.lv_livelist_comment.setFocusable(false);
	}

	/**
	 * Requests the goods linked to this video; on state "1" the parsed rows go to list_goods and
	 * the related-goods list.
	 */
	private void getGoodsAboutResult() {
		String httpurl="http://app.videoshop.example/jm_interface/index.php/home/index/video_goods?id="+vid+"&uid="+this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
		MyProgressDialog.progressDialog(this);
		this.stringRequest_goods = new StringRequest(httpurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
            	MyProgressDialog.cancleProgress();
            	if (!arg0.equalsIgnoreCase("[]") && arg0!=null) {
            		try {
        				if (new JSONObject(arg0).get("state").toString()
        						.equalsIgnoreCase("1")) {
        					list_goods = JsonVideoDetail.JsonGoodsToList(arg0);
  	            	   	 	initGoodsData(list_goods);
        				}
        			} catch (JSONException e1) {
        				e1.printStackTrace();
        			}
	                
            	}
                
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            	MyProgressDialog.cancleProgress();
            	Toast.makeText(LiveDetailActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
            }
        });
        this.requestQueue.add(this.stringRequest_goods);
	}

	/**
	 * Rows clicked here are resolved in onItemClick through list_goods, so the adapter and
	 * list_goods must hold the same list in the same order.
	 */
	protected void initGoodsData(List<Map<String, Object>> list_goods) {
		
		liveListRelatedVideosAdapter=new LiveListRelatedVideosAdapter(this, list_goods);
		this.lv_livelist_relatedvideos.setAdapter(liveListRelatedVideosAdapter);
		this.lv_livelist_relatedvideos.setOnItemClickListener(this);
		this.lv_livelist_relatedvideos.setFocusable(false);
	}

	/**
	 * Fetches the video's detail record; the first parsed row fills the name, time, follow count,
	 * play count and intro text views, and then the cover image.
	 */
	private void getDetailResult() {
		String httpurl="http://app.videoshop.example/jm_interface/index.php/Home/index/videodec?vid="+vid+"&uid="+this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
		
		MyProgressDialog.progressDialog(this);
		this.stringRequest_banner = new StringRequest(httpurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
            	Log.e("------------", arg0);
            	MyProgressDialog.cancleProgress();
            	if (!arg0.equalsIgnoreCase("[]") && arg0!=null) {
            		try {
        				if (new JSONObject(arg0).get("state").toString()
        						.equalsIgnoreCase("1")) {
        					list_detail = JsonVideoDetail.JsonDetailToList(arg0);
        					// Only row 0 is read; each of the five keys must be present, since
        					// toString on a missing value throws.
        					textView3.setText(list_detail.get(0).get("name").toString());
                        	textView4.setText(list_detail.get(0).get("ctime").toString());
                        	textView5.setText(list_detail.get(0).get("follow_num").toString());
                        	textView6.setText(list_detail.get(0).get("play_num").toString());
                        	textView7.setText(list_detail.get(0).get("intro").toString());
  	            	   	 	initdetailData(list_detail);
        				} else {
        					// For any state other than "1", the server's "msg" text is shown as a
        					// toast instead of the detail.
        					Toast.makeText(LiveDetailActivity.this, new JSONObject(arg0).get("msg").toString(), Toast.LENGTH_SHORT).show();
        				}
        			} catch (JSONException e1) {
        				e1.printStackTrace();
        			}
	            	
                	
	            }  
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            	MyProgressDialog.cancleProgress();
            	Toast.makeText(LiveDetailActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
            }
        });
        this.requestQueue.add(this.stringRequest_banner);
		
	}

	/**
	 * The drawable returned at once is shown right away, and the listener swaps in the drawable
	 * later passed to returnDrawable, both taken from the cover_list URL of the first row.
	 */
	protected void initdetailData(List<Map<String, Object>> list_detail) {
		imageView_videolist_left.setImageDrawable(DrawableCache.getDrawableNew(list_detail.get(0).get("cover_list")
				.toString(), context, context.getCacheDir()
				.getAbsolutePath(), new DrawableDownloadCacheListener() {
			@Override
			public void returnDrawable(Drawable drawable, Object... params) {
				imageView_videolist_left
						.setImageDrawable(drawable);
			}
		}));
	}

	/**
	 * Picks the video path and decoder, shows the file name, binds the player views and starts
	 * playback, then loads bullet comments.
	 */
	private void initData() {
		Intent intent = getIntent();
		String intentAction = intent.getAction();
		// A VIEW intent's data URI overrides the videoPath extra read in onCreate.
		if (!TextUtils.isEmpty(intentAction)
				&& intentAction.equals(Intent.ACTION_VIEW)) {
			mVideoPath = intent.getDataString();
			Log.d(TAG, "==videoPath = " + mVideoPath);
		}
		
		// The string comparison requires decode_type to have been supplied in the Intent.
		if (mDecodeType.equals("hardware")) {
			mHardware = true;
		} else if (mDecodeType.equals("software")) {
			mHardware = false;
		}
		// The file name is the last path segment, for example "a/b/c.mp4" gives "c.mp4"; when
		// there are no segments the literal text "null" is shown.
		mUri = Uri.parse(mVideoPath);

		if (mUri != null) {
			List<String> paths = mUri.getPathSegments();
			String name = paths == null || paths.isEmpty() ? "null" : paths
					.get(paths.size() - 1);
			setFileName(name);
		}
		
		mAudioRemind = (ImageView)findViewById(R.id.audio_remind);

		mPlayToolbar = (RelativeLayout) findViewById(R.id.play_toolbar);
		mBuffer = findViewById(R.id.buffering_prompt);
		// The controller must exist before initVideoview, which attaches it to the video view and
		// registers the show and hide listeners.
		mMediaController = new NEMediaController(this);

		
		mVideoView = (NEVideoView) findViewById(R.id.video_view);
		initVideoview();
		videoComment();
	}
	
	/**
	 * Configures and starts the video view from the static fields; it needs mMediaType,
	 * mVideoView, mBuffer, mMediaController and mPlayBack all set, so it can only run after
	 * initView and after initData has bound the player views.
	 */
	public static void initVideoview(){
       // Live streams get buffer strategy 0 and every other media type gets 1.
       if(mMediaType.equals("livestream")){
    	   mVideoView.setBufferStrategy(0);
	   }else{
		   mVideoView.setBufferStrategy(1);
	   }
		mVideoView.setMediaController(mMediaController);
		mVideoView.setBufferPrompt(mBuffer);
		mVideoView.setMediaType(mMediaType);
		mVideoView.setHardwareDecoder(mHardware);
		mVideoView.setPauseInBackground(pauseInBackgroud);
		mVideoView.setVideoPath(mVideoPath);
		mVideoView.setVideoScalingMode(1);
		mMediaPlayer.setLogLevel(NELP_LOG_SILENT);
		mVideoView.requestFocus();
		mVideoView.start();
		mPlayBack.setOnClickListener(mOnClickEvent);
		mMediaController.setOnShownListener(mOnShowListener);
		mMediaController.setOnHiddenListener(mOnHiddenListener);

	}

	/**
	 * Reapplies only the pause-in-background flag, scaling mode and focus on the existing video
	 * view, without setting a path or calling start, so restoring portrait does not restart
	 * playback.
	 */
	public static void initVideoview2() {
		mVideoView.setPauseInBackground(pauseInBackgroud);
		mVideoView.setVideoScalingMode(1);
		mVideoView.requestFocus();
	}

	
	// 直播播放器返回键单击事件
	static View.OnClickListener mOnClickEvent = new View.OnClickListener() {
		// Acts only on the player's exit button, and only in landscape, where it runs the same
		// portrait restore as the back key in onKeyDown; in portrait the click does nothing.
		public void onClick(View v) {
			if (v.getId() == R.id.player_exit) {
				// Order matters: portrait is requested and full screen cleared before the
				// container height is reset to NEVideoView.videoviewHeight and the controller
				// flags are primed.
				if(!isScreenOriatationPortrait(mActivity)){
				mActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				scrollView1.setVisibility(View.VISIBLE);
				mActivity.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
				relativelayout_title.setVisibility(View.VISIBLE);
				ll_livedetail_fabu.setVisibility(View.VISIBLE);
				NEMediaController.mSetPlayerScaleButton.setVisibility(View.VISIBLE);
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) FrameLayout_videoview
						.getLayoutParams();
				lp.height = NEVideoView.videoviewHeight;
				FrameLayout_videoview.setLayoutParams(lp);
				initVideoview2();
				// Setting both flags to 1 makes the next onShown take the branch that shows the
				// toolbar in portrait, after which onShown resets ControllerFlag_4time to 0.
				NEMediaController.ControllerFlag_3time = 1;
				NEMediaController.ControllerFlag_4time = 1;// 為正常退出，初始化
				mPlayToolbar.clearAnimation();
				Log.i(TAG, "======返回竖屏");
				NEMediaController.mPlayToolbarIsShow = true;
				NEMediaController.ControollerIsShow = true;
				// Runs last, once mPlayToolbarIsShow and ControollerIsShow are both true, so the
				// controls toggle from a known state.
				NEVideoView.toggleMediaControlsVisiblity();
				}
			}
		}
	};
	
	/**
	 * Decides toolbar visibility each time the controller appears, based on mPlayToolbarIsShow,
	 * ControllerFlag_4time and orientation.
	 */
	static NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
		public void onShown() {
			// First path: while mPlayToolbarIsShow is true the toolbar is hidden once, the flag is
			// cleared and ControllerFlag_4time is set to 0, so later shows use the other branches.
			if(NEMediaController.mPlayToolbarIsShow){
			mPlayToolbar.setVisibility(View.GONE);
			mPlayToolbar.requestLayout();
			mVideoView.invalidate();
			mPlayToolbar.postInvalidate();
			NEMediaController.mPlayToolbarIsShow = false;
			NEMediaController.ControllerFlag_4time = 0;
			}else {
				// With ControllerFlag_4time not 1, the toolbar is hidden in portrait and shown in
				// landscape.
				if (NEMediaController.ControllerFlag_4time != 1) {
					if(isScreenOriatationPortrait(mActivity)){
						mPlayToolbar.setVisibility(View.GONE);
						mPlayToolbar.requestLayout();
						mVideoView.invalidate();
						mPlayToolbar.postInvalidate();
					}else{
						mPlayToolbar.setVisibility(View.VISIBLE);
						mPlayToolbar.requestLayout();
						mVideoView.invalidate();
						mPlayToolbar.postInvalidate();
					}
				} else {
					// With ControllerFlag_4time equal to 1, as set on exit from landscape, the
					// rule is reversed for this one show: visible in portrait and gone in
					// landscape; the flag then drops to 0.
					if (isScreenOriatationPortrait(mActivity)) {
						mPlayToolbar.setVisibility(View.VISIBLE);
						mPlayToolbar.requestLayout();
						mVideoView.invalidate();
						mPlayToolbar.postInvalidate();
					} else {
						mPlayToolbar.setVisibility(View.GONE);
						mPlayToolbar.requestLayout();
						mVideoView.invalidate();
						mPlayToolbar.postInvalidate();

					}
					NEMediaController.ControllerFlag_4time = 0;
				}

			}
		}
	};
	/**
	 * INVISIBLE rather than GONE keeps the toolbar's space in the layout while the controller is
	 * hidden.
	 */
	static NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
		public void onHidden() {
			mPlayToolbar.setVisibility(View.INVISIBLE);

		}
	};
	
	/**
	 * Compares the current configuration's orientation with portrait; a square or undefined
	 * orientation counts as not portrait.
	 */
	public static boolean isScreenOriatationPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	/**
	 * Handles the back key without calling super, so the default back handling in onKeyDown is
	 * skipped for it; every other key goes to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(!isScreenOriatationPortrait(mActivity)){
			mActivity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			 scrollView1.setVisibility(View.VISIBLE);
			mActivity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			 relativelayout_title.setVisibility(View.VISIBLE);
			 ll_livedetail_fabu.setVisibility(View.VISIBLE);
			 NEMediaController.mSetPlayerScaleButton.setVisibility(View.VISIBLE);
			
			 LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) FrameLayout_videoview
					.getLayoutParams();
			lp.height = NEVideoView.videoviewHeight;
			FrameLayout_videoview.setLayoutParams(lp);
			initVideoview2();
			NEMediaController.ControllerFlag_3time = 1;
			NEMediaController.ControllerFlag_4time = 1;// 為正常退出，初始化
			mPlayToolbar.clearAnimation();
			NEMediaController.mPlayToolbarIsShow = true;
			NEMediaController.ControollerIsShow = true;
			NEVideoView.toggleMediaControlsVisiblity();
		}else{
			// In portrait, back simply closes the activity.
			finish();
		} 
		}else {
			return super.onKeyDown(keyCode, event);
		}
		// Reached only for the back key, after either restoring portrait or calling finish.
		return false;
	}
	
	/**
	 * Stores the title and shows it centred in the file-name view, so initView must already have
	 * bound mFileName.
	 */
	public void setFileName(String name) {
		mTitle = name;
		if (mFileName != null) {
			mFileName.setText(mTitle);
		}
		mFileName.setGravity(Gravity.CENTER);
	}

	/**
	 * Binds every view and click listener the rest of the class uses; it must run before initData
	 * and before any network callback touches the text views.
	 */
	private void initView() {
		View_line_intro = findViewById(R.id.View_line_intro);
		View_line_comment = findViewById(R.id.View_line_comment);
		View_line_intro.setVisibility(View.VISIBLE);
		linearlayout_intro = (LinearLayout) findViewById(R.id.linearlayout_intro);
		LinearLayout_comment = (LinearLayout) findViewById(R.id.LinearLayout_comment);
		RelativeLayout_comment_intro = (LinearLayout) findViewById(R.id.RelativeLayout_comment_intro);
		RelativeLayout_comment_comment = (LinearLayout) findViewById(R.id.RelativeLayout_comment_comment);
		linearlayout_intro.setVisibility(View.VISIBLE);

		
		this.lv_livelist_relatedvideos = (ListView)this.findViewById(R.id.lv_livelist_relatedvideos);
		this.lv_livelist_comment = (ListView)this.findViewById(R.id.lv_livelist_comment);
		linearlayout_fabu = (LinearLayout) findViewById(R.id.linearlayout_fabu);
		linearlayout_fabu.setOnClickListener(this);
		RelativeLayout_comment_intro.setOnClickListener(this);
		RelativeLayout_comment_comment.setOnClickListener(this);
		mPlayBack = (ImageButton) findViewById(R.id.player_exit);
		// Makes the exit button's background fully transparent, so only its icon shows over the
		// video.
		mPlayBack.getBackground().setAlpha(0);
		mFileName = (TextView) findViewById(R.id.file_name);

		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		ll_livedetail_fabu = (LinearLayout) findViewById(R.id.ll_livedetail_fabu);
		relativelayout_title = (RelativeLayout) findViewById(R.id.relativelayout_title);
		FrameLayout_videoview = (RelativeLayout) findViewById(R.id.FrameLayout_videoview);

		et_livedetail_content = (EditText)findViewById(R.id.et_livedetail_content);
		mDanmakuView = (DanmakuView)findViewById(R.id.danmakuView);
		
		title_left_img = (ImageView)findViewById(R.id.title_left_img);
		imageView_icon_share = (ImageView)findViewById(R.id.imageView_icon_share);
		imageView_icon_love = (ImageView)findViewById(R.id.imageView_icon_love);
		title_left_img.setOnClickListener(this);
		imageView_icon_share.setOnClickListener(this);
		imageView_icon_love.setOnClickListener(this);
		
		imageView_videolist_left = (CircleImageView)findViewById(R.id.imageView_videolist_left);
		imageView4 = (ImageView)findViewById(R.id.imageView4);
		textView3 = (TextView)findViewById(R.id.textView3);
		textView4 = (TextView)findViewById(R.id.textView4);
		textView5 = (TextView)findViewById(R.id.textView5);
		textView6 = (TextView)findViewById(R.id.textView6);
		textView7 = (TextView)findViewById(R.id.textView7);
		
		
	}

	/**
	 * Pauses the video before super.onPause, then hides the bullet comments.
	 */
	@Override
	protected void onPause() {
		Log.d(TAG, "NEVideoPlayerActivity onPause");
		// Always true in this class, so the video is always paused when the page leaves the
		// foreground.
		if (pauseInBackgroud) {
			mVideoView.pause();
		}
		super.onPause();
		mDanmakuView.hide();
		
	}

	/**
	 * The player's resources are released before the activity is torn down, and the bullet-comment
	 * view is cleared after.
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG, "NEVideoPlayerActivity onDestroy");
		mVideoView.release_resource();

		super.onDestroy();
		
		mDanmakuView.clear();
	}

	@Override
	protected void onStart() {
		Log.d(TAG, "NEVideoPlayerActivity onStart");
		super.onStart();
	}

	/**
	 * Starts the video again only when pause-in-background is on and isPaused reports false, then
	 * shows the bullet comments before super.onResume.
	 */
	@Override
	protected void onResume() {
		Log.d(TAG, "NEVideoPlayerActivity onResume");
		if (pauseInBackgroud && !mVideoView.isPaused()) {
			mVideoView.start();
		}
		mDanmakuView.show();
		super.onResume();
		
		
	}

	@Override
	protected void onRestart() {
		Log.d(TAG, "NEVideoPlayerActivity onRestart");
		super.onRestart();
	}

	/**
	 * Only the related-goods list opens a page, passing that row's "id" to the goods detail
	 * activity; clicks on comment rows fall through with no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent==this.lv_livelist_relatedvideos){
			Intent intent = new Intent(LiveDetailActivity.this, DetailOfGoodsActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("id", list_goods.get(position).get("id").toString());
			intent.putExtras(bundle);
			startActivity(intent);	
		}
		
	}

	/**
	 * A single dispatcher for all registered views: back arrow, send comment, the two tabs, share
	 * and like.
	 */
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.linearlayout_fabu:
			String content=et_livedetail_content.getText().toString();
			// An empty stored user id means no one is logged in, so the user is sent to the login
			// screen instead of posting.
			if(this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")){
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}else{
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(this, R.string.empty_prompt, Toast.LENGTH_SHORT).show();
				} else  {
					// The new comment is pushed to the head of the bullet view at once, before the
					// server replies, then submitted and the input cleared.
					IDanmakuItem item = new DanmakuItem(this, 
							new SpannableString(content), mDanmakuView.getWidth(), 0, R.color.my_item_color, 0, 1.0f);
					mDanmakuView.addItemToHead(item);
					submitFabu(content);
					et_livedetail_content.setText("");
				}
			}
			
			// Runs on every path of the send button, including the login redirect and the
			// empty-text prompt.
			hideKeyboard();
			break;
		// The intro and comment tabs each show their own underline and content and hide the
		// other's, so exactly one panel is visible after either click.
		case R.id.RelativeLayout_comment_intro:
			View_line_intro.setVisibility(View.VISIBLE);
			linearlayout_intro.setVisibility(View.VISIBLE);
			View_line_comment.setVisibility(View.GONE);
			LinearLayout_comment.setVisibility(View.GONE);
			break;
		case R.id.RelativeLayout_comment_comment:
			View_line_comment.setVisibility(View.VISIBLE);
			LinearLayout_comment.setVisibility(View.VISIBLE);
			View_line_intro.setVisibility(View.GONE);
			linearlayout_intro.setVisibility(View.GONE);
			break;
		case R.id.imageView_icon_share:
			 showPopupWindow(v);
			break;
		// Liking also requires a logged-in user id; otherwise the login screen opens.
		case R.id.imageView_icon_love:
			if(this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "").equalsIgnoreCase("")){
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}else{
				submitLove();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a new full-screen popup on every call, with a six-item share grid and a cancel
	 * button, and shows it anchored to the bottom.
	 */
	public void showPopupWindow(View parent) {

		contenView = LayoutInflater.from(context).inflate(
				R.layout.popup_window, null);
		
		GridView gridview = (GridView) contenView.findViewById(R.id.grid_layouts);
		LinearLayout mCancel = (LinearLayout) contenView.findViewById(R.id.btn_cancel);
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// The grid shows the obj table, so a clicked position 0 to 5 maps to the matching obj row
		// and switch case.
		gridview.setAdapter(new ShareAdapter(this, obj));
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Image, title text and link all come from the launching Intent's extras, with the
				// link built from the vid extra.
				UMImage image = new UMImage(LiveDetailActivity.this, getIntent().getStringExtra("cover_list"));
				String text = getIntent().getStringExtra("rtitle");
				String url = "http://app.videoshop.example/jm_interface/index.php/Home/index/videodetail?id="+ getIntent().getStringExtra("vid");
				// Positions 0, 1, 3 and 4 share image, text and link; position 2 sends only text
				// and link; position 5 copies the link and falls through to default.
				switch (arg2) {
					case 0:
						new ShareAction(LiveDetailActivity.this)
								.setPlatform(SHARE_MEDIA.WEIXIN)
								.setCallback(umShareListener).withMedia(image).withText(text)
								.withTargetUrl(url).share();// 微信好友
	
						break;
					case 1:
						new ShareAction(LiveDetailActivity.this)
								.setPlatform(
										SHARE_MEDIA.WEIXIN_CIRCLE)
										.setCallback(umShareListener).withMedia(image).withText(text)
								.withTargetUrl(url).share();
	
						break;
					case 2:
						new ShareAction(LiveDetailActivity.this)
								.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withText(text)
								.withTargetUrl(url).share();
						break;
					case 3:
						new ShareAction(LiveDetailActivity.this)
								.setPlatform(SHARE_MEDIA.QZONE)
								.setCallback(umShareListener).withText(text).withMedia(image)
								.withTargetUrl(url).share();
						break;
					case 4:
						new ShareAction(LiveDetailActivity.this)
								.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
								.withText(text).withMedia(image).withTargetUrl(url).share();
						break;
					case 5:
						copy(arg1);
					default:
						break;
				}
				popupWindow.dismiss();
			}
		});

		// A focusable, full-size popup, so taps outside the share panel land on the popup and
		// reach the touch interceptor.
		popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		
		popupWindow.setAnimationStyle(R.style.AnimBottom);//设置动画效果
		
		// On ACTION_UP above the top of the share panel, which is the dimmed area, the popup is
		// dismissed.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				View view = contenView.findViewById(R.id.pop_alert_layout);
				int topHeight = view.getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<topHeight){
						popupWindow.dismiss();
					}
				}

				// Returning false lets the popup's normal touch handling continue after the check.
				return false;
				// 如果你不希望其他控件受到干扰，可以自行处理掉touch事件，然后返回true
			}
		});

		// A half-transparent black background dims the page behind the share panel.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(dw);
		// 设置好参数之后再show
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);

	}
	
	/**
	 * Puts the same link the share targets use onto the clipboard as plain text and confirms with
	 * a toast.
	 */
	@SuppressLint("NewApi")
	public void copy(View view){
		String text = "http://app.videoshop.example/jm_interface/index.php/Home/index/videodetail?id="+ getIntent().getStringExtra("vid");
		ClipData myClip;
		myClip = ClipData.newPlainText("text", text);
		ClipboardManager myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		myClipboard.setPrimaryClip(myClip);
		Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Sends a follow request with types=2 and sid set to vid; on success the icon switches to the
	 * filled heart.
	 */
	private void submitLove() {
		String httpurl="http://app.videoshop.example/jm_interface/index.php/home/goods/addfollow?uid="+this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "")+"&types=2&sid="+vid;
		MyProgressDialog.progressDialog(this);
		this.stringRequest_love = new StringRequest(httpurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
            	MyProgressDialog.cancleProgress();
            	if (!arg0.equalsIgnoreCase("[]") && arg0!=null) {
            		try {
        				if (new JSONObject(arg0).get("state").toString()
        						.equalsIgnoreCase("1")) {
        					Toast.makeText(LiveDetailActivity.this, new JSONObject(arg0).get("msg").toString(), Toast.LENGTH_SHORT).show();
        					imageView_icon_love.setImageResource(R.drawable.ico_love1);
        				} else {
        				 Toast.makeText(LiveDetailActivity.this, new JSONObject(arg0).get("msg").toString(), Toast.LENGTH_SHORT).show();
        				}
        				// Whatever the state, the like status is queried again so the icon matches
        				// the server's record.
        				isLove();
        			} catch (JSONException e1) {
        				e1.printStackTrace();
        			}
            	}
            	
               
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            	MyProgressDialog.cancleProgress();
            	Toast.makeText(LiveDetailActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
            }
        });
        this.requestQueue.add(this.stringRequest_love);
		
	}
	
	/**
	 * Queries whether this user follows the video (type=2); state "1" shows the filled heart, any
	 * other state the empty one.
	 */
	private void isLove(){
		String httpurl="http://app.videoshop.example/jm_interface/index.php/home/index/catespec?uid="+this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "")+"&rid="+vid+"&type=2";
		MyProgressDialog.progressDialog(this);
		this.stringRequest_islove = new StringRequest(httpurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
            	MyProgressDialog.cancleProgress();
            	if (!arg0.equalsIgnoreCase("[]") && arg0!=null) {
            		try {
        				if (new JSONObject(arg0).get("state").toString()
        						.equalsIgnoreCase("1")) {
        					imageView_icon_love.setImageResource(R.drawable.ico_love1);
        				} else {
        					imageView_icon_love.setImageResource(R.drawable.ico_love0);
        				}
        			} catch (JSONException e1) {
        				e1.printStackTrace();
        			}
            	}
            	
               
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            	MyProgressDialog.cancleProgress();
            	Toast.makeText(LiveDetailActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
            }
        });
        this.requestQueue.add(this.stringRequest_islove);
	}
	
	/**
	 * Posts a comment as form fields and, on success, shows the server's message, reloads comments
	 * and scrolls to the bottom.
	 */
	private void submitFabu(final String content) {
		String httpurl="http://app.videoshop.example/jm_interface/index.php/home/user/addcomment?";
		// Reloads the comment list before the post is sent, and again after a successful reply.
		this.getComments();
		MyProgressDialog.progressDialog(this);
		// A POST StringRequest whose body comes from getParams below, not from the URL.
		this.stringRequest_fabu = new StringRequest(Request.Method.POST,httpurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
            	MyProgressDialog.cancleProgress();
            	if (!arg0.equalsIgnoreCase("[]") && arg0!=null) {
            		try {
        				if (new JSONObject(arg0).get("state").toString()
        						.equalsIgnoreCase("1")) {
        					list_fabu = JsonVideoDetail.JsonFabuToList(arg0);
        					Toast.makeText(mActivity, list_fabu.get(0).get("msg").toString(), Toast.LENGTH_SHORT).show();
        					getComments();
        					// Posting the scroll to the main thread's queue lets it run after the
        					// current callback returns.
        					Handler handler = new Handler();   
        					handler.post(new Runnable() 
        					  {   
        					   @Override  
        					   public void run() 
        					   {   
        						   scrollView1.fullScroll(ScrollView.FOCUS_DOWN);  
        					   } 
        				   }); 
  	            	   	 																					
        				} else {
        				 Toast.makeText(LiveDetailActivity.this, new JSONObject(arg0).get("msg").toString(), Toast.LENGTH_SHORT).show();
        				}
        			} catch (JSONException e1) {
        				e1.printStackTrace();
        			}
            	}
            	
               
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            	MyProgressDialog.cancleProgress();
            	Toast.makeText(LiveDetailActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
            }
        }) {
		   // Form fields in insertion order: user id, types=2, cid as the video id, and the
		   // comment text.
		   @Override
		        protected Map<String, String> getParams() throws AuthFailureError {
		            Map<String, String> params = new LinkedHashMap<String, String>();
		            // the POST parameters:
		            params.put("uid", LiveDetailActivity.this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""));
		            params.put("types", "2");
		            params.put("cid", vid);
		            params.put("content", content);
		            return params;
		        }
		    };
        this.requestQueue.add(this.stringRequest_fabu);
	}
	
	/**
	 * Hides the keyboard from the focused view's window; with no focused view, or when the soft
	 * input mode equals STATE_HIDDEN, it does nothing.
	 */
	private void hideKeyboard() { 
	       if(this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
	        //如果软键盘已经显示，则隐藏
	        if (getCurrentFocus() != null) {
	        	manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
	        	InputMethodManager.HIDE_NOT_ALWAYS);
	        }
	       }
	   }
	
	
	/**
	 * Reports the outcome of any share started from the popup with a toast, one for each of
	 * success, error and cancel.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {

			Toast.makeText(LiveDetailActivity.this, " 分享成功啦", Toast.LENGTH_SHORT)
					.show();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

			Toast.makeText(LiveDetailActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

			Toast.makeText(LiveDetailActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();

		}
	};
	
	/**
	 * Loads comment texts for the bullet view through a separate async HTTP client, using only
	 * vid, with no user id.
	 */
	private void videoComment(){
		String url ="http://app.videoshop.example/jm_interface/index.php/Home/Index/comment?vid="+ getIntent().getStringExtra("vid");
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				
				// The body is decoded with the platform default charset before JSON parsing.
				String con=new String(arg2);
				try {
					JSONObject JSONObject = new JSONObject(con);
					JSONArray msg = JSONObject.getJSONArray("msg");
					// Reads the "content" of every object in the "msg" array; a missing field
					// throws JSONException and stops the loop.
					for (int i = 0; i < msg.length(); i++) {
						String VideoContent = msg.getJSONObject(i).getString("content");
						// Inserting at index i keeps server order when the list starts empty, as
						// it does on the single call from initData.
						listStringContent.add(i, VideoContent);
					}
					
					initItems(listStringContent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
			
			// A failed request leaves the bullet view empty, with no message to the user.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				
				
			}
		});
		
	}
	
	 /**
	  * Wraps each text in a bullet item sized to the view's current width, shuffles them, and
	  * hands the whole batch to the view.
	  */
	 private List<IDanmakuItem> initItems(ArrayList<String> listStringContents) {
	        List<IDanmakuItem> items = new ArrayList<>();
	        for (int i =0; i<listStringContents.size(); i++){
	        	
	            IDanmakuItem item = new DanmakuItem(this, listStringContents.get(i), mDanmakuView.getWidth());
	            items.add(item);
	        }
	        // Shuffling means the bullet comments come out in random order, not in server order.
	        Collections.shuffle(items);
	        mDanmakuView.addItem(items, true);
	        return items;
	    }
	
	@Override  
	 protected  void onActivityResult( int requestCode,  int resultCode, Intent data) {  
	         super .onActivityResult(requestCode, resultCode, data);  
	         // Hands activity results to the share SDK so it can deliver share outcomes to
	         // umShareListener.
	         UMShareAPI. get(this).onActivityResult(requestCode, resultCode, data);  
	  }  
	
}
