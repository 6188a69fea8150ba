/*
 * Builds ListView rows from parallel arrays of drawable ids and names, one row per image. Each row
 * shows its icon and name. The row whose name matches the fixed label in getView also shows a
 * count line made from number.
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

public class Wo2_Adapter extends BaseAdapter {
    private int[] imgData;
    private String[] nameData;
    private Context context;
    private String number;

    public Wo2_Adapter(Context context, int[] imgData, String[] nameData, String number) {
        this.imgData = imgData;
        this.nameData = nameData;
        this.context = context;
        this.number = number;
    }

    @Override
    public int getCount() {
        // The row count comes from imgData alone, so nameData must be at least as long.
        return imgData == null ? 0 : imgData.length;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        // Returns the drawable resource id, boxed as an Integer.
        return imgData[i];
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Wo2_Adapter.ViewHolder mHolder = null;
        if (view == null) {
            mHolder = new Wo2_Adapter.ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.wo2_layout_item, null);
            mHolder.img = (ImageView) view.findViewById(R.id.imageViewn);
            mHolder.name = (TextView) view.findViewById(R.id.tv_name_wo2);
            mHolder.number = (TextView) view.findViewById(R.id.tv_numberyouhuiq);
            mHolder.lines_wo2 = (TextView) view.findViewById(R.id.lines_wo2);
            mHolder.lines_wo1 = (TextView) view.findViewById(R.id.lines_wo1);
            view.setTag(mHolder);
        } else {
            mHolder = (Wo2_Adapter.ViewHolder) view.getTag();
        }
        // An empty or null name leaves the text from the view's previous row in place.
        if (!TextUtils.isEmpty(nameData[i])) {
            mHolder.name.setText(nameData[i]);
        }
        mHolder.img.setImageResource(imgData[i]);
        mHolder.lines_wo1.setVisibility(View.VISIBLE);
        // nameData[i] is dereferenced here, so every entry must be non-null.
        if (nameData[i].equals("优惠券")) {
            mHolder.number.setVisibility(View.VISIBLE);
            mHolder.number.setText(number + "张优惠券");
        } else {
            // Hiding the count on all other rows keeps a recycled view from showing it on a row
            // that has no count.
            mHolder.number.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        private TextView name;
        private TextView number;
        private ImageView img;
        private TextView lines_wo2;
        private TextView lines_wo1;
    }
}
