/*
 * Binds Msg items to item_thematic rows that show the poster through Fresco, the rtitle and
 * original texts, and a time label. The label shows elapsed time when ctime is at most three days
 * before now. Otherwise it shows the raw ctime string, including when ctime is in the future or
 * cannot be parsed.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.bean.Msg;
import com.sg.velnoto.utils.TimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ThematicAdapter extends BaseAdapter {

    private Context context ;
    private List<Msg> mData ;

    public ThematicAdapter(Context context, List<Msg> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getView indexes mData without a check.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thematic,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Uri.parse needs a non-null poster string.
        viewHolder.imageView.setImageURI(Uri.parse(mData.get(position).getPoster()));
        viewHolder.content.setText(mData.get(position).getRtitle());
        viewHolder.brand.setText(mData.get(position).getOriginal());
        // Both parses use the pattern yyyy-MM-dd HH:mm:ss, so ctime must be in exactly that shape
        // to reach the relative branch.
        DateFormat df  =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time is formatted and then parsed back with the same pattern, which
            // drops its milliseconds so both times are whole seconds in the default time zone.
            String date1 = sDateFormat.format(new java.util.Date());
            Date d1 = df.parse(date1);
            long systemtime = d1.getTime();
            Date time = df.parse(mData.get(position).getCtime());
            long livetime = time.getTime();

            long daojishitime = systemtime-livetime;

            // 3*24*60*60*1000 is 259,200,000 ms and fits in an int. Example: a ctime two hours
            // back gives 7,200,000, which goes to TimeUtil.formatTime3 with "前" appended; a
            // negative difference falls to the raw ctime.
            if(daojishitime>=0&&daojishitime<=3*24*60*60*1000){
                viewHolder.time.setText(TimeUtil.formatTime3(daojishitime)+"前");
            }else {
                viewHolder.time.setText(mData.get(position).getCtime());
            }

        } catch (ParseException e) {
            // If either string fails to parse, the time view shows the raw string.
            e.printStackTrace();
            viewHolder.time.setText(mData.get(position).getCtime());
        }
        return convertView;
    }
    class ViewHolder {
        private final SimpleDraweeView imageView;
        private final TextView content;
        private final TextView brand;
        private final TextView time;

        public ViewHolder(View view){
            imageView = (SimpleDraweeView)view.findViewById(R.id.image_fashion);
            content = (TextView)view.findViewById(R.id.content_fashion);
            brand = (TextView)view.findViewById(R.id.brand_fashion);
            time = (TextView)view.findViewById(R.id.time_fashion);
        }
    }
}
