/*
 * Binds GoodsInfo items to RecyclerView cells that show the poster, a ¥-prefixed sale price and
 * the goods name. Tapping the poster chooses a destination for each item. A non-empty
 * spu_change_links opens WebLiveGoodActivity on that link; otherwise DetailOfGoodActivity receives
 * the item's id, gid, gname and poster as extras. The holder only caches the three views, and all
 * data is read from mData at bind time and at tap time.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.bean.GoodsInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StarGoodsAdapter extends RecyclerView.Adapter<StarGoodsAdapter.ViewHolder_StarGoods> {
    private Context context;
    private List<GoodsInfo> mData;

    public StarGoodsAdapter(List<GoodsInfo> mData, Context context) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ViewHolder_StarGoods onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout_* attributes on the item's root are
        // not applied and the RecyclerView's layout manager supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_stargoods, null);
        return new ViewHolder_StarGoods(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_StarGoods holder, final int position) {
        holder.price_stargoods.setText("¥" + mData.get(position).getSale_price());
        holder.title_stargoods.setText(mData.get(position).getGname());
        // If the poster fails to load, Picasso shows ic_bitmap in its place.
        Picasso.with(context).load(mData.get(position).getPoster()).error(R.drawable.ic_bitmap).into(holder.img_stargoods);

        // The listener is set on every bind, so a recycled holder always refers to the position it
        // now shows, captured as final at bind time.
        holder.img_stargoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    // A null link and an empty link both fall through to the native detail screen.
                    if (mData.get(position).getSpu_change_links() != null && mData.get(position).getSpu_change_links().length() > 0) {
                        Intent intent = new Intent(context, WebLiveGoodActivity.class);
                        intent.putExtra("url", mData.get(position).getSpu_change_links());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, DetailOfGoodActivity.class);
                        intent.putExtra("id", mData.get(position).getId());
                        intent.putExtra("gid", mData.get(position).getGid());
                        intent.putExtra("gname", mData.get(position).getGname());
                        intent.putExtra("poster", mData.get(position).getPoster());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder_StarGoods extends RecyclerView.ViewHolder {
        private ImageView img_stargoods;
        private TextView price_stargoods, title_stargoods;

        public ViewHolder_StarGoods(View itemView) {
            super(itemView);
            img_stargoods = (ImageView) itemView.findViewById(R.id.img_stargoods);
            price_stargoods = (TextView) itemView.findViewById(R.id.price_stargoods);
            title_stargoods = (TextView) itemView.findViewById(R.id.title_stargoods);
        }
    }
}
