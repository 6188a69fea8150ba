/*
 * Fills grid cells of item_gridview_media from a list of SelfMediaBean records, one cell per
 * record. getItemView overrides the MyBaseAdapter method; it inflates a cell only when no recycled
 * view is offered and keeps the child views in a ViewHolder_gridMedia tag. It then writes the
 * avatar, pen name, follower count and instruction text for the record at the given position.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.bean.SelfMediaBean;

import java.util.List;

public class SelfMediaGridViewAdapter extends MyBaseAdapter<SelfMediaBean> {
    private Context context;
    private List<SelfMediaBean> datas;

    public SelfMediaGridViewAdapter(List<SelfMediaBean> datas, Context context) {
        super(datas, context);
        // The list is also kept here so getItemView can read records by position directly.
        this.datas = datas;
        this.context = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder_gridMedia viewHolderGridmedia;
        if (convertView == null) {
            viewHolderGridmedia=new ViewHolder_gridMedia();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_media, null);
            viewHolderGridmedia.image_goods_wo= (SimpleDraweeView) convertView.findViewById(R.id.image_goods_wo);
            viewHolderGridmedia.name_goods_wo= (TextView) convertView.findViewById(R.id.name_goods_wo);
            viewHolderGridmedia.content_goods_wo= (TextView) convertView.findViewById(R.id.content_goods_wo);
            viewHolderGridmedia.tv_content_item= (TextView) convertView.findViewById(R.id.tv_content_item);
            convertView.setTag(viewHolderGridmedia);
        }else {
            viewHolderGridmedia= (ViewHolder_gridMedia) convertView.getTag();
        }
        // The avatar string is parsed into a Uri and handed to the Fresco SimpleDraweeView, which
        // loads the image from it.
        viewHolderGridmedia.image_goods_wo.setImageURI(Uri.parse(datas.get(position).getHead_img()));
        viewHolderGridmedia.name_goods_wo.setText(datas.get(position).getPen_name());
        // The follower count gets a fixed subscriber label appended, so a count of 25 is shown as
        // "25人订阅".
        viewHolderGridmedia.content_goods_wo.setText(datas.get(position).getFollow_num()+"人订阅");
        viewHolderGridmedia.tv_content_item.setText(datas.get(position).getInstruction());
        return convertView;
    }

    class ViewHolder_gridMedia{
        private SimpleDraweeView image_goods_wo;
        private TextView name_goods_wo;
        private TextView content_goods_wo;
        private TextView tv_content_item;
    }
}
