/*
 * Wraps a whole goods list into a single ListView row that holds a grid of all the items. getView
 * fills the row's MyGridView with a Goods_GridView_twolistAdapter over the same list. A grid tap
 * opens DetailOfGoodActivity with the tapped item's id, gid, gname and poster as extras. The list
 * is shared by reference between this adapter, the grid adapter and the click handler.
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
import com.sg.velnoto.bean.Goods_wo;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

public class Goods_twolistAdapter extends BaseAdapter {
    final int TYPE_0 = 0;
    final int TYPE_1 = 1;
    Context context;
    List<Goods_wo> list;


    public Goods_twolistAdapter(Context context, List<Goods_wo> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // Always one row, whatever the list size, because the one row shows every item through its
        // grid.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // With only position 0 ever asked for, this returns the first goods item. It is not the
        // whole list the row shows.
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_search_adapter_layout, null);
            holder.gridview= (MyGridView) convertView.findViewById(R.id.goods_search_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new grid adapter is built on every bind, so the grid always reflects the current list
        // contents.
        holder.gridview.setAdapter(new Goods_GridView_twolistAdapter(context,list));
        // A plain white selector keeps the grid from showing the default press highlight.
        holder.gridview.setSelector(new ColorDrawable(Color.WHITE));
        // arg2 is the grid cell's position, which indexes the same list the grid adapter was
        // given.
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(context,DetailOfGoodActivity.class);
                intent.putExtra("id",list.get(arg2).getId());
                intent.putExtra("gid",list.get(arg2).getGid());
                intent.putExtra("gname",list.get(arg2).getGname());
                intent.putExtra("poster",list.get(arg2).getPoster());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class  ViewHolder{
        private MyGridView gridview;
    }
}
