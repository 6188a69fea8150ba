/*
 * Binds SpecialContentBean records to item_specialcontent rows and lays out each row according to
 * its attach_type. getView reuses a recycled row when one is offered and takes its child views
 * from the ViewHolder stored as the tag. It then loads the poster with Glide, sets the title, and
 * uses the record's type code to choose one of three layouts for the time and count views.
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
import com.sg.velnoto.bean.SpecialContentBean;

import java.util.List;

public class SpecialContentAdapter extends BaseAdapter {
    private Context context;
    private List<SpecialContentBean> mData;

    public SpecialContentAdapter(Context context, List<SpecialContentBean> mData) {
        this.context = context;
        this.mData = mData;
    }
    @Override
    public int getCount() {
        return mData==null ? 0 : mData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_specialcontent,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Only a non-empty poster URL is loaded. Otherwise the image view shows the default bitmap.
        if(!TextUtils.isEmpty(mData.get(position).getPoster())){
            // A poster URL that fails to load also falls back to ic_bitmap.
            Glide.with(context).load(mData.get(position).getPoster()).error(R.drawable.ic_bitmap).into(viewHolder.iv_poster);
        }else {
            // The null request still goes through Glide, so a recycled row shows the fallback
            // image instead of its previous poster.
            Glide.with(context).load((String) null).error(R.drawable.ic_bitmap).into(viewHolder.iv_poster);
        }

        // An empty title clears the name view.
        if(!TextUtils.isEmpty(mData.get(position).getTitle())){
            viewHolder.tv_name.setText(mData.get(position).getTitle());
        }else {
            viewHolder.tv_name.setText("");
        }
        // Type "1" shows the topic name with a leading '#' and hides the label, the number and its
        // icon. Type "2" shows the air time and the play count. Type "3" shows the topic name and
        // puts the air time in the number slot. Any other value leaves these four views as the
        // recycled row last set them. attach_type must be non-null, since equals is called on it.
        if(mData.get(position).getAttach_type().equals("1")){
        viewHolder.tv_time.setText("#"+mData.get(position).getRname());
            viewHolder.tv_view.setVisibility(View.GONE);
            viewHolder.tv_number.setVisibility(View.GONE);
            viewHolder.iv_num.setVisibility(View.GONE);
        }else if(mData.get(position).getAttach_type().equals("2")){
        viewHolder.tv_time.setText(mData.get(position).getAir_time());
            viewHolder.tv_view.setVisibility(View.VISIBLE);
            viewHolder.tv_number.setVisibility(View.VISIBLE);
            viewHolder.iv_num.setVisibility(View.VISIBLE);
            viewHolder.tv_number.setText(mData.get(position).getPlay_num());
        }else if(mData.get(position).getAttach_type().equals("3")){
            viewHolder.tv_time.setText("#"+mData.get(position).getRname());
            viewHolder.tv_view.setVisibility(View.VISIBLE);
            viewHolder.tv_number.setVisibility(View.VISIBLE);
            viewHolder.iv_num.setVisibility(View.VISIBLE);
            viewHolder.tv_number.setText(mData.get(position).getAir_time());
        }
        return convertView;
    }

   /**
    * Looks up the six child views once in its constructor, so a reused row needs no further
    * findViewById calls.
    */
   class ViewHolder {
       private ImageView iv_poster;
       private ImageView iv_num;
       private TextView tv_name;
       private TextView tv_time;
       private TextView tv_view;
       private TextView tv_number;
       public ViewHolder(View itemView) {
           this.iv_poster= (ImageView) itemView.findViewById(R.id.iv_poster);
           this.iv_num= (ImageView) itemView.findViewById(R.id.iv_num);
           this.tv_name= (TextView) itemView.findViewById(R.id.tv_name);
           this.tv_time= (TextView) itemView.findViewById(R.id.tv_time);
           this.tv_view= (TextView) itemView.findViewById(R.id.tv_view);
           this.tv_number= (TextView) itemView.findViewById(R.id.tv_number);
       }
   }
}
