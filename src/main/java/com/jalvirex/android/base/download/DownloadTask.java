package com.jalvirex.android.base.download;

/**
 * One file to download: its URL, the name it is saved under and how far it has come.
 */
public class DownloadTask {
    /**
     * Package-private fields are read and written directly by the download code in this package;
     * the getters serve other callers.
     */
    String id;
    private String url;
    private String name;
    /**
     * Volatile so progress written on one thread is seen on another, and the 64-bit values are
     * never read half-written.
     */
    volatile long downloadTotalSize;
    volatile long downloadFinishedSize;
    volatile boolean canceled;

    public DownloadTask() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    public long getDownloadTotalSize() {
        return downloadTotalSize;
    }

    public long getDownloadFinishedSize() {
        return downloadFinishedSize;
    }
}
