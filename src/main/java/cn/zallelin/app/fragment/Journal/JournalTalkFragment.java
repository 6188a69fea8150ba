/*
 * Shows one page of a journal as a vertical chat-style list: a header picture followed by talk
 * entries revealed one at a time. onCreate fetches the page's content from the hosting
 * JournalDetailActivity by the index stored in the arguments. onActivityCreated builds the list
 * and seeds it with the header plus up to three entries; the rest wait in dataQueue until the
 * adapter calls onLoadMore. The adapter also calls back to open a picture in a zoomable
 * full-screen dialog, share one to WeChat, or download one into the camera directory with progress
 * on a bar. Adapter audio is paused when the fragment pauses or another page becomes current, and
 * released when the view is destroyed.
 */
package cn.zallelin.app.fragment.Journal;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.adapter.journal.JournalTalkAdapter;
import cn.zallelin.app.common.base.BaseFragment;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.bean.journal.JournalContentInfo;
import cn.zallelin.app.common.bean.journal.JournalContentTalkBean;
import cn.zallelin.app.common.utils.DownloadUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.LogUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.Loadding;
import cn.zallelin.app.common.view.dialog.CustomDialog;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.util.SketchMD5Utils;

public class JournalTalkFragment extends BaseFragment implements JournalTalkAdapter.OnEventListener {

    /**
     * Assigned by ButterKnife.bind in onCreateView, so it is usable only after that call.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Unbinder mUnbinder;

    /**
     * The index goes into the arguments Bundle under "idx" because arguments survive the system
     * recreating the fragment, and onCreate reads it back from there.
     */
    public static JournalTalkFragment newInstance(int pageIdx) {
        JournalTalkFragment fragment = new JournalTalkFragment();
        Bundle data = new Bundle();
        data.putInt("idx", pageIdx);
        fragment.setArguments(data);
        return fragment;
    }

    private JournalTalkAdapter mAdapter;
    /**
     * Entries of the page not yet shown, in list order; each onLoadMore call takes one from the
     * head. The queue is unbounded, so offer never rejects an entry.
     */
    private final Queue<JournalContentTalkBean> dataQueue = new LinkedBlockingQueue<>();
    private Dialog mDialog;
    private Dialog mLoading;
    private int pageIdx;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIdx = getArguments().getInt("idx");
        // If the host is not a JournalDetailActivity or the lookup throws, the error is only
        // printed and mJournalContentInfo stays null, so initData later throws and
        // onActivityCreated catches it, leaving the adapter without data.
        try {
            mJournalContentInfo = ((JournalDetailActivity) getActivity()).getPageContentInfo(pageIdx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal_talk, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initData hands its items to mAdapter, which initView
        // creates.
        try {
            initView();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after unbinding so a repeated onDestroyView without a new bind does not unbind
        // twice, which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mAdapter != null) {
            mAdapter.releaseAudio();
        }
        // Emptying the queue means a recreated view runs initData again and refills it from
        // mJournalContentInfo without duplicating entries.
        if (dataQueue != null)
            dataQueue.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.pauseAudio();
        }
        // Closes the loading dialog of a share still in progress so it is not left on screen.
        cancelLoding();
    }

    /**
     * Called with the index of the page now visible; audio stops only when that is a different
     * page. For example, with pageIdx 2, page 3 pauses the audio and page 2 does nothing.
     */
    public void noticePageChange(int page) {
        if (pageIdx != page) {
            if (mAdapter != null)
                mAdapter.pauseAudio();
        }
    }

