// Stand-in for ExoPlayer 2's HttpDataSource, its Factory and RequestProperties, which are not
// served here.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }

    final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }

        /**
         * Returns a new mutable copy on each call, unlike ExoPlayer, whose snapshot is an
         * unmodifiable map.
         */
        public synchronized Map<String, String> getSnapshot() {
            return new HashMap<>(properties);
        }
    }
}
