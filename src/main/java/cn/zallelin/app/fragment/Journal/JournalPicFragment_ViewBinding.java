/*
 * Wires a JournalPicFragment to the views in its inflated layout through ButterKnife's Unbinder
 * contract. The constructor looks up each required view by resource id, casts it to the field's
 * type and stores it on the target. It also attaches a debounced click listener to the download
 * button that forwards to the fragment's onViewClicked. unbind may run only once after binding; it
 * nulls all seventeen bound fields and detaches that listener so the fragment no longer holds the
 * view tree.
 */
package cn.zallelin.app.fragment.Journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.ImageGuideView;

import me.panpf.sketch.SketchImageView;

public class JournalPicFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; null marks the binding as already cleared.
     */
    private JournalPicFragment target;

    /**
     * Keeps the download button itself so unbind can remove the click listener registered on it.
     */
    private View view2131230932;

    @UiThread
    public JournalPicFragment_ViewBinding(final JournalPicFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // source or the view has a different class, so a layout mismatch shows up at bind time.
        target.fullScreenImage = Utils.findRequiredViewAsType(source, R.id.fullScreenImage, "field 'fullScreenImage'", ImageView.class);
        target.fullScreenImageLayout = Utils.findRequiredViewAsType(source, R.id.fullScreenImageLayout, "field 'fullScreenImageLayout'", RelativeLayout.class);
        target.picVertical = Utils.findRequiredViewAsType(source, R.id.pic_vertical, "field 'picVertical'", SketchImageView.class);
        target.picHorizontal = Utils.findRequiredViewAsType(source, R.id.pic_horizontal, "field 'picHorizontal'", SketchImageView.class);
        target.oneText = Utils.findRequiredViewAsType(source, R.id.oneText, "field 'oneText'", TextView.class);
        target.twoText = Utils.findRequiredViewAsType(source, R.id.twoText, "field 'twoText'", TextView.class);
        target.threeText = Utils.findRequiredViewAsType(source, R.id.threeText, "field 'threeText'", TextView.class);
        target.fourText = Utils.findRequiredViewAsType(source, R.id.fourText, "field 'fourText'", TextView.class);
        target.fiveText = Utils.findRequiredViewAsType(source, R.id.fiveText, "field 'fiveText'", TextView.class);
        target.sixText = Utils.findRequiredViewAsType(source, R.id.sixText, "field 'sixText'", TextView.class);
        target.seventText = Utils.findRequiredViewAsType(source, R.id.seventText, "field 'seventText'", TextView.class);
        target.eightText = Utils.findRequiredViewAsType(source, R.id.eightText, "field 'eightText'", TextView.class);
        target.nineText = Utils.findRequiredViewAsType(source, R.id.nineText, "field 'nineText'", TextView.class);
        target.nineTextLayout = Utils.findRequiredViewAsType(source, R.id.nineTextLayout, "field 'nineTextLayout'", RelativeLayout.class);
        // The button is fetched as a plain View because the same object serves both the field cast
        // below and the listener registration, which is why the message mentions both uses.
        view = Utils.findRequiredView(source, R.id.downlaodBtn, "field 'downlaodBtn' and method 'onViewClicked'");
        target.downlaodBtn = Utils.castView(view, R.id.downlaodBtn, "field 'downlaodBtn'", ImageView.class);
        view2131230932 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.bgMusicBtn = Utils.findRequiredViewAsType(source, R.id.bgMusicBtn, "field 'bgMusicBtn'", ImageView.class);
        target.mImageGuideView = Utils.findRequiredViewAsType(source, R.id.image_guide_view, "field 'mImageGuideView'", ImageGuideView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JournalPicFragment target = this.target;
        // A second call throws instead of doing nothing, which exposes any lifecycle path that
        // unbinds twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above still trips on a later call even if a step
        // below throws.
        this.target = null;

        target.fullScreenImage = null;
        target.fullScreenImageLayout = null;
        target.picVertical = null;
        target.picHorizontal = null;
        target.oneText = null;
        target.twoText = null;
        target.threeText = null;
        target.fourText = null;
        target.fiveText = null;
        target.sixText = null;
        target.seventText = null;
        target.eightText = null;
        target.nineText = null;
        target.nineTextLayout = null;
        target.downlaodBtn = null;
        target.bgMusicBtn = null;
        target.mImageGuideView = null;

        // The anonymous listener captures target, so leaving it attached would keep the fragment
        // reachable from the view.
        view2131230932.setOnClickListener(null);
        view2131230932 = null;
    }
}
