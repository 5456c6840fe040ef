/*
 * Receives click and long-click events with the item's adapter position from DragViewHolder.
 */
package com.mitevel.baomoi24h.drag;

import android.view.View;

public interface DragItemClickListener {

    void onItemLongClick(View view, int position);

    void onItemClick(View v, int position);
}
