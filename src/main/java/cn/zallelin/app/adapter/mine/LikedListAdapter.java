/*
 * Shows the list of liked items in a RecyclerView, one row per ILikedInfo, and reports taps back
 * through a listener. onCreateViewHolder inflates a row and builds a ViewHolderItem, whose fields
 * Butter Knife fills from that row. onBindViewHolder then fills those views from the item at the
 * given index and calls onViewClicked to attach the click handlers. The adapter reads the list it
 * was given directly. The listener set through setOnLikeIconClick is read only when a tap happens,
 * so it may be set before or after rows are bound.
 */
package cn.zallelin.app.adapter.mine;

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
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.bean.mine.ILikedInfo;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 赞过的列表适配器
 */
public class LikedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed, not copied; a null list fails in getItemCount and onBindViewHolder.
     */
    private List<ILikedInfo> infoList;
    private Context context;
    private LayoutInflater inflater;
    private OnLikeIconClick mOnLikeIconClick;

    public LikedListAdapter(Context context, List<ILikedInfo> infoList) {
        this.infoList = infoList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.layout_liked_item, viewGroup, false);
        return new ViewHolderItem(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder item, int i) {
        ILikedInfo info = infoList.get(i);
        ViewHolderItem viewHolder = (ViewHolderItem) item;
        // The date view is hidden on every row.
        viewHolder.pdate_view.setVisibility(View.GONE);
        viewHolder.name_view.setText(StrUtil.parseEmpty(info.info.name));
        viewHolder.author_view.setText(StrUtil.parseEmpty(info.info.author_name));
        // The heart icon is chosen from isLike at bind time, so a changed like state shows only
        // after the row is bound again.
        viewHolder.likeIcon.setBackgroundResource(info.info.isLike
                ? R.drawable.icon_xihuan_woxihuande
                : R.drawable.icon_weixihuan);

        // A video or live item gets the overlay icon; any other type hides it, which also resets a
        // recycled row that showed it.
        if (CommonType.VIDEO.getIndex() == info.type || CommonType.LIVE.getIndex() == info.type) {
            viewHolder.video_view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.video_view.setVisibility(View.GONE);
        }

        // The same drawable is shown while loading and when the cover load fails.
        GlideApp.with(context)
                .load(info.info.pic_cover_169)
                .placeholder(R.drawable.pic_zhanweitu_list)
                .error(R.drawable.pic_zhanweitu_list)
                .into(viewHolder.pic_cover_view);

        // Listeners are replaced on each bind, so a recycled row reports the item and index it was
        // last bound to, not one looked up at click time.
        viewHolder.onViewClicked(info,i);
    }


    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * An inner class rather than a static one, so its click handlers can read the adapter's
     * current listener.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.pic_cover_view)
        QMUIRadiusImageView pic_cover_view;
        @BindView(R.id.video_view)
        ImageView video_view;
        @BindView(R.id.name_view)
        TextView name_view;
        @BindView(R.id.author_view)
        TextView author_view;
        @BindView(R.id.pdate_view)
        TextView pdate_view;
        @BindView(R.id.likeIcon)
        ImageView likeIcon;
        View itemView;

        public ViewHolderItem(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void onViewClicked(final ILikedInfo info,final int position) {
            likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnLikeIconClick!=null){
                        mOnLikeIconClick.onLikeIconClick(info,position);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnLikeIconClick!=null){
                        mOnLikeIconClick.onLikeItemClickListener(info,position);
                    }
                }
            });
        }
    }

    public void setOnLikeIconClick(OnLikeIconClick mOnLikeIconClick) {
        this.mOnLikeIconClick = mOnLikeIconClick;
    }

    public interface OnLikeIconClick {
        void onLikeIconClick(ILikedInfo likeInfo,int postion);
        void onLikeItemClickListener(ILikedInfo likeInfo,int postion);
    }

}
