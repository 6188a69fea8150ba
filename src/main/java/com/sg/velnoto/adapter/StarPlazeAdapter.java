/*
 * Shows StarBean articles as item_starplaza rows with a poster, a time, a title and rname, and
 * opens an article detail screen when a row's container is tapped. The adapter extends BaseAdapter
 * directly, so it supplies count, item and id from mData itself. getView builds or recycles a
 * ViewHolder_StarPlaza and rebinds every field on each call. The item's isimagearticle flag
 * decides which detail activity opens.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailsOfArticleImageActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.bean.StarBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class StarPlazeAdapter extends BaseAdapter {
    private Context context;
    private List<StarBean> mData;
    public StarPlazeAdapter(List<StarBean> mData, Context context) {
        this.mData=mData;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing. getItem has
        // no such guard and expects a non-null list.
        return mData==null?0:mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the row id, so ids change whenever items shift position in the
        // list.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder_StarPlaza holderStarPlaza;
        // Only a freshly inflated row has its views looked up and is passed to AutoUtils.autoSize.
        // A recycled row already went through both steps when it was first created.
        if (view==null){
            view=LayoutInflater.from(context).inflate(R.layout.item_starplaza,null);
            holderStarPlaza=new ViewHolder_StarPlaza();
            holderStarPlaza.poster_starplaza=(ImageView)view.findViewById(R.id.poster_starplaza);
            holderStarPlaza.ctime_starplaza=(TextView)view.findViewById(R.id.ctime_starplaza);
            holderStarPlaza.title_starplaza=(TextView)view.findViewById(R.id.title_starplaza);
            holderStarPlaza.rname_starplaza=(TextView)view.findViewById(R.id.rname_starplaza);
            holderStarPlaza.ll_starplaza=(LinearLayout)view.findViewById(R.id.ll_starplaza);
            view.setTag(holderStarPlaza);
            // 适配
            AutoUtils.autoSize(view);
        }else{
                holderStarPlaza=(ViewHolder_StarPlaza)view.getTag();
        }
        holderStarPlaza.ctime_starplaza.setText(mData.get(i).getCtime());
        holderStarPlaza.rname_starplaza.setText(mData.get(i).getRname());
        holderStarPlaza.title_starplaza.setText(mData.get(i).getTitle());
        Picasso.with(context).load(mData.get(i).getPoster()).error(R.drawable.ic_bitmap).into(holderStarPlaza.poster_starplaza);
        // Each bind sets a new listener that replaces the old one and captures this call's
        // position i. A recycled row therefore opens the item it currently shows.
        holderStarPlaza.ll_starplaza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view!=null){
                    // An isimagearticle value of "1" opens DetailsOfArticleImageActivity, and any
                    // other value opens DetailsOfArticleNewActivity. Both receive the item id
                    // under the "rid" extra. The flag must not be null, since equals is called on
                    // it.
                    if (mData.get(i).getIsimagearticle().equals("1")){//图集文章
                        Intent intent=new Intent(context, DetailsOfArticleImageActivity.class);
                        intent.putExtra("rid",mData.get(i).getId());
                        context.startActivity(intent);
                    }else{
                        Intent intent=new Intent(context, DetailsOfArticleNewActivity.class);
                        intent.putExtra("rid",mData.get(i).getId());
                        context.startActivity(intent);
                    }
                }
            }
        });
        return view;
    }
    class ViewHolder_StarPlaza{
        private ImageView poster_starplaza;
        private TextView ctime_starplaza;
        private TextView title_starplaza;
        private TextView rname_starplaza;
        private LinearLayout ll_starplaza;
    }
}
