/*
 * Connects the recommend-section holder to the section root, its inner list and its "more" button
 * by looking each one up by id in the row's root view. unbind clears the three fields and can run
 * only once.
 */
package cn.zallelin.app.adapter.jingxuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class DefaultMenuAdapter$ViewHolderRecommend_ViewBinding implements Unbinder {
  private DefaultMenuAdapter.ViewHolderRecommend target;

  @UiThread
  public DefaultMenuAdapter$ViewHolderRecommend_ViewBinding(
      DefaultMenuAdapter.ViewHolderRecommend target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated type,
    // so the error appears when the holder is built rather than as a null field at bind time.
    target.root_recommend_view = Utils.findRequiredViewAsType(source, R.id.root_recommend_view, "field 'root_recommend_view'", LinearLayout.class);
    target.recommend_list_view = Utils.findRequiredViewAsType(source, R.id.recommend_list_view, "field 'recommend_list_view'", RecyclerView.class);
    target.find_more_view = Utils.findRequiredViewAsType(source, R.id.find_more_view, "field 'find_more_view'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultMenuAdapter.ViewHolderRecommend target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_recommend_view = null;
    target.recommend_list_view = null;
    target.find_more_view = null;
  }
}
