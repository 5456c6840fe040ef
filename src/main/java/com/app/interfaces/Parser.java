/*
 * Groups the ApiService type, which declares no methods of its own.
 */
package com.app.interfaces;

public interface Parser {

    /**
     * The parsing service that ApiProvider hands out.
     */
    interface ApiService {
    }
}
