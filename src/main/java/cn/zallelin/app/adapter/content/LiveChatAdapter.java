/*
 * Feeds a RecyclerView with chat rows, each showing a commenter's avatar, username and text from a
 * CommentBean. The adapter owns one list that setData replaces or extends. Each bind reads a row's
 * bean by position and fills the holder's three views.
 */
package cn.zallelin.app.adapter.content;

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
import cn.zallelin.app.common.bean.content.CommentBean;
import cn.zallelin.app.common.utils.GlideApp;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends BaseRecyclerAdapter<LiveChatAdapter.MyViewHolder> {

    private Context mContext;
    private List<CommentBean> mList;

    public LiveChatAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
    }

    /**
     * A null list is ignored and nothing is redrawn; otherwise isLoadMore false clears first. E.g.
     * with 10 rows, loading 5 more gives 15, a refresh with 5 gives 5, and an empty refresh leaves
     * none.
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
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_live_chat_left, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder2(MyViewHolder holder, int position) {

        final CommentBean bean = mList.get(position);

        // Glide shows the placeholder icon until the avatar loads, and loading into the holder's
        // own image view lets Glide replace an earlier request for a recycled row.
        GlideApp.with(mContext)
                .load(bean.getAvatar())
                .centerCrop()
                .placeholder(R.drawable.icon_touxiang_moren)
                .into(holder.avatar_view);

        holder.username_view.setText(bean.getUsername());
        holder.content_view.setText(bean.getContent());

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_view)
        QMUIRadiusImageView avatar_view;
        @BindView(R.id.username_view)
        TextView username_view;
        @BindView(R.id.content_view)
        TextView content_view;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, so layout_live_chat_left must contain all three ids.
            ButterKnife.bind(this, itemView);
        }

    }

}
