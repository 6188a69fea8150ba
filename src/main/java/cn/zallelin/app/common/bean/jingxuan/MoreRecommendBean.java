package cn.zallelin.app.common.bean.jingxuan;

import cn.zallelin.app.common.bean.ConfigBean;

import java.io.Serializable;
import java.util.List;

/**
 * 更多推荐页数据
 */
public class MoreRecommendBean implements Serializable {
    private ConfigBean config;
    private List<PushBean> push_up;

    public ConfigBean getConfig() {
        return config;
    }

    public List<PushBean> getPush_up() {
        return push_up;
    }
}
