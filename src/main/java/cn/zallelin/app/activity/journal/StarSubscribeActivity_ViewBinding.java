/*
 * Fills the activity's four view fields by looking each id up in a root view and casting it to the
 * field's type, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, so the layout must already be set; onCreate calls setContentView before
 * ButterKnife.bind.
 */
package cn.zallelin.app.activity.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;
import cn.zallelin.app.common.view.ResizeImageView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class StarSubscribeActivity_ViewBinding implements Unbinder {
    private StarSubscribeActivity target;

    @UiThread
    public StarSubscribeActivity_ViewBinding(StarSubscribeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StarSubscribeActivity_ViewBinding(StarSubscribeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name appears in that error message.
        target.journal_cover_view = Utils.findRequiredViewAsType(source, R.id.journal_cover_view, "field 'journal_cover_view'", ResizeImageView.class);
        target.journal_name_view = Utils.findRequiredViewAsType(source, R.id.journal_name_view, "field 'journal_name_view'", TextView.class);
        target.jmRecycleView = Utils.findRequiredViewAsType(source, R.id.jmRecycleView, "field 'jmRecycleView'", JmRecyclerView.class);
        target.shadow_layout = Utils.findRequiredViewAsType(source, R.id.shadow_layout, "field 'shadow_layout'", QMUILinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarSubscribeActivity target = this.target;
        // unbind may run only once. It drops the target first, so a second call fails here instead
        // of touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.journal_cover_view = null;
        target.journal_name_view = null;
        target.jmRecycleView = null;
        target.shadow_layout = null;
    }
}
