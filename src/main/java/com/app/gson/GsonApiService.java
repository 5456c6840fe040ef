/*
 * An ApiService implementation that holds the Gson instance passed to its constructor.
 */
package com.app.gson;

import com.app.interfaces.Parser.ApiService;
import com.google.gson.Gson;

/**
 * The ApiService that parses with the Gson it is given.
 */
public class GsonApiService implements ApiService {

    private final Gson gson;

    public GsonApiService(Gson gson) {
        this.gson = gson;
    }
}
