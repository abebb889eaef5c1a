/*
 * Stores and reads one user's list of followed stocks in the SQLite table t_optional, using a
 * single shared OptionalDBManager that owns one OptionalShareDBHelper. Each public method checks
 * its arguments, opens the database, runs its statement inside a transaction, and closes the
 * database before it returns, so calls do not share an open connection. insert first calls query
 * to skip duplicates and queryMaxSortValue to put the new row after the others. insertClickCount
 * reads the current count through queryClickedClick and writes it back plus one. Rows read back
 * are turned into OptionalBean objects by makeBean.
 */
package com.jalvirex.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.db.helper.OptionalShareDBHelper;
import com.jalvirex.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.exceptions.RecordAlreadyExistException;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionalDBManager {

    /**
     * Created once by the private constructor. Every method gets its database from it.
     */
    private OptionalShareDBHelper mDBHelper;
    /**
     * The single shared instance. It stays null until the first getInstance call.
     */
    private static OptionalDBManager mThis = null;

    /**
     * Builds the helper from the Context passed in. The null test is always true here because the
     * field was just set to null.
     */
    private OptionalDBManager(Context context) {
        mDBHelper = null;
        if (mDBHelper == null) {
            mDBHelper = new OptionalShareDBHelper(context);
        }
    }

    /**
     * Double-checked locking means only the first caller's Context is used to build the helper.
     * Later calls ignore their context argument and return the same instance.
     */
    public static OptionalDBManager getInstance(Context context) {
        if (mThis == null) {
            synchronized (OptionalDBManager.class) {
                if (mThis == null) {
                    mThis = new OptionalDBManager(context);
                }
            }
        }
        return mThis;
    }

    /**
     * 向数据库添加一条自选股记录
     *
     * @param name   股票名称
     * @param market 市场
     * @param code   代码
     * @param userId 登录id
     * @throws ParamterWrongException
     * @throws RecordAlreadyExistException
     * @throws DataBaseNullPointerException
     */
    public synchronized void insert(String name, String market, String code, int clickedCount, String userId) throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException {
        // Each of the four key strings must be non-empty. Otherwise ParamterWrongException is
        // thrown before the database is touched.
        if (VerifyUtils.isEmptyStr(name)
                || VerifyUtils.isEmptyStr(market)
                || VerifyUtils.isEmptyStr(code)
                || VerifyUtils.isEmptyStr(userId)) {
            throw new ParamterWrongException();
        }

        // A row matching user, name, market and code already exists, so nothing is inserted and no
        // exception is raised. A second insert of the same stock is silently ignored.
        OptionalBean osb = query(name, market, code, userId);
        if (osb == null) {
            // New rows go after the user's current maximum sort. For example, with existing sorts
            // 1, 2 and 5 the new row gets 6. With no rows, max() is NULL and is read back as 0, so
            // the first row gets 1.
            int sort = queryMaxSortValue(userId) + 1;
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            if (VerifyUtils.isNull(db)) {
                throw new DataBaseNullPointerException();
            }
            // The values are written inside a transaction. If insert fails with SQLException,
            // setTransactionSuccessful is skipped and endTransaction rolls the write back.
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("_stock_name", name);
                values.put("_stock_market", market);
                values.put("_stock_code", code);
                values.put("_stock_sort", sort);
                values.put("_user_id", userId);
                values.put("_stock_clicked_count", clickedCount);

                db.insert("t_optional", null, values);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                // The SQLException is only printed, so a failed insert returns normally and the
                // caller cannot tell that it failed.
                e.printStackTrace();
            } finally {
                db.endTransaction();
                // The database is closed after every call, so the next method call opens it again
                // through the helper.
                db.close();
            }
        }
    }

    /**
     * Sets _user_id on every row of t_optional to userId, with no WHERE filter, so all stored
     * stocks become owned by that id. userId is not validated here.
     */
    public synchronized void updateOptionalId(String userId) throws ParamterWrongException, DataBaseNullPointerException {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();
        try {
            String sql = "update t_optional set _user_id = ?";
            db.execSQL(sql, new Object[]{userId});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Writes only the quote fields, type and user id. Name, sort and click count stay unchanged.
     * The bean needs a code and a market, but its user id is not checked.
     */
    public synchronized void updateData(OptionalBean osb) throws ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isNull(osb) || VerifyUtils.isEmptyStr(osb.getCode()) || VerifyUtils.isEmptyStr(osb.getMarket())) {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_now", osb.getNow());
            values.put("_stock_change_ratio", osb.getChangeRatio());
            values.put("_stock_open", osb.getOpen());
            values.put("_stock_change_value", osb.getChangeValue());
            values.put("_stock_total_value", osb.getTotalValue());
            values.put("_stock_suspend", osb.getIsSuspend());
            values.put("_stock_type", osb.getType());
            values.put("_user_id", osb.getUserId());

            // Rows are matched by code, market and the bean's user id, so only that user's row
            // changes.
            String whereCause = "_stock_code=? and _stock_market=? and _user_id=?";
            // The order must match the three placeholders in whereCause: code, then market, then
            // user id.
            String[] whereParam = {osb.getCode(), osb.getMarket(), osb.getUserId()};
            db.update("t_optional", values, whereCause, whereParam);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 修改股票排序
     *
     * @param code
     * @param market
     * @param sort
     * @param userid
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized void updateSort(String code, String market, int sort, String userid) throws ParamterWrongException, DataBaseNullPointerException {
        // Sets one stock's _stock_sort to the given value without shifting other rows. Callers
        // must keep sort values consistent themselves, and insert relies on max(_stock_sort) to
        // place new rows.
        if (VerifyUtils.isEmptyStr(code)
                || VerifyUtils.isEmptyStr(market)
                || VerifyUtils.isEmptyStr(userid)) {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_sort", sort);

            String whereCause = "_user_id=? and _stock_market=? and _stock_code=?";
            // The parameters follow the placeholder order: user id, market, code.
            String[] whereParam = {userid, market, code};
            db.update("t_optional", values, whereCause, whereParam);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 删除一条自选股记录
     *
     * @param name
     * @param market
     * @param code
     * @param userid
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized void delete(String name, String market, String code, String userid) throws ParamterWrongException, DataBaseNullPointerException {
        // Removes the row only when all four keys match. If no row matches, nothing is deleted and
        // no error is reported.
        if (VerifyUtils.isEmptyStr(name)
                || VerifyUtils.isEmptyStr(market)
                || VerifyUtils.isEmptyStr(code)
                || VerifyUtils.isEmptyStr(userid)) {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            String whereCause = "_user_id=? and _stock_name=? and _stock_market=? and _stock_code=?";
            String[] whereParam = {userid, name, market, code};
            db.delete("t_optional", whereCause, whereParam);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 根据用户id删除所有自选股记录
     *
     * @param userid 用户id
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized void deleteByUserId(String userid) throws ParamterWrongException, DataBaseNullPointerException {
        // Removes every row whose _user_id equals userid. An empty id is rejected, so this call
        // cannot clear rows stored with an empty user id.
        if (VerifyUtils.isEmptyStr(userid)) {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            String whereCause = "_user_id=?";
            String[] whereParam = {userid};
            db.delete("t_optional", whereCause, whereParam);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 根据用户id 查询一条自选股记录
     *
     * @param name   股票名称
     * @param market 市场
     * @param code   代码
     * @param userid 用户id
     * @return
     */
    public synchronized OptionalBean query(String name, String market, String code, String userid) throws ParamterWrongException, DataBaseNullPointerException {
        // Returns the matching row as a bean, or null when no row matches. It also returns null
        // when the query throws SQLException, so insert then treats the stock as absent.
        if (VerifyUtils.isEmptyStr(name)
                || VerifyUtils.isEmptyStr(market)
                || VerifyUtils.isEmptyStr(code)
                || VerifyUtils.isEmptyStr(userid)) {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        OptionalBean osb = null;
        db.beginTransaction();
        try {
            String whereCause = "_user_id=? and _stock_name=? and _stock_market=? and _stock_code=?";
            String[] whereArr = {userid, name, market, code};
            cursor = db.query("t_optional", null, whereCause, whereArr, null, null, null);
            // Only the first matching row is read. Duplicates are prevented only by insert's own
            // check.
            if (cursor.moveToFirst()) {
                osb = makeBean(cursor);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the transaction ends and the database closes, so the
            // bean must be fully built before this point.
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return osb;
    }

    /**
     * 根据用户id 查询自选股列表记录
     *
     * @param userid 用户id
     * @return
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized List<OptionalBean> query(String userid, String sortCol, String sortType) throws ParamterWrongException, DataBaseNullPointerException {
        // Returns all rows for userid in the order given by sortCol and sortType. It returns an
        // empty list when there are none.
        if (VerifyUtils.isEmptyStr(userid)) {
            throw new ParamterWrongException();
        }

        // An empty column or direction falls back to _stock_sort desc. Because insert gives new
        // rows the highest sort, the most recently added stock comes first by default.
        if (VerifyUtils.isEmptyStr(sortCol)) {
            sortCol = "_stock_sort";
        }

        if (VerifyUtils.isEmptyStr(sortType)) {
            sortType = "desc";
        }

        List<OptionalBean> osbList = new ArrayList<OptionalBean>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        try {
            // sortCol and sortType are pasted directly into the ORDER BY text, so they must be a
            // real column name of t_optional and asc or desc. Only userid is bound as a parameter.
            String sql = "select * from t_optional where _user_id=? "
                    + "order by " + sortCol + " " + sortType;
            cursor = db.rawQuery(sql, new String[]{userid});
            while (cursor.moveToNext()) {
                OptionalBean osb = makeBean(cursor);
                osbList.add(osb);
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return osbList;
    }

    /**
     * Passing empty strings selects the default order, _stock_sort descending.
     */
    public synchronized List<OptionalBean> query(String userid) throws ParamterWrongException, DataBaseNullPointerException {
        return query(userid, "", "");
    }

    /**
     * Lists the user's stocks with the most-clicked first. Rows with equal counts come in whatever
     * order SQLite returns them.
     */
    public synchronized List<OptionalBean> queryHot(String userid) throws ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(userid)) {
            throw new ParamterWrongException();
        }

        List<OptionalBean> osbList = new ArrayList<OptionalBean>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        try {
            String sql = "select * from t_optional where _user_id=?"
                    + " order by _stock_clicked_count DESC";
            cursor = db.rawQuery(sql, new String[]{userid});
            while (cursor.moveToNext()) {
                OptionalBean osb = makeBean(cursor);
                osbList.add(osb);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return osbList;
    }

    /**
     * Adds one to the click count of the stock identified by code, market and user id. name is
     * required by the check but is not used to pick the row.
     */
    public synchronized void insertClickCount(String name, String market, String code, String userid) throws ParamterWrongException {
        if (VerifyUtils.isEmptyStr(name)
                || VerifyUtils.isEmptyStr(market)
                || VerifyUtils.isEmptyStr(code)
                || VerifyUtils.isEmptyStr(userid)) {
            throw new ParamterWrongException();
        }

        // The read and the write use separate transactions and separate database opens. They stay
        // consistent only because this method and its writers are synchronized on the shared
        // instance.
        int clickedCount = queryClickedClick(name, market, code, userid);

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            // The new count is built into the SQL text. For example, a stored count of 3 becomes
            // 4. If no row matches, the count reads as 0, the statement sets 1, and no row is
            // changed.
            String sql = "update t_optional set _stock_clicked_count=" + (clickedCount + 1) +
                    " where _stock_code=? and _stock_market =? and _user_id =? ";
            db.execSQL(sql, new String[]{code, market, userid});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the _stock_click_count of the first row matching code, market and user id, or 0 when
     * none matches. The name argument only takes part in the empty check.
     */
    public int queryClickedClick(String name, String market, String code, String userid) throws ParamterWrongException {
        if (VerifyUtils.isEmptyStr(name)
                || VerifyUtils.isEmptyStr(market)
                || VerifyUtils.isEmptyStr(code)
                || VerifyUtils.isEmptyStr(userid)) {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        // The default is 0, so a missing row and a row with zero clicks give the same result.
        int data = 0;
        try {
            String sql = "select _stock_clicked_count from t_optional" +
                    " where _stock_code =? and _stock_market =? and _user_id =?";
            cursor = db.rawQuery(sql, new String[]{code, market, userid});
            if (cursor.moveToFirst()) {
                data = cursor.getInt(0);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * 向数据库查询自选股表行的数量
     *
     * @return
     */
    public synchronized int count() throws DataBaseNullPointerException {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        // The value stays -1 only if the cursor yields no row or the query throws SQLException. A
        // count(*) query normally returns one row, so the result is 0 or more.
        int count = -1;

        try {
            // Counts rows for all users together, not for one user id.
            String sql = "select count(*) from t_optional";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                count = (int) cursor.getLong(0);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return count;
    }

    /**
     * Returns the largest _stock_sort among the user's rows, or 0 when the user has none or the
     * query fails. insert adds one to this result.
     */
    private synchronized int queryMaxSortValue(String userid) throws DataBaseNullPointerException {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        int rtnValue = 0;
        try {
            String sql = "select max(_stock_sort) from t_optional where _user_id=?";
            cursor = db.rawQuery(sql, new String[]{userid});
            if (cursor.moveToFirst()) {
                // count and max come back as 64-bit values and are narrowed to int here.
                rtnValue = (int) cursor.getLong(0);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return rtnValue;
    }

    /**
     * Copies every known column of the cursor's current row into a new bean. The caller must have
     * already moved the cursor onto a row.
     */
    private OptionalBean makeBean(Cursor cursor) {
        OptionalBean osb = null;
        try {
            osb = new OptionalBean();
            osb.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
            osb.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
            osb.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
            osb.setNow(cursor.getDouble(cursor.getColumnIndex("_stock_now")));
            osb.setChangeRatio(cursor.getDouble(cursor.getColumnIndex("_stock_change_ratio")));
            osb.setSort(cursor.getInt(cursor.getColumnIndex("_stock_sort")));
            osb.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
            osb.setOpen(cursor.getDouble(cursor.getColumnIndex("_stock_open")));
            osb.setChangeValue(cursor.getDouble(cursor.getColumnIndex("_stock_change_value")));
            osb.setTotalValue(cursor.getDouble(cursor.getColumnIndex("_stock_total_value")));
            osb.setIsSuspend(cursor.getInt(cursor.getColumnIndex("_stock_suspend")));
            osb.setClickedCount(cursor.getInt(cursor.getColumnIndex("_stock_clicked_count")));
            osb.setUserId(cursor.getString(cursor.getColumnIndex("_user_id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osb;
    }
}
