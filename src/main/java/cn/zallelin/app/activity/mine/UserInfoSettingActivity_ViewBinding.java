/*
 * Binds UserInfoSettingActivity's views and clicks. The constructor looks up each required view in
 * a source view, the activity's decor view by default, stores the typed ones in the activity's
 * fields, and gives four views debounced click listeners that forward to onViewClicked. unbind
 * reverses this: it clears the fields and listeners, and it may run only once.
 */
package cn.zallelin.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class UserInfoSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the already-unbound marker.
     */
    private UserInfoSettingActivity target;

    /**
     * Click source views are kept so unbind can detach their listeners; only addressLayout is also
     * stored on the activity.
     */
    private View addressLayoutView;
    private View avatarLayoutView;
    private View sexLayoutView;
    private View commitBtnView;

    @UiThread
    public UserInfoSettingActivity_ViewBinding(UserInfoSettingActivity target) {
        // Uses the decor view as source, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoSettingActivity_ViewBinding(final UserInfoSettingActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of another type fails the lookup, and the quoted description names
        // the field in the error.
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", QMUIRadiusImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", EditText.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        // addressLayout is both a field and a click source, so it is found once, cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.addressLayout, "field 'addressLayout' and method 'onViewClicked'");
        target.addressLayout = Utils.castView(view, R.id.addressLayout, "field 'addressLayout'", RelativeLayout.class);
        addressLayoutView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap cannot, for example,
        // submit the profile twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatarLayout, "method 'onViewClicked'");
        avatarLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sexLayout, "method 'onViewClicked'");
        sexLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.commitBtn, "method 'onViewClicked'");
        commitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoSettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userIcon = null;
        target.nickName = null;
        target.sex = null;
        target.phoneNum = null;
        target.address = null;
        target.addressLayout = null;

        // Listeners are removed so these views no longer hold the activity through the anonymous
        // listener classes.
        addressLayoutView.setOnClickListener(null);
        addressLayoutView = null;
        avatarLayoutView.setOnClickListener(null);
        avatarLayoutView = null;
        sexLayoutView.setOnClickListener(null);
        sexLayoutView = null;
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;
    }
}
