/*
 * Turns an InfoEntityQuery into a ContentResolver query and maps each cursor row to a new entity.
 * The constructor copies the query's hooks into arrays and a where string, so later setter calls
 * on the query do not change this executor. execute then runs the query, creating each entity by
 * reflection and feeding it every projected column by index.
 */
package com.dalrora.info;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.dalrora.AppContext;

import java.util.ArrayList;

/**
 * 查询执行器。
 */
class QueryExecutor<T extends InfoEntity> {
	private Class<?> entityClass;
	private Uri uri;
	private String[] projection;
	private String orderBy;
	private String whereClause;
	private String[] parameters;

	public QueryExecutor(InfoEntityQuery<T> query) {
		convertQuery(query);
	}

	/**
	 * 转换查询，将InfoEntityQuery中的ArrayList转为Android中查询要求的数组。
	 * 
	 * @param query
	 *            要转换的InfoEntityQuery。
	 */
	private void convertQuery(InfoEntityQuery<T> query) {
		// 实体类
		this.entityClass = query.getEntityClass();
		// URI
		this.uri = query.getUri();
		// 排序字段
		this.orderBy = query.getOrderBy();
		// 查询字段
		ArrayList<String> tmpProjection = query.getProjection();
		this.projection = new String[tmpProjection.size()];
		tmpProjection.toArray(this.projection);
		// 查询参数值
		ArrayList<String> tmpParameters = new ArrayList<String>();
		ArrayList<Object> tmpObjParameters = query.getParameters();
		// Each parameter becomes its toString form because the resolver takes selection arguments
		// as strings, e.g. Integer 1 becomes "1".
		for (Object obj : tmpObjParameters) {
			tmpParameters.add(obj.toString());
		}
		this.parameters = new String[tmpParameters.size()];
		tmpParameters.toArray(this.parameters);
		// SQL Where子句
		ArrayList<String> tmpWhere = query.getConditions();
		StringBuilder sbWhere = new StringBuilder();
		// Conditions are joined with AND; e.g. ["a LIKE ?", "b = ?"] gives "a LIKE ? AND b = ?",
		// and an empty list gives an empty string.
		if (tmpWhere.size() > 0) {
			sbWhere.append(tmpWhere.get(0));
		}
		for (int i = 1; i <= tmpWhere.size() - 1; i++) {
			sbWhere.append(" AND ");
			sbWhere.append(tmpWhere.get(i));
		}
		this.whereClause = sbWhere.toString();
	}

	/**
	 * 执行查询。
	 * 
	 * @return 执行查询所得的实体列表。
	 */
	public ArrayList<T> execute() {
		ContentResolver resolver = AppContext.getApplication().getContentResolver();
		Cursor c = resolver.query(this.uri, this.projection, this.whereClause, this.parameters, this.orderBy);
		ArrayList<T> entities = new ArrayList<T>();
		if (c.moveToFirst()) {
			do {
				T entity = null;
				try {
					// Needs an accessible no-argument constructor on the entity class, which each
					// entity class here declares.
					entity = (T) this.entityClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				// Column index j matches projection[j] because the same array was passed to the
				// resolver, so each entity sees the columns in projection order.
				for (int j = 0; j <= this.projection.length - 1; j++) {
					entity.setFieldValue(c, j, this.projection[j]);
				}

				entities.add(entity);
			} while (c.moveToNext());
		}
		// Entities hold only values copied out of the cursor, so closing it after the loop leaves
		// them intact.
		c.close();

		return entities;
	}
}
