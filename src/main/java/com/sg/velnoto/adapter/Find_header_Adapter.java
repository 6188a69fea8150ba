/*
 * A ListView adapter for the header list on the find screen. It inflates one row layout per
 * StarlistInfo and reuses rows through a tag-stored ViewHolder. Each row shows the pen name, a
 * follower label in 万 form at 10000 and above, and a circle-cropped avatar loaded by Glide. The
 * item's type field then picks between a check-in panel and a consecutive-sign-in day count. The
 * list is kept by reference, so later changes to it show up on the next getView.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.StarlistInfo;
import com.sg.velnoto.view.glide.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.List;

public class Find_header_Adapter extends BaseAdapter {

    private List<StarlistInfo> data;
    private Context context;

    public Find_header_Adapter(List<StarlistInfo> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        // Ids are row positions, so they are not stable when the list changes.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a fresh view is inflated, given a holder and scaled by AutoUtils. A recycled view
        // was already scaled when it was created, and its holder is read back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fine_star_type2, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            AutoUtils.autoSize(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_pen_name.setText(data.get(i).getPen_name());

        // When follow_num is null, the follow text is cleared. A non-numeric value throws
        // NumberFormatException from parseInt.
        if (data.get(i).getFollow_num() != null) {
            // Same rounding as the main find list: "25050" becomes 2.505, rounds half-up to 2.5
            // and shows "2.5万人加入". Below 10000 the raw string is shown with "人加入".
            if (Integer.parseInt(data.get(i).getFollow_num()) >= 10000) {
                double num1 = Double.parseDouble(data.get(i).getFollow_num()) / 10000.0;
                BigDecimal bg = BigDecimal.valueOf(num1);
                double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                viewHolder.follow_num.setText(f1 + "万人加入");
            } else {
                viewHolder.follow_num.setText(data.get(i).getFollow_num() + "人加入");
            }
        } else {
            viewHolder.follow_num.setText("");
        }
        // Glide loads the avatar through a circle transform and shows ic_bitmap if the load fails.
        Glide.with(context).load(data.get(i).getHead_img())
                .error(R.drawable.ic_bitmap)
                .transform(new GlideCircleTransform(context))
                .into(viewHolder.iv_head_img);


        // Type "2" shows the check-in panel and type "3" shows "连续签到N天" with sign_num. Any other
        // type changes neither view, so a recycled row keeps the visibility it had before.
        if (data.get(i).getType().equals("2")) {
            viewHolder.tv_qiandao_day.setVisibility(View.GONE);
            viewHolder.rv_qiandao.setVisibility(View.VISIBLE);
        } else if (data.get(i).getType().equals("3")) {
            viewHolder.tv_qiandao_day.setVisibility(View.VISIBLE);
            viewHolder.tv_qiandao_day.setText("连续签到" + data.get(i).getSign_num() + "天");
            viewHolder.rv_qiandao.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Holds the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        private TextView tv_pen_name;
        private TextView follow_num;
        private TextView tv_qiandao_day;
        private ImageView iv_head_img;
        private RelativeLayout rv_qiandao;

        public ViewHolder(View view) {
            tv_pen_name = (TextView) view.findViewById(R.id.tv_pen_name);
            follow_num = (TextView) view.findViewById(R.id.follow_num);
            tv_qiandao_day = (TextView) view.findViewById(R.id.tv_qiandao_day);
            iv_head_img = (ImageView) view.findViewById(R.id.iv_head_img);
            rv_qiandao = (RelativeLayout) view.findViewById(R.id.rv_qiandao);
        }
    }

}
