package com.selnetix.cloudassistantclient.comment.CommentUtil;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size of the app's cache folders (internal and external) as text, and clearing them.
 */
public class DataCleanManager {
    /** The cache size as text such as "0B", "512B", "1.2MB" or "1.05GB". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only while external storage is mounted. getExternalCacheDir
        // may still be null, which getFolderSize treats as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /** Deletes everything inside the cache folders; the folders themselves stay. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Directories sum their children. An unreadable one, where listFiles returns null, adds 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first, because File.delete fails on a non-empty directory.
            deleteContents(child);
            child.delete();
        }
    }

    // Units of 1024, with at most two decimals and no trailing zeros.
    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        BigDecimal value = BigDecimal.valueOf(size);
        BigDecimal step = BigDecimal.valueOf(1024);
        int unit = 0;
        // Divide by 1024 until the value is below it or the unit is TB. For example, 1,258,291
        // bytes gives 1.2 after two steps, shown as "1.2MB".
        while (value.compareTo(step) >= 0 && unit < units.length - 1) {
            value = value.divide(step, 10, RoundingMode.HALF_UP);
            unit++;
        }
        BigDecimal shown = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return shown.toPlainString() + units[unit];
    }
}
