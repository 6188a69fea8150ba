/*
 * Builds a contacts-data query that keeps only mobile phone rows, with optional substring filters
 * on name and number. getConditions and getParameters add entries under the same null checks and
 * in the same order, so each '?' lines up with its value. Name sorting happens in memory after the
 * query through getSortComparator, and getGroupsByContactName groups the sorted contacts under a
 * key made from the first character of each name.
 */
package com.dalrora.info;

import android.net.Uri;
import android.provider.ContactsContract;

import com.dalrora.tools.Pinyin;
import com.dalrora.tools.StringHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

/**
 * 联系人查询。
 */
public class ContactQuery extends InfoEntityQuery<Contact> {
	private boolean sortByName;
	private String nameContains;
	private String phoneNumberContains;

	public ContactQuery() {

	}

	/**
	 * 设置包含的姓名字符串（部分匹配即可）。
	 */
	public void setNameContains(String value) {
		this.nameContains = value;
	}

	/**
	 * 设置包含的手机号码（部分匹配即可）。
	 */
	public void setPhoneNumberContains(String value) {
		this.phoneNumberContains = value;
	}

	/**
	 * 是否按姓名升序排序。
	 */
	public void setSortByName(boolean value) {
		this.sortByName = value;
	}

	@Override
	Class<?> getEntityClass() {
		return Contact.class;
	}

	@Override
	Uri getUri() {
		return ContactsContract.Data.CONTENT_URI;
	}

	@Override
	ArrayList<String> getProjection() {
		ArrayList<String> ret = new ArrayList<String>();

		ret.add(ContactsContract.Data._ID);
		ret.add(ContactsContract.Data.DISPLAY_NAME);
		ret.add(ContactsContract.CommonDataKinds.Phone.NUMBER);

		return ret;
	}

	@Override
	ArrayList<String> getConditions() {
		ArrayList<String> ret = new ArrayList<String>();

		// The name check must come before the number check here and in getParameters; reordering
		// one without the other would bind the name pattern to the number column.
		if (this.nameContains != null) {
			ret.add(String.format("%s LIKE ?", ContactsContract.Data.DISPLAY_NAME));
		}
		if (this.phoneNumberContains != null) {
			ret.add(String.format("%s LIKE ?", ContactsContract.CommonDataKinds.Phone.NUMBER));
		}
		// These two conditions are always added last, so the where clause is never empty and their
		// values are always the last two parameters: phone item type and mobile phone type.
		ret.add(String.format("%s = ?", ContactsContract.Data.MIMETYPE));
		ret.add(String.format("%s = ?", ContactsContract.CommonDataKinds.Phone.TYPE));

		return ret;
	}

	@Override
	ArrayList<Object> getParameters() {
		ArrayList<Object> ret = new ArrayList<Object>();

		if (this.nameContains != null) {
			// Wraps the text in % wildcards, e.g. "Li" becomes "%Li%", so LIKE matches it anywhere
			// in the name.
			ret.add(String.format("%%%s%%", this.nameContains));
		}
		if (this.phoneNumberContains != null) {
			ret.add(String.format("%%%s%%", this.phoneNumberContains));
		}
		ret.add(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		ret.add(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

		return ret;
	}

	@Override
	String getOrderBy() {
		// No database ordering; name order comes from the collator comparator, applied after the
		// rows are read.
		return null;
	}

	@Override
	protected Comparator<Object> getSortComparator() {
		Comparator<Object> ret = null;

		if (this.sortByName) {
			// A simplified Chinese collator at PRIMARY strength ignores secondary differences such
			// as case and accents; null names are compared as empty strings, so they sort before
			// named contacts.
			final Collator collator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);
			collator.setStrength(Collator.PRIMARY);
			ret = new Comparator<Object>() {
				@Override
				public int compare(Object lhs, Object rhs) {
					String lname = ((Contact) lhs).getName();
					String rname = ((Contact) rhs).getName();
					return collator.compare(lname == null ? "" : lname, rname == null ? "" : rname);
				}
			};
		}

		return ret;
	}

	/**
	 * 获取按联系人姓名首字母分组的分组列表（没有姓名的记录归入空字符串分组）。
	 */
	public ArrayList<InfoEntityGroup<String, Contact>> getGroupsByContactName() {
		EntityKeyMapper<String, Contact> keyMapper = new EntityKeyMapper<String, Contact>() {
			@Override
			public String getKey(Contact entity) {
				// Contacts with null or empty names share the "" key; otherwise the key is the
				// upper-cased result of Pinyin.getInitials on the first character only.
				if (StringHelper.isNullOrEmpty(entity.getName())){
					return "";
				} else {
					return Pinyin.getInitials(entity.getName().substring(0, 1)).toUpperCase();
				}
			}
		};
		Comparator<Object> groupComparator = new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				String key1 = (String) ((InfoEntityGroup<?, ?>) lhs).getTitle();
				String key2 = (String) ((InfoEntityGroup<?, ?>) rhs).getTitle();
				// Keys use plain String order, so the "" group comes before every non-empty key.
				return key1.compareTo(key2);
			}
		};
		return getGroups(keyMapper, groupComparator);
	}
}
