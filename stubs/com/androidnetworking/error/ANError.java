// Stand-in for Fast Android Networking's ANError (com.androidnetworking.error.ANError): the error
// handed to a request listener.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
