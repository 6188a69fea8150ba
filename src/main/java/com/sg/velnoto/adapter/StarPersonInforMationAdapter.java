/*
 * Builds list rows from StarBean items using the same item_starpersonhome layout as the
 * personal-home list, showing the poster, a "# "-prefixed category name, the title and ctime. A
 * holder in the view's tag caches the four views it uses.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.StarBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StarPersonInforMationAdapter extends MyBaseAdapter<StarBean> {

    private List<StarBean> mData;
    private Context context;

    public StarPersonInforMationAdapter(List<StarBean> datas, Context context) {
        super(datas, context);
        mData = datas;
        this.context = context;

    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder_information holderStarpers;
        if (view == null) {
            holderStarpers = new ViewHolder_information();
            // The layout's name_img badge is never looked up or set here, so it keeps whatever
            // visibility and text the XML gives it.
            view = LayoutInflater.from(context).inflate(R.layout.item_starpersonhome, null);
            holderStarpers.img_starper_item = (ImageView) view.findViewById(R.id.img_starper_item);
            holderStarpers.feilei_starper_item = (TextView) view.findViewById(R.id.feilei_starper_item);
            holderStarpers.name_starper_item = (TextView) view.findViewById(R.id.name_starper_item);
            holderStarpers.time_starper_item = (TextView) view.findViewById(R.id.time_starper_item);
            view.setTag(holderStarpers);
        } else {
            holderStarpers = (ViewHolder_information) view.getTag();
        }
        // If the poster fails to load, Picasso shows ic_bitmap instead.
        Picasso.with(context).load(mData.get(i).getPoster()).error(R.drawable.ic_bitmap).into(holderStarpers.img_starper_item);
        holderStarpers.feilei_starper_item.setText("# " + mData.get(i).getRname());
        holderStarpers.name_starper_item.setText(mData.get(i).getTitle());
        // ctime is shown exactly as received, with no formatting.
        holderStarpers.time_starper_item.setText(mData.get(i).getCtime());
        return view;
    }

    class ViewHolder_information {
        private ImageView img_starper_item;
        private TextView feilei_starper_item, name_starper_item, time_starper_item;
    }
}
