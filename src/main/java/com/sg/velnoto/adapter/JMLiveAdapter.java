/*
 * Fills live-stream list rows from JMTatil items, recycling rows through a ViewHolder kept in the
 * view tag. Each bind writes the five caption views, shows iv_visi_jm, and loads the poster
 * through Glide with GlideRoundTransform. It puts the air time in the date slot, then clears the
 * five count views before writing the ones that are present. The play, see, share, comment and
 * integral values map onto the read, collect, share, comment and thumbs views. From 10000 upward
 * each count is scaled to units of 10000.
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

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.JMTatil;
import com.sg.velnoto.view.glide.GlideRoundTransform;

import java.util.List;

public class JMLiveAdapter extends BaseAdapter {
    private Context context;
    private List<JMTatil> mData;

    public JMLiveAdapter(Context context, List<JMTatil> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; getItem and getView still index the list directly, so
        // they are called only when rows exist.
        return mData==null?0:mData.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows come back with their holder in the tag; new ones are inflated from
        // item_liveingjm and tagged here.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_liveingjm,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        } else  {
            holder = (ViewHolder) view.getTag();
        }
        // The five captions are written in code on every bind, and each one sits beside the count
        // view of the same slot that is filled below.
        holder.tv_item_read.setText("播放");
        holder.tv_item_collect.setText("粉丝");
        holder.tv_item_share.setText("转发");
        holder.tv_item_comment.setText("评论");
        holder.tv_item_thums.setText("打赏");
        // Set visible on every bind, so its state never depends on the row's history.
        holder.iv_visi_jm.setVisibility(View.VISIBLE);
        // Glide replaces any pending load on this ImageView when the row is recycled, and shows
        // the error drawable when the poster fails to load.
        Glide.with(context).load(mData.get(i).getPoster()).error(R.drawable.ic_bitmap).transform(new GlideRoundTransform(context, 3)).into(holder.iv_item_jm);

        holder.tv_conent_jm.setText(mData.get(i).getTitle());
        holder.tv_name_jm.setText("#" + mData.get(i).getRname());
        // The air time goes to the date slot as given, with no formatting.
        holder.tv_date_jm.setText(mData.get(i).getAir_time());
        // Counts are cleared first because recycled rows keep the last item's numbers, and each
        // count is written only when its value is non-empty.
        holder.tv_number_read.setText("");
        holder.tv_number_collect.setText("");
        holder.tv_number_share.setText("");
        holder.tv_number_comment.setText("");
        holder.tv_number_thums.setText("");

        if (!TextUtils.isEmpty(mData.get(i).getPlay_num())) {
            // Scaling is the same as elsewhere: parseInt must succeed, and 123456 reads "12.3456万".
            if (Integer.parseInt(mData.get(i).getPlay_num())>=10000){
                double number=Integer.parseInt(mData.get(i).getPlay_num())/10000.0;
                holder.tv_number_read.setText(number+"万");
            }else {
                holder.tv_number_read.setText(mData.get(i).getPlay_num());
            }
        }

        if (!TextUtils.isEmpty(mData.get(i).getSee_num())) {
            // The see_num value, not a follow count, fills the collect slot.
            if (Integer.parseInt(mData.get(i).getSee_num())>=10000){
                double number=Integer.parseInt(mData.get(i).getSee_num())/10000.0;
                holder.tv_number_collect.setText(number+"万");
            }else {
                holder.tv_number_collect.setText(mData.get(i).getSee_num());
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
        // A comment value holding the text "null" is not set apart here; it reaches parseInt like
        // any other value, which throws on it.
        if (!TextUtils.isEmpty(mData.get(i).getComment_num())) {
            if (Integer.parseInt(mData.get(i).getComment_num())>=10000){
                double number=Integer.parseInt(mData.get(i).getComment_num())/10000.0;
                holder.tv_number_comment.setText(number+"万");
            }else {
                holder.tv_number_comment.setText(mData.get(i).getComment_num());
            }
        }
        if (!TextUtils.isEmpty(mData.get(i).getIntegral_num())) {
            // The integral count fills the thumbs slot; 9999 shows as "9999", while 10000 shows as
            // "1.0万".
            if (Integer.parseInt(mData.get(i).getIntegral_num())>=10000){
                double number=Integer.parseInt(mData.get(i).getIntegral_num())/10000.0;
                holder.tv_number_thums.setText(number+"万");
            }else {
                holder.tv_number_thums.setText(mData.get(i).getIntegral_num());
            }
        }
        return view;
    }

    /**
     * Holds the same view set as the article holder plus iv_visi_jm, all found once when the row
     * is inflated.
     */
    class ViewHolder {
        private ImageView iv_item_jm;
        private ImageView iv_visi_jm;
        private TextView tv_conent_jm, tv_name_jm, tv_date_jm, tv_number_read, tv_number_collect, tv_number_share, tv_number_comment, tv_number_thums, tv_item_read, tv_item_collect, tv_item_share, tv_item_comment, tv_item_thums;
        public ViewHolder(View view) {
            iv_item_jm = view.findViewById(R.id.iv_item_jm);
            iv_visi_jm = view.findViewById(R.id.iv_visi_jm);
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
