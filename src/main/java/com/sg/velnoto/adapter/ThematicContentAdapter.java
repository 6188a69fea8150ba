/*
 * Shows a list of Goods_wo as a single list row that holds a MyGridView, so every good appears in
 * a grid inside the outer list. Each bind gives the grid a new GridViewAdapter_thematic over the
 * same list, plus a click listener that routes by item. A good with a non-empty spu_change_links
 * opens WebLiveGoodActivity on that URL; any other good opens DetailOfGoodActivity.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.bean.Goods_wo;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

public class ThematicContentAdapter extends BaseAdapter {
    Context context;
    List<Goods_wo> list=null;


    public ThematicContentAdapter(Context context, List<Goods_wo> list ) {
        this.context = context;
        this.list = list;

    }

    class ViewHolder {

        private MyGridView gridview;
    }


    final int TYPE_0 = 0;

    final int TYPE_1 = 1;

    // 整个列表只显示一项，内部的网格展示全部商品
    @Override
    public int getCount() {
        // Fixed at 1 whatever the list holds, so getItem and getItemId are only asked for position
        // 0.
        return 1;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // At position 0 this returns the first good, not anything about the grid row itself.
        return list.get(i);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(
                    R.layout.goods_search_adapter_layout, null);
            holder.gridview = (MyGridView) view.findViewById(R.id.goods_search_gridview);

            view.setTag(holder);
        } else {
            holder = (ThematicContentAdapter.ViewHolder) view.getTag();
        }
            // A new grid adapter is built on every bind, so the grid shows the list's current
            // contents whenever the row is rebound.
            holder.gridview.setAdapter(new GridViewAdapter_thematic(context,list));
            holder.gridview.setSelector(new ColorDrawable(Color.WHITE));

            holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {//view
                    // arg2 is the grid position and is used as an index into list; with a null or
                    // empty link, the detail screen gets id, gid, gname and poster instead.
                    if(list.get(arg2).getSpu_change_links()!=null&&list.get(arg2).getSpu_change_links().length()>0) {
                        Intent intent_live = new Intent(context, WebLiveGoodActivity.class);
                        intent_live.putExtra("url", list.get(arg2).getSpu_change_links());
                        context.startActivity(intent_live);
                    }else {
                        Intent intent = new Intent(context, DetailOfGoodActivity.class);
                        intent.putExtra("id", list.get(arg2).getId());
                        intent.putExtra("gid", list.get(arg2).getGid());
                        intent.putExtra("gname", list.get(arg2).getGname());
                        intent.putExtra("poster", list.get(arg2).getPoster());
                        context.startActivity(intent);
                    }
                }
            });


        return view;
    }

}
