/*
 * Unchecked exception for a failed observer registration. All four constructors pass the message
 * and cause straight to RuntimeException without adding text of their own.
 */
package com.jalvirex.aqf.exceptions;

/**
 * 观察者注册异常
 */
public class ObserverRegistException extends RuntimeException
{
    
    public ObserverRegistException()
    {
        super();
    }
    
    public ObserverRegistException( String detailMessage )
    {
        super(detailMessage);
    }
    
    public ObserverRegistException( String detailMessage, Throwable throwable )
    {
        super(detailMessage, throwable);
    }
    
    public ObserverRegistException( Throwable throwable )
    {
        super(throwable);
    }
    
}
