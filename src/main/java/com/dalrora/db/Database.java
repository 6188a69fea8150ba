package com.dalrora.db;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;

/**
 * 应用的SQLite数据库. Stores derive from this class and reach the open database through
 * dataAccess; tables are named after the entity classes registered with EntityRepository.
 */
public class Database {
	private static final String DATABASE_NAME = "dalrora.db";
	private static final String KEY_COLUMN = "autoID";

	/**
	 * Null until open is called.
	 */
	protected static Database dataAccess;

	private SQLiteDatabase db;

	/**
	 * Opens (or creates) the database file of the application and creates any missing table of
	 * the registered entity classes.
	 */
	public static void open(Application application) {
		Database database = new Database();
		database.db = application.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		for (Class<?> entityClass : EntityRepository.getEntityClasses()) {
			database.createTable(entityClass);
		}
		dataAccess = database;
	}

	private void createTable(Class<?> entityClass) {
		StringBuilder b = new StringBuilder();
		b.append("CREATE TABLE IF NOT EXISTS ").append(entityClass.getSimpleName())
			.append(" (").append(KEY_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : getColumnFields(entityClass)) {
			b.append(", ").append(field.getName()).append(" ").append(getColumnType(field.getType()));
		}
		b.append(")");
		db.execSQL(b.toString());
	}

	/**
	 * The first row matching the where clause, or null when none does.
	 */
	public Object selectOne(Class<?> entityClass, String where) {
		Cursor c = db.query(entityClass.getSimpleName(), null, where, null, null, null, null, "1");
		try {
			return c.moveToFirst() ? readEntity(entityClass, c) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * Every row of the entity's table, in row order; empty when there is none.
	 */
	public ArrayList<Object> selectAll(Class<?> entityClass) {
		ArrayList<Object> entities = new ArrayList<Object>();
		Cursor c = db.query(entityClass.getSimpleName(), null, null, null, null, null, KEY_COLUMN);
		try {
			while (c.moveToNext()) {
				entities.add(readEntity(entityClass, c));
			}
		} finally {
			c.close();
		}
		return entities;
	}

	public void execute(String sql) {
		db.execSQL(sql);
	}

	void save(Entity entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : getColumnFields(entity.getClass())) {
				putValue(values, field.getName(), field.get(entity));
			}
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
		String table = entity.getClass().getSimpleName();
		if (entity.autoID == 0) {
			entity.autoID = (int)db.insertOrThrow(table, null, values);
		} else {
			db.update(table, values, KEY_COLUMN + " = ?", new String[] { String.valueOf(entity.autoID) });
		}
	}

	private Object readEntity(Class<?> entityClass, Cursor c) {
		try {
			Entity entity = (Entity)entityClass.getConstructor().newInstance();
			entity.autoID = c.getInt(c.getColumnIndexOrThrow(KEY_COLUMN));
			for (Field field : getColumnFields(entityClass)) {
				int index = c.getColumnIndex(field.getName());
				if (index >= 0 && !c.isNull(index)) {
					field.set(entity, readValue(c, index, field.getType()));
				}
			}
			return entity;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Public instance fields except autoID.
	 */
	private static ArrayList<Field> getColumnFields(Class<?> entityClass) {
		ArrayList<Field> fields = new ArrayList<Field>();
		for (Field field : entityClass.getFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals(KEY_COLUMN)) {
				fields.add(field);
			}
		}
		return fields;
	}

	private static String getColumnType(Class<?> type) {
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		} else if (type == String.class) {
			return "TEXT";
		} else {
			// whole numbers, booleans (0/1) and dates (milliseconds)
			return "INTEGER";
		}
	}

	private static void putValue(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof String) {
			values.put(column, (String)value);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean)value) ? 1 : 0);
		} else if (value instanceof Date) {
			values.put(column, ((Date)value).getTime());
		} else if (value instanceof Double || value instanceof Float) {
			values.put(column, ((Number)value).doubleValue());
		} else if (value instanceof Number) {
			values.put(column, ((Number)value).longValue());
		} else {
			values.put(column, value.toString());
		}
	}

	private static Object readValue(Cursor c, int index, Class<?> type) {
		if (type == String.class) return c.getString(index);
		if (type == int.class || type == Integer.class) return c.getInt(index);
		if (type == long.class || type == Long.class) return c.getLong(index);
		if (type == short.class || type == Short.class) return c.getShort(index);
		if (type == byte.class || type == Byte.class) return (byte)c.getInt(index);
		if (type == boolean.class || type == Boolean.class) return c.getInt(index) != 0;
		if (type == double.class || type == Double.class) return c.getDouble(index);
		if (type == float.class || type == Float.class) return c.getFloat(index);
		if (type == Date.class) return new Date(c.getLong(index));
		return c.getString(index);
	}
}
