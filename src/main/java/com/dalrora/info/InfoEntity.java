package com.dalrora.info;

import android.database.Cursor;

/**
 * 手机信息实体。
 */
public abstract class InfoEntity {
	/**
	 * 从查询中获取信息字段值。
	 * 
	 * @param c
	 *            参考查询结果的游标。
	 * @param columnIndex
	 *            查询结果中的列索引。
	 * @param columnName
	 *            查询结果中的列名称。
	 */
	abstract void setFieldValue(Cursor c, int columnIndex, String columnName);
}
