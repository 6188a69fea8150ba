/*
 * Lists upcoming live broadcasts, each with a countdown to air time, a cover image and a reminder
 * button. getView subtracts the current time, truncated to whole seconds, from the row's air_time
 * string. It reloads the cover through Glide only when the URL differs from the one tagged on the
 * ImageView. From is_remind it shows either the reminder button or the reminded label. Tapping the
 * reminder opens LoginActivity when no user id is stored; otherwise submitTixing sends a GET
 * request. On state "1" that request shows a toast, swaps the row's labels and asks the hosting
 * LiveFeatureActivity to reload. start and stop run a one-second loop of notifyDataSetChanged so
 * the countdowns tick.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.Live_FeatureInfo;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveFeatureActivity;
import com.sg.velnoto.activity.LoginActivity;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.TimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveFeatureAdapter extends BaseAdapter {

	Context context;
	List<Live_FeatureInfo> list;
	private SimpleDateFormat simpleDateFormat;
	/**
	 * Shared by getView and submitTixing and overwritten on every bind, so code that runs later
	 * keeps its own copy, rowHolder, instead of reading this field.
	 */
	private ViewHolder holder;

	public LiveFeatureAdapter(Context context, List<Live_FeatureInfo> list) {
		this.context = context;
		this.list = list;
		simpleDateFormat = new SimpleDateFormat("dd 天 HH 小时 mm 分钟 ss 秒");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_live_activityfeature, null);
			holder.live_image = (ImageView) convertView
					.findViewById(R.id.live_image);
			holder.tixing = (TextView) convertView.findViewById(R.id.tixing);
			holder.yitixing = (TextView) convertView
					.findViewById(R.id.yitixing);
			holder.live_name = (TextView) convertView
					.findViewById(R.id.live_name);
			holder.live_time = (TextView) convertView
					.findViewById(R.id.live_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Formatting the current time and parsing it back drops the milliseconds. For example,
			// 12:00:00.750 becomes 12:00:00.000, so the difference below is a whole number of
			// seconds.
			String date1 = sDateFormat.format(new Date());
			Date d1 = df.parse(date1);
			long systemtime = d1.getTime();
			// air_time must follow yyyy-MM-dd HH:mm:ss. If it does not, the ParseException is
			// printed and live_time keeps whatever text the recycled view had.
			Date time = df.parse(list.get(position).getAir_time());
			long livetime = time.getTime();
			// For example, an air time of 20:00:00 at 19:58:30 gives 90000 ms, which is passed to
			// TimeUtil.formatTime. Zero or less shows the in-progress text instead.
			long daojishitime = livetime - systemtime;
			if (daojishitime <= 0) {
				holder.live_time.setText("直播进行中");
			} else {
				holder.live_time.setText("倒计时"
						+ TimeUtil.formatTime(daojishitime));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The last loaded URL is tagged on the ImageView under R.id.live_image. The per-second
		// refreshes then skip Glide when a row already shows its cover, which avoids reloading the
		// image every tick.
		if (!list.get(position).getCover_list()
				.equals(holder.live_image.getTag(R.id.live_image))) {
			// SOURCE caches the downloaded original on disk, and ic_bitmap is shown while it
			// loads.
			Glide.with(context).load(list.get(position).getCover_list())
					.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_bitmap).into(holder.live_image);
			holder.live_image.setTag(R.id.live_image, list.get(position)
					.getCover_list());
		}
		holder.live_name.setText(list.get(position).getName());
		// Captures this row's holder for the click listener, because the holder field will have
		// moved on to other rows by the time the user taps.
		final ViewHolder rowHolder = holder;
		// Concatenating with an empty string before parsing accepts any value whose text is an
		// integer. A value of 0 means no reminder is set yet.
		if (Integer.parseInt("" + list.get(position).getIs_remind()) == 0) {
			holder.tixing.setVisibility(View.VISIBLE);
			holder.yitixing.setVisibility(View.GONE);
			// The listener is replaced on every bind, so a recycled view always acts on its
			// current position.
			holder.tixing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String id = context.getSharedPreferences("zallelin", context.MODE_PRIVATE).getString("id", "");
					if (TextUtils.isEmpty(id)) {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					} else {
						// Points the shared field back at the tapped row, because submitTixing
						// reads holder to find the views to update.
						holder = rowHolder;
						submitTixing(position);
					}
				}
			});
		} else {
			holder.tixing.setVisibility(View.GONE);
			holder.yitixing.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private void submitTixing(final int position) {
		final ViewHolder rowHolder = holder;
		// The request carries the row's id and the user id stored in preferences.
		String id = context.getSharedPreferences("zallelin", context.MODE_PRIVATE).getString("id", "");
		String urlString = "http://app.example:13000/app_interface/home/homepage/addvideoremind.htm?devname=android&vid="
				+ list.get(position).getId() + "&uid=" + id;
		// Without a network connection nothing is sent and the row stays as it is.
		if (NetUtil.isNetwork(context)) {
			HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String con = new String(responseBody);
					try {
						JSONObject objs = new JSONObject(con);
						// Only state "1" changes anything; other states, JSON errors and onFailure
						// leave the row unchanged.
						if (objs.getString("state").equals("1")) {
							objs.getString("msg");
							View view = LayoutInflater
									.from(context)
									.inflate(R.layout.toast_view, null);
							Toast toast = new Toast(context);
							toast.setGravity(Gravity.CENTER, 0,
									CommonUtils.formatDipToPx(context, 70));
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(view);
							toast.show();
							// The labels are flipped immediately on the captured row, and then the
							// context, which must be a LiveFeatureActivity or the cast throws,
							// reloads the list data.
							rowHolder.tixing.setVisibility(View.GONE);
							rowHolder.yitixing.setVisibility(View.VISIBLE);
							((LiveFeatureActivity) context).reqNetData();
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

	class ViewHolder {
		private ImageView live_image;
		private TextView live_name;
		private TextView live_time;
		private TextView tixing;
		private TextView yitixing;
	}

	/**
	 * Handler() binds to the looper of the thread that builds the adapter, so ticks and
	 * notifyDataSetChanged run on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Checked at each tick to decide whether the loop continues.
	 */
	private boolean isPlay;
	// Refreshes the list every second while playing so the countdowns update
	private Runnable runnable = new Runnable() {
		public void run() {
			// Once stop clears isPlay, the next tick does not repost, so the loop ends within
			// about a second. The already posted callback is not removed.
			if (isPlay == true) {
				// Posting the next tick before refreshing keeps the one-second cadence.
				handler.postDelayed(this, 1000);
				notifyDataSetChanged();
			}
		}
	};

	public void start() {
		isPlay = true;
		// Runs the first tick immediately on the calling thread; later ticks come from the
		// handler.
		runnable.run();
	}

	public void stop() {
		isPlay = false;
	}
}
