/*
 * Provides a SQLite database that ships as a prebuilt file in the app's assets and is copied into
 * the app's files directory before use. Both public getters go through the synchronized
 * getDBInstance, which checks the local file, deletes older matching files and recopies when
 * needed, then opens the database once and reuses that handle. The constructor only records the
 * context, files path and name, so no file work happens until a getter is called.
 */
package com.jalvirex.aqf.db.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 码表数据库帮助类，数据库文件从assets中拷贝
 *
 */
@SuppressLint("NewApi")
public class CodeTableDBHelper {

	private Context mContext = null;
	private String mFilesPath = null;
	private String mDbName = null;

	private File mDbFile = null;
	private SQLiteDatabase mDb = null;

	public CodeTableDBHelper(Context context, String DBName) {
		super();
		mContext = context;
		mFilesPath = context.getFilesDir().getAbsolutePath();
		mDbName = DBName;
	}

	/**
	 * Synchronized so two threads cannot copy the file or open the handle at the same time; the
	 * handle is reopened only when it is null or closed.
	 */
	private synchronized SQLiteDatabase getDBInstance() {
		if (mDbFile == null) {
			mDbFile = new File(mFilesPath, mDbName);
		}

		boolean deleteFlag = !mDbFile.exists();
		// A file under 100000 bytes counts as needing a fresh copy; a missing file reports length
		// 0, so it meets this test too.
		boolean coverFlag = mDbFile.length() < 100000;

		// The non-short-circuit OR sees two flags that are already computed, and either one sends
		// control through deletion first and then the copy.
		if (deleteFlag | coverFlag) {
			// 删除历史数据库文件
			deleteHistoryDbFiles();
			// 将数据库文件从assets中拷贝到文件系统中
			copyDBToSystemDocumentFromAsset();
		}

		if (mDb == null || !mDb.isOpen()) {
			// 打开或创建数据库
			mDb = SQLiteDatabase.openOrCreateDatabase(mDbFile, null);
			try {
				// When the integrity check fails, the file is opened again through openDatabase;
				// an exception from the check is printed and the current handle is kept.
				boolean isOK = mDb.isDatabaseIntegrityOk();
				if (!isOK) {
					mDb = SQLiteDatabase.openDatabase(mDbFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mDb;
	}

	private void deleteHistoryDbFiles() {

		// Removes each file in the files directory whose name contains "gpcx" and ends with ".db".
		List<String> listpath = searchFile(mFilesPath, "gpcx", ".db");
		for (String str : listpath) {
			deleteFile(str);
		}
	}

	/**
	 * Streams the asset into mDbFile in 1024-byte chunks, replacing its content; each failure is
	 * logged under DBCOPYERROR, and both streams are closed in finally.
	 */
	private void copyDBToSystemDocumentFromAsset() {

		InputStream input = null;
		FileOutputStream output = null;

		// 将数据库文件从assets拷贝到文件系统中
		try {
			output = new FileOutputStream(mDbFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Log.e("DBCOPYERROR", e1.getMessage());
		}
		try {
			// The asset is read from the db folder under the same name as the local file.
			input = mContext.getAssets().open("db" + File.separator + mDbName);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("DBCOPYERROR", e.getMessage());
		}
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("DBCOPYERROR", e.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("DBCOPYERROR", e.getMessage());
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("DBCOPYERROR", e.getMessage());
				}
			}
		}
	}

	/**
	 * Returns true when the path named an existing regular file and a delete was attempted on it,
	 * otherwise false.
	 */
	public boolean deleteFile(String filepath) {
		boolean isDelete = false;
		File file = new File(filepath);
		// 路径为文件且存在则进行删除
		if (file.isFile() && file.exists()) {
			file.delete();
			isDelete = true;
		}
		return isDelete;
	}

	/**
	 * Returns absolute paths of files directly inside dirPath whose names end with the extension
	 * and contain the fragment; an empty dirPath gives an empty list.
	 */
	public List<String> searchFile(String dirPath, final String fuzzyName, final String filenameExtension) {
		List<String> list = new ArrayList<String>();
		if (!"".equals(dirPath)) {
			String dir = dirPath;
			// Appending the separator makes "a/b" and "a/b/" name the same directory.
			if (!dirPath.endsWith(File.separator)) {
				dir += File.separator;
			}
			File dirfile = new File(dir); // 创建该目录的File对象
			// accept 返回true则为有需求的文件
			FileFilter filter = new FileFilter() {
				public boolean accept(File file) {
					if (file.getName().endsWith(filenameExtension)) {
						if (file.getName().contains(fuzzyName)) {
							return true;
						}
					}
					return false;
				}
			};
			File[] fileArray = dirfile.listFiles(filter);
			for(File file :fileArray){
				list.add(file.getAbsolutePath());
			}
		}
		return list;
	}

	/**
	 * Both getters return the same shared handle, so writable and readable are not separate modes
	 * here.
	 */
	public SQLiteDatabase getWritableDatabase() {
		return getDBInstance();
	}

	public SQLiteDatabase getReadableDatabase() {
		return getDBInstance();
	}
}
