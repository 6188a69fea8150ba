package cn.zallelin.app.common.view.banner2;

import android.content.Context;
import android.widget.ImageView;

import cn.zallelin.app.R;
import cn.zallelin.app.common.utils.GlideApp;

/**
 * banner 图片加载：居中裁剪，加载完成前显示 banner 占位图
 */
public class BannerImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).centerCrop().placeholder(R.drawable.pic_zhanweitu_banner).into(imageView);
    }
}
