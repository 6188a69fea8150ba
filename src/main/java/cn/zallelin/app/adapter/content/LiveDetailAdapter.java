/*
 * Renders a live-broadcast detail page as a single RecyclerView item built from one
 * LiveDetailBean. Binding fills the status header according to the status value, then sets the
 * introduction and, when chat applies, an embedded LiveChatAdapter, then hooks the two tab
 * headers. The online-count TextView and the chat adapter are kept in fields during a bind, so
 * refreshOnline and refreshMessage can update them later without a rebind; before the first bind
 * both do nothing. Sending a message and switching tabs are reported through listeners the caller
 * sets.
 */
package cn.zallelin.app.adapter.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.content.CommentBean;
import cn.zallelin.app.common.bean.content.LiveDetailBean;
import cn.zallelin.app.common.bean.content.LiveInfoBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.FontUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.RichTextView;
import cn.zallelin.app.common.view.button.QMUIRoundButton;

import com.lzy.okgo.model.Response;

import java.util.List;

public class LiveDetailAdapter extends BaseRecyclerAdapter<LiveDetailAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Must hold a bean with non-null info by the time the item binds, because the bind methods
     * read it without null checks.
     */
    private LiveDetailBean mLiveDetailBean;
    /**
     * Set only when a bind shows the status-2 layout; refreshOnline writes to it afterwards.
     */
    private TextView num_user;
    /**
     * Created once, on the first bind that shows chat, then reused by later binds and by
     * refreshMessage.
     */
    private LiveChatAdapter mLiveChatAdapter;
    private OnSendMessageListener mOnSendMessageListener;
    private OnTabShiftListener mOnTabShiftListener;

    public LiveDetailAdapter(Context context, LiveDetailBean liveDetailBean) {
        this.mContext = context;
        this.mLiveDetailBean = liveDetailBean;
    }

    /**
     * A null bean is stored but no redraw is requested, so the current views stay until something
     * else rebinds.
     */
    public void setData(LiveDetailBean liveDetailBean) {
        this.mLiveDetailBean = liveDetailBean;
        if (null != mLiveDetailBean)
            notifyDataSetChanged();
    }

    /**
     * Only the count text changes, and liveInfoBean must not be null; the count passes through
     * StrUtil.formatNumber before the suffix is added.
     */
    public void refreshOnline(LiveInfoBean liveInfoBean) {
        if (null != num_user)
            num_user.setText(String.format("%s 人在线", StrUtil.formatNumber(liveInfoBean.getNum_user())));
    }

    /**
     * Replaces the chat rows rather than appending; mLiveChatAdapter exists only after a bind has
     * shown chat, so until then it does nothing.
     */
    public void refreshMessage(List<CommentBean> list) {
        if (null != mLiveChatAdapter)
            mLiveChatAdapter.setData(list, false);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_live_detail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder2(MyViewHolder holder, int position) {
        initLiveStatus(holder);
        initTabView(holder);
    }

    /**
     * 初始化直播状态
     */
    private void initLiveStatus(MyViewHolder holder) {

        final LiveInfoBean liveInfo = mLiveDetailBean.getInfo();
        // The status layouts below are inflated straight into this container, so clearing it first
        // stops each rebind from stacking another header.
        holder.live_status_view.removeAllViews();

        // Status 1 inflates the wait layout with a start time and reminder button, 2 the ongoing
        // layout with the online count, and 3 the end layout with the view count. Any other value
        // leaves the container empty.
        if (liveInfo.getStatus() == 1) {

            View statusView = LayoutInflater.from(mContext).inflate(R.layout.layout_live_status_wait, holder.live_status_view, true);

            TextView sdate_time = (TextView)statusView.findViewById(R.id.sdate_time);
            final Button remind_view = (Button)statusView.findViewById(R.id.remind_view);

            remind_view.setTypeface(FontUtil.PingFang_Medium);
            remind_view.setIncludeFontPadding(false);

            sdate_time.setText(String.format("开播时间：%s", liveInfo.getSdate_time()));

            // The user's own act record decides the reminder state when it is present; otherwise
            // the value on the live info is used. The click handler below reads and flips the same
            // source.
            int note;
            if (mLiveDetailBean.getUser_act() == null) {
                note = liveInfo.getNote();
            } else {
                note = mLiveDetailBean.getUser_act().getNote();
            }

            // Only note 1 gives the 取消提醒 label; any other value, including 0, shows 提醒我.
            if (note == 1) {
                remind_view.setText("取消提醒");
            } else {
                remind_view.setText("提醒我");
            }

            remind_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Stops here when UserUtil reports no login, so no request is sent.
                    if (!UserUtil.isLoginAndGoLoginActivity(mContext))
                        return;

                    // The callback flips the stored note only when the response status is 1.
                    Api.getInstance().userSubmitNote(CommonType.LIVE.getIndex(), liveInfo.getId(), new ApiCallBack() {
                        @Override
                        public void onSuccess(Response<String> response, BaseBean model) {
                            if (model.getStatus() == 1) {
                                // E.g. with no act record and note 1, the note becomes 2 and the
                                // button reads 提醒我; from 2, or any other value, it becomes 1 with
                                // 取消提醒.
                                if (mLiveDetailBean.getUser_act() == null) {
                                    int note = liveInfo.getNote();
                                    if (note == 1) {
                                        liveInfo.setNote(2);
                                        remind_view.setText("提醒我");
                                    } else {
                                        liveInfo.setNote(1);
                                        remind_view.setText("取消提醒");
                                    }

                                } else {
                                    int note = mLiveDetailBean.getUser_act().getNote();
                                    if (note == 1) {
                                        mLiveDetailBean.getUser_act().setNote(2);
                                        remind_view.setText("提醒我");
                                    } else {
                                        mLiveDetailBean.getUser_act().setNote(1);
                                        remind_view.setText("取消提醒");
                                    }
                                }
                            }
                            // Runs whatever the response status, so the whole item rebinds and the
                            // button label is rebuilt from the stored note.
                            notifyDataSetChanged();
                        }
                    });

                }
            });

        } else if (liveInfo.getStatus() == 2) {
            View statusView = LayoutInflater.from(mContext).inflate(R.layout.layout_live_status_ing, holder.live_status_view, true);
            // Kept in the field so refreshOnline can update this text later; it points at the view
            // inflated by the latest status-2 bind.
            num_user = (TextView)statusView.findViewById(R.id.num_user);
            num_user.setText(String.format("%s 人在线", StrUtil.formatNumber(liveInfo.getNum_user())));
        } else if (liveInfo.getStatus() == 3) {
            View statusView = LayoutInflater.from(mContext).inflate(R.layout.layout_live_status_end, holder.live_status_view, true);
            TextView num_view = (TextView)statusView.findViewById(R.id.num_view);
            num_view.setText(String.format("%s 人观看", StrUtil.formatNumber(liveInfo.getNum_view())));
        }

    }

    /**
     * 初始化直播介绍
     */
    private void initIntroduce(MyViewHolder holder) {
        LiveInfoBean liveInfo = mLiveDetailBean.getInfo();
        // Empty content falls back to the no_content string resource.
        if (StrUtil.isEmpty(liveInfo.getContent())) {
            holder.introduce_view.setRichText(mContext.getString(R.string.no_content));
        } else {
            holder.introduce_view.setRichText(liveInfo.getContent());
        }
    }


    /**
     * 初始化直播聊天(如果有的话)
     */
    private void initLiveChat(MyViewHolder holder) {
        LiveInfoBean liveInfo = mLiveDetailBean.getInfo();
        // Chat appears only while status is 2 and the function string contains "2". The isEmpty
        // test runs first, so contains only sees a non-empty value.
        if (liveInfo.getStatus() == 2 && !StrUtil.isEmpty(liveInfo.getFunction()) && liveInfo.getFunction().contains("2")) {

            List<CommentBean> list = mLiveDetailBean.getComment();

            // Tab visibility is set up only when the chat adapter is first created. Later binds,
            // including those from notifyDataSetChanged, skip this block, so the tab the user
            // picked stays shown.
            if (null == mLiveChatAdapter) {

                // Initial state: the tab headers show, tab1_panel stays hidden and the
                // introduction is visible, with line_2 marking its tab.
                holder.itemView.findViewById(R.id.tab1_view).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.tab1_panel).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.introduce_view).setVisibility(View.VISIBLE);

                holder.itemView.findViewById(R.id.line_1).setVisibility(View.INVISIBLE);
                holder.itemView.findViewById(R.id.line_2).setVisibility(View.VISIBLE);

                mLiveChatAdapter = new LiveChatAdapter(mContext);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                holder.chat_recycler_view.setLayoutManager(linearLayoutManager);
                holder.chat_recycler_view.setAdapter(mLiveChatAdapter);
            }

            // Replaces the chat rows on every bind; a null comment list keeps the previous rows.
            mLiveChatAdapter.setData(list, false);

        } else {
            // Without chat the first tab header is hidden, which leaves only the introduction and
            // its underline.
            holder.itemView.findViewById(R.id.tab1_view).setVisibility(View.GONE);

            holder.itemView.findViewById(R.id.tab1_panel).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.introduce_view).setVisibility(View.VISIBLE);

            holder.itemView.findViewById(R.id.line_1).setVisibility(View.INVISIBLE);
            holder.itemView.findViewById(R.id.line_2).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * 初始化TAB的触发
     * @param holder
     */
    private void initTabView(MyViewHolder holder) {

        initIntroduce(holder);
        initLiveChat(holder);

        LinearLayout tab1_view = (LinearLayout)holder.itemView.findViewById(R.id.tab1_view);
        LinearLayout tab2_view = (LinearLayout)holder.itemView.findViewById(R.id.tab2_view);

        // New listeners are attached on each bind so they refer to the holder being bound.
        tab1_view.setOnClickListener(new OnTabClickListener(holder, 1));
        tab2_view.setOnClickListener(new OnTabClickListener(holder, 2));

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.live_status_view) LinearLayout live_status_view;
        @BindView(R.id.introduce_view) RichTextView introduce_view;
        @BindView(R.id.chat_recycler_view) RecyclerView chat_recycler_view;
        @BindView(R.id.edit_view) EditText edit_view;
        @BindView(R.id.send_view) QMUIRoundButton send_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once per holder. It hands the current text to the listener and clears the field
            // only when a listener is set; otherwise the text stays. An empty field is still sent
            // as an empty string.
            send_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnSendMessageListener) {
                        mOnSendMessageListener.onSendMessage(edit_view.getText().toString());
                        edit_view.setText("");
                    }
                }
            });

        }
    }

    /**
     * Switches the page between tab 1, which shows tab1_panel and hides the introduction, and tab
     * 2, which does the reverse. line_1 and line_2 underline the active tab.
     */
    public class OnTabClickListener implements View.OnClickListener {

        private MyViewHolder holder;
        private int position;

        public OnTabClickListener(MyViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // Only 1 and 2 change visibility; any other position still reaches the shift listener
            // below.
            if (position == 1) {
                holder.itemView.findViewById(R.id.tab1_panel).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.introduce_view).setVisibility(View.GONE);

                holder.itemView.findViewById(R.id.line_1).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.line_2).setVisibility(View.INVISIBLE);

            } else if (position == 2) {
                holder.itemView.findViewById(R.id.tab1_panel).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.introduce_view).setVisibility(View.VISIBLE);

                holder.itemView.findViewById(R.id.line_1).setVisibility(View.INVISIBLE);
                holder.itemView.findViewById(R.id.line_2).setVisibility(View.VISIBLE);
            }

            if (mOnTabShiftListener != null) {
                mOnTabShiftListener.onTabShift(position);
            }

        }

    }

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        mOnSendMessageListener = onSendMessageListener;
    }

    public void setOnTabShiftListener(OnTabShiftListener onTabShiftListener) {
        mOnTabShiftListener = onTabShiftListener;
    }

    /**
     * Receives the text as typed, possibly empty; the field is cleared right after this returns.
     */
    public interface OnSendMessageListener {
        void onSendMessage(String message);
    }

    public interface OnTabShiftListener {
        void onTabShift(int pos);
    }



}
