// Stand-in for the live SDK's local-server response (com.zalrerex.sdk.offline.mode.OfflineResponse), which the tree lacks: what the local server sends back for a request. Nothing here reads it, so it keeps nothing.
package com.zalrerex.sdk.offline.mode;

import java.io.InputStream;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class OfflineResponse {

    public void setStatus(NanoHTTPD.Response.Status status) {
    }

    public void setMimeType(String mimeType) {
    }

    public void setInputStream(InputStream inputStream) {
    }

    public void setHeaders(Map<String, String> headers) {
    }
}
