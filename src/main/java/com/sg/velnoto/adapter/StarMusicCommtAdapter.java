/*
 * Fills list rows from StarMusicBean items with a background image, the name, a duration formatted
 * as mm:ss and a price, and hides the currency symbol for free items. A holder kept in the view's
 * tag caches the five views. Screen-size scaling is applied once, when a row is first inflated.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.StarMusicBean;
import com.sg.velnoto.utils.music.SystemUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class StarMusicCommtAdapter extends MyBaseAdapter<StarMusicBean> {
    private List<StarMusicBean> mData;
    private Context context;

    public StarMusicCommtAdapter(List<StarMusicBean> datas, Context context) {
        super(datas, context);
        mData = datas;
        this.context = context;

    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolderStarMusic holderStarpers;
        if (view == null) {
            holderStarpers = new ViewHolderStarMusic();
            view = LayoutInflater.from(context).inflate(R.layout.item_starvideo_commit, null);
            holderStarpers.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            holderStarpers.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holderStarpers.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holderStarpers.tv_fuhao = (TextView) view.findViewById(R.id.tv_fuhao);
            holderStarpers.tv_price = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holderStarpers);
            // Runs only for freshly inflated rows; recycled rows take the else branch already
            // scaled, so scaling is never applied twice.
            AutoUtils.autoSize(view);//将与屏幕尺寸相关的所有控件填充进去
        } else {
            holderStarpers = (ViewHolderStarMusic) view.getTag();
        }

        Picasso.with(context).load(mData.get(i).getBackground_img()).error(R.drawable.ic_bitmap).into(holderStarpers.iv_img);
        holderStarpers.tv_name.setText(mData.get(i).getName());
        // time_length must be an integer string. It is formatted as mm:ss, and an empty value
        // clears tv_time.
        if (mData.get(i).getTime_length() != null && mData.get(i).getTime_length().length() > 0) {
            holderStarpers.tv_time.setText(formatTime(Integer.parseInt(mData.get(i).getTime_length())));
        } else {
            holderStarpers.tv_time.setText("");
        }
        // Any price that contains "免费" hides tv_fuhao, so free items show the price text alone
        // while all others show the symbol before it. Both branches set the visibility, so
        // recycled rows do not carry over the previous state.
        if (mData.get(i).getPrice().contains("免费")) {
            holderStarpers.tv_fuhao.setVisibility(View.GONE);
        } else {
            holderStarpers.tv_fuhao.setVisibility(View.VISIBLE);
        }
        holderStarpers.tv_price.setText(mData.get(i).getPrice());

        return view;
    }

    /**
     * 格式 mm:ss
     */
    private String formatTime(long time) {
        // The parsed time_length arrives here widened to long and is passed to
        // SystemUtils.formatTime with the fixed "mm:ss" pattern.
        return SystemUtils.formatTime("mm:ss", time);
    }


    class ViewHolderStarMusic {
        private ImageView iv_img;
        private TextView tv_name, tv_time,tv_fuhao,tv_price;
    }
}
