/*
 * Lazily builds a single Gson-backed ApiService on the first getInstance call and hands back that
 * same object on every later call.
 */
package com.app.image;

import com.app.gson.GsonApiService;
import com.app.interfaces.Parser.ApiService;
import com.google.gson.Gson;

public class ApiProvider {

    private static ApiService instance;

    public static ApiService getInstance() {
        if (instance == null) {
            instance = new GsonApiService(new Gson());
        }
        return instance;
    }
}
