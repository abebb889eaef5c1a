/*
 * Ids come from the MD5 helper applied to the task URL; equal URLs share ids.
 */
package com.jalvirex.android.base.download;

import com.jalvirex.android.base.download.util.MD5;

public class MD5DownloadTaskIDCreator  implements DownloadTaskIDCreator {

    @Override
    public String createId(DownloadTask task) {
        return MD5.getMD5(task.getUrl());
    }
}
