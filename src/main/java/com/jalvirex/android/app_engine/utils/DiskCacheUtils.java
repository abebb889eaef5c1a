package com.jalvirex.android.app_engine.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件操作
 */
public class DiskCacheUtils {
	
	/**
	 * 添加cache缓存
	 * @param context
	 * @param fileKey
	 * @param value
	 */
	public static void addCacheFileItem(Context context, String fileKey, Object value) {
        ObjectOutputStream objectOutputStream = null;
        try {

            // Writes to the cache dir, which the system may clear; the stream is closed in the
            // finally block.
            File fCache = new File(context.getCacheDir(), fileKey);
            objectOutputStream = new ObjectOutputStream(
                    new FileOutputStream(fCache));
            objectOutputStream.writeObject(value);
            objectOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	try {
        		if (objectOutputStream != null) {
        			objectOutputStream.close();
        		}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return;
	}
	
	/**
	 * 读取cache缓存中文件
	 * @param context
	 * @param fileKey
	 * @return
	 */
	public static Object getCacheFileItem(Context context, String fileKey) {
        Object oCache = null;
        ObjectInputStream iStream = null;
        try {

            // A missing file gives null, as does any read or class error, so null cannot tell
            // "absent" from "broken".
            File fCache = new File(context.getCacheDir(), fileKey);
            if (fCache.exists()) {
                iStream = new ObjectInputStream(new FileInputStream(fCache));
                oCache = iStream.readObject();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
        	try {
        		if (iStream != null) {
        			iStream.close();
        		}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return oCache;
	}
	
	/**
	 * 添加file文件缓存
	 * @param context
	 * @param fileKey
	 * @param value
	 */
	public static void addFileItem(Context context, String fileKey, Object value) {
        ObjectOutputStream objectOutputStream = null;
        try {

            // Same file as saveObject and isExistDataCache use for a given key, since all resolve
            // under the files dir.
            File file = new File(context.getFilesDir(), fileKey);
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(
                    file));
            objectOutputStream.writeObject(value);
            objectOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	try {
        		if(objectOutputStream != null) {
        			objectOutputStream.close();
        		}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
	}

	/**
	 * 读取file缓存中文件
	 * @param context
	 * @param fileKey
	 * @return
	 */
	public static Object getFileItem(Context context, String fileKey) {
        Object object = null;
        ObjectInputStream iStream = null;
        try {

            File file = new File(context.getFilesDir(), fileKey);
            if (file.exists()) {
                iStream = new ObjectInputStream(new FileInputStream(file));
                object = iStream.readObject();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
        	try {
				if(iStream != null) {
					iStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return object;
	}
	
	/**
	 * 将序列化对象写入磁盘
	 * 
	 * @param mContext
	 * @param ser
	 * @param fileKey
	 * @return
	 */
	public static boolean saveObject(Context mContext, Serializable ser,
			String fileKey) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		boolean isSuccess = false;
		try {
			// MODE_PRIVATE replaces any existing file; true only when the write and flush
			// finished.
			fos = mContext.openFileOutput(fileKey, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null)
					oos.close();
			} catch (Exception e) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
		}
		return isSuccess;
	}
	
	/**
	 * 判断缓存是否存在
	 * 
	 * @param mContext
	 * @param cachefile
	 * @return
	 */
	public static boolean isExistDataCache(Context mContext, String cachefile) {
		boolean exist = false;
		// Checks only the files dir, not the cache dir used by the cache-item methods.
		File data = mContext.getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}
	/**
	 * 清空本应用局限空间的数据
	 */
	public static void clearAppCache(Context context) {
		// Times are taken at each call, so files written between the two calls may also be removed
		// from the second folder.
		clearCacheFolder(context.getFilesDir(),System.currentTimeMillis());
		clearCacheFolder(context.getCacheDir(),System.currentTimeMillis());
	}
	/**
	 * 获取缓存大小（目前固定返回0）
	 */
	public static long getCacheSize(Context context) {
		// Both directories are looked up but not measured; the result is always 0.
		long fileSize = 0;
		File fileDirs = context.getFilesDir();
		File cacheDirs = context.getCacheDir();
		return fileSize;
	}
	
	/**
	 * 清除指定文件名或者文件下的所有文件
	 * 
	 * @param dir
	 *            指定文件夹或者文件
	 * @param curTime
	 *            删除最后修改时间早于此时间的文件
	 * @return 删除的文件数
	 */
	public static int clearCacheFolder(File dir, long curTime) {
		int deletedFiles = 0;

		if (dir != null && dir.isDirectory()) {
			try {
				// listFiles may return null on an I/O error; the catch below then ends the pass
				// for this folder.
				for (File child : dir.listFiles()) {
					// Children are emptied first, because a directory is only deleted once it is
					// empty.
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, curTime);
					}
					// Only files older than curTime go; a file modified at or after it is kept.
					if (child.lastModified() < curTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}
}
