/*
 * Receives the outcome of an asynchronous config query as a numeric return code and a message.
 */
package app.config;

public interface ResultCallback {

    void onResult(int retCode, String msg);

}
