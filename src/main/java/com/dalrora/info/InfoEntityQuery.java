/*
 * Defines the template each concrete query fills in: entity class, URI, projection, where
 * conditions, parameters, database order and an optional in-memory comparator. getItems hands the
 * query to QueryExecutor, which reads those hooks, then sorts the result if a comparator is given.
 * getGroups builds on getItems to bucket entities by a caller-supplied key.
 */
package com.dalrora.info;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 手机信息实体查询。
 * 
 * @param <T> 信息实体类。
 */
public abstract class InfoEntityQuery<T extends InfoEntity> {
	/**
	 * 获取查询结果。
	 * 
	 * @return 执行查询所得的实体列表。
	 */
	public ArrayList<T> getItems() {
		QueryExecutor<T> qe = new QueryExecutor<T>(this);
		ArrayList<T> ret = qe.execute();
		
		// A null comparator leaves rows in cursor order, which is whatever getOrderBy asked the
		// provider for.
		Comparator<Object> comparator = getSortComparator();
		if (comparator != null) {
			// The list is sorted through an Object array and copied back into the same list,
			// because the comparator is typed on Object.
			Object[] arr = ret.toArray();
			Arrays.sort(arr, comparator);
			ret.clear();
			for (Object item : arr) {
				ret.add((T) item);
			}
		}
		
		return ret;
	}

	protected abstract Comparator<Object> getSortComparator();
	
	/**
	 * 获取实体类Class。
	 * 
	 * @return T类Class。
	 */
	abstract Class<?> getEntityClass();

	/**
	 * 获取URI。
	 * 
	 * @return 查询的URI。
	 */
	abstract Uri getUri();

	/**
	 * 获取查询字段名。
	 * 
	 * @return 查询结果中要获取的字段的字段名列表。
	 */
	abstract ArrayList<String> getProjection();

	/**
	 * 获取查询条件。
	 * 
	 * @return 查询的SQL where子句中的各个条件列表。
	 */
	abstract ArrayList<String> getConditions();

	/**
	 * 获取查询参数值。
	 * 
	 * @return 查询条件的参数值列表，其中参数将按照符号“？”在SQL中出现的顺序代入。
	 */
	abstract ArrayList<Object> getParameters();

	/**
	 * 获取排序字段名称。
	 * 
	 * @return 查询结果的排序要求。如无要求，则可向数据库提供空值。
	 */
	abstract String getOrderBy();

	/**
	 * 根据分组键映射与分组键比较器获取实体分组列表。
	 * @param <K> 分组键。
	 * @param keyMapper 实体与分组键的映射器。
	 * @param groupComparator 分组比较器。
	 * @return 实体分组列表，需传入分组键映射器与分组比较器。
	 */
	protected <K> ArrayList<InfoEntityGroup<K, T>> getGroups(EntityKeyMapper<K, T> keyMapper, Comparator<Object> groupComparator) {
		HashMap<K, ArrayList<T>> itemMap = new HashMap<K, ArrayList<T>>();
		// Each call re-runs the query, so groups reflect current data and any in-memory sort;
		// entities with equal keys keep that order inside their group.
		ArrayList<T> entities = getItems();
		for (T entity : entities) {
			K key = keyMapper.getKey(entity);
			ArrayList<T> list = itemMap.get(key);
			if (list == null) {
				list = new ArrayList<T>();
				itemMap.put(key, list);
			}
			list.add(entity);
		}
		ArrayList<InfoEntityGroup<K, T>> ret = new ArrayList<InfoEntityGroup<K, T>>();
		// HashMap iteration order is unspecified, so without a groupComparator the group order is
		// arbitrary.
		for (K key : itemMap.keySet()) {
			InfoEntityGroup<K, T> group = new InfoEntityGroup<K, T>();
			group.setTitle(key);
			group.setItems(itemMap.get(key));
			ret.add(group);
		}
		if (groupComparator != null) {
			Object[] arr = ret.toArray();
			Arrays.sort(arr, groupComparator);
			ret.clear();
			for (Object obj : arr) {
				ret.add((InfoEntityGroup<K, T>) obj);
			}
		}
		
		return ret;
	}
}
