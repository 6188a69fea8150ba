/*
 * Fills a ListView with one row per StarCircleBean in mData, showing the head image, the name and
 * a follower count, and it wires two taps on each row. Tapping the row body opens
 * StarPersonalHomeActivity for that item's id. Tapping care_starcir passes the id to the hosting
 * context, which must implement StarCircleListener, and then redraws the list. The adapter holds
 * the list by reference, so changes the caller or the listener make to it appear on the next
 * redraw.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.activity.StarPersonalHomeActivity;
import com.sg.velnoto.bean.StarCircleBean;
import com.sg.velnoto.utils.StarCircleListener;

import java.math.BigDecimal;
import java.util.List;

public class StarCirlceAdapter extends BaseAdapter {
    private List<StarCircleBean> mData;
    private Context context;
    private StarCircleListener listener;

    /**
     * The context is cast to StarCircleListener here, so a context that does not implement it
     * throws ClassCastException when the adapter is built, not on the first tap.
     */
    public StarCirlceAdapter(List<StarCircleBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
        listener = (StarCircleListener) context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolderCircle holderCircle;
        if (view == null) {
            holderCircle = new ViewHolderCircle();
            view = LayoutInflater.from(context).inflate(R.layout.item_starcircle, null);
            holderCircle.img_starcir = (SimpleDraweeView) view.findViewById(R.id.img_starcir);
            holderCircle.care_starcir = (TextView) view.findViewById(R.id.care_starcir);
            holderCircle.number_starcir = (TextView) view.findViewById(R.id.number_starcir);
            holderCircle.name_starcir = (TextView) view.findViewById(R.id.name_starcir);
            holderCircle.starl = (RelativeLayout) view.findViewById(R.id.starl);
            view.setTag(holderCircle);
        } else {
            holderCircle = (ViewHolderCircle) view.getTag();
        }
        holderCircle.img_starcir.setImageURI(Uri.parse(mData.get(i).getHead_img()));
        holderCircle.starl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StarPersonalHomeActivity.class);
                intent.putExtra("id", mData.get(i).getId());
                context.startActivity(intent);
            }
        });
        holderCircle.name_starcir.setText(mData.get(i).getName());
        if (!TextUtils.isEmpty(mData.get(i).getAttention_num())) {
            // attention_num must be an integer string, or parseInt throws. From 10000 up, the
            // count is shown in units of 万 with one decimal rounded half up: "12345" becomes
            // 1.2345, then 1.2, shown as "关注数: 1.2万", and "10000" shows as "1.0万".
            if (Integer.parseInt(mData.get(i).getAttention_num()) >= 10000) {
                double num1 = Double.parseDouble(mData.get(i).getAttention_num()) / 10000.0;
                // 保留一位小数点
                BigDecimal bigDecimal = BigDecimal.valueOf(num1);
                // 四舍五入
                double f1 = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holderCircle.number_starcir.setText("关注数: " + f1 + "万");
            } else {
                holderCircle.number_starcir.setText("关注数: " + mData.get(i).getAttention_num());
            }
        } else {
            // An empty or null count clears the text, so a recycled row does not keep the previous
            // item's value.
            holderCircle.number_starcir.setText("");
        }

        holderCircle.care_starcir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    // The adapter never removes the item itself; notifyDataSetChanged only redraws
                    // from mData, so the row disappears only if the listener changes that list.
                    listener.cancelStarCircle(mData.get(i).getId());
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    class ViewHolderCircle {
        private SimpleDraweeView img_starcir;
        private TextView care_starcir;
        private TextView number_starcir;
        private TextView name_starcir;
        private RelativeLayout starl;
    }

}
