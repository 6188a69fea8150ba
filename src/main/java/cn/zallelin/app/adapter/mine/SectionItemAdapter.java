package cn.zallelin.app.adapter.mine;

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
import cn.zallelin.app.common.bean.mine.SectionItemBean;

import java.util.List;

/**
 * Adapter over a list of SectionItemBean, kept by reference.
 */
public class SectionItemAdapter extends BaseRecyclerAdapter<SectionItemAdapter.ViewHolder> {
    private Context mContext;
    private List<SectionItemBean> mList;

    public SectionItemAdapter(Context mContext, List<SectionItemBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so the row gets layout params from the RecyclerView; attach is
        // false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_section_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        SectionItemBean bean = getItem(position);
        holder.name_view.setText(bean.getName());

        // getName() must not be null, since equals is called on it. Only the row with this exact
        // name sets the badge's visibility; other rows leave it unchanged.
        if (bean.getName().equals("消息通知")) {
            // A count above zero shows the badge; zero or a negative count hides it.
            if (bean.getMsgNum() > 0) {
                holder.new_msg_view.setVisibility(View.VISIBLE);
            } else {
                holder.new_msg_view.setVisibility(View.GONE);
            }
        }
    }

    public enum ITEM_TYPE {
        MESSAGE;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public SectionItemBean getItem(int i) {
        return mList.get(i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_view)
        TextView name_view;
        @BindView(R.id.news_msg_view)
        TextView new_msg_view;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
