/*
 * Binds the login screen's views into LoginActivity fields and routes clicks on four views to its
 * onViewClicked method, and unbind undoes both. The constructor finds each view by ID under a root
 * view and casts it to the field's type. It keeps a private reference to every clickable view so
 * unbind can detach that view's listener. Two of the clickable views are also stored on the
 * activity, while the service-terms and privacy-policy views are only wired for clicks. unbind may
 * run only once, after the constructor.
 */
package cn.zallelin.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.InputView;
import cn.zallelin.app.common.view.button.QMUIRoundButton;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so null here marks a binding that has already
     * been cleared.
     */
    private LoginActivity target;

    private View loginBtnView;
    private View weixinView;
    private View serviceXieyiView;
    private View privacyPolicyView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so every ID is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception that names the field if the ID is absent or
        // the view has another type, so a layout without these IDs stops construction here.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.inputPhoneTe = Utils.findRequiredViewAsType(source, R.id.inputPhoneTe, "field 'inputPhoneTe'", InputView.class);
        target.inputCodeTe = Utils.findRequiredViewAsType(source, R.id.inputCodeTe, "field 'inputCodeTe'", InputView.class);
        view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", QMUIRoundButton.class);
        // Kept so unbind can remove this listener; the activity's own field is cleared separately.
        loginBtnView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous click
        // has finished dispatching, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.serviceCb = Utils.findRequiredViewAsType(source, R.id.service_cb, "field 'serviceCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.weixin_view, "field 'mWeiXinView' and method 'onViewClicked'");
        target.mWeiXinView = Utils.castView(view, R.id.weixin_view, "field 'mWeiXinView'", QMUIAlphaLinearLayout.class);
        weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This view has no field on the activity and only its click is bound, so the description
        // names just the method.
        view = Utils.findRequiredView(source, R.id.serviceXieyi, "method 'onViewClicked'");
        serviceXieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacyPolicy, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBar = null;
        target.inputPhoneTe = null;
        target.inputCodeTe = null;
        target.loginBtn = null;
        target.serviceCb = null;
        target.mWeiXinView = null;

        // Detaching each listener releases the anonymous class, which holds the activity captured
        // as the final target.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        weixinView.setOnClickListener(null);
        weixinView = null;
        serviceXieyiView.setOnClickListener(null);
        serviceXieyiView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
