package cn.zallelin.app.common.bean;

import java.io.Serializable;

/**
 * 新版本信息：up 为 1 时强制升级
 */
public class VersionInfo implements Serializable {
    private String name;
    private int code;
    private String desc;
    private int up;
    /**
     * 安装包下载地址
     */
    private String link;

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getUp() {
        return up;
    }

    public String getLink() {
        return link;
    }
}
