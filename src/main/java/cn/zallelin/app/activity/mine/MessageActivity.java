/*
 * Shows a paged list of messages in a pull-to-refresh list view and opens a screen for a tapped
 * message. Refresh and load-more both fetch through the same loader, and the result comes back to
 * this activity as the request callback. onSuccess merges each page into megList and updateAdapter
 * redraws it. The adapter is created once in initView, before any data arrives, so every later
 * call only notifies it.
 */
package cn.zallelin.app.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.mine.MessageListAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.MessageInfo;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements JmRecyclerView.OnRefreshListener, BaseCallBack {


    @BindView(R.id.mJmRecyclerView)
    JmRecyclerView mJmRecyclerView;

    RecyclerView recycleView;
    private MessageListAdapter adapter;
    /**
     * Handed to the adapter when it is created, and afterwards only cleared or appended to and
     * never reassigned, so changes reach the adapter through notifyDataSetChanged.
     */
    private List<MessageInfo> megList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        initTitle("消息通知");
        initView();
    }

    private void initView() {
        // Must be fetched before updateAdapter, which attaches the adapter to this inner view.
        recycleView = mJmRecyclerView.getmRecyclerView();
        mJmRecyclerView.setOnRefreshListener(true, true, this);
        updateAdapter();
        mJmRecyclerView.autoRefresh();
    }

    private void loadMessageList() {
        // The page requested comes only from the list view's current page, so refresh and
        // load-more differ only in that value.
        Api.getInstance().getMessageList(mJmRecyclerView.getCurPage(), this);
    }

    @Override
    public void onSuccess(Response<String> response, BaseBean baseBean) {
        // Any status other than 1 is treated as a failure, and the server's message is passed on.
        if (1 != baseBean.getStatus()) {
            onFail(response, baseBean.getMsg());
            return;
        }
        MessageInfo msgInfo = gson.fromJson(baseBean.getData(), MessageInfo.class);
        // An empty or missing list shows the empty state on page 1. Past page 1 it only stops
        // further loading.
        if (msgInfo == null || msgInfo.msg == null || msgInfo.msg.size() <= 0) {
            if (mJmRecyclerView.getCurPage() != 1) {
                mJmRecyclerView.setNoMoreData(true);
            } else {
                mJmRecyclerView.showEmpty();
            }
        } else {
            // Page 1 replaces the list and later pages append to it. For example, page 1 with 3
            // items leaves 3, and then page 2 with 2 more gives 5.
            if (mJmRecyclerView.getCurPage() == 1) megList.clear();
            megList.addAll(msgInfo.msg);
            mJmRecyclerView.showNormal();
        }
        updateAdapter();
    }

    private void updateAdapter() {
        if (adapter == null) {
            adapter = new MessageListAdapter(this, megList);
            recycleView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MessageListAdapter>() {
                @Override
                public void onItemClick(MessageListAdapter adapter, View view, int position) {
                    try {
                        MessageInfo item = adapter.getItem(position);
                        // param is a JSON string whose type, id, name and link fields fill a
                        // PushBean, and the opt getters return defaults for missing keys. Any
                        // exception, such as from malformed JSON, is printed and the tap does
                        // nothing.
                        JSONObject jo = new JSONObject(item.param);
                        PushBean pb = new PushBean();
                        pb.setType(jo.optInt("type"));
                        pb.setId(jo.optInt("id"));
                        pb.setName(jo.optString("name"));
                        pb.setLink(jo.optString("link"));
                        ActivityUtil.openActivity(MessageActivity.this, pb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(Response<String> response, String msg) {
        mJmRecyclerView.showFail();
        // On page 1 the list view's failure state is the only feedback. On later pages a toast is
        // added.
        if (mJmRecyclerView.getCurPage() != 1)
            ToastUtil.showToast(this, getString(R.string.load_fail_try_again));
    }

    @Override
    public void onNotNetwork(String message) {
        // This follows the same split as onFail: a toast appears only when a page after the first
        // fails.
        mJmRecyclerView.showNetErr();
        if (mJmRecyclerView.getCurPage() != 1)
            ToastUtil.showToast(this, getString(R.string.net_error));
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onRefresh() {
        loadMessageList();
    }

    @Override
    public void onLoadMore() {
        loadMessageList();
    }
}
