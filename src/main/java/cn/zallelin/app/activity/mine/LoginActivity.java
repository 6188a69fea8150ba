/*
 * Signs the user in either with a phone number and verification code or through WeChat
 * authorization via UMShareAPI, and both ways need the service checkbox ticked. The phone way
 * requests a code through clickVerifyCode, then doLogin sends the phone and code. On status 1 the
 * returned UserBean is saved through UserUtil, "zallelin.login.success" is broadcast, and the
 * screen finishes. The WeChat way goes through authorization and umAuthListener to doThirdLogin.
 * If that user has no mobile, BindPhoneActivity opens for a result, and onActivityResult finishes
 * this screen when it returns. mLoadingDialog is shown before each request or authorization and
 * cancelled in its callbacks.
 */
package cn.zallelin.app.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.NetworkUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.InputView;
import cn.zallelin.app.common.view.button.QMUIRoundButton;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.inputPhoneTe)
    InputView inputPhoneTe;
    @BindView(R.id.inputCodeTe)
    InputView inputCodeTe;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.loginBtn)
    QMUIRoundButton loginBtn;
    @BindView(R.id.service_cb)
    CheckBox serviceCb;
    @BindView(R.id.weixin_view)
    QMUIAlphaLinearLayout mWeiXinView;
    /**
     * Marks the BindPhoneActivity launch so onActivityResult can tell its result apart.
     */
    private final int REQUEST_CODE=2001;

    View.OnClickListener clickVerifyCode=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Network and phone checks come first, so the countdown only starts when a request is
            // really sent.
            if ((!NetworkUtil.isAvailable(LoginActivity.this))) {
                ToastUtil.showToast(LoginActivity.this, getString(R.string.net_error));
                return;
            }
            String phone=inputPhoneTe.getInputEd().getText().toString();
            if(StrUtil.isEmpty(phone)){
                ToastUtil.showToast(LoginActivity.this, R.string.input_phone_number);
                return;
            }
            // The countdown starts before the request, and getVerifyCodeCallback.onFail cancels it
            // if the request fails.
            inputCodeTe.startGetVerifyCode();
            Api.getInstance().getVerifyCode(phone, getVerifyCodeCallback);
        }
    };

    ApiCallBack getVerifyCodeCallback = new ApiCallBack() {

        @Override
        public void onSuccess(Response<String> response, BaseBean baseBean) {
            if (baseBean.getStatus() == 1) {
                try {
                    // On status 1 the message comes from the "msg" key of the data JSON; if the
                    // data does not parse, the fixed success text is shown instead.
                    JSONObject jsonObject=new JSONObject(baseBean.getData());
                    ToastUtil.showToast(getApplicationContext(), jsonObject.optString("msg"));
                } catch (Exception e) {
                    ToastUtil.showToast(getApplicationContext(), "获取验证码成功");
                }
            } else {
                // A status other than 1 goes through onFail, so the countdown is cancelled and the
                // server message is shown.
                onFail(response, baseBean.getMsg());
            }
        }

        @Override
        public void onFail(Response<String> response, String s) {
            inputCodeTe.cancelGetVerifyCode();
            ToastUtil.showToast(LoginActivity.this, s);
        }
    };

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {

                try {
                    HashMap<String, String> params = new HashMap<>();
                    // Platforms are compared by name; for WeChat every auth field is copied and
                    // username, avatar and sex are added from name, iconurl and gender, while for
                    // any other platform params stays empty but is still sent.
                    if (SHARE_MEDIA.WEIXIN.toString().equals(platform.toString())) {
                        params.putAll(data);
                        params.put("username", data.get("name"));
                        params.put("avatar", data.get("iconurl"));
                        params.put("sex", data.get("gender"));
                    }

                    doThirdLogin(params);
                } catch (Exception e) {
                    // Cancels the dialog opened in authorization, since this error path does not
                    // reach doThirdLogin's callbacks.
                    ToastUtil.showToast(LoginActivity.this, "登录错误！");
                    mLoadingDialog.cancel();
                }

        }

        @Override
        public void onError(final SHARE_MEDIA platform, int action, Throwable t) {
            // The dialog is closed first, then a message containing "2008" gets the
            // client-not-installed prompt and anything else gets a generic failure toast.
            mLoadingDialog.cancel();
            try {
                String message = t.getMessage();
                if (message != null && message.indexOf("2008") > -1) {
                    ToastUtil.showToast(getApplicationContext(), String.format("未安装%s客户端,请先下载安装", "微信"));
                } else {
                    ToastUtil.showToast(getApplicationContext(), "授权失败");
                }
            } catch (Exception exception) {
                ToastUtil.showToast(getApplicationContext(),  "授权失败");
            }
        }

        @Override
        public void onCancel(final SHARE_MEDIA arg0, int arg1) {
            mLoadingDialog.cancel();
            ToastUtil.showToast(getApplicationContext(), "授权取消");
        }

        @Override
        public void onStart(final SHARE_MEDIA arg0) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        initTitle("");

        inputPhoneTe.setRightTvVisibility(false);
        inputCodeTe.getInputEd().setHint(R.string.input_verify_code);
        inputCodeTe.getGetCodeTextView().setOnClickListener(clickVerifyCode);

        // The listener is registered first, but setChecked does not notify when the state stays
        // the same, so the background is set directly below.
        serviceCb.setOnCheckedChangeListener(this);
        serviceCb.setChecked(false);
        loginBtn.setBackgroundResource(serviceCb.isChecked() ? R.drawable.shape_login_style : R.drawable.shape_login_style_unclick);

    }

    @OnClick({R.id.loginBtn, R.id.privacyPolicy, R.id.serviceXieyi, R.id.weixin_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginBtn:
                doLogin();
                break;
            case R.id.privacyPolicy:
                Intent intent_privacy=new Intent(this,WebActivity.class);
                // Both links open WebActivity with a WebInfo under "extra_key_webinfo" and a
                // visible title; the URL is built by Api.getApi from a path.
                WebInfo webInfo_privacy=new WebInfo("JSTYLE精美隐私政策",Api.getInstance().getApi("/wonderful/main/?l=page&key=privance"));
                webInfo_privacy.setShowTitle(true);
                intent_privacy.putExtra("extra_key_webinfo",webInfo_privacy);
                startActivity(intent_privacy);
                break;
            case R.id.serviceXieyi:
                Intent intentXieYi=new Intent(this,WebActivity.class);
                WebInfo webInfo=new WebInfo("JSTYLE精美服务条款",Api.getInstance().getApi("/wonderful/main/?l=page&key=service"));
                webInfo.setShowTitle(true);
                intentXieYi.putExtra("extra_key_webinfo",webInfo);
                startActivity(intentXieYi);
                break;
            case R.id.weixin_view:
                // WeChat login needs the checkbox, just as doLogin checks it for the phone login.
                if(serviceCb.isChecked()) {
                    authorization(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtil.showToast(this,"请阅读并勾选服务协议与隐私政策");
                }
                break;
        }
    }

    private void authorization(SHARE_MEDIA platform) {
        // The dialog is shown before authorization and is closed by umAuthListener's onError or
        // onCancel, or by doThirdLogin's onFinish.
        mLoadingDialog.show();
        UMShareAPI.get(this).getPlatformInfo(this, platform, umAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result 200 from the bind-phone launch closes this screen; any other result
        // leaves it open. super runs in both cases.
        if(requestCode==REQUEST_CODE&&resultCode==200){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doThirdLogin(HashMap<String,String> params){
        Api.getInstance().wechatLogin(params, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (1 == baseBean.getStatus()) {
                    UserBean userBean = gson.fromJson(baseBean.getData(), UserBean.class);
                    // No user is saved on this path; the UserBean goes to BindPhoneActivity under
                    // "extra_key_user", and this screen waits for its result.
                    if(StrUtil.isEmpty(userBean.mobile)){//手机号是空，绑定手机号
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("extra_key_user", userBean);
                        LoginActivity.this.startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        // The user is saved before "zallelin.login.success" is broadcast, so the
                        // stored login is in place when the broadcast goes out.
                        UserUtil.saveUserInfo(LoginActivity.this, userBean);
                        sendBroadcast(new Intent("zallelin.login.success"));
                        finish();
                    }
                } else {
                    onFail(response, baseBean.getMsg());
                }
            }
            @Override
            public void onFail(Response<String> response, String s) {
                // Shows the fixed login_fail text, whatever message s says.
                ToastUtil.showToast(getApplicationContext(), R.string.login_fail);
            }

            @Override
            public void onFinish() {
                // Closes the dialog shown in authorization.
                mLoadingDialog.cancel();
            }
        });
    }

    /**
     * Checks run in order: phone, then code, then checkbox. The first failure shows a toast and
     * returns before the dialog is shown.
     */
    private void doLogin(){
        String phone=inputPhoneTe.getInputEd().getText().toString();
        String code=inputCodeTe.getInputEd().getText().toString();
        if(StrUtil.isEmpty(phone)){
            ToastUtil.showToast(LoginActivity.this, R.string.input_phone_number);
            return;
        }
        if(StrUtil.isEmpty(code)){
            ToastUtil.showToast(LoginActivity.this, R.string.input_verify_code);
            return;
        }
        if(!serviceCb.isChecked()) {
            ToastUtil.showToast(this,"请阅读并勾选服务协议与隐私政策");
            return;
        }

        mLoadingDialog.show();
        Api.getInstance().doLogin(phone, code, doLoginCallback);
    }

    ApiCallBack doLoginCallback = new ApiCallBack() {
        @Override
        public void onSuccess(Response<String> response, BaseBean baseBean) {
            // Same result handling as a WeChat user who already has a mobile: save, broadcast,
            // finish.
            if (1 == baseBean.getStatus()) {
                UserBean userBean = gson.fromJson(baseBean.getData(), UserBean.class);
                UserUtil.saveUserInfo(LoginActivity.this, userBean);
                sendBroadcast(new Intent("zallelin.login.success"));
                finish();
            } else {
                onFail(response, baseBean.getMsg());
            }
        }

        @Override
        public void onFail(Response<String> response, String msg) {
            // An empty server message falls back to login_fail, and the countdown is cancelled so
            // a new code can be requested.
            ToastUtil.showToast(LoginActivity.this, StrUtil.isEmpty(msg) ? getString(R.string.login_fail) : msg);
            inputCodeTe.cancelGetVerifyCode();
        }

        @Override
        public void onNotNetwork(String s) {
            ToastUtil.showToast(LoginActivity.this, getString(R.string.net_error));
            inputCodeTe.cancelGetVerifyCode();
        }

        @Override
        public void onFinish() {
            mLoadingDialog.cancel();
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The checkbox sets both the button background and whether it can be clicked; doLogin
        // still checks the box on its own.
        loginBtn.setBackgroundResource(isChecked ? R.drawable.shape_login_style : R.drawable.shape_login_style_unclick);
        loginBtn.setClickable(isChecked);
    }
}
