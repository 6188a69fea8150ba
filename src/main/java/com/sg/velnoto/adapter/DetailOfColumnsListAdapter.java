/*
 * Shows one row per map in a single layout, with a cached poster image, a name, and a price after
 * the yuan sign. getView inflates detailcolumnsitem only when no view is recycled and keeps the
 * child views in a ViewHolder tag. It also tags the cover view with the poster so that late image
 * callbacks leave rebound rows alone.
 */
package com.sg.velnoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;

import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class DetailOfColumnsListAdapter extends BaseAdapter {
    /**
     * Each map must hold non-null "poster", "gname" and "sale_price" values, since toString is
     * called on each.
     */
    private List<Map<String, Object>> list;
    private LayoutInflater inflater;
    private Context context;

    public DetailOfColumnsListAdapter(Context context,
                                      List<Map<String, Object>> _list) {
        inflater = LayoutInflater.from(context);
        list = _list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            // There is one layout for all rows, so any recycled view can be reused as it is.
            convertView = inflater.inflate(R.layout.detailcolumnsitem, null);
            holder = new ViewHolder();
            holder.iv_cover = (ImageView) convertView
                    .findViewById(R.id.iv_cover);
            holder.textView_detail_content = (TextView) convertView
                    .findViewById(R.id.textView_detail_content);
            holder.textView_detail_sales = (TextView) convertView
                    .findViewById(R.id.textView_detail_sales);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String poster = list.get(position).get("poster").toString();
        // Example: a view first bound to poster A, then reused for B, carries tag B, so when A's
        // download finishes its callback finds no match and does nothing.
        holder.iv_cover.setTag(poster);
        // The drawable returned now is shown at once; the listener may later supply another one
        // for the same poster.
        holder.iv_cover.setImageDrawable(DrawableCache
                .getDrawableNew(poster, context,
                        context.getCacheDir().getAbsolutePath(),
                        new DrawableDownloadCacheListener() {
                            @Override
                            public void returnDrawable(
                                    Drawable drawable, Object... params) {
                                if (poster.equals(holder.iv_cover.getTag())) {
                                    holder.iv_cover
                                            .setImageDrawable(drawable);
                                }
                            }

                        }));

        holder.textView_detail_content.setText(list.get(position).get("gname").toString());

        // The sale price value is shown in its string form after the currency sign, with no number
        // formatting applied.
        holder.textView_detail_sales.setText("￥"+list.get(position).get("sale_price").toString());


        return convertView;

    }

    /**
     * Caches the three child views looked up once at inflation.
     */
    private class ViewHolder {

        ImageView iv_cover;
        TextView textView_detail_content,textView_detail_sales;
    }

}
