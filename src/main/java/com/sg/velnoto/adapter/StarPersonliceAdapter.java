/*
 * Binds StarLiveInfo entries to item_starpersonlive rows, each showing a cover image, the air time
 * and a name. The list goes to MyBaseAdapter and is also kept in mData for lookups by position.
 * Row views are cached in a ViewLive holder set as the view's tag, so a recycled row skips
 * inflation and view lookup.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.StarLiveInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StarPersonliceAdapter extends MyBaseAdapter<StarLiveInfo>{
    private Context context;
    private List<StarLiveInfo> mData;
    public StarPersonliceAdapter(List<StarLiveInfo> datas, Context context) {
        super(datas, context);
        this.mData=datas;
        this.context=context;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        final ViewLive holderStarpers;
        // Views are inflated and looked up only when no recycled row is passed in. A reused row
        // brings its holder back through getTag.
        if (view==null){
            holderStarpers=new ViewLive();
            view= (LayoutInflater.from(context)).inflate(R.layout.item_starpersonlive, null);
            holderStarpers.img_starper_item=(ImageView)view.findViewById(R.id.img_starper_item);
            holderStarpers.feilei_starper_item=(TextView)view.findViewById(R.id.feilei_starper_item);
            holderStarpers.name_starper_item=(TextView)view.findViewById(R.id.name_starper_item);
            holderStarpers.time_starper_item=(TextView)view.findViewById(R.id.time_starper_item);
            view.setTag(holderStarpers);
        }else{
            holderStarpers=(ViewLive) view.getTag();
        }
        // A cover that fails to load falls back to ic_bitmap. The air time is written to the
        // feilei_starper_item view, not to time_starper_item.
        Picasso.with(context).load(mData.get(i).getCover_list()).error(R.drawable.ic_bitmap).into(holderStarpers.img_starper_item);
        holderStarpers.feilei_starper_item.setText(mData.get(i).getAir_time());
        holderStarpers.name_starper_item.setText(mData.get(i).getName());
        return view;
    }

    class ViewLive{
        private ImageView img_starper_item;
        private TextView feilei_starper_item;
        private TextView name_starper_item;
        private TextView time_starper_item;
    }
}
