package com.jalvirex.base.jdbc.connection;

import com.jalvirex.base.util.PropertiesHelper;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * 数据源连接管理: 每次调用按数据源编号新开一个连接。
 * 数据源写在类路径的 datasource.properties 中: 编号.driver, 编号.url, 编号.user, 编号.password
 */
public class ConnManager {

	/**
	 * Loaded once and kept for the life of the process; later edits to the file are not reread.
	 */
	private static Properties settings = null;

	public static Connection getConnection(String dataSourceId) throws SQLException {
		Properties p = settings();
		String driver = p.getProperty(dataSourceId + ".driver");
		// Without a driver key, DriverManager must already have a matching driver registered.
		if (driver != null) {
			try {
				Class.forName(driver);
			} catch (ClassNotFoundException ex) {
				throw new SQLException("找不到驱动: " + driver, ex);
			}
		}
		return DriverManager.getConnection(p.getProperty(dataSourceId + ".url"), p.getProperty(dataSourceId + ".user"),
				p.getProperty(dataSourceId + ".password"));
	}

	/**
	 * Synchronized so concurrent first calls read the file only once. A failed load leaves
	 * settings null, so the next call tries again.
	 */
	private static synchronized Properties settings() throws SQLException {
		if (settings == null) {
			InputStream in = ConnManager.class.getResourceAsStream("/datasource.properties");
			if (in == null) {
				throw new SQLException("类路径中没有 datasource.properties");
			}
			try {
				settings = PropertiesHelper.loadProperties(in);
			} finally {
				try {
					in.close();
				} catch (IOException ex) {
					// already read
				}
			}
			if (settings == null) {
				throw new SQLException("datasource.properties 读取失败");
			}
		}
		return settings;
	}
}
