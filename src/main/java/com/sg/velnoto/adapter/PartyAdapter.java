/*
 * Backs a ListView of parties, one row per PartyBean. getView inflates item_party only for a fresh
 * row and keeps the child views in a ViewHolder_party tag. On every bind it fills the image, name,
 * price, enrolment, time, address and browse count. Tapping the address opens DetailMapActivity,
 * and tapping the row's RelativeLayout opens DetailsPartyActivity for the item's id. Its Context
 * needs no listener interface, unlike the adapters that cast theirs.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailMapActivity;
import com.sg.velnoto.activity.DetailsPartyActivity;
import com.sg.velnoto.bean.PartyBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PartyAdapter extends BaseAdapter {
    private Context context;
    private List<PartyBean> mData;

    public PartyAdapter(Context context, List<PartyBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across changes to mData.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder_party holderParty;
        // Only a fresh row is inflated and searched with findViewById; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            holderParty = new ViewHolder_party();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_party, null);
            holderParty.img_party_item = (ImageView) convertView.findViewById(R.id.img_party_item);
            holderParty.name_party_item = (TextView) convertView.findViewById(R.id.name_party_item);
            holderParty.price_party_item = (TextView) convertView.findViewById(R.id.price_party_item);
            holderParty.number1_party_item = (TextView) convertView.findViewById(R.id.number1_party_item);
            holderParty.number2_party_item = (TextView) convertView.findViewById(R.id.number2_party_item);
            holderParty.time_party_item = (TextView) convertView.findViewById(R.id.time_party_item);
            holderParty.play_party_item = (TextView) convertView.findViewById(R.id.play_party_item);
            holderParty.see_party_item = (TextView) convertView.findViewById(R.id.see_party_item);
            holderParty.rl_party_item = (RelativeLayout) convertView.findViewById(R.id.rl_party_item);
            convertView.setTag(holderParty);
        } else {
            holderParty = (ViewHolder_party) convertView.getTag();
        }
        Picasso.with(context).load(mData.get(i).getImage())
                .error(R.drawable.ic_bitmap)
                .into(holderParty.img_party_item);
        holderParty.name_party_item.setText(mData.get(i).getName());
        // The sale price is shown as given, with no currency sign and no fallback for an empty
        // value.
        holderParty.price_party_item.setText(mData.get(i).getSale_price());
        // Enrolment reads across two views, e.g. 12 enrolled of 30 shows "12" followed by "人 /
        // 30人".
        holderParty.number1_party_item.setText(mData.get(i).getEnroll_num());
        holderParty.number2_party_item.setText("人 / " + mData.get(i).getPeople_num() + "人");
        holderParty.time_party_item.setText(mData.get(i).getStart_time());
        holderParty.play_party_item.setText(mData.get(i).getAddress());
        // Listeners are set again on each bind with the current final position, so a recycled row
        // acts on its current item. The full address goes out as "address" and the short one as
        // "title".
        holderParty.play_party_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    Intent intent = new Intent(context, DetailMapActivity.class);
                    intent.putExtra("address", mData.get(i).getLong_address());
                    intent.putExtra("title", mData.get(i).getAddress());
                    context.startActivity(intent);
                }
            }
        });
        holderParty.see_party_item.setText(mData.get(i).getBrowsenum());
        // The row container rl_party_item takes the detail tap, while the address text, which has
        // its own listener, opens the map instead.
        holderParty.rl_party_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    Intent intent = new Intent(context, DetailsPartyActivity.class);
                    intent.putExtra("id", mData.get(i).getId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder_party {
        private ImageView img_party_item;
        private TextView name_party_item, price_party_item, time_party_item,
                number1_party_item, number2_party_item, play_party_item, see_party_item;
        private RelativeLayout rl_party_item;

    }
}
