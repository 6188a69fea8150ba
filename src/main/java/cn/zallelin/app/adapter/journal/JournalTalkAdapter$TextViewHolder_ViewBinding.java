/*
 * Ties the avatar and message text views of a text talk row to JournalTalkAdapter.TextViewHolder
 * through ButterKnife, and nulls them on unbind. A missing id or a view of the wrong type fails
 * with an error naming the field.
 */
package cn.zallelin.app.adapter.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class JournalTalkAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private JournalTalkAdapter.TextViewHolder target;

  @UiThread
  public JournalTalkAdapter$TextViewHolder_ViewBinding(JournalTalkAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.avatar_view = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar_view'", QMUIRadiusImageView.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalTalkAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the target is cleared, a repeated unbind throws IllegalStateException.
    this.target = null;

    target.avatar_view = null;
    target.content_view = null;
  }
}
