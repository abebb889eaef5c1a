/*
 * Caches list rows in table t_cache, grouped by two keys: selecttype, and groupposition, which is
 * stored in the _groupindex column, through one ListCacheDBHelper. update replaces a whole group
 * by calling delete and then insert. query reads back one page of a group and turns each row into
 * a caller-chosen class through BeanUtils. Methods are synchronized on the single instance, and
 * each opens, uses and closes its own handle.
 */
package com.jalvirex.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.db.helper.ListCacheDBHelper;
import com.jalvirex.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.utils.BeanUtils;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 缓存类数据库管理，利用列表缓存数据插入数据到表中，从表中读取数据
 */
public class ListCacheDBManager {
	//单例模式全局管理类
	private static ListCacheDBManager mManager = null;
	//数据库帮助类
	private ListCacheDBHelper dbhelper = null;

	private ListCacheDBManager(Context context) {
		if (null == dbhelper) {
			dbhelper = new ListCacheDBHelper(context);
		}
	}

	/**
	 * Double-checked locking; only the first caller's context is used to build the helper.
	 */
	public static ListCacheDBManager getInstance(Context context) {
		if (null == mManager) {
			synchronized (ListCacheDBManager.class) {
				if (null == mManager) {
					mManager = new ListCacheDBManager(context);
				}
			}
		}
		return mManager;
	}

	/**
	 * 更新列表缓存数据：先删除该模块该分类下的数据，再插入新数据
	 * @param datalist
	 * @param selecttype
	 * @param groupposition
	 */
	public synchronized void update(List datalist,String selecttype,String groupposition){
		// delete and insert run as two separate transactions, so if insert fails after delete has
		// committed, the group stays empty. Elements of the raw list that are not ListCacheBean
		// cause a ClassCastException inside insert's try block; it is caught there and the whole
		// batch is rolled back. update declares no throws clause, so the exceptions from delete
		// and insert are unchecked and pass straight to the caller.
		delete(selecttype,groupposition);
		insert(datalist,selecttype,groupposition);
	}

	/**
	 * 插入数据
	 * @param list
	 * @param selecttype
	 * 标识数据来源模块
	 * @param groupposition
	 * 标识模块中数据的分类
	 * @throws ParamterWrongException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void insert(List<ListCacheBean> list,String selecttype,String groupposition)
			throws ParamterWrongException, DataBaseNullPointerException{
		if(VerifyUtils.isNull(list)||VerifyUtils.isEmptyStr(selecttype)||VerifyUtils.isEmptyStr(groupposition)){
			throw new ParamterWrongException();
		}
		SQLiteDatabase db=dbhelper.getWritableDatabase();

		if(VerifyUtils.isNull(db)){
			throw new DataBaseNullPointerException();
		}

		// One transaction covers the whole list, so an exception on any row rolls back every row;
		// an empty list commits nothing.
		db.beginTransaction();

		try {

			for(ListCacheBean lcb:list){

				ContentValues values=new ContentValues();

				values.put("_name",lcb.getName());
				values.put("_code",lcb.getCode());
				values.put("_market",lcb.getMarket());
				values.put("_type",lcb.getType());
				values.put("_cache1",lcb.getCacheCol1());
				values.put("_cache2",lcb.getCacheCol2());
				values.put("_cache3",lcb.getCacheCol3());
				values.put("_cache4",lcb.getCacheCol4());
				values.put("_updatedate",lcb.getUpdateDate());
				values.put("_updatetime",lcb.getUpdateTime());
				// Every row gets the same two group keys, which delete and query later match on.
				values.put("_selecttype",selecttype);
				values.put("_groupindex", groupposition);

				db.insert("t_cache", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 删除某一模块的某一部分的数据
	 * @param selecttype
	 * 数据来源模块标识
	 * @param groupposition
	 * 数据来源模块下的子模块标识
	 * @throws ParamterWrongException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void delete(String selecttype,String groupposition)throws ParamterWrongException, DataBaseNullPointerException{
		if(VerifyUtils.isEmptyStr(selecttype)||VerifyUtils.isEmptyStr(groupposition)){
			throw new ParamterWrongException();
		}
		SQLiteDatabase db=dbhelper.getWritableDatabase();

		if(VerifyUtils.isNull(db)){
			throw new DataBaseNullPointerException();
		}

		db.beginTransaction();
		try {

			String whereClause="_selecttype=? and _groupindex=?";
			String[] whereParam=new String[]{selecttype,groupposition};

			// Removes every row in that group.
			db.delete("t_cache", whereClause, whereParam);

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 查询某一模块某一子部分的缓存数据，通过BeanUtils生成bean对象，并封装到ArrayList中返回
	 * @param selecttype
	 * @param groupposition
	 * @param curPage
	 * @param rowOfPage
	 * @param mapper
	 * @param clazz
	 * @return 当前页的缓存数据
	 * @throws ParamterWrongException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized <T> ArrayList<T> query(String selecttype,String groupposition,String curPage,
			String rowOfPage,Map mapper,Class<T> clazz)throws ParamterWrongException, DataBaseNullPointerException{
		if(VerifyUtils.isEmptyStr(selecttype)||VerifyUtils.isEmptyStr(groupposition)||
				VerifyUtils.isNull(mapper)||VerifyUtils.isNull(clazz)){
			throw new ParamterWrongException();
		}
		SQLiteDatabase db=dbhelper.getReadableDatabase();

		if(VerifyUtils.isNull(db)){
			throw new DataBaseNullPointerException();
		}

		ArrayList<T> list=new ArrayList<T>();
		String start;

		try{
			// curPage "3" with rowOfPage "10" gives start 20 and "limit 20,10".
			start=String.valueOf((Integer.parseInt(curPage)-1)*Integer.parseInt(rowOfPage));
		}catch(NumberFormatException e){
			e.printStackTrace();
			// 分页参数无效时取第一页，每页5条
			start="0";
			// A null or non-numeric curPage or rowOfPage falls back to "limit 0,5".
			rowOfPage="5";
		}
		// start and rowOfPage are joined into the SQL text, because only the two group keys are
		// passed as bound arguments.
		String sql="select * from t_cache where _selecttype=? and _groupindex=? limit "
				+ start + "," + rowOfPage;
		String[] param=new String[]{selecttype,groupposition};

		Cursor cursor=null;

		db.beginTransaction();

		try{
			cursor=db.rawQuery(sql, param);

			while(cursor.moveToNext()){
				// An exception on any row ends the loop and is caught below; the rows built before
				// it are still returned.
				list.add(BeanUtils.createBean(mapper, clazz, cursor));
			}

			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(null!=cursor){
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}

		return list;
	}
}
