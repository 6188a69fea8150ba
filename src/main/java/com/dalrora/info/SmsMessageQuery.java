/*
 * Queries the SMS inbox content URI with optional substring filters on body and address, and
 * optional newest-first ordering done by the provider. The retrieve flags trim the projection so
 * the matching SmsMessage fields stay null, and the filters work independently of them. Conditions
 * and parameters are built in the same order, body then address, so each '?' receives its value.
 */
package com.dalrora.info;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 短信息查询。
 */
public class SmsMessageQuery extends InfoEntityQuery<SmsMessage> {
	private boolean sortByTime;
	private boolean retrievePhoneNumber = true;
	private boolean retrieveContent = true;
	private boolean retrieveReceiveTime = true;
	private String phoneNumberContains;
	private String contentContains;

	public SmsMessageQuery() {
		
	}
	
	/**
	 * 是否显示PhoneNumber字段，如为false则返回的短信息中PhoneNumber将为null。
	 */
	public void setRetrievePhoneNumber(boolean value) {
		this.retrievePhoneNumber = value;
	}

	/**
	 * 是否显示短信内容字段，如为false则返回的短信息中Content将为null。
	 */
	public void setRetrieveContent(boolean value) {
		this.retrieveContent = value;
	}

	/**
	 * 是否显示接收时间字段，如为false则返回的短信息中ReceiveTime将为null。
	 */
	public void setRetrieveReceiveTime(boolean value) {
		this.retrieveReceiveTime = value;
	}

	/**
	 * 设置要查询的发件人号码，部分匹配即可。
	 */
	public void setPhoneNumberContains(String value) {
		this.phoneNumberContains = value;
	}

	/**
	 * 设置要查询的短信内容，部分匹配即可。
	 */
	public void setContentContains(java.lang.String value) {
		this.contentContains = value;
	}

	/**
	 * 是否降序按接收时间排列（最迟接收的短信息排在返回列表的最前）。
	 */
	public void setSortByTime(boolean sortByTime) {
		this.sortByTime = sortByTime;
	}

	@Override
	Class<?> getEntityClass() {
		return SmsMessage.class;
	}

	@Override
	Uri getUri() {
		return Uri.parse("content://sms/inbox");
	}

	@Override
	ArrayList<String> getProjection() {
		ArrayList<String> ret = new ArrayList<String>();
		
		// If all three flags are false the projection is empty, so setFieldValue is never called
		// and every field of each message stays null.
		if (this.retrievePhoneNumber) {
			ret.add("address");
		}
		if (this.retrieveContent) {
			ret.add("body");
		}
		if (this.retrieveReceiveTime) {
			ret.add("date");
		}
		
		return ret;
	}

	@Override
	ArrayList<String> getConditions() {
		ArrayList<String> ret = new ArrayList<String>();
		
		// Body comes before address here and in getParameters; e.g. with both set the clause is
		// "body LIKE ? AND address LIKE ?" with the values "%text%" and "%number%".
		if (this.contentContains != null) {
			ret.add(String.format("%s LIKE ?", "body"));
		}
		if (this.phoneNumberContains != null) {
			ret.add(String.format("%s LIKE ?", "address"));
		}
		
		return ret;
	}

	@Override
	ArrayList<Object> getParameters() {
		ArrayList<Object> ret = new ArrayList<Object>();
		
		if (this.contentContains != null) {
			ret.add(String.format("%%%s%%", this.contentContains));
		}
		if (this.phoneNumberContains != null) {
			ret.add(String.format("%%%s%%", this.phoneNumberContains));
		}
		
		return ret;
	}
	
	@Override
	String getOrderBy() {
		// No in-memory comparator is used, so this provider ordering is the only sorting.
		return (this.sortByTime) ? "date DESC" : null;
	}

	@Override
	protected Comparator<Object> getSortComparator() {
		return null;
	}
}
