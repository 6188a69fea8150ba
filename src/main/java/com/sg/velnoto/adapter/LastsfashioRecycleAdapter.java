/*
 * Binds a list of CateBean entries into RecyclerView rows that each show a category image and
 * name, and opens ThematicActivity when a row's content area is tapped. The biaotIid string given
 * to the constructor is never shown in a row; it is only forwarded unchanged in every launch
 * intent, next to the tapped entry's cid and catename. Images load through Picasso, with ic_bitmap
 * as the fallback.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.ThematicActivity;
import com.sg.velnoto.bean.CateBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LastsfashioRecycleAdapter extends RecyclerView.Adapter<LastsfashioRecycleAdapter.MyViewHolder> {

    private List<CateBean> mData;
    private Context context;
    /**
     * Sent to ThematicActivity under the key "biaotIid"; every row sends the same value.
     */
    private String biaotIid;

    public LastsfashioRecycleAdapter(List<CateBean> mData, Context context,String biaotIid) {
        this.mData = mData;
        this.context = context;
        this.biaotIid = biaotIid;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.latefashion_head, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // No load starts for an empty URL; any pending load is cancelled and the default image is shown.
        if (!TextUtils.isEmpty(mData.get(position).getCateimg())) {
            // Picasso replaces any earlier request on this reused ImageView, so a recycled row
            // does not end up with the previous item's image; a failed load shows ic_bitmap.
            Picasso.with(context).load(mData.get(position).getCateimg()).error(R.drawable.ic_bitmap).into(holder.imageView);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.ic_bitmap);
        }
        holder.textView.setText(mData.get(position).getCatename());

        // A new listener is attached on every bind and replaces the one from the row's previous
        // item. It reads mData at the bound position only when tapped, so that index must still be
        // valid at click time.
        holder.fashion_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v!=null){
                    //点击事件跳转到详情页面
                    Intent intent=new Intent(context, ThematicActivity.class);
                    intent.putExtra("cid",mData.get(position).getCid());
                    intent.putExtra("catename",mData.get(position).getCatename());
                    intent.putExtra("biaotIid",biaotIid);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (mData == null) ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView imageView;
        private RelativeLayout fashion_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_head_name);
            textView = (TextView) itemView.findViewById(R.id.tv_name_head);
            fashion_content = (RelativeLayout) itemView.findViewById(R.id.fashion_content);
        }
    }
}
