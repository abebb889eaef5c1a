package com.jalvirex.android.base.download;

/**
 * 功能描述：〈下载监听器〉
 */
public interface DownloadListener {

    /**
     * 开始下载一个新的下载
     *
     * @param downloadTask 下载任务信息
     */
    void onDownloadStart(DownloadTask downloadTask);

    /**
     * 下载更新
     *
     * @param downloadTask       下载任务信息
     */
    void onDownloadUpdated(DownloadTask downloadTask, long downloadSize,long downloadSpeedBytes);

    /**
     * 下载暂停
     *
     * @param downloadTask 下载任务信息
     */
    void onDownloadPaused(DownloadTask downloadTask);

    /**
     * 下载恢复
     *
     * @param downloadTask 下载任务信息
     */
    void onDownloadResumed(DownloadTask downloadTask);

    /**
     * 下载成功
     *
     * @param downloadTask 下载任务信息
     */
    void onDownloadSuccess(DownloadTask downloadTask);

    /**
     * 下载取消
     *
     * @param downloadTask 下载任务信息
     */
    void onDownloadCanceled(DownloadTask downloadTask);

    /**
     * 重试下载中
     *
     * @param downloadTask 下载任务的信息
     *
     */
    void onDownloadRetry(DownloadTask downloadTask);

    /**
     * 下载失败
     *
     * @param downloadTask 下载任务信息
     */
    void onDownloadFailed(DownloadTask downloadTask);

}
