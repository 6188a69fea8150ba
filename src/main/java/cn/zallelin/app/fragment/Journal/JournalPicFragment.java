/*
 * Shows one picture page of a journal hosted by JournalDetailActivity. onCreate fetches that
 * page's content from the host by index, onCreateView binds the views, and onActivityCreated calls
 * initView. initView shows either a full-screen Glide image or a zoomable Sketch image in a
 * horizontal or vertical view, plus up to nine text overlays. The download button asks for storage
 * permissions, downloads the picture, moves it into the camera directory and asks the media
 * scanner to index it. Errors in onCreate and initView are only logged, which can leave the page
 * as inflated.
 */
package cn.zallelin.app.fragment.Journal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.common.api.JournalType;
import cn.zallelin.app.common.bean.journal.JournalContentInfo;
import cn.zallelin.app.common.bean.journal.JournalContentInfo_text;
import cn.zallelin.app.common.bean.journal.JournalDetailBean;
import cn.zallelin.app.common.utils.DownloadUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.LogUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.ImageGuideView;
import cn.zallelin.app.common.view.Loadding;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DownloadProgressListener;

public class JournalPicFragment extends Fragment {

    /**
     * Created in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private View layout;

    /**
     * Created on first use and reused for each later download. Dropped when the view is destroyed.
     */
    private QMUITipDialog downLoadDialog;
    /**
     * Created and given its listener on the first download only. Later downloads reuse it.
     */
    private DownloadUtil downloadUtil;
    /**
     * Holds the result of ImageGuideView.show. Once true, the guide is kept hidden on later
     * visibility changes and in initView.
     */
    private boolean isGuideView = false;
    private int pageIdx;
    private int pageType;
    @BindView(R.id.bgMusicBtn)
    ImageView bgMusicBtn;
    @BindView(R.id.downlaodBtn)
    ImageView downlaodBtn;
    @BindView(R.id.image_guide_view)
    ImageGuideView mImageGuideView;
    @BindView(R.id.pic_horizontal)
    SketchImageView picHorizontal;
    @BindView(R.id.pic_vertical)
    SketchImageView picVertical;
    @BindView(R.id.fullScreenImageLayout)
    RelativeLayout fullScreenImageLayout;
    @BindView(R.id.fullScreenImage)
    ImageView fullScreenImage;
    @BindView(R.id.nineTextLayout)
    RelativeLayout nineTextLayout;
    @BindView(R.id.oneText)
    TextView oneText;
    @BindView(R.id.twoText)
    TextView twoText;
    @BindView(R.id.threeText)
    TextView threeText;
    @BindView(R.id.fourText)
    TextView fourText;
    @BindView(R.id.fiveText)
    TextView fiveText;
    @BindView(R.id.sixText)
    TextView sixText;
    @BindView(R.id.seventText)
    TextView seventText;
    @BindView(R.id.eightText)
    TextView eightText;
    @BindView(R.id.nineText)
    TextView nineText;

    /**
     * Stays null if the host lookup in onCreate fails. initView then throws, and onActivityCreated
     * catches and logs it.
     */
    private JournalContentInfo mJournalContentInfo;

