/*
 * Content kinds, each pairing a display name with the numeric code the server uses; Api sends
 * COMMENT's code when submitting a like.
 */
package cn.zallelin.app.common.api;

/**
 * 功能描述: 公共类型
 */
public enum CommonType {

    TEXT("图文", 1),
    VIDEO("视频", 2),
    LIVE("直播", 3),
    XIAOKAN("小刊", 4),
    JOURNAL_AUDIO_VIDEO("小刊音视频", 5),
    SPECIAl("专题", 6),
    APPLET("小程序", 7),
    GOODS("商品", 8),
    /**
     * Codes are not consecutive: LINK jumps to 10 and AD_LINK to 100, so getName(9) returns the
     * empty string.
     */
    LINK("活动链接", 10),
    COMMENT("评论", 11),
    LIVE_COMMENT("直播评论", 12),
    XIAOKAN_ACTIVITY("小刊看活动页", 13),
    AD_LINK("广告链接", 100),
    ;

    private String name;
    private int index;

    CommonType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static String getName(int index) {
        for (CommonType e : values()) {
            if (e.index == index) {
                return e.name;
            }
        }
        return "";
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
