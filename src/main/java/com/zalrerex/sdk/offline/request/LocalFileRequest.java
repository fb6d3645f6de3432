/*
 * Serves a cached file whole with status 200 and no range handling. serve resolves the cache file
 * from the request URI and returns null when it is missing or is a directory. The MIME type comes
 * from the file name, but names containing playback, questions, heartbeat or commands get
 * DATA_MIME_TYPE instead. Stored response headers are attached from the file or, failing that,
 * from preferences, and the preferences copy is also saved to the file. Any exception is logged
 * and null is returned.
 */
package com.zalrerex.sdk.offline.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util2.PrefUtils;

import fi.iki.elonen.NanoHTTPD;

import com.zalrerex.sdk.offline.OfflineConstants;
import com.zalrerex.sdk.offline.OfflineFileUtils;
import com.zalrerex.sdk.offline.mode.OfflineRequest;
import com.zalrerex.sdk.offline.mode.OfflineResponse;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * @hide
 * 处理不需 Range 的本地文件请求
 */
public final class LocalFileRequest extends OfflineRequestHandler {

    private Context context;

    public LocalFileRequest(Context context) {
        this.context = context;
    }

    @Override
    public final OfflineResponse handle(OfflineRequest request) {
        return super.handle(request);
    }

    @Override
    final OfflineResponse serve() {
        if (request == null) return null;

        OfflineResponse response = new OfflineResponse();
        try {

            String uri = request.getUri();
            File file = OfflineFileUtils.getCacheFile(context, uri);
            if (file == null || file.isDirectory() || !file.exists()){
                return null;
            }

            // The stream is opened before any header work and is handed to the response, which
            // then owns it.
            FileInputStream fis = new FileInputStream(file);
            String mimeTypeForFile = OfflineFileUtils.getMimeType(file.getName());
            String fileName = file.getName();
            // The match is on any substring, so a name like "heartbeat_1.json" also gets the data
            // MIME type.
            if (fileName.contains("playback") || fileName.contains("questions") || fileName.contains("heartbeat") || fileName.contains("commands")){
                mimeTypeForFile = OfflineConstants.DATA_MIME_TYPE;
            }
            response.setStatus(NanoHTTPD.Response.Status.OK);
            response.setMimeType(mimeTypeForFile);
            response.setInputStream(fis);
            String headerStr = OfflineFileUtils.getResponseHeader(file);
            if (TextUtils.isEmpty(headerStr)) {
                headerStr = PrefUtils.getPrefString(context, "ResponseHeader", file.getAbsolutePath());
                if (!TextUtils.isEmpty(headerStr)) {
                    OfflineFileUtils.saveResponseHeader(file, headerStr);
                }
            }

            Map<String, String> header = new HashMap<String, String>();
            // Unlike the range handler, a header string loaded from preferences is also parsed
            // here.
            if (!TextUtils.isEmpty(headerStr)) {
                String[] hs = headerStr.split(",");
                for (int i = 0; i < hs.length; i++) {
                    if (!TextUtils.isEmpty(hs[i])) {
                        // Entries without a colon are skipped, and a value containing a colon is
                        // cut at it, so "X:a:b" yields "a".
                        String[] values = hs[i].split(":");
                        if (values.length == 1) continue;
                        // The check uses contains, so names such as "X-Android-Sent-Millis" are
                        // dropped as well.
                        if (values[0].contains("Transfer-Encoding") || values[0].contains("X-Android")) {
                            continue;
                        }
                        header.put(values[0], values[1]);
                    }
                }
            }
            response.setHeaders(header);

            return response;
        } catch (Exception e) {
            Log.d("SimpleRequestCommands", "return local file exception : " + e.getMessage());
        }
        return null;
    }
}
