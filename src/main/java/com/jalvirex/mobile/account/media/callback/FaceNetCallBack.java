/*
 * Uploads a face photo as a multipart POST and hands the outcome back to FacePhotographActivity.
 * The scheduler callback from uploadImage builds a URL carrying the session id and runs uploadTo,
 * which uses a fresh client from getHttpClient. It then puts the two JSON strings uploadTo returns
 * into a Bundle for the message callback from uploadMessage. That callback reads the "result"
 * entry and either starts a FaceRecRequest or shows an error alert. The only state read from
 * outside is FacePhotographActivity's static base64Str.
 */
package com.jalvirex.mobile.account.media.callback;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.HttpRequest;
import com.jalvirex.adf.invocation.http.ResponseCallBack;
import com.jalvirex.adf.invocation.results.DefaultResults;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.ui.DialogFrame;
import com.jalvirex.mobile.account.activitys.FacePhotographActivity;
import com.jalvirex.mobile.video.requests.FaceRecRequest;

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
import org.json.JSONObject;

public class FaceNetCallBack {
	private InputStream inStream = null;  
    String charSet = "utf-8";  
    
    /**
     * Builds a new client on every call: HTTP/1.1, utf-8 content, expect-continue and a fixed user
     * agent. It waits 1 s for a pooled connection, 10 s to connect and 50 s between reads, and
     * registers http on port 80 and https on 443 behind a thread-safe connection manager.
     */
    public HttpClient getHttpClient() {  
        HttpParams httpParams = new BasicHttpParams();  
        
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        
        HttpProtocolParams.setContentCharset(httpParams,  
                charSet);  
        
        HttpProtocolParams.setUseExpectContinue(httpParams, true);  
        
        HttpProtocolParams  
                .setUserAgent(  
                        httpParams,  
                        "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");  
  
        ConnManagerParams.setTimeout(httpParams, 1000);  
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);  
        HttpConnectionParams.setSoTimeout(httpParams, 50000);  
  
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
	
	// "wrapped" holds the upload status around the response, "source" the raw response plus the photo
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
			// The Cookie header joins two parameter values, e.g. jsessionid "ABC" and clientinfo
			// "X" give "JSESSIONID=ABC;clientinfo=X".
			strBuilderCookie.append("JSESSIONID=").append(parameter.getString("jsessionid"));
			strBuilderCookie.append(";");
			strBuilderCookie.append("clientinfo=").append(parameter.getString("clientinfo"));
			 httpPost  = new HttpPost(urlStr);
			 httpPost.addHeader(new BasicHeader("Cookie", strBuilderCookie.toString()));
			 MultipartEntity mulentity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE); 
			 
			 // Every key of the parameter becomes a part, so url, jsessionid and clientinfo also
			 // go out as form fields. String values are trimmed; any other value must be a
			 // FileBody, or the cast throws and the catch returns the -119 result.
			 Iterator<String> itera = parameter.keys();
			 
			 while(itera.hasNext()){
				 String key = itera.next();
				 Object paramsObj = parameter.getObject(key);
				 if(paramsObj instanceof String){
					 mulentity.addPart(key, new StringBody(paramsObj.toString().trim())); 
				 }else{
					 FileBody filebody = (FileBody) paramsObj; 
					 mulentity.addPart(key, filebody);
				 }
			 }
		    
		     httpPost.setEntity(mulentity); 
		     HttpResponse response = httpclient.execute(httpPost);
		     int code = response.getStatusLine().getStatusCode();
		     byte[] responseBody = EntityUtils.toByteArray(response.getEntity());
		     
				// The optional callback gets the raw bytes, through handler on status 200 and
				// through exception with the status otherwise; uploadImage passes null, so this is
				// skipped there.
				if (serviceCallBack != null) {
					if (code == 200) {
						serviceCallBack.handler(new Object[] { responseBody });
					} else {
						serviceCallBack.exception(code, new Object[] { responseBody });
					}
				}
		     httpPost.abort();
		     
		     // "wrapped" carries the HTTP status as errorNo when it is not 200, or the server's own
		     // nonzero error_no from "data"; otherwise "0".
		     if (code != 200) {
		    	 jsons.put("errorNo", String.valueOf(code));
		     }
		     jsons.put("data", new String(responseBody,"utf-8"));
		     
		     args = jsons.toString();
		     
		     maps.put("wrapped", args);
		     
		     // The body must be JSON. A non-JSON body, such as an HTML error page, throws here,
		     // and the catch overwrites the "wrapped" entry already stored and sets "source" to
		     // "".
		     JSONObject jsonObj = new JSONObject(new String(responseBody,"utf-8"));
		     String serverNo = jsonObj.optString("error_no", "0");
		     // A missing error_no counts as "0"; e.g. status 200 with {"error_no":"3"} rewrites
		     // "wrapped" with errorNo "3".
		     if (code == 200 && !"0".equals(serverNo)) {
		    	 jsons.put("errorNo", serverNo);
		    	 maps.put("wrapped", jsons.toString());
		     }
		     // Attaches whatever the activity's static base64Str holds at this moment.
		     jsonObj.put("base64", FacePhotographActivity.base64Str);
		     maps.put("source", jsonObj.toString());
		     
    	}catch (Exception e) {
    		// Any exception, including a timeout, ends here with errorNo "-119" and the stack
    		// trace as errorInfo.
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
				// Only "result" is read. The context has to be a FacePhotographActivity, or the
				// cast throws.
				String resultStr = bundle.getString("result");
				DefaultResults result = new DefaultResults(resultStr);
				FacePhotographActivity core = (FacePhotographActivity)context;
				DialogFrame dialog = new DialogFrame(core);
				if(result.errorCode() == 0){
					try{
						// The recognition request is built from the activity's own parameters, not
						// from the upload response, with compare_kind fixed to "0".
						Parameter parameter = new Parameter();
						parameter.addParameter("user_id", core.getParameter().getString("user_id"));
						parameter.addParameter("url",core.getParameter().getString("url"));  
						parameter.addParameter("id_no", core.getParameter().getString("id_no"));  
						parameter.addParameter("compare_kind", "0");  
						parameter.addParameter("jsessionid", core.getParameter().getString("jsessionid"));
						core.startTask(new FaceRecRequest(parameter));
						dialog.unWaitDialog();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					try{
						// Any nonzero code, whether -119 or a copied HTTP status, shows the same
						// fixed alert.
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
				String urlStr1 = param.getString("url")+";jsessionid="+param.getString("jsessionid")+"?";
				HashMap<String,String> maps = uploadTo(urlStr1,param, null);
				
				Bundle bundle = new Bundle();
				bundle.putString("result", maps.get("wrapped"));
				bundle.putString("source", maps.get("source"));
				// Message code 1 passes the bundle to uploadMessage's callback, which reads only
				// "result".
				action.transferAction(1, bundle, uploadMessage());
			}
		};
	}

}
