/*
 * Unchecked exception for a missing database object. The no-argument form has a fixed message; the
 * other forms take a cause.
 */
package com.jalvirex.aqf.info.exceptions;

public class DataBaseNullPointerException extends RuntimeException {
	public DataBaseNullPointerException() {
		super("数据库对象空指针异常,可能由于数据库帮助类未获取到数据库或者建库异常所导致");
	}

	public DataBaseNullPointerException(Throwable throwable) {
		super(throwable);
	}

	public DataBaseNullPointerException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
