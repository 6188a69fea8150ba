/*
 * Binds LiveStartFragmentInfo entries into RecyclerView rows with a circular head image, pen name,
 * air time and a subscribe label. Taps on the label go to a MyClickListener supplied by the
 * caller, which gets the row position from the view's tag. Taps on the rest of the row depend on
 * mtype, fixed at construction: 1 shows a toast and 2 opens SelfMediaItemActivity with the entry's
 * did. Any other mtype leaves row taps with no effect.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.activity.SelfMediaItemActivity;
import com.sg.velnoto.bean.LiveStartFragmentInfo;
import com.sg.velnoto.view.glide.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 *
 * 直播星标页面Adapter
 */

public class LiveStartfragmentlistAdapter extends RecyclerView.Adapter<LiveStartfragmentlistAdapter.StatrViewHolder> {
    Context context;
    List<LiveStartFragmentInfo> list;
    /**
     * Sets the row-tap behavior for all rows; only the values 1 and 2 do anything.
     */
    private int mtype;


    public LiveStartfragmentlistAdapter(Context context, List<LiveStartFragmentInfo> list, MyClickListener listener,int mtype) {
        this.context = context;
        this.list = list;
        this.mListener = listener;
        this.mtype = mtype;
    }

    @Override
    public StatrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_livestartfragment, null);
        StatrViewHolder viewHolder = new StatrViewHolder(view);
        AutoUtils.autoSize(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StatrViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getHead_img()).error(R.drawable.ic_bitmap).transform(new GlideCircleTransform(context)).into(holder.iv_head);
        holder.tv_name.setText(list.get(position).getPen_name());
        holder.tv_time.setText(list.get(position).getAir_time());
        // is_follow "1" shows 已订阅 (subscribed) and "2" shows 订阅 (subscribe). Null or any other
        // value clears the text.
        if (list.get(position).getIs_follow() != null && list.get(position).getIs_follow().equals("1")) {
            holder.tv_dingyue.setText("已订阅");
        } else if (list.get(position).getIs_follow() != null && list.get(position).getIs_follow().equals("2")) {
            holder.tv_dingyue.setText("订阅");
        } else {
            holder.tv_dingyue.setText("");
        }
        // One listener instance serves every row. The tag set next holds this row's position, and
        // the listener reads it when the label is tapped. The tag is rewritten on each bind so it
        // follows the view's current item.
        holder.tv_dingyue.setOnClickListener(mListener);
        holder.tv_dingyue.setTag(position);
        holder.rv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mtype == 1) { //明星
                    Toast.makeText(context, "明星跳转", Toast.LENGTH_SHORT).show();
                } else if (mtype == 2) { //自媒体
                    Intent intent = new Intent(context, SelfMediaItemActivity.class);
                    // The entry's did is sent under the key "id".
                    intent.putExtra("id", list.get(position).getDid());
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (list == null) ? 0 : list.size();
    }

    //暴露点击事件
    public static abstract class MyClickListener implements View.OnClickListener {
        /**
         * Turns a click into myOnClick, passing the position stored in the view tag and the
         * clicked view cast to TextView. It must therefore be attached only to TextViews whose tag
         * is an Integer, as onBindViewHolder does for tv_dingyue.
         */
        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), (TextView) v);
        }

        public abstract void myOnClick(int position, TextView tv_dingyue);
    }

    /**
     * Set by the constructor and shared by all bound rows.
     */
    private MyClickListener mListener;

    public class StatrViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_dingyue;
        private RelativeLayout rv_item;

        public StatrViewHolder(View itemView) {

            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_dingyue = (TextView) itemView.findViewById(R.id.tv_dingyue);
            rv_item = (RelativeLayout) itemView.findViewById(R.id.rv_item);
        }

    }
}
