/*
 * Lists live albums. Each row shows a name, a play count, a status label and a time line that
 * depends on the status: a countdown for a preview, the elapsed time for a live show, and the raw
 * air time for a replay. Countdown and elapsed values are computed against the current clock on
 * each bind. For that reason start makes a Handler tick every second that calls
 * notifyDataSetChanged, and stop ends the loop. Covers are reloaded with Glide only when a
 * recycled row's image URL changes.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.LivesHomeAlbumInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sg.velnoto.utils.TimeUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LivesHomeAlbumAdapter extends BaseAdapter {

    Context context;
    List<LivesHomeAlbumInfo> list;

    /**
     * Read by runnable on each tick; set by start and cleared by stop.
     */
    private boolean isPlay;

    public LivesHomeAlbumAdapter(Context context, List<LivesHomeAlbumInfo> list) {
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_liveshomealbum, null);
            holder.hot_cover = (ImageView) convertView.findViewById(R.id.hot_cover);
            holder.hot_name = (TextView) convertView.findViewById(R.id.hot_name);
            holder.hot_time = (TextView) convertView.findViewById(R.id.hot_time);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.hot_num = (TextView) convertView.findViewById(R.id.hot_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hot_name.setText(list.get(position).getName());
        // Counts of 10000 or more are shown in units of 万, rounded half-up to one decimal. For
        // example "123456" becomes 12.3456, then 12.3, giving "12.3万", and "10000" gives "1.0万".
        // Smaller counts are shown as sent. play_num must be an integer string, or parseInt throws
        // NumberFormatException.
        if (Integer.parseInt(list.get(position).getPlay_num()) >= 10000) {
            double div = Double.parseDouble(list.get(position).getPlay_num()) / 10000;
            BigDecimal bg = BigDecimal.valueOf(div);
            double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.hot_num.setText(f1 + "万");
        } else {
            holder.hot_num.setText(list.get(position).getPlay_num());
        }
        // isvideo 0 labels the row 预告, 1 labels it 直播中 and 2 labels it 回放. Any other value leaves
        // type and hot_time as the recycled view had them.
        if (Integer.parseInt(list.get(position).getIsvideo()) == 0) {
            holder.type.setText("预告");
            //设置日期格式
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Formatting the current time and parsing it back drops the milliseconds, so both
                // instants are whole seconds in the default time zone before they are subtracted.
                String date1 = sDateFormat.format(new Date());
                long systemtime = df.parse(date1).getTime();
                long livetime = df.parse(list.get(position).getAir_time()).getTime();
                // Milliseconds until air_time: an air time 90 seconds ahead gives 90000. The value
                // turns negative once air_time has passed and is passed to TimeUtil.formatTime as
                // is.
                long daojishitime = livetime - systemtime;
                holder.hot_time.setText("倒计时" + TimeUtil.formatTime(daojishitime));
                holder.hot_time.setTextColor(context.getResources().getColor(R.color.stars_fashion_reporse));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (Integer.parseInt(list.get(position).getIsvideo()) == 1) {
            holder.type.setText("直播中");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date1 = sDateFormat.format(new Date());
                long systemtime = df.parse(date1).getTime();
                long livetime = df.parse(list.get(position).getAir_time()).getTime();
                // The subtraction is reversed from the preview case, giving milliseconds since
                // air_time.
                long daojishitime = systemtime - livetime;
                // The elapsed time is written only once air_time has passed. Before that, hot_time
                // is cleared.
                if (daojishitime >= 0) {
                    holder.hot_time.setText("已开播" + (TimeUtil.formatTime2(daojishitime)));
                    holder.hot_time.setTextColor(context.getResources().getColor(R.color.title_bg_color));
                } else {
                    holder.hot_time.setText("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (Integer.parseInt(list.get(position).getIsvideo()) == 2) {
            holder.type.setText("回放");
            // Replays show air_time verbatim, with no parsing.
            holder.hot_time.setText(list.get(position).getAir_time());
            holder.hot_time.setTextColor(context.getResources().getColor(R.color.title_bg_color));
        }

        // Only reload the cover when the recycled view shows a different image
        if (!list.get(position).getCover_list().equals(holder.hot_cover.getTag(R.id.hot_cover))) {
            Glide.with(context).load(list.get(position).getCover_list()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_bitmap).into(holder.hot_cover);
            // The URL is kept as a keyed tag under R.id.hot_cover, separate from the ViewHolder
            // stored with setTag, so both survive recycling.
            holder.hot_cover.setTag(R.id.hot_cover, list.get(position).getCover_list());
        }

        return convertView;
    }

    class ViewHolder {
        private TextView hot_name;
        private TextView hot_time;
        private TextView type;
        private TextView hot_num;
        private ImageView hot_cover;
    }


    /**
     * While isPlay is true, each run schedules the next one 1000 ms later and rebinds every
     * visible row, which refreshes the countdown and elapsed texts. Once isPlay is false, the next
     * run neither reposts nor refreshes, which ends the loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isPlay) {
                handler.postDelayed(this, 1000);
                notifyDataSetChanged();
            }
        }
    };
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the adapter, and
     * every tick runs on that thread.
     */
    private Handler handler = new Handler();


    /**
     * Runs the first tick at once on the calling thread; further ticks follow every second.
     */
    public void start() {
        isPlay = true;
        runnable.run();
    }

    /**
     * Takes effect at the next tick; a tick already posted still runs once, then stops without
     * reposting.
     */
    public void stop() {
        isPlay = false;
    }


}
