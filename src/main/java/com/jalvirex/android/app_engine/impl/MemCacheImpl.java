/*
 * Keeps data in one static Hashtable shared by every instance in the process. A value saved
 * through one instance is visible through any other until clearCache runs or the process ends. The
 * context is stored but not used by these methods.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;

import com.jalvirex.android.app_engine.interfaces.IMemCache;

import java.util.Hashtable;

public class MemCacheImpl implements IMemCache {
    private static Hashtable<String, Object> sMemCacheRegion = new Hashtable<String, Object>();
    private Context mContext = null;

    public MemCacheImpl(Context context) {
        mContext = context;
    }

    @Override
    public void saveData(String key, Object data) {
        // Hashtable is synchronized and throws NullPointerException for a null key or a null
        // value; saving under an existing key replaces the old value.
        sMemCacheRegion.put(key, data);
    }

    @Override
    public Object loadData(String key) {
        return sMemCacheRegion.get(key);
    }

    @Override
    public void clearCache() {
        if (!sMemCacheRegion.isEmpty()) {
            sMemCacheRegion.clear();
        }
    }
}
