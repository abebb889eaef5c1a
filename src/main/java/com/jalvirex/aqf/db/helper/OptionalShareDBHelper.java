/*
 * Opens OptionalShare.db, which holds the watchlist table t_optional and the history table
 * t_history; SQLiteOpenHelper creates both on first open and calls onUpgrade when the stored
 * version is older than 3.
 */
package com.jalvirex.aqf.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 自选股及历史记录数据库帮助类
 *
 */
public class OptionalShareDBHelper extends SQLiteOpenHelper{
	
	private static final String DATA_BASE_NAME = "OptionalShare.db";
	
	private static final int DBVERSION = 3; 
	
	//创建历史表部分
	private static final String CREATE_HISTORY_DB = "create table t_history(" +
			"id integer primary key autoincrement," +
			"_stock_name Text," +
			"_stock_market Text," +
			"_stock_code Text," +
			"_stock_type Text)";

	//创建自选股表部分
	private static final String CREATE_OPTIONAL_DB = "create table t_optional(" +
			"\t_id integer primary key autoincrement," +
			"_stock_name Text," +
			"_stock_market Text," +
			"_stock_code Text," +
			"_stock_now REAL," +
			"_stock_change_ratio REAL," +
			"_stock_sort integer," +
			"_stock_type Text," +
			"_stock_open REAL," +
			"_stock_change_value REAL," +
			"_user_id Text," +
			"_stock_total_value REAL," +
			"_stock_suspend integer," +
			"_stock_clicked_count integer" +
			")";
	
	public OptionalShareDBHelper(Context context) {
		super(context, DATA_BASE_NAME, null, DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// History is created before the watchlist table, and onUpgrade reuses this method after
		// dropping both.
		db.execSQL(CREATE_HISTORY_DB);
		db.execSQL(CREATE_OPTIONAL_DB);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops both tables and recreates them empty, so saved watchlist entries and
		// history rows are lost whenever DBVERSION rises.
		db.execSQL("drop table if exists t_history ");
		db.execSQL("drop table if exists t_optional ");
		onCreate(db);
	}
}
