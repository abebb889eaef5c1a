/*
 * Static helpers that load java.util.Properties from a file or a stream, read typed values with or
 * without defaults, copy entries into a HashMap and write properties back to a file. Load failures
 * are logged and turn into a null result, and save failures are printed rather than thrown.
 */
package com.jalvirex.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 属性类帮助
 */

public final class PropertiesHelper {
	private static Logger logger = Logger.getLogger(PropertiesHelper.class);

	/**
	 * 装入属性
	 * 
	 * @param filepath
	 *            属性文件路径
	 * @return Properties
	 */
	public static Properties loadProperties(String filepath) {
		// Any failure, such as a missing or unreadable file, is logged and the method returns null
		// rather than throwing.
		Properties properties;
		try {
			properties = new Properties();
			properties.load(new FileInputStream(new File(filepath)));
		} catch (Exception ex) {
			logger.error("", ex);
			properties = null;
		}
		return properties;
	}

	/**
	 * 装入属性
	 * 
	 * @param iStream
	 * @return Properties
	 */
	public static Properties loadProperties(InputStream iStream) {
		// Any load failure yields null; Properties.load leaves the stream open, so the caller
		// closes it.
		Properties properties;
		try {
			properties = new Properties();
			properties.load(iStream);
		} catch (Exception ex) {
			logger.error("", ex);
			properties = null;
		}
		return properties;
	}

	public static boolean getBoolean(String property, Properties properties) {
		// A missing key gives false, because new Boolean(null) is false; only the text true, in
		// any letter case, gives true.
		return (new Boolean(properties.getProperty(property))).booleanValue();
	}

	public static boolean getBoolean(String property, Properties properties,
			boolean def) {
		String prop = properties.getProperty(property);
		return prop != null ? Boolean.valueOf(prop).booleanValue() : def;
	}

	public static int getInt(String property, Properties properties) {
		return getInt(property, properties, 0);
	}

	/**
	 * A missing key gives def; text that is not a plain decimal int, such as 5 followed by a
	 * space, throws NumberFormatException.
	 */
	public static int getInt(String property, Properties properties, int def) {
		String prop = properties.getProperty(property);
		return prop != null ? Integer.parseInt(prop) : def;
	}

	public static long getLong(String property, Properties properties) {
		return getLong(property, properties, 0);
	}

	public static long getLong(String property, Properties properties, long def) {
		String prop = properties.getProperty(property);
		return prop != null ? Long.parseLong(prop) : def;
	}

	public static String getString(String property, Properties properties) {
		// A missing key yields an empty string rather than null.
		return getString(property, properties, "");
	}

	public static String getString(String property, Properties properties,
			String def) {
		String prop = properties.getProperty(property);
		if (prop == null) {
			return def;
		}
		return prop;
	}

	public static Integer getInteger(String property, Properties properties) {
		// Unlike getInt, a missing key gives null instead of 0; bad text still throws
		// NumberFormatException.
		String prop = properties.getProperty(property);
		if (prop == null) {
			return null;
		} else {
			return Integer.valueOf(prop);
		}
	}

	public static Map toMap(Properties properties) {
		// Copies only this object's own entries, since keys() skips the defaults table; a
		// non-String key fails the cast, and a non-String value maps to null.
		Map map = new HashMap();
		Enumeration enumer = properties.keys();

		while (enumer.hasMoreElements()) {
			String key = (String) enumer.nextElement();
			String value = properties.getProperty(key);
			map.put(key, value);
		}

		return map;
	}

	/**
	 * 保存属性到文件
	 * 
	 * @param p
	 *            - 属性对象
	 * @param filePath
	 *            - 属性文件的全路径
	 */
	public static void savePropertiesFile(Properties p, String filePath) {
		FileOutputStream ous = null;
		try {
			// Overwrites the file; store still writes a date comment line when the comment is
			// null.
			ous = new FileOutputStream(filePath);
			p.store(ous, null);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (ous != null) {
					ous.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
