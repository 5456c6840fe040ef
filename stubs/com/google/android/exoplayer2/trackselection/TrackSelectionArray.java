// Stand-in for ExoPlayer 2's TrackSelectionArray, which is not served here; the stand-in player
// reports no track selections.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
