/*
 * Adapter for a grid of Goods_wo cards with recycled cells. Each cell shows a poster through
 * Fresco's SimpleDraweeView, the rname, the gname and the sale price. The cell's index parity then
 * chooses which of three separator views is visible. Even indexes show lines2_gradview and odd
 * indexes show lines3_gradview. lines1_gradview stays invisible in both cases, so the pattern fits
 * two items per row.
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
import com.sg.velnoto.bean.Goods_wo;

import java.util.List;

public class GridViewAdapter_thematic extends BaseAdapter {
    private List<Goods_wo> mData;
    private Context context;

    public GridViewAdapter_thematic(Context context, List<Goods_wo> list) {
        this.context = context;
        mData = list;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_gridview_wo,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // Uri.parse turns the poster string into the URI that SimpleDraweeView loads.
        viewHolder.imageView_goods.setImageURI(Uri.parse(mData.get(i).getPoster()));
        viewHolder.name_goods.setText(mData.get(i).getRname());
        viewHolder.content_goods.setText(mData.get(i).getGname());
        viewHolder.price_goods.setText(mData.get(i).getSale_price());
        // For example, index 4 gives 4 % 2 = 0, so only lines2 shows. Index 5 gives 1, so only
        // lines3 shows. Each index matches exactly one of the two branches, so a recycled cell
        // always has all three separators reset.
        if (i % 2 == 0){
            viewHolder.lines1_gradview.setVisibility(View.INVISIBLE);
            viewHolder.lines2_gradview.setVisibility(View.VISIBLE);
            viewHolder.lines3_gradview.setVisibility(View.INVISIBLE);
        }
        if (i % 2 == 1){
            viewHolder.lines1_gradview.setVisibility(View.INVISIBLE);
            viewHolder.lines2_gradview.setVisibility(View.INVISIBLE);
            viewHolder.lines3_gradview.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        private SimpleDraweeView imageView_goods;
        private TextView name_goods;
        private TextView content_goods;
        private TextView price_goods;
        private TextView lines2_gradview;
        private TextView lines3_gradview;
        private TextView lines1_gradview;

        /**
         * Looks up all seven child views once, when the cell is inflated.
         */
        public ViewHolder (View view){
            lines2_gradview = (TextView) view.findViewById(R.id.lines2_gradview);
            lines3_gradview = (TextView) view.findViewById(R.id.lines3_gradview);
            lines1_gradview = (TextView) view.findViewById(R.id.lines1_gradview);
            imageView_goods = (SimpleDraweeView) view.findViewById(R.id.image_goods_wo);
            name_goods = (TextView) view.findViewById(R.id.name_goods_wo);
            content_goods = (TextView) view.findViewById(R.id.content_goods_wo);
            price_goods = (TextView) view.findViewById(R.id.price_goods_wo);
        }
    }
}
