/*
 * Lists a user's coupon-style goods in a ListView with recycled rows. Each row shows an image
 * loaded by Picasso, the name, a validity range, a price and a status button. When is_state is "1"
 * the button reads "复制券码" and copies the item's ticket_no to the clipboard, then shows a toast.
 * Any other state styles the button grey as "已过期" and a tap does nothing. The adapter and copy
 * both use the same context, which must be able to give the clipboard service.
 */
package com.sg.velnoto.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.PreferenceGoods;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Fragment_PrefenceGoodsAdapter extends BaseAdapter {
    private List<PreferenceGoods> mData;
    private Context context;

    public Fragment_PrefenceGoodsAdapter(List<PreferenceGoods> data, Context context) {
        this.mData = data;
        this.context = context;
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

    /**
     * The position is final so the click listener created below can read it later.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder_Goods holder_goods;
        // The holder's views are looked up once, when the row is inflated, and stored in the
        // view's tag for reuse.
        if (view == null) {
            holder_goods = new ViewHolder_Goods();
            view = LayoutInflater.from(context).inflate(R.layout.preferencegoods_item, null);
            holder_goods.img_pgi = (ImageView) view.findViewById(R.id.img_pgi);
            holder_goods.name_pgi = (TextView) view.findViewById(R.id.name_pgi);
            holder_goods.price_pgi = (TextView) view.findViewById(R.id.price_pgi);
            holder_goods.time_pgi = (TextView) view.findViewById(R.id.time_pgi);
            holder_goods.copy_pgi = (TextView) view.findViewById(R.id.copy_pgi);
            view.setTag(holder_goods);
        } else {
            holder_goods = (ViewHolder_Goods) view.getTag();
        }
        Picasso.with(context)
                .load(mData.get(i).getImage())
                .error(R.drawable.ic_bitmap)
                .into(holder_goods.img_pgi);
        holder_goods.name_pgi.setText(mData.get(i).getName());
        // Shows the received time and the term time joined by " - ", as the validity period.
        holder_goods.time_pgi.setText(mData.get(i).getReceived_time() + " - " + mData.get(i).getTerm_time());
        // An empty payamount, or the literal string "null" from the data, shows "0.00" instead of
        // the raw text.
        if (TextUtils.isEmpty(mData.get(i).getPayamount()) || mData.get(i).getPayamount().equals("null")) {
            holder_goods.price_pgi.setText("0.00");
        } else {
            holder_goods.price_pgi.setText(mData.get(i).getPayamount());
        }
        // is_state "1" means the code can still be copied and gives a white-on-bg_number1 button.
        // Any other value gives the grey expired look.
        if (mData.get(i).getIs_state().equals("1")) {
            holder_goods.copy_pgi.setBackgroundResource(R.drawable.bg_number1);
            holder_goods.copy_pgi.setTextColor(Color.parseColor("#ffffff"));
            holder_goods.copy_pgi.setText("复制券码");
        } else {
            holder_goods.copy_pgi.setBackgroundResource(R.drawable.bg_number2);
            holder_goods.copy_pgi.setTextColor(Color.parseColor("#dddddd"));
            holder_goods.copy_pgi.setText("已过期");
        }
        // The listener is set again on each bind so it captures this row's position rather than
        // the one a recycled view had before.
        holder_goods.copy_pgi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null){
                    // The state is checked again at click time, so a button styled as expired
                    // never copies a code.
                    if(mData.get(i).getIs_state().equals("1")) {
                        copy(mData.get(i).getTicket_no());
                    }
                }
            }
        });

        return view;
    }

    class ViewHolder_Goods{
        private ImageView img_pgi;
        private TextView name_pgi;
        private TextView price_pgi;
        private TextView time_pgi;
        private TextView copy_pgi;
    }

    /**
     * Puts the code on the clipboard as plain text labelled "text", then shows a short success
     * toast.
     */
    public void copy(String number){
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        myClip = ClipData.newPlainText("text", number);
        cmb.setPrimaryClip(myClip);
        Toast.makeText(context, "券码复制成功", Toast.LENGTH_SHORT).show();

    }


}
