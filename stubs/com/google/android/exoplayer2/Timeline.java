// Stand-in for ExoPlayer 2's Timeline and its Window, which are not served here; the stand-in
// player reports no timeline.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {
    }
}
