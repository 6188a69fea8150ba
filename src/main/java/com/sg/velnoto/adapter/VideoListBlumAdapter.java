/*
 * Shows VideoBean entries in a single-layout list built on MultiItemRecycleViewAdapter, filling in
 * category, name, duration, play count and cover for each item. Tapping the cover starts
 * VideoActivity with the video's id, SD url, cover and title, plus fixed media and decode type
 * extras.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.zallelin.app.R;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.bean.VideoBean;

import java.math.BigDecimal;
import java.util.List;

public class VideoListBlumAdapter extends MultiItemRecycleViewAdapter<VideoBean> {
    public VideoListBlumAdapter(Context context, List<VideoBean> datas) {
        super(context, datas, new MultiItemTypeSupport<VideoBean>() {

            @Override
                        public int getLayoutId(int itemType) {
                return R.layout.item_fragment_newvideo;
            }

            @Override
                        public int getItemViewType(int position, VideoBean msgBean) {
                // Every item reports type 0, so getLayoutId always returns the one item layout.
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holder, VideoBean msgBean) {
        setItemValues(holder, msgBean, getPosition(holder));
    }

    private void setItemValues(ViewHolderHelper holder, final VideoBean newsSummary, int position) {
        holder.setText(R.id.feilei_voide, newsSummary.getTorforiginal());
        holder.setText(R.id.coten_voide, newsSummary.getName());
        holder.setText(R.id.time_video, newsSummary.getTime_length());
        // getPlay_num must be an integer string, because Integer.parseInt throws
        // NumberFormatException otherwise. Values under 10000 are shown as given, for example
        // "9999".
        if (Integer.parseInt(newsSummary.getPlay_num()) >= 10000) {
            // BigDecimal.valueOf(double) uses the shortest decimal form of the value, so halves
            // stay exact and round up. 13500 shows as 1.4W and 14500 shows
            // as 1.5W.
            double f = Double.parseDouble(newsSummary.getPlay_num()) / 10000;
            //setScale(1, 4)表示将数据保留1位小数，第二个参数可去看源码(BigDecimal. ROUND_HALF_UP)
            double f1 = BigDecimal.valueOf(f).setScale(1, 4).doubleValue();
            // The rounded double is concatenated directly, so whole values keep a trailing zero:
            // 20000 becomes 2.0 and shows as "2.0W", while 123456 becomes 12.3456, rounds to 12.3
            // and shows as "12.3W".
            holder.setText(R.id.number_video, f1 + "W");
        } else {
            holder.setText(R.id.number_video, "" + newsSummary.getPlay_num());
        }
        holder.setImageUrl(R.id.img_voide, newsSummary.getCover_list());
        // The listener captures newsSummary, so a click opens the item that was bound at that time
        // rather than looking it up by position.
        holder.setOnClickListener(R.id.img_voide, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, VideoActivity.class);
                i.putExtra("media_type", "videoondemand");
                i.putExtra("decode_type", "software");
                i.putExtra("cover_list", newsSummary.getCover_list());
                i.putExtra("rtitle", newsSummary.getName());
                i.putExtra("vid", newsSummary.getId());
                i.putExtra("videoPath", newsSummary.getUrl_sd());
                mContext.startActivity(i);
            }
        });
    }
}
