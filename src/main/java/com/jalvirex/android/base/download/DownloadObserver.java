package com.jalvirex.android.base.download;

/**
 * Notified when a download task's status changes.
 */
public interface DownloadObserver {

    /**
     * 下载任务变换了状态
     *
     * @param task 下载任务信息
     */
    void onDownloadTaskStatusChanged(DownloadTask task);
}
