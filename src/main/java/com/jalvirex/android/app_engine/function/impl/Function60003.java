/*
 * Turns a JSON request holding rodam, key and userId into a JSON reply string. The three values
 * are checked in that order, and the first empty one ends the call with error_no -101 and a
 * message naming that field. Otherwise a PKCS#10 request for the user is built through the
 * licensed CertificateManager. The success reply then carries a results array with one object
 * holding EncrUtil.encode of rodam with key, the request, and rodam itself.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.mobile.account.base.utils.EncrUtil;
import com.jalvirex.mobile.account.certificate.CertificateManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Function60003 implements IFunction{
    @Override
    public String invoke(Context context, CoreApplication coreApplication, JSONObject params) {

        JSONObject jsonObjectResults = new JSONObject();

        String rodam = null;
        String key = null;
        String userId = null;
        // Passed unchanged to createP10 as the signature algorithm name and the key length in
        // bits.
        String algrithm="SHA256WithRSA";
        int keyLength=2048;
        String strPKCS10Request = null;
        try {
            // Read in this order: if getString throws for a missing name, the fields after it are
            // not read and stay null.
            rodam = params.getString("rodam");
            key = params.getString("key");
            userId = params.getString("userId");
        } catch (JSONException e) {
            Logger.info(Function60003.class, "解析参数异常");
        }

        if (Utilities.isEmptyAsString(rodam)) {
            try {
                jsonObjectResults.put("error_no", "-101");
                jsonObjectResults.put("error_info", "rodam不能为空");
                return jsonObjectResults.toString();
            } catch (JSONException e) {
            }
        }

        if (Utilities.isEmptyAsString(key)) {
            try {
                jsonObjectResults.put("error_no", "-101");
                jsonObjectResults.put("error_info", "key不能为空");
                return jsonObjectResults.toString();
            } catch (JSONException e) {
            }
        }

        if (Utilities.isEmptyAsString(userId)) {
            try {
                jsonObjectResults.put("error_no", "-101");
                jsonObjectResults.put("error_info", "userId不能为空");
                return jsonObjectResults.toString();
            } catch (JSONException e) {
            }
        }

        // The LICENSE entry of the business config section is needed to get the CertificateManager
        // instance.
        String strLicense = ConfigStore.getConfigValue("business", "LICENSE");
        CertificateManager ctfManager = CertificateManager.getInstance(context, strLicense);
        try {
            // Any of the four checked exceptions is only printed, leaving strPKCS10Request null,
            // and the method goes on to build the reply.
            strPKCS10Request= ctfManager.createP10(context,userId,algrithm,keyLength);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }

        try {
            // Reached whenever all three inputs passed the checks; error_no is 0 even when
            // createP10 threw.
            jsonObjectResults.put("error_no", "0");
            jsonObjectResults.put("error_info", "调用成功");
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", EncrUtil.encode(rodam, key));
            jsonObject.put("pkcs10", strPKCS10Request);
            // r echoes the plain rodam next to its encoded form in code, so the receiver gets both
            // values.
            jsonObject.put("r", rodam);
            jsonArray.put(jsonObject);
            jsonObjectResults.put("results", jsonArray);
        } catch (JSONException e) {
            Logger.info(Function60003.class, "创建公私钥调用结果异常");
        }
        return jsonObjectResults.toString();
    }
}
