// Stand-in for ExoPlayer 2's TrackGroupArray, which is not served here; the stand-in player reports
// no tracks.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
