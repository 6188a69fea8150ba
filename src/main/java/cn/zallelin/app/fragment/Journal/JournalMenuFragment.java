/*
 * Shows one journal menu's entries in a pull-to-refresh list, loading pages from the journal list
 * API and opening JournalViewActivity when a push or journal item is tapped. newInstance stores
 * the menu id and name as arguments, onCreate reads them back, and onCreateView wires the adapter
 * and starts the first refresh. Both onRefresh and onLoadMore send the menu id as "system" and the
 * list's current page as "pg", and both parse the response through parseJournalHome. A refresh
 * rebuilds the whole row list. A load-more only appends journals or marks the end of paging.
 */
package cn.zallelin.app.fragment.Journal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalViewActivity;
import cn.zallelin.app.adapter.JournalListAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseFragment;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.bean.journal.JournalBean;
import cn.zallelin.app.common.bean.journal.JournalHomeBean;
import cn.zallelin.app.common.bean.journal.JournalPushBean;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JournalMenuFragment extends BaseFragment implements JmRecyclerView.OnRefreshListener,
        JournalListAdapter.OnEventListener {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    public static final String ARGS_KEY_MENU_ID = "menu_id";
    public static final String ARGS_KEY_MENU_NAME = "menu_name";
    @BindView(R.id.recycler_view)
    JmRecyclerView mRecyclerView;

    /**
     * Sent to the API as "system" and passed to the adapter.
     */
    private String mMenuId;
    private String mMenuName;
    private JournalListAdapter mAdapter;
    /**
     * One Gson instance is reused by every parseJournalHome call.
     */
    private Gson mGson = new Gson();

    public static JournalMenuFragment newInstance(String menuId, String menuName) {
        JournalMenuFragment fragment = new JournalMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_KEY_MENU_ID, menuId);
        bundle.putString(ARGS_KEY_MENU_NAME, menuName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects the arguments bundle set by newInstance. A fragment created any other way has no
        // bundle to read here.
        mMenuId = bundle.getString(ARGS_KEY_MENU_ID);
        mMenuName = bundle.getString(ARGS_KEY_MENU_NAME);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal_list,null);
        ButterKnife.bind(this, view);

        mRecyclerView.removeItemDecoration();
        mRecyclerView.setOnRefreshListener(true, true, this);
        mAdapter = new JournalListAdapter(getContext(), mMenuId);
        mAdapter.setOnEventListener(this);
        mRecyclerView.getmRecyclerView().setAdapter(mAdapter);
        mRecyclerView.removeItemDecoration();
        mRecyclerView.autoRefresh();
        return view;
    }

    @Override
    public void onClickJournalPush(JournalPushBean journalPushBean) {
        // Both tap handlers start the same screen, sending the item's numeric id as a string and
        // this menu's name.
        Intent intent = new Intent(getActivity(), JournalViewActivity.class);
        intent.putExtra("key.param.id", String.valueOf(journalPushBean.getId()));
        intent.putExtra("key.param.name", mMenuName);
        startActivity(intent);
    }

    @Override
    public void onClickJournal(JournalBean journalBean) {
        Intent intent = new Intent(getActivity(), JournalViewActivity.class);
        intent.putExtra("key.param.id", String.valueOf(journalBean.getId()));
        intent.putExtra("key.param.name", mMenuName);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        HashMap<String, String> map = new HashMap<>();
        map.put("system", mMenuId);
        // The page number comes from JmRecyclerView's own counter. Neither request sets or
        // advances it here.
        map.put("pg", String.valueOf(mRecyclerView.getCurPage()));
        Api.getInstance().getJournalList(map, new ApiCallBack() {
            @Override
            public void onFinish() {
                // Only the refresh callback overrides onFinish. The load-more callback leaves the
                // list state to its other handlers.
                mRecyclerView.showNormal();
            }

            @Override
            public void onSuccess(Response<String> response, BaseBean bean) {
                // Status 1 means success. Any other status is routed to onFail, which shows the
                // fail state.
                if (bean.getStatus() == 1) {

                    JournalHomeBean journalHomeBean;
                    try {
                        journalHomeBean = parseJournalHome(bean.getData());
                    } catch (Exception e) {
                        // Unlike onLoadMore, a parse failure here does not fail the request. The
                        // rows are built from a freshly constructed bean instead.
                        journalHomeBean = new JournalHomeBean();
                    }

                    if (null != journalHomeBean) {
                        // At most two rows are built: a PUSH row holding the push bean, then one
                        // JOURNAL row holding the whole journal list. For example, a push with an
                        // empty journal list gives just [PUSH].
                        List<RecyclerViewItemData> itemDataList = new ArrayList<>();
                        if (journalHomeBean.getPush() != null) {
                            RecyclerViewItemData<JournalPushBean> itemData = new RecyclerViewItemData<>();
                            itemData.setT(journalHomeBean.getPush());
                            itemData.setDataType(JournalListAdapter.ITEM_TYPE.PUSH.ordinal());
                            itemDataList.add(itemData);
                        }
                        if (journalHomeBean.getJournal() != null && journalHomeBean.getJournal().size() > 0) {
                            RecyclerViewItemData<List<JournalBean>> itemData = new RecyclerViewItemData<>();
                            itemData.setT(journalHomeBean.getJournal());
                            itemData.setDataType(JournalListAdapter.ITEM_TYPE.JOURNAL.ordinal());
                            itemDataList.add(itemData);
                        }
                        // This is the exact complement of the two checks above, so a response with
                        // neither push nor journals still yields one EMPTY row.
                        if (journalHomeBean.getPush() == null && (journalHomeBean.getJournal() == null || journalHomeBean.getJournal().size() <= 0)) {
                            RecyclerViewItemData<JournalPushBean> itemData = new RecyclerViewItemData<>();
                            itemData.setT(null);
                            itemData.setDataType(JournalListAdapter.ITEM_TYPE.EMPTY.ordinal());
                            itemDataList.add(itemData);
                        }

                        if (itemDataList.size() <= 0) {
                            mRecyclerView.showEmpty();
                        } else {
                            mRecyclerView.showNormal();
                            // The adapter receives the full row list, which replaces the list
                            // shown after the previous refresh.
                            mAdapter.setData(itemDataList);
                        }

                    } else {
                        onFail(response, bean.getMsg());
                    }

                } else {
                    onFail(response, bean.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> response, String errMsg) {
                mRecyclerView.showFail();
            }

            @Override
            public void onNotNetwork(String errMsg) {
                mRecyclerView.showNetErr();
            }
        });
    }

    /**
     * Drops "push" unless it is a JSON object and "journal" unless it is a JSON array, so Gson
     * never sees a value of the wrong type. For example, "push": "" or "journal": {} is removed
     * and the bean field keeps its default. A missing key makes get throw, and the remove that
     * follows does nothing. Data that is not a JSON object throws, and both callers catch that.
     */
    private JournalHomeBean parseJournalHome(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        try {
            jsonObject.getJSONObject("push");
        } catch (JSONException e) {
            jsonObject.remove("push");
        }
        try {
            jsonObject.getJSONArray("journal");
        } catch (JSONException e) {
            jsonObject.remove("journal");
        }
        return mGson.fromJson(jsonObject.toString(), JournalHomeBean.class);
    }

    @Override
    public void onLoadMore() {
        // Same request as onRefresh. Which page is fetched depends only on getCurPage.
        HashMap<String, String> map = new HashMap<>();
        map.put("system", mMenuId);
        map.put("pg", String.valueOf(mRecyclerView.getCurPage()));
        Api.getInstance().getJournalList(map, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean bean) {
                if (bean.getStatus() == 1) {
                    // As in onRefresh, keys of an unexpected type are removed before parsing.
                    // Only the journal list is used. Any push in later pages is ignored.
                    JournalHomeBean journalHomeBean;
                    try {
                        journalHomeBean = parseJournalHome(bean.getData());
                    } catch (Exception e) {
                        journalHomeBean = null;
                    }
                    if (null != journalHomeBean) {
                        if (journalHomeBean.getJournal() != null && journalHomeBean.getJournal().size() > 0) {
                            mAdapter.appendJournal(journalHomeBean.getJournal());
                            mRecyclerView.showNormal();
                        } else {
                            // A successful page with no journals ends paging.
                            mRecyclerView.setNoMoreData(true);
                        }
                    } else {
                        onFail(response, bean.getMsg());
                    }
                } else {
                    onFail(response, bean.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> response, String errMsg) {
                // Here a failure is not shown as an error. It only stops further load-more
                // attempts, and any exception from doing so is just logged.
                try {
                    mRecyclerView.setNoMoreData(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotNetwork(String errMsg) {
                try {
                    // errMsg from the API callback is shown to the user as is.
                    ToastUtil.showToast(getContext(), errMsg);
                    mRecyclerView.setNoMoreData(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
