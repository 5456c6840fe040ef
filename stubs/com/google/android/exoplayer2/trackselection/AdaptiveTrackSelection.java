// Stand-in for ExoPlayer 2's AdaptiveTrackSelection, which is not served here; the platform player
// adapts the bitrate itself.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {

    public static final class Factory implements TrackSelection.Factory {

        /**
         * bandwidthMeter is ignored.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
