/*
 * Declares a single completion callback, onFinished, with no arguments or result.
 */
package app.ads.listener;

public interface AdCallback {
    void onFinished();
}
