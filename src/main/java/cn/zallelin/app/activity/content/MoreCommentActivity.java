/*
 * Shows a paged list of comments for one piece of content, named by an id and a type from the
 * launching intent, and lets the user like or unlike a comment or post a new one. The list widget
 * calls onRefresh and onLoadMore, which both go to loadData. loadData asks for the page the widget
 * reports as current, and ListCallBack sends the reply to either the refresh hooks or the
 * load-more hooks. A refresh replaces the rows and may retitle the screen from the server's
 * config. A load-more adds a page or marks the end. Likes change the comment bean in place and
 * redraw the list.
 */
package cn.zallelin.app.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.content.MoreCommentAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.api.callback.ListCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.content.CommentBean;
import cn.zallelin.app.common.bean.content.DetailBottomBean;
import cn.zallelin.app.common.bean.content.MoreCommentBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.DetailBottomView;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MoreCommentActivity extends BaseActivity implements JmRecyclerView.OnRefreshListener {


    /**
     * Callers put the content id and type under these keys; if either is missing, the field stays
     * null and is sent as null in every page request.
     */
    public static final String KEY_PARAM_ID = "MoreCommentActivity_id";
    public static final String KEY_PARAM_TYPE = "MoreCommentActivity_type";

    @BindView(R.id.recycler_view)
    JmRecyclerView mRecyclerView;

    /**
     * A single Gson instance parses every page, both on refresh and on load-more.
     */
    private final Gson mGson = new Gson();
    private MoreCommentAdapter mAdapter;

    private String contentId;
    private String contentType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_comment);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (null != intent) {
            contentId = intent.getStringExtra(KEY_PARAM_ID);
            contentType = intent.getStringExtra(KEY_PARAM_TYPE);
        }

        // The listener and adapter are in place before autoRefresh below, so the first load has
        // somewhere to deliver its rows.
        mRecyclerView.setOnRefreshListener(true, true, this);

        mAdapter = new MoreCommentAdapter(this);

        mRecyclerView.getmRecyclerView().setAdapter(mAdapter);

        mRecyclerView.autoRefresh();

        // This title shows until a refresh returns a config with a non-empty name.
        initTitle(getString(R.string.top_bar_title));

        mAdapter.setOnDianZanClickListener(new MoreCommentAdapter.OnDianZanClickListener() {
            @Override
            public void onDianZan(View view, CommentBean bean) {
                // If the login check fails, no like request is sent.
                if (!UserUtil.isLoginAndGoLoginActivity(MoreCommentActivity.this)) {
                    return;
                }

                Api.getInstance().doDianZan(MoreCommentActivity.this, bean.getId(), new ApiCallBack() {
                    @Override
                    public void onSuccess(Response<String> response, BaseBean result) {
                        // The local state flips only after the server reports status 1. An up
                        // value of 1 counts as liked and any other value as not liked. For
                        // example, up 1 with num_up 5 becomes up 2 with 4, and up 2 with 5 becomes
                        // up 1 with 6.
                        if (result.getStatus() == 1) {
                            //更新点赞
                            if (bean.getUp() == 1) {
                                bean.setUp(2);
                                bean.setNum_up(bean.getNum_up() - 1);
                            } else {
                                bean.setUp(1);
                                bean.setNum_up(bean.getNum_up() + 1);
                            }
                            // The whole list is redrawn because the callback has the bean but not
                            // its position.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }


    @OnClick(R.id.comment_view)
    public void onComment(View view) {
        // The same comment dialog as the detail screens' bottom bar (login check, submit); the list
        // reloads after a comment is sent.
        DetailBottomBean bean = new DetailBottomBean();
        bean.setId(contentId);
        bean.setType(contentType);
        DetailBottomView bottomView = new DetailBottomView(this);
        bottomView.setData(this, bean);
        bottomView.setOnEventListener(new DetailBottomView.OnEventListener() {
            @Override
            public void onComment(BaseBean baseBean) {
                // A posted comment triggers a full reload through the refresh path, so the list
                // starts again from the widget's first page rather than appending.
                mRecyclerView.autoRefresh();
            }

            @Override
            public void onXiHuan(int up, int num) {
            }
        });
        bottomView.showCommentDialog();
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more share one loader; which page is fetched depends on the widget's
        // page counter, not on which of these was called.
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    private void loadData() {
        Api.getInstance().getViewComment(this, contentId, contentType, mRecyclerView.getCurPage(), new ListCallBack(mRecyclerView) {
            @Override
            public void onRefreshSuccess(Response<String> response, BaseBean result) {
                if (result.getStatus() == 1) {
                    // A null parse result is handled like a non-1 status: both end in
                    // onRefreshFail.
                    MoreCommentBean bean = mGson.fromJson(result.getData(), MoreCommentBean.class);

                    if (bean != null) {
                        if (bean.getConfig() != null && !StrUtil.isEmpty(bean.getConfig().getName())) {
                            initTitle(bean.getConfig().getName());
                        }

                        List<CommentBean> list = bean.getComment();
                        // An empty first page switches the widget to its empty state and leaves
                        // the adapter untouched.
                        if (list.size() > 0) {
                            // Refresh passes false here, while load-more passes true at the
                            // matching call below.
                            mAdapter.setData(list, false);
                            mRecyclerView.showNormal();
                        } else {
                            mRecyclerView.showEmpty();
                        }
                    } else {
                        onRefreshFail(response, result.getMsg());
                    }
                } else {
                    onRefreshFail(response, result.getMsg());
                }
            }

            @Override
            public void onRefreshFail(Response<String> response, String message) {
                // A failed refresh replaces the list with the failure state and ignores the
                // message. A failed load-more only shows a toast, so rows already loaded stay.
                mRecyclerView.showFail();
            }

            @Override
            public void onRefreshNotNetwork(String message) {
                mRecyclerView.showNetErr();
            }

            @Override
            public void onLoadMoreSuccess(Response<String> response, BaseBean result) {
                if (result.getStatus() == 1) {
                    MoreCommentBean bean = mGson.fromJson(result.getData(), MoreCommentBean.class);

                    if (bean != null) {
                        List<CommentBean> list = bean.getComment();
                        // An empty later page tells the widget there is nothing more to load.
                        if (list.size() > 0) {
                            mAdapter.setData(list, true);
                        } else {
                            //没有更多数据了
                            mRecyclerView.setNoMoreData(true);
                        }
                    } else {
                        onLoadMoreFail(response, result.getMsg());
                    }
                } else {
                    onLoadMoreFail(response, result.getMsg());
                }
            }

            @Override
            public void onLoadMoreFail(Response<String> response, String message) {
                // The server's message, or the callback's message, is shown as is.
                ToastUtil.showToast(MoreCommentActivity.this, message);
            }

            @Override
            public void onLoadMoreNotNetwork(String message) {
                ToastUtil.showToast(MoreCommentActivity.this, message);
            }
        });
    }
}
