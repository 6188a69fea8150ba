package cn.zallelin.app.common.view.banner2;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * banner 翻页动画
 */
public class Transformer {

    /**
     * 默认效果：普通的左右滑动
     */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
