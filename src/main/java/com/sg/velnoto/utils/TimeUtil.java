package com.sg.velnoto.utils;

import java.util.Locale;

/**
 * 把毫秒数格式化为倒计时或时长文字
 */
public class TimeUtil {

    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 开播倒计时: 1天02:03:04, 不足一天为 02:03:04
     */
    public static String formatTime(long ms) {
        long day = ms / DAY;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d",
                ms % DAY / HOUR, ms % HOUR / MINUTE, ms % MINUTE / SECOND);
        return day > 0 ? day + "天" + hms : hms;
    }

    /**
     * 已开播时长: 1天2小时3分钟, 不足一分钟为 0分钟
     */
    public static String formatTime2(long ms) {
        long day = ms / DAY;
        long hour = ms % DAY / HOUR;
        long minute = ms % HOUR / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        sb.append(minute).append("分钟");
        return sb.toString();
    }

    /**
     * 相对时间(后接"前"): 2天 / 3小时 / 5分钟, 不足一分钟为 1分钟
     */
    public static String formatTime3(long ms) {
        if (ms >= DAY) {
            return ms / DAY + "天";
        }
        if (ms >= HOUR) {
            return ms / HOUR + "小时";
        }
        return Math.max(1, ms / MINUTE) + "分钟";
    }

    /**
     * 分:秒, 如 29:59
     */
    public static String formatTime4(long ms) {
        return String.format(Locale.CHINA, "%02d:%02d", ms / MINUTE, ms % MINUTE / SECOND);
    }

    /**
     * 时 : 分 : 秒, 如 01 : 02 : 03
     */
    public static String formatTime5(long ms) {
        return String.format(Locale.CHINA, "%02d : %02d : %02d",
                ms / HOUR, ms % HOUR / MINUTE, ms % MINUTE / SECOND);
    }
}
