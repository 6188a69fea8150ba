/*
 * Binds MediaBean articles into rows of select_2 through MyBaseAdapter's getItemView, reusing rows
 * through a holder stored in the view's tag. Every field is written in both branches and cleared
 * when the item's value is empty. As a result, a recycled row never keeps the previous article's
 * poster or text. Browse and praise counts of 10000 or more are shown in units of 万, ten thousand,
 * rounded to one decimal.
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

import java.math.BigDecimal;
import java.util.List;

public class MediaArtialAdapter extends MyBaseAdapter<MediaBean> {
    private Context context;
    private List<MediaBean> data;

    public MediaArtialAdapter(List<MediaBean> datas, Context context) {
        super(datas, context);
        this.context = context;
        this.data = datas;
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Built once per inflated row and fetched back from the tag on reuse.
        ViewHolder_MeiaAritl holder;
        if (convertView == null) {
            holder = new ViewHolder_MeiaAritl();
            convertView = LayoutInflater.from(context).inflate(R.layout.select_2, null);
            holder.img_article = (ImageView) convertView.findViewById(R.id.img_article);
            holder.content_article = (TextView) convertView.findViewById(R.id.content_article);
            holder.feilei_article = (TextView) convertView.findViewById(R.id.feilei_article);
            holder.read_article = (TextView) convertView.findViewById(R.id.read_article);
            holder.dianzan_article = (TextView) convertView.findViewById(R.id.dianzan_article);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_MeiaAritl) convertView.getTag();
        }

        if (!TextUtils.isEmpty(data.get(position).getPoster())) {
            Picasso.with(context)
                    .load(data.get(position).getPoster())
                    .error(R.drawable.ic_bitmap)
                    .into(holder.img_article);
        } else {
            // Cancelling matters on a reused row, because an earlier load for this ImageView could
            // otherwise finish later and show another article's poster.
            Picasso.with(context).cancelRequest(holder.img_article);
            holder.img_article.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(data.get(position).getTitle())) {
            holder.content_article.setText(data.get(position).getTitle());
        } else {
            holder.content_article.setText("");
        }

        if (!TextUtils.isEmpty(data.get(position).getRname())) {
            // The category name is shown with a leading "#".
            holder.feilei_article.setText("#" + data.get(position).getRname());
        } else {
            holder.feilei_article.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getBrowsenum())) {
            // The count must be integer text within int range, or parseInt throws
            // NumberFormatException. For example, "123456" gives 12.3456, which rounds half up at
            // one decimal to 12.3 and shows as "12.3万". "15500" gives 1.55, and because
            // BigDecimal.valueOf works from the double's decimal text, it rounds to 1.6.
            if (Integer.parseInt(data.get(position).getBrowsenum()) >= 10000) {
                double num1 = Double.parseDouble(data.get(position).getBrowsenum()) / 10000;
                double f1 = BigDecimal.valueOf(num1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.read_article.setText(f1 + "万");
            } else {
                // Counts below 10000, negatives included, are shown exactly as the string came.
                holder.read_article.setText("" + data.get(position).getBrowsenum());
            }
        } else {
            holder.read_article.setText("");
        }

        if (!TextUtils.isEmpty(data.get(position).getPraisenum())) {
            // Same conversion as the browse count, applied to the praise count.
            if (Integer.parseInt(data.get(position).getPraisenum()) >= 10000) {
                double num1 = Double.parseDouble(data.get(position).getPraisenum()) / 10000;
                double f1 = BigDecimal.valueOf(num1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.dianzan_article.setText(f1 + "万");
            } else {
                holder.dianzan_article.setText("" + data.get(position).getPraisenum());
            }
        } else {
            holder.dianzan_article.setText("");
        }

        return convertView;
    }

    /**
     * Caches the row's five views, which are filled once in getItemView when the row is inflated.
     */
    class ViewHolder_MeiaAritl {
        private ImageView img_article;
        private TextView content_article;
        private TextView feilei_article;
        private TextView read_article;
        private TextView dianzan_article;
    }

}
