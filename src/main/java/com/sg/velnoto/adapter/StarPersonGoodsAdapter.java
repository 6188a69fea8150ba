/*
 * Wraps a whole goods list into a single list row holding a MyGridView, whose cells come from a
 * StarGoodsItemAdapter built over the same mData. A tap on a grid cell is resolved against mData
 * by its grid position. It opens either the web page for the item's spu_change_links or
 * DetailOfGoodActivity with the item's id, gid, gname and poster.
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
import com.sg.velnoto.bean.GoodsInfo;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

public class StarPersonGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsInfo> mData;

    public StarPersonGoodsAdapter(List<GoodsInfo> datas, Context context) {
        this.context = context;
        this.mData = datas;
    }

    @Override
    public int getCount() {
        // There is always exactly one row, whatever the list size; the grid inside it holds the
        // individual goods.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder_STGOODS holder;
        if (view == null) {
            holder = new ViewHolder_STGOODS();
            view = LayoutInflater.from(context).inflate(R.layout.classify_goodssearch_adapter_layout, null);
            holder.gridview = (MyGridView) view.findViewById(R.id.goods_search_gridview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder_STGOODS) view.getTag();
        }

        // A new StarGoodsItemAdapter is created on every getView call, so the grid always reflects
        // the current contents of mData.
        holder.gridview.setAdapter(new StarGoodsItemAdapter(mData,context));
        // A white selector replaces the grid's default press highlight.
        holder.gridview.setSelector(new ColorDrawable(Color.WHITE));
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position i indexes mData directly, which works because the grid adapter
                // was built from this same list. A null or empty link goes to the native detail
                // screen.
                if (mData.get(i).getSpu_change_links() != null && mData.get(i).getSpu_change_links().length() > 0) {
                    Intent intent = new Intent(context, WebLiveGoodActivity.class);
                    intent.putExtra("url", mData.get(i).getSpu_change_links());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DetailOfGoodActivity.class);
                    intent.putExtra("id", mData.get(i).getId());
                    intent.putExtra("gid", mData.get(i).getGid());
                    intent.putExtra("gname", mData.get(i).getGname());
                    intent.putExtra("poster", mData.get(i).getPoster());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    class ViewHolder_STGOODS {
        private MyGridView gridview;
    }
}
