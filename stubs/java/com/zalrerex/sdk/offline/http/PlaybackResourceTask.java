// Stand-in for the live SDK's resource reload (com.zalrerex.sdk.offline.http.PlaybackResourceTask), which the tree lacks: fetches one playback file again into the offline folder of its download.
package com.zalrerex.sdk.offline.http;

import com.zalrerex.sdk.offline.OfflineConfig;
import com.zalrerex.sdk.offline.OfflineFileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class PlaybackResourceTask implements Runnable {
    private final String id;
    private final String url;

    PlaybackResourceTask(DownLoadManager manager, String id, String url) {
        this.id = id;
        this.url = url;
    }

    @Override
    public void run() {
        fetch(url, OfflineFileStore.getDownloadFile(url, id));
    }

    /**
     * Writes the answer of a GET on url to file, through a ".tmp" file so that a failed fetch
     * leaves the old copy; false if it failed.
     */
    static boolean fetch(String url, File file) {
        HttpURLConnection connection = null;
        File tmp = new File(file.getPath() + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(OfflineConfig.timeout);
            connection.setReadTimeout(OfflineConfig.timeout);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            StringBuilder headers = new StringBuilder();
            for (String key : connection.getHeaderFields().keySet()) {
                if (key != null) {
                    headers.append(key).append(":").append(connection.getHeaderField(key)).append(",");
                }
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                return false;
            }
            OfflineFileStore.saveHeaderInfo(file, headers.toString());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            tmp.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
