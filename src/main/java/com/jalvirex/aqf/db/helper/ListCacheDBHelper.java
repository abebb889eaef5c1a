/*
 * Opens ListCache.db through SQLiteOpenHelper, which runs onCreate for a new file and onUpgrade
 * when the stored version is older than DBVERSION.
 */
package com.jalvirex.aqf.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 列表缓存数据库帮助类
 *
 */
public class ListCacheDBHelper extends SQLiteOpenHelper{
	
	private static final String DATA_BASE_NAME = "ListCache.db";
	
	/**
	 * Raising this number makes existing installs run onUpgrade.
	 */
	private static final int DBVERSION = 1; 
	//创建缓存表部分
	private static final String CREATE_CACHE_DB = "create table t_cache(_id integer primary key autoincrement,"
			+ "_name Text,"
			+ "_code Text," 
			+ "_market Text,"
			+ "_type Text,"
			+ "_cache1 Text,"
			+ "_cache2 Text,"
			+ "_cache3 Text,"
			+ "_cache4 Text,"
			+ "_selecttype Text,"
			+ "_groupindex Text,"
			+ "_updatedate Text,"
			+ "_updatetime Text ) ";

	public ListCacheDBHelper(Context context) {
		super(context, DATA_BASE_NAME, null, DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_CACHE_DB);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops t_cache and rebuilds it empty, so cached rows do not survive a version
		// bump.
		db.execSQL("drop table if exists t_cache");
		onCreate(db);
	}
}
