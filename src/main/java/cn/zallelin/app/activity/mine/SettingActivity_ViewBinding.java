/*
 * Binds four display views of SettingActivity into its fields and attaches a debouncing click
 * listener to each of eight row views, all forwarding to onSectionClick, which tells the rows
 * apart by ID. Every clickable view is kept in a private field so unbind can detach its listener,
 * but the rows themselves are not stored on the activity. Construction fails with an exception
 * that names the member if any ID is missing or a display view has the wrong type. unbind clears
 * the activity fields and the listeners, and may run only once.
 */
package cn.zallelin.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. unbind uses null to detect a repeated call.
     */
    private SettingActivity target;

    /**
     * Each clickable row has its own field, which holds the view only so its listener can be
     * removed later.
     */
    private View infoSetView;
    private View aboutusView;
    private View clearCacheView;
    private View logoutView;
    private View versionLayoutView;
    private View logoffView;
    private View serviceView;
    private View privacyPolicyView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Every ID is looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The four display views are found and cast in one step, and a type mismatch throws an
        // exception that names the field.
        target.mCacheNumView = Utils.findRequiredViewAsType(source, R.id.cache_num_view, "field 'mCacheNumView'", TextView.class);
        target.news_msg_view = Utils.findRequiredViewAsType(source, R.id.news_msg_view, "field 'news_msg_view'", TextView.class);
        target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.versionNameTv, "field 'versionNameTv'", TextView.class);
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'mUserIcon'", QMUIRadiusImageView.class);
        // findRequiredView only checks that the view is present, because these rows are used as
        // plain views.
        view = Utils.findRequiredView(source, R.id.info_set_view, "method 'onSectionClick'");
        infoSetView = view;
        // All eight listeners are identical and share one handler. The debouncing base class
        // ignores a repeat click that arrives before the previous one has been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSectionClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.aboutus_view, "method 'onSectionClick'");
        aboutusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSectionClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache_view, "method 'onSectionClick'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSectionClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout_view, "method 'onSectionClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSectionClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.versionLayout, "method 'onSectionClick'");
        versionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSectionClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.logoff_view, "method 'onSectionClick'");
        logoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSectionClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_view, "method 'onSectionClick'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSectionClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_policy_view, "method 'onSectionClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSectionClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            // Thrown on a second unbind, since the first call has already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the activity's view fields so the activity no longer points at these views after
        // unbind.
        target.mCacheNumView = null;
        target.news_msg_view = null;
        target.versionNameTv = null;
        target.mUserIcon = null;

        // Removing each listener releases the anonymous class that holds the captured activity,
        // and then the view reference itself is dropped.
        infoSetView.setOnClickListener(null);
        infoSetView = null;
        aboutusView.setOnClickListener(null);
        aboutusView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        versionLayoutView.setOnClickListener(null);
        versionLayoutView = null;
        logoffView.setOnClickListener(null);
        logoffView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
