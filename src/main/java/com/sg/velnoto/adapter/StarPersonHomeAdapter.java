/*
 * Builds list rows from SpecialContentBean items, each showing a poster, a "# "-prefixed category
 * name, the title, the air time and a type badge. A holder stored in the view's tag caches the
 * five views, so recycled rows only rebind data.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.SpecialContentBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 明星个人主页列表
 */

public class StarPersonHomeAdapter extends MyBaseAdapter<SpecialContentBean> {

    private List<SpecialContentBean> mData;
    private Context context;

    public StarPersonHomeAdapter(List<SpecialContentBean> datas, Context context) {
        super(datas, context);
        mData = datas;
        this.context = context;

    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder_starpers holderStarpers;
        if (view == null) {
            holderStarpers = new ViewHolder_starpers();
            view = LayoutInflater.from(context).inflate(R.layout.item_starpersonhome, null);
            holderStarpers.img_starper_item = (ImageView) view.findViewById(R.id.img_starper_item);
            holderStarpers.feilei_starper_item = (TextView) view.findViewById(R.id.feilei_starper_item);
            holderStarpers.name_starper_item = (TextView) view.findViewById(R.id.name_starper_item);
            holderStarpers.time_starper_item = (TextView) view.findViewById(R.id.time_starper_item);
            holderStarpers.name_img = (TextView) view.findViewById(R.id.name_img);
            view.setTag(holderStarpers);
        } else {
            holderStarpers = (ViewHolder_starpers) view.getTag();
        }

        // If the poster cannot load, Picasso falls back to ic_bitmap.
        Picasso.with(context).load(mData.get(i).getPoster()).error(R.drawable.ic_bitmap).into(holderStarpers.img_starper_item);
        holderStarpers.feilei_starper_item.setText("# " + mData.get(i).getRname());
        holderStarpers.name_starper_item.setText(mData.get(i).getTitle());
        holderStarpers.time_starper_item.setText(mData.get(i).getAir_time());
        // The badge is made visible on every bind, so no row keeps it hidden, whatever the
        // layout's default.
        holderStarpers.name_img.setVisibility(View.VISIBLE);
        // attach_type "1" labels the badge 文章 and "2" labels it 直播. Any other value, an empty
        // string included, falls through to 视频.
        if(mData.get(i).getAttach_type().equals("1")){
            holderStarpers.name_img.setText("文章");
        }else if(mData.get(i).getAttach_type().equals("2")){
            holderStarpers.name_img.setText("直播");
        }else{
            holderStarpers.name_img.setText("视频");
        }
        return view;
    }

    class ViewHolder_starpers {
        private ImageView img_starper_item;
        private TextView feilei_starper_item, name_starper_item, time_starper_item, name_img;
    }
}
