package com.jalvirex.android.app_engine.interfaces;

/**
 * In-memory key/object store; callers cast the result of loadData themselves.
 */
public interface IMemCache {
    /**
     * 保存对象
     *
     * @param key  对象名
     * @param data 要缓存的对象
     */
    void saveData ( String key, Object data );
    
    /**
     * 获取对象
     * 
     * @param key 对象名
     * @return
     */
    Object loadData ( String key );
    
    /**
     * 清理内存缓存
     */
    void clearCache ();
}
