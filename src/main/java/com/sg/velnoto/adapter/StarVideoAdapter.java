/*
 * Shows Star_video entries in item_starvideo rows, each with a cover image, the name and the air
 * time after a fixed label. It extends BaseAdapter and implements count, item and id from mData
 * itself. Row views are recycled through a ViewHolder_SatrVideo stored as the tag.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.Star_video;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StarVideoAdapter extends BaseAdapter{
    private Context context;
    private List<Star_video> mData;
    /**
     * Takes the context first and the list second, the reverse of the order used by the other
     * adapters here.
     */
    public StarVideoAdapter(Context context,List<Star_video> mData) {
        this.context=context;
        this.mData=mData;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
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

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder_SatrVideo holderSatrVideo;
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder
        // saved in its tag.
        if (view==null){
            holderSatrVideo=new ViewHolder_SatrVideo();
            view= LayoutInflater.from(context).inflate(R.layout.item_starvideo,null);
            holderSatrVideo.img_starvideo=(ImageView)view.findViewById(R.id.img_starvideo);
            holderSatrVideo.content_starvideo=(TextView)view.findViewById(R.id.content_starvideo);
            holderSatrVideo.time_starvideo=(TextView)view.findViewById(R.id.time_starvideo);
            view.setTag(holderSatrVideo);
        }else{
            holderSatrVideo=(ViewHolder_SatrVideo)view.getTag();
        }
        // A cover that fails to load falls back to ic_bitmap.
        Picasso.with(context).load(mData.get(i).getCover_list()).error(R.drawable.ic_bitmap).into(holderSatrVideo.img_starvideo);
        holderSatrVideo.content_starvideo.setText(mData.get(i).getName());
        // The air time is appended to a fixed label string. By Java string concatenation, a null
        // air time would appear as the text "null".
        holderSatrVideo.time_starvideo.setText("直播时间："+mData.get(i).getAir_time());
        return view;
    }
    class ViewHolder_SatrVideo{
        private ImageView img_starvideo;
        private TextView content_starvideo;
        private TextView time_starvideo;
    }
}
