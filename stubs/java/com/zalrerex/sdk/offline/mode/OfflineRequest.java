// Stand-in for the live SDK's local-server request (com.zalrerex.sdk.offline.mode.OfflineRequest), which the tree lacks: the uri and the (lower-case) headers a player asked the local server with.
package com.zalrerex.sdk.offline.mode;

import java.util.Map;

public class OfflineRequest {
    private final String uri;
    private final Map<String, String> headers;

    public OfflineRequest(String uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }

    public String getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
