/*
 * Uploads a camera image as a multipart POST, keeps the recognition fields the server returns, and
 * forwards them to the web page behind OpenWebActivity. The scheduler callback from uploadImage
 * runs uploadTo and parses the results into this object's fields before calling transferAction.
 * The message callback from uploadMessage reads those fields afterwards, so both callbacks must
 * come from the same NetCallBack and the scheduler handler must run first. With a server error_no
 * of "0" the fields go out as an AppMsg; otherwise the server's error_info is toasted. A failed
 * upload shows an error alert.
 */
package com.jalvirex.mobile.account.media.callback;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.HttpRequest;
import com.jalvirex.adf.invocation.http.ResponseCallBack;
import com.jalvirex.adf.invocation.results.DefaultResults;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.ui.DialogFrame;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.ui.OpenWebActivity;
import com.jalvirex.mobile.account.activitys.CameraActivity;


import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetCallBack {
	private InputStream inStream = null;  
    String charSet = "utf-8";  
    /**
     * The recognition fields are filled by the scheduler callback from the first entry of
     * "results" and read by the message callback. When a later parse fails they keep the values
     * from the previous upload, or null on first use.
     */
    private String idNo;
    private String custName;
    private String nativeAddress;
    private String ethnicName;
    private String birthday;
    private String policeOrg;
    private String idbeginDate;
    private String idendDate;
    private String userSex;
    private String base64;
    private String errorNo;
    private String errorInfo;
    /**
     * When this is "501526", the recognition fields are neither parsed nor sent; only base64 is.
     */
    private String funcNo;
    /**
     * Creates a new client per call, with 1 s pool, 10 s connect and 50 s read timeouts.
     */
    public HttpClient getHttpClient() {  
        HttpParams httpParams = new BasicHttpParams();  
        
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        
        //设置HTTP协议的字符集  
        HttpProtocolParams.setContentCharset(httpParams,  
                charSet);  
        
        //设置是否使用expect:continue  
        HttpProtocolParams.setUseExpectContinue(httpParams, true);  
        
        HttpProtocolParams  
                .setUserAgent(  
                        httpParams,  
                        "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");  
  
        ConnManagerParams.setTimeout(httpParams, 1000);  
  
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);  
        
        HttpConnectionParams.setSoTimeout(httpParams, 50000);  
  
        //设置支持http和https两种协议访问  
        SchemeRegistry schReg = new SchemeRegistry();  
        
        schReg.register(new Scheme("http", PlainSocketFactory  
                .getSocketFactory(), 80));  
        
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));  
  
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(  
                httpParams, schReg);  
        
        HttpClient customerHttpClient = new DefaultHttpClient(conMgr,  
                httpParams);  
        return customerHttpClient;  
    } 
	
	public HashMap<String,String> uploadTo(final String urlStr,Parameter parameter, 
            final ResponseCallBack serviceCallBack){
		HttpPost httpPost = null;
    	HashMap<String,String> maps = new HashMap<String, String>();  
		String args = null;
    	try{
    		JSONObject jsons = new JSONObject();
    		
    		jsons.put("errorInfo","文件上传成功");
    		jsons.put("errorNo", "0");
			HttpClient httpclient = getHttpClient();
			StringBuilder strBuilderCookie = new StringBuilder();
			strBuilderCookie.append("JSESSIONID=").append(parameter.getString("jsessionid"));
			strBuilderCookie.append(";");
			strBuilderCookie.append("clientinfo=").append(parameter.getString("clientinfo"));
			 httpPost  = new HttpPost(urlStr);
			 httpPost.addHeader(new BasicHeader("Cookie", strBuilderCookie.toString()));
			 MultipartEntity mulentity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE); //设置浏览器兼容模式 
			 
			 // Every parameter entry, including url and funcNo, is sent as a part. A value that is
			 // neither String nor FileBody makes the cast throw and yields the -119 result.
			 Iterator<String> itera = parameter.keys();
			 
			 while(itera.hasNext()){
				 String key = itera.next();
				 Object paramsObj = parameter.getObject(key);
				 if(paramsObj instanceof String){
					 mulentity.addPart(key, new StringBody(paramsObj.toString().trim())); //加入文本数据
				 }else{
					 FileBody filebody = (FileBody) paramsObj; 
					 mulentity.addPart(key, filebody);
				 }
			 }
		    
		     httpPost.setEntity(mulentity); 
		     HttpResponse response = httpclient.execute(httpPost);
		     int code = response.getStatusLine().getStatusCode();
		     byte[] responseBody = EntityUtils.toByteArray(response.getEntity());
		     
				if (serviceCallBack != null) {
					if (code == 200) {
						serviceCallBack.handler(new Object[] { responseBody });
					} else {
						serviceCallBack.exception(code, new Object[] { responseBody });
					}
				}
		     httpPost.abort();
		     
		     // errorNo in the wrapped JSON stays "0" for every HTTP status whose body is JSON; the
		     // server's own error_no is judged later in uploadImage.
		     jsons.put("data", new String(responseBody,"utf-8"));
		     
		     args = jsons.toString();
		     
		     maps.put("wrapped", args);
		     
		     // A non-JSON body throws here, replacing "wrapped" with the -119 result and leaving
		     // "source" empty.
		     JSONObject jsonObj = new JSONObject(new String(responseBody,"utf-8"));
		     // Attaches whatever CameraActivity's static base64Str holds now; uploadImage later
		     // reads it back into the base64 field.
		     jsonObj.put("base64", CameraActivity.base64Str);
		     maps.put("source", jsonObj.toString());
		     
    	}catch (Exception e) {
    		// errorNo -119 marks any exception during the upload, with the stack trace as
    		// errorInfo.
    		args = "{\"errorInfo\":\""+Log.getStackTraceString(e)+"\",\"errorNo\":\"-119\"}";
    		Logger.info(HttpRequest.class, "HttpFactory.uploadFile", e);
			if (httpPost != null) {
				httpPost.abort();
			}
			maps.put("wrapped", args);
			maps.put("source", "");
			return maps;
		}
	    return maps;
	}
	
	public CallBack.MessageCallBack uploadMessage() {
		return new CallBack.MessageCallBack() {

			@Override
			public void handler(Context context, int what, Bundle bundle) {
				String resultStr = bundle.getString("result");
				DefaultResults result = new DefaultResults(resultStr);
				CameraActivity core = (CameraActivity)context;
				DialogFrame dialog = new DialogFrame(core);
				
				// The web page is reached through the OpenWebActivity instance, not through the
				// CameraActivity context.
				OpenWebActivity openWebActivity = OpenWebActivity.getInstance();  
				JSONObject obj = new JSONObject();
				
				try {
					// Uses the funcNo and errorNo values set by uploadImage's handler; base64 is
					// added in both cases.
					if(!"501526".equals(funcNo)&&"0".equals(errorNo)){
						obj.put("idNo", idNo);
						obj.put("custName", custName);
						obj.put("native", nativeAddress);
						obj.put("ethnicName", ethnicName);
						obj.put("birthday", birthday);
						obj.put("policeOrg", policeOrg);
						obj.put("idbeginDate", idbeginDate);
						obj.put("idendDate", idendDate);
						obj.put("userSex", userSex);
					}
					obj.put("base64", base64);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				AppMsg h5Msg = new AppMsg("main", "", "60050", obj);
				
				// When the wrapped result's error code is 0, the errorNo field parsed from the
				// server chooses between sending h5Msg and toasting errorInfo.
				if(result.errorCode() == 0){
					try{
						if("0".equals(errorNo))
							openWebActivity.callMessage(h5Msg);
						else{
							try{
								dialog.unWaitDialog();
								// Duration 1 is Toast.LENGTH_LONG. The activity is also finished
								// after the outer try, so it closes whether the message was sent
								// or the error shown.
								Toast.makeText(core, errorInfo, 1).show();
								core.finish();
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
						dialog.unWaitDialog();
					}catch (Exception e) {
						e.printStackTrace();
					}
					core.finish();
				}else{
					try{
						// A failed upload leaves the activity open and shows a fixed error alert.
						dialog.unWaitDialog();
						dialog.alert("错误", "网络连接超时，请重新上传", null);
					}catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		};

	}

    public CallBack.SchedulerCallBack uploadImage(final Parameter param) {
		return new CallBack.SchedulerCallBack() {
			
			@Override
			public void handler(MessageAction action) {
				// The url is used as given here; the session travels only in the Cookie header
				// that uploadTo builds.
				String urlStr1 = param.getString("url");
				HashMap<String,String> maps = uploadTo(urlStr1,param, null);
				Bundle bundle = new Bundle();
				bundle.putString("result", maps.get("wrapped"));
				bundle.putString("source", maps.get("source"));
				
				// funcNo is stored before parsing, so the message callback sees the current value
				// even if parsing fails.
				funcNo = param.getString("funcNo");
				try {
					// Parsing needs a non-empty source and a "data" string that is JSON with
					// error_no and error_info. After a failed upload source is "", this
					// constructor throws, and every field keeps its earlier value.
					JSONObject jsonObj = new JSONObject(maps.get("source"));
					JSONObject jsonObject = new JSONObject(maps.get("wrapped"));
					JSONObject jsonOb = new JSONObject(jsonObject.getString("data"));
					errorNo = jsonOb.getString("error_no");
					errorInfo = jsonOb.getString("error_info");
					
					if(!"501526".equals(param.getString("funcNo"))&&"0".equals(errorNo)){
						// Each field is read from index 0 of "results". An empty or missing array
						// throws, which skips the remaining fields and base64.
						idNo = jsonOb.getJSONArray("results").getJSONObject(0).getString("idno");
						custName = jsonOb.getJSONArray("results").getJSONObject(0).getString("custname");
						nativeAddress = jsonOb.getJSONArray("results").getJSONObject(0).getString("native");
						ethnicName = jsonOb.getJSONArray("results").getJSONObject(0).getString("ethnicname");
						birthday = jsonOb.getJSONArray("results").getJSONObject(0).getString("birthday");
						policeOrg = jsonOb.getJSONArray("results").getJSONObject(0).getString("policeorg");
						idbeginDate = jsonOb.getJSONArray("results").getJSONObject(0).getString("idbegindate");
						idendDate = jsonOb.getJSONArray("results").getJSONObject(0).getString("idenddate");
						userSex = jsonOb.getJSONArray("results").getJSONObject(0).getString("usersex");
					}
					
					base64 = jsonObj.getString("base64");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The transfer comes only after the fields are set, which is what lets
				// uploadMessage's handler read them.
				action.transferAction(1, bundle, uploadMessage());
			}
		};
	}

}
