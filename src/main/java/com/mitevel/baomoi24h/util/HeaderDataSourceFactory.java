/*
 * Supplies ExoPlayer with HTTP data sources that all carry the same extra headers, timeouts and
 * redirect setting. The headers given to setRequestHeaders are read each time a source is built,
 * both as default request properties and as per-source request properties. They must be set before
 * the player asks for a source.
 */
package com.mitevel.baomoi24h.util;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Map;

public class HeaderDataSourceFactory implements HttpDataSource.Factory {
    private final String uri;
    private final TransferListener<? super DataSource> listener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    /**
     * Kept by reference, so later changes to the caller's map reach sources built after them.
     */
    private Map<String, String> headers = null;

    public HeaderDataSourceFactory(String uri, TransferListener<? super DataSource> listener) {
        // 8-second connect and read timeouts, with cross-protocol redirects refused.
        this(uri, listener, 8000,
                8000, false);
    }

    public HeaderDataSourceFactory(String uri, TransferListener<? super DataSource> listener, int connectTimeoutMillis,
                                   int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.uri = uri;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    public DefaultHttpDataSource buildDataSource() {
        // The uri string is DefaultHttpDataSource's first argument, which it uses as the user
        // agent; the null argument means no content-type check.
        DefaultHttpDataSource dataSource = new DefaultHttpDataSource(uri, null, listener,
                connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects, getDefaultRequestProperties());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                dataSource.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return dataSource;
    }

    public void setRequestHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public HttpDataSource.RequestProperties getDefaultRequestProperties() {
        HttpDataSource.RequestProperties requestProperties = new HttpDataSource.RequestProperties();
        if (headers == null) {
            return requestProperties;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestProperties.set(header.getKey(), header.getValue());
        }
        return requestProperties;
    }

    @Override
    public DataSource createDataSource() {
        return buildDataSource();
    }


}
