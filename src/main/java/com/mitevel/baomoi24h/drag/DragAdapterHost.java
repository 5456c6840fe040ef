/*
 * Lets DragRecyclerView hand itself and its drag handle view id to its adapter.
 */
package com.mitevel.baomoi24h.drag;

public interface DragAdapterHost {
    void setRecyclerView(DragRecyclerView recyclerView);
    void setDragHandleId(int id);
}
