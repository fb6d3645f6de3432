/*
 * Resolves app-specific folders under the external storage root, shaped as "<sd>/erjzs/<name>/",
 * and creates, copies, reads and deletes files there. Every path getter goes through getPath4Name
 * → getRootPath → getSDRootPath. Each of these returns "" when external storage is not mounted, so
 * callers must check for an empty path. createNameFile4Path turns that empty path into an
 * IOException.
 */
package com.ixtavel.eduol.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * Functions: 返回APP存储下的几个指定目录，方便使用（sdcard不可用时返回空路径）
 */

public class FileTool {
    private static final String APK = "apk";
    private static final String VIDEO = "video";
    private static final String CRASH = "crash";
    private static final String ROOT = "erjzs";
    private static final String IMAGE = "image";
    private static final String LOG = "log";

    /**
     * The private constructor blocks instances; every member is static.
     */
    private FileTool() {
    }

    /**
     * 复制文件
     *
     * @param sourceFile
     * @param targetFile
     * @throws IOException
     */
    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        // Copies through a 5 KB buffer and overwrites any existing target. Both streams are closed
        // in the finally block, so a failed read or write still releases them before the exception
        // reaches the caller.
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));

            byte[] b = new byte[1024 * 5];
            int len;
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            outBuff.flush();
        } finally {
            if (inBuff != null) {
                inBuff.close();
            }
            if (outBuff != null) {
                outBuff.close();
            }
        }
    }

    /**
     * 创建APK下载文件
     *
     * @param name 名字
     * @return 存在返回file
     * @throws IOException
     */
    public static File createApkFile(String name) throws IOException {
        return createNameFile4Path(APK, name);
    }

    /**
     * 按路径和路径下的文件名创建文件
     *
     * @param nameEx   --路径结尾名字，
     * @param pathName --文件名
     * @return 文件
     * @throws IOException
     */
    public static File createNameFile4Path(String nameEx, String pathName) throws IOException {
        String savePathDir = getPath4Name(nameEx);
        // getPath4Name returns "" when the SD card is unmounted, so this check is how the missing
        // card is reported.
        if (savePathDir.trim().equals("")) {
            throw new IOException("sd no found");
        }
        if (pathName == null || pathName.trim().equals("")) {
            throw new IOException("file name is null");
        }
        // Failures after validation are logged and give null rather than an exception, so callers
        // must handle both outcomes.
        try {
            File saveDir = new File(savePathDir);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            File file = new File(saveDir, pathName);
            if (!file.exists()) {
                // An existing file is returned unchanged and is not truncated.
                file.createNewFile();
            }
            return file;
        } catch (Exception e) {
            Log.e(FileTool.class.getSimpleName(), "createNameFile4Path: e="+e.toString());
            return null;
        }
    }

    /**
     * 删除文件
     *
     * @param strFilePath 文件路径
     */
    public static void deleFile(String strFilePath) {
        File file = new File(strFilePath);
        deleFile(file);
    }

    /**
     * 获取apk file路径
     *
     * @return 返回路径
     */
    public static String getApkPath() {
        return getPath4Name(APK);
    }

    /**
     * 获取crash路径
     *
     * @return 路径
     */
    public static String getCrashPath() {
        return getPath4Name(CRASH);
    }

    /**
     * 获取image路径（缓存图片等）
     *
     * @return 路径
     */
    public static String getImagePath() {
        return getPath4Name(IMAGE);
    }

    /**
     * 获取log路径
     *
     * @return 路径
     */
    public static String getLogPath() {
        return getPath4Name(LOG);
    }

    /**
     * @param name --传入存在文件夹的名字
     * @return 返回文件路径 根据目录名得到该目录所在app产生的文件路径，先判断sd卡是否可用
     */
    public static String getPath4Name(String name) {
        // For example, if the storage directory is /sdcard and the name is "video", the result is
        // "/sdcard/erjzs/video/", which always ends in a separator.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String rootPath = getRootPath();// 根目录
        if (TextUtils.isEmpty(rootPath)) {
            return "";
        } else {
            return rootPath + name + File.separator;
        }
    }

    /**
     * 存放目录的根路径，以erjzs命名 (erjzs/)
     *
     * @return 返回中的路径
     */
    private static String getRootPath() {
        String rootPath = getSDRootPath();
        if (!TextUtils.isEmpty(rootPath)) {
            rootPath += File.separator + ROOT + File.separator;
        } else {
            rootPath = "";
        }
        return rootPath;
    }

    /**
     * 获取sd卡目录
     *
     * @return sd卡目录
     */
    public static String getSDRootPath() {
        String dir;
        if (sdCardIsUsed()) {
            dir = Environment.getExternalStorageDirectory().getPath();
        } else {
            dir = "";
        }
        return dir;
    }

    /**
     * 拿到根路径下erjzs子目录的路径地址
     *
     * @return 路径
     */
    public static String getUserIdPath() {
        // getRootPath already ends in "erjzs/", so ROOT is nested a second time, for example
        // "/sdcard/erjzs/erjzs/".
        return getRootPath() + ROOT + File.separator;
    }

    /**
     * 获取该子目录下自定义目录的路径
     *
     * @param name --目录名字
     * @return 根据目录名得到该目录所在app产生的文件路径
     */
    public static String getUserid4NamePath(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return getUserIdPath() + name + File.separator;
    }

    /**
     * 获取video路径
     *
     * @return 路径
     */
    public static String getVideoPath() {
        return getPath4Name(VIDEO);
    }

    /**
     * 读取文件
     *
     * @param file 传入的文件名
     * @return 返回的字符串
     * @throws IOException
     */
    public static String read(String file) throws IOException {
        // Every line, the last one included, is followed by "\n", so "\r\n" endings in the file
        // come back as "\n".
        BufferedReader reader = new BufferedReader(new FileReader(file));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * 判断SDCard是否可用
     *
     * @return 返回是否sdcard可用
     */
    public static boolean sdCardIsUsed() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 删除指定目录下的文件
     *
     * @param file
     */
    public static void deleFile(File file) {
        // Deletes every file below a directory recursively; the directory entries themselves are
        // left in place. A null argument or a missing path does nothing.
        if (file == null) {
            return;
        }
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File file1 : files) {
                    deleFile(file1);
                }
            }
        }
    }
}
