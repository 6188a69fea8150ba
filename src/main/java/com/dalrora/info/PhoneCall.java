/*
 * Holds one call-log row: direction, cached contact name, number, start time and duration, each
 * set by setFieldValue as the executor reads the projected columns. Fields whose column was left
 * out of the projection keep their defaults, null for objects and 0 for the duration.
 */
package com.dalrora.info;

import android.database.Cursor;
import android.provider.CallLog;

import java.util.Date;

/**
 * 电话记录。
 */
public class PhoneCall extends InfoEntity {
	private PhoneCallDirection direction;
	private String contactName;
	private String phoneNumber;
	private Date startTime;
	private int durationInSeconds;

	public PhoneCall() {

	}

	/**
	 * 获取呼叫方向。
	 * 
	 * @return 呼入、呼出或未接。
	 */
	public PhoneCallDirection getDirection() {
		return this.direction;
	}

	/**
	 * 获取联系人姓名。
	 * 
	 * @return 联系人姓名。（如没有查出，返回null）
	 */
	public String getContactName() {
		return this.contactName;
	}

	/**
	 * 获取电话号码。
	 * 
	 * @return 呼叫的电话号码。
	 */
	public String getPhoneNumber() {
		return this.phoneNumber;
	}

	/**
	 * 获取开始时间。
	 * 
	 * @return 开始时间。
	 */
	public Date getStartTime() {
		return this.startTime;
	}

	/**
	 * 获取时间跨度，精确到秒。
	 * 
	 * @return 时间跨度。
	 */
	public int getDurationInSeconds() {
		return this.durationInSeconds;
	}

	@Override
	void setFieldValue(Cursor c, int columnIndex, String columnName) {
		// Maps the provider's integer call type onto PhoneCallDirection; any value other than
		// incoming, outgoing or missed becomes None.
		if (columnName.equals(CallLog.Calls.TYPE)) {
			int type = c.getInt(columnIndex);
			if (type == CallLog.Calls.INCOMING_TYPE) {
				this.direction = PhoneCallDirection.Incoming;
			} else if (type == CallLog.Calls.OUTGOING_TYPE) {
				this.direction = PhoneCallDirection.Outgoing;
			} else if (type == CallLog.Calls.MISSED_TYPE) {
				this.direction = PhoneCallDirection.Missed;
			} else {
				this.direction = PhoneCallDirection.None;
			}
		} else if (columnName.equals(CallLog.Calls.CACHED_NAME)) {
			this.contactName = c.getString(columnIndex);
		} else if (columnName.equals(CallLog.Calls.NUMBER)) {
			this.phoneNumber = c.getString(columnIndex);
		} else if (columnName.equals(CallLog.Calls.DATE)) {
			// DATE is read as a long of epoch milliseconds and wrapped in a Date.
			this.startTime = new Date(c.getLong(columnIndex));
		} else if (columnName.equals(CallLog.Calls.DURATION)) {
			// DURATION is read as an int number of seconds.
			this.durationInSeconds = c.getInt(columnIndex);
		}
	}
}
