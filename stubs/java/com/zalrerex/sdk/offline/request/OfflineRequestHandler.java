// Stand-in for the live SDK's local-server handler base (com.zalrerex.sdk.offline.request.OfflineRequestHandler), which the tree lacks: keeps the request, lets the handler find its file, then serves it.
package com.zalrerex.sdk.offline.request;

import com.zalrerex.sdk.offline.mode.OfflineRequest;
import com.zalrerex.sdk.offline.mode.OfflineResponse;

public abstract class OfflineRequestHandler {

    OfflineRequest request;

    /** Null when the handler has nothing for this request. */
    public OfflineResponse handle(OfflineRequest request) {
        this.request = request;
        resolveFile();
        return serve();
    }

    void resolveFile() {
    }

    abstract OfflineResponse serve();
}
