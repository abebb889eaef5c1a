/*
 * Stores objects with Java serialization in files named by key, either in the app's cache
 * directory or in its files directory, and reads them back the same way. Read and write failures
 * are printed and swallowed, so callers see null or a false flag rather than an exception.
 * saveObject writes to the same files directory that getFileItem reads from. clearAppCache deletes
 * everything older than the call time in both directories.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvirex.android.app_engine.interfaces.IDiskCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存接口实现类
 * 
 * 
 */
public class DiskCacheImpl implements IDiskCache {
	/**
	 * 配置数据的key
	 */
	private static final String APP_CONFIG = "config";
	/**
	 * Every file operation goes through this context, so it must be non-null.
	 */
	private Context mContext = null;

	public DiskCacheImpl(Context context) {
		mContext = context;
	}
	/**
	 * 将图片文件保存到手机
	 * 
	 * @param fileName
	 *            图片文件名称
	 * @param image
	 *            图片bitmap对象
	 * @param quality
	 *            保存质量
	 * @throws IOException
	 */
	@Override
	public void saveImageToSD(String fileName, Bitmap image, int quality)
			throws IOException {

	}
	/**
	 * 将图片文件读取为bitmap 
	 * 
	 * @param file
	 *            图片文件路径
	 * @return
	 */
	@Override
	public Bitmap getBitmapByPath(String file) {
		return null;
	}
	/**
	 * 将图片文件读取为bitmap 
	 * 
	 * @param file
	 *            图片文件路径
	 * @return
	 */
	@Override
	public Bitmap getBitmapByPath(String file, BitmapFactory.Options options) {
		return null;
	}
	/**
	 * 保存一项缓存数据
	 * @param key
	 * @param value
	 */
	@Override
	public void addCacheFileItem(String key, Object value) {
		ObjectOutputStream outObjectStream = null;
		try {
			// The key is used directly as a file name under the cache directory, and an existing
			// file with that name is overwritten.
			File cacheDirectory = new File(
					mContext.getCacheDir(), key);
			outObjectStream = new ObjectOutputStream(
					new FileOutputStream(cacheDirectory));
			// The stream is flushed here and closed in the finally block.
			outObjectStream.writeObject(value);
			outObjectStream.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Closing the object stream also closes the file stream it wraps, so the file handle
			// is released even when writeObject fails.
			if (outObjectStream != null) {
				try {
					outObjectStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取对象
	 * 
	 * @param key
	 * @return
	 */
	@Override
	public Object getCacheFileItem(String key) {

		Object value = null;
		ObjectInputStream inSteam = null;
		try {
			File cacheDirectory = new File(
					mContext.getCacheDir(), key);
			// A missing file and a failed read both end with null, so callers cannot tell them
			// apart.
			if (cacheDirectory.exists()) {
				inSteam = new ObjectInputStream(new FileInputStream(
						cacheDirectory));
				value = inSteam.readObject();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		} finally {
			if (inSteam != null) {
				try {
					inSteam.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return value;
	}
	/**
	 * 添加文件到应用沙盒中
	 * @param key
	 * @param value
	 */
	@Override
	public void addFileItem(String key, Object value) {
		ObjectOutputStream outObjectStream = null;

		try {
			// Same as addCacheFileItem, except the file goes in the files directory and is read
			// back by getFileItem.
			File cacheDirectory = new File(mContext.getFilesDir(), key);
			outObjectStream = new ObjectOutputStream(new FileOutputStream(
					cacheDirectory));
			outObjectStream.writeObject(value);
			outObjectStream.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (outObjectStream != null) {
				try {
					outObjectStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 从应用沙盒中获取文件
	 * @param key
	 * @return
	 */
	@Override
	public Object getFileItem(String key) {
		Object value = null;
		ObjectInputStream inSteam = null;

		try {
			// 读取输入流为对象
			File cacheDirectory = new File(mContext.getFilesDir(), key);
			if (cacheDirectory.exists()) {
				inSteam = new ObjectInputStream(new FileInputStream(cacheDirectory));
				value = inSteam.readObject();
			} else {
				// The finally block still runs after this early return, but the stream is null, so
				// nothing is closed.
				return value;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		} finally {
			if (inSteam != null) {
				try {
					inSteam.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return value;
	}

	@Override
	public Object getFileItem(String key,Object obj) {
		Object value = null;
		value = getFileItem(key);
		// The default is returned when the file is missing or unreadable, and also when the stored
		// value itself was null.
		if(value==null){
			return obj;
		}
		return value;
	}

	@Override
	public boolean saveObject(Serializable ser, String file) {
		boolean isSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE creates the file in the files directory, or replaces it if it already
			// exists.
			fos = mContext.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			// The result is true only after the write and flush succeed; errors on close are
			// ignored.
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return isSuccess;
	}

	private boolean isExistDataCache(String cachefile) {
		boolean exist = false;
		File data = mContext.getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}


    @Override
    public void clearAppCache() {
        // Each directory is given its own timestamp taken at call time, so nearly every existing
        // file counts as older and gets deleted.
        clearCacheFolder(mContext.getFilesDir(),System.currentTimeMillis());
        clearCacheFolder(mContext.getCacheDir(),System.currentTimeMillis());
    }

    @Override
    public long getCacheSize() {
        long fileSize = 0;
        File filesDir = mContext.getFilesDir();
        File cacheDir = mContext.getCacheDir();
        return fileSize;
    }

    /**
     * Returns how many files and directories were deleted. Subdirectories are emptied first, so
     * that the later delete of the directory itself can succeed, since File.delete refuses
     * non-empty directories. For example, a folder with a.txt and sub/b.txt counts b.txt, then
     * sub, then a.txt, giving 3.
     */
    public int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        if (dir!= null && dir.isDirectory()) {
            try {
                // listFiles returns null for an unreadable directory. The resulting exception is
                // caught, and the count so far is returned.
                for (File child:dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    // The comparison is strict, so an entry modified in the same millisecond as
                    // curTime is kept.
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }
}
