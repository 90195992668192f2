/*
 * Keeps one process-wide instance that holds at most one callback, replaced on each setCallback
 * call and cleared by passing null. notifyRequestTracked runs that callback on the caller's thread
 * while holding the instance lock, so setCallback waits until a running callback returns.
 */
package com.sysazo.components.common.net;

public class NTWebRequestTracker {

    public interface NTWebRequestTrackerCallback {
        void onRequestTracked();
    }

    private static final NTWebRequestTracker instance = new NTWebRequestTracker();
    private NTWebRequestTrackerCallback callback;

    public static NTWebRequestTracker getInstance() {
        return instance;
    }

    public synchronized void setCallback(NTWebRequestTrackerCallback callback) {
        this.callback = callback;
    }

    public synchronized void notifyRequestTracked() {
        if (callback != null) {
            callback.onRequestTracked();
        }
    }
}
