package com.sg.velnoto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;

/**
 * 图集文章的一页: 一张大图, 下面是该图的标题和说明文字
 */
public class ImageDetailFragment extends Fragment {

    private ImageView mImageView;

    /**
     * position、size 为该页在图集中的位置和图集张数, 页码由所在页面显示, 这里不用
     */
    public static ImageDetailFragment newInstance(String image, String text, String title, int position, int size) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("image", image);
        args.putString("text", text);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        mImageView = (ImageView) view.findViewById(R.id.image);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView text = (TextView) view.findViewById(R.id.text);
        title.setText(getArguments().getString("title"));
        text.setText(getArguments().getString("text"));
        Glide.with(this).load(getArguments().getString("image")).into(mImageView);
        return view;
    }

    /**
     * 页面被销毁时取消尚未完成的图片加载
     */
    public void cancelWork() {
        if (mImageView != null) {
            Glide.clear(mImageView);
        }
    }
}
