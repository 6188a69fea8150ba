/*
 * Backs a ListView of party entries, one row per PartyBean, and turns taps on parts of a row into
 * navigation or sharing. getView inflates item_moreparty only for a fresh row and keeps its child
 * views in a ViewHolder_MoreParty tag. On each call it binds the image, name, price, start time,
 * address and browse count. The hosting Context must implement ShareListener, because the
 * constructor casts it; share taps go to that listener, while address and image taps start
 * DetailMapActivity and DetailsPartyActivity.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailMapActivity;
import com.sg.velnoto.activity.DetailsPartyActivity;
import com.sg.velnoto.bean.PartyBean;
import com.sg.velnoto.utils.ShareListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MorePartyAdapter extends BaseAdapter {

    private Context context;
    private List<PartyBean> mData;
    /**
     * Same object as context, cast once in the constructor; a context that does not implement
     * ShareListener makes construction throw ClassCastException.
     */
    private ShareListener listener;

    public MorePartyAdapter(Context context, List<PartyBean> mData) {
        this.context = context;
        this.mData = mData;
        listener= (ShareListener) context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable when mData changes.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder_MoreParty holder;
        // Only a fresh row is inflated and searched with findViewById; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder_MoreParty();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_moreparty,null);
            holder.img_party_more= (ImageView) convertView.findViewById(R.id.img_party_more);
            holder.name_party_more= (TextView) convertView.findViewById(R.id.name_party_more);
            holder.price_party_more= (TextView) convertView.findViewById(R.id.price_party_more);
            holder.time_party_item= (TextView) convertView.findViewById(R.id.time_party_item);
            holder.play_party_item= (TextView) convertView.findViewById(R.id.play_party_item);
            holder.see_party_item= (TextView) convertView.findViewById(R.id.see_party_item);
            holder.share_party_more= (ImageView) convertView.findViewById(R.id.share_party_more);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder_MoreParty) convertView.getTag();
        }
        // Every bind reloads the image into the recycled ImageView, and a failed load shows
        // ic_bitmap.
        Picasso.with(context).load( mData.get(i).getImage())
                .error(R.drawable.ic_bitmap)
                .into(holder.img_party_more);
        holder.name_party_more.setText(mData.get(i).getName());
        // The price gets a yen sign in front, e.g. sale price "99" shows as "¥99".
        holder.price_party_more.setText("¥"+mData.get(i).getSale_price());
        holder.time_party_item.setText(mData.get(i).getStart_time());
        holder.play_party_item.setText(mData.get(i).getAddress());
        // Listeners are replaced on each bind and capture the final position i, so a recycled row
        // acts on the item it now shows. The address tap sends the full address as "address" and
        // the short one as "title".
        holder.play_party_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    Intent intent = new Intent(context, DetailMapActivity.class);
                    intent.putExtra("address",mData.get(i).getLong_address());
                    intent.putExtra("title",mData.get(i).getAddress());
                    context.startActivity(intent);
                }
            }
        });
        holder.see_party_item.setText(mData.get(i).getBrowsenum());
        // A share tap passes this item's name, description, share URL and image URL to the hosting
        // ShareListener.
        holder.share_party_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    listener.getShare(mData.get(i).getName(),mData.get(i).getDescribes(),mData.get(i).getShareurl(),mData.get(i).getImage());
                }
            }
        });
        // A tap on the picture opens the party detail screen for the item's id.
        holder.img_party_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    Intent intent = new Intent(context, DetailsPartyActivity.class);
                    intent.putExtra("id",mData.get(i).getId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder_MoreParty {
        private ImageView img_party_more,share_party_more;
        private TextView name_party_more,price_party_more,time_party_item,see_party_item,play_party_item;

    }
}
