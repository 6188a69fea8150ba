/*
 * Binds a mobile number to the user passed in as a serializable extra, reusing the login layout
 * with the WeChat and service sections hidden. The user first requests a verification code, which
 * starts the code field's countdown before the request is sent. The user then submits the number
 * and code. A successful bind saves the returned user, sets result code 200 and finishes. Every
 * failure path cancels the countdown and shows a toast.
 */
package cn.zallelin.app.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.NetworkUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.InputView;
import cn.zallelin.app.common.view.button.QMUIRoundButton;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    /**
     * The user read from this extra is passed unchanged to the bindPhone request. It is not saved
     * locally.
     */
    public static final String EXTRA_KEY_USER = "extra_key_user";

    private UserBean mUserBean;

    @BindView(R.id.stitle)
    TextView stitle;
    @BindView(R.id.inputPhoneTe)
    InputView inputPhoneTe;
    @BindView(R.id.inputCodeTe)
    InputView inputCodeTe;
    @BindView(R.id.service_layout) LinearLayout serviceLayout;
    @BindView(R.id.loginBtn)
    QMUIRoundButton bindPhone;
    @BindView(R.id.topbar) QMUITopBarLayout mTopBar;
    @BindView(R.id.weixin_view) QMUIAlphaLinearLayout mWeiXinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login layout is reused, so some views are renamed for this screen: loginBtn is bound
        // as the bind button.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTitle("绑定手机");
        mUserBean = (UserBean) getIntent().getSerializableExtra(EXTRA_KEY_USER);

        // Reuses the login layout, hiding the parts not needed for binding
        mWeiXinView.setVisibility(View.GONE);
        // INVISIBLE keeps the service section's space in the layout, while the WeChat row is
        // removed entirely with GONE.
        serviceLayout.setVisibility(View.INVISIBLE);
        stitle.setText("绑定手机后才可以使用Jstyle精美服务");
        // Hides the phone field's right-hand text so that only the code field shows a get-code
        // control.
        inputPhoneTe.setRightTvVisibility(false);
        inputCodeTe.getInputEd().setHint(R.string.input_verify_code);
        inputCodeTe.getGetCodeTextView().setOnClickListener(clickVerifyCode);
        bindPhone.setText("绑定手机");
    }

    @OnClick(R.id.loginBtn)
    public void onViewClicked() {
        final String mobile = inputPhoneTe.getInputEd().getText().toString();
        final String code = inputCodeTe.getInputEd().getText().toString();
        // Only emptiness is checked here. Any check of number or code format is left to the
        // server.
        if (StrUtil.isEmpty(mobile)) {
            ToastUtil.showToast(this, R.string.input_phone_number);
            return;
        }
        if (StrUtil.isEmpty(code)) {
            ToastUtil.showToast(this, R.string.input_verify_code);
            return;
        }
        // This loading dialog is closed in bindPhoneCallback's onFinish.
        mLoadingDialog.show();
        Api.getInstance().bindPhone(mobile, code, mUserBean, bindPhoneCallback);
    }

    View.OnClickListener clickVerifyCode = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The network is checked before the countdown starts, so an offline tap neither starts
            // a timer nor sends a request.
            if (!NetworkUtil.isAvailable(BindPhoneActivity.this)) {
                ToastUtil.showToast(BindPhoneActivity.this, getString(R.string.net_error));
                return;
            }
            String mobile = inputPhoneTe.getInputEd().getText().toString();
            if (StrUtil.isEmpty(mobile)) {
                ToastUtil.showToast(BindPhoneActivity.this, R.string.input_phone_number);
                return;
            }
            // The countdown starts before the request, which is why getVerifyCodeCallback's onFail
            // must cancel it.
            inputCodeTe.startGetVerifyCode();
            Api.getInstance().getVerifyCode(mobile, getVerifyCodeCallback);
        }
    };

    ApiCallBack getVerifyCodeCallback = new ApiCallBack() {
        @Override
        public void onSuccess(Response<String> response, BaseBean bean) {
            // On status 1 the toast shows the "msg" field from the JSON in data, or a fixed
            // success text if data does not parse. Other statuses fall through to onFail with the
            // server's message.
            if (bean.getStatus() == 1) {
                try {
                    JSONObject object = new JSONObject(bean.getData());
                    ToastUtil.showToast(getApplicationContext(), object.optString("msg"));
                } catch (Exception e) {
                    ToastUtil.showToast(getApplicationContext(), "获取验证码成功");
                }
            } else onFail(response, bean.getMsg());
        }

        @Override
        public void onFail(Response<String> response, String msg) {
            inputCodeTe.cancelGetVerifyCode();
            ToastUtil.showToast(BindPhoneActivity.this, msg);
        }
    };

    ApiCallBack bindPhoneCallback = new ApiCallBack() {
        @Override
        public void onSuccess(Response<String> response, BaseBean bean) {
            if (bean.getStatus() == 1) {
                // This local variable hides the field of the same name. The server's returned
                // user, not the one passed in, is what gets saved.
                UserBean mUserBean = gson.fromJson(bean.getData(), UserBean.class);
                UserUtil.saveUserInfo(BindPhoneActivity.this, mUserBean);
                // Result code 200 tells the launching screen that binding succeeded.
                setResult(200);
                finish();
            } else {
                onFail(response, bean.getMsg());
            }
        }

        @Override
        public void onFail(Response<String> response, String msg) {
            // Shows a fixed failure string and ignores the server's msg, so both non-1 statuses
            // and request failures look the same to the user.
            ToastUtil.showToast(BindPhoneActivity.this, getString(R.string.bindingfail));
            inputCodeTe.cancelGetVerifyCode();
        }

        @Override
        public void onNotNetwork(String msg) {
            ToastUtil.showToast(BindPhoneActivity.this, getString(R.string.net_error));
            inputCodeTe.cancelGetVerifyCode();
        }

        @Override
        public void onFinish() {
            // Closes the loading dialog opened in onViewClicked.
            mLoadingDialog.cancel();
        }
    };

}
