package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 用 ViewHolder 的列表适配器基类: 新条目由 layoutId 生成, createHolder 找出其中的控件(存为 tag), 再由 bind 填入该条数据
 */
public abstract class HolderAdapter<T, H> extends MyBaseAdapter<T> {

    protected Context context;

    public HolderAdapter(List<T> datas, Context context) {
        super(datas, context);
        this.context = context;
    }

    /**
     * 条目的布局
     */
    protected abstract int layoutId();

    /**
     * 从新生成的条目视图中找出要填写的控件
     */
    protected abstract H createHolder(View convertView);

    /**
     * 把一条数据填入控件
     */
    protected abstract void bind(H holder, T info);

    @SuppressWarnings("unchecked")
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId(), null);
            convertView.setTag(createHolder(convertView));
        }
        bind((H) convertView.getTag(), getItem(position));
        return convertView;
    }
}
