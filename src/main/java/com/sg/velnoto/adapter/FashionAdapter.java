/*
 * Binds Msg items into ListView rows showing a poster, torforiginal label, title, view count and
 * praise count. An empty field is cleared or reset to a placeholder, so a recycled row never shows
 * values from a previous item. Counts of 10000 or more are shortened to tens of thousands with one
 * decimal place and a "W" suffix. Views are found once in the ViewHolder constructor and reused
 * through the view tag.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sg.velnoto.bean.Msg;

import java.math.BigDecimal;
import java.util.List;

public class FashionAdapter extends BaseAdapter {

    private Context context;
    private List<Msg> mData;

    public FashionAdapter(Context context, List<Msg> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The ViewHolder constructor performs all view lookups, so recycled rows skip
        // findViewById.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fashion, null);
            viewHolder =new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // ic_bitmap shows while the poster loads.
        if (!TextUtils.isEmpty(mData.get(position).getPoster())) {
            Glide.with(context)
                    .load(mData.get(position).getPoster())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_bitmap)
                    .into(viewHolder.img_voide);
        } else {
            // Clearing cancels any Glide load still pending on this recycled ImageView. Without
            // it, an earlier row's poster could finish loading and replace the placeholder.
            Glide.clear(viewHolder.img_voide);
            viewHolder.img_voide.setImageResource(R.drawable.ic_bitmap);
        }
          // Setting "" for empty values keeps a recycled row from showing the previous item's
          // label or title.
          if (!TextUtils.isEmpty(mData.get(position).getTorforiginal())) {
                       viewHolder.feilei_voide.setText(mData.get(position).getTorforiginal());
                    } else {
                       viewHolder.feilei_voide.setText("");
                    }
          if (!TextUtils.isEmpty(mData.get(position).getRtitle())) {
               viewHolder.coten_voide.setText(mData.get(position).getRtitle());
            } else {
               viewHolder.coten_voide.setText("");
            }
        // parseInt throws NumberFormatException on non-numeric text. For example, "25480" gives
        // 2.548, which rounds half-up to 2.5 and displays "2.5W". "800" is shown as is.
        if (!TextUtils.isEmpty(mData.get(position).getBrowsenum())) {
             if (Integer.parseInt(mData.get(position).getBrowsenum())>=10000){
                 double num=Double.parseDouble(mData.get(position).getBrowsenum())/10000;
                 BigDecimal b = BigDecimal.valueOf(num);
                 double f1 = b.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
                 viewHolder.time_video.setText(f1 + "W");
             }else {
                 viewHolder.time_video.setText(""+mData.get(position).getBrowsenum());
             }

         } else {
             viewHolder.time_video.setText("");
         }
        // The praise count uses the same threshold and rounding as the view count.
        if (!TextUtils.isEmpty(mData.get(position).getPraisenum())) {
            if (Integer.parseInt(mData.get(position).getPraisenum())>=10000){
                double num=Double.parseDouble(mData.get(position).getPraisenum())/10000;
                BigDecimal b = BigDecimal.valueOf(num);
                double f1 = b.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
                viewHolder.number_video.setText(f1 + "W");
            }else {
                viewHolder.number_video.setText(""+mData.get(position).getPraisenum());
            }
        } else {
            viewHolder.number_video.setText("");
        }
        return convertView;

    }

    /**
     * Binds every row view in its constructor, including the fields declared after it.
     */
    class ViewHolder {
        private ImageView img_voide;
        private TextView feilei_voide;
        public ViewHolder(View view){
            img_voide = (ImageView) view.findViewById(R.id.img_voide_bg);
            feilei_voide = (TextView) view.findViewById(R.id.feilei_voide);
            coten_voide = (TextView) view.findViewById(R.id.coten_voide);
            time_video = (TextView) view.findViewById(R.id.time_video);
            number_video = (TextView) view.findViewById(R.id.number_video);

        }

        private TextView coten_voide;
        private TextView time_video;
        private TextView number_video;
    }
}
