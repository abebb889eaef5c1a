/*
 * Unchecked exception raised when a record already exists. The no-argument constructor uses the
 * fixed EXCEPTION_NOTIFY_TEXT message, and the single-argument form wraps a cause.
 */
package com.jalvirex.aqf.exceptions;

/**
 * 记录已存在异常
 */
public class RecordAlreadyExistException extends RuntimeException
{
    
    private static final String EXCEPTION_NOTIFY_TEXT = "记录已存在,无法执行异常";
    
    public RecordAlreadyExistException()
    {
        super(EXCEPTION_NOTIFY_TEXT);
    }
    
    public RecordAlreadyExistException( Throwable t )
    {
        super(t);
    }
    
    public RecordAlreadyExistException( String detailMessage, Throwable throwable )
    {
        super(EXCEPTION_NOTIFY_TEXT, throwable);
    }
    
}
