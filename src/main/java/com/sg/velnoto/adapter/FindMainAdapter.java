/*
 * Binds each StarlistInfo to a card in a multi-item recycler adapter that has only one view type,
 * so every item uses the same layout. For each item, convert gets the holder's position and passes
 * it to setItemValues. That method fills the avatar, the pen name and a follower label, and adds a
 * click handler that opens the star's detail screen with the item's did.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.View;

import cn.zallelin.app.R;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.sg.velnoto.activity.StarDetailsActivity;
import com.sg.velnoto.bean.StarlistInfo;

import java.math.BigDecimal;
import java.util.List;

public class FindMainAdapter extends MultiItemRecycleViewAdapter<StarlistInfo> {
    public FindMainAdapter(Context context, List<StarlistInfo> datas) {
        // The type support always returns view type 0 and one layout, so every row is inflated
        // from the same item layout.
        super(context, datas, new MultiItemTypeSupport<StarlistInfo>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_fine_star_type4;
            }
            @Override
            public int getItemViewType(int postion, StarlistInfo msgBean) {
                return 0;
            }
        });
    }
    @Override
    public void convert(ViewHolderHelper holder, final StarlistInfo newsSummary) {
        // The position is looked up and passed on, but setItemValues never reads it.
        setItemValues(holder, newsSummary, getPosition(holder));
    }
    private void setItemValues(ViewHolderHelper holder, final StarlistInfo newsSummary, int position) {
        holder.setImageRoundUrl(R.id.iv_head_img, newsSummary.getHead_img());
        holder.setText(R.id.tv_pen_name, newsSummary.getPen_name());

        // When follow_num is null, the follow text is cleared. A non-numeric value throws
        // NumberFormatException from parseInt.
        if (newsSummary.getFollow_num() != null) {
            // Counts of 10000 and up are shown in units of 万 (ten thousand), rounded half-up to
            // one decimal. For example, "12345" gives 1.2345, which rounds to 1.2 and shows
            // "1.2万人加入". "10000" shows "1.0万人加入", because the double prints with its ".0".
            if (Integer.parseInt(newsSummary.getFollow_num()) >= 10000) {
                double num1 = Double.parseDouble(newsSummary.getFollow_num()) / 10000.0;
                BigDecimal bg = BigDecimal.valueOf(num1);
                double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.setText(R.id.tv_follow_num, f1 + "万人加入");
            } else {
                holder.setText(R.id.tv_follow_num, newsSummary.getFollow_num() + "人加入");
            }
        } else {
            holder.setText(R.id.tv_follow_num, "");
        }

        // The listener is set again on every bind, so a recycled card opens the details for the
        // item it now shows.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarDetailsActivity.startAction(mContext,newsSummary.getDid());
            }
        });
    }
}
