/*
 * Shows SelfMediaBean records in the same item_homemedia row layout as the home list, without
 * letter headers, and opens SelfMediaItemActivity when a row is tapped. getItemView inflates a row
 * only when no recycled view is given and caches its child views in a ViewHolder_listMedia tag. It
 * fills the avatar, pen name, follower count and instruction from the record at that position,
 * then rebinds the click handler.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.SelfMediaItemActivity;
import com.sg.velnoto.bean.SelfMediaBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SelfMedialistviewAdapter extends MyBaseAdapter<SelfMediaBean> {
    private Context context;
    private List<SelfMediaBean> datas;

    public SelfMedialistviewAdapter(List<SelfMediaBean> datas, Context context) {
        super(datas, context);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
       ViewHolder_listMedia viewHolderListmedia;
        if (convertView == null) {
            viewHolderListmedia=new ViewHolder_listMedia();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homemedia, null);
            convertView.setTag(viewHolderListmedia);
            // Scaling is applied once per inflated row; reused rows keep the size set here.
            AutoUtils.autoSize(convertView);
            viewHolderListmedia.img_item_media= (ImageView) convertView.findViewById(R.id.img_item_media);
            viewHolderListmedia.name_item_media= (TextView) convertView.findViewById(R.id.name_item_media);
            viewHolderListmedia.content_item_media= (TextView) convertView.findViewById(R.id.content_item_media);
            viewHolderListmedia.tv_contentiten= (TextView) convertView.findViewById(R.id.tv_contentiten);
            viewHolderListmedia.homemedia_rl= (RelativeLayout) convertView.findViewById(R.id.homemedia_rl);
            convertView.setTag(viewHolderListmedia);
        }else{
            viewHolderListmedia= (ViewHolder_listMedia) convertView.getTag();
        }
        // Picasso falls back to ic_bitmap when the avatar URL cannot be loaded.
        Picasso.with(context).load(datas.get(position).getHead_img()).error(R.drawable.ic_bitmap).into(viewHolderListmedia.img_item_media);
        viewHolderListmedia.name_item_media.setText(datas.get(position).getPen_name());
        viewHolderListmedia.content_item_media.setText(datas.get(position).getFollow_num()+"人订阅");
        viewHolderListmedia.tv_contentiten.setText(datas.get(position).getInstruction());
        // Rebound on every call so the handler uses the current position; the record's did value
        // is sent under the "id" extra.
        viewHolderListmedia.homemedia_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=null){
                    Intent intent=new Intent(context, SelfMediaItemActivity.class);
                    intent.putExtra("id",datas.get(position).getDid());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }


    class ViewHolder_listMedia{
        private ImageView img_item_media;
        private TextView name_item_media;
        private TextView content_item_media;
        private TextView tv_contentiten;
        private RelativeLayout homemedia_rl;
    }
}
