/*
 * Unchecked exception for inserting a record that already exists. The no-argument constructor
 * supplies the fixed text EXCEPTION_NOTIFY_TEXT.
 */
package com.jalvirex.aqf.info.exceptions;

/**
 * 当插入的记录已经存在时,抛出此异常
 */
public class RecordAlreadyExistException extends RuntimeException {
	private static final String EXCEPTION_NOTIFY_TEXT = "记录已存在,无法执行异常";

	public RecordAlreadyExistException() {
		super(EXCEPTION_NOTIFY_TEXT);
	}

	public RecordAlreadyExistException(Throwable throwable) {
		super(throwable);
	}

	public RecordAlreadyExistException(String detailMessage, Throwable throwable) {
		super(EXCEPTION_NOTIFY_TEXT, throwable);
	}
}
