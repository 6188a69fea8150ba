/*
 * Binds a list of Gift items into RecyclerView rows that show each gift's image, name and integral
 * price, with images loaded through Picasso.
 */
package com.netease.neliveplayerdemo.sendgift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Gift_Adapter extends RecyclerView.Adapter<Gift_Adapter.ViewHolder_gift> {

    private Context context;
    private List<Gift> mData;
    public Gift_Adapter(List<Gift> mData, Context context) {
        this.context = context;
        this.mData = mData;
    }
    @Override
    public ViewHolder_gift onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_gift, null);
        return new ViewHolder_gift(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_gift holder, int position) {
        // Loads the image asynchronously from getImg into the row's ImageView.
        Picasso.with(context).load(mData.get(position).getImg()).into(holder.gift_pic);
        holder.gift_name.setText(mData.get(position).getName());
        // The integral gets the 积分 suffix; for example, 50 shows as 50积分.
        holder.gift_price.setText(mData.get(position).getIntegral() + "积分");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data arrives.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder_gift extends RecyclerView.ViewHolder {

        private ImageView gift_pic;
        private TextView gift_name;
        private TextView gift_price;
        public ViewHolder_gift(View itemView) {
            super(itemView);
            // Looks up the three views once per inflated row, so binding needs no further
            // findViewById.
            gift_pic = (ImageView) itemView.findViewById(R.id.image_gift);
            gift_name = (TextView) itemView.findViewById(R.id.name_gift);
            gift_price = (TextView) itemView.findViewById(R.id.money_gift);
        }

    }
}
