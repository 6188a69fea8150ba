/*
 * Base RecyclerView adapter that hands binding to onBindViewHolder2 and stores each item's
 * position in its view's tag, so one shared click and long-click handler can read it. Clicks go to
 * the single-click listener if it is set and otherwise to the combined listener. Long clicks
 * follow the same order, but each holder must be wired through setItemLongClick first.
 */
package cn.zallelin.app.common.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements View.OnLongClickListener, View.OnClickListener {

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickMoreListener onItemClickMoreListener;

    public abstract void onBindViewHolder2(T holder, int position);

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        try {

            // The tag and click listener are set only when binding succeeds; an exception skips
            // them and goes to onException, which by default prints the stack trace.
            onBindViewHolder2(holder, position);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);

        } catch (Exception e) {
            onException(e);
        }
    }

    @Override
    public void onClick(View v) {
        onItemClick(this, v, (Integer) v.getTag());
    }

    @Override
    public boolean onLongClick(View v) {
        return onItemLongClick(this, v, (Integer) v.getTag());
    }

    public void setItemLongClick(T holder) {
        holder.itemView.setOnLongClickListener(this);
    }

    public void onException(Exception e) {
        e.printStackTrace();
    }

    /**
     * At most one listener runs: onItemClickListener comes first, and with neither set the click
     * is ignored.
     */
    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(adapter, view, position);
            return;
        }

        if (onItemClickMoreListener != null) {
            onItemClickMoreListener.onItemClick(adapter, view, position);
            return;
        }
    }

    /**
     * Always returns true, so a long click is consumed even when no listener is set.
     */
    private boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {

        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(adapter, view, position);
            return true;
        }

        if (onItemClickMoreListener != null) {
            onItemClickMoreListener.onItemLongClick(adapter, view, position);
            return true;
        }
        return true;
    }

    //设置监听事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemClickMoreListener(OnItemClickMoreListener onItemClickMoreListener) {
        this.onItemClickMoreListener = onItemClickMoreListener;
    }

    //点击事件
    public interface OnItemClickListener<T> {
        void onItemClick(T adapter, View view, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T adapter, View view, int position);
    }

    public interface OnItemClickMoreListener<T> {
        void onItemClick(T adapter, View view, int position);

        void onItemLongClick(T adapter, View view, int position);
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public Object getItem(int position) {
        return null;
    }

}
