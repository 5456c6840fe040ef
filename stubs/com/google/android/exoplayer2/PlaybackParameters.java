// Stand-in for ExoPlayer 2's PlaybackParameters, which is not served here; the stand-in player
// plays at normal speed only.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
