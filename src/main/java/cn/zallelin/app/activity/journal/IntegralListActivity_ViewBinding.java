/*
 * Binds the sixteen views of IntegralListActivity's layout onto its fields and clears them on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * form takes any root view. Every lookup is required, so a layout lacking one of these ids fails
 * when binding. All lookups except line_view also check the view's class, because the activity
 * holds line_view as a plain View. unbind nulls every field once and throws on a second call,
 * since target serves as the bound flag.
 */
package cn.zallelin.app.activity.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.CustomNestedScrollView;
import cn.zallelin.app.common.view.QMUIEmptyView;
import cn.zallelin.app.common.view.RichTextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class IntegralListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind.
   */
  private IntegralListActivity target;

  @UiThread
  public IntegralListActivity_ViewBinding(IntegralListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralListActivity_ViewBinding(IntegralListActivity target, View source) {
    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.qmui_empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
    target.mActiveContentView = Utils.findRequiredViewAsType(source, R.id.active_content_vew, "field 'mActiveContentView'", RichTextView.class);
    // No type argument is given here because the field is declared as View.
    target.line_view = Utils.findRequiredView(source, R.id.line_view, "field 'line_view'");
    target.score_view = Utils.findRequiredViewAsType(source, R.id.score_view, "field 'score_view'", LinearLayout.class);
    target.avatar1_view = Utils.findRequiredViewAsType(source, R.id.avatar1_view, "field 'avatar1_view'", QMUIRadiusImageView.class);
    target.username1_view = Utils.findRequiredViewAsType(source, R.id.username1_view, "field 'username1_view'", TextView.class);
    target.num1_view = Utils.findRequiredViewAsType(source, R.id.num1_view, "field 'num1_view'", TextView.class);
    target.avatar2_view = Utils.findRequiredViewAsType(source, R.id.avatar2_view, "field 'avatar2_view'", QMUIRadiusImageView.class);
    target.username2_view = Utils.findRequiredViewAsType(source, R.id.username2_view, "field 'username2_view'", TextView.class);
    target.num2_view = Utils.findRequiredViewAsType(source, R.id.num2_view, "field 'num2_view'", TextView.class);
    target.avatar3_view = Utils.findRequiredViewAsType(source, R.id.avatar3_view, "field 'avatar3_view'", QMUIRadiusImageView.class);
    target.username3_view = Utils.findRequiredViewAsType(source, R.id.username3_view, "field 'username3_view'", TextView.class);
    target.num3_view = Utils.findRequiredViewAsType(source, R.id.num3_view, "field 'num3_view'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", CustomNestedScrollView.class);
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mActiveContentView = null;
    target.line_view = null;
    target.score_view = null;
    target.avatar1_view = null;
    target.username1_view = null;
    target.num1_view = null;
    target.avatar2_view = null;
    target.username2_view = null;
    target.num2_view = null;
    target.avatar3_view = null;
    target.username3_view = null;
    target.num3_view = null;
    target.recyclerView = null;
    target.nsv = null;
    target.top_view = null;
  }
}
