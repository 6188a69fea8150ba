/*
 * Fills list rows from StarMusicBean items, each showing a background image, the name and a play
 * count. Rows are built through MyBaseAdapter's getItemView hook. A holder stored in the view's
 * tag lets recycled rows skip the findViewById lookups.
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

import com.sg.velnoto.bean.StarMusicBean;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

public class StarMusicAdapter extends MyBaseAdapter<StarMusicBean> {

    private List<StarMusicBean> mData;
    private Context context;

    public StarMusicAdapter(List<StarMusicBean> datas, Context context) {
        super(datas, context);
        mData = datas;
        this.context = context;

    }


    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolderStarMusic holderStarpers;
        if (view == null) {
            holderStarpers = new ViewHolderStarMusic();
            // Shares the item_starpersonvideo layout, so the three ids looked up below must exist
            // in it.
            view = LayoutInflater.from(context).inflate(R.layout.item_starpersonvideo, null);
            holderStarpers.img_starper_item = (ImageView) view.findViewById(R.id.img_starper_item);
            holderStarpers.name_starper_item = (TextView) view.findViewById(R.id.name_starper_item);
            holderStarpers.time_starper_item = (TextView) view.findViewById(R.id.time_starper_item);
            view.setTag(holderStarpers);
        } else {
            holderStarpers = (ViewHolderStarMusic) view.getTag();
        }

        Picasso.with(context).load(mData.get(i).getBackground_img()).error(R.drawable.ic_bitmap).into(holderStarpers.img_starper_item);
        holderStarpers.name_starper_item.setText(mData.get(i).getName());
        if (!TextUtils.isEmpty(mData.get(i).getPlay_num())) {
            // play_num must be an integer string, or parseInt throws. From 10000 up it is shown in
            // 万 with one decimal rounded half up and no label: "25000" gives 2.5 and "2.5万", and
            // "99999" gives 9.9999, which rounds to "10.0万". Below 10000 the raw string is shown.
            if (Integer.parseInt(mData.get(i).getPlay_num()) >= 10000) {
                double num1 = Double.parseDouble(mData.get(i).getPlay_num()) / 10000.0;
                // 保留一位小数点
                BigDecimal bigDecimal = BigDecimal.valueOf(num1);
                // 四舍五入
                double f1 = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holderStarpers.time_starper_item.setText(f1 + "万");
            } else {
                holderStarpers.time_starper_item.setText(mData.get(i).getPlay_num());
            }
        } else {
            // An empty or null play_num clears the text, so a recycled row does not keep the
            // previous item's count.
            holderStarpers.time_starper_item.setText("");
        }
        return view;
    }

    class ViewHolderStarMusic {
        private ImageView img_starper_item;
        private TextView name_starper_item, time_starper_item;
    }
}
