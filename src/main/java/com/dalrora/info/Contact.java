/*
 * Holds one contact row, a display name and a phone number, each filled from a cursor by
 * setFieldValue as the query executor walks each result row.
 */
package com.dalrora.info;

import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * 联系人。
 */
public class Contact extends InfoEntity {
	private String name;
	private String phoneNumber;

	public Contact() {

	}

	/**
	 * 获取联系人姓名。
	 * 
	 * @return 联系人姓名。
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 获取手机号码。
	 * 
	 * @return 手机号码。
	 */
	public String getPhoneNumber() {
		return this.phoneNumber;
	}

	@Override
	void setFieldValue(Cursor c, int columnIndex, String columnName) {
		// Any other column, such as the _ID the contact query also projects, is ignored.
		if (columnName.equals(ContactsContract.Data.DISPLAY_NAME)) {
			this.name = c.getString(columnIndex);
		} else if (columnName.equals(ContactsContract.CommonDataKinds.Phone.NUMBER)) {
			this.phoneNumber = c.getString(columnIndex);
		}
	}
}
