/*
 * Receives item dismissals, single move steps and the final committed move of a drag.
 */
package com.mitevel.baomoi24h.drag;

public interface DragListener {
    void onItemDismiss(int position);
    void onItemMove(int fromPosition, int toPosition);
    void onItemMoveCommitted(int fromPosition, int toPosition);
}
