/*
 * Shows incoming gifts as animated rows in a LinearLayout, one queued gift at a time. addGift puts
 * a GiftVo in a bounded queue, and showGift starts a handler loop that polls it. Each polled gift
 * either raises the count on the row already tagged with its key, or inflates a new row whose
 * names and images come from a local SQLite cache or from two HTTP calls. The next poll is posted
 * only when the count animation ends, so gifts never overlap. A Timer posts an idle check to the
 * same handler, which slides out rows untouched for 3000 ms, and release stops both loops.
 */
package com.netease.neliveplayerdemo.sendgift;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示礼物管理类
 */
public class GiftShowManager {
	
	/**
	 * Handler message codes: poll the queue, show one gift, or slide out and remove the row view
	 * msg.obj.
	 */
	private static final int GET_QUEUE_GIFT = 0;
	private static final int SHOW_GIFT_FLAG = 1;
	private static final int REMOVE_GIFT_VIEW = 2;
	
	/**
	 * Holds at most 100 pending gifts; filled by addGift and drained one at a time by the
	 * GET_QUEUE_GIFT case.
	 */
	private LinkedBlockingQueue<GiftVo> queue;
	private Context cxt;
	/**
	 * Container for the gift rows; each child is a gift_item1 view tagged with its gift key, and
	 * its name TextView is tagged with the time in ms of its last update.
	 */
	private LinearLayout giftCon;
	private Timer timer;
	
	/**
	 * inAnim and giftNumAnim are single shared instances whose listeners are replaced on each use,
	 * while outAnim is reloaded for every removal.
	 */
	private TranslateAnimation inAnim;
	private TranslateAnimation outAnim;

	private ScaleAnimation giftNumAnim;
	
