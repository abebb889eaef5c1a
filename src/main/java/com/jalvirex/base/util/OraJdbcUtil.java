/*
 * Runs Oracle stored procedures and functions over JDBC, on connections that ConnManager provides
 * for the data source named by dbsouceId. Results come back either as DataRow lists inside a
 * ResultVO or as a single out value. Each public call builds a JDBC call-escape string from the
 * routine name and the argument count, then opens a connection into conn. It binds the inputs in
 * order, registers the out slot, executes, and reads the result. Its finally block then closes
 * rs1, the statement and the connection, in that order. The conn, proc, func and rs1 fields hold
 * one call's resources at a time, so one instance serves one call at a time.
 */
package com.jalvirex.base.util;

import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.base.jdbc.connection.ConnManager;
import com.jalvirex.base.jdbc.session.ResultVO;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.apache.log4j.Logger;

/**
 * 用途：oracle存储过程操作类,输出至RS游标类
 *
 */
public class OraJdbcUtil {
	private static Logger logger = Logger.getLogger(OraJdbcUtil.class);

	/**
	 * Data source key passed to ConnManager.getConnection on every call; null unless given to the
	 * constructor or to setDbsouceId.
	 */
	private String dbsouceId = null;

	private Connection conn = null;

	private CallableStatement proc = null;

	private CallableStatement func = null;
	
	/**
	 * Cursor of the current call, kept in a field so each finally block can close it; nothing
	 * resets it, so it may still hold an earlier call's cursor.
	 */
	private ResultSet rs1 = null;

	/**
	 * 构造函数
	 */
	public OraJdbcUtil(){
	}

	/**
	 * 构造函数
	 * 
	 * @param db
	 */
	public OraJdbcUtil(String db) {
		this.dbsouceId = db;
	}

	/**
	 * 执行函数,只能有一个游标输出
	 * 
	 * @param functionName
	 * @param params
	 * @param outPosition
	 * @return
	 */
	public ResultVO excuteFunction(String functionName, Object params[],int outPosition) {
		// Calls the function as { ? = call name(...) } with params.length + 1 placeholders inside
		// the parentheses, so inputs take slots 2..n+1 and outPosition should name the extra slot
		// after them. A non-zero return code sets rscode to -1 and takes the message from
		// error_info in the cursor's first row. A zero code turns every row into a DataRow and
		// sets rscode to 0. An SQLException returns null.
		ArrayList list = new ArrayList();
		ResultVO rsvo = new ResultVO();
		try {
			conn = ConnManager.getConnection(dbsouceId);
			String callProcSql = "{ ? = call " + functionName + "(";
			if (params != null) {
				callProcSql += ConvertHelper.createStr("?", params.length + 1);
			}
			callProcSql += ") }";
			
			logger.info("执行函数:" + callProcSql);

			func = conn.prepareCall(callProcSql);
			// Slot 1 is the leading ? of the escape, which is why the inputs below start at index
			// 2 and read params[i - 2].
			func.registerOutParameter(1, Types.NUMERIC);
			if (params != null) {
				for (int i = 2; i <= params.length + 1; i++) {
					func.setObject(i, params[i - 2]);
				}
			}
			// -10: Oracle游标类型
			func.registerOutParameter(outPosition, -10);
			func.execute();
			
			// getInt reads a SQL NULL return as 0, so a null return code takes the success branch.
			int result = func.getInt(1);
			logger.info("执行函数返回值: "+result);

			if (result != 0 ) {
				//判定函数返回值不为0时，为错误信息
				if(func.getObject(outPosition)!=null){
					// If the cursor is null, rsvo gets no code or message, only the empty list set
					// below.
					rs1 = (ResultSet) func.getObject(outPosition);
					// Only the first row is read; with no rows, rscode and the message also stay
					// unset.
					if(rs1.next()){
						String errorInfo = rs1.getString("error_info");
						rsvo.setRscode("-1");
						rsvo.setRsMsg(errorInfo);
					}
				}
				
			}else{
				if(func.getObject(outPosition)!=null){
					rs1 = (ResultSet) func.getObject(outPosition);
					ResultSetMetaData metaData = rs1.getMetaData();
					while (rs1.next()) {
						list.add(toDataRow(rs1, metaData));
					}
					rsvo.setRscode("0");
					rsvo.setRsMsg("正常返回结果");
				}
			}
			
			// Set on every path that does not throw, so the error branch hands back an empty list
			// rather than null.
			rsvo.setResults(list);
		} catch (SQLException ex) {
			ex.printStackTrace();
			logger.info("执行存储过程出错："+ex.getMessage());
			return null;
		} finally {
			closeResultSet(rs1);
			closeCSTAMT(func);
			close();
		}
		return rsvo;
	}

