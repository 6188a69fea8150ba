/*
 * Adapts the banner library's image loading to Glide. Each path is center-cropped into the
 * ImageView, with a banner placeholder shown until it loads.
 */
package cn.zallelin.app.common.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.zallelin.app.R;

import com.youth.banner.loader.ImageLoader;

/**
 * 通用banner图片加载
 */

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        GlideApp.with(context).load(path).centerCrop().placeholder(R.drawable.pic_zhanweitu_banner).into(imageView);
    }
}
