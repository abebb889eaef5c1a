/*
 * Holds string keys for function ids and numbers; FUNC_NO and FUNC_NO_ZX carry the same key.
 */
package com.jalvirex.investqylc.constants.bus.function;

/**
 * 功能号
 */

public class Function {
    public static final String FUNC_ID = "funcId";      //功能ID
    public static final String FUNC_NO = "funcNo";      //功能号
    public static final String FUNC_NO_ZX = "funcNo";   //自选股行情功能号
}