	/**
	 * 执行有存储过程
	 * 
	 * @param procName
	 * @return
	 */
	public boolean executeProc(String procName) {
		// Calls a procedure with an empty argument list; returns true once execute completes and
		// false, after logging, on SQLException.
		try {
			conn = ConnManager.getConnection(dbsouceId);
			String callProcSql = "{ call " + procName + "() }";
			logger.info("执行存储过程:"+callProcSql);
			proc = conn.prepareCall(callProcSql);
			proc.execute();
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			logger.info("执行存储过程出错："+ex.getMessage());
			return false;
		} finally {
			// This method never sets rs1, so this closes whatever an earlier call left there.
			closeResultSet(rs1);
			closeCSTAMT(proc);
			close();
		}
	}

	/**
	 * 执行有存储过程
	 * 
	 * @param procName
	 * @param params
	 * @return
	 */
	public boolean executeProc(String procName, Object params[]) {
		// Binds params[0..n-1] to slots 1..n in order; a null array gives { call name() } with
		// nothing bound.
		try {
			conn = ConnManager.getConnection(dbsouceId);
			
			String callProcSql = "{ call " + procName + "(";
			if (params != null) {
				callProcSql += ConvertHelper.createStr("?", params.length);
			}
			callProcSql += ") }";
			
			logger.info("执行存储过程:"+callProcSql);

			proc = conn.prepareCall(callProcSql);
			if (params != null) {
				for (int i = 1; i <= params.length; i++) {
					proc.setObject(i, params[i - 1]);
				}
			}
			proc.execute();
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			logger.info("执行存储过程出错："+ex.getMessage());
			return false;
		} finally {
			closeResultSet(rs1);
			closeCSTAMT(proc);
			close();
		}
	}
	
	/**
	 * 执行有存储过程,存储过程只能有一个返回，且是一个表
	 * 
	 * @param procName
	 * @param params
	 * @param outPosition
	 * @return
	 */
	public ResultVO executeProc(String procName, Object params[],int outPosition) {
		// Adds one placeholder beyond the inputs, which take slots 1..n, for the cursor registered
		// at outPosition, whose rows all become DataRow objects. Unlike the function variants it
		// sets no rscode or message; a null cursor gives an empty list and an SQLException gives
		// null.
		ArrayList list = new ArrayList();
		ResultVO rsvo = new ResultVO();

		try {
			conn = ConnManager.getConnection(dbsouceId);
			String callProcSql = "{ call " + procName + "(";
			if (params != null) {
				callProcSql += ConvertHelper.createStr("?", params.length + 1);
			}
			callProcSql += ") }";
			
			logger.info("执行存储过程:"+callProcSql);

			proc = conn.prepareCall(callProcSql);
			if (params != null) {
				for (int i = 1; i <= params.length; i++) {
					proc.setObject(i, params[i - 1]);
				}
			}
			proc.registerOutParameter(outPosition, -10);
			proc.execute();
			if(proc.getObject(outPosition)!=null){
				rs1 = (ResultSet) proc.getObject(outPosition);
				ResultSetMetaData metaData = rs1.getMetaData();
				while (rs1.next()) {
					list.add(toDataRow(rs1, metaData));
				}
			}
			
			rsvo.setResults(list);
		} catch (SQLException ex) {
			ex.printStackTrace();
			logger.info("执行存储过程出错："+ex.getMessage());
			return null;
		} finally {
			closeResultSet(rs1);
			closeCSTAMT(proc);
			close();
		}
		return rsvo;
	}
	
