/*
 * Lists redemption codes, one row per CodeBean.Code, each showing the code, its used or unused
 * state and a copy action. The type string decides the row's look: "1" is unused and copyable, "3"
 * is used, and anything else hides the row's content. Copy taps are handled by MyClick, which puts
 * the code on the clipboard using the adapter's context and shows a toast.
 */
package cn.zallelin.app.adapter.mine;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.mine.CodeBean;
import cn.zallelin.app.common.utils.ToastUtil;

import java.util.List;

public class GoodsOrderDetailAdapter extends BaseRecyclerAdapter<GoodsOrderDetailAdapter.OrderViewHolder> {

    private List<CodeBean.Code> mList;
    private LayoutInflater inflater;
    private Context context;

    public GoodsOrderDetailAdapter(Context context, List<CodeBean.Code> mList) {
        this.mList = mList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_goods_order_detail_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder2(@NonNull OrderViewHolder holder, int position) {
        // The code is always written into the row first, whatever its type, even for rows whose
        // layout ends up hidden.
        CodeBean.Code info = mList.get(position);
        holder.code_view.setText(String.format("兑换码：%s", info.getCode()));
        // The type is compared as a string, so a numeric-looking value such as " 1" or "01" does
        // not count as "1" and falls into the hidden case.
        if (info.getType().equals("1")) {
            holder.item_layout.setVisibility(View.VISIBLE);
            holder.use_view.setText("未使用");
            holder.use_view.setTextColor(Color.parseColor("#666666"));
            holder.copy_view.setVisibility(View.VISIBLE);
            holder.uncopy_view.setVisibility(View.GONE);
            // A new listener carrying this row's code is set on every bind. A recycled copy button
            // therefore copies the code of the row it now shows, not the one it showed before.
            holder.copy_view.setOnClickListener(new MyClick(info.getCode()));
        } else if (info.getType().equals("3")) {
            holder.item_layout.setVisibility(View.VISIBLE);
            holder.use_view.setText("已使用");
            holder.use_view.setTextColor(Color.parseColor("#d1171a"));
            holder.copy_view.setVisibility(View.GONE);
            holder.uncopy_view.setVisibility(View.VISIBLE);
        } else {
            // Only the inner layout is hidden. The row still counts in getItemCount and still
            // takes its place in the list.
            holder.item_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public CodeBean.Code getItem(int position) {
        return mList.get(position);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.code_view)
        TextView code_view;
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
        @BindView(R.id.use_view)
        TextView use_view;
        @BindView(R.id.copy_view)
        TextView copy_view;
        @BindView(R.id.uncopy_view)
        TextView uncopy_view;

        public OrderViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inner class rather than static, so that it can reach the adapter's context for the clipboard
     * service and the toast.
     */
    class MyClick implements View.OnClickListener {

        private String content;

        public MyClick(String content) {
            this.content = content;
        }

        @Override
        public void onClick(View view) {
            try {
                // Any failure while getting the clipboard or setting the clip is caught and
                // printed. The tap then does nothing visible, and the toast is skipped because it
                // comes after the clip is set.
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", content));
                ToastUtil.showToast(context, "兑换码已复制到剪贴板");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
