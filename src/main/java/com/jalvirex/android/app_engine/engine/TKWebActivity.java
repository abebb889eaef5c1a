/*
 * Activity that shows a web view under a title bar and can load pages from H5 files unpacked into
 * the app's internal files directory. In local mode, onCreate compares the installed H5 version
 * with the app version. If the app was upgraded or the files are missing, it copies a versioned
 * zip from assets, unzips it and deletes the zip in a scheduler task, then fires
 * H5FilesReadyCallback. That callback replays the URL that loadUrl cached while the files were not
 * ready. It also forwards native messages to the page's JavaScript and shrinks the web view when
 * the soft keyboard opens near the bottom.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.basic.BasicJSInterface;
import com.jalvirex.android.app_engine.basic.TKWebView;
import com.jalvirex.android.app_engine.basic.WebViewManager;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.utils.AppUtils;
import com.jalvirex.android.app_engine.utils.FileUtils;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.app_engine.utils.ScreenUtils;
import com.jalvirex.android.app_engine.utils.StringUtils;
import com.jalvirex.android.base.views.IMELinearLayoutForWeb;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * WebActivity基类
 * 
 */

public abstract class TKWebActivity extends TKActivity {

	private static final String JS_INTERFACE_NAME = "external"; // 调用H5接口的变量
	public static final String DIR_H5_FILES = "www"; // H5文件的目录
	private static final String RELEASE_ZIP_NAME = "m.zip"; // 用于正式发版使用的zip包名
	private static final String H5_UPDATE_FILE_EXTENSION = ".zip"; // H5升级的文件格式
	/**
	 * Written only after an upgrade unpack, holding the app's own version code and name as the H5
	 * package version.
	 */
	public static final String KEY_H5_VERSION_NAME = "h5_version_name"; // 记录H5文件版本名
	public static final String KEY_H5_VERSION_CODE = "h5_version_code"; // 记录H5文件版本号

	protected TKWebView appView;
	private IMELinearLayoutForWeb mRootLayout;
	private LinearLayout mWebLayout;
	private FrameLayout mTitleBar;
	private View mFakeKeyboard;
	/**
	 * Only the latest URL survives; H5FilesReadyCallback replays it once unpacking finishes.
	 */
	private String mCacheUrl; // 用来缓存多次调用loadUrl()后的最后一次url

	private boolean mIsH5FilesReady = false; // 记录H5文件是否准备好了
	private boolean mIsWebViewReady = true; // 记录webview是否准备好了
	private boolean mIsUseLocalFiles = false; // 记录是否使用本地文件来加载的

	/**
	 * Static lock shared by every instance, so unpack tasks from several activities copy and unzip
	 * one at a time.
	 */
	public static HashMap object = new HashMap();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view is built first, so appView exists before any loadUrl or JS interface
		// call.
		setContentView(createView());

