/*
 * Binds MediaBean videos into rows of select_23, reusing rows through a holder stored in the
 * view's tag. Tapping the poster area opens VideoActivity for the row's item. Every displayed
 * field is written in both branches and cleared when the item's value is empty, so a recycled row
 * never keeps the previous video's poster or text. The click listener is replaced on each bind, so
 * a tap uses the position this row was last bound to.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.bean.MediaBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaVideoAdapter extends MyBaseAdapter<MediaBean> {
    private Context context;
    private List<MediaBean> data;

    public MediaVideoAdapter(List<MediaBean> datas, Context context) {
        super(datas, context);
        this.context = context;
        this.data = datas;

    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder_MediaVideo holder;
        if (convertView == null) {
            holder = new ViewHolder_MediaVideo();
            convertView = LayoutInflater.from(context).inflate(R.layout.select_23, null);
            holder.img_article = (ImageView) convertView.findViewById(R.id.img_article);
            holder.content_article = (TextView) convertView.findViewById(R.id.content_article);
            holder.feilei_article = (TextView) convertView.findViewById(R.id.feilei_article);
            holder.read_article = (TextView) convertView.findViewById(R.id.read_article);
            holder.dianzan_article = (TextView) convertView.findViewById(R.id.dianzan_article);
            holder.ll_img = (RelativeLayout) convertView.findViewById(R.id.ll_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_MediaVideo) convertView.getTag();
        }

        if (!TextUtils.isEmpty(data.get(position).getPoster())) {
            Picasso.with(context)
                    .load(data.get(position).getPoster())
                    .error(R.drawable.ic_bitmap)
                    .into(holder.img_article);
        } else {
            // Cancelling stops an earlier load for this reused ImageView from finishing later and
            // showing another video's poster.
            Picasso.with(context).cancelRequest(holder.img_article);
            holder.img_article.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(data.get(position).getTitle())) {
            holder.content_article.setText(data.get(position).getTitle());
        } else {
            holder.content_article.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getRname())) {
            holder.feilei_article.setText("#" + data.get(position).getRname());
        } else {
            holder.feilei_article.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getAir_time())) {
            // The air time goes into the view named read_article.
            holder.read_article.setText("" + data.get(position).getAir_time());
        } else {
            holder.read_article.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getPlay_num())) {
            // Play counts of 10000 or more are divided by 10000.0 with no rounding, so "25000"
            // shows "2.5万" and "12345" shows "1.2345万". Text that is not an int throws
            // NumberFormatException.
            if (Integer.parseInt(data.get(position).getPlay_num()) >= 10000) {
                double num = Integer.parseInt(data.get(position).getPlay_num()) / 10000.0;
                holder.dianzan_article.setText(num + "万");
            } else {
                holder.dianzan_article.setText("" + data.get(position).getPlay_num());
            }
        } else {
            holder.dianzan_article.setText("");
        }

        holder.ll_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    // The extras are passed under fixed key names, so the receiving activity must
                    // read the same keys. media_type and decode_type are constants, and the rest
                    // come from the item at the captured position.
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    // The item is read from the list at tap time, so if the list has changed since
                    // binding, the tap uses whatever is now at that position.
                    intent.putExtra("cover_list", data.get(position).getPoster());
                    intent.putExtra("rtitle", data.get(position).getTitle());
                    intent.putExtra("vid", data.get(position).getId());
                    intent.putExtra("videoPath", data.get(position).getUrl());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views, including the poster area that takes the click listener.
     */
    class ViewHolder_MediaVideo {
        private ImageView img_article;
        private TextView content_article;
        private TextView feilei_article;
        private TextView read_article;
        private TextView dianzan_article;
        private RelativeLayout ll_img;
    }

}
