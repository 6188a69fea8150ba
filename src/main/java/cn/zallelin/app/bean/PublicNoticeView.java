/*
 * A vertical notice ticker. A ViewFlipper inside an inflated title layout cycles one row per item
 * every four seconds, and each row shows a name and an HTML-rendered air time. Callers hand the
 * items to setPublicNotices, which builds the rows, sets the remind and reminded labels for the
 * first item, and starts an asynchronous fetch of the user's reminder list into featurelist. Each
 * time a row slides in, the in-animation listener uses the row's position tag to choose the labels
 * from articleList and featurelist. Tapping the remind label sends a reminder request, or opens
 * login when no user id is stored.
 */
package cn.zallelin.app.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.LoginActivity;
import com.sg.velnoto.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滚动公告类
 * 
 */
public class PublicNoticeView extends LinearLayout {
	private Context mContext;
	private View scrollTitleView;
	private ViewFlipper viewFlipper;
	private NoticeTitleOnClickListener titleOnClickListener;
	/**
	 * imageView is the remind label, shown for a timed item not yet reminded; yitixing is the
	 * label shown once it has been reminded.
	 */
	private TextView imageView,yitixing;
	/**
	 * articleList holds the items shown in the flipper; featurelist is refilled from the server by
	 * tixing and is read with the same row index as articleList.
	 */
	private List<Live_FeatureInfo> featurelist,articleList;
	public PublicNoticeView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public PublicNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * 绑定控件
	 */
	@SuppressLint("ResourceAsColor")
	protected void bindNotices(List<Live_FeatureInfo> articleList) {
		// Old rows are dropped first, so an empty or null list leaves the flipper with no rows.
		viewFlipper.removeAllViews();
		if (articleList == null || articleList.isEmpty()) {
			return;
		}
		for (int i = 0; i < articleList.size(); i++) {
			View view = View.inflate(mContext, R.layout.public_notice_view_item, null);
			TextView title = (TextView) view.findViewById(R.id.live_name);
			TextView time = (TextView) view.findViewById(R.id.live_time);
			title.setText(""+articleList.get(i).getName());
			// Air time is parsed as HTML, so markup in it is rendered; the empty-string
			// concatenation turns a null value into the text null rather than throwing.
			time.setText(Html.fromHtml(""+articleList.get(i).getAir_time()));
			
			// The tag is the row's index in the list; the animation listener reads it back to find
			// the matching item in both lists.
			view.setTag(i);
			// The listener is attached only if it was set beforehand, so setOnItemClickListener
			// must run before setPublicNotices for rows to respond to taps.
			if (titleOnClickListener != null) {
				view.setOnClickListener(titleOnClickListener);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			viewFlipper.addView(view);
			
		}
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		// Runs from both constructors, so the flipper and labels exist before any data arrives.
		bindLinearLayout();
		Message message = new Message();
		message.what = 1;

	}

	/**
	 * 绑定布局
	 */
	public void bindLinearLayout() {
		// The title layout is inflated without a parent and added to fill this view; the flipper
		// and both labels are then looked up inside it.
		scrollTitleView = LayoutInflater.from(mContext).
				inflate(R.layout.public_notice_view_title, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		addView(scrollTitleView, lp);
		
		viewFlipper = (ViewFlipper) scrollTitleView.findViewById(R.id.flipper_scrollTitle);
		imageView = (TextView) scrollTitleView.findViewById(R.id.tixing);
		yitixing = (TextView) scrollTitleView.findViewById(R.id.yitixing);
		// 动画
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.roll_text_down_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.roll_text_up_out));
		// 设置闪动的间隔时间
		viewFlipper.setFlipInterval(4000);
		// 设置可以自动播放
		viewFlipper.startFlipping();
		// The listener sits on the in-animation, so it runs each time a new row starts sliding in
		// and updates the labels for that incoming row.
		Animation animation = viewFlipper.getInAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            	final View v = viewFlipper.getCurrentView();
            	// An item with a blank air time hides both labels. Otherwise the reminder state
            	// comes from featurelist at the same index, and a row past its end leaves the
            	// labels as they were; that includes every row while the list is still loading.
            	if(articleList.get((Integer) v.getTag()).getAir_time().trim().length() == 0){
            		imageView.setVisibility(View.GONE);
        			yitixing.setVisibility(View.GONE);
            	}else{
            		if(featurelist.size()>(Integer) v.getTag()){
            			// An is_remind of 0 shows the remind label and binds its tap to this row's
            			// position; 1 shows the reminded label; any other value changes nothing.
            			if(featurelist.get((Integer)v.getTag()).getIs_remind().equals("0")){
                    		imageView.setVisibility(View.VISIBLE);
                			yitixing.setVisibility(View.GONE);
                			final int position = (Integer) v.getTag();
                			imageView.setOnClickListener(new OnClickListener() {
                				
                				@Override
                				public void onClick(View v) {
                					// An empty stored user id means no one is signed in, so the
                					// tap opens the login screen instead of sending the request.
                					if(TextUtils.isEmpty(mContext.getSharedPreferences("zallelin",mContext.MODE_PRIVATE).getString("id", ""))){
                						Intent intent = new Intent(mContext,LoginActivity.class);
                    					mContext.startActivity(intent);
                					}else{
                	    				submitTixing(position,featurelist);
                					}
                				}
                			});
                    	}else if(featurelist.get((Integer)v.getTag()).getIs_remind().equals("1")){
                    		imageView.setVisibility(View.GONE);
                			yitixing.setVisibility(View.VISIBLE);
                    	}
            		}
            	}
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
            }
        });
	}

	/**
	 * 传入公告标题数据
	 * 
	 * @param articles
	 */
	public void setPublicNotices(List<Live_FeatureInfo> articles) {
		bindNotices(articles);
		// The field is assigned after binding, and rows flipped in from now on read the new list
		// through the animation listener.
		this.articleList = articles;
		// The first row is visible before any animation runs, so its labels are set here from the
		// passed items rather than from featurelist, which has not been fetched yet.
		if(articles == null || articles.isEmpty() || articles.get(0).getAir_time().trim().length() == 0){
    		imageView.setVisibility(View.GONE);
			yitixing.setVisibility(View.GONE);
    	}else{
    		if(articles.get(0).getIs_remind().equals("0")){
        		imageView.setVisibility(View.VISIBLE);
    			yitixing.setVisibility(View.GONE);
        	}else if(articles.get(0).getIs_remind().equals("1")){
        		imageView.setVisibility(View.GONE);
    			yitixing.setVisibility(View.VISIBLE);
        	}
    	}
		// Reloads the reminder list so that later flips can read each row's reminder state.
		tixing();
		
	}

	public void setOnItemClickListener(NoticeTitleOnClickListener titleOnClickListener) {
		this.titleOnClickListener = titleOnClickListener;
	}
	
	/**将提醒数据返回到服务器 
	 * @param articles */
	private void submitTixing(int position,List<Live_FeatureInfo> articles){
		
		// The request names the item by its id and the user by the stored id.
		String url = "http://api.example:13000/app_interface/home/homepage/addvideoremind.htm?devname="
		+ "android" + "&vid=" + articles.get(position).getId() +"&uid="+mContext.getSharedPreferences("zallelin",mContext.MODE_PRIVATE).getString("id", "");
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
	
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String con = new String(responseBody);
				try {
					JSONObject objs = new JSONObject(con);
					// Only state 1 counts as success: a toast is shown centred, 70 dp down, the
					// labels switch to reminded and the reminder list is reloaded. Other states
					// and failed requests leave the view unchanged.
					if(objs.getString("state").equals("1")){
						String msg = objs.getString("msg");
						View view = LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);
						Toast toast =new Toast(mContext);
						toast.setGravity(Gravity.CENTER, 0,CommonUtils.formatDipToPx(mContext, 70));
						// 1 is the value of Toast.LENGTH_LONG.
						toast.setDuration(1);
						toast.setView(view);
				        toast.show();
				        imageView.setVisibility(View.GONE);
						yitixing.setVisibility(View.VISIBLE);
						tixing();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
	
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
	
			}
		});
	}
	
	/**
	 * 获取提醒数据
	 */
	private void tixing(){
		// A new empty list replaces featurelist at once. Until the response arrives, or when no
		// network is available, lookups by row index find nothing.
		featurelist = new ArrayList<Live_FeatureInfo>();
		String url = "http://api.example:13000/app_interface/myvideodata/videofeaturelist.htm?uid="
				+mContext.getSharedPreferences("zallelin",mContext.MODE_PRIVATE).getString("id", "");
		if(NetUtil.isNetwork(mContext)){
			HttpUrl.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String con = new String(responseBody);
					// On malformed JSON, the entries parsed before the error stay in the list.
					featurelist.clear();
					try {
						JSONObject jsonObject = new JSONObject(con);
						JSONArray feature = jsonObject.getJSONArray("msg");
						for (int j = 0; j < feature.length(); j++) {
							JSONObject obj = feature.getJSONObject(j);

							Live_FeatureInfo featureinfo = new Live_FeatureInfo();
							featureinfo.setName(obj.getString("name"));
							featureinfo.setAir_time(obj.getString("air_time"));
							featureinfo.setId(obj.getString("id"));
							featureinfo.setIs_remind(obj.getString("is_remind"));
							featurelist.add(featureinfo);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {

				}
			});
			}
		
	}

	/**
	 * 定制监听器接口
	 */
	public static abstract class NoticeTitleOnClickListener implements
			View.OnClickListener {

		/**
		 * The default click does nothing; a subclass overrides it and can read the row index from
		 * the view's tag.
		 */
		public void onClick(View view) {

		}

		public abstract void onItemClickListener(int position);
	}
}
