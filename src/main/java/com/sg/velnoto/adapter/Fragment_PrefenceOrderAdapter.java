/*
 * Lists a user's orders in a ListView, reusing the same row layout as the coupon list. The time
 * line shows the order number, and the button area becomes a status label. Rows are recycled
 * through a tag-stored holder. The state string picks one of three labels, with shared styling for
 * the two pending states. The label has no click handler, so it only shows the status.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.PreferenceGoods;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Fragment_PrefenceOrderAdapter extends BaseAdapter {
    private List<PreferenceGoods> mData;
    private Context context;

    public Fragment_PrefenceOrderAdapter(List<PreferenceGoods> data, Context context) {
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

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder_Order holder_goods;
        if (view == null) {
            holder_goods = new ViewHolder_Order();
            // The coupon row layout is reused: time_pgi shows the order id and copy_pgi shows the
            // order status.
            view = LayoutInflater.from(context).inflate(R.layout.preferencegoods_item, null);
            holder_goods.img_pgi = (ImageView) view.findViewById(R.id.img_pgi);
            holder_goods.name_pgi = (TextView) view.findViewById(R.id.name_pgi);
            holder_goods.price_pgi = (TextView) view.findViewById(R.id.price_pgi);
            holder_goods.time_pgi = (TextView) view.findViewById(R.id.time_pgi);
            holder_goods.copy_pgi = (TextView) view.findViewById(R.id.copy_pgi);
            view.setTag(holder_goods);
        } else {
            holder_goods = (ViewHolder_Order) view.getTag();
        }
        Picasso.with(context)
                .load(mData.get(i).getImage())
                .error(R.drawable.ic_bitmap)
                .into(holder_goods.img_pgi);
        holder_goods.name_pgi.setText(mData.get(i).getName());
        // The order number takes the place of the validity range used in the coupon list.
        holder_goods.time_pgi.setText("订单编号:"+mData.get(i).getOrderid());
        // An empty payamount, or the literal text "null", is shown as "0.00".
        if (TextUtils.isEmpty(mData.get(i).getPayamount()) || mData.get(i).getPayamount().equals("null")) {
            holder_goods.price_pgi.setText("0.00");
        } else {
            holder_goods.price_pgi.setText(mData.get(i).getPayamount());
        }
        // State "0" reads "待发货" and "1" reads "待收货". Both use bg_number3 with the same brown text.
        if(mData.get(i).getState().equals("0")){
            holder_goods.copy_pgi.setBackgroundResource(R.drawable.bg_number3);
            holder_goods.copy_pgi.setText("待发货");
            holder_goods.copy_pgi.setTextColor(Color.parseColor("#bb996c"));
        }else if(mData.get(i).getState().equals("1")){
            holder_goods.copy_pgi.setBackgroundResource(R.drawable.bg_number3);
            holder_goods.copy_pgi.setTextColor(Color.parseColor("#bb996c"));
            holder_goods.copy_pgi.setText("待收货");
        }else{
            holder_goods.copy_pgi.setBackgroundResource(R.drawable.bg_number2);
            holder_goods.copy_pgi.setTextColor(Color.parseColor("#dddddd"));
            holder_goods.copy_pgi.setText("已收货");

        }

        return view;
    }

    class ViewHolder_Order{
        private ImageView img_pgi;
        private TextView name_pgi;
        private TextView price_pgi;
        private TextView time_pgi;
        private TextView copy_pgi;
    }

}
