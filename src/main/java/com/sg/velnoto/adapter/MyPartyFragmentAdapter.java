/*
 * Lists the user's own parties, one row per PartyBean, with a status label and an action button
 * that both depend on string codes. getView inflates item_mypartyfragment only for a fresh row. At
 * that moment it saves the original colours and background of the status and action views in the
 * holder, so each later bind can restore them before it applies the item's styling. The party type
 * picks the status text and colour, and the type together with the party type picks the action
 * button. An action tap either opens PayPartyActivity or calls cancelParty on the hosting Context,
 * which must implement PartyCancelListener.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.PayPartyActivity;
import com.sg.velnoto.bean.PartyBean;
import com.sg.velnoto.utils.PartyCancelListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyPartyFragmentAdapter extends BaseAdapter {
    private List<PartyBean> mData;
    private Context context;
    /**
     * Set by casting the context in the constructor; a context without PartyCancelListener makes
     * construction throw ClassCastException.
     */
    private PartyCancelListener listener;

    public MyPartyFragmentAdapter(List<PartyBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
        listener=(PartyCancelListener) context;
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
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder_MyParty holder;
        if (convertView == null) {
            holder = new ViewHolder_MyParty();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mypartyfragment, null);
            holder.img_party_item = (ImageView) convertView.findViewById(R.id.img_party_item);
            holder.name_party_item = (TextView) convertView.findViewById(R.id.name_party_item);
            holder.price_party_item = (TextView) convertView.findViewById(R.id.price_party_item);
            holder.number1_party_item = (TextView) convertView.findViewById(R.id.number1_party_item);
            holder.number2_party_item = (TextView) convertView.findViewById(R.id.number2_party_item);
            holder.party_state = (TextView) convertView.findViewById(R.id.party_state);
            holder.time_party_item = (TextView) convertView.findViewById(R.id.time_party_item);
            holder.play_party_item = (TextView) convertView.findViewById(R.id.play_party_item);
            holder.see_party_item = (TextView) convertView.findViewById(R.id.see_party_item);
            holder.join_myparty = (TextView) convertView.findViewById(R.id.join_myparty);
            // Taken from the freshly inflated layout before any bind changes them; these are the
            // defaults that each bind restores on recycled rows.
            holder.party_state_colors = holder.party_state.getTextColors();
            holder.join_myparty_colors = holder.join_myparty.getTextColors();
            holder.join_myparty_background = holder.join_myparty.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_MyParty) convertView.getTag();
        }
        Picasso.with(context).load(mData.get(i).getImage())
                .error(R.drawable.ic_bitmap)
                .into(holder.img_party_item);
        holder.name_party_item.setText(mData.get(i).getName());
        // A null, empty or literal "null" sale price shows as "0"; any other value is shown as it
        // is.
        if (mData.get(i).getSale_price() == null || mData.get(i).getSale_price().equals("")
                || mData.get(i).getSale_price().equals("null")) {
            holder.price_party_item.setText("0");
        } else {
            holder.price_party_item.setText(mData.get(i).getSale_price());
        }
        // Enrolled and capacity counts are split over two views, e.g. 12 and 30 read "12人 / " and
        // "30人".
        holder.number1_party_item.setText(mData.get(i).getEnroll_num() + "人 / ");
        holder.number2_party_item.setText(mData.get(i).getPeople_num() + "人");
        holder.time_party_item.setText(mData.get(i).getStart_time());
        holder.play_party_item.setText(mData.get(i).getAddress());
        holder.see_party_item.setText(mData.get(i).getBrowsenum());
        // Party type "0" shows not started in the layout's own colour, "1" shows in progress, "2"
        // shows ended, and any other value shows cancelled. Every branch sets a colour, so a
        // recycled row never keeps the previous item's colour.
        if (mData.get(i).getParty_type().equals("0")) {
            holder.party_state.setText("未开始");
            holder.party_state.setTextColor(holder.party_state_colors);
        } else if (mData.get(i).getParty_type().equals("1")) {
            holder.party_state.setText("进行中");
            holder.party_state.setTextColor(Color.parseColor("#BB996C"));
        } else if (mData.get(i).getParty_type().equals("2")) {
            holder.party_state.setText("已结束");
            holder.party_state.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.party_state.setText("活动取消");
            holder.party_state.setTextColor(Color.parseColor("#999999"));
        }
        // Restore the inflated colour and background first, because only the type "2" branch below
        // changes them. Without this, a recycled row that once showed the red cancelled badge
        // would keep that style.
        holder.join_myparty.setTextColor(holder.join_myparty_colors);
        holder.join_myparty.setBackgroundDrawable(holder.join_myparty_background);
        // Examples of the button choice: type "3" with party type "0" shows awaiting payment, type
        // "1" with "0" shows cancel registration, and type "2" shows cancelled in red whatever the
        // party type. Type "4" shows cancel refund, and anything else, such as type "1" with party
        // type "1", hides the button.
        if (mData.get(i).getType().equals("1") && mData.get(i).getParty_type().equals("0")) {
            holder.join_myparty.setVisibility(View.VISIBLE);
            holder.join_myparty.setText("取消报名");
        } else if (mData.get(i).getType().equals("3") && mData.get(i).getParty_type().equals("0")) {
            holder.join_myparty.setVisibility(View.VISIBLE);
            holder.join_myparty.setText("待支付");
        } else if (mData.get(i).getType().equals("2")) {
            holder.join_myparty.setVisibility(View.VISIBLE);
            holder.join_myparty.setText("已取消");
            holder.join_myparty.setTextColor(Color.parseColor("#E93B39"));
            holder.join_myparty.setBackgroundResource(R.drawable.bg_e93b932);
        } else if (mData.get(i).getType().equals("4")) {
            holder.join_myparty.setVisibility(View.VISIBLE);
            holder.join_myparty.setText("取消退款");
        } else {
            holder.join_myparty.setVisibility(View.GONE);
        }
        // The tap checks the same codes again. Awaiting payment opens the payment screen with the
        // item's id and mobile, cancel registration calls cancelParty with "1" and the order id,
        // and cancel refund calls it with "2". A type "2" button does nothing.
        holder.join_myparty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    if (mData.get(i).getType().equals("3")&&mData.get(i).getParty_type().equals("0")){
                        Intent intent = new Intent(context, PayPartyActivity.class);
                        intent.putExtra("id", mData.get(i).getId());
                        intent.putExtra("phone", mData.get(i).getMobile());
                        context.startActivity(intent);
                    }else if(mData.get(i).getType().equals("1")&&mData.get(i).getParty_type().equals("0")){
                        listener.cancelParty("1",mData.get(i).getOrderid());
                    }else if(mData.get(i).getType().equals("4")){
                        listener.cancelParty("2",mData.get(i).getOrderid());
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Besides the child views, it keeps the default colour lists and background taken at inflation
     * time.
     */
    class ViewHolder_MyParty {
        private ImageView img_party_item;
        private TextView name_party_item, price_party_item, time_party_item,
                number1_party_item, number2_party_item, play_party_item, see_party_item, join_myparty, party_state;
        private ColorStateList party_state_colors, join_myparty_colors;
        private Drawable join_myparty_background;

    }
}
