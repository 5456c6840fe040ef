// Stand-in for ExoPlayer 2's DefaultHttpDataSource, which is not served here. It keeps the user
// agent and request headers, which the stand-in SimpleExoPlayer hands to the platform's player
// with the url (getRequestProperties is the stand-in's own member); the platform player does the
// HTTP itself.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.util.Predicate;

import java.util.HashMap;
import java.util.Map;

public class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    private final RequestProperties defaultRequestProperties;
    private final RequestProperties requestProperties = new RequestProperties();

    public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate,
                                 TransferListener<? super DataSource> listener, int connectTimeoutMillis,
                                 int readTimeoutMillis, boolean allowCrossProtocolRedirects,
                                 RequestProperties defaultRequestProperties) {
        // contentTypePredicate, listener, both timeouts and allowCrossProtocolRedirects are
        // ignored; the platform player uses its own.
        this.userAgent = userAgent;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    public void setRequestProperty(String name, String value) {
        requestProperties.set(name, value);
    }

    public Map<String, String> getRequestProperties() {
        Map<String, String> properties = defaultRequestProperties == null
                ? new HashMap<String, String>() : defaultRequestProperties.getSnapshot();
        properties.putAll(requestProperties.getSnapshot());
        properties.put("User-Agent", userAgent);
        return properties;
    }
}
