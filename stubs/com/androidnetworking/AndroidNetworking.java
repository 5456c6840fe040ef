// Stand-in for Fast Android Networking's AndroidNetworking (com.androidnetworking), which is not
// served here. Requests run through OkHttp 3 (served); see common/ANRequest.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Nothing to set up: the HTTP client is made on the first request. */
    public static void initialize(Context context) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
