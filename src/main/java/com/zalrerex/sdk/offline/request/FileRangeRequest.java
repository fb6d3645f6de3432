/*
 * Serves a locally cached file for an offline request and supports a single HTTP byte range.
 * resolveFile copies the request headers and the cache file for the URI into fields, which serve
 * and buildRangeResponse then read, so resolveFile has to run first. serve returns null when the
 * file is missing. Otherwise the response is 416, 206, 304 or 200, chosen from the range header
 * and from an etag compared with if-none-match. Stored response headers for the file are then
 * merged in, except Accept-Ranges and Content-Length.
 */
package com.zalrerex.sdk.offline.request;

import android.content.Context;
import android.text.TextUtils;

import app.util2.PrefUtils;

import fi.iki.elonen.NanoHTTPD;

import com.zalrerex.sdk.offline.OfflineFileUtils;
import com.zalrerex.sdk.offline.mode.OfflineRequest;
import com.zalrerex.sdk.offline.mode.OfflineResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * @hide
 */
public final class FileRangeRequest extends OfflineRequestHandler {

    /**
     * Looked up with lowercase keys ("range", "if-none-match").
     */
    private Map<String, String> headers = null;//请求头
    private File cachedFile = null;//请求文件

    private Context context;

    public FileRangeRequest(Context context) {
        this.context = context;
    }

    @Override
    public final OfflineResponse handle(OfflineRequest request) {
        return super.handle(request);
    }

    @Override
    final void resolveFile() {
        // Without a request both fields keep their old values, which start as null, so serve
        // returns null.
        if (request == null) return;
        headers = request.getHeaders();
        String uri = request.getUri();
        cachedFile = OfflineFileUtils.getCacheFile(context, uri);
    }

    @Override
    final OfflineResponse serve() {
        if (cachedFile != null && cachedFile.exists()) {
            return buildRangeResponse();
        }
        return null;
    }


    private OfflineResponse buildRangeResponse() {
        if (cachedFile == null) return null;
        long fileLen;
        String mimeType;
        OfflineResponse response = new OfflineResponse();
        Map<String, String> header = new HashMap<String, String>();
        mimeType = OfflineFileUtils.getMimeType(cachedFile.getName());
        response.setMimeType(mimeType);

        try {
            // The etag is a hex hash of path, modification time and length, so it changes when any
            // of them changes.
            String etag = Integer.toHexString((cachedFile.getAbsolutePath() + cachedFile.lastModified() + cachedFile.length()).hashCode());
            long startFrom = 0;
            long endAt = -1;
            String range = headers != null ? headers.get("range") : null;
            if (range != null) {
                if (range.startsWith("bytes=")) {
                    range = range.substring("bytes=".length());
                    int minus = range.indexOf('-');
                    try {
                        // minus > 0 needs digits before the dash. "bytes=-500" leaves startFrom 0
                        // and endAt -1. "bytes=100-" sets startFrom to 100, then parsing the empty
                        // end throws, so endAt stays -1.
                        if (minus > 0) {
                            startFrom = Long.parseLong(range.substring(0, minus));
                            endAt = Long.parseLong(range.substring(minus + 1));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            fileLen = cachedFile.length();

            if (range != null && startFrom >= 0) {
                // A start at or past the end gives 416 with "bytes 0-0/length" and an empty body.
                if (startFrom >= fileLen) {
                    header.put("Accept-Ranges", "bytes");
                    header.put("Content-Range", "bytes " + 0 + "-" + 0 + "/" + fileLen);
                    response.setStatus(NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE);
                    response.setMimeType("text/plain");
                    ByteArrayInputStream emptyStream = new ByteArrayInputStream("".getBytes("UTF-8"));
                    response.setInputStream(emptyStream);
                } else {
                    // With fileLen 1000, "bytes=200-" or "bytes=200-5000" gives endAt 999, dataLen
                    // 800 and Content-Range "bytes 200-999/1000".
                    if (endAt < 0 || endAt >= fileLen) endAt = fileLen - 1;
                    long newfileLen = endAt - startFrom + 1;
                    // An end before the start, for example "bytes=500-100", would give a negative
                    // length, so it is clamped to 0.
                    if (newfileLen < 0) newfileLen = 0;
                    final long dataLen = newfileLen;
                    FileInputStream fis = new RangeFileInputStream(this, cachedFile, dataLen);
                    // The stream is created with dataLen, then skipped forward so that reading
                    // begins at startFrom.
                    fis.skip(startFrom);
                    header.put("Accept-Ranges", "bytes");
                    header.put("Content-Length", "" + dataLen);
                    header.put("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileLen);

                    response.setStatus(NanoHTTPD.Response.Status.PARTIAL_CONTENT);
                    response.setInputStream(fis);
                }
            } else {
                // Reached only without a range header; headers is null when the request gave none.
                if (headers != null && etag.equals(headers.get("if-none-match"))) {
                    // The etag matches, so the reply is 304 with an empty body and no
                    // Content-Length.
                    header.put("Accept-Ranges", "bytes");
                    response.setStatus(NanoHTTPD.Response.Status.NOT_MODIFIED);
                    ByteArrayInputStream emptyStream = new ByteArrayInputStream("".getBytes("UTF-8"));
                    response.setInputStream(emptyStream);
                } else {
                    response.setStatus(NanoHTTPD.Response.Status.OK);
                    response.setInputStream(new FileInputStream(cachedFile));
                    header.put("Accept-Ranges", "bytes");
                    header.put("Content-Length", "" + fileLen);
                }
            }
        } catch (Exception e) {
            // An exception is only printed; the response keeps whatever status and stream were
            // already set, and header merging still runs.
            e.printStackTrace();
        }


        // When the file holds no header string, the copy in preferences, keyed by absolute path,
        // is written back to the file. In this method, only a string already read from the file is
        // merged into the response.
        String headerStr = OfflineFileUtils.getResponseHeader(cachedFile);
        if (TextUtils.isEmpty(headerStr)) {
            headerStr = PrefUtils.getPrefString(context, "ResponseHeader", cachedFile.getAbsolutePath());
            if (!TextUtils.isEmpty(headerStr)) {
                OfflineFileUtils.saveResponseHeader(cachedFile, headerStr);
            }
        } else {
            // Entries have the form "Name:Value" and are separated by commas. Splitting on ":"
            // keeps only the first two parts, so "X:a:b" yields the value "a".
            String[] hs = headerStr.split(",");
            for (int i = 0; i < hs.length; i++) {
                if (!TextUtils.isEmpty(hs[i])) {
                    String[] values = hs[i].split(":");
                    if (values.length == 1) continue;
                    if (values[0].equals("Accept-Ranges") || values[0].equals("Content-Length")) {
                        continue;
                    }
                    // A stored header with the same name as a computed one, such as Content-Range,
                    // replaces the computed value.
                    header.put(values[0], values[1]);
                }
            }
        }
        response.setHeaders(header);

        return response;
    }
}
