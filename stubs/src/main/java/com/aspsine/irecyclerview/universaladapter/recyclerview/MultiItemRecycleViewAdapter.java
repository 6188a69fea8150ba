/* Stand-in for the IRecyclerView library fork with its universal adapter (not served on Maven Central): only the members this app calls. */
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.bean.PageBean;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.List;
import java.util.WeakHashMap;

/**
 * A RecyclerView adapter over a list: each item's view type and layout come from the
 * {@link MultiItemTypeSupport}; subclasses fill a row in {@link #convert}.
 */
public abstract class MultiItemRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    protected Context mContext;
    protected List<T> mDatas;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    private final PageBean mPageBean = new PageBean();
    // The list position each holder was last bound to (the holder's adapter position may count header rows).
    private final WeakHashMap<RecyclerView.ViewHolder, Integer> mBoundPositions = new WeakHashMap<>();

    public MultiItemRecycleViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        mContext = context;
        mDatas = datas;
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new ViewHolderHelper(mContext, itemView, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        mBoundPositions.put(holder, position);
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** The list position of the item the holder was last bound to. */
    public int getPosition(RecyclerView.ViewHolder viewHolder) {
        Integer position = mBoundPositions.get(viewHolder);
        return position == null ? RecyclerView.NO_POSITION : position;
    }

    public PageBean getPageBean() {
        return mPageBean;
    }
}
