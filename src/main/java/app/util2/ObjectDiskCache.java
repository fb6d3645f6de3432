/*
 * Stores objects on disk with Java serialization and reads them back, and deletes files or
 * directory trees. saveObject and readObject are synchronized on the class, so a save and a read
 * from different threads do not interleave; the delete methods are not synchronized. Failures are
 * logged and reported as false or null instead of being thrown.
 */
package app.util2;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 使用Java序列化功能，将对象以二进制形式保存到磁盘并读取还原。
 *
 */

public class ObjectDiskCache {
    private static String tag = "c.m.a.h";

    /**
     * 序列化保存在磁盘上
     */
    public static synchronized boolean saveObject(String path, Object obj) {
        boolean ok;
        File f;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            f = new File(path);
            // Creates missing parent directories first; the path must have a parent directory,
            // since getParentFile returns null otherwise.
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            if (!f.exists()) {
                f.createNewFile();
            }

            // Opening the stream truncates an existing file, so the previous object is replaced.
            fos = new FileOutputStream(f);
            oos = new ObjectOutputStream(fos);
            // The whole object graph must be Serializable; otherwise a NotSerializableException,
            // which is an IOException, makes this return false.
            oos.writeObject(obj);
            oos.flush();
            ok = true;
        } catch (IOException e) {
            Log.d(tag, "CACHED ERROR : " + e.getMessage());
            ok = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ok;
    }

    /**
     * Deletes the children first because a directory can only be deleted once it is empty; a path
     * that does not exist counts as success.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            if (file.isFile()) {
                // A plain file is deleted here and its result returned directly.
                return file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // Child results are ignored; any child left behind makes the final
                        // directory delete fail and return false.
                        deleteRecursively(files[i]);
                    }
                }
            }
            if (!file.delete()) {
                return false;
            }
        }
        return true;
    }

    public static boolean deletePath(String path) {
        File file = new File(path);
        return deleteRecursively(file);
    }


    /**
     * 读取在磁盘上的文件还原
     */
    public static synchronized Object readObject(String path) {
        File f = new File(path);

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object o = null;

        // A missing file gives null, the same as a read failure or a stored null, so callers
        // cannot tell these cases apart.
        if (!f.exists()) {
            return null;
        }

        try {
            fis = new FileInputStream(f);
            ois = new ObjectInputStream(fis);
            // Any exception here, including ClassNotFoundException for a class not present at
            // runtime, is logged and leaves o as null.
            o = ois.readObject();
        } catch (Exception e) {
            Log.d(tag, "read object from disk filed :" + e.getMessage());
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return o;
    }
}
