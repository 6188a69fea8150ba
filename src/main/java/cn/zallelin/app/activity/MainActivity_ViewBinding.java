/*
 * Connects MainActivity's navigitionBar field to the view with id navigitionBar and releases it
 * again. The one-argument constructor searches the window's decor view. unbind clears the field
 * and throws IllegalStateException on a second call.
 */
package cn.zallelin.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.next.easynavigition.view.EasyNavigitionBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or holds another view type, and its error message names
    // the field.
    target.navigitionBar = Utils.findRequiredViewAsType(source, R.id.navigitionBar, "field 'navigitionBar'", EasyNavigitionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigitionBar = null;
  }
}