		// 如果使用本地H5文件，则需要对文件进行处理
		if (mIsUseLocalFiles) {
			// Reached only if setUseLocalFiles(true) ran before this point, for example in a
			// subclass before super.onCreate, since the flag starts false.
			final int h5VersionCode = AppUtils.getH5VersionCode(this); // 已安装的web包版本号
			final int nativeVersionCode = AppUtils.getVersionCode(this); // app自己版本号
			
			Log.e("jalvirex", "h5VersionCode = " + h5VersionCode
					+ " nativeVersionCode = " + nativeVersionCode);
			// Example: installed H5 version 3 and app version 5 means the app was upgraded. The
			// old www folder is deleted on this thread, then the zip for version 5 is unpacked in
			// the background.
			if (h5VersionCode < nativeVersionCode) { // 原生App包升级了
				// 1.2.如果/files/www/目录已经存在，需要全部删除。然后重新解压
				if (checkIfH5FilesExist()) {
					deleteUnzippedFiles(this);
				}

				// 1.1.从asset中拷贝一份zip包到app安装目录下
				// 1.3.同时更新记录的h5版本号
				startTask(new CallBack.SchedulerCallBack() {
					@Override
					public void handler(MessageAction ma) {
						try {
							// The file check is repeated inside the lock because another task may
							// have unpacked the files while this one waited.
							synchronized (object) {
								if (!checkIfH5FilesExist()) {
									// 1.1.从asset中拷贝一份zip包到app安装目录下
									copyH5FromAssetToFiles();
									// 1.2.解压
									unzipFiles(TKWebActivity.this,
											nativeVersionCode);
									// Set even when no zip was unpacked, because copy failures are
									// only logged inside copyH5FromAssetToFiles and unzipFiles
									// only logs a missing zip.
									mIsH5FilesReady = true;
									// 删除zip包
									deleteZipFiles(TKWebActivity.this,
											nativeVersionCode);
								} else {
									mIsH5FilesReady = true;
								}
							}
							// 更新web包转-->通知更新
							ma.transferAction(0, null,
									new H5FilesReadyCallback());
							// 升级原生App的场景下，需要记录一下Web版本号
							PreferencesUtils.putInt(TKWebActivity.this,
									KEY_H5_VERSION_CODE, nativeVersionCode);
							PreferencesUtils.putString(TKWebActivity.this,
									KEY_H5_VERSION_NAME,
									AppUtils.getVersionName(TKWebActivity.this));

						} catch (Exception e) {
							Log.e("jalvirex", "excepiton = " + e.getMessage());
							Logger.info("解压失败：" + e.getMessage());
						}
					}
				});

			}
			// 2.没有升级原生App包
			else {
				// 2.1.如果/files/www 目录已经存在则不用再解压了
				if (checkIfH5FilesExist()) {
					// The files are already present, so they are marked ready at once and later
					// loadUrl calls open them directly.
					mIsH5FilesReady = true;
				}
				// 2.2.如果/files/www 目录不存在，需要从assets拷贝web压缩包并解压
				else {
					startTask(new CallBack.SchedulerCallBack() {
						@Override
						public void handler(MessageAction ma) {
							try {
								// Same locking and re-check as the upgrade branch, but the zip is
								// named by the installed H5 version code.
								synchronized (object) {
									if (!checkIfH5FilesExist()) {
										copyH5FromAssetToFiles();
										// 2.2.1.解压拷贝过来的web压缩包
										unzipFiles(TKWebActivity.this,
												h5VersionCode);
										mIsH5FilesReady = true;
										// 删除zip包
										deleteZipFiles(TKWebActivity.this,
												h5VersionCode);
									}else {
										mIsH5FilesReady = true;
									}
								}
								// 更新web包转-->通知更新
								ma.transferAction(0, null,
										new H5FilesReadyCallback());
							} catch (Exception e) {
								Log.e("jalvirex", "excepiton = "
										+ e.getMessage());
								Logger.info("解压失败：" + e.getMessage());
							}
						}
					});

				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * 检查h5文件包是否存在
	 * 
	 * @return
	 */
	private boolean checkIfH5FilesExist() {
		// Creates the www folder if it is missing, then returns true only if it holds at least one
		// entry; an empty folder, or a null list, counts as absent.
		File storeFolder = new File(getH5DirPath(this) + File.separator
				+ DIR_H5_FILES);
		if (!storeFolder.exists()) {
			storeFolder.mkdirs();
		}
		String[] h5Files = storeFolder.list();
		return h5Files != null && h5Files.length > 0;
	}

	/**
	 * Returns mWebLayout with the title bar above the web view. mRootLayout is kept for its touch
	 * point, and mFakeKeyboard is attached only by onSoftKeyboardOpen.
	 */
	private View createView() {

		mRootLayout = new IMELinearLayoutForWeb(this);
		mRootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mRootLayout.setBackgroundColor(Color.WHITE);

		mWebLayout = new LinearLayout(this);
		mWebLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mWebLayout.setOrientation(LinearLayout.VERTICAL);
		mWebLayout.setBackgroundColor(Color.WHITE);

		mTitleBar = new FrameLayout(this);
		mFakeKeyboard = new View(this);

		mTitleBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		appView = WebViewManager.getInstance().buildWebVeiw();

		mFakeKeyboard.setId(3145730);
		mFakeKeyboard.setBackgroundColor(Color.WHITE);
		// A 250dp spacer, the same height that onSoftKeyboardOpen subtracts when it works out how
		// far to shrink.
		mFakeKeyboard.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp2Px(250)));

		mWebLayout.addView(mTitleBar);
		mWebLayout.addView(appView);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		return mWebLayout;

	}

	/**
	 * Example with 1 px per dp: screen height 1920 and touch y 1800 give yFromBottom 120, which is
	 * under 300. scrollHeight is (1800+50)-(1920-250) = 180, so the web view becomes the layout
	 * height minus 180 with the spacer below it. A touch 300dp or more above the bottom changes
	 * nothing.
	 */
	protected void onSoftKeyboardOpen() {
		Point touchPoint = new Point((int) mRootLayout.touchPoint.x,
				(int) mRootLayout.touchPoint.y);
		int yFromBottom = (int) (ScreenUtils.getScreenHeight(this) - touchPoint.y);
		if (yFromBottom < dp2Px(300)) {
			int scrollHeight = 0;
			scrollHeight = (int) ((touchPoint.y + dp2Px(50)) - (ScreenUtils
					.getScreenHeight(this) - dp2Px(250)));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, mWebLayout.getHeight()
							- scrollHeight);
			appView.setLayoutParams(lp);
			mWebLayout.addView(mFakeKeyboard);
		}
	}

