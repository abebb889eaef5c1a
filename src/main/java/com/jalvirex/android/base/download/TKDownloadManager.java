/*
 * Runs one URL's download through the shared DownloadManager and shows it in a DownloadDialog.
 * startDownloadTask checks that external storage is mounted and makes the save folder. It then
 * either treats a file already present as done, or enqueues a new DownloadTask with the inner
 * listener and shows the dialog. That listener writes sizes, percent and bar progress into the
 * dialog's views, switches the done label to complete or retry, and keeps mDownloadingTask up to
 * date for isDownloading. The dialog calls back through IDownload, and a finished file's path
 * reaches the caller through OnDownloadListener.
 */
package com.jalvirex.android.base.download;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.utils.FileUtils;
import com.jalvirex.android.app_engine.utils.StringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class TKDownloadManager implements IDownload {
    private static final String DOWNLOAD_FOLDER_NAME = "jalvirex";
    private Context mContext;
    private static final int MSG_DOWNLOAD_PROGRESS_CHANGE = 0x01;
    /**
     * Shows up to two decimals with trailing zeros dropped, e.g. 1.50 shows as 1.5 and 2.00 as 2.
     */
    private static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");
    private DownloadDialog mDownloadDialog;
    private String mDownloadUrl;
    /**
     * Set by onSuccess or when the target file already exists, and cleared by onFailed;
     * onDoneClick passes the path on only while it is true.
     */
    private boolean mIsDownloadSuccess = false;
    private OnDownloadListener mDownloadListener;
    /**
     * Holds tasks that reported a start and have not yet succeeded, failed or been cancelled;
     * isDownloading searches it by URL.
     */
    private ArrayList<DownloadTask> mDownloadingTask;
    /**
     * The task made by the latest enqueue; cancelDownload always targets this one.
     */
    private DownloadTask mDownloadTask;

    public TKDownloadManager(Context context) {
        // With an empty URL, startDownloadTask only logs until a URL arrives through the overload.
        this(context,"");
    }

    public TKDownloadManager(Context context,String downloadUrl) {
        this.mContext = context;
        this.mDownloadUrl=downloadUrl;
        // The dialog is built here, so constructing the manager needs a context that can host a
        // dialog, and the dialog keeps this manager as its IDownload.
        mDownloadDialog=new DownloadDialog(context,this);
        mDownloadingTask=new ArrayList<DownloadTask>();
    }

    public void onResume() {

    }

    public void startDownloadTask() {
        //如果没有插入SD卡，不进行下载
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Logger.info(getClass(), "未检测到SD卡，取消下载");
            Toast.makeText(mContext, "未检测到SD卡，下载任务已经取消", Toast.LENGTH_SHORT).show();
            return;
        }
        File downloadFolder = new File(getDownloadFolder());
        if (!downloadFolder.exists()) {// 如果自定义的文件夹不存在，创建自定义的文件夹
            // mkdir creates only the last path element, so the parent of the configured save path
            // must already exist.
            downloadFolder.mkdir();
        }
        //下载地址为空
        if (StringUtils.isBlank(mDownloadUrl)) {
            Logger.info(getClass(), "启动下载任务失败，原因为下载地址为空");
        } else {
            // A file already at getDownloadFilePath counts as a finished download: no dialog is
            // shown, and the listener, if set, gets the path at once.
            if (isDownloadFileExist()) {
                mIsDownloadSuccess = true;
                onDoneClick();
            } else {

                String fileName = FileUtils.getFileName(mDownloadUrl);

                mDownloadTask = new DownloadTask();
                mDownloadTask.setUrl(mDownloadUrl);
                mDownloadTask.setName(fileName);
                try {
                    // The inner listener receives this task's progress; if enqueueing throws, the
                    // dialog stays hidden and only a toast is shown.
                    DownloadManager.getInstance().addDownloadTask(mDownloadTask, mDownloadingListener);
                    Logger.info(getClass(), "启动下载任务成功");
                    mDownloadDialog.show();
                } catch (Exception e) {
                    Toast.makeText(mContext, "地址错误或者文件不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void startDownloadTask(String downloadUrl) {
        // Replaces the stored URL, so later retries and path lookups use this one.
        this.mDownloadUrl=downloadUrl;
        startDownloadTask();
    }

    private boolean isDownloadFileExist() {
        File downloadFile = new File(getDownloadFilePath());
        if (downloadFile != null && downloadFile.exists()) {
            return true;
        }
        return false;
    }

    protected void cancelDownload() {
        DownloadManager.getInstance().cancelDownload(mDownloadTask);
    }
    
    private String getDownloadFolder()
    {
    	String downloadPath=DownloadManager.getInstance().getConfig().getDownloadSavePath();
    	return downloadPath;
    }

    public String getDownloadFilePath() {
        // Joins the configured save folder and the name FileUtils takes from the URL, e.g. folder
        // D and name N give D + separator + N; the existence check uses this same path.
        StringBuffer sbPath = new StringBuffer();
        sbPath.append(getDownloadFolder()).append(File.separator);
        sbPath.append(FileUtils.getFileName(mDownloadUrl));
        return sbPath.toString();
    }


    public interface OnDownloadListener {
        void onDoneClick(String downloadFilePath);
    }

    @Override
    public void start() {
        startDownloadTask();
    }

    @Override
    public void cancel() {
        cancelDownload();
    }

    @Override
    public void onComplete() {
        onDoneClick();
    }

    protected void onDoneClick() {
        // Needs both a listener and a success; otherwise the call does nothing.
        if (mDownloadListener != null && mIsDownloadSuccess) {
            mDownloadListener.onDoneClick(getDownloadFilePath());
        }
    }

    private void onSuccess() {
        mIsDownloadSuccess = true;
        // The new label makes the dialog's next done click call onComplete.
        mDownloadDialog.getDownloadDone().setText(DownloadDialog.DONE_TEXT_COMPLETE);
    }

    private void onFailed( DownloadTask task) {
        mIsDownloadSuccess = false;
        mDownloadDialog.getProgressText().setText(DownloadDialog.DOWNLOAD_STATUS_FAILED);
        // The retry label makes the next done click call start, which reruns startDownloadTask
        // with the same URL.
        mDownloadDialog.getDownloadDone().setText(DownloadDialog.DONE_TEXT_RETRY);
        // The task is also cancelled in the shared manager, even when the callback that led here
        // was itself a cancel.
        cancelDownload();
        if(mDownloadingTask.contains(task)) {
            mDownloadingTask.remove(task);
        }
    }

    /**
     * Sizes of at least 1048576 bytes show in M and sizes of at least 1024 show in K; anything
     * smaller shows in B. So 1572864 gives 1.5M, 2048 gives 2K, 500 gives 500B, and 0 or less
     * gives 0M.
     */
    public static CharSequence getAppSize(long length) {
        if (length <= 0) {
            return "0M";
        } else if (length >= 1024 * 1024) {// By mb
            return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) length / (1024 * 1024))).append("M");
        } else if (length >= 1024) {// By kb
            return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) length / 1024)).append("K");
        } else {// By byte
            return new StringBuilder(16).append(length).append("B");
        }
    }

    /**
     * The percent is truncated, not rounded: 1 of 3 gives 33%. A value above the total gives 100%,
     * and a non-positive value on either side gives 0%.
     */
    public static String getPercent(long nodownloadLength, long totalLength) {
        int percent = 0;
        if (nodownloadLength > 0 && totalLength > 0) {
            if (nodownloadLength > totalLength) {
                percent = 100;
            } else {
                double quotient = ((double) nodownloadLength) / totalLength;
                percent = (int) (quotient * 100);
            }
        }
        return new StringBuilder(16).append(percent).append("%").toString();
    }

    public boolean isDownloadSuccess() {
        return mIsDownloadSuccess;
    }

    private DownloadListener mDownloadingListener = new DownloadListener() {

        @Override
        public void onDownloadStart(DownloadTask task) {
            // Prevents a second entry if a start is reported more than once for the same task.
            if(!mDownloadingTask.contains(task)) {
                mDownloadingTask.add(task);
            }
        }

        @Override
        public void onDownloadPaused(DownloadTask task) {
            // 不处理
        }

        /**
         * 更新进度条。
         */
        @Override
        public void onDownloadUpdated(DownloadTask downloadTask, long downloadSize, long downloadSpeedBytes) {

            // Progress is drawn only while the dialog is showing; updates that arrive after a
            // dismiss, such as during a background download, are dropped.
            if (mDownloadDialog != null && mDownloadDialog.isShowing() && downloadTask != null) {
                long totalSize = downloadTask.getDownloadTotalSize();
                long downloadFinishedSize = downloadTask.getDownloadFinishedSize();
                // Before any bytes arrive, only the size line is reset; the percentage and the bar
                // keep what they showed.
                if (downloadFinishedSize <= 0) {
                    mDownloadDialog.getProgressText().setText("已完成：0M/0M");
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append("已完成：");
                    sb.append(getAppSize(downloadFinishedSize)).append("/").append(getAppSize(totalSize));
                    mDownloadDialog.getProgressText().setText(sb.toString());
                    mDownloadDialog.getPercentProgress().setText(getPercent(downloadFinishedSize,totalSize));
                    mDownloadDialog.getProgressBar().setMax(100);
                    // An unknown total (0, no content length) leaves the bar at 0.
                    mDownloadDialog.getProgressBar().setProgress(totalSize > 0 ? (int) ((downloadTask.getDownloadFinishedSize() * 100) / totalSize) : 0);
                }

            }

        }

        @Override
        public void onDownloadResumed(DownloadTask task) {
            // 不处理
        }

        @Override
        public void onDownloadSuccess(DownloadTask task) {
            // Success fills every view as complete, whatever the last update showed.
            onSuccess();
            long totalSize = task.getDownloadTotalSize();
            StringBuffer sb = new StringBuffer();
            sb.append("已完成：");
            sb.append(getAppSize(totalSize)).append("/").append(getAppSize(totalSize));
            mDownloadDialog.getProgressText().setText(sb.toString());
            mDownloadDialog.getPercentProgress().setText("100%");
            mDownloadDialog.getProgressBar().setMax(100);
            mDownloadDialog.getProgressBar().setProgress(100);
            if(mDownloadingTask.contains(task)) {
                mDownloadingTask.remove(task);
            }
        }

        @Override
        public void onDownloadCanceled(DownloadTask task) {
            // A cancel is handled exactly like a failure, so the done button turns into retry.
            onFailed(task);
        }


        @Override
        public void onDownloadRetry(DownloadTask task) {
            // 下载重试先不处理
        }

        @Override
        public void onDownloadFailed(DownloadTask task) {
            onFailed(task);
        }
    };
    
    public Context getContext()
    {
    	return this.mContext;
    }

    public void setDownloadListener(OnDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

   public boolean isDownloading(String downloadUrl){
       for(DownloadTask task:mDownloadingTask){
           // Matching is by exact URL string; a task is found only between its start callback and
           // its success, failure or cancel.
           if(task.getUrl().equals(downloadUrl)){
               return  true;
           }
       }
       return  false;
   }
}
