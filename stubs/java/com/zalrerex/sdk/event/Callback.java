// Stand-in for the live SDK's result callback (com.zalrerex.sdk.event.Callback), which the tree lacks.
package com.zalrerex.sdk.event;

/**
 * Answer of a room request made through HtSdk: one of the two methods is called once, on the main thread.
 */
public interface Callback<T> {
    void success(T result);

    void failed(String failed);
}
