/*
 * Fixed set of ad kinds, each pairing a display name with a numeric code; the static getName maps
 * a code back to that name.
 */
package cn.zallelin.app.common.api;

/**
 * 功能描述: 广告类型
 */
public enum AdType {
    IMAGE("图片广告", 1),
    VIDEO("视频广告", 2),
    CODE("代码广告", 3),
    SCREEN("切屏广告", 4),
    ;

    private String name;
    private int index;

    AdType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static String getName(int index) {
        for (AdType e : values()) {
            if (e.index == index) {
                return e.name;
            }
        }
        // A code matching no constant, such as 0 or 5, gives the empty string, never null.
        return "";
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
