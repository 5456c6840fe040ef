// Stand-in for ExoPlayer 2's ExoPlaybackException, which is not served here.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    /**
     * Only the cause is kept; there is no type field, unlike ExoPlayer's.
     */
    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
