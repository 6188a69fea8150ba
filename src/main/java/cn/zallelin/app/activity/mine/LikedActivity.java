/*
 * Shows the user's liked items as a paged list, using the same JmRecyclerView refresh and
 * load-more flow, where each reply is parsed into an ILikedInfo whose like list holds the page.
 * Tapping a like icon flips isLike on the item at once, redraws, and sends the change through
 * doLikeHer. If the server answers with a status other than 1, the flip is undone. Tapping a row
 * builds a PushBean from the item and opens it through ActivityUtil.
 */
package cn.zallelin.app.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.mine.LikedListAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.bean.mine.ILikedInfo;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class LikedActivity extends BaseActivity implements JmRecyclerView.OnRefreshListener, BaseCallBack, LikedListAdapter.OnLikeIconClick {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mJmRecyclerView)
    JmRecyclerView mJmRecyclerView;
    RecyclerView recycleView;

    private LikedListAdapter adapter;
    /**
     * The adapter shares this list object, so items are added here and shown after
     * notifyDataSetChanged.
     */
    private List<ILikedInfo> megList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_liked);
        ButterKnife.bind(this);

        initTitle("我喜欢的");
        initView();
    }

    /**
     * Creates the adapter once and registers this activity for icon and row taps; every later call
     * only notifies.
     */
    private void updateAdapter() {
        if (null == adapter) {
            adapter = new LikedListAdapter(this, megList);
            adapter.setOnLikeIconClick(this);
            recycleView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        recycleView = mJmRecyclerView.getmRecyclerView();
        mJmRecyclerView.setOnRefreshListener(true, true, this);
        updateAdapter();
        mJmRecyclerView.autoRefresh();
    }

    @Override
    public void onSuccess(Response<String> response, BaseBean baseBean) {

        if (1 != baseBean.getStatus()) {
            onFail(response, baseBean.getMsg());
            return;
        }
        // The whole data payload is parsed as one ILikedInfo, and its like field carries the items
        // for this page.
        ILikedInfo msgRemind = gson.fromJson(baseBean.getData(), ILikedInfo.class);

        // A null bean, a null list and an empty list are all treated as an empty page: no more
        // data after page 1, or the empty state on page 1.
        if (null != msgRemind && msgRemind.like != null && msgRemind.like.size() > 0) {
            if (mJmRecyclerView.getCurPage() == 1) {
                megList.clear();
            }
            megList.addAll(msgRemind.like);
            //刷新成功
            mJmRecyclerView.showNormal();
        } else {
            if (mJmRecyclerView.getCurPage() != 1) {
                mJmRecyclerView.setNoMoreData(true);
            } else {
                //刷新成功
                mJmRecyclerView.showEmpty();
            }
        }
        updateAdapter();

    }

    @Override
    public void onFail(Response<String> response, String s) {
        mJmRecyclerView.showFail();
        if (mJmRecyclerView.getCurPage() != 1) {
            ToastUtil.showToast(LikedActivity.this, getString(R.string.load_fail_try_again));
        }

    }

    @Override
    public void onNotNetwork(String s) {
        mJmRecyclerView.showNetErr();
        if (mJmRecyclerView.getCurPage() != 1) {
            ToastUtil.showToast(LikedActivity.this, getString(R.string.net_error));
        }
    }

    private void loadInfoList() {
        // Requests the page JmRecyclerView reports as current, with this activity as the callback.
        Api.getInstance().getILikedList(mJmRecyclerView.getCurPage(), this);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onRefresh() {
        loadInfoList();
    }

    @Override
    public void onLoadMore() {
        loadInfoList();
    }

    @Override
    public void onLikeIconClick(ILikedInfo iLikedInfo, int position) {
        // The like state changes locally before the server replies, for example false becomes true
        // right away.
        iLikedInfo.info.isLike = !iLikedInfo.info.isLike;
        updateAdapter();
        doLikeHer(iLikedInfo);
    }

    @Override
    public void onLikeItemClickListener(ILikedInfo iLikedInfo, int position) {
        try {
            PushBean bean = new PushBean();
            // The id is a string here and is parsed to int; if parsing fails, the catch below only
            // logs it and nothing opens.
            bean.setId(Integer.parseInt(iLikedInfo.info.id));
            bean.setType(iLikedInfo.info.type);
            bean.setName(iLikedInfo.info.name);
            bean.setCate_name(iLikedInfo.info.cate_name);
            bean.setPic(iLikedInfo.pic_cover);
            bean.setCdate(iLikedInfo.pdate);
            ActivityUtil.openActivity(this, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the item's id and its type as a string; only a success reply with a status other than
     * 1 is handled.
     */
    private void doLikeHer(final ILikedInfo entity) {//点赞，取消点赞
        Api.getInstance().doXiHuan(this, entity.info.id, String.valueOf(entity.info.type), new ApiCallBack() {

            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (1 != baseBean.getStatus()) {
                    // Flipping a second time puts back the value the item had before the tap.
                    entity.info.isLike = !entity.info.isLike;
                    updateAdapter();
                }

            }
        });
    }
}
