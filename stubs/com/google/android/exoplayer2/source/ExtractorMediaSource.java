// Stand-in for ExoPlayer 2's ExtractorMediaSource, which is not served here: a progressive media
// file at a url, read through the given data sources (see SimpleExoPlayer).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource extends MediaSource {

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                ExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        // extractorsFactory, eventHandler and eventListener are ignored, so no load events are
        // reported.
        super(uri, dataSourceFactory);
    }

    public interface EventListener {
    }
}
