/*
 * A lazy singleton over BaseDao: the synchronized getInstance builds it once, keeps the first
 * caller's context and ignores any context passed later.
 */
package com.lorririx.localplayer.db;

import android.content.Context;

public class DatabaseManager extends BaseDao {
	private static DatabaseManager instance;

	/**
	 * 获取实例方法
	 */
	public static synchronized DatabaseManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new DatabaseManager(ctx);
		}
		return instance;
	}

	protected DatabaseManager(Context context) {
		super(context);
	}

}
