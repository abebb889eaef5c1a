package com.jalvirex.adf.log;

/**
 * 日志级别
 */
public enum LoggerLevel {
	/**
	 * Listed from least to most severe.
	 */
	DEBUG, INFO, WARN, ERROR
}
