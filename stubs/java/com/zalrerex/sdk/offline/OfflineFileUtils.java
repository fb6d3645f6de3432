// Stand-in for the live SDK's offline file helpers (com.zalrerex.sdk.offline.OfflineFileUtils), which the tree lacks: where a request of the local server finds its file, its mime type and the response headers stored beside it.
package com.zalrerex.sdk.offline;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class OfflineFileUtils {

    /**
     * "/ID/path/name.ext?query" → OfflineConfig.offlineDir + "ID/path/name.ext", the file
     * OfflineFileStore wrote for that download id; null for an empty uri.
     */
    public static File getCacheFile(Context context, String uri) {
        if (uri == null) {
            return null;
        }
        String path = uri;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.isEmpty() || path.contains("..")) {
            return null;
        }
        return new File(OfflineConfig.offlineDir, path);
    }

    public static String getMimeType(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (name.endsWith(".ts")) return "video/mp2t";
        if (name.endsWith(".flv")) return "video/x-flv";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".html") || name.endsWith(".htm")) return "text/html";
        if (name.endsWith(".js")) return "application/javascript";
        if (name.endsWith(".css")) return "text/css";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    /** The headers saved with the file ("Name:value," each), or "" if none were saved. */
    public static String getResponseHeader(File file) {
        File header = headerFile(file);
        if (header == null || !header.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(header)) {
            byte[] buffer = new byte[(int) header.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void saveResponseHeader(File file, String headers) {
        File header = headerFile(file);
        if (header == null || headers == null) {
            return;
        }
        if (header.getParentFile() != null) {
            header.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(header)) {
            out.write(headers.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the headers are only a help for the local server
        }
    }

    private static File headerFile(File file) {
        return file == null ? null : new File(file.getPath() + ".header");
    }
}
