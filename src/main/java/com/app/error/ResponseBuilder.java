/*
 * Carries an error's code and detail next to the OkHttp response it came from; the response is
 * fixed at construction, while code and detail are filled in afterwards.
 */
package com.app.error;

import okhttp3.Response;

/**
 * The error of a request, built from the OkHttp response it failed on (null when there was none).
 */
public class ResponseBuilder {

    private final Response response;
    /**
     * Stays 0 until setErrorCode is called, just as errorDetail stays null until it is set.
     */
    private int errorCode;
    private String errorDetail;

    public ResponseBuilder(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
