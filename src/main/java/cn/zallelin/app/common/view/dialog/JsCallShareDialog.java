/*
 * Shows a share sheet for content supplied as a ShareBean and hands that content to the Umeng
 * share SDK. The constructor builds the sheet with CustomDialog and binds its click targets.
 * setShareBean must be called before a platform is tapped, because shareAction reads the bean's
 * link, title, description and image. doShare maps each tapped item to a platform, and shareAction
 * builds the payload and its callback. The callback shows a loading dialog when sharing starts and
 * closes both dialogs through cancel however the share ends.
 */
package cn.zallelin.app.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.App;
import cn.zallelin.app.R;
import cn.zallelin.app.common.bean.ShareBean;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.Loadding;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * @description: JS调用分享功能
 */
public class JsCallShareDialog {
    private ShareBean mShareBean;
    private Activity mActivity;
    private Dialog mDialog;
    private Dialog mLoading;

    public JsCallShareDialog(Activity activity) {
        this.mActivity = activity;
        mDialog = CustomDialog.builder(this.mActivity, R.layout.dialog_share);
        ButterKnife.bind(this, mDialog);
        // Tapping outside the sheet dismisses it.
        mDialog.setCanceledOnTouchOutside(true);
        // Separate loading dialog, shown only while the SDK reports a share in progress.
        mLoading = Loadding.createSimpleDialog(mActivity);
    }

    public void setShareBean(ShareBean shareBean) {
        this.mShareBean = shareBean;
    }

    @OnClick({R.id.share_wechat_view, R.id.share_friends_view, R.id.share_sina_view, R.id.cancel_view})
    public void doShare(View view) {
        // Any exception while sharing, for example from a bean that was never set, is caught here
        // and reported with the share_data_parse_fail toast.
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
                    // Closes only the sheet; the loading dialog is left as it is.
                    mDialog.cancel();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtil.showToast(mActivity, R.string.share_data_parse_fail);
            e.printStackTrace();
        }
    }

    private void shareAction(SHARE_MEDIA platform) {
        ShareAction shareAction = new ShareAction(mActivity);
        shareAction.setPlatform(platform);
        // SINA gets an image plus plain text made of the description followed by the link, while
        // every other platform gets a web card.
        if (platform == SHARE_MEDIA.SINA) {
            shareAction.withMedia(new UMImage(mActivity, StrUtil.parseEmpty(mShareBean.getImageUrl())));
            shareAction.withText(mShareBean.getDesc() + mShareBean.getLink());
        } else {
            // Every bean field passes through StrUtil.parseEmpty before it reaches the web card.
            UMWeb web = new UMWeb(StrUtil.parseEmpty(mShareBean.getLink()));
            web.setTitle(StrUtil.parseEmpty(mShareBean.getTitle()));//标题
            web.setDescription(StrUtil.parseEmpty(mShareBean.getDesc()));//描述
            web.setThumb(new UMImage(mActivity, StrUtil.parseEmpty(mShareBean.getImageUrl())));//缩略图
            shareAction.withMedia(web);
        }
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                // Covers the wait until the SDK reports an outcome.
                mLoading.show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showToast(App.mInstance, "分享成功");
                // Every outcome ends in cancel, which closes the sheet and the spinner together.
                cancel();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.showToast(App.mInstance, R.string.share_error);
                cancel();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast(App.mInstance, R.string.cancel);
                cancel();
            }
        });
        shareAction.share();
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Exceptions are printed and swallowed, and an exception from the sheet's cancel also skips
     * the spinner's cancel.
     */
    public void cancel() {
        try {
            mDialog.cancel();
            mLoading.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
