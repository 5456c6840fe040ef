// Stand-in for ExoPlayer 2's BandwidthMeter, which is not served here.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
