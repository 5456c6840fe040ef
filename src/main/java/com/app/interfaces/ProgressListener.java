/*
 * Receives transfer progress counts, a speed and whether the transfer is done.
 */
package com.app.interfaces;

public interface ProgressListener {

    /**
     * Called on the callback executor.
     */
    void onProgress(long bytesRead, long contentLength, long speed, boolean done);
}
