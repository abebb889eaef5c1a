/*
 * Unchecked exception for bad input arguments. With no arguments it uses the fixed
 * EXCEPTION_NOTIFY_TEXT message; otherwise it uses the given message or cause.
 */
package com.jalvirex.aqf.exceptions;

/**
 * 参数错误异常
 */
public class ParamterWrongException extends RuntimeException
{
    
    private static final String EXCEPTION_NOTIFY_TEXT = "输入参数错误,请检查输入参数";
    
    public ParamterWrongException()
    {
        super(EXCEPTION_NOTIFY_TEXT);
    }
    
    public ParamterWrongException( Throwable t )
    {
        super(t);
    }
    
    public ParamterWrongException( String detailMessage )
    {
        super(detailMessage);
    }
    
}
