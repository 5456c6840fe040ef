/*
 * Closes a response body's source unless the response came straight from OkHttp or the response,
 * body or source is missing, and swallows any close failure. networkResponse is read first, so it
 * must not be null.
 */
package com.app.image;

import okhttp3.Response;

import com.app.common.NetworkResponse;
import com.app.common.ResponseSource;

public final class ResponseCloser {

    public static void closeResponseBody(Response response, NetworkResponse networkResponse) {
        if(networkResponse.getResponseSource() == ResponseSource.OK_HTTP_RESPONSE || response == null || response.body() == null || response.body().source() == null){
            return;
        }
        try {
            response.body().source().close();
        }
        catch (Exception ignored){}

    }
}
