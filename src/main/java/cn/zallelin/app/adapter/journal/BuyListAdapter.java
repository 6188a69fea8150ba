/*
 * Lists JournalBuyListInfoBean entries as rows of a name and a price in a RecyclerView. The
 * caller's list is used directly, getItem reads from it by position, and onBindViewHolder2 writes
 * the entry's name and its price with a currency sign in front.
 */
package cn.zallelin.app.adapter.journal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.journal.JournalBuyListInfoBean;

import java.util.List;

@Deprecated
public class BuyListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<JournalBuyListInfoBean> infoList;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied, so a caller that changes it must notify the
     * adapter itself.
     */
    public BuyListAdapter(Context context, List<JournalBuyListInfoBean> infoList) {
        this.infoList = infoList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it yet; RecyclerView attaches it later.
        View rootView = inflater.inflate(R.layout.layout_buy_list_item, parent, false);
        return new ViewHolderItem(rootView);
    }

    @Override
    public void onBindViewHolder2(@NonNull RecyclerView.ViewHolder holder, int position) {
        JournalBuyListInfoBean infoBean = getItem(position);
        // The cast holds because onCreateViewHolder only ever creates ViewHolderItem.
        ViewHolderItem item = (ViewHolderItem)holder;
        item.priceDesTv.setText(infoBean.getName());
        // The escape is the yen sign placed before the price. For a price of 12.5 the row reads
        // ¥12.5, using the price's string form.
        item.priceTv.setText("\u00a5" + infoBean.getPrice());
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    @Override
    public JournalBuyListInfoBean getItem(int position) {
        return infoList.get(position);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.priceDesTv)
        TextView priceDesTv;
        @BindView(R.id.priceTv)
        TextView priceTv;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
