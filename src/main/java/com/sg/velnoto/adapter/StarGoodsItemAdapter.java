/*
 * Renders one grid cell per GoodsInfo: the poster loaded by URI into a SimpleDraweeView, the ¥
 * sale price and the goods name. It passes its list and context to MyBaseAdapter and also keeps
 * its own references to both for use in getItemView.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.bean.GoodsInfo;

import java.util.List;

public class StarGoodsItemAdapter extends MyBaseAdapter<GoodsInfo> {
    private List<GoodsInfo> mData;
    private Context context;

    public StarGoodsItemAdapter(List<GoodsInfo> datas, Context context) {
        super(datas, context);
        this.context = context;
        this.mData = datas;

    }

    /**
     * Reuses convertView when one is given and reads its ViewHolder from the tag; a new view is
     * inflated and tagged only when none is supplied.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_stargoods, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.imageView_goods.setImageURI(Uri.parse(mData.get(position).getPoster()));
        // The field names are crossed: content_goods receives the price and price_goods receives
        // the goods name.
        viewHolder.content_goods.setText("¥" + mData.get(position).getSale_price());
        viewHolder.price_goods.setText(mData.get(position).getGname());
        return convertView;
    }

    class ViewHolder {
        private SimpleDraweeView imageView_goods;
        private TextView content_goods, price_goods;
        public ViewHolder(View view) {
            imageView_goods= (SimpleDraweeView) view.findViewById(R.id.image_goods_wo);
            content_goods = (TextView) view.findViewById(R.id.content_goods_wo);
            price_goods = (TextView) view.findViewById(R.id.price_goods_wo);

        }
    }
}
