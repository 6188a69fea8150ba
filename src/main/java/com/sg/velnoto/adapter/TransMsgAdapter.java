/*
 * Shows Messageinfo entries in msg_business_item rows, each bound with its ctime and its msg text.
 * The list is kept by reference from the constructor and must be non-null, because getCount reads
 * its size directly.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.Messageinfo;

import java.util.List;

/**
 * 会话内容adapter
 */
public class TransMsgAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Messageinfo> list;

    public TransMsgAdapter(Context ctx, List<Messageinfo> dataList) {
        inflater = LayoutInflater.from(ctx);
        list = dataList;
        context = ctx;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.msg_business_item, null);
            vh = new ViewHolder();
            vh.textView_msg_time = (TextView) convertView.findViewById(R.id.textView_msg_time);
            vh.textView_msg_til = (TextView) convertView.findViewById(R.id.textView_msg_til);
            vh.textView_msg_con1 = (TextView) convertView.findViewById(R.id.textView_msg_con1);
            vh.textView_msg_more = (TextView) convertView.findViewById(R.id.textView_msg_more);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.textView_msg_time.setText(list.get(i).getCtime());
        // The title view and the first content view both receive the same getMsg text.
        vh.textView_msg_til.setText(list.get(i).getMsg());

        vh.textView_msg_con1.setText(list.get(i).getMsg());


        return convertView;
    }

    /**
     * Stored as the row's tag at inflation, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView textView_msg_time;
        TextView textView_msg_til;
        TextView textView_msg_con1;
        TextView textView_msg_more;
    }
}
