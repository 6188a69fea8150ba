/*
 * Fills a list with rows that switch between the fashion_reporst_brand_stars and
 * fashion_reporst_brand_stars2 layouts in a repeating pattern. The constructor inserts a marker
 * object into the caller's list, and getView keeps a recycled row only when its holder recorded
 * the layout chosen for that position. Every row gets the same drawable and fixed texts, whatever
 * item sits at that position.
 */
package com.sg.velnoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class StarsFashionReporstBrandListAdapter extends BaseAdapter {
    public static final int FASHION_REPORST_ITEM_TYPE = 0;
    public static final int FASHION_REPORST_MORE_TYPE = 1;

    /**
     * This marker object belongs to this adapter instance and counts as one entry in the list.
     */
    private Object more = new Object();

    private LayoutInflater inflater;

    private List<Object> list;


    /**
     * flag and count are public static, so all instances share them and any code can change them.
     */
    public static boolean flag = true;

    public static int count = 1;

    public StarsFashionReporstBrandListAdapter(Context context, List<Object> list) {
        // Changes the caller's list: it removes this adapter's marker if present, then inserts it
        // at index 1, or at 0 when the list is empty. For example, three items become four with
        // the marker second, and an empty list becomes one item.
        list.remove(more);
        list.add(Math.min(1, list.size()), more);
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so all rows share one recycling pool. The layout
        // check in getView handles rows that come back with the other layout.
        return FASHION_REPORST_ITEM_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // For example, (position + 1) % 4 gives 1, 2, 3, 0, 1 for positions 0 to 4. So rows 0, 3
        // and 4 use the first layout, rows 1 and 2 use the second, and the pattern repeats every
        // four rows.
        int layout = (position + 1) % 4 < 2 ? R.layout.fashion_reporst_brand_stars
                : R.layout.fashion_reporst_brand_stars2;
        // A recycled row whose holder recorded the other layout is not reused, because its child
        // views belong to that layout, so a fresh row is inflated instead. The cast expects every
        // tag here to be a ViewHolder.
        if (convertView == null || ((ViewHolder) convertView.getTag()).layout != layout) {
            holder = new ViewHolder();
            holder.layout = layout;
            convertView = inflater.inflate(layout, null);
            holder.imageView_fashion_gridview_brand = (SimpleDraweeView) convertView
                    .findViewById(R.id.imageView_fashion_gridview_brand);
            holder.textView_fashion_gridview_brand = (TextView) convertView
                    .findViewById(R.id.textView_fashion_gridview_brand);
            holder.textView_fashion_gridview_brand_des = (TextView) convertView
                    .findViewById(R.id.textView_fashion_gridview_brand_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imageView_fashion_gridview_brand.setImageResource(R.drawable.ico_home_clpb_bg);
        holder.textView_fashion_gridview_brand.setText("维多利亚");
        holder.textView_fashion_gridview_brand_des.setText("DVB品牌创始人/首席设计师");
        return convertView;
    }

    private class ViewHolder {
        int layout;
        SimpleDraweeView imageView_fashion_gridview_brand;
        TextView textView_fashion_gridview_brand;
        TextView textView_fashion_gridview_brand_des;
    }

}
