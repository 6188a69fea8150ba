/*
 * Shows up to four images for one journal page in a two-by-two grid, and opens a tapped image in a
 * full-screen zoomable dialog. onCreate reads the page index from the arguments and asks the
 * hosting JournalDetailActivity for that page's content. onActivityCreated then fills the grid
 * from that content's palaces list, so the lookup must succeed before the view is filled. A guide
 * overlay is shown the first time the page becomes visible to the user, and isGuideView records
 * that it was shown. The dialog is built at the end of initView, and every ItemClick reuses it.
 */
package cn.zallelin.app.fragment.Journal;

import android.app.Dialog;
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
import cn.zallelin.app.common.bean.journal.JournalContentPalacesBean;
import cn.zallelin.app.common.utils.LogUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.ImageGuideView;
import cn.zallelin.app.common.view.dialog.CustomDialog;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DownloadProgressListener;

public class JournalFourSquaresFragment extends BaseFragment {
    @BindView(R.id.image_guide_view)
    ImageGuideView mImageGuideView;
    @BindView(R.id.top_left_view)
    SketchImageView mTopLeftView;
    @BindView(R.id.top_right_view)
    SketchImageView mTopRightView;
    @BindView(R.id.bottom_left_view)
    SketchImageView mBottomLeftView;
    @BindView(R.id.bottom_right_view)
    SketchImageView mBottomRightView;
    /**
     * Bundle key under which newInstance stores the page index; onCreate reads it back under the
     * same key.
     */
    private static final String ARG_PARAM = "idx";
    private int pageIdx;
    private Unbinder mUnbinder;
    /**
     * Set from the result of mImageGuideView.show() the first time the page is visible. Once it is
     * true, setUserVisibleHint only hides the guide, and initView hides it when the view is
     * rebuilt.
     */
    private boolean isGuideView = false;
    /**
     * Content for this page, fetched from the host activity. It stays null if the lookup throws,
     * and initView's exception is then caught in onActivityCreated.
     */
    private JournalContentInfo mJournalContentInfo;

    /**
     * The index travels in the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static JournalFourSquaresFragment newInstance(int idx) {
        JournalFourSquaresFragment fragment = new JournalFourSquaresFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, idx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIdx = getArguments().getInt(ARG_PARAM);
        // The cast requires the host to be JournalDetailActivity. Any exception, from a wrong host
        // or a bad index, is only printed.
        try {
            mJournalContentInfo = ((JournalDetailActivity) getActivity()).getPageContentInfo(pageIdx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal_foursquares, container, false);
        // Fills the @BindView fields through the generated binding class. The returned Unbinder is
        // kept so onDestroyView can clear those fields.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the views are bound. An exception part way through is printed, which can
        // leave the grid partly filled and the dialog unbuilt.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     */
    class ItemClick implements View.OnClickListener {
        /**
         * URL of the image this listener opens in the dialog.
         */
        private String pic;

        public ItemClick(String pic) {
            this.pic = pic;
        }

