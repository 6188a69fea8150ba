/*
 * Presents NewsBean items as RecyclerView cards, each showing a cover picture, name, author,
 * publish date and a video or live marker. Data enters only through setData, which clears or keeps
 * the current list, adds the new items and redraws. onCreateViewHolder inflates a card layout, and
 * onBindViewHolder2 reads the item at the bound position into it. getItem and getItemCount read
 * the same list that setData builds.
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
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;
import cn.zallelin.app.common.utils.GlideApp;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class OtherMenuAdapter extends BaseRecyclerAdapter<OtherMenuAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * An empty list on construction, so the item count is 0 until the first setData.
     */
    private List<NewsBean> mList;

    public OtherMenuAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<NewsBean>();
    }

    /**
     * Null input changes nothing and triggers no redraw. Otherwise, isLoadMore false first drops
     * old items: 10 items, then 5 more, gives 5. With true, the same calls give 15. An empty list
     * with false clears all rows.
     */
    public void setData(List<NewsBean> datas, boolean isLoadMore) {
        if (datas != null) {
            if (!isLoadMore) {
                mList.clear();
            }
            mList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_jingxuan_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder2(@NonNull MyViewHolder holder, int position) {
        NewsBean bean = mList.get(position);

        // The placeholder covers the image until the cover loads; centerCrop trims the image to
        // fill the rounded view.
        GlideApp.with(mContext).load(bean.getPic_cover_169()).centerCrop().placeholder(R.drawable.pic_zhanweitu_list).into(holder.pic_cover_view);
        holder.name_view.setText(bean.getName());
        holder.author_view.setText(bean.getAuthor_name());
        holder.pdate_view.setText(bean.getPdate());

        // The marker shows when the bean's type equals the index of either VIDEO or LIVE; else
        // sets GONE so a reused card does not keep a stale marker.
        if (CommonType.VIDEO.getIndex() == bean.getType() || CommonType.LIVE.getIndex() == bean.getType()) {
            holder.video_view.setVisibility(View.VISIBLE);
        } else {
            holder.video_view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public NewsBean getItem(int position) {
        return mList.get(position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pic_cover_view)
        QMUIRadiusImageView pic_cover_view;

        @BindView(R.id.name_view)
        TextView name_view;

        @BindView(R.id.author_view)
        TextView author_view;

        @BindView(R.id.pdate_view)
        TextView pdate_view;

        @BindView(R.id.video_view)
        ImageView video_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Field lookup happens once when the holder is created, not on each bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
