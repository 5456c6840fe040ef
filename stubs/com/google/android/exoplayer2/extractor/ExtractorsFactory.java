// Stand-in for ExoPlayer 2's ExtractorsFactory, which is not served here.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
