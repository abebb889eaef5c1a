package com.jalvirex.android.base.download;

/**
 * Derives a task id from a task; equal ids mean the same task.
 */
public interface DownloadTaskIDCreator {

    /**
     * 根据DownloadTask生成id
     *
     * @param task 下载任务
     * @return 单一的id
     */
    public String createId(DownloadTask task);
}
