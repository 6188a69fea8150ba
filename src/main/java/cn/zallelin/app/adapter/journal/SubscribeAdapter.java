/*
 * Lists subscription purchase options with one row per JournalBuyListInfoBean. Each row shows the
 * option's name and a yen-prefixed price. The adapter tracks a single selected position, and rows
 * are styled as selected or unselected by comparing their position with it. selItem changes that
 * position and redraws the whole list.
 */
package cn.zallelin.app.adapter.journal;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.journal.JournalBuyListInfoBean;

import java.util.List;

public class SubscribeAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private List<JournalBuyListInfoBean> infoList;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Index of the one highlighted row. Because it starts at 0, the first option is shown as
     * selected before any call to selItem.
     */
    private int currPosition=0;

    public SubscribeAdapter(Context context, List<JournalBuyListInfoBean> infoList) {
        this.infoList = infoList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_subscribe_item, parent,false);
        return new ViewHolderItem(view);
    }


    @Override
    public void onBindViewHolder2(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The row comes from getItem, which indexes infoList directly. A position outside the list
        // therefore throws instead of showing an empty row.
        JournalBuyListInfoBean info = getItem(position);
        ViewHolderItem holderItem = (ViewHolderItem) viewHolder;

        holderItem.priceDesTv.setText(info.getName());
        // The price is joined to the yen sign as it is, with no formatting. For example, a price
        // of 30 shows as "¥30".
        holderItem.priceTv.setText("¥"+info.getPrice());

        // Exactly one position matches currPosition. That row gets the pressed background, black
        // text and the selected icon, and every other row gets the normal background, grey text
        // and the unselected icon. Both branches set all four views, so a recycled row never keeps
        // the look of its previous position.
        if (currPosition==position){
            holderItem.itemLayout.setBackgroundResource(R.drawable.shape_subscribe_item_press);
            holderItem.priceDesTv.setTextColor(Color.parseColor("#000000"));
            holderItem.priceTv.setTextColor(Color.parseColor("#000000"));
            holderItem.sel_view.setImageResource(R.drawable.icon_xuanzhong_zhifufangshi);
        }else {
            holderItem.itemLayout.setBackgroundResource(R.drawable.shape_subscribe_item_nomal);
            holderItem.priceDesTv.setTextColor(Color.parseColor("#999999"));
            holderItem.priceTv.setTextColor(Color.parseColor("#999999"));
            holderItem.sel_view.setImageResource(R.drawable.icon_weixuanzhong_zhifufangshi);
        }
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    @Override
    public JournalBuyListInfoBean getItem(int position) {
        return infoList.get(position);
    }

    /**
     * Redraws every row rather than only the old and new ones, so the previously selected row
     * drops back to grey. For example, after selItem(2), row 2 turns black and row 0 turns grey.
     * No range check is done: a position past the end leaves every row unselected.
     */
    public void selItem(int position){
        currPosition=position;
        notifyDataSetChanged();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.priceDesTv)
        TextView priceDesTv;
        @BindView(R.id.priceTv)
        TextView priceTv;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.sel_view)
        ImageView sel_view;

        public ViewHolderItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
