/*
 * Feeds Star_Recommend entries into a RecyclerView, each item showing a head image loaded by URI
 * and a name. onCreateViewHolder inflates item_starrecommend, and ViewHolder_StarRe looks up the
 * item's views once. onBindViewHolder fills them for each position and makes a tap on the image
 * open StarPersonalHomeActivity with that entry's id.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.activity.StarPersonalHomeActivity;
import com.sg.velnoto.bean.Star_Recommend;

import java.util.List;

public class Star_RecommendAdapter extends RecyclerView.Adapter<Star_RecommendAdapter.ViewHolder_StarRe> {
    private Context context;
    private List<Star_Recommend> mData;

    public Star_RecommendAdapter(Context context, List<Star_Recommend> mData) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public ViewHolder_StarRe onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Because the layout is inflated with no parent, the inflater does not apply the root
        // element's XML layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_starrecommend, null);
        ViewHolder_StarRe holderStarRe = new ViewHolder_StarRe(view);

        return holderStarRe;
    }

    @Override
    public void onBindViewHolder(ViewHolder_StarRe viewHolder_starRe, final int position) {
        // The head_img string is parsed into a Uri, which the SimpleDraweeView loads.
        viewHolder_starRe.img_star.setImageURI(Uri.parse(mData.get(position).getHead_img()));
        viewHolder_starRe.name_star.setText(mData.get(position).getName());
        // Every bind replaces the listener, and the new one captures this bind's position. The
        // opened screen gets the entry's id under the "id" extra.
        viewHolder_starRe.img_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    Intent intent = new Intent(context, StarPersonalHomeActivity.class);
                    intent.putExtra("id", mData.get(position).getId());
                    context.startActivity(intent);
                }
             }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Child views are looked up once, when the item is created, so onBindViewHolder only assigns
     * values to them.
     */
    class ViewHolder_StarRe extends RecyclerView.ViewHolder {
        private SimpleDraweeView img_star;
        private TextView name_star;
        private ImageView paiming;

        public ViewHolder_StarRe(View itemView) {
            super(itemView);
            img_star = (SimpleDraweeView) itemView.findViewById(R.id.img_star);
            name_star = (TextView) itemView.findViewById(R.id.name_star);
            paiming = (ImageView) itemView.findViewById(R.id.paiming);
        }
    }
}
