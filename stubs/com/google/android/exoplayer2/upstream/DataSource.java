// Stand-in for ExoPlayer 2's DataSource and its Factory, which are not served here.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }
}
