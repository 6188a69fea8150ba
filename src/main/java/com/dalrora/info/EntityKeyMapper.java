package com.dalrora.info;

/**
 * 手机信息实体映射键。
 * @param <K> 映射键。
 * @param <T> 手机信息实体类。
 */
public interface EntityKeyMapper<K, T extends InfoEntity> {
	/**
	 * Entities whose keys are equal by equals and hashCode share one group.
	 */
	public K getKey(T entity);
}
