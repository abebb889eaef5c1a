package com.jalvirex.android.base.download;

import android.content.Context;

/**
 * Settings of the DownloadManager: where files go, how many download at once, how a task gets its id.
 */
public class DownloadConfig {
    private String downloadSavePath;
    private int maxDownloadThread;
    private DownloadTaskIDCreator downloadTaskIDCreator;

    /**
     * Only Builder creates instances, and nothing outside it sets these fields.
     */
    private DownloadConfig() {
    }

    public String getDownloadSavePath() {
        return downloadSavePath;
    }

    /**
     * Can be read within this package only.
     */
    int getMaxDownloadThread() {
        return maxDownloadThread;
    }

    DownloadTaskIDCreator getDownloadTaskIDCreator() {
        return downloadTaskIDCreator;
    }

    public static class Builder {
        private String downloadSavePath;
        private int maxDownloadThread;
        private DownloadTaskIDCreator downloadTaskIDCreator;

        /**
         * The context is not kept.
         */
        public Builder(Context context) {
        }

        public Builder setDownloadSavePath(String downloadSavePath) {
            this.downloadSavePath = downloadSavePath;
            return this;
        }

        public Builder setMaxDownloadThread(int maxDownloadThread) {
            this.maxDownloadThread = maxDownloadThread;
            return this;
        }

        public Builder setDownloadTaskIDCreator(DownloadTaskIDCreator downloadTaskIDCreator) {
            this.downloadTaskIDCreator = downloadTaskIDCreator;
            return this;
        }

        /**
         * Nothing is checked here. maxDownloadThread must be at least 1, or DownloadManager.init
         * throws. The id creator and save path must be set, or addDownloadTask and download fail.
         */
        public DownloadConfig build() {
            DownloadConfig config = new DownloadConfig();
            config.downloadSavePath = downloadSavePath;
            config.maxDownloadThread = maxDownloadThread;
            config.downloadTaskIDCreator = downloadTaskIDCreator;
            return config;
        }
    }
}
