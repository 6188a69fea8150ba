/*
 * Shows JournalIntegralBean.Top entries as ranked rows with an avatar, a user name, a score or
 * count, and a two-digit rank. Each row's rank comes from its position and not from the bean. The
 * row shows either the score with one suffix or the num field with another, depending on whether
 * num is empty.
 */
package cn.zallelin.app.adapter.journal;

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
import cn.zallelin.app.common.bean.journal.JournalIntegralBean;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class IntegralListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<JournalIntegralBean.Top> mList;
    private LayoutInflater inflater;


    public IntegralListAdapter(Context context, List<JournalIntegralBean.Top> list) {
        this.mList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View rootView = inflater.inflate(R.layout.layout_integral_score_item, viewGroup, false);
        return new ViewHolderItem(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        JournalIntegralBean.Top topBean = mList.get(i);
        ViewHolderItem item = (ViewHolderItem)holder;
        // StrUtil.parseEmpty is applied to the user name before display, so its handling of null
        // or empty names decides what the row shows.
        item.userNameTv.setText(StrUtil.parseEmpty(topBean.getUsername()));

        // An empty num means the row shows the score followed by its suffix; otherwise num is
        // shown with a different suffix, and the score is not shown.
        if (StrUtil.isEmpty(topBean.getNum())) {
            item.scoreTv.setText(topBean.getScore() + "积分");
        } else {
            item.scoreTv.setText(topBean.getNum() + "本");
        }
        // The rank is the position plus 4. Position 0 shows 04 and position 5 shows 09, which get
        // a leading zero, while position 6 shows 10 unpadded.
        int grade = i + 4;
        if (grade < 10) {
            item.gradeTv.setText("0" + grade);
        } else {
            item.gradeTv.setText(grade + "");
        }
        // The same default avatar is used while loading and when the load fails, so an empty or
        // broken avatar URL still shows an image.
        GlideApp.with(context).load(topBean.getAvatar()).placeholder(R.drawable.icon_touxiang_moren).error(R.drawable.icon_touxiang_moren).into(item.userIcon);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.userIcon)
        QMUIRadiusImageView userIcon;
        @BindView(R.id.userNameTv)
        TextView userNameTv;
        @BindView(R.id.scoreTv)
        TextView scoreTv;
        @BindView(R.id.gradeTv)
        TextView gradeTv;
        /**
         * Holds the row's root view, assigned in the constructor after binding.
         */
        View layout;

        public ViewHolderItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.layout=view;
        }
    }
}
