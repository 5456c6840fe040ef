// Stand-in for ExoPlayer 2's Predicate, which is not served here.
package com.google.android.exoplayer2.util;

/**
 * Has no evaluate method, unlike ExoPlayer's.
 */
public interface Predicate<T> {
}
