package com.jalvirex.android.app_engine.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Package helpers.
 */
public class PackageUtils {

    /**
     * Hands the APK file to the system installer; false when the file is missing.
     */
    public static boolean installNormal(Context context, String filePath) {
        File file = new File(filePath);
        // A missing path, a directory or a zero-length file returns false without starting
        // anything.
        if (!file.exists() || !file.isFile() || file.length() <= 0) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
