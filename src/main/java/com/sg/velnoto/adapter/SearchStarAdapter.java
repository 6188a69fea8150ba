/*
 * Lists recommended stars through MyBaseAdapter. Each row shows the star's head image in a Fresco
 * SimpleDraweeView with the name beside it. getItemView reuses a convert view through a tag-stored
 * holder, then binds the row from the list. Tapping the image opens StarPersonalHomeActivity with
 * that star's id.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.activity.StarPersonalHomeActivity;
import com.sg.velnoto.bean.Star_Recommend;

import java.util.List;

public class SearchStarAdapter extends MyBaseAdapter<Star_Recommend> {

    private Context context;
    private List<Star_Recommend> datas;

    /**
     * The list and context go to MyBaseAdapter and are also kept here. getItemView reads this
     * class's own copies of the references.
     */
    public SearchStarAdapter(List<Star_Recommend> datas, Context context) {
        super(datas, context);
        this.datas=datas;
        this.context=context;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder_searchstar holder_searchstar=null;

        // A new row is inflated and tagged with its holder only when there is no view to reuse.
        // Otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder_searchstar = new ViewHolder_searchstar();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_starrecommend, null);
            holder_searchstar.img_star     = (SimpleDraweeView)convertView.findViewById(R.id.img_star);
            holder_searchstar.name_star    = (TextView) convertView.findViewById(R.id.name_star);
            convertView.setTag(holder_searchstar);
        } else{
            holder_searchstar = (ViewHolder_searchstar) convertView.getTag();
        }

        // Uri.parse throws NullPointerException for a null head image string.
        holder_searchstar.img_star.setImageURI(Uri.parse(datas.get(position).getHead_img()));
        holder_searchstar.name_star.setText(datas.get(position).getName());

        // Only the image is clickable, not the whole row. The listener is replaced on each bind
        // and uses the position captured for that bind.
        holder_searchstar.img_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=null){
                    Intent intent=new Intent(context, StarPersonalHomeActivity.class);
                    intent.putExtra("id", datas.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's image and name views, so they are looked up once per inflated row.
     */
    class ViewHolder_searchstar{
        private SimpleDraweeView img_star;
        private TextView name_star;
    }

}
