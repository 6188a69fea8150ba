/*
 * Binds MediaBean live items into rows of select_24 and shows the poster, title, air time and play
 * count. Rows are reused through a holder stored in the view's tag. Each field is written only
 * when the item's value is non-empty. An empty value skips the write, so the view keeps whatever
 * it already showed.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.MediaBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaLiveAdapter extends MyBaseAdapter<MediaBean> {
    private List<MediaBean> data;
    private Context context;


    public MediaLiveAdapter(List<MediaBean> datas,Context context) {
        super(datas, context);
        data = datas;
        this.context = context;

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Built once per inflated row and fetched back from the tag on reuse.
        ViewHolder_MediaLive holder;
        if (convertView == null) {
            holder = new ViewHolder_MediaLive();
            convertView = LayoutInflater.from(context).inflate(R.layout.select_24, null);
            holder.img_article = (ImageView) convertView.findViewById(R.id.img_article);
            holder.content_article = (TextView) convertView.findViewById(R.id.content_article);
            holder.read_article = (TextView) convertView.findViewById(R.id.read_article);
            holder.dianzan_article = (TextView) convertView.findViewById(R.id.dianzan_article);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_MediaLive) convertView.getTag();
        }
        if (!TextUtils.isEmpty(data.get(position).getPoster())) {
            Picasso.with(context)
                    .load(data.get(position).getPoster())
                    .error(R.drawable.ic_bitmap)
                    .into(holder.img_article);
        }

        if (!TextUtils.isEmpty(data.get(position).getTitle())) {
            holder.content_article.setText(data.get(position).getTitle());
        }
        if (!TextUtils.isEmpty(data.get(position).getAir_time())) {
            // The air time goes into the view named read_article.
            holder.read_article.setText("" + data.get(position).getAir_time());
        }
        if (!TextUtils.isEmpty(data.get(position).getPlay_num())) {
            // Play counts of 10000 or more are divided by 10000.0 with no rounding, so "12345"
            // shows "1.2345万" and "10000" shows "1.0万". Text that is not an int throws
            // NumberFormatException.
            if (Integer.parseInt(data.get(position).getPlay_num()) >= 10000) {
                double num = Integer.parseInt(data.get(position).getPlay_num()) / 10000.0;
                holder.dianzan_article.setText(num + "万");
            } else {
                holder.dianzan_article.setText("" + data.get(position).getPlay_num());
            }
        }
        return convertView;
    }

    /**
     * Caches the row's four views.
     */
    class ViewHolder_MediaLive {
        private ImageView img_article;
        private TextView content_article;
        private TextView read_article;
        private TextView dianzan_article;
    }


}
