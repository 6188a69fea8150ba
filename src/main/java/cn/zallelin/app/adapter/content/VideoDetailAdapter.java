/*
 * Drives a RecyclerView that shows one video's detail page as typed rows: author line, rich-text
 * body, recommended items, comments and a trailing footer. Callers pass prepared
 * RecyclerViewItemData rows to setData; each row's dataType must be an ITEM_TYPE ordinal and its
 * payload must match that type. getItemViewType returns that ordinal, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder2 routes each holder to a per-type bind method that
 * reads the payload at the same position. The recommend and comment rows each build a nested list
 * with its own adapter when bound.
 */
package cn.zallelin.app.adapter.content;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.content.MoreCommentActivity;
import cn.zallelin.app.adapter.jingxuan.FindMoreAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.bean.content.CommentBean;
import cn.zallelin.app.common.bean.content.VideoInfoBean;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.RichTextView;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers the raw RecyclerViewItemData in addBottom and the casts of row payloads to List<NewsBean>
 * and List<CommentBean>.
 */
@SuppressWarnings("unchecked")
public class VideoDetailAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Rows in display order; once setData has run with a non-null list, the last entry is the
     * footer row from addBottom.
     */
    private List<RecyclerViewItemData> mList;
    /**
     * Id of the video; the comment section's see-all button sends it to MoreCommentActivity as a
     * string.
     */
    private int mContentId;
    public VideoDetailAdapter(Context context, int contentId) {
        mContext = context;
        mList = new ArrayList<>();
        mContentId = contentId;
    }

    /**
     * Replaces all rows with the given ones plus one footer and redraws everything; a null list is
     * ignored and the old rows stay. The entries are copied into mList, so later adds or removes
     * on the caller's list are not seen. Example: 4 rows in gives getItemCount 5.
     */
    public void setData(List<RecyclerViewItemData> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            addBottom();
            notifyDataSetChanged();
        }
    }

    /**
     * The footer row carries no payload; its type is BOTTOM's ordinal, 4.
     */
    private void addBottom() {
        RecyclerViewItemData<Object> data = new RecyclerViewItemData<>();
        data.setT(null);
        data.setDataType(ITEM_TYPE.BOTTOM.ordinal());
        mList.add(data);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.AUTHOR.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_author, parent, false);
            return new ViewHolderAuthor(view);
        } else if (viewType == ITEM_TYPE.RICH_TEXT.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_rich_text, parent, false);
            return new ViewHolderRichText(view);
        } else if (viewType == ITEM_TYPE.RECOMMEND.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_recommend, parent, false);
            return new ViewHolderRecommend(view);
        } else if (viewType == ITEM_TYPE.COMMENT.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_article_comment, parent, false);
            return new ViewHolderComment(view);
        } else if (viewType == ITEM_TYPE.BOTTOM.ordinal()) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_article_bottom, parent, false);
            return new ViewHolderBottom(view);
        }
        return null;
    }

    /**
     * Dispatch uses the holder's class, and each bind method then reads the payload at position,
     * so that payload must be the type the holder expects. A ViewHolderBottom matches no branch
     * and keeps its inflated layout.
     */
    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderAuthor)
            onBindAuthor((ViewHolderAuthor) holder, position);
        else if (holder instanceof ViewHolderRichText)
            onBindRichText((ViewHolderRichText) holder, position);
        else if (holder instanceof ViewHolderRecommend)
            onBindRecommend((ViewHolderRecommend) holder, position);
        else if (holder instanceof ViewHolderComment)
            onBindComment((ViewHolderComment) holder, position);
    }

    /**
     * Payload must be a VideoInfoBean. The author name comes from the nested author object when
     * present, else from author_name; the view count goes through StrUtil.formatNumber.
     */
    private void onBindAuthor(ViewHolderAuthor holder, int position) {
        VideoInfoBean bean = (VideoInfoBean) mList.get(position).getT();
        holder.author_view.setText(String.format("作者：%s", bean.getAuthor() != null ? bean.getAuthor().getName() : bean.getAuthor_name()));
        holder.browser_num_view.setText(String.format("%s", StrUtil.formatNumber(bean.getNum_view())));
        // browser_view shows only when the function string contains the character 1 anywhere; a
        // string empty per StrUtil.isEmpty hides it. Example: "1" shows it, "2,3" hides it.
        if (StrUtil.isEmpty(bean.getFunction())) {
            holder.browser_view.setVisibility(View.GONE);
        } else {
            if (bean.getFunction().contains("1")) {
                holder.browser_view.setVisibility(View.VISIBLE);
            } else {
                holder.browser_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Payload must be a VideoInfoBean; only its content is handed to the RichTextView.
     */
    private void onBindRichText(ViewHolderRichText holder, int position) {
        VideoInfoBean bean = (VideoInfoBean) mList.get(position).getT();
        holder.rich_text_view.setRichText(bean.getContent());
    }

    /**
     * Payload is a List<NewsBean>. A non-empty list gets a fresh vertical layout manager and
     * FindMoreAdapter every time this row binds.
     */
    private void onBindRecommend(ViewHolderRecommend holder, int position) {
        final List<NewsBean> beans = (List<NewsBean>) mList.get(position).getT();
        if (beans != null && beans.size() > 0) {
            holder.recommend_tips_view.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            FindMoreAdapter adapter = new FindMoreAdapter(mContext);
            adapter.setData(beans, false);

            holder.recommend_recycler_view.setLayoutManager(manager);
            holder.recommend_recycler_view.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener<FindMoreAdapter>() {
                @Override
                public void onItemClick(FindMoreAdapter recyclerAdapter, View itemView, int position) {
                    NewsBean bean = recyclerAdapter.getItem(position);
                    ActivityUtil.openActivity(mContext, bean);
                }
            });
        } else {
            // An empty or null list hides only the tips label; the nested list's visibility and
            // any adapter it already has are left unchanged.
            holder.recommend_tips_view.setVisibility(View.GONE);
        }
    }

    /**
     * Payload is a List<CommentBean>. With comments, the empty-state label hides, the heading and
     * see-all button show, and a new MoreCommentAdapter is built on every bind.
     */
    private void onBindComment(ViewHolderComment holder, int position) {
        final List<CommentBean> beans = (List<CommentBean>) mList.get(position).getT();
        if (beans != null && beans.size() > 0) {
            holder.not_comment_view.setVisibility(View.GONE);
            holder.comment_tips_view.setVisibility(View.VISIBLE);
            holder.lookAllComment.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // Final so the like callback below can refresh this same nested adapter after the
            // server replies.
            final MoreCommentAdapter mCommentAdapter = new MoreCommentAdapter(mContext);
            mCommentAdapter.setData(beans, false);

            holder.comment_recycler_view.setLayoutManager(manager);
            holder.comment_recycler_view.setAdapter(mCommentAdapter);
            mCommentAdapter.setOnDianZanClickListener(new MoreCommentAdapter.OnDianZanClickListener() {
                @Override
                public void onDianZan(View view, final CommentBean bean) {
                    // The like request is sent only when UserUtil.isLoginAndGoLoginActivity
                    // returns true.
                    if (!UserUtil.isLoginAndGoLoginActivity(mContext)) {
                        return;
                    }
                    Api.getInstance().doDianZan(mContext, bean.getId(), new ApiCallBack() {
                        @Override
                        public void onSuccess(Response<String> response, BaseBean result) {
                            // The local bean changes only after the server reports status 1,
                            // toggling up between 1 and 2. Example: up 1 with num_up 10 becomes up
                            // 2 with num_up 9; any other up value becomes 1 and adds one.
                            if (result.getStatus() == 1) {
                                if (bean.getUp() == 1) {
                                    bean.setUp(2);
                                    bean.setNum_up(bean.getNum_up() - 1);
                                } else {
                                    bean.setUp(1);
                                    bean.setNum_up(bean.getNum_up() + 1);
                                }
                                // Redraws the whole nested list, since the index of the changed
                                // comment is not tracked here.
                                mCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        } else {
            // No comments: the see-all button hides and the empty-state label shows;
            // comment_tips_view's visibility is not changed here.
            holder.lookAllComment.setVisibility(View.GONE);
            holder.not_comment_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored ordinal, which onCreateViewHolder maps back to a layout.
        return mList.get(position).getDataType();
    }

    /**
     * Order matters: the ordinals are the view-type ints stored in rows, so reordering or
     * inserting constants changes which layout each stored type picks.
     */
    public enum ITEM_TYPE {
        AUTHOR,
        RICH_TEXT,
        RECOMMEND,
        COMMENT,
        BOTTOM
    }

    /**
     * Holder fields are package-visible so the matching binding class in this package can assign
     * and clear them when ButterKnife.bind runs.
     */
    public class ViewHolderAuthor extends RecyclerView.ViewHolder {
        @BindView(R.id.author_view)
        TextView author_view;

        @BindView(R.id.browser_view)
        LinearLayout browser_view;

        @BindView(R.id.browser_num_view)
        TextView browser_num_view;

        public ViewHolderAuthor(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderRichText extends RecyclerView.ViewHolder {
        @BindView(R.id.rich_text_view)
        RichTextView rich_text_view;

        public ViewHolderRichText(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderRecommend extends RecyclerView.ViewHolder {
        @BindView(R.id.recommend_tips_view)
        TextView recommend_tips_view;

        @BindView(R.id.recommend_recycler_view)
        RecyclerView recommend_recycler_view;

        public ViewHolderRecommend(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderComment extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_tips_view)
        TextView comment_tips_view;

        @BindView(R.id.comment_recycler_view)
        RecyclerView comment_recycler_view;

        @BindView(R.id.lookAllComment)
        TextView lookAllComment;

        @BindView(R.id.not_comment_view)
        TextView not_comment_view;

        public ViewHolderComment(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The divider is added once per holder here rather than on bind, so recycled holders
            // do not stack extra dividers.
            comment_recycler_view.addItemDecoration(new DividerItemDecoration(mContext,
                    DividerItemDecoration.VERTICAL));
            // The listener reads mContentId from the enclosing adapter and sends it with
            // CommonType.VIDEO's index, both converted to strings.
            lookAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MoreCommentActivity.class);
                    intent.putExtra("MoreCommentActivity_id", String.valueOf(mContentId));
                    intent.putExtra("MoreCommentActivity_type", String.valueOf(CommonType.VIDEO.getIndex()));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Footer row; it has no views to bind, and onBindViewHolder2 leaves it untouched.
     */
    public class ViewHolderBottom extends RecyclerView.ViewHolder {
        public ViewHolderBottom(View itemView) {
            super(itemView);

        }
    }
}
