/*
 * Binds JournalAudioFragment's annotated fields to the views in its inflated layout, and wires the
 * music icon, edit button and GIF to onViewClicked. The constructor looks up each required id and
 * casts it, and it fails when a view is missing or of the wrong type. unbind reverses all of it:
 * it nulls every field, detaches the three click listeners and drops the fragment reference, so a
 * second call throws.
 */
package cn.zallelin.app.fragment.Journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.GifView;
import cn.zallelin.app.common.view.JmRecyclerView;

public class JournalAudioFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
     */
    private JournalAudioFragment target;

    /**
     * The clicked views are kept so that unbind can detach their listeners after the fragment's
     * fields have been nulled.
     */
    private View iconMusicListenedView;
    private View editBtnListenedView;
    private View mGiftViewListenedView;

    @UiThread
    public JournalAudioFragment_ViewBinding(final JournalAudioFragment target, View source) {
        this.target = target;

        target.mJmRecyclerView = Utils.findRequiredViewAsType(source, R.id.mJmRecyclerView, "field 'mJmRecyclerView'", JmRecyclerView.class);
        target.bgImg = Utils.findRequiredViewAsType(source, R.id.bgImg, "field 'bgImg'", ImageView.class);
        // Fetched as a plain View first because the same view serves as the field value and as the
        // holder of the click listener.
        View iconMusicView = Utils.findRequiredView(source, R.id.iconMusic, "field 'iconMusic' and method 'onViewClicked'");
        target.iconMusic = Utils.castView(iconMusicView, R.id.iconMusic, "field 'iconMusic'", ImageView.class);
        iconMusicListenedView = iconMusicView;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap does not toggle playback twice.
        iconMusicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View editBtnView = Utils.findRequiredView(source, R.id.editBtn, "field 'editBtn' and method 'onViewClicked'");
        target.editBtn = Utils.castView(editBtnView, R.id.editBtn, "field 'editBtn'", ImageView.class);
        editBtnListenedView = editBtnView;
        editBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View mGiftViewView = Utils.findRequiredView(source, R.id.mGiftView, "field 'mGiftView' and method 'onViewClicked'");
        target.mGiftView = Utils.castView(mGiftViewView, R.id.mGiftView, "field 'mGiftView'", GifView.class);
        mGiftViewListenedView = mGiftViewView;
        mGiftViewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'",
                TextView.class);
        // The field name and the layout id differ; the view with id placeHoldeImg is stored in
        // bgMusicBtn.
        target.bgMusicBtn = Utils.findRequiredViewAsType(source, R.id.placeHoldeImg, "field 'bgMusicBtn'", ImageView.class);
        target.mTotalCommentView = Utils.findRequiredViewAsType(source, R.id.total_comment_view, "field 'mTotalCommentView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        JournalAudioFragment target = this.target;
        // Fails loudly instead of silently when unbind is called twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJmRecyclerView = null;
        target.bgImg = null;
        target.iconMusic = null;
        target.editBtn = null;
        target.mGiftView = null;
        target.titleTv = null;
        target.bgMusicBtn = null;
        target.mTotalCommentView = null;

        // Clearing the listeners removes the last references that these views hold to the fragment
        // through the anonymous listeners.
        iconMusicListenedView.setOnClickListener(null);
        iconMusicListenedView = null;
        editBtnListenedView.setOnClickListener(null);
        editBtnListenedView = null;
        mGiftViewListenedView.setOnClickListener(null);
        mGiftViewListenedView = null;
    }
}
