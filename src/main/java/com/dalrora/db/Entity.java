package com.dalrora.db;

/**
 * 数据库实体的基类. Each public field of a subclass is a column of the table named after the class;
 * autoID is the row key.
 */
public class Entity {
	/**
	 * 0 until the row is first saved; then the id SQLite gave the row.
	 */
	public int autoID;

	/**
	 * Inserts the row when autoID is 0 (and sets autoID), otherwise updates the row with this
	 * autoID.
	 */
	public void save() {
		Database.dataAccess.save(this);
	}
}
