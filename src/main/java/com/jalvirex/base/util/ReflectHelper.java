/*
 * Loads classes by name, trying the thread context class loader before Class.forName, and creates
 * instances reflectively, returning null when creation fails.
 */
package com.jalvirex.base.util;

import org.apache.log4j.Logger;

/**
 * 反射辅助类
 */
public class ReflectHelper {

	private static Logger logger = Logger.getLogger(ReflectHelper.class);

	/**
	 * 装载类
	 * 
	 * @param className
	 * @return
	 * @throws ClassNotFoundException
	 */
	public static Class classForName(String className)
			throws ClassNotFoundException {
		// A null context class loader throws NullPointerException, which neither catch handles.
		Class loadclass;
		try {
			// 优先使用线程上下文类加载器
			loadclass = Thread.currentThread().getContextClassLoader().loadClass(className);
		} catch (SecurityException se) {
			// 失败时退回到Class.forName
			loadclass = Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			loadclass = Class.forName(className);
		}
		return loadclass;
	}

	/**
	 * 创建对象
	 * 
	 * @param className
	 * @return
	 */
	public static Object objectForName(String className) {
		Object object = null;
		try {
			// Calls Class.forName directly, so the context loader is skipped; newInstance needs an
			// accessible no-argument constructor.
			Class javaclass = Class.forName(className);
			object = javaclass.newInstance();
		} catch (Exception ex) {
			logger.error("", ex);
			object = null;
		}
		return object;
	}
}
