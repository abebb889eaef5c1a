/*
 * Supplies an IFunction whose invoke ignores all three arguments and returns a constant empty
 * string.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.function.IFunction;

import org.json.JSONObject;

public class Function60007 implements IFunction {

    @Override
    public String invoke(Context context, CoreApplication coreApplication, JSONObject functionParams) {
        // No state is read or kept, so every call gives the same result.
        return "";
    }

}
