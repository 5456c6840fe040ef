// Stand-in for ExoPlayer 2's MediaSource, which is not served here. Its two members are the
// stand-in's own: what the stand-in SimpleExoPlayer hands to the platform's player.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSource {
    Uri getUri();

    DataSource.Factory getDataSourceFactory();
}
