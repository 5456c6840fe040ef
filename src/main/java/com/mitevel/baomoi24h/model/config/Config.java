/*
 * Gson reads the reply's "data" object into data; the field initializer supplies the default
 * object when none is read.
 */
package com.mitevel.baomoi24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app's remote settings. A new Config, or a reply without "data", holds the default Data, so
 * getData() is not null.
 */
public class Config {
    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public Data getData() {
        return data;
    }
}
