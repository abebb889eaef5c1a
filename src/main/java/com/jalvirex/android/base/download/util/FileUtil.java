/*
 * Static helpers that take a file name from a URL, an extension from a file name, and test whether
 * a path exists; empty input gives null or false.
 */
package com.jalvirex.android.base.download.util;

import java.io.File;
import java.util.UUID;

public class FileUtil {

	public static String getFileNameByUrl(String urlPath) {
		if (StringUtil.isEmpty(urlPath)) {
			return null;
		} else {
			int endIndex = urlPath.lastIndexOf('?');
			int startIndex = urlPath.lastIndexOf("/");
			// the last "/" lies inside the query string, so no file name can be taken from the path
			if (endIndex > 0 && startIndex >= endIndex) {
				return UUID.randomUUID().toString();
			}
			return urlPath.substring(startIndex + 1, endIndex < 0 ? urlPath.length() : endIndex);
		}
	}

	public static String getFileExtendName(String fileName) {
		if (StringUtil.isEmpty(fileName)) {
			return null;
		}
		int index = fileName.lastIndexOf('.');
		if (index < 0) {
			return "unknown";
		}
		return fileName.substring(index + 1);
	}

	public static boolean isFileExists(String path) {
		if (StringUtil.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		return file.exists();
	}
}
