/*
 * Connects WoDeFragment to its layout: the constructor finds each required view by id, assigns it
 * to the fragment's fields and attaches click handlers, and unbind reverses this. Clicks on both
 * the user icon and the setting icon go to the fragment's onViewClicked with the clicked view,
 * through a debouncing listener. The two clickable views are also kept in this class's own fields,
 * because unbind needs them to remove the listeners after the fragment's fields are nulled.
 */
package cn.zallelin.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class WoDeFragment_ViewBinding implements Unbinder {
  private WoDeFragment target;

  /**
   * Kept only so unbind can detach the click listener from the user icon.
   */
  private View userIconClick;
  /**
   * Holds the setting icon view for the same reason; it is not assigned to any fragment field.
   */
  private View settingIcon;

  @UiThread
  public WoDeFragment_ViewBinding(final WoDeFragment target, View source) {
    this.target = target;

    View view;
    // The user icon is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.userIcon, "field 'userIcon' and method 'onViewClicked'");
    target.userIcon = Utils.castView(view, R.id.userIcon, "field 'userIcon'", QMUIRadiusImageView.class);
    userIconClick = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each findRequiredViewAsType throws if its id is missing from the layout or the view has
    // another type, so a layout change must keep these ids and types.
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickNameView'", TextView.class);
    target.userTagView = Utils.findRequiredViewAsType(source, R.id.userTag, "field 'userTagView'", TextView.class);
    target.jifenView = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifenView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mVipView = Utils.findRequiredViewAsType(source, R.id.vip_view, "field 'mVipView'", ImageView.class);
    target.mVipLayout = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'mVipLayout'", LinearLayout.class);
    target.mVipStatusView = Utils.findRequiredViewAsType(source, R.id.vip_status_view, "field 'mVipStatusView'", ImageView.class);
    target.mVipTips1View = Utils.findRequiredViewAsType(source, R.id.vip_tips1_view, "field 'mVipTips1View'", TextView.class);
    target.mVipTips2View = Utils.findRequiredViewAsType(source, R.id.vip_tips2_view, "field 'mVipTips2View'", TextView.class);
    target.mVipRightArrow = Utils.findRequiredViewAsType(source, R.id.vip_right_arrow, "field 'mVipRightArrow'", ImageView.class);
    // The setting icon has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.settingIcon, "method 'onViewClicked'");
    settingIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WoDeFragment target = this.target;
    // Unbinding twice fails because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.nickNameView = null;
    target.userTagView = null;
    target.jifenView = null;
    target.mRecyclerView = null;
    target.mVipView = null;
    target.mVipLayout = null;
    target.mVipStatusView = null;
    target.mVipTips1View = null;
    target.mVipTips2View = null;
    target.mVipRightArrow = null;

    // Listeners are removed through the kept views, since the fragment fields were nulled above
    // and the setting icon never had one.
    userIconClick.setOnClickListener(null);
    userIconClick = null;
    settingIcon.setOnClickListener(null);
    settingIcon = null;
  }
}
