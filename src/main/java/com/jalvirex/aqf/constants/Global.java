/*
 * Holds the shared key "cust_code", used as the customer id.
 */
package com.jalvirex.aqf.constants;

/**
 * 全局字段类
 *
 */
public class Global {

	public static final String CUST_ID = "cust_code";//客户id
}
