package com.ixtavel.eduol.util.repository;

import android.content.Context;

import app.util2.Md5Utils;
import app.util2.ObjectDiskCache;

import java.io.File;
import java.io.Serializable;

/**
 * 本地缓存：每个key一个文件，放在应用缓存目录下，新建的实例能读到之前写入的值
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        // Each call makes a new instance on the same folder, so all instances share stored values.
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    /**
     * Strings and serializable objects are both written with Java serialization.
     */
    public void put(String key, Serializable value) {
        ObjectDiskCache.saveObject(pathOf(key), value);
    }

    public Object getAsObject(String key) {
        return ObjectDiskCache.readObject(pathOf(key));
    }

    /**
     * Null when nothing is stored under the key or the stored value is not a String.
     */
    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    public void remove(String key) {
        ObjectDiskCache.deletePath(pathOf(key));
    }

    private String pathOf(String key) {
        // The key's MD5 becomes the file name, so any key text gives a valid name and equal keys
        // share one file.
        return new File(cacheDir, Md5Utils.md5OfString(key)).getAbsolutePath();
    }
}
