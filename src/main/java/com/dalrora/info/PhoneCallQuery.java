/*
 * Queries the call log with optional substring filters on cached name and number, an optional
 * direction filter, and optional newest-first ordering done by the provider. The retrieve flags
 * only trim the projection, leaving those PhoneCall fields unset, while filters apply
 * independently of them. Conditions and parameters are built under matching checks in matching
 * order so each '?' gets its value.
 */
package com.dalrora.info;

import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 电话记录查询。
 */
public class PhoneCallQuery extends InfoEntityQuery<PhoneCall> {
	private boolean sortByTime;
	/**
	 * The retrieve flags default to true, so every column is read unless one is turned off.
	 */
	private boolean retrieveContactName = true;
	private boolean retrievePhoneNumber = true;
	private boolean retrieveTime = true;
	/**
	 * None is the default and means no direction filter.
	 */
	private PhoneCallDirection direction = PhoneCallDirection.None;
	private String contactNameContains;
	private String phoneNumberContains;

	public PhoneCallQuery() {

	}

	/**
	 * 是否获取姓名，如果不需要获取可以提高性能。此选项只影响返回的结果，不影响查询条件。
	 */
	public void setRetrieveContactName(boolean value) {
		this.retrieveContactName = value;
	}

	/**
	 * 是否获取电话号码，如果不需要获取可以提高性能。此选项只影响返回的结果，不影响查询条件。
	 */
	public void setRetrievePhoneNumber(boolean value) {
		this.retrievePhoneNumber = value;
	}

	/**
	 * 是否获取时间，如果不需要获取可以提高性能。此选项只影响返回的结果，不影响查询条件。<br>
	 * 如为false，则StartTime返回null，DurationInSeconds返回0。
	 */
	public void setRetrieveTime(boolean value) {
		this.retrieveTime = value;
	}

	/**
	 * 设置要查询的呼叫方向
	 */
	public void setDirection(PhoneCallDirection value) {
		this.direction = value;
	}

	/**
	 * 设置包含的联系人姓名（部分匹配即可）。
	 */
	public void setContactNameContains(String value) {
		this.contactNameContains = value;
	}

	/**
	 * 设置包含的电话号码（部分匹配即可）。
	 */
	public void setPhoneNumberContains(String value) {
		this.phoneNumberContains = value;
	}

	/**
	 * 是否按呼叫时间降序排列（最近的呼叫将排在返回列表的最前面）。
	 */
	public void setSortByTime(boolean value) {
		this.sortByTime = value;
	}

	@Override
	Class<?> getEntityClass() {
		return PhoneCall.class;
	}

	@Override
	Uri getUri() {
		return Uri.parse("content://call_log/calls");
	}

	@Override
	ArrayList<String> getProjection() {
		ArrayList<String> ret = new ArrayList<String>();

		// TYPE is projected unconditionally, so direction is filled even when every retrieve flag
		// is off.
		ret.add(CallLog.Calls.TYPE);
		if (this.retrieveContactName) {
			ret.add(CallLog.Calls.CACHED_NAME);
		}
		if (this.retrievePhoneNumber) {
			ret.add(CallLog.Calls.NUMBER);
		}
		if (this.retrieveTime) {
			ret.add(CallLog.Calls.DATE);
			ret.add(CallLog.Calls.DURATION);
		}

		return ret;
	}

	@Override
	ArrayList<String> getConditions() {
		ArrayList<String> ret = new ArrayList<String>();

		if (this.contactNameContains != null) {
			ret.add(String.format("%s LIKE ?", CallLog.Calls.CACHED_NAME));
		}
		if (this.phoneNumberContains != null) {
			ret.add(String.format("%s LIKE ?", CallLog.Calls.NUMBER));
		}
		// With no filters set this list is empty and the executor passes an empty where clause.
		if (this.direction != PhoneCallDirection.None) {
			ret.add(String.format("%s = ?", CallLog.Calls.TYPE));
		}

		return ret;
	}

	@Override
	ArrayList<Object> getParameters() {
		ArrayList<Object> ret = new ArrayList<Object>();

		if (this.contactNameContains != null) {
			ret.add(String.format("%%%s%%", this.contactNameContains));
		}
		if (this.phoneNumberContains != null) {
			ret.add(String.format("%%%s%%", this.phoneNumberContains));
		}
		if (this.direction != PhoneCallDirection.None) {
			// For Incoming, Outgoing or Missed, t takes the matching call type; it is added as an
			// Integer and turned into a string by the executor.
			int t = 0;
			if (this.direction == PhoneCallDirection.Incoming) {
				t = CallLog.Calls.INCOMING_TYPE;
			} else if (this.direction == PhoneCallDirection.Outgoing) {
				t = CallLog.Calls.OUTGOING_TYPE;
			} else if (this.direction == PhoneCallDirection.Missed) {
				t = CallLog.Calls.MISSED_TYPE;
			}
			ret.add(t);
		}

		return ret;
	}

	@Override
	String getOrderBy() {
		// Ordering is done by the provider; e.g. with sortByTime the order is "date DESC", putting
		// the most recent call first, and null leaves the provider's default order.
		return (this.sortByTime) ? String.format("%s DESC", CallLog.Calls.DATE) : null;
	}
	
	@Override
	protected Comparator<Object> getSortComparator() {
		return null;
	}

	/**
	 * 获取按电话号码分组的分组列表。
	 */
	public ArrayList<InfoEntityGroup<String, PhoneCall>> getGroupsByPhoneNumber() {
		EntityKeyMapper<String, PhoneCall> keyMapper = new EntityKeyMapper<String, PhoneCall>() {
			@Override
			public String getKey(PhoneCall entity) {
				// Calls with the same number string share a group; when numbers were not retrieved
				// every key is null and all calls fall into one group. Groups stay in HashMap
				// order because no comparator is passed.
				return entity.getPhoneNumber();
			}
		};
		return getGroups(keyMapper, null);
	}
}
