/*
 * Feeds a ListView with review rows showing a cover, title, name and counts, and shows a banner at
 * position 2 when the first entry of the second list has state "1". getView inflates
 * evaluation_item or the banner layout only for a null convertView and keeps the lookups in a
 * ViewHolder tag. It then binds by running the same banner and view-type tests again. Covers load
 * through DrawableCache into the app cache directory, and the cover view's tag holds the poster
 * string so a late callback applies only while the row still shows it.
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

/**
 * 达人评测Adapter
 */
@SuppressLint("SimpleDateFormat")
public class EvaluationListAdapter extends BaseAdapter {

    /**
     * Row data: item rows read "poster", "rtitle", "follows_num", "share_num" and "rname"; the
     * banner row reads "bimage". toString is called on each, so none may be null.
     */
    private List<Map<String, Object>> list;
    /**
     * Read only at index 0 for its "state"; it must be non-empty whenever getView runs.
     */
    private List<Map<String, Object>> list_guanggao;
    private LayoutInflater inflater;
    private Context context;

    /**
     * View type ids; getItemViewType returns only these two, matching getViewTypeCount.
     */
    public static final int FASHION_REPORST_MORE_TYPE = 1;
    public static final int FASHION_REPORST_ITEM_TYPE = 0;

    public EvaluationListAdapter(Context context,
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
        // Position 2 reports type 1 even with the banner off, which keeps that row in its own
        // recycle pool while it shows the item layout.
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

        // A recycled view keeps the layout it was inflated with. This works because ListView hands
        // back views of the same type, and the banner state decides which layout type 1 gets.
        if (convertView == null) {
            holder = new ViewHolder();
            if (list_guanggao.get(0).get("state").toString().equals("1")){
                if (getItemViewType(position) == FASHION_REPORST_ITEM_TYPE) {

                    convertView = inflater.inflate(R.layout.evaluation_item, null);
                    holder.iv_praise = (ImageView) convertView
                            .findViewById(R.id.iv_praise);
                    holder.iv_cover = (ImageView) convertView
                            .findViewById(R.id.iv_cover);
                    holder.tv_praise = (TextView) convertView
                            .findViewById(R.id.tv_praise);
                    holder.tv_msg = (TextView) convertView
                            .findViewById(R.id.tv_msg);
                    holder.tv_title = (TextView) convertView
                            .findViewById(R.id.tv_title);
                    holder.tv_content = (TextView) convertView
                            .findViewById(R.id.tv_content);

                } else {
                    // Only iv_banner_2 is looked up here, so the item fields on this holder remain
                    // null.
                    convertView = inflater.inflate(R.layout.guanggao_item,
                            null);
                    holder.iv_banner_2 = (ImageView) convertView
                            .findViewById(R.id.iv_banner_2);
                }
            }else {

                // Banner off: position 2 gets the item layout too.
                convertView = inflater.inflate(
                        R.layout.evaluation_item, null);
                holder.iv_praise = (ImageView) convertView
                        .findViewById(R.id.iv_praise);
                holder.iv_cover = (ImageView) convertView
                        .findViewById(R.id.iv_cover);
                holder.tv_praise = (TextView) convertView
                        .findViewById(R.id.tv_praise);
                holder.tv_msg = (TextView) convertView
                        .findViewById(R.id.tv_msg);
                holder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.tv_content = (TextView) convertView
                        .findViewById(R.id.tv_content);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list_guanggao.get(0).get("state").toString().equals("1")){
            if (getItemViewType(position) == FASHION_REPORST_ITEM_TYPE) {

                // The listener sets the drawable it receives on the captured holder's cover view
                // while that view is still bound to the same poster.
                final String poster = list.get(position).get("poster").toString();
                // The tag is set before the request so the callback compares against this row's
                // latest poster. Example: a row bound to A and then rebound to B has tag B, and
                // A's callback skips it.
                holder.iv_cover.setTag(poster);
                // The request key is read from the map again; it equals poster, which is what the
                // tag check compares against.
                holder.iv_cover.setImageDrawable(DrawableCache
                        .getDrawableNew(list.get(position).get("poster")
                                        .toString(), context,
                                context.getCacheDir().getAbsolutePath(),
                                new DrawableDownloadCacheListener() {
                                    @Override
                                    public void returnDrawable(
                                            Drawable drawable, Object... params) {
                                        if (poster.equals(holder.iv_cover.getTag()))
                                        holder.iv_cover
                                                .setImageDrawable(drawable);
                                    }
                                }));

                // Text fields show the string form of the map values; the praise icon is reset on
                // each bind.
                holder.tv_title.setText(list.get(position).get("rtitle").toString());
                holder.tv_praise.setText(list.get(position).get("follows_num").toString());
                holder.tv_msg.setText(list.get(position).get("share_num").toString());
                holder.tv_content.setText(list.get(position).get("rname").toString());
                holder.iv_praise.setImageResource(R.drawable.ico_praise);
            }else {

                // The banner callback sets its drawable without a tag check; only position 2 has
                // this view type.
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

            // Same as the item branch above, applied to every row when the banner is off.
            final String poster = list.get(position).get("poster").toString();
            holder.iv_cover.setTag(poster);
            holder.iv_cover.setImageDrawable(DrawableCache
                    .getDrawableNew(list.get(position).get("poster")
                                    .toString(), context,
                            context.getCacheDir().getAbsolutePath(),
                            new DrawableDownloadCacheListener() {
                                @Override
                                public void returnDrawable(
                                        Drawable drawable, Object... params) {
                                    if (poster.equals(holder.iv_cover.getTag()))
                                    holder.iv_cover
                                            .setImageDrawable(drawable);
                                }
                            }));

            holder.tv_title.setText(list.get(position).get("rtitle").toString());
            holder.tv_praise.setText(list.get(position).get("follows_num").toString());
            holder.tv_msg.setText(list.get(position).get("share_num").toString());
            holder.tv_content.setText(list.get(position).get("rname").toString());
            holder.iv_praise.setImageResource(R.drawable.ico_praise);
        }

        return convertView;

    }

    /**
     * Per-row cache of child views; the fields set come from either the item layout or the banner
     * layout, never both on one holder.
     */
    private class ViewHolder {

        ImageView iv_cover, iv_praise, iv_banner_2;
        TextView tv_content, tv_praise, tv_msg,tv_title;
    }

}
