/*
 * Shows PushBean entries in a RecyclerView, each as a card with a 16:9 picture, a name, an author,
 * a date and a video marker. setData replaces the backing list and refreshes it.
 * onCreateViewHolder sizes each new card from the screen width, and onBindViewHolder2 fills the
 * card from the bean at that position. A tap on a card goes through an ImgClickListener that holds
 * the card's bean and is passed on to the single OnImgClickListener set on the adapter, when one
 * is set.
 */
package cn.zallelin.app.adapter.jingxuan;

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
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.GlideApp;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseRecyclerAdapter<RecommendAdapter.MyViewHolder> {

    private Context mContext;
    private OnImgClickListener mOnImgClickListener;
    private List<PushBean> mList;
    /**
     * Screen width minus 30 dp, computed once in the constructor; each card is half of this wide.
     */
    private int mParentWidth;

    public RecommendAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        // Example: on a 1080 px screen at density 3, 30 dp is 90 px, so mParentWidth is 990.
        mParentWidth = QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dp2px(context, 30);
    }

    /**
     * A null argument leaves the current items and the display unchanged. Otherwise the elements
     * are copied into this adapter's own list, so later edits to the caller's list show up only
     * when setData is called again.
     */
    public void setData(List<PushBean> datas) {
        if (datas != null) {
            mList.clear();
            mList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_jingxuan_item_grid, null);
        MyViewHolder holder = new MyViewHolder(view);
        ViewGroup.LayoutParams params = holder.pic_view.getLayoutParams();
        // With mParentWidth 990 the picture is 495 px wide and 495 * 9 / 16 = 278 px high, because
        // integer division drops the fraction; this keeps the 16:9 shape.
        params.width = mParentWidth / 2;
        params.height = params.width * 9 / 16;
        holder.pic_view.setLayoutParams(params);

        // The cast requires the card to sit in a LinearLayout parent within the item layout; any
        // other params type throws ClassCastException.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.card_view.getLayoutParams();
        // The card is as wide as the picture, and its height follows its content.
        params2.width = params.width;
        params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.card_view.setLayoutParams(params2);

        return holder;
    }

    @Override
    public void onBindViewHolder2(@NonNull MyViewHolder holder, int position) {
        PushBean bean = mList.get(position);
        GlideApp.with(mContext).load(bean.getPic_169())
                .centerCrop()
                .placeholder(R.drawable.pic_zhanweitu_list)
                .into(holder.pic_view);
        holder.name_view.setText(bean.getName());
        holder.author_view.setText(bean.getAuthor_name());
        holder.cdate_view.setText(bean.getCdate());
        // Video and live entries show the marker, and every other type hides it with GONE. Setting
        // it in both branches also clears a marker left on a recycled holder.
        if (CommonType.VIDEO.getIndex() == bean.getType() || CommonType.LIVE.getIndex() == bean.getType()) {
            holder.video_view.setVisibility(View.VISIBLE);
        } else {
            holder.video_view.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind so that a recycled card reports the bean it shows
        // now, not an earlier one.
        holder.card_view.setOnClickListener(new ImgClickListener(bean));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        QMUIAlphaLinearLayout card_view;
        @BindView(R.id.pic_view)
        ImageView pic_view;
        @BindView(R.id.name_view)
        TextView name_view;
        @BindView(R.id.author_view)
        TextView author_view;
        @BindView(R.id.cdate_view)
        TextView cdate_view;
        @BindView(R.id.video_view)
        ImageView video_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ImgClickListener implements View.OnClickListener {

        private PushBean bean;

        public ImgClickListener(PushBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // The adapter's listener is read when the tap happens, so a listener set after binding
            // still gets taps; with none set, the tap is ignored.
            if (mOnImgClickListener != null) {
                mOnImgClickListener.onImgClick(bean);
            }
        }
    }

    public void setOnImgClickListener(OnImgClickListener listener) {
        mOnImgClickListener = listener;
    }

    public interface OnImgClickListener {
        void onImgClick(PushBean bean);
    }
}
