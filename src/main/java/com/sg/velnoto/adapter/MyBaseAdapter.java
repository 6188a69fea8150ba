package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类: 条目数和条目取自构造时传入的列表, 子类只需实现 getItemView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private final List<T> mDatas;
    private final Context mContext;

    public MyBaseAdapter(List<T> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /**
     * 生成第 position 个条目的视图
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
