/*
 * Shows a list of PushBean items supplied by the caller as tiles with a picture and a name, and
 * reports taps on a tile to a single registered listener. onBindViewHolder2 fills each tile and
 * attaches a new IconClickListener that holds that position's bean, so a tap delivers the bean
 * rather than a position. The adapter keeps the list it is given instead of a copy.
 */
package cn.zallelin.app.adapter.jingxuan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.GlideApp;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.util.List;

public class IconAdapter extends BaseRecyclerAdapter<IconAdapter.IconViewHolder> {

    private Context mContext;
    private List<PushBean> mList;

    public IconAdapter(Context context, List<PushBean> list) {
        mContext = context;
        // Kept by reference, so later changes to the caller's list show only after the caller
        // notifies the adapter; a null list makes getItemCount throw.
        mList = list;
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_jingxuan_grid_item, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder2(@NonNull IconViewHolder holder, int position) {
        final PushBean bean = mList.get(position);

        GlideApp.with(mContext).load(bean.getPic()).centerCrop().into(holder.mPicView);

        holder.mNameView.setText(bean.getName());

        // A fresh listener on every bind makes a reused tile report the bean it now shows, not the
        // one it first showed.
        holder.mMyItemView.setOnClickListener(new IconClickListener(bean));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic_view)
        ImageView mPicView;
        @BindView(R.id.name_view)
        TextView mNameView;
        QMUIAlphaLinearLayout mMyItemView;

        public IconViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Found with findViewById rather than by annotation, so the holder's unbind does not
            // clear this field.
            mMyItemView = itemView.findViewById(R.id.my_item_view);
        }
    }

    public class IconClickListener implements View.OnClickListener {

        private PushBean bean;

        public IconClickListener(PushBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // The field is read at tap time, so a listener set after binding still receives taps;
            // with none set, the tap does nothing.
            if (mOnIconClickListener != null) {
                mOnIconClickListener.onIconClick(bean);
            }
        }
    }

    public interface OnIconClickListener {
        void onIconClick(PushBean bean);
    }

    private OnIconClickListener mOnIconClickListener;

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        mOnIconClickListener = onIconClickListener;
    }
}
