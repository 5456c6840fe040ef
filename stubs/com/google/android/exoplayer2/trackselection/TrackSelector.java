// Stand-in for ExoPlayer 2's TrackSelector, which is not served here.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
