/*
 * Lists Jifen purchase options in a BaseAdapter, each row showing its sale price in yuan and its
 * integral amount, with one row drawn as selected. The selected position is held in mSelect and
 * read on every getView, so a selection change shows only when rows are rebuilt.
 */
package com.netease.neliveplayerdemo.sendgift;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import java.util.List;

public class JiFenAdpater extends BaseAdapter{

    private Context context;
    private List<Jifen> mData;
    /**
     * Starts at 0, so the first row is drawn as selected until changeSelected is called.
     */
    private int mSelect;


    public JiFenAdpater(List<Jifen> mData, Context context) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Only stores the position; the caller must make the list redraw, for example with
     * notifyDataSetChanged, before the change is seen.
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
        // Recycled rows reuse the ViewHolder kept in the view tag instead of searching for the
        // views again.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.jifen_item,null);
            holder = new ViewHolder();
            holder.jifen_item_tv = (TextView) view.findViewById(R.id.jifen_item_tv);
            holder.price_item_tv = (TextView) view.findViewById(R.id.price_item_tv);
            holder.background_jifen = (RelativeLayout) view.findViewById(R.id.background_jifen);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        holder.price_item_tv.setText("售价："+mData.get(i).getPrice()+"元");
        holder.jifen_item_tv.setText(mData.get(i).getIntegral()+"积分");
        // Both branches set the colours and background because a recycled row may still carry the
        // other state.
        if (mSelect == i){
            holder.price_item_tv.setTextColor(Color.WHITE);
            holder.jifen_item_tv.setTextColor(Color.WHITE);
            holder.background_jifen.setBackgroundResource(R.drawable.circle_background_fasong);
        }else {
            holder.price_item_tv.setTextColor(0xff999999);
            holder.jifen_item_tv.setTextColor(0xff999999);
            holder.background_jifen.setBackgroundResource(R.drawable.circle_background_jifen_item);
        }
        return view;
    }

    class ViewHolder{

        private TextView jifen_item_tv;
        private TextView price_item_tv;
        private RelativeLayout background_jifen;

    }
}
