// Stand-in for the live SDK's local-server response (com.zalrerex.sdk.offline.mode.OfflineResponse), which the tree lacks: what the local server sends back for a request.
package com.zalrerex.sdk.offline.mode;

import java.io.InputStream;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class OfflineResponse {
    private NanoHTTPD.Response.Status status;
    private String mimeType;
    private InputStream inputStream;
    private Map<String, String> headers;

    public NanoHTTPD.Response.Status getStatus() {
        return status;
    }

    public void setStatus(NanoHTTPD.Response.Status status) {
        this.status = status;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
