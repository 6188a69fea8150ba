/*
 * Feeds a ListView with rows built from maps. Item rows switch between a left-image and a
 * right-image layout, and when the first entry of the second list has state "1", position 2
 * becomes a banner row. For each row, getView first decides whether the recycled view can be kept
 * by comparing the holder's stored side with getItemViewTypePosition. If it can't, it inflates a
 * new row and fills a ViewHolder, then binds the views from the row map. Cover images load through
 * DrawableCache into the app cache directory, and the holder's coverUrl lets a late callback skip
 * a row that has since been rebound.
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
 * 美妆分类适配器
 */
@SuppressLint("SimpleDateFormat")
public class BeautyClassListAdapter extends BaseAdapter {
    /**
     * Row data read by key in getView: "poster", "follows_num", "share_num" and "rname" for item
     * rows, and "bimage" for the banner row; toString is called on each value read, so none of
     * them may be null.
     */
    private List<Map<String, Object>> list;
    /**
     * Only element 0 is read, for its "state" value; the list must be non-empty and that entry
     * must hold a non-null "state", or getView and getItemViewTypePosition throw.
     */
    private List<Map<String, Object>> list_guanggao;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Side codes returned by getItemViewTypePosition and kept in ViewHolder.side; they are
     * separate from the view type constants below even though both use the values 0 and 1.
     */
    private static final int LIVE_LEFT_IMG_TYPE = 0;
    private static final int LIVE_RIGTH_IMG_TYPE = 1;

    /**
     * View type ids returned by getItemViewType; ListView needs them to lie in 0 to
     * getViewTypeCount() - 1, so adding a type means raising that count too.
     */
    public static final int FASHION_REPORST_MORE_TYPE = 1;
    public static final int FASHION_REPORST_ITEM_TYPE = 0;

    public BeautyClassListAdapter(Context context,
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
        // Independent of the banner state: when state is not "1", position 2 still reports type 1,
        // so ListView recycles it only with itself, while getView gives it the ordinary item
        // layout.
        return position == 2 ? FASHION_REPORST_MORE_TYPE
                : FASHION_REPORST_ITEM_TYPE;
    }

