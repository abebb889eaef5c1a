package com.jalvirex.android.base.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads each task's URL over HTTP into the configured folder under the task's name, at most
 * maxDownloadThread at a time, and reports start, progress, success, cancel and failure to the
 * task's listener on the main thread. Tasks with the same id (from the config's id creator) are one
 * task.
 */
public class DownloadManager {
    private static final int BUFFER_SIZE = 8192;
    private static final long PROGRESS_INTERVAL_MS = 200;
    /**
     * Created lazily in synchronized getInstance.
     */
    private static DownloadManager sInstance;

    private DownloadConfig mConfig;
    private ExecutorService mExecutor;
    /**
     * Maps task id to task, from addDownloadTask until finish; used to drop duplicate tasks.
     */
    private final Map<String, DownloadTask> mRunningTasks = new ConcurrentHashMap<String, DownloadTask>();
    /**
     * Listener calls are posted here, so they run on the main thread in the order they were
     * posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    /**
     * Re-init shuts down the old pool gently: running downloads finish, and queued ones still run
     * but read the new config's save path.
     */
    public synchronized void init(DownloadConfig config) {
        mConfig = config;
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        // The pool has maxDownloadThread threads; 0 or less throws IllegalArgumentException.
        mExecutor = Executors.newFixedThreadPool(config.getMaxDownloadThread());
    }

    public DownloadConfig getConfig() {
        return mConfig;
    }

    /**
     * Starts the task unless a task with the same id is running.
     *
     * @throws MalformedURLException if the task's URL is not a URL
     */
    public void addDownloadTask(final DownloadTask task, final DownloadListener listener) throws MalformedURLException {
        // Parsed first, so a bad URL throws before the task is registered.
        final URL url = new URL(task.getUrl());
        // init must have run first. The id alone decides duplicates, so equal ids are one
        // download.
        task.id = mConfig.getDownloadTaskIDCreator().createId(task);
        // A duplicate of a running task is ignored silently; its listener gets no callbacks.
        if (mRunningTasks.containsKey(task.id)) {
            return;
        }
        // Reset so the same task object can be reused after it succeeded, failed or was canceled.
        task.canceled = false;
        task.downloadFinishedSize = 0;
        task.downloadTotalSize = 0;
        mRunningTasks.put(task.id, task);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, task, listener);
            }
        });
    }

    /**
     * Stops a running task; its partial file is deleted and its listener hears onDownloadCanceled.
     */
    public void cancelDownload(DownloadTask task) {
        // Lookup is by id, so another object with the same id cancels the running one. Unknown or
        // finished tasks are ignored.
        DownloadTask running = task != null && task.id != null ? mRunningTasks.get(task.id) : null;
        if (running != null) {
            // Only sets a flag, which the copy loop checks between reads. A blocked read delays
            // the stop until data arrives or the 30 s read timeout passes.
            running.canceled = true;
        }
    }

    /**
     * Runs on a pool thread.
     */
    private void download(URL url, final DownloadTask task, final DownloadListener listener) {
        File folder = new File(mConfig.getDownloadSavePath());
        File file = new File(folder, task.getName());
        HttpURLConnection conn = null;
        // Posted before connecting, so onDownloadStart comes before every other callback for this
        // run.
        post(listener, task, 0);
        try {
            folder.mkdirs();
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status but 200 fails the task through the catch below.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength is -1 when the length is unknown or above Integer.MAX_VALUE. It is
            // stored as 0 and replaced by the received byte count at the end.
            task.downloadTotalSize = Math.max(conn.getContentLength(), 0);
            InputStream in = conn.getInputStream();
            // A file with the same name is overwritten.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                long lastReport = 0;
                long lastSize = 0;
                int len;
                while (!task.canceled && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    task.downloadFinishedSize += len;
                    long now = System.currentTimeMillis();
                    // At most one progress post per 200 ms. The first chunk always posts, because
                    // lastReport starts at 0.
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        // Bytes per second since the last report; the first report has no
                        // baseline, so its speed is 0. Example: 51200 bytes over 250 ms gives
                        // 51200 * 1000 / 250 = 204800.
                        long speed = lastReport == 0 ? 0 : (task.downloadFinishedSize - lastSize) * 1000 / (now - lastReport);
                        lastReport = now;
                        lastSize = task.downloadFinishedSize;
                        postUpdate(listener, task, speed);
                    }
                }
            } finally {
                // Both streams are closed before the cancel check, so the file can be deleted.
                out.close();
                in.close();
            }
            if (task.canceled) {
                file.delete();
                finish(listener, task, 4);
            } else {
                // With an unknown length, the total becomes the bytes actually received, so the
                // final progress reads 100%.
                if (task.downloadTotalSize <= 0) {
                    task.downloadTotalSize = task.downloadFinishedSize;
                }
                // A last update with speed 0 lets listeners see the full size before
                // onDownloadSuccess.
                postUpdate(listener, task, 0);
                finish(listener, task, 1);
            }
        } catch (Exception e) {
            // Every failure deletes the partial file. The canceled flag decides which callback is
            // sent, since a cancel can also end in an exception.
            file.delete();
            finish(listener, task, task.canceled ? 4 : 2);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finish(DownloadListener listener, DownloadTask task, int what) {
        // Removed before posting, so the listener can add the same task again from its callback.
        mRunningTasks.remove(task.id);
        post(listener, task, what);
    }

    private void postUpdate(final DownloadListener listener, final DownloadTask task, final long speed) {
        // The size is captured now, because the worker keeps changing the field while the post
        // waits.
        final long size = task.downloadFinishedSize;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // listener must not be null; it is called on the main thread.
                listener.onDownloadUpdated(task, size, speed);
            }
        });
    }

    /** what: 0 start, 1 success, 2 failed, 4 canceled. */
    private void post(final DownloadListener listener, final DownloadTask task, final int what) {
        // Any what other than 0, 1 or 2 is reported as a cancel.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (what == 0) {
                    listener.onDownloadStart(task);
                } else if (what == 1) {
                    listener.onDownloadSuccess(task);
                } else if (what == 2) {
                    listener.onDownloadFailed(task);
                } else {
                    listener.onDownloadCanceled(task);
                }
            }
        });
    }
}
