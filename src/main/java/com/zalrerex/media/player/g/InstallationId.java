/*
 * Returns a per-installation identifier. The first call in a process reads a file named
 * INSTALLATION in the app's files directory, first writing a random UUID string to it if the file
 * is absent, and keeps the text in a static field for every later call. The method is
 * synchronized, so concurrent first calls share one read and at most one write.
 */
package com.zalrerex.media.player.g;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * get device identification
 * <p>
 * 获取设备标识(uuid)
 */
public final class InstallationId {
    private static String cachedId;

    public synchronized static String getInstallationId(Context context) {
        if (cachedId == null) {
            File file = new File(context.getFilesDir(), "INSTALLATION");

           try {
                if (!file.exists())
                    writeInstallationFile(file);

                RandomAccessFile f = new RandomAccessFile(file, "r");
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                f.close();
                cachedId = new String(bytes);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cachedId;
    }

    private static void writeInstallationFile(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(UUID.randomUUID().toString().getBytes());
        out.close();
    }
}
