/*
 * Shows Spu_SpecialBean records in layout_spu cells, each with an image and a name, and opens
 * ThematicContentActivity when a cell's image is tapped. getView inflates a cell only when no
 * recycled view is given and caches the two child views in a ViewHolder_Spu tag. It then sets the
 * name, loads the image with Picasso and rebinds the image's click handler.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.ThematicContentActivity;
import com.sg.velnoto.bean.Spu_SpecialBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Spu_specialAdapter extends BaseAdapter {
    private List<Spu_SpecialBean> mData;
    private Context context;
    public Spu_specialAdapter(Context context, List<Spu_SpecialBean> mData) {
        this.mData=mData;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cell is requested.
        return mData==null ? 0 : mData.size();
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
        ViewHolder_Spu holderSpu;
        if(view==null){
            holderSpu=new ViewHolder_Spu();
            view= LayoutInflater.from(context).inflate(R.layout.layout_spu,null);
            holderSpu.img_spu= (ImageView) view.findViewById(R.id.img_spu);
            holderSpu.content_spu= (TextView) view.findViewById(R.id.content_spu);
            view.setTag(holderSpu);
        }else {
            holderSpu= (ViewHolder_Spu) view.getTag();
        }
        holderSpu.content_spu.setText(mData.get(i).getName());
        // Picasso shows ic_bitmap when the image cannot be loaded.
        Picasso.with(context).load(mData.get(i).getImg()).error(R.drawable.ic_bitmap).into(holderSpu.img_spu);
        // Only the image is clickable; the handler captures the index of this bind and sends the
        // record's id and name as the "id" and "name" extras.
        holderSpu.img_spu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=null){
                    Intent intent=new Intent(context, ThematicContentActivity.class);
                    intent.putExtra("id",mData.get(i).getId());
                    intent.putExtra("name",mData.get(i).getName());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }
    class ViewHolder_Spu{
        private ImageView img_spu;
        private TextView content_spu;
    }
}
