/*
 * Uses the task URL unchanged as its id, so equal URLs share an id.
 */
package com.jalvirex.android.base.download;

public class IDCreator implements DownloadTaskIDCreator {

    @Override
    public String createId(DownloadTask task) {
        return task.getUrl();
    }
}
