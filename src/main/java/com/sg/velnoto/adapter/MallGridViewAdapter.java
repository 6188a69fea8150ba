/*
 * Shows Mall items as grid cells through a BaseAdapter. Each cell inflates mall_item once and is
 * reused through a ViewHolder kept in the view's tag. Each bind fills the price, two name fields
 * and the poster image. The position taken modulo 3 decides which of three line views are shown,
 * so cells repeat a three-step pattern.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.bean.Mall;

import java.util.List;

public class MallGridViewAdapter extends BaseAdapter {
    private List<Mall> data;
    private Context context;

    public MallGridViewAdapter(List<Mall> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid never asks getView or getItem for a
        // position.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder;
        if (convertView == null) {
            // Inflating without a parent means layout attributes on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_item, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        if (position % 3 == 0) {
            viewholder.lines1_gradview.setVisibility(View.INVISIBLE);
            viewholder.lines2_gradview.setVisibility(View.VISIBLE);
            viewholder.lines3_gradview.setVisibility(View.INVISIBLE);
        }
        if (position % 3 == 1) {
            viewholder.lines1_gradview.setVisibility(View.VISIBLE);
            viewholder.lines2_gradview.setVisibility(View.INVISIBLE);
            viewholder.lines3_gradview.setVisibility(View.INVISIBLE);
        }
        if (position % 3 == 2) {
            viewholder.lines1_gradview.setVisibility(View.GONE);
            viewholder.lines2_gradview.setVisibility(View.GONE);
            viewholder.lines3_gradview.setVisibility(View.VISIBLE);
        }

        viewholder.price_goods.setText(data.get(position).getIntegral_change());
        viewholder.name_goods.setText(data.get(position).getRname());
        viewholder.content_goods.setText(data.get(position).getGname());

       // The poster string is parsed as a URI and handed to the SimpleDraweeView, which loads it.
       viewholder.imageView_goods.setImageURI(Uri.parse(data.get(position).getPoster()));

        return convertView;
    }

    /**
     * Holds the views looked up once when a cell is inflated, so rebinding a reused cell skips
     * findViewById.
     */
    class ViewHolder {

        private SimpleDraweeView imageView_goods;
        private TextView name_goods;
        private TextView content_goods;
        private TextView price_goods;

        private TextView lines1_gradview;
        private TextView lines2_gradview;
        private TextView lines3_gradview;

        public ViewHolder(View view) {
            lines2_gradview = (TextView) view.findViewById(R.id.lines2_gradview);
            lines3_gradview = (TextView) view.findViewById(R.id.lines3_gradview);
            lines1_gradview = (TextView) view.findViewById(R.id.lines1_gradview);
            imageView_goods = (SimpleDraweeView) view.findViewById(R.id.image_goods_wo);
            name_goods = (TextView) view.findViewById(R.id.name_goods_wo);
            content_goods = (TextView) view.findViewById(R.id.content_goods_wo);
            price_goods = (TextView) view.findViewById(R.id.sale_wo);
        }
    }
}
