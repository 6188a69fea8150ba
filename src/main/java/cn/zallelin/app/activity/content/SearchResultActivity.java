/*
 * Shows search results for a keyword typed into search_edit, which may be pre-filled from the
 * EXTRAS_KEY_KEYWORDS intent extra. Several triggers funnel into loadSearchResult: each text
 * change, the IME search action, and the JmRecyclerView's refresh and load-more callbacks. That
 * method reads the current field text and the list's current page and sends both to the content
 * search API. Text changes and the search action first reset the page to 1, so the query starts
 * over. A reply is dropped if the field has changed since its request, so only results for the
 * text now shown reach OtherMenuAdapter. Tapping a row opens that NewsBean through ActivityUtil.
 */
package cn.zallelin.app.activity.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.jingxuan.OtherMenuAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ListCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.jingxuan.MenuBean;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;
import cn.zallelin.app.common.manager.SearchUtil;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

/**描述：搜索结果展示页面
 */

public class SearchResultActivity extends BaseActivity implements JmRecyclerView.OnRefreshListener {

    /**
     * Intent extra key for the initial keyword. A missing or empty value leaves the field blank.
     */
    public static final String EXTRAS_KEY_KEYWORDS = "extras.key.keywords";
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.keywords_clear)
    ImageView keywords_clear;
    @BindView(R.id.recycleView)
    JmRecyclerView mRecyclerView;

    /**
     * Holds the NewsBean rows. It is created in initView and shared by the item-click listener and
     * both success callbacks.
     */
    private OtherMenuAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        // Binding must follow setContentView so the views exist, and must come before initView,
        // which uses all three bound fields.
        ButterKnife.bind(this);
        initView();
    }


    @OnClick({R.id.back_btn, R.id.keywords_clear})
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.keywords_clear) {
            // Clearing the field also fires onTextChanged, which hides the icon again and calls
            // loadSearchResult. With empty text, that call only shows the empty-keyword toast and
            // sends no request.
            search_edit.setText("");
            keywords_clear.setVisibility(View.GONE);
        }
    }

    private void initView() {
        String keywords = getIntent().getStringExtra(EXTRAS_KEY_KEYWORDS);
        if (!StrUtil.isEmpty(keywords)) {
            // This setText fires no TextWatcher, because the watcher is added below. The first
            // load is left to autoRefresh at the end of initView.
            search_edit.setText(keywords);
        }

        // The clear icon is synced with the text only when focus is gained. Losing focus leaves it
        // as it was.
        search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String keywords = search_edit.getText().toString();
                    if (keywords.length() > 0) {
                        keywords_clear.setVisibility(View.VISIBLE);
                    } else {
                        keywords_clear.setVisibility(View.GONE);
                    }
                }
            }
        });

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    keywords_clear.setVisibility(View.VISIBLE);
                } else {
                    keywords_clear.setVisibility(View.GONE);
                }
                // Resetting to page 1 makes a changed keyword fetch its first page instead of
                // continuing the old keyword's paging. For example, typing "ab" sends two
                // requests, for "a" and then "ab", and the name check in the callbacks discards
                // the reply for "a".
                mRecyclerView.setCurPage(1);
                loadSearchResult();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions lets the
                // default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(search_edit);
                    mRecyclerView.setCurPage(1);
                    loadSearchResult();

                    // saveHistory receives the raw field text whether or not loadSearchResult
                    // actually sent a request.
                    SearchUtil.saveHistory(SearchResultActivity.this, search_edit.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Registers this activity, so onRefresh and onLoadMore below drive all list loading.
        mRecyclerView.setOnRefreshListener(true, true, this);
        mAdapter = new OtherMenuAdapter(SearchResultActivity.this);
        mRecyclerView.getmRecyclerView().setAdapter(mAdapter);
        mRecyclerView.removeItemDecoration();
        mRecyclerView.autoRefresh();

        //每一项点击
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<OtherMenuAdapter>() {
            @Override
            public void onItemClick(OtherMenuAdapter ts, View view, int position) {
                // Any exception from looking up the item or opening the page is printed, and the
                // tap is ignored.
                try {
                    NewsBean newsBean = ts.getItem(position);
                    ActivityUtil.openActivity(SearchResultActivity.this, newsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void loadSearchResult() {
        // name is captured as final so the callbacks can compare it with the field text when the
        // reply arrives.
        final String name = search_edit.getText().toString();
        if (StrUtil.isEmpty(name)) {
            ToastUtil.showToast(SearchResultActivity.this, "搜索关键词不能为空哦！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        // pg is the list's current page as text, e.g. "1" right after a keyword change.
        params.put("pg", String.valueOf(mRecyclerView.getCurPage()));
        Api.getInstance().getContentSearch(params, new ListCallBack(mRecyclerView) {

            @Override
            public void onRefreshSuccess(Response<String> response, BaseBean bean) {
                // A reply for a keyword that no longer matches the field is ignored.
                if (!name.equals(search_edit.getText().toString())) {
                    return;
                }
                // A status other than 1, or data that parses to null, is routed to onRefreshFail
                // so the list shows its failure state.
                if (bean.getStatus() == 1) {
                    MenuBean menuBean = gson.fromJson(bean.getData(), MenuBean.class);
                    if (menuBean != null) {
                        List<NewsBean> dlist = menuBean.getNews();
                        if (dlist != null && dlist.size() > 0) {
                            // Refresh results pass false here and load-more results pass true. An
                            // empty or missing news list shows the empty state instead.
                            mAdapter.setData(dlist, false);
                            mRecyclerView.showNormal();
                        } else {
                            mRecyclerView.showEmpty();
                        }
                    } else {
                        onRefreshFail(response, bean.getMsg());
                    }
                } else {
                    onRefreshFail(response, bean.getMsg());
                }
            }

            @Override
            public void onRefreshFail(Response<String> response, String msg) {
                mRecyclerView.showFail();
            }

            @Override
            public void onRefreshNotNetwork(String msg) {
                mRecyclerView.showNetErr();
            }

            @Override
            public void onLoadMoreSuccess(Response<String> response, BaseBean bean) {
                // Same stale-reply check as for refresh, so a page for an old keyword is never
                // appended.
                if (!name.equals(search_edit.getText().toString())) {
                    return;
                }
                if (bean.getStatus() == 1) {
                    MenuBean menuBean = gson.fromJson(bean.getData(), MenuBean.class);
                    if (menuBean != null) {
                        List<NewsBean> dlist = menuBean.getNews();
                        if (dlist != null && dlist.size() > 0) {
                            mAdapter.setData(dlist, true);
                        } else {
                            // An empty page marks the end of paging instead of showing the empty
                            // state, so rows already shown stay.
                            mRecyclerView.setNoMoreData(true);
                        }
                    } else {
                        onLoadMoreFail(response, bean.getMsg());
                    }
                } else {
                    onLoadMoreFail(response, bean.getMsg());
                }
            }

            @Override
            public void onLoadMoreFail(Response<String> response, String msg) {
                // Load-more failures only toast the message and keep the loaded rows on screen,
                // unlike refresh failures.
                ToastUtil.showToast(SearchResultActivity.this, msg);
            }

            @Override
            public void onLoadMoreNotNetwork(String msg) {
                ToastUtil.showToast(SearchResultActivity.this, msg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more share one request. They differ only in the page number held by
        // mRecyclerView.
        loadSearchResult();
    }

    @Override
    public void onLoadMore() {
        loadSearchResult();
    }
}
