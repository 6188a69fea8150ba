/*
 * Builds a fixed menu list from two parallel arrays. imgData gives each row's icon resource and
 * also sets the row count. strData gives the label at the same index, so strData must be at least
 * as long as imgData. Rows are recycled through a holder stored in the view tag, and every row
 * shows its lines_wo1 view.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

public class JMMeAdapter extends BaseAdapter {
    private int[] imgData;
    private String[] strData;
    private Context context;

    public JMMeAdapter(Context context, int[] imgData, String[] strData) {
        this.imgData=imgData;
        this.strData=strData;
        this.context=context;
    }

    @Override
    public int getCount() {
        return imgData==null?0:imgData.length;
    }

    @Override
    public Object getItem(int i) {
        // The item is the icon's resource id, boxed to Integer.
        return imgData[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wo2_layout_item, null);
            holder.img=(ImageView)convertView.findViewById(R.id.imageViewn);
            holder.name=(TextView)convertView.findViewById(R.id.tv_name_wo2);
            holder.number=convertView.findViewById(R.id.tv_numberyouhuiq);
            holder.lines_wo1=convertView.findViewById(R.id.lines_wo1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or null label leaves whatever text the view already holds, which on a recycled
        // row is the previous label.
        if (!TextUtils.isEmpty(strData[position])){
            holder.name.setText(strData[position]);
        }
        holder.img.setImageResource(imgData[position]);
        holder.lines_wo1.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private TextView name,number;
        private TextView lines_wo1;

    }
}
