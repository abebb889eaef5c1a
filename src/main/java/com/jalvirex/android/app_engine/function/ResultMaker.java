package com.jalvirex.android.app_engine.function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Building result handling class
 *
 */
public class ResultMaker
{
	/**
	 * fill in the results of the function parameters, the business
	 * @param result
	 * @param arrayResult
	 * @return
	 */
	public static JSONObject putResults(JSONObject result, JSONObject arrayResult)
	{
		// The single object is wrapped in a one-element array, so callers always read results[0].
		JSONArray resultsArray = new JSONArray();
		resultsArray.put(arrayResult);
		try
		{
			// This replaces any results already present on the object.
			result.put(IFunction.RESULTS, resultsArray);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Structure results field data into jsonObject
	 *
	 * @param result - the results struct
	 * @param key - the key value
	 * @param value - the actual value
	 * @return returns a json struct of the field
	 */
	public static JSONObject putResults(JSONObject result, String key, Object value)
	{
		JSONObject data = new JSONObject();
		JSONArray resultsArray = new JSONArray();
		try
		{
			// A null value, or the literal string "null", is stored as an empty string, so callers
			// never see null in results.
			if (value == null || "null".equals(value) ){
				data.put(key, "");
			}else{
				data.put(key, value);
			}
			resultsArray.put(data);
			// The returned object is the same instance that was passed in, now carrying results.
			result.put(IFunction.RESULTS, resultsArray);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
