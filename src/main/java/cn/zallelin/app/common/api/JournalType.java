/*
 * Journal page layouts, each pairing a display name with a numeric code; the static getName turns
 * a code back into its name.
 */
package cn.zallelin.app.common.api;

/**
 * 功能描述: 小刊类型
 */
public enum JournalType {

    PIC_FULL_SCREEN("全屏图", 1),
    PIC_SCROLL_VERTICAL("长图垂直滚动", 2),
    ARTICLE_FOUCS("图文内容", 3),
    VIDEO_FULL_SCREEN("全屏视频", 4),

    LEAVE_VIDEO("留言视频", 5),
    LEAVE_AUDIO("留言音频", 6),
    PIC_SCROLL_VERTICAL2("长屏图", 7),
    PIC_SCROLL_HORIZONTAL("横屏图", 8),

    PIC_BORDERLESS("无边框图片", 9),
    PIC_FOUR_SQUARES("四宫格图片", 10),
    ARTICLE_DETAIL("关联图文", 11),
    VIDEO_DETAIL("关联视频", 12),

    LIVE_DETAIL("关联直播", 13),
    /**
     * Codes skip from 13 to 21, so getName of any value from 14 through 20 falls through the loop
     * and returns the empty string.
     */
    DIALOGUE_DETAIL("对话模板", 21),
    ;

    private String name;
    private int index;

    JournalType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static String getName(int index) {
        for (JournalType e : values()) {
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
