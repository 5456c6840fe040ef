/*
 * Callback interface through which a list of KQXS objects is delivered.
 */
package com.mitevel.baomoi24h.api;

import com.mitevel.baomoi24h.model.KQXS;

import java.util.List;

public interface KqxsListCallback {
    void onKqxsList(List<KQXS> kqxsList);
}
