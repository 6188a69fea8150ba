package cn.zallelin.app.fragment.Journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

/**
 * Binds the background image and the guide picture of JournalGuideFragment.
 */
public class JournalGuideFragment_ViewBinding implements Unbinder {
  private JournalGuideFragment target;

  @UiThread
  public JournalGuideFragment_ViewBinding(JournalGuideFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.guidePic = Utils.findRequiredViewAsType(source, R.id.guide_pic, "field 'guidePic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.guidePic = null;
  }
}
