/*
 * Shows the journal's guide page, with the first URL from the detail bean's pic_view_bg list as a
 * full-screen background. The bean arrives as a Serializable in the arguments bundle and is read
 * back in onCreate. The image is loaded with Glide, using a placeholder and a cross-fade.
 */
package cn.zallelin.app.fragment.Journal;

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
import butterknife.Unbinder;

import cn.zallelin.app.R;
import cn.zallelin.app.common.bean.journal.JournalDetailBean;
import cn.zallelin.app.common.utils.GlideApp;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class JournalGuideFragment extends Fragment {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.guide_pic)
    ImageView guidePic;
    private View layout;
    private JournalDetailBean mJournalDetailBean;
    private static final String ARG_PARAM = "param";
    private Unbinder unbinder;

    public static JournalGuideFragment newInstance(JournalDetailBean mJournalDetailBean) {
        JournalGuideFragment fragment = new JournalGuideFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, mJournalDetailBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJournalDetailBean = (JournalDetailBean) getArguments().getSerializable(ARG_PARAM);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_journal_guide, container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        String pic = "";
        // pic stays an empty string when the bean is null, its list is null, or its list is empty.
        // Otherwise only the first entry is used.
        if (!(mJournalDetailBean == null || mJournalDetailBean.pic_view_bg == null) && mJournalDetailBean.pic_view_bg.size() > 0) {
            pic = mJournalDetailBean.pic_view_bg.get(0);
        }
        //设置图片
        GlideApp.with(getContext())
                .load(pic)
                .placeholder(R.drawable.pic_zhanweitu_quanpingtu)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds with no null check, so this relies on onCreateView having run exactly once for
        // this view.
        unbinder.unbind();
    }
}
