/*
 * Binds icon entries, each an image and a name, and sends a tap to a screen chosen by that name.
 * onCreateViewHolder inflates item_icon and IconHolder caches its three views once.
 * onBindViewHolder then fills those views from the PreferenceGoods at that position and installs
 * the click listener. Three fixed name literals open the brand, magazine and party screens. Any
 * other name opens daily attendance when a stored user id exists, and the login screen otherwise.
 * The list is held by reference, so callers change it and then notify the adapter.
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

import com.sg.velnoto.activity.BrandActivity;
import com.sg.velnoto.activity.DailyAttendanceActivity;
import com.sg.velnoto.activity.LoginActivity;
import com.sg.velnoto.activity.MagazineActivity;
import com.sg.velnoto.activity.PartyActivity;
import com.sg.velnoto.bean.PreferenceGoods;
import com.squareup.picasso.Picasso;

import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {
    private Context context;
    private List<PreferenceGoods> mData;

    public IconAdapter(Context context, List<PreferenceGoods> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_icon,null);
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        // An empty image or name leaves that view blank. A non-empty image that fails to
        // load shows ic_bitmap instead.
        if (!TextUtils.isEmpty(mData.get(position).getImage())){
            Picasso.with(context).load(mData.get(position).getImage()).error(R.drawable.ic_bitmap).into(holder.imageView);
        }else {
            // Cancelling any pending load stops an earlier request on this recycled view from
            // filling it after it has been cleared.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(mData.get(position).getName())){
            holder.textView.setText(mData.get(position).getName());
        }else {
            holder.textView.setText("");
        }
        // A new listener is set on every bind and replaces the one from the row this holder showed
        // before; the name is read again when the tap happens.
        holder.rl_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("品牌".equals(mData.get(position).getName())){
                    Intent intent=new Intent(context, BrandActivity.class);
                    context.startActivity(intent);
                }else if ("杂志".equals(mData.get(position).getName())){
                    Intent intent=new Intent(context,MagazineActivity.class);
                    context.startActivity(intent);
                }else if ("聚会".equals(mData.get(position).getName())) {
                    Intent intent = new Intent(context, PartyActivity.class);
                    context.startActivity(intent);
                }else {
                    // A user counts as logged in when either the "id" or the "ids" string in the
                    // private preferences is non-empty; only when both are empty does the tap go
                    // to LoginActivity.
                    if(TextUtils.isEmpty(context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "")) &&
                            TextUtils.isEmpty(context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("ids", ""))){
                        Intent intent=new Intent(context,LoginActivity.class);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, DailyAttendanceActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return mData==null?0:mData.size();
    }

    /**
     * Holds the image, label and clickable container, found once for each inflated item_icon view.
     */
    public class IconHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private RelativeLayout rl_icon;
        public IconHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_icon);
            textView = itemView.findViewById(R.id.name_icon);
            rl_icon = itemView.findViewById(R.id.rl_icon);
        }
    }
}
