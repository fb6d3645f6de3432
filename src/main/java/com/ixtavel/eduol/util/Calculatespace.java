/*
 * Reports free and total bytes for the external storage volume and for the data partition, and
 * turns a byte count into display text. Each size query builds a StatFs for the volume's path and
 * multiplies the block size by the block count. The two external-storage queries first call
 * externalMemoryAvailable and return -1 when the volume is not mounted.
 */
package com.ixtavel.eduol.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class Calculatespace {
    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    public static String FormatSize(Context mContext, long size) {
        // Formatter.formatFileSize chooses the unit (bytes, KB, MB and so on) and formats the
        // number for the context's locale.
        return android.text.format.Formatter.formatFileSize(mContext, size);
    }

    /**
     * 获取sdcard是否可用
     *
     * @return
     */
    public static boolean externalMemoryAvailable() {

        // True only for the MEDIA_MOUNTED state; read-only mounts, removed cards and other states
        // all give false.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获得可用的外部存储空间大小
     *
     * @return
     */
    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // getBlockSize and getAvailableBlocks return ints, but they are stored in longs, so
            // the product is computed as a long. For example, 1,000,000 blocks of 4096 bytes give
            // 4,096,000,000, which is larger than an int can hold.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * 获得可用的内部存储空间大小
     *
     * @return
     */
    public static long getAvailableInternalMemorySize() {
        // The data directory is not checked for availability, so this method never returns -1.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 获得外部存储总空间大小，不可用时返回-1
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // The count includes every block on the volume, including space already used.
            return totalBlocks * blockSize;
        } else {
            return -1;
        }

    }

    /**
     * 获得内部存储总空间大小
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();

        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

}
