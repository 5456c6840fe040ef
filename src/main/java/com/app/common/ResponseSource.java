/*
 * Two ways a request's result is delivered; the choice decides whether the body is closed for the
 * caller.
 */
package com.app.common;

/**
 * What a caller gets back from a request: the OkHttp response itself, whose body the caller then
 * reads and closes, or a value that was parsed from the body, after which the body is closed.
 */
public enum ResponseSource {
    OK_HTTP_RESPONSE,
    PARSED
}
