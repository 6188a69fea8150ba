/*
 * Lists StarSubscribeBean.Star entries with an avatar, a name, a formatted subscriber count and a
 * subscribe button. setData copies new entries into the adapter's own list, and onBindViewHolder2
 * fills each row from getItem. A tap on a row's button goes through a SubscribeListener holding
 * that star to the OnSubscribeListener set on the adapter, along with the button view.
 */
package cn.zallelin.app.adapter.journal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.journal.StarSubscribeBean;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class StarSubscribeAdapter extends BaseRecyclerAdapter<StarSubscribeAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<StarSubscribeBean.Star> mList;
    private OnSubscribeListener mOnSubscribeListener;

    public StarSubscribeAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    /**
     * A null argument keeps the current list. Otherwise the entries are copied and the whole list
     * is redrawn.
     */
    public void setData(List<StarSubscribeBean.Star> datas) {
        if (datas != null) {
            mList.clear();
            mList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.layout_star_subscribe_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder2(MyViewHolder holder, int position) {
        StarSubscribeBean.Star bean = getItem(position);
        holder.star_name_view.setText(bean.getName());
        // The count goes through StrUtil.formatNumber and then has a fixed suffix appended; the
        // %s%s format only joins the two strings.
        holder.star_subscribe_view.setText(String.format("%s%s",
                StrUtil.formatNumber(bean.getNum_ding()), "订阅"));
        GlideApp.with(mContext)
                .load(bean.getAvatar())
                .placeholder(R.drawable.icon_touxiang_moren)
                .error(R.drawable.icon_touxiang_moren)
                .into(holder.avatar_view);
        // A new listener on each bind keeps a recycled button tied to the star it now shows.
        holder.subscribe_btn.setOnClickListener(new SubscribeListener(bean));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Reads the adapter's own list, so positions match getItemCount and setData.
     */
    @Override
    public StarSubscribeBean.Star getItem(int position) {
        return mList.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_view)
        QMUIRadiusImageView avatar_view;
        @BindView(R.id.star_name_view)
        TextView star_name_view;
        @BindView(R.id.star_subscribe_view)
        TextView star_subscribe_view;
        @BindView(R.id.subscribe_btn)
        Button subscribe_btn;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SubscribeListener implements View.OnClickListener {
        private StarSubscribeBean.Star star;

        public SubscribeListener(StarSubscribeBean.Star star) {
            this.star = star;
        }

        @Override
        public void onClick(View view) {
            // Any exception thrown by the callback is caught and printed, so a failing listener
            // does not crash the click handler or reach the view.
            try {
                // The listener is read when the tap happens, so one set after binding still
                // receives taps; with none set, the tap does nothing.
                if (mOnSubscribeListener != null) {
                    mOnSubscribeListener.onSubscribe(view, star);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnSubscribeListener(OnSubscribeListener listener) {
        mOnSubscribeListener = listener;
    }

    /**
     * Receives the button that was tapped along with its star, so the caller can update that
     * button, for example its text or state.
     */
    public interface OnSubscribeListener {
        void onSubscribe(View subscribe_btn, StarSubscribeBean.Star star);
    }
}
