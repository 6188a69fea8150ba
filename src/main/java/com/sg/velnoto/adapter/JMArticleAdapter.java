/*
 * Fills article list rows from JMTatil items: a title, a "#"-prefixed name, a poster image and
 * five counts. getView reuses a recycled row through the ViewHolder kept in its tag. It resets
 * every count to empty, then writes each count that is present: below 10000 as the raw text, and
 * from 10000 up scaled to units of 10000 with a 万 suffix. The date view stays invisible for these
 * rows. Each count string must parse as an int when it is non-empty, or getView throws
 * NumberFormatException.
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

public class JMArticleAdapter extends BaseAdapter {
    private Context context;
    private List<JMTatil> mData;

    public JMArticleAdapter(Context context, List<JMTatil> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means a fresh row: item_articlejm is inflated and its holder stored in the
        // tag, so later recycles skip the findViewById lookups.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_articlejm,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        } else  {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_conent_jm.setText(mData.get(i).getTitle());
        holder.tv_name_jm.setText("#"+mData.get(i).getRname());
        // INVISIBLE rather than GONE keeps the space the date would take, so the other views stay
        // where the layout places them.
        holder.tv_date_jm.setVisibility(View.INVISIBLE);
        Picasso.with(context).load(mData.get(i).getPoster()).error(R.drawable.ic_bitmap).into(holder.iv_item_jm);
        // All five counts are cleared first because a recycled row still carries the previous
        // item's numbers, and each count below is written only when its value is non-empty.
        holder.tv_number_read.setText("");
        holder.tv_number_collect.setText("");
        holder.tv_number_share.setText("");
        holder.tv_number_comment.setText("");
        holder.tv_number_thums.setText("");
        // The com_num value feeds tv_number_read; below it, the follow, share, comment and praise
        // counts feed the collect, share, comment and thumbs views in that order.
        if (!TextUtils.isEmpty(mData.get(i).getCom_num())){
            if (Integer.parseInt(mData.get(i).getCom_num())>=10000){
                // The division is done in double, so 25000 shows as "2.5万".
                double number=Integer.parseInt(mData.get(i).getCom_num())/10000.0;
                holder.tv_number_read.setText(number+"万");
            }else {
                holder.tv_number_read.setText(mData.get(i).getCom_num());
            }
        }

        if (!TextUtils.isEmpty(mData.get(i).getFollow_num())) {
            // Exactly 10000 takes this branch and shows "1.0万", since the double keeps a trailing
            // ".0".
            if (Integer.parseInt(mData.get(i).getFollow_num())>=10000){
                double number=Integer.parseInt(mData.get(i).getFollow_num())/10000.0;
                holder.tv_number_collect.setText(number+"万");
            }else {
                holder.tv_number_collect.setText(mData.get(i).getFollow_num());
            }

        }
        if (!TextUtils.isEmpty(mData.get(i).getShare_num())) {
            if (Integer.parseInt(mData.get(i).getShare_num())>=10000){
                double number=Integer.parseInt(mData.get(i).getShare_num())/10000.0;
                holder.tv_number_share.setText(number+"万");
            }else {
                holder.tv_number_share.setText(mData.get(i).getShare_num());
            }
        }
        // Only the comment count also treats the literal text "null" as absent; for the other
        // counts that text goes to parseInt, which throws on it.
        if (!TextUtils.isEmpty(mData.get(i).getComment_num())&&!mData.get(i).getComment_num().equals("null")) {
            if (Integer.parseInt(mData.get(i).getComment_num())>=10000){
                double number=Integer.parseInt(mData.get(i).getComment_num())/10000.0;
                holder.tv_number_comment.setText(number+"万");
            }else {
                holder.tv_number_comment.setText(mData.get(i).getComment_num());
            }
        }
        if (!TextUtils.isEmpty(mData.get(i).getPraise_num())) {

            if (Integer.parseInt(mData.get(i).getPraise_num())>=10000){
                double number=Integer.parseInt(mData.get(i).getPraise_num())/10000.0;
                holder.tv_number_thums.setText(number+"万");

            }else {
                holder.tv_number_thums.setText(mData.get(i).getPraise_num());
            }


        }

        return view;
    }

    /**
     * Caches the row's views; the tv_item_* label views are looked up, but this adapter never
     * writes them, so they keep the layout's own text.
     */
    class ViewHolder {
        private ImageView iv_item_jm;
        private TextView tv_conent_jm, tv_name_jm, tv_date_jm, tv_number_read, tv_number_collect, tv_number_share, tv_number_comment, tv_number_thums, tv_item_read, tv_item_collect, tv_item_share, tv_item_comment, tv_item_thums;
        public ViewHolder(View view) {
            iv_item_jm = view.findViewById(R.id.iv_item_jm);
            tv_conent_jm = view.findViewById(R.id.tv_conent_jm);
            tv_name_jm = view.findViewById(R.id.tv_name_jm);
            tv_date_jm = view.findViewById(R.id.tv_date_jm);
            tv_number_read = view.findViewById(R.id.tv_number_read);
            tv_item_read = view.findViewById(R.id.tv_item_read);
            tv_number_collect = view.findViewById(R.id.tv_number_collect);
            tv_item_collect = view.findViewById(R.id.tv_item_collect);
            tv_number_share = view.findViewById(R.id.tv_number_share);
            tv_item_share = view.findViewById(R.id.tv_item_share);
            tv_number_comment = view.findViewById(R.id.tv_number_comment);
            tv_item_comment = view.findViewById(R.id.tv_item_comment);
            tv_number_thums = view.findViewById(R.id.tv_number_thums);
            tv_item_thums = view.findViewById(R.id.tv_item_thums);
        }
    }
}
