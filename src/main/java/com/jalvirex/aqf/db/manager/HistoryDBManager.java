/*
 * Keeps a history of viewed stocks in table t_history through an OptionalShareDBHelper, with
 * insert, single and bulk delete, lookup, listing and counting. A record is keyed by name, market
 * and code together. insert looks that triple up through query first and throws
 * RecordAlreadyExistException when a row is found, so duplicates are refused rather than skipped.
 * Every public method is synchronized on the single instance, opens a handle, works inside a
 * transaction and closes the handle in finally; SQLExceptions are printed and swallowed, leaving
 * null, an empty list or -1 as the result.
 */
package com.jalvirex.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalvirex.aqf.bean.HistoryBean;
import com.jalvirex.aqf.db.helper.OptionalShareDBHelper;
import com.jalvirex.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.exceptions.RecordAlreadyExistException;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录数据库管理类
 */
public class HistoryDBManager {

	/**
	 * Sole instance, created lazily by getInstance.
	 */
	private static HistoryDBManager mThis;

	private OptionalShareDBHelper helper;

	private HistoryDBManager(Context context) {
		if (null == helper) {
			helper = new OptionalShareDBHelper(context);
		}
	}

	/**
	 * Double-checked locking; only the first caller's context is used to build the helper.
	 */
	public static HistoryDBManager getInstance(Context context) {
		if (null == mThis) {
			synchronized (HistoryDBManager.class) {
				if (null == mThis) {
					mThis = new HistoryDBManager(context);
				}
			}
		}
		return mThis;
	}

	/**
	 * 插入一条记录到历史数据库，记录已存在时抛出异常
	 * 
	 * @param historyBean
	 * @throws ParamterWrongException
	 * @throws RecordAlreadyExistException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void insert(HistoryBean historyBean) throws ParamterWrongException,
			RecordAlreadyExistException, DataBaseNullPointerException {
		if (VerifyUtils.isNull(historyBean)) {
			throw new ParamterWrongException();
		}

		// The lookup runs before the writable handle is opened because query closes its own
		// handle. A bean with an empty name, market or code fails here with ParamterWrongException
		// from query.
		if (null != query(historyBean.getName(), historyBean.getMarket(), historyBean.getCode())) {
			throw new RecordAlreadyExistException();
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("_stock_name", historyBean.getName());
			values.put("_stock_market", historyBean.getMarket());
			values.put("_stock_code", historyBean.getCode());
			values.put("_stock_type", historyBean.getType());

			db.insert("t_history", null, values);
			// Without this mark, endTransaction in the finally block discards the insert.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 删除单条记录
	 * 
	 * @param name
	 * @param market
	 * @param code
	 * @throws ParamterWrongException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void delete(String name, String market, String code) throws ParamterWrongException,
			DataBaseNullPointerException {
		// All three key parts are required, so a partial key cannot delete a group of rows;
		// deleteAll is the way to clear the table.
		if (VerifyUtils.isEmptyStr(name) || VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			String whereClause = "_stock_name=? and _stock_market"
					+ "=? and _stock_code=?";
			String[] whereArgs = new String[] { name, market, code };
			db.delete("t_history", whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 删除全部
	 * 
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void deleteAll() throws DataBaseNullPointerException {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			// A null where clause removes every row of t_history.
			db.delete("t_history", null, null);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 查询单条信息
	 * 
	 * @param name
	 * @param market
	 * @param code
	 * @return 查到的记录，没有则为null
	 * @throws ParamterWrongException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized HistoryBean query(String name, String market, String code) throws ParamterWrongException,
			DataBaseNullPointerException {
		// 参数检查
		if (VerifyUtils.isEmptyStr(name) || VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		HistoryBean hb = null;
		Cursor cursor = null;
		db.beginTransaction();
		try {
			String whereCause = "_stock_name=? and _stock_market"
					+ "=? and _stock_code=?";
			String[] whereArr = new String[] { name, market, code };

			// Null columns select every column, which makeBean needs.
			cursor = db.query("t_history", null, whereCause, whereArr, null, null, null);
			// At most one bean is returned, even when several rows share the triple.
			if (cursor.moveToFirst()) {
				hb = makeBean(cursor);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return hb;
	}

	/**
	 * 查询全部
	 * 
	 * @return 全部历史记录
	 * @throws DataBaseNullPointerException
	 */
	public synchronized List<HistoryBean> query() throws DataBaseNullPointerException {
		List<HistoryBean> resultlist = new ArrayList<HistoryBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		Cursor cursor = null;
		db.beginTransaction();
		try {
			// No ORDER BY, so rows come back in the order the database returns them.
			cursor = db.query("t_history", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				resultlist.add(makeBean(cursor));
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return resultlist;
	}

	/**
	 * 获取历史记录总数
	 * 
	 * @return 记录数，查询失败时为-1
	 * @throws DataBaseNullPointerException
	 */
	public synchronized int count() throws DataBaseNullPointerException {
		// Stays -1 when the query throws, which lets a caller tell a failed count from an empty
		// table.
		int count = -1;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		Cursor cursor = null;
		db.beginTransaction();
		try {
			cursor = db.rawQuery("select count(*) from t_history", null);
			if (cursor.moveToFirst()) {
				// count(*) is read as a long and narrowed to int.
				count = (int) cursor.getLong(0);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return count;
	}

	/**
	 * Column names here are _stock_market and _stock_type, not the _market_code and _type used in
	 * the code table.
	 */
	private HistoryBean makeBean(Cursor cursor) {
		HistoryBean hb = new HistoryBean();
		hb.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
		hb.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
		hb.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
		hb.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
		return hb;
	}
}
