/*
 * Callback interface with one method, onDone, which takes no arguments and returns nothing.
 */
package com.mitevel.baomoi24h.util;

public interface DoneCallback {
    void onDone();
}
