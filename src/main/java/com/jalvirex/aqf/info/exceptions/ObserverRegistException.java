/*
 * Unchecked exception for failures when a message observer is registered. The four constructors
 * pass the message and cause through to RuntimeException.
 */
package com.jalvirex.aqf.info.exceptions;

/**
 * 自定义消息观察者注册异常
 */
public class ObserverRegistException extends RuntimeException {
	public ObserverRegistException() {
		super();
	}

	public ObserverRegistException(String detailMessage) {
		super(detailMessage);
	}

	public ObserverRegistException(String detailMessage, Throwable throwable) {
		super(detailMessage,throwable);
	}

	public ObserverRegistException(Throwable throwable) {
		super(throwable);
	}
}
