// Stand-in for the live SDK's offline file store (com.zalrerex.sdk.offline.OfflineFileStore), which the tree lacks: the file a downloaded url goes to, and its saved response headers.
package com.zalrerex.sdk.offline;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class OfflineFileStore {

    /**
     * OfflineConfig.offlineDir + id + the url's path, so that the local server finds it again
     * under "/id/path" (see OfflineFileUtils.getCacheFile). Its folder is made.
     */
    public static File getDownloadFile(String url, String id) {
        String path = Uri.parse(url).getPath();
        if (TextUtils.isEmpty(path) || path.endsWith("/")) {
            path = (path == null ? "" : path) + "index";
        }
        File file = OfflineFileUtils.getCacheFile(null, id + "/" + path);
        if (file != null && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    public static void saveHeaderInfo(File file, String headers) {
        OfflineFileUtils.saveResponseHeader(file, headers);
    }
}
