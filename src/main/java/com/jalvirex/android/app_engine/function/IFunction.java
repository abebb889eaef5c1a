package com.jalvirex.android.app_engine.function;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;

import org.json.JSONObject;

/**
 * Implemented this interface is the specifications of the development can be easily upgraded product functions and other developers invoke.<br>
 * The interface provides a standard interface for the upgrade, function management center will be invoked by reflection this method.<br>
 * 
 */
public interface IFunction {
	/**
	 * Implementations are named by appending the function number to this prefix, so Function50000
	 * answers request 50000.
	 */
	public static final String BASE_CLASS = "com.jalvirex.android.app_engine.function.impl.Function";
	public static final String ERROR_NO = "error_no";
	public static final String ERROR_INFO = "error_info";
	/**
	 * Every response carries error_no; "0" means success, and the negative codes below mark
	 * failures.
	 */
	public static final String SUCCESS = "0";
	public static final String SUCCESS_INFO = "调用成功";
	public static final String ERROR_FUNCTION_NOT_FOUND = "-100";
	public static final String ERROR_REQUEST_INVALID = "-101";
	public static final String ERROR_INSTANTIATION_EXCEPTION = "-102";
	public static final String ERROR_ILLEGAL_ACCESS_EXCEPTION = "-103";
	public static final String RESULTS = "results";
	
	
	
	/**
	 * Perform a business function unit.<br>
	 * @param context Systems Context
	 * @param application Core App
	 * @param param Function parameters.
	 * @return Unit of work to carry out information. <br> 
	 * JSON format. <br>
	 * Error number: error_no <br>
	 * Error information: error_info <br>
	 * Results: results <br>
	 */
	public String invoke(Context context, CoreApplication application, JSONObject param);
	
}
