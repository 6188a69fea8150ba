package com.netease.neliveplayerdemo.sendgift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 礼物格子: 每格显示礼物图片、名称和所需积分; 选中的一格画在高亮背景上
 */
public class GiftAdpater extends BaseAdapter {

    private Context context;
    private List<Gift> mData;
    /**
     * 选中的位置, -1 表示还没有选礼物
     */
    private int mSelect = -1;

    public GiftAdpater(List<Gift> mData, Context context) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 只记下位置, 调用 notifyDataSetChanged 后高亮才移动
     */
    public void changeSelected(int positon) {
        mSelect = positon;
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
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gift, null);
            holder = new ViewHolder();
            holder.gift_pic = (ImageView) view.findViewById(R.id.image_gift);
            holder.gift_name = (TextView) view.findViewById(R.id.name_gift);
            holder.gift_price = (TextView) view.findViewById(R.id.money_gift);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Picasso.with(context).load(mData.get(i).getImg()).into(holder.gift_pic);
        holder.gift_name.setText(mData.get(i).getName());
        holder.gift_price.setText(mData.get(i).getIntegral() + "积分");
        if (mSelect == i) {
            view.setBackgroundResource(R.drawable.circle_background_fasong);
        } else {
            view.setBackgroundResource(R.drawable.circle_background_jifen_item);
        }
        return view;
    }

    class ViewHolder {

        private ImageView gift_pic;
        private TextView gift_name;
        private TextView gift_price;

    }
}
