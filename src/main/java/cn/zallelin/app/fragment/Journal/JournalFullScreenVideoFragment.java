/*
 * Shows a video page as a cover image with a play icon. Tapping the icon releases the host
 * activity's audio and opens PortraitScreenFullActivity with the video path and title. The page
 * content comes in through the arguments bundle as a Serializable, unlike the four-square page,
 * which asks the activity for its content.
 */
package cn.zallelin.app.fragment.Journal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.common.bean.journal.JournalContentInfo;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.niuplayer.PortraitScreenFullActivity;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class JournalFullScreenVideoFragment extends Fragment {
    @BindView(R.id.bgImg)
    ImageView bgImg;
    private View layout;
    private Unbinder unbinder;
    private long lastPlayPosition;
    private static final String ARG_PARAM = "param";
    private static final String ARG_INDEX = "index";
    private JournalContentInfo mJournalContentInfo;
    private int pageIndex;

    /**
     * Content and page index are stored in the arguments bundle and read back in onCreate.
     */
    public static JournalFullScreenVideoFragment newInstance(JournalContentInfo mJournalContentInfo, int pageIndex) {
        JournalFullScreenVideoFragment fragment = new JournalFullScreenVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, mJournalContentInfo);
        args.putInt(ARG_INDEX, pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJournalContentInfo = (JournalContentInfo) getArguments().getSerializable(ARG_PARAM);
        pageIndex = getArguments().getInt(ARG_INDEX);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_full_screen, container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * The generated binding wires this to the play icon through a debouncing listener. The host
     * cast requires JournalDetailActivity, and its audio is released before the player activity
     * starts.
     */
    @OnClick(R.id.playIcon)
    public void onViewClicked() {
        ((JournalDetailActivity) getActivity()).audioReleaseSource();

        Intent intent = new Intent(getContext(), PortraitScreenFullActivity.class);
        // The extras carry the video URL and the page name from the page content.
        intent.putExtra("videoPath", mJournalContentInfo.video);
        intent.putExtra("videoTitle", mJournalContentInfo.name);
        startActivity(intent);
    }

    private void initView() {
        // Loads the cover with a full-screen placeholder and a cross-fade once it arrives.
        GlideApp.with(getActivity())
                .load(mJournalContentInfo.cover)
                .placeholder(R.drawable.pic_zhanweitu_quanpingtu)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bgImg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds only once, because the binding throws on a second unbind. The inflated layout
        // reference is then dropped.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        layout = null;
    }

    public void noticePageChange(int idx) {
    }
}
