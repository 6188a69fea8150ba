/*
 * Binds JournalVideoFragment's annotated fields and its edit-button click handler to views found
 * in a given root view. The constructor first lets the VideoBaseFragment binding bind the base
 * class's fields, then looks up each view by id and assigns it to the matching field. It also
 * wires editBtn to onViewClicked. unbind undoes this in reverse order, clearing this class's
 * fields and listener before the superclass's. A second unbind throws, because target is set to
 * null on the first call.
 */
package cn.zallelin.app.fragment.Journal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.VideoBaseFragment_ViewBinding;
import cn.zallelin.app.common.view.JmRecyclerView;
import cn.zallelin.app.common.view.RichTextView;

public class JournalVideoFragment_ViewBinding extends VideoBaseFragment_ViewBinding {
  /**
   * Non-null while bound; unbind uses null to detect that the bindings were already cleared.
   */
  private JournalVideoFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View editBtnView;

  @UiThread
  public JournalVideoFragment_ViewBinding(final JournalVideoFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or has another view type, and the
    // message names the field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.authorTv, "field 'authorTv'", TextView.class);
    target.lookNumTv = Utils.findRequiredViewAsType(source, R.id.lookNumTv, "field 'lookNumTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", RichTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
    target.mJmRecyclerView = Utils.findRequiredViewAsType(source, R.id.mJmRecyclerView, "field 'mJmRecyclerView'", JmRecyclerView.class);
    target.mMovieVideoView = Utils.findRequiredViewAsType(source, R.id.movie_video_view, "field 'mMovieVideoView'", RecyclerView.class);
    target.secondtitleTv = Utils.findRequiredViewAsType(source, R.id.secondtitleTv, "field 'secondtitleTv'", TextView.class);
    // The field named bgMusicBtn is bound to the placeHoldeImg id.
    target.bgMusicBtn = Utils.findRequiredViewAsType(source, R.id.placeHoldeImg, "field 'bgMusicBtn'", ImageView.class);
    target.mTotalCommentView = Utils.findRequiredViewAsType(source, R.id.total_comment_view, "field 'mTotalCommentView'", TextView.class);

    View view = Utils.findRequiredView(source, R.id.editBtn, "method 'onViewClicked'");
    editBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so rapid taps open only one comment dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JournalVideoFragment target = this.target;
    // Calling unbind twice fails here rather than touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.authorTv = null;
    target.lookNumTv = null;
    target.contentTv = null;
    target.contentLayout = null;
    target.commentLayout = null;
    target.mJmRecyclerView = null;
    target.mMovieVideoView = null;
    target.secondtitleTv = null;
    target.bgMusicBtn = null;
    target.mTotalCommentView = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // listener.
    editBtnView.setOnClickListener(null);
    editBtnView = null;

    // The superclass's fields are cleared last, in the reverse of the binding order.
    super.unbind();
  }
}
