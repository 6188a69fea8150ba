/*
 * Lists the purchase options for a journal and starts payment for the one selected. The
 * constructor binds the views and requests the option list at once; the response fills buyBeans,
 * preselects the first option and builds the adapter, and item clicks then change subscribeItem.
 * The confirm button passes subscribeItem to requestPayInfo, which fetches pay info, opens
 * JournalPayActivity with that info and the price, notifies the OnPayResult listener and closes
 * the dialog. A shared spinner covers the pay request and is also dismissed whenever the main
 * dialog is cancelled. The buy-description entry opens a second dialog that is built once.
 */
package cn.zallelin.app.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalPayActivity;
import cn.zallelin.app.adapter.journal.SubscribeAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.WeChatPayInfo;
import cn.zallelin.app.common.bean.journal.JournalBuyBean;
import cn.zallelin.app.common.bean.journal.JournalBuyListInfoBean;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;
import cn.zallelin.app.common.view.Loadding;
import cn.zallelin.app.common.view.RichTextView;
import cn.zallelin.app.common.view.button.QMUIRoundButton;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDialog implements JmRecyclerView.OnRefreshListener {
    @BindView(R.id.buyIllustrate)
    LinearLayout buyIllustrate;
    @BindView(R.id.jmRecycleView)
    JmRecyclerView jmRecycleView;
    @BindView(R.id.yes_btn)
    Button yes_btn;
    /**
     * This is the inner RecyclerView of jmRecycleView, and the adapter is attached to it.
     */
    private RecyclerView mRecyclerView;
    @BindView(R.id.journalNameTv)
    TextView journalNameTv;
    private Dialog mDialog;
    private Dialog mLoading;
    private Activity mActivity;
    /**
     * The same list object is handed to the adapter and refilled in place, so notifyDataSetChanged
     * shows new data without a new adapter.
     */
    private List<JournalBuyListInfoBean> buyBeans = new ArrayList<>();
    private SubscribeAdapter adapter;
    private Gson gson = new Gson();
    private JournalBuyBean mJournalBuyBean;
    private String journalId;
    private String star_id;
    /**
     * The option that confirm will buy; it stays null until the list loads, and requestPayInfo
     * then returns without doing anything.
     */
    private JournalBuyListInfoBean subscribeItem;
    private WeChatPayInfo mPayInfos;
    private OnPayResult mOnPayResult;

    public SubscribeDialog(Activity context, String journalId, String star_id) {
        mActivity = context;
        this.journalId = journalId;
        this.star_id = star_id;
        mDialog = CustomDialog.builder(mActivity, R.layout.dialog_subscribe);
        ButterKnife.bind(this, mDialog);
        mDialog.setCanceledOnTouchOutside(true);
        mLoading = Loadding.createSimpleDialog(mActivity);
        // Outside taps, the back key and cancel() all land here, so the spinner never outlives the
        // dialog; exceptions are only logged.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                try {
                    mLoading.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // onRefresh and onLoadMore below do nothing, so getBuyInfos is the only way the list gets
        // filled.
        jmRecycleView.setOnRefreshListener(false, false, this);
        mRecyclerView = jmRecycleView.getmRecyclerView();
        jmRecycleView.removeItemDecoration();
        // The option list is requested during construction, so it may already be loaded, or still
        // loading, when show() is called.
        getBuyInfos();
    }


    @Override
    public void onRefresh() {
    }

    /**
     * Exceptions from showing, such as a window that has already gone away, are only logged.
     */
    public void show() {
        try {
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void cancel() {
        try {
            mDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnPayResult(OnPayResult mOnPayResult) {
        this.mOnPayResult = mOnPayResult;
    }

    @Override
    public void onLoadMore() {

    }

    //获取杂志可购买列表
    private void getBuyInfos() {
        Api.getInstance().journalBuyInfo(journalId, new ApiCallBack() {
            @Override
            public void onNotNetwork(String msg) {
                jmRecycleView.showNetErr();
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                jmRecycleView.showFail();
            }

            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                // Gson returns null for null or empty data, and that case shows the empty state
                // instead of the list.
                mJournalBuyBean = gson.fromJson(baseBean.getData(), JournalBuyBean.class);
                if (mJournalBuyBean == null) {
                    jmRecycleView.showEmpty();
                    return;
                }
                List<JournalBuyListInfoBean> list = mJournalBuyBean.getBuy_list();
                // A missing or empty buy_list also shows the empty state, and subscribeItem stays
                // null.
                if (list == null || list.size() <= 0) {
                    jmRecycleView.showEmpty();
                    return;
                }
                jmRecycleView.showNormal();
                // Clearing before adding keeps a repeated load from doubling the list.
                buyBeans.clear();
                buyBeans.addAll(list);
                // The heading is replaced only when the info has a non-empty name; otherwise the
                // layout's own text stays.
                if (mJournalBuyBean.getInfo() != null && !StrUtil.isEmpty(mJournalBuyBean.getInfo().getName())) {
                    journalNameTv.setText("正在购买《" + mJournalBuyBean.getInfo().getName() + "》");
                }
                // The first option is preselected; the list is known to be non-empty at this
                // point.
                subscribeItem = buyBeans.get(0);
                updateAdapter();
            }
        });
    }

    private void updateAdapter() {
        // The adapter and its click listener are created only on the first load; later loads only
        // notify.
        if ((adapter == null)) {
            adapter = new SubscribeAdapter(mActivity, buyBeans
            );
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SubscribeAdapter>() {
                @Override
                public void onItemClick(SubscribeAdapter adapter, View view, int position) {
                    try {
                        // A click replaces subscribeItem and asks the adapter to mark that
                        // position; an exception from an invalid position is only logged.
                        subscribeItem = adapter.getItem(position);
                        adapter.selItem(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        adapter.notifyDataSetChanged();
        // The description entry is shown only when buy_desc has text, since tapping it displays
        // that text.
        if (TextUtils.isEmpty(mJournalBuyBean.getBuy_desc())) {
            buyIllustrate.setVisibility(View.GONE);
        } else {
            buyIllustrate.setVisibility(View.VISIBLE);
        }
    }



    private void requestPayInfo(final JournalBuyListInfoBean mJournalBuyListInfoBean) {
        if (null == mJournalBuyListInfoBean) {
            return;
        }
        // showLoading skips when the spinner is already up, so repeated confirms do not stack
        // spinners.
        showLoading();
        Api.getInstance().requestPayAction(journalId, mJournalBuyListInfoBean.getId(),
                star_id, new ApiCallBack() {
                    @Override
                    public void onSuccess(Response<String> response, BaseBean baseBean) {

                        // The spinner is closed first, so every onSuccess path, including the
                        // early returns, clears it.
                        cancelLoading();
                        if (1 != baseBean.getStatus()) {
                            ToastUtil.showToast(mActivity, baseBean.getMsg());
                            return;
                        }
                        mPayInfos = gson.fromJson(baseBean.getData(), WeChatPayInfo.class);
                        // The server can return status 1 and still report a failed pay order;
                        // return_msg is shown in that case.
                        if ("FAIL".equals(mPayInfos.pay.return_code)) {
                            ToastUtil.showToast(mActivity, mPayInfos.pay.return_msg);
                            return;
                        }

                        Intent payIntent = new Intent(mActivity, JournalPayActivity.class);
                        payIntent.putExtra("param_key_id_JournalPayActivity", mPayInfos.pay);
                        // The price comes from the option sent with the request, which is
                        // subscribeItem when called from the confirm button.
                        payIntent.putExtra("params_key_price", mJournalBuyListInfoBean.getPrice());//添加价格参数
                        mActivity.startActivity(payIntent);

                        if (mOnPayResult != null) {
                            mOnPayResult.onResult(mPayInfos, subscribeItem);
                        }

                        // The dialog closes only after the pay screen is launched; its cancel
                        // listener also dismisses the spinner.
                        cancel();
                    }

                    @Override
                    public void onNotNetwork(String msg) {
                        // The base handling runs first, then the spinner is released so the user
                        // can retry.
                        super.onNotNetwork(msg);
                        cancelLoading();
                    }

                    @Override
                    public void onFail(Response<String> response, String msg) {
                        super.onFail(response, msg);
                        cancelLoading();
                    }
                }
        );
    }

    @OnClick({R.id.cancel_btn, R.id.yes_btn, R.id.buyIllustrate})
    public void onViewClicked(View view) {
        try {
            // All three buttons share this handler and are told apart by id; exceptions are only
            // logged.
            switch (view.getId()) {
                case R.id.cancel_btn:
                    cancel();
                    break;
                case R.id.yes_btn:
                    requestPayInfo(subscribeItem);
                    break;
                case R.id.buyIllustrate:
                    showIllustrateDialog();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showIllustrateDialog() {
        // Built on first use, so buy_desc is read only once; later changes to mJournalBuyBean do
        // not reach this dialog.
        if (null == illustrateDialog) {
            illustrateDialog = CustomDialog.builder(mActivity, R.layout.layout_illustrate_dialog);
            RichTextView buy_desc = illustrateDialog.findViewById(R.id.buy_desc);
            buy_desc.setRichText(StrUtil.parseEmpty(mJournalBuyBean.getBuy_desc()));
            QMUIRoundButton commitBtn = illustrateDialog.findViewById(R.id.commitBtn);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // hide() keeps the dialog so the next tap can show it again without
                    // rebuilding.
                    illustrateDialog.hide();
                }
            });
        }
        illustrateDialog.show();
    }

    private void cancelLoading() {
        // A finishing activity, a missing spinner or a spinner not showing is skipped.
        if (mActivity.isFinishing()) {
            return;
        }
        if (mLoading == null || !mLoading.isShowing()) {
            return;
        }
        mLoading.cancel();
    }

    private void showLoading() {
        // Showing is skipped while the activity finishes or the spinner is already visible.
        if (mActivity.isFinishing()) {
            return;
        }
        if (mLoading == null || mLoading.isShowing()) {
            return;
        }
        mLoading.show();
    }

    /**
     * Called after the pay screen is started, with the parsed pay info and the option selected at
     * that moment.
     */
    public interface OnPayResult {
        void onResult(WeChatPayInfo payInfo, JournalBuyListInfoBean bean);
    }

    /**
     * Null until the description entry is first tapped.
     */
    private Dialog illustrateDialog;
}
