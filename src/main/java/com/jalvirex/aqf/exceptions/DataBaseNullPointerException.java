/*
 * Unchecked exception for a missing database object. The no-argument form carries a fixed message,
 * and the other constructors wrap a cause, with or without a custom message.
 */
package com.jalvirex.aqf.exceptions;

/**
 * 数据库对象空指针异常
 */
public class DataBaseNullPointerException extends RuntimeException
{
    
    public DataBaseNullPointerException()
    {
        super("数据库对象空指针异常,可能由于数据库帮助类未获取到数据库或者建库异常所导致");
    }
    
    public DataBaseNullPointerException( Throwable t )
    {
        super(t);
    }
    
    public DataBaseNullPointerException( String detailMessage, Throwable throwable )
    {
        super(detailMessage, throwable);
    }
    
}
