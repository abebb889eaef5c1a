/*
 * Stores and searches stock code records in table t_stock_info and keeps an update-date value in
 * t_update_date, both through one shared CodeTableDBHelper. Every public method is synchronized on
 * the single instance, opens its own handle from the helper, runs its work inside a transaction
 * and closes the handle in a finally block, so no connection stays open between calls. A record is
 * keyed by the pair of stock code and market code: insert checks that pair through querySensitive
 * before writing, and update and delete select rows by it. SQL errors are printed and swallowed,
 * so callers get an empty list, null or an empty string instead of an exception.
 */
package com.jalvirex.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.db.helper.CodeTableDBHelper;
import com.jalvirex.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.exceptions.RecordAlreadyExistException;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;

public class CodeTableDBManager {

	/**
	 * Sole instance, created lazily by getInstance.
	 */
	private static CodeTableDBManager mThis;

	private CodeTableDBHelper helper;

	/**
	 * Reached only through getInstance, so the helper is built from the context and database name
	 * of the first call.
	 */
	private CodeTableDBManager(Context context, String DBName) {
		if (null == helper) {
			helper = new CodeTableDBHelper(context, DBName);
		}
	}

	/**
	 * Double-checked locking on the class object; once the instance exists, the context and DBName
	 * of later calls are ignored and the first instance is returned.
	 */
	public static CodeTableDBManager getInstance(Context context, String DBName) {
		if (null == mThis) {
			synchronized (CodeTableDBManager.class) {
				if (null == mThis) {
					mThis = new CodeTableDBManager(context, DBName);
				}
			}
		}
		return mThis;
	}