        public void onClick(View v) {
            try {
                browserBigImage(pic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Loads pic into the dialog's big_pic_view with GIF decoding and zoom on. It makes a tap
         * on the image cancel the dialog, then shows the dialog. The same dialog and view are
         * shared by all four cells, so each call replaces the image and the click listener.
         */
        public void browserBigImage(String pic) {
            SketchImageView mImageByDialog = mDialog.findViewById(R.id.big_pic_view);
            mImageByDialog.getOptions().setDecodeGifImage(true);
            mImageByDialog.setZoomEnabled(true);
            mImageByDialog.displayImage(pic);
            mImageByDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.cancel();
                    }
                }
            });
            mDialog.show();
        }
    }

    /**
     * Built once in initView from layout_journal_browser_bigpic, and null until then.
     */
    private Dialog mDialog;

    private void initView() {
        // The guide was already shown on an earlier visible pass, so it stays hidden when the view
        // is rebuilt.
        if (isGuideView) {
            mImageGuideView.setVisibility(View.GONE);
        }
        mImageGuideView.setImageResource(R.drawable.icon_dianjitupian);
        // Each bean's palaces value picks a cell: "1" top-left, "2" top-right, "3" bottom-left,
        // "4" bottom-right. Any other value is skipped. With duplicates the later bean wins, so
        // [{"2",a},{"2",b}] leaves b in the top-right cell.
        List<JournalContentPalacesBean> palaces = mJournalContentInfo.palaces;

        for (int i = 0; i < palaces.size(); i++) {
            JournalContentPalacesBean bean = palaces.get(i);
            if (StrUtil.parseEmpty(bean.getPalaces()).equals("1")) {
                // Every branch sets up its cell the same way: a placeholder while loading, GIF
                // decoding, logged and visible download progress, the image itself, and a tap
                // handler that opens the same URL in the dialog.
                mTopLeftView.getOptions().setLoadingImage(R.drawable.pic_zhanweitu_dianzikan_list);
                mTopLeftView.getOptions().setDecodeGifImage(true);
                mTopLeftView.setDownloadProgressListener(new DownloadProgressListener() {

                    @Override
                    public void onUpdateDownloadProgress(int totalSize, int completedSize) {
                        LogUtil.d("onUpdateDownloadProgress", "___" + totalSize + "/" + completedSize);
                    }
                });
                mTopLeftView.setShowDownloadProgressEnabled(true);
                mTopLeftView.displayImage(bean.getPic());
                mTopLeftView.setOnClickListener(new ItemClick(bean.getPic()));
            } else if (StrUtil.parseEmpty(bean.getPalaces()).equals("2")) {
                mTopRightView.getOptions().setLoadingImage(R.drawable.pic_zhanweitu_dianzikan_list);
                mTopRightView.getOptions().setDecodeGifImage(true);
                mTopRightView.setDownloadProgressListener(new DownloadProgressListener() {

                    @Override
                    public void onUpdateDownloadProgress(int totalSize, int completedSize) {
                        LogUtil.d("onUpdateDownloadProgress", "___" + totalSize + "/" + completedSize);
                    }
                });
                mTopRightView.setShowDownloadProgressEnabled(true);
                mTopRightView.displayImage(bean.getPic());
                mTopRightView.setOnClickListener(new ItemClick(bean.getPic()));
            } else if (StrUtil.parseEmpty(bean.getPalaces()).equals("3")) {
                mBottomLeftView.getOptions().setLoadingImage(R.drawable.pic_zhanweitu_dianzikan_list);
                mBottomLeftView.getOptions().setDecodeGifImage(true);
                mBottomLeftView.setDownloadProgressListener(new DownloadProgressListener() {

                    @Override
                    public void onUpdateDownloadProgress(int totalSize, int completedSize) {
                        LogUtil.d("onUpdateDownloadProgress", "___" + totalSize + "/" + completedSize);
                    }
                });
                mBottomLeftView.setShowDownloadProgressEnabled(true);
                mBottomLeftView.displayImage(bean.getPic());
                mBottomLeftView.setOnClickListener(new ItemClick(bean.getPic()));
            } else if (StrUtil.parseEmpty(bean.getPalaces()).equals("4")) {
                mBottomRightView.getOptions().setLoadingImage(R.drawable.pic_zhanweitu_dianzikan_list);
                mBottomRightView.getOptions().setDecodeGifImage(true);
                mBottomRightView.setDownloadProgressListener(new DownloadProgressListener() {

                    @Override
                    public void onUpdateDownloadProgress(int totalSize, int completedSize) {
                        LogUtil.d("onUpdateDownloadProgress", "___" + totalSize + "/" + completedSize);
                    }
                });
                mBottomRightView.setShowDownloadProgressEnabled(true);
                mBottomRightView.displayImage(bean.getPic());
                mBottomRightView.setOnClickListener(new ItemClick(bean.getPic()));
            }
        }
        // Created after the grid is filled, so taps can only reach the dialog once initView has
        // run to this point.
        mDialog = CustomDialog.builderFull(getContext(), R.layout.layout_journal_browser_bigpic);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view is bound, while this field is still null,
        // so the call is ignored then.
        if (mImageGuideView == null) {
            return;
        }
        if (isVisibleToUser && !isGuideView) {
            // The flag takes show()'s return value, so the guide is retried on later visible
            // passes until show() reports true.
            isGuideView = mImageGuideView.show();
        } else {
            mImageGuideView.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws if unbind is called twice, so the unbinder is nulled after use.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            this.mUnbinder = null;
        }
    }

    /**
     * Nothing on this page reacts to page changes.
     */
    public void noticePageChange(int idx) {
    }
}
