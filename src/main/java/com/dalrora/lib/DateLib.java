package com.dalrora.lib;

import java.util.Date;

/**
 * This class is used to format dates.
 *
 */
public class DateLib {
	/**
	 * Convert date object to a year-month-day string. If the specified date is
	 * null, this method will return null.
	 * 
	 * @param date
	 *            The date you intend to convert to string.
	 * @return The formatted date string.
	 */
	public String toYMD(Date date) {
		return (date == null) ? null : DateTime.toYmdString(date);
	}

	/**
	 * Convert date object to a year-month-day hour:minute string. If the
	 * specified date is null, this method will return null.
	 * 
	 * @param date
	 *            The date you intend to convert to string.
	 * @return The formatted date string.
	 */
	public String toYMDHM(Date date) {
		// The date and time parts are joined by one space; a null date yields null, not the text
		// "null".
		return (date == null) ? null : String.format("%s %s",
				DateTime.toYmdString(date), DateTime.toHourMinuteString(date));
	}
}
