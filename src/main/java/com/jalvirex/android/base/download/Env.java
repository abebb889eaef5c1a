package com.jalvirex.android.base.download;

import android.os.Environment;

import java.io.File;

/**
 * 应用的配置信息
 * 
 */
@SuppressWarnings("deprecation")
public class Env {	
	
	/**
	 * Fixed at class load from the external storage path plus "jalvirex".
	 */
	public static String ROOT_DIR = Environment.getExternalStorageDirectory()
			.getPath() + File.separator + "jalvirex";  // 应用数据存储的根目录
}
