/*
 * Renders shopping cart rows from shoppingcart_list_item with fixed sample content. The list only
 * decides how many rows there are, and getView never reads its elements. A single count field on
 * the adapter backs the quantity shown in every row, so plus and minus in any row change the same
 * number. getView inflates and caches the child views in a ViewHolder tag, writes the fixed cover,
 * title, colour, price and name, shows the current count, and wires the two buttons.
 */
package com.sg.velnoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ShoppingCartGoodsListAdapter extends BaseAdapter{

    private List<Object> list;

    private LayoutInflater inflater;

    /**
     * Quantity shared by all rows; it starts at zero and survives rebinding because it lives on
     * the adapter, not on a row.
     */
    private int count = 0;
    public ShoppingCartGoodsListAdapter(Context context, List<Object> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // size() is called directly, so the list passed to the constructor must be non-null.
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shoppingcart_list_item, null);

            holder = new ViewHolder();
            holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.iv_praise = (ImageView) convertView.findViewById(R.id.iv_praise);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.textView_count = (TextView) convertView.findViewById(R.id.textView_count);
            holder.linearlayout_subtract = (LinearLayout) convertView.findViewById(R.id.linearlayout_subtract);
            holder.linearlayout_add = (LinearLayout) convertView.findViewById(R.id.linearlayout_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.iv_cover.setImageResource(R.drawable.ico_home_clpb_bg);
        holder.tv_title.setText("VALENTINO");
        holder.tv_content.setText("颜色分类：黑色");
        holder.tv_praise.setText("￥6539");
        holder.tv_msg.setText("THE Rockstud 纹理皮革手提包");

        // Each bind writes the shared count, so a row rebound after another row's click shows the
        // updated value.
        holder.textView_count.setText("" + count);

        holder.linearlayout_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button stops at zero: from 1 a tap gives 0, and further taps change
                // nothing.
                if (count > 0) {
                    count--;
                    holder.textView_count.setText("" + count);
                }
            }
        });

        holder.linearlayout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button has no upper limit; only this row's text view is refreshed, so
                // other visible rows show the new value after their next bind.
                count++;
                holder.textView_count.setText("" + count);
            }
        });

        return convertView;
    }


    private class ViewHolder {
        ImageView iv_cover;//商品封图
        ImageView iv_praise;
        TextView tv_title;//商品名称
        TextView tv_content;
        TextView tv_praise;//商品价格
        TextView tv_msg;
        TextView textView_count;
        LinearLayout linearlayout_subtract;
        LinearLayout linearlayout_add;
    }

}
