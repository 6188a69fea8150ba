/*
 * Looks up the seven views the activity's fields need from a root view, assigns them, and routes
 * clicks on loginBtn to onViewClicked through a debouncing listener. The one-argument constructor
 * searches the window's decor view, so setContentView must run before binding, as it does in
 * onCreate. unbind nulls every field and detaches the click listener. A second unbind throws.
 */
package cn.zallelin.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.InputView;
import cn.zallelin.app.common.view.button.QMUIRoundButton;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    /**
     * Kept only so unbind can remove the click listener it attached to this view.
     */
    private View bindPhoneView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.inputPhoneTe = Utils.findRequiredViewAsType(source, R.id.inputPhoneTe, "field 'inputPhoneTe'", InputView.class);
        target.inputCodeTe = Utils.findRequiredViewAsType(source, R.id.inputCodeTe, "field 'inputCodeTe'", InputView.class);
        target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'serviceLayout'", LinearLayout.class);
        // The same view serves as the bindPhone field and as the click source. The description
        // names both so a missing id reports what depended on it.
        View view = Utils.findRequiredView(source, R.id.loginBtn, "field 'bindPhone' and method 'onViewClicked'");
        target.bindPhone = Utils.castView(view, R.id.loginBtn, "field 'bindPhone'", QMUIRoundButton.class);
        bindPhoneView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been handled, so a quick double tap sends one bind request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.stitle = Utils.findRequiredViewAsType(source, R.id.stitle, "field 'stitle'", TextView.class);
        target.mWeiXinView = Utils.findRequiredViewAsType(source, R.id.weixin_view, "field 'mWeiXinView'", QMUIAlphaLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // The target is cleared before the fields, so calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.inputPhoneTe = null;
        target.inputCodeTe = null;
        target.serviceLayout = null;
        target.bindPhone = null;
        target.stitle = null;
        target.mWeiXinView = null;

        // The listener holds the activity as target, so removing it stops the button from keeping
        // the activity alive.
        bindPhoneView.setOnClickListener(null);
        bindPhoneView = null;
    }
}
