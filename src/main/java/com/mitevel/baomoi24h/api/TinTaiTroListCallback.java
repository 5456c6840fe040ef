/*
 * Callback interface through which a list of TinTaiTro objects is delivered.
 */
package com.mitevel.baomoi24h.api;

import com.mitevel.baomoi24h.model.TinTaiTro;

import java.util.List;

public interface TinTaiTroListCallback {
    void onTinTaiTroList(List<TinTaiTro> tinTaiTroList);
}
