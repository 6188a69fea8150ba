/*
 * Shows a list of goods orders, one row per OrderBean.Order, with the name, the date and a
 * combined quantity-and-amount line. Rows are created from a single layout and filled by reading
 * the list at the bound position. getItem and getItemCount read the same list, so the adapter
 * reflects it directly.
 */
package cn.zallelin.app.adapter.mine;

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
import cn.zallelin.app.common.bean.mine.OrderBean;
import cn.zallelin.app.common.utils.StrUtil;

import java.util.List;

public class GoodsOrderAdapter extends BaseRecyclerAdapter<GoodsOrderAdapter.OrderViewHolder> {

    private List<OrderBean.Order> mList;
    private LayoutInflater inflater;
    private Context context;

    public GoodsOrderAdapter(Context context, List<OrderBean.Order> mList) {
        this.mList = mList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_goods_order_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder2(@NonNull OrderViewHolder holder, int position) {
        OrderBean.Order info = mList.get(position);
        // The name and date both go through StrUtil.parseEmpty before display, unlike the quantity
        // and amount on the line below.
        holder.name_view.setText(StrUtil.parseEmpty(info.getName()));
        holder.time_view.setText(StrUtil.parseEmpty(info.getCdate()));
        holder.num_view.setText(String.format("%s本　¥%s", info.getBuy_num(), info.getCash()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public OrderBean.Order getItem(int position) {
        return mList.get(position);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_view)
        TextView time_view;
        @BindView(R.id.name_view)
        TextView name_view;
        @BindView(R.id.num_view)
        TextView num_view;

        public OrderViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
