package com.jalvirex.adf.core.cache;

/**
 * 全局数据缓存(单例)
 */
public class DataCache {

	/**
	 * Created when the class loads, so getInstance needs no locking.
	 */
	private static final DataCache sInstance = new DataCache();

	private final MemberCache mCache = new MemberCache();

	public static DataCache getInstance() {
		return sInstance;
	}

	public MemberCache getCache() {
		return mCache;
	}
}
