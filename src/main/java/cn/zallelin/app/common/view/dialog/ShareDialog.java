/*
 * Shows a share sheet and sends the ShareBean content to WEIXIN, WEIXIN_CIRCLE or SINA through an
 * Umeng ShareAction, then reports a completed share to the server. The constructor builds the
 * dialog and ButterKnife binds the four views, routing their clicks to doShare, which picks the
 * platform. shareAction builds the payload and shows the loading dialog when sharing starts. On a
 * result it submits type and id through Api.submitShare and cancels both dialogs when that request
 * finishes. Errors and user cancels show a toast and cancel both dialogs as well.
 */
package cn.zallelin.app.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.App;
import cn.zallelin.app.R;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.ShareBean;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.Loadding;
import cn.zallelin.app.common.view.font.Font_PingFang_Medium;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog {
    private ShareBean mShareBean;
    private Activity mActivity;
    private Dialog mDialog;
    /**
     * Shown from the share listener's onStart and closed only through cancel().
     */
    private Dialog mLoading;
    /**
     * mType and mId are used only as the string arguments to submitShare.
     */
    private int mType;
    private int mId;

    @BindView(R.id.cancel_view)
    Font_PingFang_Medium cancel_view;
    @BindView(R.id.share_sina_view)
    QMUIAlphaLinearLayout share_sina_view;
    @BindView(R.id.share_friends_view)
    QMUIAlphaLinearLayout share_friends_view;
    @BindView(R.id.share_wechat_view)
    QMUIAlphaLinearLayout share_wechat_view;

    public ShareDialog(Activity activity, ShareBean shareBean, int type, int id) {
        mActivity = activity;
        mShareBean = shareBean;
        mType = type;
        mId = id;
        mDialog = CustomDialog.builder(mActivity, R.layout.dialog_share);
        // Binding needs the views that the builder call above has placed in mDialog, so it must
        // come after it.
        ButterKnife.bind(this, mDialog);
        mDialog.setCanceledOnTouchOutside(true);
        mLoading = Loadding.createSimpleDialog(mActivity);
    }

    /**
     * Any exception while building or starting a share shows share_data_parse_fail instead of
     * crashing; cancel_view closes only the share sheet, since no loading dialog has been shown
     * yet.
     */
    @OnClick({R.id.share_wechat_view, R.id.share_friends_view,
            R.id.share_sina_view, R.id.cancel_view})
    public void doShare(View view) {
        try {
            switch (view.getId()) {
                case R.id.share_wechat_view:
                    shareAction(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.share_friends_view:
                    shareAction(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.share_sina_view:
                    shareAction(SHARE_MEDIA.SINA);
                    break;
                case R.id.cancel_view:
                    mDialog.cancel();
                    break;
            }
        } catch (Exception ex) {
            ToastUtil.showToast(mActivity, R.string.share_data_parse_fail);
            ex.printStackTrace();
        }
    }

    private void shareAction(SHARE_MEDIA media) {
        ShareAction shareAction = new ShareAction((mActivity));
        shareAction.setPlatform(media);
        // SINA receives an image plus text, with the description followed directly by the link;
        // the other platforms receive a web card with link, title, description and thumbnail.
        if (media == SHARE_MEDIA.SINA) {
            UMImage image = new UMImage(mActivity, StrUtil.parseEmpty(mShareBean.getImageUrl()));
            shareAction.withMedia(image);
            shareAction.withText(StrUtil.parseEmpty(mShareBean.getDesc()) + StrUtil.parseEmpty(mShareBean.getLink()));
        } else {
            UMWeb web = new UMWeb(StrUtil.parseEmpty(mShareBean.getLink()));
            web.setTitle(StrUtil.parseEmpty(mShareBean.getTitle()));
            web.setDescription(StrUtil.parseEmpty(mShareBean.getDesc()));
            web.setThumb(new UMImage(mActivity, StrUtil.parseEmpty(mShareBean.getImageUrl())));
            shareAction.withMedia(web);
        }
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                mLoading.show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // A successful platform result is reported with type and id; the toast appears
                // only when the returned status is 1, and closing both dialogs is left to onFinish
                // rather than onSuccess.
                Api.getInstance().submitShare(String.valueOf(mType), String.valueOf(mId), new ApiCallBack() {
                    @Override
                    public void onSuccess(Response<String> response, BaseBean object) {
                        if (object.getStatus() == 1) {
                            ToastUtil.showToast(App.mInstance, "分享成功");
                        }
                    }

                    @Override
                    public void onFinish() {
                        ShareDialog.this.cancel();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.showToast(App.mInstance, R.string.share_error);
                ShareDialog.this.cancel();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast(App.mInstance, R.string.cancel);
                ShareDialog.this.cancel();
            }
        });
        shareAction.share();
    }

    public void show() {
        mDialog.show();
    }

    /**
     * If mDialog.cancel throws, mLoading is not cancelled; the exception is printed and swallowed
     * either way.
     */
    public void cancel() {
        try {
            mDialog.cancel();
            mLoading.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
