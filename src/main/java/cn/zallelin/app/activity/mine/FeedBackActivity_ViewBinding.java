/*
 * Wires FeedBackActivity's annotated fields to views found under a root view, and routes clicks on
 * the type row and the commit button to onViewClicked. The constructor fills every field. The two
 * clickable views are also kept here so unbind can detach their listeners before dropping all
 * references. unbind works only once: it clears target first, so a second call throws.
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
import cn.zallelin.app.common.view.button.QMUIRoundButton;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; its null state is what marks the bindings as cleared.
   */
  private FeedBackActivity target;

  /**
   * Held only so unbind can remove the listener attached to this view.
   */
  private View feedbackTypeLayoutView;
  private View commitBtnView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is absent or the view
    // is of another type.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.wordCount = Utils.findRequiredViewAsType(source, R.id.wordCount, "field 'wordCount'", TextView.class);
    target.feedbackType = Utils.findRequiredViewAsType(source, R.id.feedbackType, "field 'feedbackType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedbackTypeLayout, "field 'feedbackTypeLayout' and method 'onViewClicked'");
    target.feedbackTypeLayout = Utils.castView(view, R.id.feedbackTypeLayout, "field 'feedbackTypeLayout'", RelativeLayout.class);
    feedbackTypeLayoutView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the first has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commitBtn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = Utils.castView(view, R.id.commitBtn, "field 'commitBtn'", QMUIRoundButton.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.wordCount = null;
    target.feedbackType = null;
    target.feedbackTypeLayout = null;
    target.phoneTv = null;
    target.phoneEt = null;
    target.commitBtn = null;

    // Detaching the listeners drops the references they hold to the activity before the views are
    // released.
    feedbackTypeLayoutView.setOnClickListener(null);
    feedbackTypeLayoutView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
