package cn.zallelin.app.common.view.dragscale;

import me.panpf.sketch.decode.ImageSizeCalculator;

/**
 * 自定义图片易读模式控制
 * 宽大于高时按宽度使用易读模式，高大于宽时按高度使用易读模式
 */

public class CustomImageSizeCalculator extends ImageSizeCalculator {

    /**
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     * */
    @Override
    public boolean canUseReadModeByWidth(int imageWidth, int imageHeight) {
        // Square images match neither rule, so they get read mode by neither width nor height.
        return imageWidth > imageHeight;
    }

    /**
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     * */
    @Override
    public boolean canUseReadModeByHeight(int imageWidth, int imageHeight) {
        return imageHeight > imageWidth;
    }
}
