package cn.zallelin.app.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StrUtil {

    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

    /**
     * null、空串或只有空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * null 转为空串，其余原样返回
     */
    public static String parseEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 格式化数量：一万及以上显示为 x.x万（四舍五入保留一位小数），其余显示原数
     */
    public static String formatNumber(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        BigDecimal value = new BigDecimal(num).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP);
        return value.toPlainString() + "万";
    }

    /**
     * 简单的手机号校验：1 开头的 11 位数字
     */
    public static boolean isMobileSimple(String str) {
        return !TextUtils.isEmpty(str) && MOBILE_SIMPLE.matcher(str).matches();
    }

    /**
     * 邮箱校验
     */
    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && EMAIL.matcher(str).matches();
    }
}
