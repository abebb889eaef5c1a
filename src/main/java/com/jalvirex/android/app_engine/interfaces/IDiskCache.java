package com.jalvirex.android.app_engine.interfaces;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.Serializable;

/**
 * Two stores are kept apart: "cache" items for network responses that may be cleared, and "file"
 * items for fixed content.
 */
public interface IDiskCache {
    /**
     * 添加网络请求缓存数据
     *
     * @param fileName 对象名
     * @param data     对象列表
     */
    void addCacheFileItem ( String fileName, Object data );

    /**
     * 添加存储内容(固定内容)
     *
     * @param fileName 对象名
     * @param data     对象列表
     */
    void addFileItem ( String fileName, Object data );

    /**
     * 获取网络请求缓存数据
     *
     * @param fileName 对象名
     * @return Object
     */
    Object getCacheFileItem ( String fileName );

    /**
     * 获取存储数据
     *
     * @param fileName 对象名
     * @return Object
     */
    Object getFileItem ( String fileName );

    /**
     * 获取存储数据
     *
     * @param fileName  对象名
     * @param defaultValue 默认对象
     * @return Object
     */
    Object getFileItem ( String fileName, Object defaultValue );
    
    /**
     * 保存图片到SD卡
     *
     * @param fileName 图片缓存名
     * @param bmp      Bitmap对象
     * @param quality  压缩质量
     */
    void saveImageToSD ( String fileName, Bitmap bmp, int quality ) throws IOException;
    
    /**
     * 清空缓存
     */
    void clearAppCache ();
    
    /**
     * 获取缓存大小
     * @return size大小,单位字节
     */
    long getCacheSize ();
    
    /**
     * 通过本地图片路径生成bitmap
     * @param filePath
     * @return
     */
    Bitmap getBitmapByPath ( String filePath );
    
    /**
     * 通过本地图片路径生成bitmap
     * @param filePath
     * @return
     */
    Bitmap getBitmapByPath ( String filePath ,  BitmapFactory.Options opts);
    
    /**
     * 保存可序列化对象至磁盘
     *
     * @param ser      可序列化对象
     * @param filePath 保存文件路径
     * @return
     */
    boolean saveObject ( Serializable ser, String filePath );
}
