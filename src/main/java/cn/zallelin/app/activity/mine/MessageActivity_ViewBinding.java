/*
 * Binds the single list view of MessageActivity by ID on construction and clears that field in
 * unbind. A missing or wrongly typed view makes construction fail with an exception that names the
 * field.
 */
package cn.zallelin.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // The root for the lookup is the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        target.mJmRecyclerView = Utils.findRequiredViewAsType(source, R.id.mJmRecyclerView, "field 'mJmRecyclerView'", JmRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // Calling unbind twice throws, since target is null after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mJmRecyclerView = null;
    }
}
