// Stand-in for ExoPlayer 2's TransferListener, which is not served here; the platform player does
// its own transfers, so none are reported.
package com.google.android.exoplayer2.upstream;

/**
 * Declares no callbacks, unlike ExoPlayer's, which reports transfer start, bytes transferred and
 * transfer end.
 */
public interface TransferListener<S> {
}