    /**
     * 判断图片在左还是在右(为了左右交换)
     */
    public int getItemViewTypePosition(int position) {

        // With the banner on, the parity flips after position 2 so the item rows keep alternating
        // across the banner: 0 right, 1 left, 2 right (banner), 3 right, 4 left. Without the
        // banner the plain rule applies: 0 right, 1 left, 2 right, 3 left.
        if (list_guanggao.get(0).get("state").toString().equals("1")) {
            if (position < 2) {
                position = position % 2 == 0 ? LIVE_RIGTH_IMG_TYPE
                        : LIVE_LEFT_IMG_TYPE;
            } else {
                if (position > 2) {
                    position = position % 2 == 0 ? LIVE_LEFT_IMG_TYPE
                            : LIVE_RIGTH_IMG_TYPE;
                } else {
                    // Position 2 is the banner row; its side is used only as the value stored in
                    // holder.side for the reuse check.
                    position = LIVE_RIGTH_IMG_TYPE;
                }
            }
        }else {
            position = position % 2 == 0 ? LIVE_RIGTH_IMG_TYPE
                    : LIVE_LEFT_IMG_TYPE;

        }

        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       final ViewHolder holder;

            // ListView recycles by view type alone, and both sides share type 0, so a recycled
            // view is kept only if its stored side equals the side this position needs; otherwise
            // a fresh row is inflated. The cast assumes every view this adapter returns carries a
            // ViewHolder tag.
            if (convertView == null || ((ViewHolder) convertView.getTag()).side
                    != getItemViewTypePosition(position)) {
                holder = new ViewHolder();
                if (list_guanggao.get(0).get("state").toString().equals("1")){
                    if (getItemViewType(position) == FASHION_REPORST_ITEM_TYPE) {

                        // The side is fixed when the row is inflated. A recycled view is reused
                        // only when its side matches this position.
                        if (getItemViewTypePosition(position) == LIVE_LEFT_IMG_TYPE) {
                            convertView = inflater.inflate(
                                    R.layout.beauty_class_left_img_item, null);
                        } else {
                            convertView = inflater.inflate(
                                    R.layout.beauty_class_rigth_img_item, null);
                        }
                        holder.iv_cover = (ImageView) convertView
                                .findViewById(R.id.iv_cover);
                        holder.iv_praise = (ImageView) convertView
                                .findViewById(R.id.iv_praise);
                        holder.tv_content = (TextView) convertView
                                .findViewById(R.id.tv_content);
                        holder.tv_praise = (TextView) convertView
                                .findViewById(R.id.tv_praise);
                        holder.tv_msg = (TextView) convertView
                                .findViewById(R.id.tv_msg);

                    } else {
                        // Banner row: only iv_banner_2 is looked up, so the cover, praise and text
                        // fields of this holder stay null.
                        convertView = inflater.inflate(R.layout.guanggao_item,
                                null);
                        holder.iv_banner_2 = (ImageView) convertView
                                .findViewById(R.id.iv_banner_2);
                    }
                }else {
                    // Banner off: every position, including 2, gets one of the two item layouts.
                    if (getItemViewTypePosition(position) == LIVE_LEFT_IMG_TYPE) {
                        convertView = inflater.inflate(
                                R.layout.beauty_class_left_img_item, null);
                    } else {
                        convertView = inflater.inflate(
                                R.layout.beauty_class_rigth_img_item, null);
                    }
                    holder.iv_cover = (ImageView) convertView
                            .findViewById(R.id.iv_cover);
                    holder.iv_praise = (ImageView) convertView
                            .findViewById(R.id.iv_praise);
                    holder.tv_content = (TextView) convertView
                            .findViewById(R.id.tv_content);
                    holder.tv_praise = (TextView) convertView
                            .findViewById(R.id.tv_praise);
                    holder.tv_msg = (TextView) convertView
                            .findViewById(R.id.tv_msg);
                }

                // Recorded so the reuse check above can tell left and right rows apart the next
                // time this view is recycled.
                holder.side = getItemViewTypePosition(position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
       // Binding repeats the inflate decision so each row is filled only through the fields its
       // layout provided.
       if (list_guanggao.get(0).get("state").toString().equals("1")){
           if (getItemViewType(position) == FASHION_REPORST_ITEM_TYPE) {

               // The listener writes into the view of the holder captured here, only while that
               // row still shows the same poster.
               final String poster = list.get(position).get("poster").toString();
               holder.coverUrl = poster;
               // Whatever getDrawableNew returns is shown at once; a drawable delivered later
               // through the listener replaces it only if the coverUrl guard still holds.
               holder.iv_cover.setImageDrawable(DrawableCache
                       .getDrawableNew(poster, context,
                               context.getCacheDir().getAbsolutePath(),
                               new DrawableDownloadCacheListener() {
                                   @Override
                                   public void returnDrawable(
                                           Drawable drawable, Object... params) {
                                       if (poster.equals(holder.coverUrl)) {
                                           holder.iv_cover
                                                   .setImageDrawable(drawable);
                                       }
                                   }
                               }));



               // Counts and name are shown as the string form of the map values; the praise icon
               // is set again on every bind.
               holder.tv_praise.setText(list.get(position).get("follows_num").toString());
               holder.tv_msg.setText(list.get(position).get("share_num").toString());
               holder.tv_content.setText(list.get(position).get("rname").toString());
               holder.iv_praise.setImageResource(R.drawable.ico_praise);
           }else {

               // The banner callback sets its drawable with no check; only position 2 has this
               // view type, so a recycled banner view is rebound only to that row.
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

           // Same binding as the item branch above, applied to every position when the banner is
           // off.
           final String poster = list.get(position).get("poster").toString();
           holder.coverUrl = poster;
           holder.iv_cover.setImageDrawable(DrawableCache
                   .getDrawableNew(poster, context,
                           context.getCacheDir().getAbsolutePath(),
                           new DrawableDownloadCacheListener() {
                               @Override
                               public void returnDrawable(
                                       Drawable drawable, Object... params) {
                                   if (poster.equals(holder.coverUrl)) {
                                       holder.iv_cover
                                               .setImageDrawable(drawable);
                                   }
                               }
                           }));



           holder.tv_praise.setText(list.get(position).get("follows_num").toString());
           holder.tv_msg.setText(list.get(position).get("share_num").toString());
           holder.tv_content.setText(list.get(position).get("rname").toString());
           holder.iv_praise.setImageResource(R.drawable.ico_praise);
       }

        return convertView;

    }

    /**
     * Holds one row's child views, the side the row was inflated for, and the poster URL last
     * requested. getView uses it to skip repeated lookups, and late image callbacks use it to
     * detect reuse.
     */
    private class ViewHolder {

        ImageView iv_cover, iv_praise, iv_banner_2;
        TextView tv_content, tv_praise, tv_msg;
        int side;
        String coverUrl;
    }

}