    private void initView() {
        // Both dialogs are built once per view and reused: mLoading for share progress, mDialog
        // for full-screen picture browsing.
        mLoading = Loadding.createSimpleDialog(getContext());
        mDialog = CustomDialog.builderFull(getContext(), R.layout.layout_journal_browser_bigpic);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext());
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(verticalLayoutManager);
        mAdapter = new JournalTalkAdapter(getContext());
        mAdapter.setOnEventListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // Glide requests pause while the list is dragged or flinging and resume once
                    // it settles at SCROLL_STATE_IDLE.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        GlideApp.with(getContext()).resumeRequests();
                    } else {
                        GlideApp.with(getContext()).pauseRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each call reconfigures the same SketchImageView inside the shared mDialog, loads url with
     * GIF decoding on and a tap-to-close listener, then shows the dialog full screen.
     */
    private void browserPic(String url) {
        SketchImageView bigview = (SketchImageView) mDialog.findViewById(R.id.big_pic_view);
        //启用图片的缩放功能
        bigview.setZoomEnabled(true);
        bigview.getOptions().setDecodeGifImage(true);
        bigview.displayImage(url);
        bigview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                }
            }
        });
        mDialog.show();
        QMUIDisplayHelper.setFullScreen(mDialog.getContext());
    }

    private JournalContentInfo mJournalContentInfo;

    /**
     * Item 0 is the talk_pic header; every talk entry is then queued and at most three are polled.
     * For example, 5 entries give the header plus 3 rows with 2 left for onLoadMore, and 2 entries
     * give the header plus 2 rows with an empty queue.
     */
    private void initData() {
        List<RecyclerViewItemData> data = new ArrayList<>();
        RecyclerViewItemData<String> d0 = new RecyclerViewItemData<>();
        d0.setT(mJournalContentInfo.talk_pic);
        d0.setDataType(JournalTalkAdapter.ITEM_TYPE.TALK_PIC.ordinal());
        data.add(d0);
        List<JournalContentTalkBean> ts = mJournalContentInfo.talk;
        for (int i = 0; i < ts.size(); i++) {
            dataQueue.offer(ts.get(i));
        }
        for (int i = 0; i < 3; i++) {
            JournalContentTalkBean t = dataQueue.poll();
            if (t != null) {
                data.add(getData(t));
            }
        }
        // Passed with false here; onLoadMore passes true when appending a single entry.
        mAdapter.setData(data, false);
    }

    /**
     * Picks a view type from two string codes: talk_location "1" or "2" selects the left or right
     * side, and talk_type "1", "2" or "3" selects text, picture or audio. For example, location
     * "2" with type "3" gives TALK_RIGHT_AUDIO. Any other code leaves setDataType uncalled, so the
     * item keeps RecyclerViewItemData's default type.
     */
    private RecyclerViewItemData getData(JournalContentTalkBean t) {
        RecyclerViewItemData<JournalContentTalkBean> d = new RecyclerViewItemData<>();
        d.setT(t);
        if (StrUtil.parseEmpty(t.getTalk_location()).equals("1")) {
            if (StrUtil.parseEmpty(t.getTalk_type()).equals("1")) {
                d.setDataType(JournalTalkAdapter.ITEM_TYPE.TALK_LEFT_TEXT.ordinal());
            } else if (StrUtil.parseEmpty(t.getTalk_type()).equals("2")) {
                d.setDataType(JournalTalkAdapter.ITEM_TYPE.TALK_LEFT_PIC.ordinal());
            } else if (StrUtil.parseEmpty(t.getTalk_type()).equals("3")) {
                d.setDataType(JournalTalkAdapter.ITEM_TYPE.TALK_LEFT_AUDIO.ordinal());
            }
        } else if (StrUtil.parseEmpty(t.getTalk_location()).equals("2")) {
            if (StrUtil.parseEmpty(t.getTalk_type()).equals("1")) {
                d.setDataType(JournalTalkAdapter.ITEM_TYPE.TALK_RIGHT_TEXT.ordinal());
            } else if (StrUtil.parseEmpty(t.getTalk_type()).equals("2")) {
                d.setDataType(JournalTalkAdapter.ITEM_TYPE.TALK_RIGHT_PIC.ordinal());
            } else if (StrUtil.parseEmpty(t.getTalk_type()).equals("3")) {
                d.setDataType(JournalTalkAdapter.ITEM_TYPE.TALK_RIGHT_AUDIO.ordinal());
            }
        }
        return d;
    }

    @Override
    public void onLoadMore(View v) {
        // Reveals one queued entry per call, appends it and scrolls to the end after a 250 ms
        // delay.
        JournalContentTalkBean t = dataQueue.poll();
        if (t != null) {
            List<RecyclerViewItemData> data = new ArrayList<>();
            data.add(getData(t));
            mAdapter.setData(data, true);
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 250);
        }
        // Runs even when the poll found nothing: v is shown with tag false while entries remain,
        // and hidden with tag true once the queue is empty.
        if (dataQueue.size() > 0) {
            v.setVisibility(View.VISIBLE);
            v.setTag(false);
        } else {
            v.setVisibility(View.GONE);
            v.setTag(true);
        }
    }

    @Override
    public void onSharePic(String picPath) {
        // Every outcome of the share closes mLoading, which onStart opened, and shows a toast for
        // that outcome.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                mLoading.show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                cancelLoding();
                ToastUtil.showToast(getContext(), "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                cancelLoding();
                ToastUtil.showToast(getContext(), R.string.share_error);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                cancelLoding();
                ToastUtil.showToast(getContext(), R.string.cancel);
            }
        };
        ShareAction action = new ShareAction(getActivity());
        // The image at picPath is sent to WeChat through Umeng's ShareAction.
        action.setPlatform(SHARE_MEDIA.WEIXIN);
        UMImage img = new UMImage(getContext(), picPath);
        action.withMedia(img);
        action.setCallback(umShareListener);
        action.share();
    }

    /**
     * The null and showing checks let onPause call this before initView has created the dialog, or
     * when nothing is shown.
     */
    private void cancelLoding() {
        if (mLoading != null && mLoading.isShowing())
            mLoading.cancel();
    }

    @Override
    public void onDownloadPic(final View v, final QMUIProgressBar bar) {
        // The file name is the MD5 of the URL plus ".gif" when the URL contains ".gif" or ".GIF"
        // anywhere, and ".jpg" otherwise, so the same URL always maps to the same name.
        String url = (String) v.getTag();
        String suffix = ".jpg";
        if (url.indexOf(".gif") > -1 || url.indexOf(".GIF") > -1)
            suffix = ".gif";
        String fileName = SketchMD5Utils.md5(url) + suffix;
        DownloadUtil du = new DownloadUtil();
        du.setOnDownLoadListener(new DownloadUtil.OnDownLoadListener() {
            @Override
            public void onDownLoadSuccess(Response<File> response) {
                try {
                    // The bar is filled to 100 and, one second later, reset to 0 and swapped back
                    // for v; this restore is posted before the file is moved.
                    bar.setProgress(100);
                    bar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                bar.setProgress(0);
                                bar.setVisibility(View.GONE);
                                v.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                    try {
                        File temp = response.body();
                        // Moves the file into the camera directory and asks the media scanner to
                        // index it. If the move failed, the downloaded file's own path is
                        // scanned. If anything throws, the downloaded file's own path is
                        // scanned instead.
                        File target = new File(DownloadUtil.getCameraDir() + temp.getName());
                        File source = new File(temp.getAbsolutePath());
                        // renameTo reports failure by returning false rather than throwing, which
                        // is why isOk picks the path to scan.
                        boolean isOk = source.renameTo(target);
                        LogUtil.d("download", "___copy " + isOk);
                        // The scan broadcast makes the file visible to gallery apps.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(isOk ? target : source));
                        getContext().sendBroadcast(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(response.body()));
                        getContext().sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownLoadFail(Response<File> response) {
                try {
                    // On failure bar and v swap back at once, with no delay.
                    ToastUtil.showToast(getContext(), "下载失败!");
                    bar.setVisibility(View.GONE);
                    v.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownLoadProgress(int progress) {
                // Progress values outside 0 to 100 are ignored.
                if (bar != null && progress >= 0 && progress <= 100) {
                    bar.setProgress(progress);
                }
            }
        });
        // An empty URL skips the download entirely and leaves v and bar as they were.
        if (!StrUtil.isEmpty(url)) {
            bar.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
            bar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
                @Override
                public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                    // Integer division truncates: value 37 of maxValue 200 shows "18%".
                    return value * 100 / maxValue + "%";
                }
            });
            du.startDownload(url, fileName);
        }
    }

    @Override
    public void onClickPic(String url) {
        // Reached from the adapter when a picture is tapped.
        browserPic(url);
    }
}
