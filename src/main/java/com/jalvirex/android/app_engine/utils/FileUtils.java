package com.jalvirex.android.app_engine.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: copy an asset or a file, unzip a zip into a folder, delete a file or folder, take
 * the file name from a URL.
 */
public class FileUtils {

    public static void copyAssetFile(Context context, String assetName, String destPath) throws IOException {
        // The stream is closed even when write fails, but a partly written dest file is left in
        // place.
        InputStream in = context.getAssets().open(assetName);
        try {
            write(in, new File(destPath));
        } finally {
            in.close();
        }
    }

    public static void copyFile(String sourcePath, String destPath) throws IOException {
        InputStream in = new FileInputStream(sourcePath);
        try {
            write(in, new File(destPath));
        } finally {
            in.close();
        }
    }

    /**
     * Unzips every entry of the zip under destDir, keeping the entries' folders.
     */
    public static void unzipFile(File zipFile, String destDir) throws IOException {
        File dest = new File(destDir);
        // The canonical path resolves .. and symlinks, so the check below compares real locations.
        String destPath = dest.getCanonicalPath();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                String filePath = file.getCanonicalPath();
                // Rejects entries such as ../x that would land outside destDir. The separator
                // suffix stops /a/bc from passing as inside /a/b.
                if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry is outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Directory entries may be missing from a zip; write() creates parent folders
                    // for files anyway.
                    file.mkdirs();
                } else {
                    // write() stops at the end of the current entry, because ZipInputStream
                    // returns -1 there.
                    write(in, file);
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    /**
     * The last path segment of the URL, without its query string.
     */
    public static String getFileName(String url) {
        int end = url.indexOf('?');
        String path = end < 0 ? url : url.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static boolean delete(File file) {
        // listFiles is null for a plain file or a missing path, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first, because a folder must be empty before it can be deleted. The result
        // is false whenever the top file or folder remains.
        return file.delete();
    }

    private static void write(InputStream in, File destFile) throws IOException {
        File parent = destFile.getParentFile();
        if (parent != null) {
            // The mkdirs result is ignored; a failure shows up as FileNotFoundException below.
            parent.mkdirs();
        }
        // Overwrites any existing file.
        OutputStream out = new FileOutputStream(destFile);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }
}
