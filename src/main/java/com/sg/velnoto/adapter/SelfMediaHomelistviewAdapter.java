/*
 * Lists ClassifyPinpaiModel records in item_homemedia rows grouped under letter headers, and opens
 * SelfMediaItemActivity for a tapped row. For each row, getItemView asks getSectionForPosition for
 * the row's first sort letter and getPositionForSection for the first row carrying that letter,
 * and shows the header only on that first row. Rows with the same letter form one visible group
 * only when they are adjacent in the list. Every record needs a non-empty sortLetters string,
 * because both helpers read its first character.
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
import com.sg.velnoto.bean.ClassifyPinpaiModel;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SelfMediaHomelistviewAdapter extends MyBaseAdapter<ClassifyPinpaiModel> {
    private Context context;
    private List<ClassifyPinpaiModel> datas;

    public SelfMediaHomelistviewAdapter(List<ClassifyPinpaiModel> datas, Context context) {
        super(datas, context);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        final ClassifyPinpaiModel mContent = datas.get(position);
       ViewHolder_listMedia viewHolderListmedia;
        if (convertView == null) {
            viewHolderListmedia=new ViewHolder_listMedia();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homemedia, null);
            convertView.setTag(viewHolderListmedia);
            // The view is scaled once on inflation, before the child views are looked up and
            // cached.
            AutoUtils.autoSize(convertView);
            viewHolderListmedia.tvLetter = (TextView) convertView.findViewById(R.id.tv_catagory);
            viewHolderListmedia.img_item_media= (ImageView) convertView.findViewById(R.id.img_item_media);
            viewHolderListmedia.name_item_media= (TextView) convertView.findViewById(R.id.name_item_media);
            viewHolderListmedia.content_item_media= (TextView) convertView.findViewById(R.id.content_item_media);
            viewHolderListmedia.tv_contentiten= (TextView) convertView.findViewById(R.id.tv_contentiten);
            viewHolderListmedia.homemedia_rl= (RelativeLayout) convertView.findViewById(R.id.homemedia_rl);
            convertView.setTag(viewHolderListmedia);
        }else{
            viewHolderListmedia= (ViewHolder_listMedia) convertView.getTag();
        }
        // Show the letter header only on the first item of each section
        int section = getSectionForPosition(position);
        // Example: with letters "A","A","B", position 2 has section 'B' (66) and the scan first
        // finds 'B' at index 2, so the header shows; position 1 maps to index 0, so its header is
        // hidden. A lowercase letter never matches, because the scan compares upper-cased letters,
        // so such a row's header stays hidden.
        if(position == getPositionForSection(section)){
            viewHolderListmedia.tvLetter.setVisibility(View.VISIBLE);
            viewHolderListmedia.tvLetter.setText(mContent.getSortLetters());
        }else{
            viewHolderListmedia.tvLetter.setVisibility(View.GONE);
        }
        Picasso.with(context).load(datas.get(position).getHead_img()).error(R.drawable.ic_bitmap).into(viewHolderListmedia.img_item_media);
        viewHolderListmedia.name_item_media.setText(datas.get(position).getName());
        viewHolderListmedia.content_item_media.setText(datas.get(position).getFollow_num()+"人订阅");
        viewHolderListmedia.tv_contentiten.setText(datas.get(position).getInstruction());
        // The click handler captures this bind's position and sends the record's id as the "id"
        // extra.
        viewHolderListmedia.homemedia_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=null){
                    Intent intent=new Intent(context, SelfMediaItemActivity.class);
                    intent.putExtra("id",datas.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the char code of the first sort letter unchanged, without upper-casing it.
     */
    public int getSectionForPosition(int position) {
        return datas.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans linearly from the start of the list on every call and returns the first index whose
     * upper-cased first letter equals the given char code, or -1 when none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = datas.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder_listMedia{
        private TextView tvLetter;
        private ImageView img_item_media;
        private TextView name_item_media;
        private TextView content_item_media;
        private TextView tv_contentiten;
        private RelativeLayout homemedia_rl;
    }

}
