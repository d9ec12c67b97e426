/*
 * Creates the address table, with an auto-numbered _id and one district text per row, the first
 * time the database file is made; name, factory and version come from the caller.
 */
package com.peltalio.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 地址历史数据库: the table address(_id, district) that LocationActivity reads and fills.
 */
public class MySQLite extends SQLiteOpenHelper {

	public MySQLite(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file does not exist yet; AUTOINCREMENT keeps SQLite from reusing the
		// ids of deleted rows.
		db.execSQL("CREATE TABLE address(_id INTEGER PRIMARY KEY AUTOINCREMENT, district TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

}
