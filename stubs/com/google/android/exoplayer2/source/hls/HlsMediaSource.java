// Stand-in for ExoPlayer 2's HlsMediaSource, which is not served here: an HLS playlist at a url,
// read through the given data sources (see SimpleExoPlayer; the platform player reads HLS).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends MediaSource {

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          MediaSourceEventListener eventListener) {
        // eventHandler and eventListener are ignored.
        super(manifestUri, dataSourceFactory);
    }
}
