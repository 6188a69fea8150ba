/*
 * Shows one page of a guide sequence chosen by the "page" argument: it takes the matching image
 * from each of four parallel drawable arrays, starts the alpha animation on the first image when
 * the view is built, and on every resume starts scale and left and right translation animations on
 * the other three.
 */
package com.sg.velnoto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.zallelin.app.R;

/**
 *导航页
 * A simple {@link Fragment} subclass.
 */
public class SplashFragment extends Fragment {


    private ImageView img1_sp;
    private ImageView img2_sp;
    private ImageView img3_sp;
    private ImageView img4_sp;
   private int page;
    /**
     * The four arrays are parallel and hold five entries each, so page must be 0 to 4; any other
     * value throws ArrayIndexOutOfBoundsException in initView.
     */
    private int[] img1 = {
            R.drawable.sp2_bg1,
            R.drawable.sp2_bg2,
            R.drawable.sp2_bg3,
            R.drawable.sp2_bg4,
            R.drawable.sp2_bg5};

    private int[] img2 = {
            R.drawable.sp2_phone1,
            R.drawable.sp2_phone2,
            R.drawable.sp2_phone3,
            R.drawable.sp2_phone4,
            R.drawable.sp2_phone5};
    private int[] img3 = {
            R.drawable.sp2_yemian1,
            R.drawable.sp2_yemian2,
            R.drawable.sp2_yemian3,
            R.drawable.sp2_yemian4,
            R.drawable.sp2_yemian5};
    private int[] img4 = {
            R.drawable.sp2_word1,
            R.drawable.sp2_word2,
            R.drawable.sp2_word3,
            R.drawable.sp2_word4,
            R.drawable.sp2_word5};
    public SplashFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View  view=inflater.inflate(R.layout.fragment_splash,null);
        // getArguments is null if the fragment was created without arguments, and getInt gives 0
        // when "page" is absent, which shows the first set.
        Bundle b=getArguments();
        page=b.getInt("page");
        initView(view);
        return view;
    }

    private void initView(View v) {
        img1_sp = (ImageView) v.findViewById(R.id.img1_sp);
        img2_sp = (ImageView) v.findViewById(R.id.img2_sp);
        img3_sp = (ImageView) v.findViewById(R.id.img3_sp);
        img4_sp = (ImageView) v.findViewById(R.id.img4_sp);
        img1_sp.setImageResource(img1[page]);
        img2_sp.setImageResource(img2[page]);
        img3_sp.setImageResource(img3[page]);
        img4_sp.setImageResource(img4[page]);

        // Runs only when the view is created, while the other three animations restart on each
        // onResume.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanimation);
        img1_sp.startAnimation(anim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, these three animations play again from the start.
        Animation animation=  AnimationUtils.loadAnimation(getActivity(), R.anim.scale_anim);
        img3_sp.startAnimation(animation);
        Animation animation_right=  AnimationUtils.loadAnimation(getActivity(), R.anim.trans_anim_right);
        img2_sp.startAnimation(animation_right);
        Animation animation_left=  AnimationUtils.loadAnimation(getActivity(), R.anim.trans_anim_left);
        img4_sp.startAnimation(animation_left);
    }
}
