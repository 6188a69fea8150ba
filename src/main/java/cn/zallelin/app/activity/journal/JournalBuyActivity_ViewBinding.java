/*
 * Binds JournalBuyActivity's fields by view id: the journal-name TextView, the description row and
 * the JmRecyclerView. Clicks on the row go through a debouncing listener to onViewClicked. unbind
 * nulls these fields and drops the listener, and throws on a second call.
 */
package cn.zallelin.app.activity.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

public class JournalBuyActivity_ViewBinding implements Unbinder {
  private JournalBuyActivity target;

  private View buyIllustrateView;

  @UiThread
  public JournalBuyActivity_ViewBinding(JournalBuyActivity target) {
    // With no root given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalBuyActivity_ViewBinding(final JournalBuyActivity target, View source) {
    this.target = target;

    View view;
    target.journalNameTv = Utils.findRequiredViewAsType(source, R.id.journalNameTv, "field 'journalNameTv'", TextView.class);
    // The row is both a field and a click target, so its view is also kept in buyIllustrateView
    // for unbind to clear.
    view = Utils.findRequiredView(source, R.id.buyIllustrate, "field 'buyIllustrate' and method 'onViewClicked'");
    target.buyIllustrate = Utils.castView(view, R.id.buyIllustrate, "field 'buyIllustrate'", LinearLayout.class);
    buyIllustrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.jmRecycleView = Utils.findRequiredViewAsType(source, R.id.jmRecycleView, "field 'jmRecycleView'", JmRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalBuyActivity target = this.target;
    // The target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.journalNameTv = null;
    target.buyIllustrate = null;
    target.jmRecycleView = null;

    buyIllustrateView.setOnClickListener(null);
    buyIllustrateView = null;
  }
}
