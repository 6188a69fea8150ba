/*
 * Binds a list of StarPersonVideoBean entries to item_starpersonvideo rows, each showing a cover
 * image, a name and a play count. The constructor hands the list to MyBaseAdapter and keeps its
 * own reference, which getItemView reads by position. Rows are recycled through a
 * ViewHolderStarPerVid kept as the view's tag. Play counts of ten thousand or more are shortened
 * to one decimal place with the 万 suffix.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.StarPersonVideoBean;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

public class StarPersonVideoAdapter extends MyBaseAdapter<StarPersonVideoBean>{
    private Context context;
    private List<StarPersonVideoBean> mData;
    public StarPersonVideoAdapter(List<StarPersonVideoBean> datas, Context context) {
        super(datas, context);
        // mData holds the same list object that was passed to super, so changes the caller makes
        // to that list show up here too.
        this.mData=datas;
        this.context=context;
    }

    @Override
    public View getItemView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolderStarPerVid holderStarpers;
        // A null view means there is no row to recycle, so one is inflated and its child views are
        // cached in a holder. Otherwise the holder comes back through getTag and no findViewById
        // call is needed.
        if (view==null){
            holderStarpers=new ViewHolderStarPerVid();
            view= (LayoutInflater.from(context)).inflate(R.layout.item_starpersonvideo, null);
            holderStarpers.img_starper_item=(ImageView)view.findViewById(R.id.img_starper_item);
            holderStarpers.name_starper_item=(TextView)view.findViewById(R.id.name_starper_item);
            holderStarpers.time_starper_item=(TextView)view.findViewById(R.id.time_starper_item);
            holderStarpers.play_img=(ImageView)view.findViewById(R.id.play_img);
            view.setTag(holderStarpers);
        }else{
            holderStarpers=(ViewHolderStarPerVid) view.getTag();
        }
        // Each bind resets the play icon and reloads the cover, so a recycled row never keeps the
        // previous item's image. A failed load shows ic_bitmap.
        holderStarpers.play_img.setImageResource(R.drawable.video_select2);
        Picasso.with(context).load(mData.get(i).getCover_list()).error(R.drawable.ic_bitmap).into(holderStarpers.img_starper_item);
        holderStarpers.name_starper_item.setText(mData.get(i).getName());
        // A non-empty play_num must be integer text because parseInt is applied to it. For
        // example, "123456" becomes 12.3456, is rounded half up to 12.3 and is shown as "12.3万".
        // "9999" is shown unchanged.
        if (!TextUtils.isEmpty(mData.get(i).getPlay_num())){
            if (Integer.parseInt(mData.get(i).getPlay_num())>=10000){
               double f= Double.parseDouble(mData.get(i).getPlay_num())/10000;
               double f1=  BigDecimal.valueOf(f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holderStarpers.time_starper_item.setText(f1+"万");
            }else{
                holderStarpers.time_starper_item.setText(mData.get(i).getPlay_num());
            }
        }else{
            // An empty or null play_num clears the text, so a recycled row does not keep an old
            // count.
            holderStarpers.time_starper_item.setText("");
        }
        return view;
    }

    class ViewHolderStarPerVid{
        private ImageView img_starper_item;
        private TextView name_starper_item;
        private TextView time_starper_item;
        private ImageView play_img;
    }
}