    /**
     * page is the index passed to the host's getPageContentInfo. pageType only drives the guide view in
     * setUserVisibleHint, while initView uses the type of the loaded content.
     */
    public static JournalPicFragment newInstance(int page, int pageType) {
        JournalPicFragment fragment = new JournalPicFragment();
        Bundle args = new Bundle();
        args.putInt("idx", page);
        args.putInt("type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            pageIdx = getArguments().getInt("idx");
            pageType = getArguments().getInt("type");
            // Any host other than JournalDetailActivity makes this cast throw. The exception is
            // caught below.
            mJournalContentInfo = ((JournalDetailActivity) getActivity()).getPageContentInfo(pageIdx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_journal_pic, container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Runs after the activity exists because initView reads the host's mJournalDetailBean,
            // as well as the views bound in onCreateView.
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void noticePageChange(int pageNo) {
    }

    private void initView() {
        // The content's own type picks exactly one of three image containers. PIC_FULL_SCREEN
        // loads through Glide with a cross-fade. PIC_SCROLL_HORIZONTAL uses picHorizontal. Every
        // other type falls through to picVertical.
        if (mJournalContentInfo.type == JournalType.PIC_FULL_SCREEN.getIndex()) {
            mImageGuideView.setVisibility(View.GONE);
            fullScreenImageLayout.setVisibility(View.VISIBLE);
            picVertical.setVisibility(View.GONE);
            picHorizontal.setVisibility(View.GONE);
            GlideApp.with(getActivity()).load(mJournalContentInfo.pic).placeholder(R.drawable.pic_zhanweitu_quanpingtu).transition(DrawableTransitionOptions.withCrossFade()).into(fullScreenImage);
        } else if (mJournalContentInfo.type == JournalType.PIC_SCROLL_HORIZONTAL.getIndex()) {
            // The guide is shown only until isGuideView has been set to true. It never appears on
            // full-screen pages.
            if (isGuideView) {
                mImageGuideView.setVisibility(View.GONE);
            } else {
                mImageGuideView.setVisibility(View.VISIBLE);
            }
            fullScreenImageLayout.setVisibility(View.GONE);
            picVertical.setVisibility(View.GONE);
            picHorizontal.setVisibility(View.VISIBLE);

            // GIFs are decoded and zoom uses read mode. Download progress is only written to the
            // log.
            picHorizontal.getOptions().setDecodeGifImage(true);
            picHorizontal.getOptions().setLoadingImage(R.drawable.pic_zhanweitu_quanpingtu);
            picHorizontal.setZoomEnabled(true);
            picHorizontal.getZoomer().setReadMode(true);
            picHorizontal.setDownloadProgressListener(new DownloadProgressListener() {
                @Override
                public void onUpdateDownloadProgress(int totalSize, int completedSize) {
                    LogUtil.d("onUpdateDownloadProgress", "___" + totalSize + "/" + completedSize);
                }
            });
            picHorizontal.setShowDownloadProgressEnabled(true);
            picHorizontal.displayImage(mJournalContentInfo.pic);

        } else {
            if (isGuideView) {
                mImageGuideView.setVisibility(View.GONE);
            } else {
                mImageGuideView.setVisibility(View.VISIBLE);
            }
            fullScreenImageLayout.setVisibility(View.GONE);
            picHorizontal.setVisibility(View.GONE);
            picVertical.setVisibility(View.VISIBLE);

            picVertical.getOptions().setDecodeGifImage(true);
            picVertical.getOptions().setLoadingImage(R.drawable.pic_zhanweitu_quanpingtu);
            picVertical.setZoomEnabled(true);
            picVertical.getZoomer().setReadMode(true);
            picVertical.setDownloadProgressListener(new DownloadProgressListener() {
                @Override
                public void onUpdateDownloadProgress(int totalSize, int completedSize) {
                    LogUtil.d("onUpdateDownloadProgress", "___" + totalSize + "/" + completedSize);
                }
            });
            picVertical.setShowDownloadProgressEnabled(true);
            picVertical.displayImage(mJournalContentInfo.pic);

        }

        JournalDetailBean mJournalDetailBean = ((JournalDetailActivity) getActivity()).mJournalDetailBean;
        if (null != mJournalDetailBean) {
            // An empty bgmusic removes the button. A non-empty one leaves it invisible but keeps
            // its space. With no detail bean, the layout's default is kept.
            bgMusicBtn.setVisibility(StrUtil.isEmpty(mJournalDetailBean.bgmusic) ? View.GONE : View.INVISIBLE);
        }

        // is_button must be exactly 1 for the download button to show.
        downlaodBtn.setVisibility(1 == mJournalContentInfo.is_button ? View.VISIBLE : View.GONE);
        initNineTextLayout();
    }

    private void initNineTextLayout() {
        // A null or empty text list hides the whole overlay layout.
        if (null != mJournalContentInfo.text && mJournalContentInfo.text.size() > 0) {
            nineTextLayout.setVisibility(View.VISIBLE);
            List<TextView> textViewList = new ArrayList<>();
            textViewList.add(oneText);
            textViewList.add(twoText);
            textViewList.add(threeText);
            textViewList.add(fourText);
            textViewList.add(fiveText);
            textViewList.add(sixText);
            textViewList.add(seventText);
            textViewList.add(eightText);
            textViewList.add(nineText);
            // Only the first nine entries are used. Each one goes to the slot given by its own
            // text field, not to its list position.
            for (int i = 0; i < mJournalContentInfo.text.size(); i++) {
                if (i >= 9) {
                    break;
                }
                JournalContentInfo_text info_text = mJournalContentInfo.text.get(i);
                // info_text.text is a 1-based slot number, so 3 selects threeText. A value outside
                // 1..9 throws out of this method and stops the remaining entries. A later entry
                // with the same slot overwrites an earlier one.
                TextView textView = textViewList.get(info_text.text - 1);
                textView.setText(info_text.name);
                try {
                    // size is an integer in sp, and an empty size gives 16. A non-numeric size is
                    // logged and leaves the text size unchanged.
                    textView.setTextSize(Dimension.SP, StrUtil.isEmpty(info_text.size) ? 16 : Integer.parseInt(info_text.size));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!StrUtil.isEmpty(info_text.color)) {
                        // Color.parseColor throws IllegalArgumentException for strings it cannot
                        // parse. The catch leaves the color unchanged.
                        textView.setTextColor(Color.parseColor(info_text.color));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!StrUtil.isEmpty(info_text.bgcolor)) {
                        // This replaces the text set above with a spanned copy. The span covers
                        // the name plus the appended "\r\n", so "Hi" becomes "Hi\r\n" with the
                        // background over all four characters. Size and color set on the view are
                        // kept.
                        SpannableStringBuilder sp = new SpannableStringBuilder(info_text.name);
                        sp.append("\r\n");
                        BackgroundColorSpan bg = new BackgroundColorSpan(Color.parseColor(info_text.bgcolor));
                        sp.setSpan(bg, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(sp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            nineTextLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released before the dialog is cancelled and dropped. The next view then
        // creates a fresh dialog for the current activity.
        unbinder.unbind();
        cancelDownLoadDialog();
        if (null != downLoadDialog) {
            downLoadDialog = null;
        }
    }

    private void downloadPic() {
        if (null == downloadUtil) {
            downloadUtil = new DownloadUtil();
            downloadUtil.setOnDownLoadListener(new DownloadUtil.OnDownLoadListener() {
                @Override
                public void onDownLoadProgress(int pro) {

                }

                @Override
                public void onDownLoadSuccess(Response<File> response) {

                    try {
                        cancelDownLoadDialog();
                        ToastUtil.showToast(getActivity(), "下载完成");
                        // 将下载文件移动到相册目录
                        try {
                            // The target path is plain concatenation, so this relies on
                            // getCameraDir ending with a path separator.
                            File file = new File(DownloadUtil.getCameraDir() + response.body().getName());
                            File file1 = new File(response.body().getAbsolutePath());
                            // renameTo reports failure by returning false, not by throwing. Its
                            // result is logged, and the scan below targets the new path only when
                            // the move succeeded, otherwise the original download location.
                            boolean copyResult = file1.renameTo(file);
                            LogUtil.d("download", "___copy " + copyResult);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // A failed move leaves the file where it was downloaded, so the scan
                            // targets that path instead.
                            Uri uri = Uri.fromFile(copyResult ? file : file1);
                            intent.setData(uri);
                            getContext().sendBroadcast(intent);

                        } catch (Exception e) {
                            // If building the move throws, the downloaded file is scanned where it
                            // lies. Any exception from this fallback goes to the outer catch.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(response.body());
                            intent.setData(uri);
                            getContext().sendBroadcast(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownLoadFail(Response<File> response) {
                    cancelDownLoadDialog();
                    ToastUtil.showToast(getActivity(), "下载失败");
                }
            });
        }
        // An empty picture URL gives no file name, so nothing is downloaded and no dialog appears.
        String fileName = getFileName(mJournalContentInfo.pic);
        if (null == fileName) {
            return;
        }
        showDownLoadDialog();
        downloadUtil.startDownload(mJournalContentInfo.pic, fileName);
    }

    private void showDownLoadDialog() {
        if (null == downLoadDialog) {
            downLoadDialog = Loadding.createSimpleDialog(getActivity(), "下载中");
        }
        downLoadDialog.show();
    }

    private void cancelDownLoadDialog() {
        // Only cancels a dialog that exists and is showing, so it can be called after any outcome.
        if (null != downLoadDialog && downLoadDialog.isShowing()) {
            downLoadDialog.cancel();
        }
    }

    private String getFileName(String pathandname) {
        if (TextUtils.isEmpty(pathandname)) {
            return null;
        } else {
            String[] parts = pathandname.split("/");
            return parts[parts.length - 1];
        }
    }

    @OnClick({R.id.downlaodBtn})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.downlaodBtn) {
            XXPermissions.with(getContext()).permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // The download starts only when every requested permission was granted.
                    if (all) {
                        downloadPic();
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // When the user has permanently denied a permission, the XXPermissions
                    // permission screen is opened instead.
                    if (never) {
                        XXPermissions.startPermissionActivity(getContext(), permissions);
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The framework can call this before the views are bound, so nothing is done until
        // mImageGuideView exists.
        if (null == mImageGuideView) {
            return;
        }
        // Visible with no guide shown yet: a full-screen page type hides the guide, and any other
        // type shows it and records the result. In every other case, whether hidden or already
        // guided, the guide is hidden.
        if (isVisibleToUser && !isGuideView) {
            if (pageType == JournalType.PIC_FULL_SCREEN.getIndex()) {
                mImageGuideView.hide();
            } else {
                isGuideView = mImageGuideView.show();
            }
        } else {
            mImageGuideView.hide();
        }
    }
}
