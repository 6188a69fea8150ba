/*
 * Binds each view field of WelcomeActivity to the layout view with the matching id, searching the
 * window's decor view when only the activity is supplied. unbind clears the target reference and
 * every bound field, and it may run only once, because a second call finds the target already
 * cleared.
 */
package cn.zallelin.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.AdRichTextView;
import cn.zallelin.app.common.view.ResizeImageView;
import cn.zallelin.app.common.view.adplayer.AdPlayerView;
import cn.zallelin.app.common.view.openscreen.OpenScreenPager;

public class WelcomeActivity_ViewBinding implements Unbinder {

  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The decor view holds the whole inflated layout, so every id bound below is found within it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type, so a layout change shows up when the activity is created.
    target.whatsnew_layout = Utils.findRequiredViewAsType(source, R.id.whatsnew_layout, "field 'whatsnew_layout'", ViewPager.class);
    target.open_layout = Utils.findRequiredViewAsType(source, R.id.open_layout, "field 'open_layout'", RelativeLayout.class);
    target.timeCountTv = Utils.findRequiredViewAsType(source, R.id.timeCountTv, "field 'timeCountTv'", TextView.class);
    target.logo_view = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logo_view'", RelativeLayout.class);
    target.recommend_image = Utils.findRequiredViewAsType(source, R.id.recommend_image, "field 'recommend_image'", ResizeImageView.class);
    // The four ad containers are bound as plain View, because the activity only toggles their
    // visibility.
    target.ad_open_image_view = Utils.findRequiredView(source, R.id.ad_open_image_view, "field 'ad_open_image_view'");
    target.ad_open_video_view = Utils.findRequiredView(source, R.id.ad_open_video_view, "field 'ad_open_video_view'");
    target.ad_open_code_view = Utils.findRequiredView(source, R.id.ad_open_code_view, "field 'ad_open_code_view'");
    target.ad_open_screen_view = Utils.findRequiredView(source, R.id.ad_open_screen_view, "field 'ad_open_screen_view'");
    target.ad_open_image = Utils.findRequiredViewAsType(source, R.id.ad_open_image, "field 'ad_open_image'", ResizeImageView.class);
    target.ad_open_video = Utils.findRequiredViewAsType(source, R.id.ad_open_video, "field 'ad_open_video'", AdPlayerView.class);
    target.ad_open_code = Utils.findRequiredViewAsType(source, R.id.ad_open_code, "field 'ad_open_code'", AdRichTextView.class);
    target.ad_open_screen = Utils.findRequiredViewAsType(source, R.id.ad_open_screen, "field 'ad_open_screen'", OpenScreenPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Fails fast on a repeated unbind instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; any later access to them throws a
    // NullPointerException.
    target.whatsnew_layout = null;
    target.open_layout = null;
    target.timeCountTv = null;
    target.logo_view = null;
    target.recommend_image = null;
    target.ad_open_image_view = null;
    target.ad_open_video_view = null;
    target.ad_open_code_view = null;
    target.ad_open_screen_view = null;
    target.ad_open_image = null;
    target.ad_open_video = null;
    target.ad_open_code = null;
    target.ad_open_screen = null;
  }
}