	/**
	 * 插入一条代码记录，已存在时不插入
	 * 
	 * @param obj
	 * @throws ParamterWrongException
	 * @throws RecordAlreadyExistException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void insert(CodeTableBean obj) throws ParamterWrongException, RecordAlreadyExistException,
			DataBaseNullPointerException {
		if (VerifyUtils.isNull(obj)) {
			throw new ParamterWrongException();
		}
		//存在
		if (null != querySensitive(obj.getCode(), obj.getMarket())) {
			// A row with the same code and market already present makes insert return quietly,
			// leaving that row as it was.
			return;
		}
		// querySensitive has already opened and closed its own handle, so a fresh writable handle
		// is fetched here.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}

		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("_stock_name", obj.getName());
			values.put("_market_code", obj.getMarket());
			values.put("_stock_code", obj.getCode());
			values.put("_type", obj.getType());
			values.put("_abbreviation", obj.getAbbreviation());

			db.insert("t_stock_info", null, values);

			// Reached only when no SQLException was thrown above; without this mark,
			// endTransaction in the finally block rolls the insert back.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			// The handle is closed after every call, so each method must reopen it through the
			// helper.
			db.close();
		}
	}

	public synchronized void delete(String market, String code) throws ParamterWrongException,
			RecordAlreadyExistException, DataBaseNullPointerException {
		if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			String whereCause = "_stock_code=? and _market_code=?";
			// Argument order follows the placeholders, code first and market second, the reverse
			// of the method's parameter order.
			String[] whereArg = new String[] { code, market };
			db.delete("t_stock_info", whereCause, whereArg);

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public synchronized void update(CodeTableBean entity) throws ParamterWrongException, RecordAlreadyExistException,
			DataBaseNullPointerException {
		if (VerifyUtils.isNull(entity)) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			// Only name, type and abbreviation are rewritten; code and market form the key and
			// stay as they are. If no row has that pair, nothing changes and no error is raised.
			values.put("_stock_name", entity.getName());
			values.put("_type", entity.getType());
			values.put("_abbreviation", entity.getAbbreviation());

			String whereCause = "_stock_code=? and _market_code=?";
			String[] whereArg = new String[] { entity.getCode(), entity.getMarket() };
			db.update("t_stock_info", values, whereCause, whereArg);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 模糊查询
	 * 
	 * @param searchText
	 * @throws ParamterWrongException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized ArrayList<CodeTableBean> fuzzyQuery(String searchText) throws ParamterWrongException,
			DataBaseNullPointerException {
		if (VerifyUtils.isEmptyStr(searchText)) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		ArrayList<CodeTableBean> resultList = new ArrayList<CodeTableBean>();
		// Matches the text anywhere in code, name or abbreviation, so "60" finds code 600036; at
		// most 500 rows come back, in no set order.
		String sql = "select * from t_stock_info where _stock_code"
				+ " like ? or _stock_name like ? or _abbreviation"
				+ " like ? limit 500";
		Cursor cursor = null;
		db.beginTransaction();
		try {
			cursor = db.rawQuery(sql, new String[] { "%" + searchText + "%", "%" + searchText + "%",
					"%" + searchText + "%" });
			while (cursor.moveToNext()) {
				resultList.add(makeBean(cursor));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return resultList;
	}

	/**
	 * 模糊查询
	 * 
	 * @param searchText
	 * @param curPage
	 * @param rowOfPage
	 * @return 当前页的查询结果
	 * @throws ParamterWrongException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized ArrayList<CodeTableBean> fuzzyQuery(String searchText, int curPage, int rowOfPage)
			throws ParamterWrongException, DataBaseNullPointerException {
		// Pages are numbered from 1; zero or negative page numbers or page sizes are rejected.
		if (VerifyUtils.isEmptyStr(searchText) || curPage < 1 || rowOfPage < 1) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		ArrayList<CodeTableBean> resultList = new ArrayList<CodeTableBean>();
		// Unlike the one-argument overload, the name column is not searched. The offset is
		// (curPage - 1) * rowOfPage, so curPage 3 with rowOfPage 20 gives "limit 40,20". Rows
		// whose code starts with the text sort first, other code matches next, and matches found
		// only in the abbreviation last.
		String sql = "select * from t_stock_info where _stock_code"
				+ " like ? or _abbreviation"
				+ " like ? order by case when _stock_code like ? then 0 when _stock_code like ? then 1 when _stock_code like ? then 2 when _abbreviation like ? then 3 end limit "
				+ (curPage - 1) * rowOfPage + "," + rowOfPage;
		Cursor cursor = null;
		db.beginTransaction();
		try {
			// The six arguments fill the placeholders in order: two for the WHERE clause, then
			// four for the CASE branches of the ORDER BY.
			cursor = db.rawQuery(
					sql,
					new String[] { "%" + searchText + "%", "%" + searchText + "%", searchText + "%",
							"%" + searchText + "%", "%" + searchText, "%" + searchText + "%" });

			while (cursor.moveToNext()) {
				resultList.add(makeBean(cursor));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return resultList;
	}

	public synchronized CodeTableBean querySensitive(String code, String market) throws ParamterWrongException,
			DataBaseNullPointerException {
		if (VerifyUtils.isEmptyStr(code) || VerifyUtils.isEmptyStr(market)) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		CodeTableBean ctb = null;
		String sql = "select * from t_stock_info where _stock_code"
				+ "=? and _market_code=? limit 500";
		Cursor cursor = null;
		db.beginTransaction();
		try {
			cursor = db.rawQuery(sql, new String[] { code, market });

			// Only the first matching row is read; null means no match or a failed query, and
			// insert treats null as "not present".
			if (cursor.moveToNext()) {
				ctb = makeBean(cursor);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return ctb;
	}

	public synchronized void saveDataBaseUpDateDate(String date) throws ParamterWrongException,
			DataBaseNullPointerException {
		if (VerifyUtils.isEmptyStr(date)) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("_update_date", date);
			// A null where clause rewrites every row of t_update_date; if the table has no row,
			// nothing is stored, because update never inserts.
			db.update("t_update_date", values, null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public synchronized String queryDataBaseUpdateDate() throws DataBaseNullPointerException {
		SQLiteDatabase db = helper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		// Stays empty when the table has no row or the query fails.
		String result = "";
		Cursor cursor = null;
		db.beginTransaction();
		try {
			cursor = db.rawQuery("select * from t_update_date", null);
			if (null != cursor && cursor.moveToNext()) {
				// Only the first row's value is read.
				result = cursor.getString(cursor.getColumnIndex("_update_date"));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * Reads by column name from the row the cursor is on, so the caller must have moved the cursor
	 * first; _type is read as an int.
	 */
	private CodeTableBean makeBean(Cursor cursor) {
		CodeTableBean ctb = new CodeTableBean();
		ctb.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
		ctb.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
		ctb.setMarket(cursor.getString(cursor.getColumnIndex("_market_code")));
		ctb.setAbbreviation(cursor.getString(cursor.getColumnIndex("_abbreviation")));
		ctb.setType(cursor.getInt(cursor.getColumnIndex("_type")));
		return ctb;
	}
}
