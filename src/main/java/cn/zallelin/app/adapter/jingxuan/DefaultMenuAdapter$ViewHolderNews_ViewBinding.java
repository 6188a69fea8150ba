/*
 * Connects a news-row holder to the child views of its inflated row and later clears those
 * connections. The constructor looks up each child of source by resource id and stores it in the
 * matching holder field. The last three lookups are stored as plain views, and the others are
 * checked against the field's widget type. unbind nulls the same fields so the holder no longer
 * holds the views, and it can succeed only once per binding.
 */
package cn.zallelin.app.adapter.jingxuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.AdRichTextView;
import cn.zallelin.app.common.view.ResizeImageView;
import cn.zallelin.app.common.view.adplayer.AdPlayerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class DefaultMenuAdapter$ViewHolderNews_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled and later cleared; unbind sets this to null, which is how a
   * second unbind is detected.
   */
  private DefaultMenuAdapter.ViewHolderNews target;

  @UiThread
  public DefaultMenuAdapter$ViewHolderNews_ViewBinding(DefaultMenuAdapter.ViewHolderNews target,
      View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent from
    // source or the view is of another type, so a layout that drops or changes one of these views
    // fails here when the holder is built.
    target.pic_cover_view = Utils.findRequiredViewAsType(source, R.id.pic_cover_view, "field 'pic_cover_view'", QMUIRadiusImageView.class);
    target.name_view = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'name_view'", TextView.class);
    target.author_view = Utils.findRequiredViewAsType(source, R.id.author_view, "field 'author_view'", TextView.class);
    target.pdate_view = Utils.findRequiredViewAsType(source, R.id.pdate_view, "field 'pdate_view'", TextView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", ImageView.class);
    target.item_ad_view = Utils.findRequiredViewAsType(source, R.id.item_ad_view, "field 'item_ad_view'", RelativeLayout.class);
    target.item_content_view = Utils.findRequiredViewAsType(source, R.id.item_content_view, "field 'item_content_view'", LinearLayout.class);
    target.banner_image = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'banner_image'", ResizeImageView.class);
    target.banner_player = Utils.findRequiredViewAsType(source, R.id.banner_player, "field 'banner_player'", AdPlayerView.class);
    target.banner_code = Utils.findRequiredViewAsType(source, R.id.banner_code, "field 'banner_code'", AdRichTextView.class);
    // The three ad containers are stored as plain View, so only their presence is checked, not
    // their type.
    target.more_ad_image = Utils.findRequiredView(source, R.id.more_ad_image, "field 'more_ad_image'");
    target.more_ad_video = Utils.findRequiredView(source, R.id.more_ad_video, "field 'more_ad_video'");
    target.more_ad_code = Utils.findRequiredView(source, R.id.more_ad_code, "field 'more_ad_code'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultMenuAdapter.ViewHolderNews target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same set the constructor filled; a field added to one list must be
    // added to the other.
    target.pic_cover_view = null;
    target.name_view = null;
    target.author_view = null;
    target.pdate_view = null;
    target.video_view = null;
    target.item_ad_view = null;
    target.item_content_view = null;
    target.banner_image = null;
    target.banner_player = null;
    target.banner_code = null;
    target.more_ad_image = null;
    target.more_ad_video = null;
    target.more_ad_code = null;
  }
}
