// Stand-in for BottomSheetBuilder's BottomSheetItemClickListener
// (com.github.rubensousa.bottomsheetbuilder.adapter), which is not served here.
package com.github.rubensousa.bottomsheetbuilder.adapter;

import android.view.MenuItem;

public interface BottomSheetItemClickListener {
    void onBottomSheetItemClick(MenuItem item);
}
