/*
 * Actions the download dialog calls on its owner: start, cancel and complete.
 */
package com.jalvirex.android.base.download;

public interface IDownload {
    /**
     * 开始下载任务
     */
    void start();

    /**
     * 取消下载任务
     */
    void cancel();


    /**
     * 下载完成
     */
    void onComplete();

}
