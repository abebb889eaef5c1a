package com.jalvirex.android.base.download;

import java.util.List;

/**
 * Persists download tasks and reports their status changes.
 */
public interface DownloadProvider {

    /**
     * 保存下载任务
     * @param task
     */
    void saveDownloadTask(DownloadTask task);

    /**
     * 更新下载任务
     * @param task
     */
    void updateDownloadTask(DownloadTask task);

    /**
     * 获取所有下载任务
     * @return 所有的下载任务
     */
    List<DownloadTask> getAllDownloadTask();


    /**
     * 根据条件查询下载任务
     *
     * @param projection    以列的形式返回哪些值
     * @param selection     返回行的过滤条件
     * @param selectionArgs Binding of parameters in the selection condition.
     * @param groupBy       定义分组结果
     * @param having        过滤group的结果
     * @param orderBy       排序
     * @return 查询到的下载任务
     */
    DownloadTask findDownloadTask(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);


    /**
     * 根据Id查询下载任务
     *
     * @param id the downloadTask id
     * @return 查询到的下载任务
     */
    DownloadTask findDownloadTaskById(String id);


    /**
     * 在下载状态发生变化的时候调用该方法
     */
    void notifyDownloadStatusChanged(DownloadTask dtask);

}
