/*
 * Feeds a RecyclerView with VideoDataBean entries, each shown as a cover image and a title from
 * layout_video_item. onBindViewHolder fills the views cached in the holder and sets a click
 * listener that opens OriginalVideoActivity, passing the entry's id under "type" and its name
 * under "title".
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

import com.sg.velnoto.activity.OriginalVideoActivity;
import com.sg.velnoto.bean.VideoDataBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoHeadAdapter extends RecyclerView.Adapter<VideoHeadAdapter.VideoHeadViewHolder> {
    private List<VideoDataBean> mData;
    private Context context;

    public VideoHeadAdapter(List<VideoDataBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public VideoHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_item, null);
        return new VideoHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHeadViewHolder holder, final int position) {
        // With no image URL, the pending load is cancelled and the placeholder is set directly, so
        // a recycled holder neither keeps nor later receives the previous entry's picture.
        if (!TextUtils.isEmpty(mData.get(position).getImg())) {
            Picasso.with(context).load(mData.get(position).getImg()).error(R.drawable.ic_bitmap).into(holder.original_video);
        } else {
            Picasso.with(context).cancelRequest(holder.original_video);
            holder.original_video.setImageResource(R.drawable.ic_bitmap);
        }
        if (!TextUtils.isEmpty(mData.get(position).getName())) {
            holder.title_video.setText(mData.get(position).getName());
        } else {
            // Clearing the text stops a recycled holder from showing the previous entry's title.
            holder.title_video.setText("");
        }
        // The listener captures the position passed at bind time and reads mData again when
        // clicked.
        holder.original_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    Intent i1 = new Intent(context, OriginalVideoActivity.class);
                    i1.putExtra("type", mData.get(position).getId());
                    i1.putExtra("title", mData.get(position).getName());
                    context.startActivity(i1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no items.
        return mData == null ? 0 : mData.size();
    }

    public class VideoHeadViewHolder extends RecyclerView.ViewHolder {
        private ImageView original_video;
        private TextView title_video;

        public VideoHeadViewHolder(View itemView) {
            super(itemView);
            original_video = (ImageView) itemView.findViewById(R.id.original_video);
            title_video = (TextView) itemView.findViewById(R.id.title_video);
        }
    }
}
