package com.dalrora.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化.
 */
public class DateTime {
	/**
	 * 年-月-日, 如 2015-03-08.
	 */
	public static String toYmdString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}

	/**
	 * 时:分 (24小时制), 如 09:05.
	 */
	public static String toHourMinuteString(Date date) {
		return new SimpleDateFormat("HH:mm", Locale.US).format(date);
	}
}
