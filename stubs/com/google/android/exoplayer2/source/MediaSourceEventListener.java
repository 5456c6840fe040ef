// Stand-in for ExoPlayer 2's MediaSourceEventListener, which is not served here; no source events
// are reported.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