	/**
	 * 执行有存储过程,存储过程只能有一个返回，且是一个表
	 * 
	 * @param procName
	 * @param outPosition
	 * @return
	 */
	public ResultVO executeProc(String procName,int outPosition) {
		ArrayList list = new ArrayList();
		ResultVO rsvo = new ResultVO();

		try {
			conn = ConnManager.getConnection(dbsouceId);
			// The call text has exactly one placeholder, so outPosition must be 1 to match it.
			String callProcSql = "{ call " + procName + "(?) }";
			logger.info("执行存储过程:"+callProcSql);
			
			proc = conn.prepareCall(callProcSql);
			proc.registerOutParameter(outPosition, -10);
			proc.execute();
			if(proc.getObject(outPosition)!=null){
				rs1 = (ResultSet) proc.getObject(outPosition);
				ResultSetMetaData metaData = rs1.getMetaData();
				while (rs1.next()) {
					list.add(toDataRow(rs1, metaData));
				}
			}
			rsvo.setResults(list);
		} catch (SQLException ex) {
			ex.printStackTrace();
			logger.info("执行存储过程出错："+ex.getMessage());
			return null;
		} finally {
			closeResultSet(rs1);
			closeCSTAMT(proc);
			close();
		}
		return rsvo;
	}

	/**
	 * 内部方法，将Sql的ResultSet转换为DataRow
	 * @param rs
	 * @param metaData
	 * @return
	 * @throws SQLException
	 */
	private DataRow toDataRow(ResultSet rs, ResultSetMetaData metaData)
			throws SQLException {
		// Fills one DataRow from the current row, reading each column by name and storing it under
		// the lowercased name. Clob values are read as String and Blob values as byte[], so the
		// row holds plain values rather than LOB handles. Two columns with the same name both get
		// the first one's value, since getObject by name returns the first match.
		DataRow dataRow = new DataRow();
		int count = metaData.getColumnCount();
		for (int i = 0; i < count; i++) {
			String fieldName = metaData.getColumnName(i + 1);// java getColumnName的下标从1开始
			Object value = rs.getObject(fieldName);
			if (value instanceof Clob) {
				value = rs.getString(fieldName);
			} else if (value instanceof Blob) {
				value = rs.getBytes(fieldName);
			}
			dataRow.set(fieldName.toLowerCase(), value);// 统一属性名称为小写字母
		}
		return dataRow;
	}

	/**
	 * 关闭Connection
	 */
	public void close() {
		// A failure from isClosed or close is logged and swallowed; in that case conn is not
		// cleared.
		try {
			if ((this.conn != null) && (!this.conn.isClosed()))
				this.conn.close();
			this.conn = null;
		} catch (Exception ex) {
			logger.error("", ex);
		}
	}

	/**
	 * 关闭ResultSet
	 * @param rs
	 */
	private void closeResultSet(ResultSet rs) {
		// Null is a no-op and close errors are only logged, so a failed close does not stop the
		// statement and connection from closing after it.
		if (rs != null) {
			try {
				rs.close();
			} catch (Exception ex) {
				logger.error("", ex);
			}
		}
	}

	/**
	 * 关闭 CallableStatement
	 * @param cstmt
	 */
	private void closeCSTAMT(CallableStatement cstmt) {
		// Same contract as closeResultSet: null is skipped and errors are logged, so close() still
		// runs next.
		if (cstmt != null)
			try {
				cstmt.close();
			} catch (Exception ex) {
				logger.error("", ex);
			}
	}
	
	/**
	 * 执行有一个输出参数的存储过程
	 * @param procName
	 * @param params
	 * @param outPosition
	 * @param oracleType
	 * @return
	 */
	public Object executeProcObj(String procName,Object params[],int outPosition,int oracleType) {
		// Same call shape as the cursor form of executeProc, but registers outPosition with the
		// caller's oracleType and returns the raw out value through readable, or null on
		// SQLException.
		try {
			conn = ConnManager.getConnection(dbsouceId);
			String callProcSql = "{ call " + procName + "(";
			if (params != null) {
				callProcSql += ConvertHelper.createStr("?", params.length + 1);
			}
			callProcSql += ") }";
			logger.info("执行存储过程:"+callProcSql);
			
			proc = conn.prepareCall(callProcSql);
			if (params != null) {
				for (int i = 1; i <= params.length; i++) {
					proc.setObject(i, params[i - 1]);
				}
			}
			proc.registerOutParameter(outPosition, oracleType);
			proc.execute();
			
			// The value is read before finally closes the statement.
			return readable(proc.getObject(outPosition));
		} catch (SQLException ex) {
			ex.printStackTrace();
			logger.info("执行存储过程出错："+ex.getMessage());
			return null;
		} finally {
			closeResultSet(rs1);
			closeCSTAMT(proc);
			close();
		}
	}
	
