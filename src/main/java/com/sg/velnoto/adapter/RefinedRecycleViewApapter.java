/*
 * Shows a list of RefinedSpulist products in a RecyclerView, one rv_item row each, with a poster
 * loaded through Picasso, two text fields and a sale price. Tapping a row opens
 * WebLiveGoodActivity when the item has a non-empty spu_change_links, and otherwise opens
 * DetailOfGoodActivity with the item's id, gid, gname and poster. The number given to the
 * constructor decides whether the first three rows get a rank badge. RefinedSpecialAdapter builds
 * one of these per section, passing 1 for no badges or 2 for badges.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.bean.RefinedSpulist;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RefinedRecycleViewApapter extends RecyclerView.Adapter<RefinedRecycleViewApapter.MyViewHolder> {

    private List<RefinedSpulist> mData;
    private Context context;
    /**
     * Any other value, including the default 0, hides the badge on every row.
     */
    private int number=0;//为2时前三项显示名次标签

    /**
     * Stores the list reference as given. getItemCount treats a null list as empty, so binding
     * never runs against a null list.
     */
    public RefinedRecycleViewApapter(List<RefinedSpulist> mData, Context context,int number) {
        this.mData = mData;
        this.context = context;
        this.number=number;
    }

    //创建item
    @Override
    public RefinedRecycleViewApapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 新建视图
        View v = LayoutInflater.from(context).inflate(R.layout.rv_item, null);

        // The row is inflated with a null parent, and every child view is looked up once in the
        // holder rather than on each bind.
        MyViewHolder holder = new MyViewHolder(v);

        return holder;
    }

    //加载item视图
    @Override
    public void onBindViewHolder(RefinedRecycleViewApapter.MyViewHolder holder, final int position) {

        // The ic_bitmap drawable is shown when the poster fails to load.
        Picasso.with(context).load(mData.get(position).getPoster()).error(R.drawable.ic_bitmap).into(holder.rv_item_img);
        holder.rv_item_title.setText(mData.get(position).getRname());
        holder.rv_item_content.setText(mData.get(position).getGname());
        // A new listener is set on every bind. It reads mData at the position captured for this
        // bind.
        holder.liner_rv_itemt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=null){
                    // A null or zero-length link falls through to the native detail screen. For
                    // example, "" opens DetailOfGoodActivity, while any non-empty string is sent
                    // to the web screen as "url".
                    if(mData.get(position).getSpu_change_links()!=null&&mData.get(position).getSpu_change_links().length()>0){
                        Intent intent=new Intent(context, WebLiveGoodActivity.class);
                        intent.putExtra("url",mData.get(position).getSpu_change_links());
                        context.startActivity(intent);
                    }else {
                        Intent intent=new Intent(context, DetailOfGoodActivity.class);
                        intent.putExtra("id",mData.get(position).getId());
                        intent.putExtra("gid",mData.get(position).getGid());
                        intent.putExtra("gname",mData.get(position).getGname());
                        intent.putExtra("poster",mData.get(position).getPoster());
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.rv_item_price.setText(mData.get(position).getSale_price());

        //number为2时，前三项显示名次标签，其余隐藏
        if(number==2){
            // Both branches set the badge's visibility on every bind, because a recycled holder
            // may still be VISIBLE from rows 0–2. For example, with number 2, position 1 shows no2
            // and position 4 is set INVISIBLE. INVISIBLE keeps the badge's space in the layout.
            if(position==0){
                holder.rv_item_chart.setVisibility(View.VISIBLE);
                holder.rv_item_chart.setImageResource(R.drawable.no1);
            }else if(position==1){
                holder.rv_item_chart.setVisibility(View.VISIBLE);
                holder.rv_item_chart.setImageResource(R.drawable.no2);
            }else if(position==2){
                holder.rv_item_chart.setVisibility(View.VISIBLE);
                holder.rv_item_chart.setImageResource(R.drawable.no3);
            } else{
                holder.rv_item_chart.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.rv_item_chart.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so the RecyclerView shows nothing.
        return mData == null ? 0:mData.size();
    }

    // 初始化ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView rv_item_content;
        private TextView rv_item_title;
        private TextView rv_item_price;
        private ImageView rv_item_img;
        private ImageView rv_item_chart;
        private LinearLayout liner_rv_itemt;


        /**
         * The view lookups run once per inflated row, and the holder then keeps them for every
         * later bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            rv_item_content = (TextView)itemView.findViewById(R.id.rv_item_content);
            rv_item_title = (TextView) itemView.findViewById(R.id.rv_item_title);
            rv_item_price = (TextView) itemView.findViewById(R.id.rv_item_price);
            rv_item_img = (ImageView) itemView.findViewById(R.id.rv_item_img);
            rv_item_chart = (ImageView)itemView.findViewById(R.id.rv_item_chart);
            liner_rv_itemt = (LinearLayout) itemView.findViewById(R.id.liner_rv_itemt);
        }
    }

}
