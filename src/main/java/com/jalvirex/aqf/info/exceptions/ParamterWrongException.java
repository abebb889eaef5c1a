/*
 * Unchecked exception for wrong input parameters. Without arguments it uses EXCEPTION_NOTIFY_TEXT;
 * otherwise it uses the given message or cause.
 */
package com.jalvirex.aqf.info.exceptions;

/**
 * 自定义参数输入错误异常
 */
public class ParamterWrongException extends RuntimeException {
	private static final String EXCEPTION_NOTIFY_TEXT = "输入参数错误,请检查输入参数";

	public ParamterWrongException() {
		super(EXCEPTION_NOTIFY_TEXT);
	}

	public ParamterWrongException(Throwable throwable) {
		super(throwable);
	}

	public ParamterWrongException(String detailMessage) {
		super(detailMessage);
	}
}