	/**
	 * 执行有一个参数的存储过程
	 * @param procName
	 * @param outPosition
	 * @param oracleType
	 * @return
	 */
	public Object executeProcObj(String procName,int outPosition,int oracleType) {
		try {
			conn = ConnManager.getConnection(dbsouceId);
			// One placeholder only, so as with the cursor-only executeProc, outPosition must be 1.
			String callProcSql = "{ call " + procName + "(?) }";
			logger.info("执行存储过程:"+callProcSql);
			proc = conn.prepareCall(callProcSql);
			proc.registerOutParameter(outPosition, oracleType);
			proc.execute();
			
			return readable(proc.getObject(outPosition));
		} catch (SQLException ex) {
			ex.printStackTrace();
			logger.info("执行存储过程出错："+ex.getMessage());
			return null;
		} finally {
			closeResultSet(rs1);
			closeCSTAMT(proc);
			close();
		}
	}
	
	/**
	 * A cursor out value copied into a disconnected row set, so the caller can still read it once
	 * the statement is closed; any other value as it is.
	 */
	private Object readable(Object value) throws SQLException {
		if (value instanceof ResultSet) {
			// Stored in rs1 so the caller's finally block closes the driver cursor after populate
			// has copied every row into memory.
			rs1 = (ResultSet) value;
			CachedRowSet cached = RowSetProvider.newFactory().createCachedRowSet();
			cached.populate(rs1);
			return cached;
		}
		return value;
	}
	
	/**
	 * 执行函数
	 * @param funcName
	 * @param params
	 * @param outPosition
	 * @return
	 */
	public ResultVO executeFunc(String funcName, Object params[],int outPosition) {
		// Same call shape and result handling as excuteFunction: return code in slot 1, inputs
		// from slot 2, cursor at outPosition. A non-zero code gives rscode -1 with error_info;
		// zero gives rscode 0 with all rows.
		ArrayList list = new ArrayList();
		ResultVO rsvo = new ResultVO();
		try {
			conn = ConnManager.getConnection(dbsouceId);
			String callProcSql = "{ ? = call " + funcName + "(";
			if (params != null) {
				callProcSql += ConvertHelper.createStr("?", params.length + 1);
			}
			callProcSql += ") }";
			
			logger.info("执行函数:" + callProcSql);

			func = conn.prepareCall(callProcSql);
			func.registerOutParameter(1, Types.NUMERIC);
			if (params != null) {
				for (int i = 2; i <= params.length + 1; i++) {
					func.setObject(i, params[i - 2]);
				}
			}
			func.registerOutParameter(outPosition, -10);
			func.execute();
			
			int result = func.getInt(1);
			logger.info("执行函数返回值: "+result);

			if (result != 0 ) {
				//判定函数返回值不为0时，为错误信息
				if(func.getObject(outPosition)!=null){
					rs1 = (ResultSet) func.getObject(outPosition);
					if(rs1.next()){
						String errorInfo = rs1.getString("error_info");
						rsvo.setRscode("-1");
						rsvo.setRsMsg(errorInfo);
					}
				}
				
			}else{
				if(func.getObject(outPosition)!=null){
					rs1 = (ResultSet) func.getObject(outPosition);
					ResultSetMetaData metaData = rs1.getMetaData();
					while (rs1.next()) {
						list.add(toDataRow(rs1, metaData));
					}
					rsvo.setRscode("0");
					rsvo.setRsMsg("正常返回结果");
				}
			}
			
			rsvo.setResults(list);
		} catch (SQLException ex) {
			ex.printStackTrace();
			logger.info("执行存储过程出错："+ex.getMessage());
			return null;
		} finally {
			closeResultSet(rs1);
			closeCSTAMT(func);
			close();
		}
		return rsvo;
	}

	/**
	 * Affects later calls only, since every call looks up its connection again from this key.
	 */
	public void setDbsouceId(String dbsouceId) {
		this.dbsouceId = dbsouceId;
	}

}