	/**
	 * Restores the web view to full height and detaches the spacer added on open.
	 */
	protected void onSoftKeyboardClose() {
		appView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mWebLayout.removeView(mFakeKeyboard);
	}

	/**
	 * h5消息处理
	 * 
	 * @param msg
	 */
	public void callMessage(AppMsg msg) {

		// A null message is ignored. Otherwise the module names and msgId are merged into the
		// message JSON, which is passed as the argument to the page's callMessage function.
		if (msg != null) {
			JSONObject obj = msg.getMessage();
			if (obj == null) {
				obj = new JSONObject();
			}
			try {
				obj.put("moduleName", msg.getModuleName());
				obj.put("childModuleName", msg.getChildModuleName());
				obj.put("funcNo", msg.getMsgId());
			} catch (JSONException e) {
				 // A message whose fields cannot be put into the JSON is logged and dropped, never
				 // sent.
				 Logger.info(getClass(), "callMessage 消息转换异常，此消息将被抛弃");
				return;
			}
			Log.i("tkdebug", "------------callMessage: " + msg.getMsgId());
			appView.loadUrl("javascript:callMessage(" + obj.toString() + ")");
		}
	}

	/**
	 * 给webview添加JS接口
	 * 
	 * @param obj
	 */
	protected void addJavascriptInterface(BasicJSInterface obj) {
		// Does nothing before createView has built appView or when obj is null.
		if (appView == null || obj == null) {
			return;
		}

		WebViewManager.getInstance().addJsInterface(appView, obj);
	}

	/**
	 * 加载H5页面
	 * 
	 * @param url
	 */
	protected void loadUrl(String url) {
		if (StringUtils.isBlank(url)) {
			return;
		}
		if (mIsWebViewReady) {
			// 如果使用本地H5文件，且文件已准备好了，则访问本地文件
			if (mIsUseLocalFiles && mIsH5FilesReady) {
				appView.loadUrl("file://" + getH5DirPath(this) + File.separator
						+ url);
			}
			// 如果没设置使用本地文件，则访问url地址
			else if (!mIsUseLocalFiles) {
				appView.loadUrl(url);
			}
			// 其余情况，则暂存下。后续异步操作结果回来，再访问
			else {
				mCacheUrl = url;
			}
		}
		// webview没准备好，缓存url
		else {
			mCacheUrl = url;
		}
	}

	/**
	 * Each call adds another child to the title bar frame; earlier views are not removed.
	 */
	protected void setTitleBar(View v) {
		if (v != null) {
			mTitleBar.addView(v);
		}
	}

	public FrameLayout getTitleBar() {
		return mTitleBar;
	}

