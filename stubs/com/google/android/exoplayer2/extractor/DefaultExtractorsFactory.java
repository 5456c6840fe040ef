// Stand-in for ExoPlayer 2's DefaultExtractorsFactory, which is not served here; the platform
// player picks the container format itself.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
