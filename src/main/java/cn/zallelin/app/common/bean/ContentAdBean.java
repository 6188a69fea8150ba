package cn.zallelin.app.common.bean;

import cn.zallelin.app.common.bean.jingxuan.PushBean;

import java.io.Serializable;
import java.util.List;

/**
 * 开屏推荐（启动页没有开屏广告时显示）
 */
public class ContentAdBean implements Serializable {
    private List<PushBean> push_screen_ad;

    public List<PushBean> getPush_screen_ad() {
        return push_screen_ad;
    }
}
