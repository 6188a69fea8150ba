package cn.zallelin.app.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.content.DetailBottomBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.dialog.CustomDialog;
import cn.zallelin.app.common.view.dialog.SharePosterDialog;

import com.lzy.okgo.model.Response;

/**
 * 内容详情页底部栏：写评论、喜欢（带数量）、分享。
 * function 含 "2" 时才能评论；share_yes 为 1 时显示分享；up 为 1 表示已喜欢。
 * 评论和喜欢需要登录，未登录时打开登录页。
 */
public class DetailBottomView extends LinearLayout {

    private TextView mCommentView;
    private View mXiHuanLayout;
    private ImageView mXiHuanImage;
    private TextView mXiHuanNumView;
    private View mShareView;
    private TextView mShareTipsView;

    private Activity mActivity;
    private DetailBottomBean mData;
    private OnEventListener mOnEventListener;
    private Dialog mCommentDialog;
    private EditText mInputContentEt;
    private SharePosterDialog mSharePosterDialog;
    private boolean mHideShare;

    public DetailBottomView(Context context) {
        this(context, null);
    }

    public DetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_detail_bottom, this, true);
        mCommentView = findViewById(R.id.comment_view);
        mXiHuanLayout = findViewById(R.id.dianzan_layout);
        mXiHuanImage = findViewById(R.id.dianzan_img);
        mXiHuanNumView = findViewById(R.id.dianzan_num_view);
        mShareView = findViewById(R.id.share_btn);
        mShareTipsView = findViewById(R.id.tips_view);

        mCommentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
        mXiHuanLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doXiHuan();
            }
        });
        mShareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    public void setData(Activity activity, DetailBottomBean data) {
        mActivity = activity;
        mData = data;
        mSharePosterDialog = null;
        boolean canComment = !StrUtil.isEmpty(data.getFunction()) && data.getFunction().contains("2");
        mCommentView.setVisibility(canComment ? VISIBLE : INVISIBLE);
        updateXiHuan();
        updateShare();
    }

    /**
     * 隐藏或恢复分享按钮
     */
    public void hideShare(boolean hide) {
        mHideShare = hide;
        updateShare();
    }

    /**
     * 页面暂停时收起评论框和键盘
     */
    public void onPause() {
        hideKeyboard();
        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            mCommentDialog.dismiss();
        }
    }

    private void updateXiHuan() {
        mXiHuanImage.setImageResource(mData.getUp() == 1 ? R.drawable.icon_xihuan_woxihuande : R.drawable.icon_weixihuan);
        mXiHuanNumView.setText(StrUtil.formatNumber(Math.max(0, mData.getNum_up())));
    }

    private void updateShare() {
        boolean show = mData != null && mData.getShare_yes() == 1 && !mHideShare;
        mShareView.setVisibility(show ? VISIBLE : GONE);
        boolean showTips = show && !StrUtil.isEmpty(mData.getShare_tips());
        mShareTipsView.setText(showTips ? mData.getShare_tips() : "");
        mShareTipsView.setVisibility(showTips ? VISIBLE : GONE);
    }

    /**
     * 打开评论框；评论页没有底部栏，也用它发表评论
     */
    public void showCommentDialog() {
        if (mData == null || !UserUtil.isLoginAndGoLoginActivity(getContext())) {
            return;
        }
        mCommentDialog = CustomDialog.builder(mActivity, R.layout.layout_comment_dialog);
        mInputContentEt = mCommentDialog.findViewById(R.id.inputContentEt);
        mCommentDialog.findViewById(R.id.commitBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                publishComment();
            }
        });
        mCommentDialog.show();
    }

    private void publishComment() {
        String content = mInputContentEt.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.comment_content_is_null));
            return;
        }
        final Dialog dialog = mCommentDialog;
        Api.getInstance().submitCommentInfo(mData.getType(), mData.getId(), content, new BaseCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (baseBean.getStatus() == 1) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.submit_success));
                    hideKeyboard();
                    dialog.dismiss();
                    if (mOnEventListener != null) {
                        mOnEventListener.onComment(baseBean);
                    }
                } else {
                    onFail(response, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                ToastUtil.showToast(getContext(), StrUtil.isEmpty(msg) ? getContext().getString(R.string.submit_fail) : msg);
            }

            @Override
            public void onNotNetwork(String msg) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.net_error));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 喜欢/取消喜欢，成功后更新数量并通知页面
     */
    private void doXiHuan() {
        if (mData == null || !UserUtil.isLoginAndGoLoginActivity(getContext())) {
            return;
        }
        Api.getInstance().doXiHuan(getContext(), mData.getId(), mData.getType(), new BaseCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (baseBean.getStatus() != 1) {
                    onFail(response, baseBean.getMsg());
                    return;
                }
                if (mData.getUp() == 1) {
                    mData.setUp(2);
                    mData.setNum_up(mData.getNum_up() - 1);
                } else {
                    mData.setUp(1);
                    mData.setNum_up(mData.getNum_up() + 1);
                }
                updateXiHuan();
                if (mOnEventListener != null) {
                    mOnEventListener.onXiHuan(mData.getUp(), mData.getNum_up());
                }
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                ToastUtil.showToast(getContext(), StrUtil.isEmpty(msg) ? getContext().getString(R.string.submit_fail) : msg);
            }

            @Override
            public void onNotNetwork(String msg) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.net_error));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 分享海报：数据在 setData 之后第一次分享时生成
     */
    private void showShareDialog() {
        if (mData == null || mData.getShareInfo() == null) {
            return;
        }
        if (mSharePosterDialog == null) {
            mSharePosterDialog = new SharePosterDialog(mActivity, Integer.parseInt(mData.getType()), mData.getId());
            mSharePosterDialog.setShareData(mData.getShareInfo());
        }
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).userShare();
        }
        mSharePosterDialog.show();
    }

    private void hideKeyboard() {
        if (mInputContentEt == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInputContentEt.getWindowToken(), 0);
        }
    }

    public interface OnEventListener {
        /**
         * 评论发表成功
         */
        void onComment(BaseBean baseBean);

        /**
         * 喜欢状态改变：up 为 1 表示已喜欢，num 为新的喜欢数
         */
        void onXiHuan(int up, int num);
    }
}
