/*
 * Looks up the guide view and the four image cells in the inflated layout and assigns them to the
 * fragment's fields, then clears those fields on unbind.
 */
package cn.zallelin.app.fragment.Journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.ImageGuideView;

import me.panpf.sketch.SketchImageView;

public class JournalFourSquaresFragment_ViewBinding implements Unbinder {
  private JournalFourSquaresFragment target;

  @UiThread
  public JournalFourSquaresFragment_ViewBinding(JournalFourSquaresFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.mImageGuideView = Utils.findRequiredViewAsType(source, R.id.image_guide_view, "field 'mImageGuideView'", ImageGuideView.class);
    target.mTopLeftView = Utils.findRequiredViewAsType(source, R.id.top_left_view, "field 'mTopLeftView'", SketchImageView.class);
    target.mTopRightView = Utils.findRequiredViewAsType(source, R.id.top_right_view, "field 'mTopRightView'", SketchImageView.class);
    target.mBottomLeftView = Utils.findRequiredViewAsType(source, R.id.bottom_left_view, "field 'mBottomLeftView'", SketchImageView.class);
    target.mBottomRightView = Utils.findRequiredViewAsType(source, R.id.bottom_right_view, "field 'mBottomRightView'", SketchImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    JournalFourSquaresFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageGuideView = null;
    target.mTopLeftView = null;
    target.mTopRightView = null;
    target.mBottomLeftView = null;
    target.mBottomRightView = null;
  }
}
