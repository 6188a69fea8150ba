/*
 * Holds one inbox SMS row (sender address, body and receive time), filled by setFieldValue from
 * the columns the SMS query projects.
 */
package com.dalrora.info;

import android.database.Cursor;

import java.util.Date;

/**
 * 短信息。
 */
public class SmsMessage extends InfoEntity {
	private String phoneNumber;
	private String content;
	private Date receiveTime;

	public SmsMessage() {

	}

	/**
	 * 获取电话号码。
	 * 
	 * @return 发送人的电话号码。
	 */
	public String getPhoneNumber() {
		return this.phoneNumber;
	}

	/**
	 * 获取短信内容。
	 * 
	 * @return 短信内容。
	 */
	public String getContent() {
		return this.content;
	}

	/**
	 * 获取接收时间。
	 * 
	 * @return 短信息在手机接收到的时间。
	 */
	public Date getReceiveTime() {
		return this.receiveTime;
	}

	@Override
	void setFieldValue(Cursor c, int columnIndex, String columnName) {
		// Matches the raw column names "address", "body" and "date", which must stay identical to
		// those SmsMessageQuery projects; date is read as epoch milliseconds.
		if (columnName.equals("address")) {
			this.phoneNumber = c.getString(columnIndex);
		} else if (columnName.equals("body")) {
			this.content = c.getString(columnIndex);
		} else if (columnName.equals("date")) {
			this.receiveTime = new Date(c.getLong(columnIndex));
		}
	}
}
