/*
 * Shows a date picker seeded from the year, month and day in params, or from today when any of
 * them is empty. When the user picks a date, it formats it as year-MM-dd with zero padding and
 * posts a message carrying the selector and that date to the current OpenWebActivity on its UI
 * thread. invoke always returns null. Any exception, including the JSONException that getString
 * throws for a missing key, is caught and printed, so no dialog appears in that case.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.DatePicker;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.ui.OpenWebActivity;
import com.jalvirex.mobile.account.base.utils.StringHelper;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Function60016 implements IFunction {

	@Override
	public String invoke(Context context, CoreApplication app, JSONObject params) {
		try {
			final String selector = params.getString("selector");
			// An empty selector is only logged; execution goes on and the empty value is sent back
			// with the date.
			if (StringHelper.isEmpty(selector)){
				Log.e("", "________________selector不能为空");
			}
			int year = 0;
			int month = 0;
			int day = 0;
			// If any one of the three fields is empty, all three come from today. Calendar.MONTH
			// is zero-based, which matches what DatePickerDialog expects.
			if (StringHelper.isEmpty(params.getString("year"))
					|| StringHelper.isEmpty(params.getString("month"))
					|| StringHelper.isEmpty(params.getString("day"))){

				Calendar c = Calendar.getInstance();
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH);
			}else{
				year = Integer.valueOf(params.getString("year"));
				// A leading zero is dropped by keeping only the second character before the
				// one-based month is made zero-based. For example, "05" gives 5 - 1 = 4, and "11"
				// gives 10.
				if (params.getString("month").startsWith("0")){
					month = Integer.valueOf(params.getString("month").substring(1,2))-1;
				}else{
					month = Integer.valueOf(params.getString("month"))-1;
				}
				if (params.getString("day").startsWith("0")){
					// Days stay one-based. For example, "07" gives 7.
					day = Integer.valueOf(params.getString("day").substring(1,2));
				}else{
					day = Integer.valueOf(params.getString("day"));
				}

			}
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					String dateString;
					// monthOfYear is zero-based, so one is added before padding. For example,
					// monthOfYear 2 and dayOfMonth 5 give "-03-05", while 10 and 25 give "-11-25".
					if (monthOfYear+1<10 && dayOfMonth<10){
						String strMonth = "0"+(monthOfYear+1);
						String strdayOfMonth = "0"+dayOfMonth;
						dateString = year+"-"+strMonth+"-"+strdayOfMonth;
					}else if (dayOfMonth<10){
						String strdayOfMonth =  "0"+dayOfMonth;
						dateString = year+"-"+(monthOfYear+1)+"-"+strdayOfMonth;
					}else if (monthOfYear+1<10){
						String strMonth = "0"+(monthOfYear+1);
						dateString = year+"-"+strMonth+"-"+dayOfMonth;
					}else {
						dateString = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
					}

					Log.e("", "--------------Function60016------  dateString---"+ dateString);
					final OpenWebActivity openActivity = OpenWebActivity.getInstance();
					// With no live activity, the chosen date is logged and then dropped.
					if(openActivity == null){
						Log.e("", "--------Function60016------- 获取  --OpenWebActivity.getInstance() 为null-------------");
						return;
					}
					//-------设置回调，将数据传递给JS------------------------------------
					JSONObject object = new JSONObject();
					try {
						object.put("selector", selector);
						object.put("date", dateString);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					final AppMsg h5Msg = new AppMsg("open","", "50251", object);
					// callMessage is run on the activity's UI thread, because onDateSet may not
					// already be running there.
					openActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							openActivity.callMessage(h5Msg);
						}
					});
				}
			};
			DatePickerDialog dpDialog = null;
			if(context == null) {
				dpDialog = new DatePickerDialog(context,
						dateListener, year, month, day);
			} else {
				dpDialog = new DatePickerDialog(context,
						dateListener, year, month, day);
			}
			dpDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
