/*
 * Shows a poster for an item identified by mType and mId and shares it through the Umeng
 * ShareAction to one of three SHARE_MEDIA targets. show() first requires a logged-in user, then
 * fetches the poster URL, loads it into poster_view, and reveals the share bar and the dialog in
 * the request's onFinish. A button click goes from doShare to shareAction, which refuses to share
 * until imgUrl is set and builds different media per platform. setShareData must come before a
 * WEIXIN or SINA share, because those paths read mShareBean. A finished share is reported through
 * submitShare, and every share outcome ends in cancel(), which closes both the dialog and the
 * spinner.
 */
package cn.zallelin.app.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.App;
import cn.zallelin.app.R;
import cn.zallelin.app.activity.mine.LoginActivity;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.ShareBean;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.Loadding;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class SharePosterDialog {
    private static final int RC_CAMERA_PERM = 121;
    @BindView(R.id.bottom_share_view)
    LinearLayout bottom_share_view;
    /**
     * mType and mId go to getPoster, submitShare and the mini-program scene path.
     */
    private int mType;
    private String mId;
    private Activity mContext;
    private Dialog dialog;

    @BindView(R.id.qmui_round_view)
    QMUILinearLayout qmui_round_view;

    @BindView(R.id.poster_view)
    ImageView poster_view;


    @BindView(R.id.share_wechat_view)
    QMUIAlphaLinearLayout share_wechat_view;

    @BindView(R.id.share_friends_view)
    QMUIAlphaLinearLayout share_friends_view;


    @BindView(R.id.share_sina_view)
    QMUIAlphaLinearLayout share_sina_view;


    private Dialog mLoading;
    /**
     * Poster URL from getPoster; it stays empty until a response carries "img", and shareAction
     * refuses to share while it is empty.
     */
    private String imgUrl;
    /**
     * Set only through setShareData; the WEIXIN and SINA paths dereference it, while WEIXIN_CIRCLE
     * never reads it.
     */
    private ShareBean mShareBean;

    public SharePosterDialog(Activity context, int type, String mId) {
        this.mContext = context;
        this.mType = type;
        this.mId = mId;
        // The dialog and the spinner are built once here and reused by every show() and share on
        // this instance.
        dialog = CustomDialog.builder(mContext, R.layout.layout_share_poster);
        ButterKnife.bind(this, dialog);
        // The share bar stays hidden until the poster request reaches onFinish in show().
        bottom_share_view.setVisibility(View.GONE);
        // A radius of 0 gives the poster container square corners.
        qmui_round_view.setRadius(0);
        mLoading = Loadding.createSimpleDialog(mContext);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setShareData(ShareBean mShareBean) {
        this.mShareBean = mShareBean;
    }

    @OnClick({R.id.share_wechat_view, R.id.share_friends_view, R.id.share_sina_view})
    public void doShare(View view) {
        // Any exception thrown while building the share, for example when share data was never
        // set, ends as a toast instead of a crash.
        try {
            switch (view.getId()) {
                case R.id.share_wechat_view:
                    shareAction(SHARE_MEDIA.WEIXIN);

                    break;


                case R.id.share_sina_view:
                    shareAction(SHARE_MEDIA.SINA);
                    break;

                case R.id.share_friends_view:
                    shareAction(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
        } catch (Exception e) {
            ToastUtil.showToast(mContext, R.string.share_data_parse_fail);
            e.printStackTrace();
        }
    }

    private void shareAction(SHARE_MEDIA type) {
        // Guards against sharing before the poster has loaded; the dialog stays open so the user
        // can try again.
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.share_data_load_fail));
            return;
        }
        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(type);


        //更新朋友圈
        if (type == SHARE_MEDIA.WEIXIN_CIRCLE) {
            UMImage thumb = new UMImage(mContext, imgUrl);
            shareAction.withMedia(thumb);
        }

        //微信分享
        if (type == SHARE_MEDIA.WEIXIN) {
            UserBean mInfo = UserUtil.getUserInfo(mContext);
            String scene = "/pages/choice/index/index?scene=%s,%s,%s";
            // The scene is "uid,type,id". For example, uid "42", mType 1 and mId "7" give
            // "/pages/choice/index/index?scene=42,1,7", and with no stored user the uid part is
            // "0".
            scene = String.format(scene, mInfo != null ? mInfo.uid : "0", mType, mId);
            UMMin media = new UMMin(scene);
            // The card thumbnail comes from the share data, not from the poster; parseEmpty is
            // applied to the image URL and the description but not to the title.
            media.setThumb(new UMImage(mContext, StrUtil.parseEmpty(mShareBean.getImageUrl())));
            media.setTitle(mShareBean.getTitle());
            media.setDescription(StrUtil.parseEmpty(mShareBean.getDesc()));
            media.setPath(scene);
            media.setUserName(mShareBean.getUsername());
            shareAction.withMedia(media);
        }

        // SINA sends the poster plus text made of the title and the share content, with "{link}"
        // replaced by the Android link; a title "T" and content "see {link}" with link "L" give
        // "Tsee L".
        if (type == SHARE_MEDIA.SINA) {
            UMImage thumb = new UMImage(mContext, imgUrl);
            shareAction.withMedia(thumb);
            String shareUrl = mShareBean.getShareContent();
            shareUrl = shareUrl.replace("{link}", mShareBean.getAndroidLink());
            String shareContent = mShareBean.getTitle() + shareUrl;
            shareAction.withText(shareContent);
        }


        // onStart shows the spinner. onError and onCancel close at once; onResult closes only when
        // submitShare reaches onFinish.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                mLoading.show();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Api.getInstance().submitShare(String.valueOf(mType), mId, new ApiCallBack() {
                    @Override
                    public void onSuccess(Response<String> response, BaseBean baseBean) {
                        // The success toast appears only for status 1; onFinish closes the dialog
                        // either way.
                        if (1 == baseBean.getStatus()) {
                            ToastUtil.showToast(App.mInstance, "分享成功");
                        }
                    }

                    @Override
                    public void onFinish() {
                        cancel();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.showToast(App.mInstance, mContext.getString(R.string.share_error));
                cancel();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.showToast(App.mInstance, R.string.cancel);
                cancel();
            }
        });
        shareAction.share();
    }

    /**
     * Closes both the poster dialog and the spinner; any exception, such as a window that is
     * already gone, is only logged.
     */
    public void cancel() {
        try {
            dialog.cancel();
            mLoading.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void show() {
        // A logged-out user is sent to LoginActivity and no poster is requested.
        if (!UserUtil.isLogin(mContext)) {//跳转登录页面
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // The spinner covers the poster request and is cancelled in onFinish.
        mLoading.show();
        Api.getInstance().getPoster(mType, mId, "", new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (1 == baseBean.getStatus()) {
                    try {
                        JSONObject obj = new JSONObject(baseBean.getData());
                        // A missing "img" key leaves imgUrl empty, so the dialog opens but every
                        // share stops at the guard in shareAction.
                        imgUrl = obj.optString("img", "");
                        GlideApp.with(mContext).load(imgUrl).into(poster_view);
                    } catch (Exception e) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.share_data_parse_fail));
                    }
                } else {
                    // A non-1 status goes through this callback's own onFail, so it gets the same
                    // toast as a failed request.
                    onFail(response, baseBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // The dialog opens here rather than in onSuccess, so its opening does not depend
                // on the status check there.
                mLoading.cancel();
                bottom_share_view.setVisibility(View.VISIBLE);
                dialog.show();
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                // An empty server message falls back to the generic load-failure string.
                ToastUtil.showToast(mContext, TextUtils.isEmpty(msg) ? mContext.getString(R.string.share_data_load_fail) : msg);
            }
        });

    }


}
