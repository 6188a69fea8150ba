/*
 * Lists interest categories in a RecyclerView and reports taps to an OnItemClickListener set by
 * the caller. Each item view is inflated with the adapter as its click listener. onBindViewHolder
 * stores the item's position as the view's tag before drawing it. onClick reads that tag, passes
 * the position on and then redraws every item. How an item is drawn depends on its CateBean flag,
 * so changes the listener makes to flags show after that redraw.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.bean.CateBean;
import com.sg.velnoto.utils.ChoseInerestListener;

import java.util.List;

public class ChoseInterestAdapter extends  RecyclerView.Adapter<ChoseInterestAdapter.ChoseHolder> implements View.OnClickListener{
    private List<CateBean> mData;
    private boolean  flag=true;
    private Context context;
    private ChoseInerestListener listener;
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        // With no listener set, a tap still triggers the full redraw.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
        notifyDataSetChanged();
    }
    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int position);
    }

    public void setOnItemClickListener(ChoseInterestAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The context must implement ChoseInerestListener; any other context makes this cast throw
     * ClassCastException.
     */
    public ChoseInterestAdapter(Context context,List<CateBean> mData){
        this.context=context;
        this.mData=mData;
        listener=(ChoseInerestListener) context;
    }

    public  class  ChoseHolder  extends  RecyclerView.ViewHolder{
            private TextView name_choseinterest;
            private    ImageView  chose_choseinterest;
            private SimpleDraweeView img_choseinterest;
            private LinearLayout rl_chosetereset;
        public ChoseHolder(View itemView) {
            super(itemView);
            name_choseinterest=(TextView) itemView.findViewById(R.id.name_choseinterest);
            chose_choseinterest=(ImageView) itemView.findViewById(R.id.chose_choseinterest);
            img_choseinterest=(SimpleDraweeView) itemView.findViewById(R.id.img_choseinterest);
            rl_chosetereset=(LinearLayout) itemView.findViewById(R.id.rl_chosetereset);
        }
    }

    @Override
    public ChoseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate=LayoutInflater.from(context).inflate(R.layout.item_choseinterest,null);
         ChoseHolder holder=new ChoseHolder(inflate);
        inflate.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ChoseHolder holder, int position) {
        // The tag is rewritten on each bind so a recycled view reports its current position, which
        // onClick unboxes back to an int.
        holder.itemView.setTag(position);
        holder.name_choseinterest.setText(mData.get(position).getCatename());
        holder.img_choseinterest.setImageResource(mData.get(position).getImg());
        // A set flag uses the border_ove_e93b39 background and the interest_chose mark, and a
        // cleared flag uses border_ove_dedede and interest_unchose. Both branches set both views,
        // so a recycled view never keeps the other state.
        if(mData.get(position).isFlag()){
            holder.img_choseinterest.setBackgroundResource(R.drawable.border_ove_e93b39);
            holder.chose_choseinterest.setImageResource(R.drawable.interest_chose);
        }else{
            holder.img_choseinterest.setBackgroundResource(R.drawable.border_ove_dedede);
            holder.chose_choseinterest.setImageResource(R.drawable.interest_unchose);
        }
    }

    @Override
    public int getItemCount() {
        return  mData==null?0:mData.size();
    }


}
