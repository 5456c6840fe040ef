/*
 * Lets the caller's request tell the response handling which ResponseSource it wants, and turn a
 * failed response's error into the one that gets reported.
 */
package com.app.common;

import com.app.error.ResponseBuilder;

/**
 * A request's view of its response, handed in by the caller: what it wants back, and how it turns a
 * failed response into an error.
 */
public interface NetworkResponse {

    ResponseSource getResponseSource();

    /**
     * Fills the error from the failed response it was built from and returns it (or another one).
     */
    ResponseBuilder parseNetworkError(ResponseBuilder error);
}
