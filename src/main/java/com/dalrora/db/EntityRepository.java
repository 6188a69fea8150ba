package com.dalrora.db;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 实体类登记处. Database.open creates one table per registered class, so every class must be
 * registered before it.
 */
public class EntityRepository {
	private static ArrayList<Class<?>> entityClasses = new ArrayList<Class<?>>();

	/**
	 * A class registered twice gets one table.
	 */
	public static void register(Class<?>... classes) {
		for (Class<?> entityClass : Arrays.asList(classes)) {
			if (!entityClasses.contains(entityClass)) entityClasses.add(entityClass);
		}
	}

	static ArrayList<Class<?>> getEntityClasses() {
		return entityClasses;
	}
}
