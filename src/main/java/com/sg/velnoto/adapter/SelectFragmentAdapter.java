/*
 * Binds a list of HomeBean records to rows of the select_0 layout, one row per record, and hands
 * share taps back to the hosting context. The constructor keeps the list and casts the context to
 * ShareListener, so the adapter can only be built from a context that implements it. getView
 * inflates a row only when no recycled view is given and caches its child views in a ViewHolder0
 * stored as the view tag. On every bind it refills the image, topic, title, read count and like
 * count from the record at that position, then rewires the share button.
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

import com.sg.velnoto.bean.HomeBean;
import com.sg.velnoto.utils.ShareListener;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

public class SelectFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<HomeBean> mData;
  ShareListener  shareListener;
    public SelectFragmentAdapter(List<HomeBean> mData,Context context){
        this.context=context;
        this.mData=mData;
        // The cast throws ClassCastException if the context does not implement ShareListener; the
        // stored listener then serves every row's share button.
        shareListener=(ShareListener)context;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getItem or getView for a
        // position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder0 viewHolder0;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_0, null);
            viewHolder0=new ViewHolder0();
            viewHolder0.imag_select0= (ImageView) convertView.findViewById(R.id.img_select0);
            viewHolder0.title_select0= (TextView) convertView.findViewById(R.id.title_select0);
            viewHolder0.content_select0= (TextView) convertView.findViewById(R.id.content_select0);
            viewHolder0.dianzan_select0= (TextView) convertView.findViewById(R.id.dianzan_select0);
            viewHolder0.read_select0= (TextView) convertView.findViewById(R.id.read_select0);
            viewHolder0.share_select0= (ImageView) convertView.findViewById(R.id.share1_select0);
            convertView.setTag(viewHolder0);//绑定ViewHolder对象
        }else{
            viewHolder0= (ViewHolder0) convertView.getTag();

        }
        // Picasso shows ic_bitmap when the poster cannot be loaded.
        Picasso.with(context).load(mData.get(position).getPoster()).error(R.drawable.ic_bitmap).into(viewHolder0.imag_select0);
        viewHolder0.title_select0.setText("#"+mData.get(position).getRname());
        viewHolder0.content_select0.setText(mData.get(position).getRtitle());
        // Counts of 10000 and above are shown in units of ten thousand with one decimal, rounded
        // half up: "12345" gives 1.2345, then 1.2, shown as "1.2万". The string must parse as an
        // int or parseInt throws. An empty value clears the text so a recycled row does not keep
        // an old count.
        if(!TextUtils.isEmpty(mData.get(position).getBrowsenum())){
            if(Integer.parseInt(mData.get(position).getBrowsenum())>=10000){
                double num1 = Double.parseDouble(mData.get(position).getBrowsenum())/10000;
                double f1 = BigDecimal.valueOf(num1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                viewHolder0.read_select0.setText(f1+"万");
            }else {
                viewHolder0.read_select0.setText(""+mData.get(position).getBrowsenum());
            }
        }else {
            viewHolder0.read_select0.setText("");
        }
        // Same formatting as the read count, applied to the like count: "15500" gives 1.55,
        // rounded half up to 1.6.
        if(!TextUtils.isEmpty(mData.get(position).getPraisenum())){
            if(Integer.parseInt(mData.get(position).getPraisenum())>=10000){
                double num1 = Double.parseDouble(mData.get(position).getPraisenum())/10000;
                double f1 = BigDecimal.valueOf(num1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                viewHolder0.dianzan_select0.setText(f1+"万");
            }else {
                viewHolder0.dianzan_select0.setText(""+mData.get(position).getPraisenum());
            }
        }else {
            viewHolder0.dianzan_select0.setText("");
        }
        // The listener is replaced on each bind so it captures this row's position; it passes that
        // record's title, description, share URL and poster to the host.
        viewHolder0.share_select0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=null){
                    shareListener.getShare(mData.get(position).getRtitle(),mData.get(position).getDescribes(),mData.get(position).getAshareurl(),mData.get(position).getPoster());

                }
            }
        });
        return convertView;
    }

    class ViewHolder0{
        ImageView imag_select0;
        TextView title_select0;
        TextView content_select0;
        TextView dianzan_select0;
        TextView read_select0;
        ImageView share_select0;
    }
}
