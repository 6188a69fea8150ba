/*
 * Feeds a RecyclerView whose rows come in three kinds picked by each item's data type: a featured
 * push card, one grid holding all journal cards, and an empty-state view. setData replaces every
 * row and marks the next bind as a refresh, which hides cards and reveals them after a short
 * delay; appendJournal grows the existing grid's list and turns that effect off. The grid row is
 * rebuilt by hand on each bind, inflating one card per JournalBean into a float layout sized from
 * the screen width. Taps on either card kind reach the registered OnEventListener with the tapped
 * bean.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.bean.journal.JournalBean;
import cn.zallelin.app.common.bean.journal.JournalPushBean;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.EmptyView;
import cn.zallelin.app.common.view.ResizeImageView;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

public class JournalListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private String mSystem;
    /**
     * Rows in display order; each entry's payload from getT is a JournalPushBean for a push row or
     * a List<JournalBean> for the grid row.
     */
    private List<RecyclerViewItemData> mList;
    /**
     * True at start and after setData, false after appendJournal; onPushBind and onJournalBind
     * read it to decide whether to hide the row and show it again after a delay.
     */
    private boolean isRefreshData = true;
    private LayoutInflater mLayoutInflater;
    private int mScreenWidth;
    private int mPushCardWidth;
    private int mPushCardHeight;
    private int mJournalCardWidth;
    private int mJournalCardHeight;
    /**
     * The most recently created grid holder, set in JournalViewHolder's constructor; null until a
     * grid row has been created.
     */
    private JournalViewHolder mJournalViewHolder;
    /**
     * One animation object shared by every push card that fades in, created once in the
     * constructor.
     */
    private AlphaAnimation mAlphaAnimation;

    public JournalListAdapter(Context context, String system) {
        mContext = context;
        mSystem = system;
        this.mList = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(mContext);
        mScreenWidth = QMUIDisplayHelper.getScreenWidth(mContext);
        // card images keep a 293:431 aspect ratio
        mPushCardWidth = mScreenWidth - QMUIDisplayHelper.dp2px(mContext, 82);
        // Multiplying before dividing keeps the integer result close: on a 1080 px screen at 3 px
        // per dp the width is 1080 - 246 = 834 and the height 834 * 431 / 293 = 1226 after
        // truncation.
        mPushCardHeight = mPushCardWidth * 431 / 293;
        // Half of the width left after 97dp: 1080 - 291 = 789, halved to 394 px, giving a height
        // of 394 * 431 / 293 = 579.
        mJournalCardWidth = (mScreenWidth - QMUIDisplayHelper.dp2px(mContext, 97)) / 2;
        mJournalCardHeight = mJournalCardWidth * 431 / 293;
        mAlphaAnimation = new AlphaAnimation(0, 1);
        mAlphaAnimation.setDuration(500);
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the entries are copied into
     * mList, so later changes to the caller's list object do not reach the adapter.
     */
    public void setData(List<RecyclerViewItemData> list) {
        if (list != null) {
            isRefreshData = true;
            // The grid is emptied before the data changes; onJournalBind also empties it before
            // adding cards, so a rebind never shows a second copy of every card.
            if (mJournalViewHolder != null && mJournalViewHolder.journal_view != null) {
                mJournalViewHolder.journal_view.removeAllViews();
            }
            this.mList.clear();
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds journals to the first row whose data type is JOURNAL by growing that row's own list in
     * place; with a null list or no such row nothing changes. Setting isRefreshData to false means
     * the rebind skips the hide-and-reveal step.
     */
    public void appendJournal(List<JournalBean> list) {
        if (list != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getDataType() == ITEM_TYPE.JOURNAL.ordinal()) {
                    isRefreshData = false;
                    ((List<JournalBean>) mList.get(i).getT()).addAll(list);
                    if (mJournalViewHolder != null && mJournalViewHolder.journal_view != null) {
                        // Emptied here as in setData; onJournalBind then rebuilds every card, old
                        // and new, from the grown list.
                        mJournalViewHolder.journal_view.removeAllViews();
                    }
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void setSystem(String system) {
        mSystem = system;
    }

    /**
     * The stored data type is returned unchanged, so it has to equal an ITEM_TYPE ordinal (PUSH 0,
     * JOURNAL 1, EMPTY 2) for onCreateViewHolder to recognise it.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the row's raw payload; each bind method casts it to the type its row kind carries.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position).getT();
    }

    /**
     * Matches viewType against the ITEM_TYPE ordinals and inflates that row kind's layout without
     * attaching it; any other value returns null.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.PUSH.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_journal_push, parent, false);
            return new PushViewHolder(view);
        }
        if (viewType == ITEM_TYPE.JOURNAL.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_journal_grid, parent, false);
            return new JournalViewHolder(view);
        }
        if (viewType == ITEM_TYPE.EMPTY.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_journal_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        return null;
    }


    /**
     * Dispatches by holder class; the empty row has nothing to bind per position, since its holder
     * shows the empty state when it is created.
     */
    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PushViewHolder) {
            onPushBind((PushViewHolder) holder, position);
        } else if (holder instanceof JournalViewHolder) {
            onJournalBind((JournalViewHolder) holder, position);
        }
    }

    /**
     * Fills the push card from the JournalPushBean at position: click target, cover image with a
     * placeholder while it loads, name passed through StrUtil.parseEmpty, and the subscriber count
     * formatted by StrUtil.formatNumber.
     */
    private void onPushBind(final PushViewHolder holder, final int position) {
        final JournalPushBean bean = (JournalPushBean) getItem(position);
        holder.card_view.setOnClickListener(new MyClick(bean, null));
        GlideApp.with(mContext).load(bean.getPic_gd()).placeholder(R.drawable.pic_zhanweitu_dianzikan).into(holder.push_pic_view);
        holder.name_view.setText(StrUtil.parseEmpty(bean.getName()));
        holder.num_ding_view.setText(String.format("已有%s订阅", StrUtil.formatNumber(bean.getNum_ding())));
        if (isRefreshData) {
            // fade the card in after a full refresh
            holder.card_view.setVisibility(View.GONE);
            // The card becomes visible again 10 ms later and then runs the shared fade; when
            // isRefreshData is false the card's visibility is left as it already was.
            holder.card_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.card_view.setVisibility(View.VISIBLE);
                    holder.card_view.startAnimation(mAlphaAnimation);
                }
            }, 10);
        }
    }


    /**
     * Clears the float layout and inflates a fresh card view for each journal; each card is
     * inflated without a parent, added to the layout, then given the column width, with its cover
     * area fixed at mJournalCardWidth by mJournalCardHeight.
     */
    private void onJournalBind(final JournalViewHolder holder, int position) {
        if (isRefreshData) {
            holder.journal_view.setVisibility(View.GONE);
            // On refresh the grid is hidden and shown again 100 ms later, with no animation.
            holder.journal_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.journal_view.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
        holder.journal_view.removeAllViews();
        List<JournalBean> list = (List<JournalBean>) mList.get(position).getT();
        // A null or empty list leaves the grid with no cards.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                JournalBean bean = list.get(i);
                View view = mLayoutInflater.inflate(R.layout.layout_journal_grid_item, null);
                holder.journal_view.addView(view);
                QMUIAlphaLinearLayout card_view = view.findViewById(R.id.card_view);
                LinearLayout resize_layout = view.findViewById(R.id.resize_layout);
                ResizeImageView push_pic_view = view.findViewById(R.id.push_pic_view);
                TextView name_view = view.findViewById(R.id.name_view);
                TextView subscribe_view = view.findViewById(R.id.subscribe_view);
                card_view.setOnClickListener(new MyClick(null, bean));
                // The card takes the column width but wraps its height, so its height follows its
                // content.
                ViewGroup.LayoutParams layoutParams = card_view.getLayoutParams();
                layoutParams.width = mJournalCardWidth;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                card_view.setLayoutParams(layoutParams);
                // The resize_layout and the cover image both get the fixed ratio size, for example
                // 394 by 579 px on the 1080 px screen above.
                layoutParams = resize_layout.getLayoutParams();
                layoutParams.width = mJournalCardWidth;
                layoutParams.height = mJournalCardHeight;
                resize_layout.setLayoutParams(layoutParams);
                layoutParams = push_pic_view.getLayoutParams();
                layoutParams.width = mJournalCardWidth;
                layoutParams.height = mJournalCardHeight;
                push_pic_view.setLayoutParams(layoutParams);
                GlideApp.with(mContext).load(bean.getPic_gd()).placeholder(R.drawable.pic_zhanweitu_dianzikan_list).into(push_pic_view);
                name_view.setText(bean.getName());
                subscribe_view.setText(String.format("%s订阅", StrUtil.formatNumber(bean.getNum_ding())));
            }
        }
    }

    /**
     * Shows the empty state once, when the holder is built; no bind step touches it afterwards.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.empty_view)
        EmptyView empty_view;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            empty_view.showEmpty();
        }
    }

    /**
     * Sizes the cover image to the push card dimensions once, at creation, so every later bind
     * reuses that size.
     */
    class PushViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        QMUIAlphaLinearLayout card_view;
        @BindView(R.id.title_view)
        TextView name_view;
        @BindView(R.id.push_pic_view)
        ResizeImageView push_pic_view;
        @BindView(R.id.num_ding_view)
        TextView num_ding_view;

        public PushViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams layoutParams = push_pic_view.getLayoutParams();
            layoutParams.width = mPushCardWidth;
            layoutParams.height = mPushCardHeight;
            push_pic_view.setLayoutParams(layoutParams);
        }
    }

    class JournalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.journal_view)
        QMUIFloatLayout journal_view;

        public JournalViewHolder(View itemView) {
            super(itemView);
            // kept so the grid can be cleared before the data changes
            mJournalViewHolder = this;
            // Until this call journal_view is still null, which is why setData and appendJournal
            // check the field as well as the holder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Carries the bean of the tapped card; push cards pass only pushBean and grid cards only bean,
     * so one listener method runs for a non-null bean.
     */
    class MyClick implements View.OnClickListener {

        private JournalPushBean pushBean;
        private JournalBean bean;

        public MyClick(JournalPushBean pushBean, JournalBean bean) {
            this.pushBean = pushBean;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // With no listener set a click does nothing; an exception thrown by the listener is
            // caught and printed, so it does not propagate out of the click.
            try {
                if (mOnEventListener != null) {
                    if (pushBean != null) {
                        mOnEventListener.onClickJournalPush(pushBean);
                    }
                    if (bean != null) {
                        mOnEventListener.onClickJournal(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until setOnEventListener is called; MyClick reads it at click time, so a listener set
     * after binding still receives clicks.
     */
    private OnEventListener mOnEventListener;

    public void setOnEventListener(OnEventListener onEventListener) {
        this.mOnEventListener = onEventListener;
    }

    public interface OnEventListener {
        public void onClickJournalPush(JournalPushBean bean);

        public void onClickJournal(JournalBean bean);
    }

    /**
     * Ordinal order matters: the data types stored in each RecyclerViewItemData are compared with
     * these ordinals, so reordering the constants changes which layout each row gets.
     */
    public enum ITEM_TYPE {
        PUSH, JOURNAL, EMPTY
    }
}
