/*
 * Lists comments, each row showing an avatar, display name, time, text and a dianzan count and
 * icon. setData fills or extends the adapter's single list, and binding reads each row through
 * getItem. A click on a row's dianzan layout is forwarded with that row's CommentBean to the
 * OnDianZanClickListener. The adapter changes no bean state itself, so the caller must update the
 * data and refresh.
 */
package cn.zallelin.app.adapter.content;

import android.content.Context;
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
import cn.zallelin.app.common.bean.content.CommentBean;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentAdapter extends BaseRecyclerAdapter<MoreCommentAdapter.MyViewHolder> {

    private Context mContext;
    private List<CommentBean> mList;
    private OnDianZanClickListener mOnDianZanClickListener;

    public MoreCommentAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
    }

    /**
     * A null list is ignored, false replaces the rows, true appends them, and each non-null call
     * redraws every row.
     */
    public void setData(List<CommentBean> list, boolean isLoadMore) {
        if (null != list) {
            if (!isLoadMore) {
                mList.clear();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder2(MyViewHolder holder, int position) {
        final CommentBean bean = getItem(position);

        GlideApp.with(mContext)
                .load(bean.getAvatar())
                .centerCrop()
                .placeholder(R.drawable.icon_touxiang_moren)
                .into(holder.avatar_view);

        // An empty username shows the username_default string instead.
        holder.name_view.setText(StrUtil.isEmpty(bean.getUsername()) ? mContext.getString(R.string.username_default) : bean.getUsername());
        holder.time_view.setText(bean.getTime());
        // Negative counts are shown as "0": e.g. -1 gives "0", while 25 goes through
        // StrUtil.formatNumber.
        holder.dianzan_num_view.setText(bean.getNum_up() < 0 ? "0" : StrUtil.formatNumber(bean.getNum_up()));
        holder.content_view.setText(bean.getContent());
        // Only an up value of 1 picks icon_yidianzan; every other value shows icon_weidianzan.
        if (bean.getUp() == 1) {
            holder.dianzan_view.setImageResource(R.drawable.icon_yidianzan);
        } else {
            holder.dianzan_view.setImageResource(R.drawable.icon_weidianzan);
        }

        // A new MyClick on each bind ties the click to this position's bean, so a recycled holder
        // reports the row it currently shows.
        holder.dianzan_layout.setOnClickListener(new MyClick(bean));

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_view) QMUIRadiusImageView avatar_view;
        @BindView(R.id.name_view) TextView name_view;
        @BindView(R.id.dianzan_view) ImageView dianzan_view;
        @BindView(R.id.dianzan_num_view) TextView dianzan_num_view;
        @BindView(R.id.time_view) TextView time_view;
        @BindView(R.id.content_view) TextView content_view;
        @BindView(R.id.dianzan_layout) LinearLayout dianzan_layout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Carries the bean captured at bind time to the click listener.
     */
    public class MyClick implements View.OnClickListener {

        private CommentBean bean;

        public MyClick(CommentBean bean) {
            this.bean = bean;
        }
        @Override
        public void onClick(View v) {
            // Any exception from the listener is printed and swallowed, so a failing handler does
            // not escape the click. With no listener a click does nothing.
            try {
                if (null != mOnDianZanClickListener) {
                    mOnDianZanClickListener.onDianZan(v, bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Indexes mList directly, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    @Override
    public CommentBean getItem(int position) {
        return mList.get(position);
    }

    public void setOnDianZanClickListener(OnDianZanClickListener onDianZanClickListener) {
        mOnDianZanClickListener = onDianZanClickListener;
    }

    public interface OnDianZanClickListener {
        void onDianZan(View view, CommentBean commentBean);
    }


}
