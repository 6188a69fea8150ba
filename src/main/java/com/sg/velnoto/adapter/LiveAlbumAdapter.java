/*
 * Shows album entries in a RecyclerView, each row with a rounded background image, a name and a
 * frame image that alternates between a left and a right variant by row position. Tapping the
 * image opens LiveHomeAlbumActivity for that album, passing its id and name. Rows are inflated
 * from item_live_album_new and scaled with AutoUtils.autoSize before first use.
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
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.netease.neliveplayerdemo.live2.LiveHomeAlbumActivity;
import com.sg.velnoto.bean.LiveHomeAlbumInfo;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.view.glide.GlideRoundTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 直播首页下面的专辑
 */
public class LiveAlbumAdapter extends RecyclerView.Adapter<LiveAlbumAdapter.albumHolder> {


    private Context context;
    private List<LiveHomeAlbumInfo> mData;

    public LiveAlbumAdapter(Context context, List<LiveHomeAlbumInfo> mData) {
        this.context = context;
        this.mData=mData;
    }

    @Override
    public albumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_album_new, null);
        albumHolder holder = new albumHolder(view);
        // Scaling runs once per created view, not on each bind, because the same view is reused
        // for later rows.
        AutoUtils.autoSize(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(albumHolder holder, final int position) {
    if (!TextUtils.isEmpty(mData.get(position).getBgimg())){
        Glide.with(context).load(mData.get(position).getBgimg()).error(R.drawable.ic_bitmap).transform(new GlideRoundTransform(context, CommonUtils.dip2px(context, 1))).into(holder.img_icon);
    }else {
        // With no image URL, any pending Glide load for this reused view is cleared and the image
        // emptied, so a late result for the previous item cannot appear here.
        Glide.clear(holder.img_icon);
        holder.img_icon.setImageDrawable(null);
    }
       // Even positions use the left frame and odd ones the right; for example, position 0 gets
       // live_blum_left and position 3 gets live_blum_right.
       if (position%2==0){
           holder.iv_bg_blum.setImageResource(R.drawable.live_blum_left);
       }else {
           holder.iv_bg_blum.setImageResource(R.drawable.live_blum_right);
       }
       // An empty name clears the text view.
       if (!TextUtils.isEmpty(mData.get(position).getName())){
           holder.name_icon.setText(mData.get(position).getName());
       }else {
           holder.name_icon.setText("");
       }
        // The listener captures the bound position and reads mData at click time to get the id and
        // title extras.
        holder.img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LiveHomeAlbumActivity.class);
                intent.putExtra("id", mData.get(position).getId());
                intent.putExtra("titles", mData.get(position).getName());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    public class albumHolder extends RecyclerView.ViewHolder {

        private TextView name_icon;
        private ImageView img_icon;
        private ImageView iv_bg_blum;

        public albumHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            iv_bg_blum = (ImageView) itemView.findViewById(R.id.iv_bg_blum);
            name_icon = (TextView) itemView.findViewById(R.id.name_icon);
        }
    }
}
