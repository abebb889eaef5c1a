package com.jalvirex.android.app_engine.basic;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvirex.adf.core.CoreApplication;

/**
 * 创建H5页面所用的WebView，并给它挂上JS接口
 */
public class WebViewManager {

	/** H5页面中调用原生接口的对象名 */
	private static final String JS_INTERFACE_NAME = "external";

	private static WebViewManager sInstance;

	/**
	 * Created lazily under the class lock.
	 */
	public static synchronized WebViewManager getInstance() {
		if (sInstance == null) {
			sInstance = new WebViewManager();
		}
		return sInstance;
	}

	/**
	 * 以应用为上下文创建一个可运行JS、页内跳转的WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public TKWebView buildWebVeiw() {
		// Built on the application context, so the WebView holds no reference to an activity.
		TKWebView webView = new TKWebView(CoreApplication.getInstance());
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		return webView;
	}

	/**
	 * 以{@link #JS_INTERFACE_NAME}为名把接口对象注入页面
	 */
	@SuppressLint("JavascriptInterface")
	public void addJsInterface(TKWebView webView, BasicJSInterface jsInterface) {
		// Pages see the object as window.external. On API 17+ only methods marked
		// @JavascriptInterface are exposed. The object shows up after the next page load, so add
		// it before loadUrl.
		webView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
	}
}