	/**
	 * 获取文件的存储路径
	 * 
	 * @param context
	 * @return
	 */
	private static String getFileStoragePlace(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * 将H5文件包从assets中拷贝到files目录下
	 */
	private void copyH5FromAssetToFiles() {
		// Example: app version 12 copies asset m-12.zip to <filesDir>/12.zip. A failure is logged
		// and not rethrown.
		int versionCode = AppUtils.getVersionCode(this);
		StringBuffer sbDestFilePath = new StringBuffer();
		sbDestFilePath.append(getFileStoragePlace(this)).append(File.separator);
		sbDestFilePath.append(versionCode).append(H5_UPDATE_FILE_EXTENSION);

		StringBuffer assetFileName = new StringBuffer();
		assetFileName.append("m-").append(versionCode).append(".zip");
		try {
			FileUtils.copyAssetFile(this, assetFileName.toString(),
					sbDestFilePath.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("jalvirex", "copy exception = " + e.getMessage());
			Logger.info(getClass(), 
					"H5文件包不存在：" + assetFileName.toString());
		}
	}

	/**
	 * 把对应版本的web压缩包解压到H5目录中
	 * 
	 * @param version
	 *            h5压缩包的版本号
	 */
	public static void unzipFiles(Context context, int version) {
		// Unpacks into the files directory itself. A missing zip is only logged, and an
		// IOException becomes a RuntimeException that names the version.
		String destFilePath = getH5ZipFilePath(context, version);
		File destFile = new File(destFilePath);
		if (!destFile.exists()) {
			Log.d("tkdebug", "destFile not exists");
		} else {
			try {
				// 解压到 H5目录下
				FileUtils.unzipFile(destFile, getH5DirPath(context));
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("解压" + version + "版本的压缩包文件失败");
			}
		}
	}

	/**
	 * 删除h5的zip压缩包文件
	 * 
	 * @param context
	 * @param version
	 *            h5压缩包的版本号
	 */
	public static void deleteZipFiles(Context context, int version) {
		// Removes the archive once it has been unpacked; the result of delete is not checked.
		String destFilePath = getH5ZipFilePath(context, version);
		File file = new File(destFilePath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 删除已经解压缩好的H5文件包
	 * 
	 * @param context
	 */
	public static void deleteUnzippedFiles(Context context) {
		// Removes <filesDir>/www, the folder that checkIfH5FilesExist inspects.
		FileUtils
				.deleteFile(getH5DirPath(context) + File.separator + DIR_H5_FILES);
	}

	/**
	 * 获取h5压缩包路径
	 * 
	 * @param context
	 * @param version
	 *            版本号
	 * @return files目录 + 版本号.zip
	 */
	public static String getH5ZipFilePath(Context context, int version) {
		// Example: version 7 gives <filesDir>/7.zip, the same name that copyH5FromAssetToFiles
		// writes for that version.
		StringBuffer sbPath = new StringBuffer();
		sbPath.append(getFileStoragePlace(context)).append(File.separator);
		sbPath.append(version).append(H5_UPDATE_FILE_EXTENSION);
		return sbPath.toString();
	}

	/**
	 * 获取解压后h5的目录 h5的资源包都会被解压在此目录中
	 * 
	 * @param context
	 * @return files目录的路径
	 */
	public static String getH5DirPath(Context context) {
		// Returns the files directory; callers append www or the page path.
		StringBuffer sbPath = new StringBuffer();
		sbPath.append(getFileStoragePlace(context));
		return sbPath.toString();
	}

	/**
	 * dp to px
	 * 
	 * @param dp
	 * @return
	 */
	protected int dp2Px(int dp) {
		return (int) ScreenUtils.dpToPx(this, dp);
	}

	/**
	 * 设置是否加载APP本地包的H5文件
	 * @param isUseLocalFiles
	 */
	public void setUseLocalFiles(boolean isUseLocalFiles) {
		// Decides the onCreate unpack only if called before that check runs; after that, it
		// changes only how loadUrl treats later URLs.
		this.mIsUseLocalFiles = isUseLocalFiles;
	}

	/**
	 * 执行MessageAction时的回调方法
	 * 
	 */
	class H5FilesReadyCallback implements CallBack.MessageCallBack {

		/**
		 * Calls loadUrl again now that mIsH5FilesReady is set, so the cached URL opens as a local
		 * file. mCacheUrl is not cleared afterwards.
		 */
		@Override
		public void handler(Context context, int msgId, Bundle bundle) {
			if (!StringUtils.isBlank(mCacheUrl) && mIsWebViewReady) {
				loadUrl(mCacheUrl);
			}
		}

	}
}
