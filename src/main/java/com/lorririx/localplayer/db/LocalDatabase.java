/*
 * A thin subclass of the helper whose close() closes its own database field, and only when that
 * field is non-null.
 */
package com.lorririx.localplayer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LocalDatabase extends StormDbHelper {
	private SQLiteDatabase database;

	protected LocalDatabase(Context context) {
		super(context);
	}
	@Override
	public void close(){
		if(database != null){
			database.close();
		}
	}	
}
