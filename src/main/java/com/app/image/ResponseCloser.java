package com.app.image;

import b.ac;

import com.app.common.NetworkResponse;
import com.app.common.ResponseSource;

public final class ResponseCloser {

    public static void closeResponseBody(ac response, NetworkResponse parsedResponse) {
        // Nothing is closed for the OK_HTTP_RESPONSE source or when any object in the chain is
        // null.
        if(parsedResponse.getResponseSource() == ResponseSource.OK_HTTP_RESPONSE || response == null || response.g() == null || response.g().c() == null){
            return;
        }
        try {
            response.g().c().close();
        }
        catch (Exception ignored){}

    }
}
