/*
 * Holds one outcome, built only through success or failed; callers tell the two apart by getError,
 * since a success may carry a null value.
 */
package com.app.common;

import com.app.error.ResponseBuilder;

/**
 * Either a value or the error that kept it from being made.
 */
public class Result<T> {

    private final T value;
    private final ResponseBuilder error;

    /**
     * Private, so only the two factories set the pair, and one side of it is always null.
     */
    private Result(T value, ResponseBuilder error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(value, null);
    }

    public static <T> Result<T> failed(ResponseBuilder error) {
        return new Result<>(null, error);
    }

    public T getValue() {
        return value;
    }

    /**
     * Null on success.
     */
    public ResponseBuilder getError() {
        return error;
    }
}
