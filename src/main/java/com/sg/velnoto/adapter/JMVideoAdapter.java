/*
 * Fills video list rows from JMTatil items: a title, a "#"-prefixed name, a poster and three
 * counts. Each count is cleared in its own else branch rather than up front, so all three views
 * are written on every bind. The play, follow and share counts go to the read, collect and share
 * number views. From 10000 up, values are scaled to units of 10000.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.JMTatil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class JMVideoAdapter extends BaseAdapter {
    private Context context;
    private List<JMTatil> mData;

    public JMVideoAdapter(Context context, List<JMTatil> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() { return mData==null?0:mData.size();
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
        // New rows are inflated from item_videojm and keep their holder in the tag; recycled rows
        // reuse that holder without new lookups.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_videojm,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        } else  {
            holder = (ViewHolder) view.getTag();
        }
        // Set visible on each bind, so the view's state does not depend on which item the row last
        // held.
        holder.iv_visi_jm.setVisibility(View.VISIBLE);
        holder.tv_conent_jm.setText(mData.get(i).getTitle());


        holder.tv_name_jm.setText("#" + mData.get(i).getRname());

        if (!TextUtils.isEmpty(mData.get(i).getPlay_num())) {
            // Counts of 10000 or more are shown in units of 10000.
            // A non-numeric count throws from parseInt.
            if (Integer.parseInt(mData.get(i).getPlay_num()) >= 10000) {
                double number = Integer.parseInt(mData.get(i).getPlay_num()) / 10000.0;
                holder.tv_number_read.setText(number + "万");
            } else {
                holder.tv_number_read.setText(mData.get(i).getPlay_num());
            }
        } else {
            holder.tv_number_read.setText("");
        }


        // 12000 follows gives 1.2 and shows "1.2万"; 9999 shows unchanged as "9999".
        if (!TextUtils.isEmpty(mData.get(i).getFollow_num())) {
            if (Integer.parseInt(mData.get(i).getFollow_num()) >= 10000) {
                double number = Integer.parseInt(mData.get(i).getFollow_num()) / 10000.0;
                holder.tv_item_collect.setText(number + "万");
            } else {
                holder.tv_item_collect.setText(mData.get(i).getFollow_num());
            }

        } else {
            holder.tv_item_collect.setText("");
        }
        if (!TextUtils.isEmpty(mData.get(i).getShare_num())) {
            if (Integer.parseInt(mData.get(i).getShare_num()) >= 10000) {
                double number = Integer.parseInt(mData.get(i).getShare_num()) / 10000.0;
                holder.tv_item_share.setText(number + "万");
            } else {
                holder.tv_item_share.setText(mData.get(i).getShare_num());
            }
        } else {
            holder.tv_item_share.setText("");
        }

            // The poster loads last, so a count that fails to parse throws before any image
            // request starts for the row.
            Picasso.with(context).load(mData.get(i).getPoster()).error(R.drawable.ic_bitmap).into(holder.iv_item_jm);

        return view;
    }

    class ViewHolder {
        private ImageView iv_item_jm;
        private ImageView iv_visi_jm;
        /**
         * tv_item_collect and tv_item_share are bound to tv_number_collect and tv_number_share, so
         * the counts land in the number views.
         */
        private TextView tv_conent_jm, tv_name_jm, tv_number_read, tv_item_collect, tv_item_share;
        public ViewHolder(View view) {
            iv_visi_jm = view.findViewById(R.id.iv_visi_jm);
            iv_item_jm = view.findViewById(R.id.iv_item_jm);
            tv_conent_jm = view.findViewById(R.id.tv_conent_jm);
            tv_name_jm = view.findViewById(R.id.tv_name_jm);
            tv_number_read = view.findViewById(R.id.tv_number_read);
            tv_item_collect = view.findViewById(R.id.tv_number_collect);
            tv_item_share = view.findViewById(R.id.tv_number_share);
        }
    }
}
