// Stand-in for ExoPlayer 2's DefaultBandwidthMeter, which is not served here; it measures nothing,
// as the platform player adapts the bitrate itself.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
}
