/*
 * Feeds a RecyclerView with column entries, each showing a picture and a name from a
 * RefinedColumn. onCreateViewHolder inflates layout_column_refind, and the holder finds its image
 * and text views once. onBindViewHolder fills those views for the position and makes the picture
 * open ThematicContentActivity with the entry's id and name. The item count is the list size, or
 * zero for a null list.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.ThematicContentActivity;
import com.sg.velnoto.bean.RefinedColumn;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RefinedColumnAdapter extends RecyclerView.Adapter<RefinedColumnAdapter.RefinedViewHolder> {

    private List<RefinedColumn> mData;
    private Context context;

    public RefinedColumnAdapter(List<RefinedColumn> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public RefinedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's root layout parameters are not resolved against
        // the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_column_refind, null);
        return new RefinedViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RefinedViewHolder holder, final int position) {
        Picasso.with(context).load(mData.get(position).getImg())
                .error(R.drawable.ic_bitmap)
                .into(holder.imageView);
        holder.textView.setText(mData.get(position).getName());
        // The listener is replaced on each bind and captures the position passed in; a failed
        // image load shows ic_bitmap.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    Intent intent = new Intent(context, ThematicContentActivity.class);
                    intent.putExtra("id", mData.get(position).getId());
                    intent.putExtra("name", mData.get(position).getName());
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class RefinedViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        /**
         * Views are found once when the holder is created and then reused on every bind.
         */
        public RefinedViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_refined);
            textView = (TextView) itemView.findViewById(R.id.tv_refined);
        }
    }
}
