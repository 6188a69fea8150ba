package cn.zallelin.app.common.view.banner2.listener;

/**
 * banner 点击监听
 */
public interface OnBannerListener {

    /**
     * @param position 被点击的条目在 setImages 列表中的位置
     */
    void OnBannerClick(int position);
}
