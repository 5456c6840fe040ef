// Stand-in for ExoPlayer 2's TrackSelection, which is not served here.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
