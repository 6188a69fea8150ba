/*
 * Binds Spu_SpecialBean albums into ListView rows that each show a cover image and a name. Tapping
 * a row opens SpecialContentActivity with that album's id, name, ctime and image. Picasso loads
 * the cover and falls back to ic_bitmap when the load fails.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.SpecialContentActivity;
import com.sg.velnoto.bean.Spu_SpecialBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 专辑的adapter
 */
public class ContentAdapter extends BaseAdapter {

    private Context context;
    private List<Spu_SpecialBean> mData;
    /**
     * The list is kept as given, and getCount treats null as empty.
     */
    public ContentAdapter(Context context, List<Spu_SpecialBean> data) {
        this.context = context;
        this.mData = data;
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
        return i;
    }
    /**
     * Holds the row's views so they are found once, when the row is inflated from select_1.
     */
    class ViewHolderContent {
        private ImageView img_select1;
        private TextView content_select1;
        private RelativeLayout ll_select_1;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolderContent holderContent=null;
        if (view==null){
            holderContent=new ViewHolderContent();
            view = LayoutInflater.from(context).inflate(R.layout.select_1, null);
            holderContent.img_select1 = (ImageView) view.findViewById(R.id.img_select1);
            holderContent.content_select1 = (TextView)view.findViewById(R.id.content_select1);
            holderContent.ll_select_1 = (RelativeLayout) view.findViewById(R.id.ll_select_1);
            view.setTag(holderContent);
        }else {
            holderContent= (ViewHolderContent) view.getTag();
        }
        // Picasso shows ic_bitmap when loading the cover fails.
        Picasso.with(context).load(mData.get(i).getImg()).error(R.drawable.ic_bitmap).into(holderContent.img_select1);
        holderContent.content_select1.setText(mData.get(i).getName());
        // The listener is replaced on every bind and captures i. A recycled row therefore always
        // opens the album it currently shows.
        holderContent.ll_select_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view!=null){
                    //专辑的样式跳专辑内容界面
                    Intent intent=new Intent(context, SpecialContentActivity.class);
                    // The album's id, name, ctime and img are passed on to the album content
                    // screen.
                    intent.putExtra("id",mData.get(i).getId());
                    intent.putExtra("name",mData.get(i).getName());
                    intent.putExtra("ctime",mData.get(i).getCtime());
                    intent.putExtra("img",mData.get(i).getImg());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }
}
