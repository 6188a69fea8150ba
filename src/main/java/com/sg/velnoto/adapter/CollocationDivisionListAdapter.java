/*
 * Feeds a ListView with rows showing a poster and counts from a list of maps, and puts a banner
 * row at position 2 when the first entry of the second list has state "1". getView inflates a row
 * and fills a ViewHolder only when no view is recycled, relying on ListView to pass back views of
 * the same type. It then binds by running the same banner test again. Posters load from
 * DrawableCache into the app cache directory, and each poster string is also set as the cover
 * view's tag so a late callback can tell whether the row was rebound.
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
public class CollocationDivisionListAdapter extends BaseAdapter {
    /**
     * Row data read by key: "poster", "follows_num" and "share_num" for item rows, "bimage" for
     * the banner row; each value read must be non-null because toString is called on it.
     */
    private List<Map<String, Object>> list;
    /**
     * Only the "state" of element 0 is consulted, on every getView call, so the list must be
     * non-empty while the adapter is in use.
     */
    private List<Map<String, Object>> list_guanggao;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Values returned by getItemViewType; they must stay below getViewTypeCount().
     */
    public static final int FASHION_REPORST_MORE_TYPE = 1;
    public static final int FASHION_REPORST_ITEM_TYPE = 0;

    public CollocationDivisionListAdapter(Context context,
                                          List<Map<String, Object>> _list, List<Map<String, Object>> list_guanggao_net) {
        inflater = LayoutInflater.from(context);
        list = _list;
        list_guanggao = list_guanggao_net;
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

    /**
     * 第3项(position == 2)为广告位
     */
    @Override
    public int getItemViewType(int position) {
        // Fixed at position 2 whatever the banner state, so with the banner off row 2 is recycled
        // only with itself yet still gets the item layout.
        return position == 2 ? FASHION_REPORST_MORE_TYPE
                : FASHION_REPORST_ITEM_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Only null triggers inflation. This relies on ListView passing back views of the same
        // item view type, and on the banner state staying the same between a view's creation and
        // its reuse, since the layout for type 1 is picked from that state.
        if (convertView == null) {
            holder = new ViewHolder();
            if (list_guanggao.get(0).get("state").toString().equals("1")){
                if (getItemViewType(position) == FASHION_REPORST_ITEM_TYPE) {

                    convertView = inflater.inflate(
                            R.layout.collocation_division_item, null);
                    holder.iv_praise = (ImageView) convertView
                            .findViewById(R.id.iv_praise);
                    holder.iv_cover = (ImageView) convertView
                            .findViewById(R.id.iv_cover);
                    holder.tv_praise = (TextView) convertView
                            .findViewById(R.id.tv_praise);
                    holder.tv_msg = (TextView) convertView
                            .findViewById(R.id.tv_msg);

                } else {
                    // The banner layout fills only iv_banner_2; the other holder fields stay null,
                    // so this holder must only be bound as a banner row.
                    convertView = inflater.inflate(R.layout.guanggao_item,
                            null);
                    holder.iv_banner_2 = (ImageView) convertView
                            .findViewById(R.id.iv_banner_2);
                }
            }else {

                convertView = inflater.inflate(
                        R.layout.collocation_division_item, null);
                holder.iv_praise = (ImageView) convertView
                        .findViewById(R.id.iv_praise);
                holder.iv_cover = (ImageView) convertView
                        .findViewById(R.id.iv_cover);
                holder.tv_praise = (TextView) convertView
                        .findViewById(R.id.tv_praise);
                holder.tv_msg = (TextView) convertView
                        .findViewById(R.id.tv_msg);
            }

            // The holder travels with the row view so the else branch can fetch it on reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list_guanggao.get(0).get("state").toString().equals("1")){
            if (getItemViewType(position) == FASHION_REPORST_ITEM_TYPE) {

                // The listener sets the drawable it receives on the captured holder's cover view,
                // but only while that view still shows this poster.
                final String poster = list.get(position).get("poster").toString();
                // The cover view's tag holds the latest poster requested for it; it is a different
                // view from convertView, so it does not clash with the holder tag. Example: a row
                // bound to A and then recycled for B has tag B, so A's late callback is ignored.
                holder.iv_cover.setTag(poster);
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



                holder.tv_praise.setText(list.get(position).get("follows_num").toString());
                holder.tv_msg.setText(list.get(position).get("share_num").toString());
                holder.iv_praise.setImageResource(R.drawable.ico_praise);
            }else {

                // No tag check here; the banner view type belongs only to position 2, so its view
                // is reused only for that row.
                holder.iv_banner_2.setImageDrawable(DrawableCache
                        .getDrawableNew(

                                list.get(position).get("bimage").toString(),
                                context, context.getCacheDir()
                                        .getAbsolutePath(),
                                new DrawableDownloadCacheListener() {
                                    @Override
                                    public void returnDrawable(
                                            Drawable drawable,
                                            Object... params) {
                                        holder.iv_banner_2
                                                .setImageDrawable(drawable);
                                    }
                                }));
            }
        }else {

            // Banner off: every row, including 2, is bound as an item.
            final String poster = list.get(position).get("poster").toString();
            holder.iv_cover.setTag(poster);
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



            holder.tv_praise.setText(list.get(position).get("follows_num").toString());
            holder.tv_msg.setText(list.get(position).get("share_num").toString());
            holder.iv_praise.setImageResource(R.drawable.ico_praise);
        }

        return convertView;

    }

    /**
     * Per-row cache of lookups; iv_banner_2 is set only for banner rows, the other fields only for
     * item rows.
     */
    private class ViewHolder {

        ImageView iv_cover, iv_praise, iv_banner_2;
        TextView tv_praise, tv_msg;
    }

}
