/*
 * Binds JournalBorderlessFragment's three annotated view fields by looking up each required id in
 * the inflated layout and casting it; the constructor fails if one is missing or of the wrong
 * type. There are no click bindings. unbind nulls the three fields and the stored fragment
 * reference, so calling it a second time throws an IllegalStateException.
 */
package cn.zallelin.app.fragment.Journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.ImageGuideView;
import cn.zallelin.app.common.view.dragscale.DragScaleView;

import me.panpf.sketch.SketchImageView;

public class JournalBorderlessFragment_ViewBinding implements Unbinder {
    private JournalBorderlessFragment target;

    @UiThread
    public JournalBorderlessFragment_ViewBinding(JournalBorderlessFragment target, View source) {
        this.target = target;

        target.mSketchImageView = Utils.findRequiredViewAsType(source, R.id.sketch_image_view, "field 'mSketchImageView'", SketchImageView.class);
        target.mDragScaleView = Utils.findRequiredViewAsType(source, R.id.dragscale_View, "field 'mDragScaleView'", DragScaleView.class);
        target.mImageGuideView = Utils.findRequiredViewAsType(source, R.id.image_guide_view, "field 'mImageGuideView'", ImageGuideView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        JournalBorderlessFragment target = this.target;
        // Guards against a second unbind, because the fragment reference was cleared by the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSketchImageView = null;
        target.mDragScaleView = null;
        target.mImageGuideView = null;
    }
}