	public GiftShowManager(final Context cxt, final LinearLayout giftCon) {
		this.cxt = cxt;
		this.giftCon = giftCon;
		queue = new LinkedBlockingQueue<GiftVo>(100);

		inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(cxt, R.anim.gift_in);
		outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(cxt, R.anim.gift_out);
		giftNumAnim = (ScaleAnimation) AnimationUtils.loadAnimation(cxt, R.anim.gift_num);

		// Runs on the Timer thread every 2 s after a 2 s delay and only posts the check to the
		// handler; the rows are read and removed on the handler.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {

						// The count is read once, and the loop only queues REMOVE_GIFT_VIEW
						// messages, so no child is removed while it runs.
						int count = giftCon.getChildCount();

						for(int i=0; i<count; i++) {
							TextView name = (TextView) giftCon.getChildAt(i).findViewById(R.id.name);
							long nowtime = System.currentTimeMillis();
							long upTime = (long) name.getTag();
							// A row is idle once 3000 ms have passed since its last show or count
							// update; with the 2 s tick it is picked up between 3 and 5 s after
							// that update.
							if(nowtime - upTime >= 3000) {
								Message msg = new Message();
								msg.obj = giftCon.getChildAt(i);
								msg.what = REMOVE_GIFT_VIEW;
								handler.sendMessage(msg);
							}
						}

					}
				});
			}
		};

		timer = new Timer();
		timer.schedule(task, 2000, 2000);
	}
	/**
	 * Starts the poll loop, and each call adds another loop, so one call is enough; with an empty
	 * queue the loop re-posts itself every 1 ms until a gift arrives.
	 */
	public void showGift() {
		handler.sendEmptyMessageDelayed(GET_QUEUE_GIFT, 1);
	}
	
	/**
	 * LinkedBlockingQueue.add returns true, or throws IllegalStateException when 100 gifts are
	 * already waiting.
	 */
	public boolean addGift(GiftVo vo) {
		return queue.add(vo);
	}
	
	/**
	 * Stops the idle check and the poll loop; call when the screen is destroyed.
	 */
	public void release() {
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Built while the manager is constructed, so it binds to that thread's Looper; all view work
	 * and the poll loop run on that thread.
	 */
	private Handler handler = new Handler() {
		// These fields are shared by every message; db is replaced for each new row, and the HTTP
		// callbacks read whichever db is current when they run.
		private SQLiteDatabase db;
		private String giftname;
		private String giftimg;
		private Cursor cursor;
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case GET_QUEUE_GIFT:

				// poll never blocks; a null means the queue is empty, and the check is retried 1
				// ms later.
				GiftVo vo = queue.poll();
				if(vo != null) {
					Message msgv = new Message();
					msgv.obj = vo;
					msgv.what = SHOW_GIFT_FLAG;
					handler.sendMessage(msgv);
				} else
					handler.sendEmptyMessageDelayed(GET_QUEUE_GIFT, 1);
					
				break;
			case SHOW_GIFT_FLAG:

				final GiftVo showVo = (GiftVo) msg.obj;
				final String userId = showVo.getUserId();
				final int num = showVo.getNum();
				
				// The row key is the GiftVo userId string, so a repeat of the same key merges into
				// the row still on screen.
				View giftView = giftCon.findViewWithTag(userId);

				
				// Each shown gift re-arms the shared count animation so that its end posts the
				// next poll; this chains the gifts one after another.
				giftNumAnim.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						handler.sendEmptyMessageDelayed(GET_QUEUE_GIFT, 1);
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
				});
				
				if (giftView == null) {

					int count = giftCon.getChildCount();
					// At most two rows are kept: the older of the first two by last-update time
					// slides out. For example, times 1000 and 1500 make time1 > time2 false, so
					// child 0 is removed.
					if(count >= 2) {
						View view2 = giftCon.getChildAt(0);
						TextView tv2 = (TextView) view2.findViewById(R.id.name);
						long time1 = (long) tv2.getTag();
						View view3 = giftCon.getChildAt(1);
						TextView tv3 = (TextView) view3.findViewById(R.id.name);
						long time2 = (long) tv3.getTag();
						Message rmMsg = new Message();
						if (time1 > time2)
							rmMsg.obj = view3;
						else
							rmMsg.obj = view2;
						rmMsg.what = REMOVE_GIFT_VIEW;
						handler.sendMessage(rmMsg);
					}
					
					giftView = LayoutInflater.from(cxt).inflate(R.layout.gift_item1, null);
					giftView.setTag(userId);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.topMargin = 10;
					giftView.setLayoutParams(lp);

					final SimpleDraweeView headImag = (SimpleDraweeView) giftView.findViewById(R.id.avatar);
					final MagicTextView giftNum = (MagicTextView) giftView.findViewById(R.id.gift_num);
					final TextView giftname_item1 = (TextView) giftView.findViewById(R.id.giftname_item1);
					final TextView view = (TextView) giftView.findViewById(R.id.giftname1_item1);
					final SimpleDraweeView gift_image = (SimpleDraweeView) giftView.findViewById(R.id.image_gift);
					// The running count lives in the gift_num view tag as an Integer and is added
					// to on later merges.
					giftNum.setTag(num);
					giftNum.setText("X" + String.valueOf(num));

					//初始化数据库
					DBHelper_gift giftinfo = new DBHelper_gift(showVo.getContext());
					// Opens the cache through the GiftVo's own Context; both HTTP callbacks below
					// also write through this db.
					db = giftinfo.getWritableDatabase();
					final TextView tv = (TextView) giftView.findViewById(R.id.name);
					String userId1=showVo.getUserId();
					// The key is "giftId,userNum". For example, "7,1234" gives giftId = "7" and userNum =
					// "1234".
					String[] split = userId1.split(",");
					final String giftId = split[0];
					final String userNum = split[1];
					cursor = db.query("giftinfo", new String[]{"giftid","giftname","giftimg"},"giftid=?",new String[]{giftId}, null, null, null);
					// Reset so that values from a previous row's lookup are not reused when this
					// giftid has no cached row.
					giftname = giftimg = null;
					if (cursor.moveToNext()) {
						giftname=cursor.getString(cursor.getColumnIndex("giftname"));
						giftimg=cursor.getString(cursor.getColumnIndex("giftimg"));
					}
					//问号为礼物的id
					String gifturl="http://service.example:13000/app_interface/myvideodata/singleliveGift.htm?id="+giftId;
					// The cached name and image are used only when both are non-empty; otherwise
					// the gift details are fetched from the server and written back.
					if (!TextUtils.isEmpty(giftname)&&!TextUtils.isEmpty(giftimg)) {
						gift_image.setImageURI(Uri.parse(giftimg));
						giftname_item1.setText(giftname);
					
				}else
				{
					HttpUrl.get(gifturl, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							String reg=new String(bytes);
							try {
								// Expects a body with a msg object holding name and img; a parse
								// error is dropped and the gift image and name stay unset.
								JSONObject message = new JSONObject(reg).getJSONObject("msg");
								String giftname = message.getString("name");
								String giftimg = message.getString("img");
								gift_image.setImageURI(Uri.parse(giftimg));
								giftname_item1.setText(giftname);
								ContentValues values=new ContentValues();
								values.put("giftid",giftId);
								values.put("giftname", giftname);
								values.put("giftimg",giftimg);
								// Writes the fetched name and image onto rows that already carry
								// this giftid.
								db.update("giftinfo",values,"giftid=?",new String[]{giftId});
							} catch (JSONException e) {
							}
						}
						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

						}
					});
				}
					//问号为用户id
					String url1="http://service.example:13000/app_interface/user/getAvator.htm?num="+userNum;
					// The avatar request is sent for every new row; the cache is consulted only
					// after it succeeds.
					HttpUrl.get(url1, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							String reg=new String(bytes);
							try {
								// msg is parsed first, so a body without it skips both the cache
								// lookup and the insert.
								JSONObject msg = new JSONObject(reg).getJSONObject("msg");
								// This local cursor is separate from the handler's cursor field.
								Cursor cursor = db.query("giftinfo", new String[]{"nickid","nickname","nameimg"},"nickid=?",new String[]{userNum}, null, null, null);
								if (cursor.moveToNext()) {
									String nickname=cursor.getString(cursor.getColumnIndex("nickname"));
									String nameimg=cursor.getString(cursor.getColumnIndex("nameimg"));
									tv.setText(nickname);
									headImag.setImageURI(Uri.parse(nameimg));
								}else
								{
									tv.setText(msg.getString("nick_name"));
									headImag.setImageURI(Uri.parse(msg.getString("avator")));
									ContentValues values=new ContentValues();
									values.put("nickid",userNum);
									values.put("nickname", msg.getString("nick_name"));
									values.put("nameimg",msg.getString("avator"));
									// Inserts a user-only row whose giftid, giftname and giftimg
									// stay null.
									db.insert("giftinfo",null,values);
								}
							} catch (JSONException e) {
							}
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

						}
					});
					// Starts the idle clock read by the Timer check and by the oldest-row choice
					// above.
					tv.setTag(System.currentTimeMillis());
					giftCon.addView(giftView);
					if(inAnim != null)
						giftView.startAnimation(inAnim);
					
					// When the slide-in ends the count animation starts, and its end in turn polls
					// the next gift.
					inAnim.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							giftNum.startAnimation(giftNumAnim);
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {}
					});
					
				} else {
					
					MagicTextView giftNum = (MagicTextView) giftView.findViewById(R.id.gift_num);
					// Adds the new amount to the stored count; for example, tag 3 plus num 2 shows
					// "X 5" and stores 5.
					int showNum = (int) giftNum.getTag() + num;
					giftNum.setText("X " + showNum);
					giftNum.setTag(showNum);
					
					TextView tv = (TextView) giftView.findViewById(R.id.name);
					// Touching the row resets its idle time, so repeated gifts keep it on screen.
					tv.setTag(System.currentTimeMillis());
					
					// An existing row skips the slide-in and goes straight to the count animation.
					giftNum.startAnimation(giftNumAnim);
				}
				break;
			case REMOVE_GIFT_VIEW:

				// msg.obj is the row; the view is removed only when its own slide-out ends.
				final View view = (View) msg.obj;
				// A fresh animation for each message gives each row its own listener, so
				// overlapping removals each remove their own view.
				outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(cxt, R.anim.gift_out);
				
				outAnim.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						giftCon.removeView(view);
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
				});
				
				if(outAnim != null && !outAnim.equals(""))
					view.startAnimation(outAnim);
				break;
			}
		}
	};

}
