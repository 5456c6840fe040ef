package com.mitevel.baomoi24h.util;

import com.google.android.exoplayer2.k.o;
import com.google.android.exoplayer2.k.r;
import com.google.android.exoplayer2.k.v;

import java.util.Map;

/**
 * Builds a fresh data source on every call and applies the headers held at that time, so headers
 * set later affect only sources built afterwards.
 */
public class HeaderDataSourceFactory implements r.b_2 {
    private final String uri;
    private final v<? super com.google.android.exoplayer2.k.g> listener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private Map<String, String> headers = null;

    public HeaderDataSourceFactory(String uri, v<? super com.google.android.exoplayer2.k.g> listener) {
        // Defaults are 8-second connect and read timeouts with cross-protocol redirects
        // disallowed.
        this(uri, listener, 8000,
                8000, false);
    }

    public HeaderDataSourceFactory(String uri, v<? super com.google.android.exoplayer2.k.g> listener, int connectTimeoutMillis,
                                   int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.uri = uri;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    public o buildDataSource() {
        o dataSource = new o(uri, null, listener,
                connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects, getDefaultRequestProperties());
        if (headers != null) {
            for (Map.Entry<String, String> rm : headers.entrySet()) {
                dataSource.a(rm.getKey(), rm.getValue());
            }
        }
        return dataSource;
    }

    /**
     * The map is kept as given, not copied. Passing null removes all headers from later sources.
     */
    public void setRequestHeaders(Map<String, String> header) {
        this.headers = header;
    }

    public r.f getDefaultRequestProperties() {
        r.f requestProperties = new r.f();
        if (headers == null) {
            return requestProperties;
        }
        for (Map.Entry<String, String> rm : headers.entrySet()) {
            requestProperties.a(rm.getKey(), rm.getValue());
        }
        return requestProperties;
    }

    @Override
    public com.google.android.exoplayer2.k.g c() {
        return buildDataSource();
    }


}
