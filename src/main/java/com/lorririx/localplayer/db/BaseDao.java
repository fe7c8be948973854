/*
 * Base for data-access classes: each instance opens its own LocalDatabase helper on the given
 * context and holds SQL fragments for subclasses to join.
 */
package com.lorririx.localplayer.db;

import android.content.Context;

public abstract class BaseDao {
	protected Context context = null;
	protected LocalDatabase database = null;
	/**
	 * 拼接sql语句用的片段
	 */
	protected String selectAllPrefix = "SELECT * FROM ";
	/**
	 * The fragments carry their own spaces, so selectAllPrefix + "album" + orderByPrefix + "name"
	 * + descSuffix gives "SELECT * FROM album ORDER BY name DESC".
	 */
	protected String orderByPrefix = " ORDER BY ";
	protected String descSuffix = " DESC";
	protected String ascSuffix = " ASC";
	protected String wherePrefix = " WHERE ";
	protected String selectPrefix = "SELECT ";
	protected String fromPrefix = " FROM ";
	protected String andPrefix = " AND ";
	protected String deleteFromPrefix = "DELETE FROM ";

	protected BaseDao(Context context) {
		database = new LocalDatabase(context);
		this.context = context;
	}
}
