/*
 * Shows one full-screen, zoomable image page of a journal. onCreate reads the page index and looks
 * up its content in the hosting JournalDetailActivity. initView then sets up the SketchImageView
 * with zoom, a loading image and no memory cache, and it feeds zoom-matrix changes and the
 * finished drawable to a DragScaleView that starts hidden. setUserVisibleHint shows a guide
 * overlay on the first visible appearance and hides it on every other call, and onDestroyView
 * releases the view bindings.
 */
package cn.zallelin.app.fragment.Journal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.common.base.BaseFragment;
import cn.zallelin.app.common.bean.journal.JournalContentInfo;
import cn.zallelin.app.common.utils.LogUtil;
import cn.zallelin.app.common.view.ImageGuideView;
import cn.zallelin.app.common.view.dragscale.DragScaleView;
import cn.zallelin.app.common.view.dragscale.ImageDisplayListener;
import cn.zallelin.app.common.view.dragscale.ImageMatrixChangeListener;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.DownloadProgressListener;
import me.panpf.sketch.request.ImageFrom;

/**
 * 内容详情--画册内容----无边框图片
 */
public class JournalBorderlessFragment extends BaseFragment {
    @BindView(R.id.sketch_image_view)
    SketchImageView mSketchImageView;

    @BindView(R.id.dragscale_View)
    DragScaleView mDragScaleView;

    @BindView(R.id.image_guide_view)
    ImageGuideView mImageGuideView;

    /**
     * Stored so that onDestroyView can clear the bound views; after that, setUserVisibleHint sees
     * a null guide view and returns early.
     */
    private Unbinder mUnbinder;

    private JournalContentInfo mJournalContentInfo;
    private int pageIdx;// 页码

    /**
     * Holds the value returned by mImageGuideView.show(). Once true, the guide is not shown again,
     * and a recreated view hides it in initView.
     */
    private boolean isGuideView = false;

    public static JournalBorderlessFragment newInstance(int idx) {
        JournalBorderlessFragment JournalBorderlessFragment = new JournalBorderlessFragment();
        Bundle args = new Bundle();
        args.putInt("idx", idx);
        JournalBorderlessFragment.setArguments(args);
        return JournalBorderlessFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the content lookup, this read is outside the try block, so a fragment created
        // without newInstance's arguments fails here.
        pageIdx = getArguments().getInt("idx");
        try {
            mJournalContentInfo = ((JournalDetailActivity) getActivity()).getPageContentInfo(pageIdx);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal_borderless, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView() {
        if (isGuideView) {
            mImageGuideView.setVisibility(View.GONE);
        }
        // Starts hidden; it receives the drawable only when loading completes.
        mDragScaleView.setVisibility(View.GONE);
        // The decoded image is not kept in Sketch's memory cache, so displaying it again decodes
        // it again.
        mSketchImageView.getOptions().setCacheInMemoryDisabled(true);
        mSketchImageView.getOptions().setLoadingImage(R.drawable.pic_zhanweitu_quanpingtu);

        mSketchImageView.setZoomEnabled(true);
        // Registers an ImageMatrixChangeListener built around mDragScaleView, so every zoom or pan
        // change of the image is passed to it.
        mSketchImageView.getZoomer().addOnMatrixChangeListener(new ImageMatrixChangeListener(mDragScaleView));
        mSketchImageView.setDisplayListener(new ImageDisplayListener() {
            @Override
            public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs) {
                try {
                    mDragScaleView.setImageDrawable(drawable);
                    // After the drawable reaches the drag view, the image opens at the zoomer's
                    // maximum scale instead of fitting the screen.
                    mSketchImageView.getZoomer().zoom(mSketchImageView.getZoomer().getMaxZoomScale());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mSketchImageView.setDownloadProgressListener(new DownloadProgressListener() {
            @Override
            public void onUpdateDownloadProgress(int totalLength, int completedLength) {
                LogUtil.d("onUpdateDownloadProgress", "___" + totalLength + "/" + completedLength);
            }
        });
        // Loading progress is drawn on the image view, while the listener above only logs the byte
        // counts.
        mSketchImageView.setShowDownloadProgressEnabled(true);
        // If mJournalContentInfo is null, this throws, and the catch in onActivityCreated prints
        // the exception.
        mSketchImageView.displayImage(mJournalContentInfo.pic);
    }

    /**
     * Has the same signature as JournalAudioFragment's page-change hook, but this page has no
     * playback to stop, so it does nothing.
     */
    public void noticePageChange(int idx) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView or after unbind, when the guide view is null.
        if (mImageGuideView == null) {
            return;
        }
        if (isVisibleToUser && !isGuideView) {
            isGuideView = mImageGuideView.show();
        } else {
            // Hides the guide whenever the page is not visible, and also when the page is visible
            // but the guide has already been shown once.
            mImageGuideView.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
